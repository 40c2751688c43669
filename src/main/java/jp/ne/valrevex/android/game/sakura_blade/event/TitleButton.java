/*
 * Draws a framed button label centered on a base title rather than on its own text. It adds a leaf
 * icon at the right edge when the button is marked cleared. When the "yomi" boolean setting is on,
 * it also draws a small reading text above the label.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMPoint;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

class TitleButton extends MyFrameButton
{
  public TitleButton(String text, String yomi, boolean isCleared) {
    super(text);
    setPadSize(36, 16);
    mIsCleared = isCleared;
    mYomi = yomi;

    // A mine number of 0 picks leaf_0, and any other value picks leaf_1. The icon is scaled to 20
    // by 20.
    int num = ((MainView)SKM.getManager()).getMineNumber();

    int resid = R.raw.leaf_0;
    if (num != 0) {
      resid = R.raw.leaf_1;
    }
    mClearedImage = new SKMImage(resid);
    mClearedImage.resize(20, 20);
  }

  private boolean mIsCleared;
  private String mBaseTitle;
  private String mYomi;
  private SKMImage mClearedImage;

  public void setBaseTitle(String title) {
    mBaseTitle = title;
  }

  protected void paintText(SKMGraphics g) {
    if (mIsCleared) {
      g.drawCenteringImage(mClearedImage, mX + mWidth + mPadW - 19, mY + mHeight / 2);
    }
    // The position comes from mBaseTitle, not mText, so the drawn text starts where the base title
    // would sit when centered.
    SKMPoint p = g.getCenteringStringPosition(mBaseTitle, mX + mWidth / 2, mY + mHeight / 2);
    int x = SKMUtil.toInt(p.getX());
    int y = SKMUtil.toInt(p.getY());
    g.drawString(this.mText, x, y);

    boolean yomi = SKM.getManager().getBooleanSetting("yomi", false);
    if ((yomi) && (this.mYomi.length() != 0)) {
      int size = 10;
      g.setFont(new SKMFont(size));
      g.drawString(this.mYomi, x + 70, y - this.mFont.getSize() - 4);
    }
  }
}
