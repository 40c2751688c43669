/*
 * Runs an enemy that stands on the floor or, flipped, on the ceiling, waits, then makes
 * alternating hops toward and away from a surface. On difficulty 1 and 2 it fires on every other
 * hop. A bomb hit starts an aimed burst that runs alongside the hop cycle in myMove.
 * isAttackBlocks lets it pass through non-solid blocks when leaving them, and ends a hop on any
 * other contact. toggleCount, advanced when each hop starts, picks the hop direction and which
 * hops shoot.
 */
package boss;

import app.game.SolidBlock;
import enemy.Bomb;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class ShooterEnemy2 extends BladeBoss3
{
  private int[][] idlePose = {{-12, -8, -6, -9, 0, 0, 0, 9, 6, 9, 12}, //x
                                          {20, 9, -7, 2, 14, 5, 1, 2, -7, 9, 20} //y
                                         };
  private int[][] attackPose = {{-2, -6, -5, -4, 0, 0, 0, 4, 5, 6, 3}, //x
                                              {20, 11, 10, 0, 1, -10, -16, 0, 10, 11, 20} //y
                                             };
  private int toggleCount;
  /**
   * Burst frame counter; zero means no burst is running.
   */
  private int burstTimer;

  public ShooterEnemy2(int x, int y)
  {
    this(x, y, 1);
  }
  public ShooterEnemy2(int x, int y, double size)
  {
    this(x, y, size, false);
  }
  public ShooterEnemy2(int x, int y, double size, boolean isCeil)
  {
    super(x, y, 9, 2, 2, size);
    this.setShotInfo(12, 1);
    mBulletSpeed = 9;
    if (difficulty == 2)
    {
      mBulletSpeed += 5;
      mPowerRate = 2;
    }
    reflectAtWall = true;
    // Gravity is 0.8 downward, or upward when the enemy hangs from the ceiling.
    gravity = ((isCeil) ? -1: 1)  * 8 * 0.1;
    flipped = isCeil;
    copyBody(idlePose);
    setFlashing(true);
  }
  @Override
  public void damaged(int damage, GameObject damager)
  {
    super.damaged(damage, damager);
    if (damager instanceof Bomb)
    {
      burstTimer = 1;
    }
  }
  /**
   * Position and speed are saved first so that a contact the enemy should ignore can be undone.
   */
  @Override
  public int isAttackBlocks(ObjectList blocks)
  {
    double rx = mRealX;
    double ry = mRealY;
    double vx = mSpeedX;
    double vy = mSpeedY;
    int con = super.isAttackBlocks(blocks);
    if (con != -1)
    {
      SolidBlock block = (SolidBlock)blocks.get(con);
      if (!block.isSolid())
      {
        // A non-solid block is ignored while moving away from it, or when it lies inside the
        // body's far half, so the enemy only lands on one from the correct side.
        if ((flipped && ((0 < vy) || (mY - DoubleUtil.toInt(mSizeH / 2) < block.getY()))) ||
            (!flipped && ((vy < 0) || (block.getY() < mY + DoubleUtil.toInt(mSizeH / 2))))
           )
        {
          setXY(rx, ry);
          setSpeedXY(vx, vy);
          return -1;
        }
      }
      // A counted contact stops the hop: setPhase(0) zeroes the speed, and phase 0 just drops
      // horizontal speed.
      if (mPhase == 0)
      {
        setSpeedX(0);
      }
      else
      {
        setPhase(0);
      }
    }
    return con;
  }
  @Override
  protected void myMove()
  {
    super.myMove();
    mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
    //バースト
    if (0 < burstTimer)
    {
      // A burst fires on frames 1, 9 up to 57, which is 8 shots, then ends at 58. Each shot uses
      // speed 20 (28 on difficulty 2), aimed at the mine with a random degree spread. The normal
      // bullet speed is restored afterwards.
      if ((burstTimer - 1) % 8 == 0)
      {
        //発射する
        double speed = mBulletSpeed;
        mBulletSpeed = 20;
        if (difficulty == 2)
        {
          mBulletSpeed = 28;
        }
        double rad = getRad(AppHolder.getGame().getMine()) +
                       Math.PI / 180 * (AppHolder.getRandom().nextSignInt(40)); //ちょっとぶれる
        shotByRadian(DoubleUtil.toInt(getFaceX()),DoubleUtil.toInt(getFaceY()), rad);
        AppHolder.getGame().playSound("fire");
        mBulletSpeed = speed;
      }
      if (++burstTimer == 58)
      {
        burstTimer = 0;
      }
    }
    switch (mPhase)
    {
    case 0: //待機
      if (isOut())
      {
        // While off screen the counter is held back, so the 60-frame wait only runs while visible.
        mCount--;
      }
      else if (60 < mCount)
      {
        setPhase(1);
      }
      break;
    case 1: //移動
      // toggleCount is odd during hops started with an even count, meaning hops with positive X
      // speed. Those hops shoot at frames 20, 60 and so on, except on difficulty 0.
      if (((toggleCount % 2) == 1) &&
          (mCount % 40 == 20) && (difficulty != 0))
      {
        shot(DoubleUtil.toInt(getFaceX()), DoubleUtil.toInt(getFaceY()));
        AppHolder.getGame().playSound("fire");
      }
      if ((flipped && (mY <= groundY + DoubleUtil.toInt(mSizeH / 2))) ||
          (!flipped && (-DoubleUtil.toInt(mSizeH / 2) <= mY)))
      {
        setPhase(0);
      }
      break;
    }
  }
  @Override
  protected void mySetPhase(int phase)
  {
    switch (phase)
    {
    case 0: //待機開始
      copyBody(idlePose);
      setSpeedXY(0, 0);
      break;
    case 1: //移動開始
      copyBody(attackPose);
      // Example: nextInt(340, 400) returning 365 gives a vertical speed of 36.5, away from the
      // surface.
      setSpeedXY(((toggleCount % 2 == 0) ? 1: -1) * AppHolder.getRandom().nextInt(5, 8),
                  ((flipped) ? 1: -1) * AppHolder.getRandom().nextInt(340, 400) / 10.0);
      toggleCount++;
      break;
    }
  }
}
