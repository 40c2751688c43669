/*
 * A translucent hovering blade that ignores gravity and blocks. It dashes toward the mine, coasts
 * while slowly turning toward it, and bounces off the map edges and a vertical band below the
 * ceiling. Phase 2 holds the dash pose until the speed decays below 1.4. Phase 1 spins until the
 * speed drops below 1.0, then it dashes again at 13. A countdown set through setFuseTimer makes it
 * explode into a shrinking white disc instead of the normal death.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;

public class SpinningBladeEnemy extends BladeBoss3
{

  private boolean exploded;
  private double bladeAngle;
  /**
   * Five frames, with the last equal to the first, so that the dash pose matches the end of the
   * spin loop.
   */
  private int[][][] spinBodies =
  {
      {{-22, -7, -16, -3, 8, 8, 8, -3, -16, -7, -22},
        {-2, -2, -7, -4, 0, 0, 0,  4,  7,  2,  2},},
        {{-2,  6,  0, 11, 0, 0, 0, 11, 0,  6, -2},
          {-11, -10, -14, -12, 0, 0, 0, 12, 14, 10, 11},},
          {{ -5, 5, 1, 10, 4, 4, 4, 10, 1, 5, -5},
            {-18, -12, -23, -16, 0, 0, 0, 16, 23, 12, 18}},
            {{-21, -7, -9, 2, 8, 8, 8, 2, -9, -7, -21},
              {-4, -5, -17, -10, 0, 0, 0, 10, 17, 5, 4}},
              {{-22, -7, -16, -3, 8, 8, 8, -3, -16, -7, -22},
                {-2, -2, -7, -4, 0, 0, 0,  4,  7,  2,  2}}
  };

  /**
   * -1 means no fuse; otherwise the fuse counts down each tick and explodes on the tick it reads
   * 0, so a value of n explodes after n + 1 ticks.
   */
  private int fuseTimer;


  public SpinningBladeEnemy(int x, int y)
  {
    this(x, y, 1.0);
  }
  public SpinningBladeEnemy(int centerX, int y, double scale)
  {
    super(centerX, y, 13, 1, 2, scale);
    copyBody(spinBodies[spinBodies.length - 1]);
    noGravity = true;
    mIsThroughBlock = true;
    hovering = true;
    fuseTimer = -1;
    setUseAlpha(true);
    mBodyColor = new Color2(155, 155, 155, 120);
  }

  @Override
  protected void burst(GameCanvas g, int mineBulletPower)
  {
    if (exploded)
    {
      // The radius shrinks linearly from 200 to 0 as mCount approaches mDeadCount; halfway, it is
      // 100.
      int size = DoubleUtil.toInt(200.0 * (1.0 - (double)mCount / mDeadCount));
      g.setColor(Color2.WHITE);
      g.fillOval(mDrawX - size, mDrawY - size, size * 2, size * 2);
    } else
    {
      super.burst(g, mineBulletPower);
    }
  }
  @Override
  public void deadAction()
  {
    if (exploded)
    {
      // After an explosion the limbs and head are removed directly, not through the base death
      // handling.
      if (leftHand != null) leftHand.kill();
      if (rightHand != null) rightHand.kill();
      if (frontLeg != null) frontLeg.kill();
      if (backLeg != null) backLeg.kill();
      AppHolder.getGame().removeEnemy(head);
    } else
    {
      super.deadAction();
    }
  }
  @Override
  protected void myMove()
  {
    if (fuseTimer != -1)
    {
      if (fuseTimer-- == 0)
      {
        mBurstSound = null;
        mDeadCount = 50;
        setSpeedXY(0, 0);
        exploded = true;
        die();
        return;
      }
    }
    if (mPhase == 0)
    {
      if (isOut()) return;
      // On the first visible tick the blade aims at the mine and starts the first dash at speed 3.
      bladeAngle = getRadToMine();
      mSpeed = 3.0;
      setPhase(2);
    }
    mSpeed *= 0.99;
    // Speed decays 1% per tick and the heading turns 0.01 radians per tick toward the mine; from
    // 13, it takes about 222 ticks to fall below 1.4 and about 34 more to fall below 1.0.
    bladeAngle += (MathFuncs.getSignToRad(bladeAngle, getRadToMine())) * 0.01;
    setSpeedByRadian(bladeAngle, mSpeed);
    boolean bounced = false;
    SakuraBladeScene scene = (SakuraBladeScene)AppHolder.getGame();
    if (mSpeedX != 0)
    {
      int[] mapX = scene.getMapMinMaxXs();
      // If the next x would cross a map edge less half the width, the blade steps back and
      // reverses horizontally.
      if (mX + mSpeedX < mapX[0] + mSizeW / 2 || mapX[1] - mSizeW / 2 < mX + mSpeedX)
      {
        setX(mRealX - mSpeedX);
        mSpeedX *= -1;
        bounced = true;
      }
    }
    if (mSpeedY != 0)
    {
      int minY = scene.getStageInfo().getCeilingY() - 900;
      // The vertical band runs from 900 above the ceiling down to 0, and a crossing reverses the
      // vertical speed.
      if (mY + mSpeedY < minY || 0 < mY + mSpeedY)
      {
        setY(mRealY - mSpeedY);
        mSpeedY *= -1;
        bounced = true;
        bladeAngle = getRad(0, 0, mSpeedX, mSpeedY);
      }
    }
    // The heading is rebuilt from the reflected velocity so that the next tick's setSpeedByRadian
    // keeps the bounce.
    if (bounced) bladeAngle = getRad(0, 0, mSpeedX, mSpeedY);
    if (mPhase == 1)
    {
      animateBody(spinBodies, mCount, 15);
      if (mSpeed < 1.0)
      {
        mSpeed = 13.0;
        setPhase(2);
      }
    } else if (mPhase == 2)
    {
      copyBody(spinBodies[spinBodies.length - 1]);
      if (mSpeed < 1.4)
      {
        setPhase(1);
      }
    }
    double sin = Math.sin(bladeAngle);
    double cos = Math.cos(bladeAngle);
    // The chosen pose is rotated by bladeAngle so that the blade points along its heading.
    for (int i = mBody[0].length - 1; i >= 0; i--)
    {
      int ox = mBody[0][i], oy = mBody[1][i];
      mBody[0][i] = DoubleUtil.toInt(ox * cos - oy * sin);
      mBody[1][i] = DoubleUtil.toInt(ox * sin + oy * cos);
    }
  }
  @Override
  protected void moveHead()
  {
    // The head follows body point 6, mirrored on x by facing and scaled to world size.
    double angleCenter = mIsDirRight ? -1 : 1;
    head.setXY(mRealX + mBody[0][6] * angleCenter * mScale, mRealY + mBody[1][6] * mScale);
  }
  public void setFuseTimer(int fuseTimer)
  {
    this.fuseTimer = fuseTimer;
  }
}
