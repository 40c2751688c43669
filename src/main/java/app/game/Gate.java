/*
 * Builds a gate block at x that is 80 tall and half as wide as the post and cap images together.
 * Roof and post are drawn at fixed negative heights above y=0, not from mDrawY, and paintBase
 * draws the post and a dark 40-pixel strip below y=0 using world mX.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Gate extends SolidBlock
{
  private BitmapImage roofImage;
  private BitmapImage postImage;
  private BitmapImage capImage;
  private int roofY,postY,capX;

  public Gate(int x)
  {
    super(x, 0, 0);
    roofImage = new BitmapImage(ResourceIds.gateRoof);
    postImage = new BitmapImage(ResourceIds.gatePost);
    capImage = new BitmapImage(ResourceIds.gateCap);
    mSizeW = (postImage.getWidth() + capImage.getWidth()) / 2;
    mSizeH = 80;

    // The roof sits directly on top of the post, and both offsets are negative so the images rise
    // above y=0.
    roofY = - postImage.getHeight()- roofImage.getHeight();
    postY = - postImage.getHeight();
    capX = - mSizeW + postImage.getWidth();

    // Centres the 80-pixel collision box with its top 40 pixels below the roof's top edge.
    setY(roofY+40 + mSizeH/2);
  }

  public void paintBase(GameCanvas g)
  {
    // Nothing is drawn while the object is reported out of range.
    if (isOut())
    {
      return;
    }
    g.drawImage(postImage, mX - mSizeW,postY);
    g.setColor(new Color2(30, 50, 80));
    g.fillRect(mX - mSizeW, 0, mSizeW,40);
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    g.drawImage(roofImage, mDrawX - mSizeW+184,roofY);
    g.drawImage(postImage, mDrawX - mSizeW,postY);
    g.drawImage(capImage, mDrawX + capX,postY);
  }
}
