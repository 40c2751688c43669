/*
 * Builds a 600x6 bar of block type 2 whose left edge is pX and bottom edge is pY, and which can
 * sway horizontally around its starting x. The offset is swingWidth*sin(pi*mCount/halfPeriod);
 * with a halfPeriod of 60 it reaches +swingWidth at frame 30, returns at frame 60 and reaches
 * -swingWidth at frame 90.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class SwingBar extends SolidBlock
{
  private double baseX;
  //振り幅
  private double swingWidth;
  //frames per half swing
  private double halfPeriod;
  private BitmapImage img;

  public SwingBar(int pX, int pY)
  {
    // Width and period of zero give a bar that does not move.
    this(pX, pY,0,0);
  }

  @Override
  protected void myMove()
  {
    // A zero width skips the sine, so a zero halfPeriod is never divided by.
    if (swingWidth != 0)
    {
      double rX = baseX+swingWidth*Math.sin(Math.PI*mCount/halfPeriod);
      setX(rX);
    }
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    // The image is drawn 50 pixels left of and 10 pixels above the box to line its art up with it.
    int x = mDrawX - (mSizeW>>1) - 50;
    int y = mDrawY - mSizeH/2-10;
    g.drawImage(img, x, y);
  }

  public SwingBar(int pX, int pY,double pW,double pHalfPeriod)
  {
    super(0, 0, 2);
    swingWidth = pW;
    halfPeriod = pHalfPeriod;
    int WIDTH = 600;
    int HEIGHT = 6;
    mSizeW = WIDTH;
    mMaxW = mSizeW;
    mSizeH = HEIGHT;
    mMaxH = mSizeH;
    setXY(pX + WIDTH / 2, pY - HEIGHT / 2);
    img = new BitmapImage(ResourceIds.swingBar);
    // The swing centre is read after setXY so it is the converted centre x.
    baseX = mRealX;
  }
}
