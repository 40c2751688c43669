/*
 * Base for pickups drawn as an image over a translucent yellow disc 120 across. An item created as
 * appearing fades in with two white dots circling it until mCount reaches 100. At that point
 * myMove switches it to the steady state, sets the max size and restarts the count. A steady item
 * pulses its disc alpha instead.
 */
package jp.ne.valrevex.android.game.sakura_blade.item;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Item;

public class MyItem extends Item
{
  public MyItem(int x, int y, int type, int resid, boolean isAppearing)
  {
    super(x, y, type);
    mIsAppearing = isAppearing;
    mImage = new SKMImage(resid);
    this.mSizeH = 120;
    this.mSizeW = 120;
    // An appearing item gets its max size only when its appearance ends, in myMove.
    if (!mIsAppearing) {
      this.mMaxH = 100;
      this.mMaxW = 100;
    }
    this.mDamage = 1;
    this.mDeadCount = 1;
    this.mIsNotDieOut = true;
  }
  protected SKMImage mImage;
  protected boolean mIsAppearing;

  protected void myMove() {
    if ((!mIsAppearing) || (this.mCount != 100)) return;
    mIsAppearing = false;
    this.mMaxH = 100;
    this.mMaxW = 100;
    this.mCount = 0;
  }
  protected void myPaint(SKMGraphics g) {
    int alphaOuter = 255;
    int alphaInner = 255;
    if (mIsAppearing) {
      // Both alphas ramp up with mCount: a count of 20 gives 32 and 51, and a count of 100 gives
      // 160 and 255.
      alphaOuter = SKMUtil.toInt(this.mCount * 160 / 100.0D);
      alphaInner = SKMUtil.toInt(this.mCount * 255 / 100.0D);
    } else {
      // The disc alpha pulses between 80 and 160: it is 160 at count 0, 120 at count 50 and 80 at
      // count 100.
      alphaOuter = SKMUtil.toInt(40.0D * Math.cos(this.mCount * 3.141592653589793D / 100.0D)) + 120;
    }
    SKMColor color = new SKMColor(255, 255, 0, alphaOuter);
    g.setColor(color);
    g.fillOval(this.mDrawX - this.mSizeW / 2, this.mDrawY - this.mSizeH / 2, this.mSizeW, this.mSizeH);

    this.mImage.setAlpha(alphaInner);
    g.drawCenteringImage(this.mImage, this.mDrawX, this.mDrawY);

    if (mIsAppearing) {
      // Both dots start at the point a quarter turn back from the positive x axis, 75 pixels out
      // for the default size. They turn in opposite directions and complete a full turn every 40
      // counts. Their radius shrinks from 15 to 1 and restarts every 15 counts.
      double rad = this.mCount * 3.141592653589793D / 20.0D;
      int radius = this.mSizeW / 2 + 15;
      int x = this.mDrawX + SKMUtil.toInt(radius * Math.cos(rad - 1.5707963267948966D));
      int y = this.mDrawY + SKMUtil.toInt(radius * Math.sin(rad - 1.5707963267948966D));
      int x2 = this.mDrawX + SKMUtil.toInt(radius * Math.cos(-rad - 1.5707963267948966D));
      int y2 = this.mDrawY + SKMUtil.toInt(radius * Math.sin(-rad - 1.5707963267948966D));
      int r = 15 - this.mCount % 15;
      g.setColor(SKMColor.WHITE);
      g.fillOval(x - r, y - r, r * 2, r * 2);
      g.fillOval(x2 - r, y2 - r, r * 2, r * 2);
    }
  }
}
