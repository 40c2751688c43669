/*
 * A pendulum enemy hung from its spawn point on a line, which swings and fires while near the
 * player. Its angle swings by π/4 on each side of π/2 on a 240-frame sine. The radius (300–399)
 * and the starting count are random, so separate instances move out of step. It fires every c
 * frames when it is within half the screen width of the player: every 200 frames, 400 on easy and
 * 160 on hard.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class SwingShooter extends BladeBoss3
{
  private double mAngle;
  private int cx;
  private int cy;
  private int mAR;
  private int c;

  private int[][] mBody =
  {
    {0,-8, 0, -8, 0, 0, 0, 8, 0, 8, 0},
    {-11, 6,0 , 6, -5, 9, 13, 6, 0, 6, -11}
  };

  public SwingShooter(int mx, int my)
  {
    this(mx,my,1);
  }
  public SwingShooter(int mx, int my, double scale)
  {
    super(mx, my, 7, 3, 0, scale);
    cx = mx;
    cy = my;
    mBulletSpeed = 0;
    mBulletType = 108;
    mIsThroughBlock = true;
    copyBody(mBody);
    setFlashing(true);
    mAR = AppHolder.getRandom().nextInt(100)+300;
    mCount = AppHolder.getRandom().nextInt(100);
    c = 200;
    if(difficulty == 0)
    {
      mBulletType = 101;
      mBulletSpeed = 9;
      c = 400;
    }
    else if(difficulty == 2)
    {
      c=160;
    }

  }
  @Override
  protected void paintBase(GameCanvas g)
  {
    setProperBodyColor(g);
    g.saveStroke();
    g.setStroke(2);
    // Draws the rope from the anchor, then rotates the body to match the swing; at angle π/2 there
    // is no rotation.
    g.drawLine(cx, cy, mDrawX, mDrawY);
    g.restoreStroke();
    g.saveTransform();
    g.rotate(mAngle-Math.PI/2, mRealX, mRealY);
    super.paintBase(g);
    g.restoreTransform();
  }
  @Override
  protected void myMove()
  {
    mIsDirRight = mX < AppHolder.getGame().getMine().getX() ;
    
    mAngle = Math.PI/2 + (Math.PI/4) * Math.sin(mCount*Math.PI/120);
    // At count 0 the angle is π/2, so the body sits at (cx, cy + mAR).
    setXY(cx + mAR * Math.cos(mAngle), cy + mAR * Math.sin(mAngle));
    if(Math.abs(mX-AppHolder.getGame().getMine().getX())<AppHolder.getGame().getDrawWidth()/2)
    {
      if(mCount %c == 0)
      {
        shot(mX,mY-DoubleUtil.toInt(10*mScale));
        AppHolder.getGame().playSound("fire");
      }
    }
  }
}
