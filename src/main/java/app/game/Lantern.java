/*
 * Decorative image object that stays alive, choosing the lantern image for kind 0 and lanternAlt
 * for any other kind, with optional flips. The shorter constructors pass y=0 and no vertical flip
 * to the full one.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Lantern extends GameObject
{
  private BitmapImage image;
  private boolean flipX;
  private boolean flipY;

  public Lantern(int x,int kind,boolean pFlipX)
  {
     this(x,0,kind,pFlipX,false);
  }

  public Lantern(int x,int y,int kind,boolean pFlipX)
  {
     this(x,y,kind,pFlipX,false);
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    g.drawCenteringImage(image, mDrawX, mDrawY,flipX,flipY);
  }

  public Lantern(int x,int y,int kind,boolean pFlipX,boolean pFlipY)
  {
    // y is applied later through setY because the image height must be known first; the centre
    // ends at y minus half the height, so y is the bottom edge.
    super(x,0, 0);
    image = new BitmapImage(kind == 0 ? ResourceIds.lantern : ResourceIds.lanternAlt);
    flipX = pFlipX;
    flipY = pFlipY;
    mSizeW = image.getWidth();
    mSizeH = image.getHeight();
    setY(y - mSizeH/2);

    mIsNotDieOut = true;
  }
}
