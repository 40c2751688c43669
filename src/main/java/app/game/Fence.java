/*
 * Builds a solid fence block that spans pX1 to pX2 and is pFloornumber*198 pixels tall, then moves
 * it 100 pixels down; for example floor 2 gives a height of 396 with its centre at -198 before the
 * shift. Painting tiles 300-pixel columns, each with one top image and tile images stacked below
 * it.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Fence extends SolidBlock
{
  private BitmapImage topImage;
  private BitmapImage tileImage;

  public Fence(int pX1, int pX2,int pFloornumber)
  {
    super(pX1 + (pX2-pX1)/2,-(pFloornumber*198)/2, 0);
    mSizeW = pX2 - pX1;
    mMaxW = mSizeW;
    mSizeH = - mY * 2;
    mMaxH = mSizeH;
    setY(mY+100);
    topImage = new BitmapImage(ResourceIds.fenceTop);
    tileImage = new BitmapImage(ResourceIds.fenceTile);
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    int x = mDrawX - mSizeW/2;
    int y = mDrawY - mSizeH/2;
    int h1 = topImage.getHeight();
    int h2 = tileImage.getHeight();
    for (int i=0;i<mSizeW;i+=300)
    {
      int x1=x+i;
      g.drawImage(topImage, x1, y);
      // Tiles start below the top image and repeat until the height is reached, so the last tile
      // may run past the bottom edge.
      for (int j=h1;j<mSizeH;j+=h2)
      {
        g.drawImage(tileImage, x1, y+j);
      }
    }
  }
}
