/*
 * Draws a fading afterimage of the player's figure with blade and slash effect, which moves
 * through blocks and removes itself when mCount reaches mDeadCount (30). The constructor copies
 * pose 4 from the player. At frame 1 myMove switches to pose 6 and plays the "hit" sound, and on
 * every move it scales the speed down. Each paint turns the fading alpha and the travel angle from
 * activate into one rotated pass: the body first, then paintBlade for the blade and the slash
 * image.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

public class BladeSlash extends StickMan
{
  private Mine player;
  /**
   * Selects the slash layout in paintBlade: 0 mirrors the blade angle and uses an up-and-forward
   * offset, while any other value uses a forward-and-down offset that follows the facing.
   */
  private int type;

  public BladeSlash(double pX,double pY,double pSpeedX,double pSpeedY,int pType)
  {
    super(pX,pY,0);
    type = pType;
    setSpeedXY(pSpeedX, pSpeedY);
    // Facing comes from the sign of the horizontal speed, so a speed of exactly zero faces left.
    mIsDirRight = 0. < pSpeedX;
    player = (Mine)AppHolder.getGame().getMine();
    mIsThroughBlock = true;
    // Besides ending the life, this is the denominator of the alpha fade in myPaint.
    mDeadCount = 30;
    copyBody(player.getBodyXys(4));
  }

  /**
   * Forcing x negative keeps atan2 in the left half-plane, and subtracting pi brings the result
   * near zero; for example vx=5, vy=0 gives pi-pi=0, and vx=-5, vy=5 gives 3pi/4-pi=-pi/4, which
   * is negated to pi/4 because vx is negative.
   */
  private final double activate()
  {
    double baseSpeedX = -Math.abs(mSpeedX);

    double baseSpeedY = mSpeedY;
    double rr = Math.atan2(baseSpeedY, baseSpeedX);
    rr += -Math.PI;
    if (mSpeedX < 0)
    {
      rr *= -1;
    }
    return rr;
  }

  private final void paintBlade(GameCanvas g,int aa)
  {
    // Blade length in pixels, 18 at scale 1.
    int size = DoubleUtil.toInt(18*getScale());
    int bladeX = DoubleUtil.toInt(getRightHandX());
    int bladeY = DoubleUtil.toInt(getRightHandY());
    int kotetsuX = DoubleUtil.toInt(getRightElbowX());
    int kotetsuY = DoubleUtil.toInt(getRightElbowY());
    double bladeRad;
    // Before the first count the elbow-to-hand pose is not used, so the blade gets a fixed angle
    // of pi/2 plus or minus 2.4 depending on facing.
    if (mCount < 1)
    {
      bladeRad = Math.PI/2 + 2.4*(mIsDirRight ? 1 : -1);
    }
    else
    {
      bladeRad = getRad(kotetsuX, kotetsuY, bladeX, bladeY);
    }
    g.saveStroke();
    g.setStroke(2.3F);
    g.saveTransform();
    g.rotate(bladeRad,bladeX,bladeY);

    Color2 cc = player.getBladeColor();
    Color2 c1 = player.getBladeBackColor();
    Color2 col = new Color2(cc.getRed(), cc.getGreen(), cc.getBlue(),aa);
    Color2 col2 = new Color2(c1.getRed(), c1.getGreen(), c1.getBlue(),aa);

    // Back colour and front colour swap above and below the hand line with facing, so the edge
    // stays on the same visual side after the direction flips.
    if (mIsDirRight)
    {
      g.setColor(col2);
      g.drawLine(bladeX, bladeY+1, bladeX + size-3, bladeY+1);

      g.setColor(col);
      g.drawLine(bladeX, bladeY-1, bladeX + size - 5, bladeY-1);
      g.drawLine(bladeX + size, bladeY+1, bladeX + size - 5, bladeY-1);
    }
    else
    {
      g.setColor(col2);
      g.drawLine(bladeX, bladeY-1, bladeX + size-3, bladeY-1);

      g.setColor(col);
      g.drawLine(bladeX, bladeY+1, bladeX + size - 5, bladeY+1);
      g.drawLine(bladeX + size, bladeY-1, bladeX + size - 5, bladeY+1);
    }

    g.setColor(Color2.BLACK);
    g.drawLine(bladeX+1,bladeY-2,bladeX+1,bladeY+2);

    // The blade rotation is undone before the slash so that the two rotations do not stack.
    g.restoreTransform();
    //slash
    g.restoreStroke();
    double slashRad = bladeRad;
    int dx = 0;
    int dy = 0;
    if (type == 0)
    {
      // Type 0 reflects the blade angle about the vertical, giving pi minus the angle, for example
      // pi/2 becomes pi/2.
      slashRad = Math.PI-slashRad;
      dx = 29;
      dy = -7;
    }
    else
    {
      if (mIsDirRight)
      {
        dx = 29;
      }
      else
      {
        dx = -29;
      }
      dy = 14;
    }

    g.saveTransform();
    g.rotate(slashRad, bladeX, bladeY);

    // The slash image is drawn only from frame 1, after the pose switch in myMove.
    if (mCount >= 1)
    {
      BitmapImage slash = player.getSlashImage();
      slash.setAlpha(aa);
      g.drawCenteringImage(slash, mX + dx, mY + dy);
      // The alpha is put back to 255 so the fade set here does not stay on the image obtained from
      // the player.
      slash.setAlpha(255);
    }
    g.restoreTransform();
  }

  @Override
  protected void burst(GameCanvas g)
  {
    myPaint(g);
  }

  @Override
  protected void myMove()
  {
    double SPEED = 6;
    if (mCount == 1)
    {
      copyBody(player.getBodyXys(6));
      AppHolder.getGame().playSound("hit");
    }
    // Each move multiplies the speed by 6/7, so after 7 frames about 0.34 of the start speed is
    // left.
    setSpeedXY(mSpeedX * SPEED / 7., mSpeedY * SPEED / 7.);
    if (mCount == mDeadCount)
    {
      kill();
    }
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    double baseX = mDrawX;
    // The rotation pivot is the middle of the sprite height below the draw origin.
    double baseY = mDrawY + (mSizeH >> 1);

    double rr = activate();

    Color2 cc = player.getBodyColor();
    // Alpha falls linearly from 255 at count 0 to 0 at mDeadCount; at count 15 of 30 it is about
    // 127.
    int aa = DoubleUtil.toInt(255 * (1-((double)mCount / (double)mDeadCount)));
    cc = new Color2(cc.getRed(), cc.getGreen(), cc.getBlue(),aa);
    g.setColor(cc);
    g.rotate(-rr, baseX,baseY);
    double moveRate = 1.5;
    paintBody(g,mBody[0],mBody[1],mDrawX,mDrawY,moveRate,mIsDirRight);
    paintBlade(g,aa);
  }
}
