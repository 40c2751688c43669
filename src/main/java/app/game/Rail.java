/*
 * Builds a solid rail block spanning pX1 to pX2 with a height of pFloornumber*60+130, for example
 * 250 at floor 2, with its bottom at y=0. Painting fills the body light blue and tiles the top and
 * bottom strip images every 300 pixels.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Rail extends SolidBlock
{
  private BitmapImage topImage;
  private BitmapImage bottomImage;
  private int topY,bottomY;
  private int lx;
  private int hy;

  public Rail(int pX1, int pX2,int pFloornumber)
  {
    super(pX1 + (pX2-pX1)/2,-(pFloornumber*60+130)/2, 0);
    mSizeW = pX2 - pX1;
    mMaxW = mSizeW;
    mSizeH = - mY * 2;
    mMaxH = mSizeH;
    topImage = new BitmapImage(ResourceIds.railTop);
    bottomImage = new BitmapImage(ResourceIds.railBottom);
    topY = topImage.getHeight();
    bottomY = bottomImage.getHeight();
    // Half sizes are cached once here because myPaint needs them every frame.
    lx = mSizeW/2;
    hy = mSizeH/2;
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    int x = mDrawX - lx;
    int y = mDrawY - hy;
    int yy = y + topY;
    g.setColor(new Color2(220, 220, 255));
    // The fill covers only the band between the top and bottom strips, and the +1 closes a
    // one-pixel seam.
    g.fillRect(x, yy, mSizeW, mSizeH-topY-bottomY+1);
    int w2 = 300;
    for (int i=0;i<mSizeW;i+=w2)
    {
      g.drawImage(topImage, x+i, y);
      g.drawImage(bottomImage, x+i, mDrawY + hy - bottomY);
    }
  }
}
