/*
 * A boss that crouches in phase 0, jumps straight up in phase 1, switches to phase 2 at the apex
 * and crouches again on landing. It fires on some jumps depending on difficulty and jump parity. A
 * Bomb hit starts fireTimer, which fires a burst of fast aimed shots over the next 57 ticks
 * regardless of phase. isAttackBlocks lets it pass through blocks while airborne.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;
import enemy.Bomb;

public class ShooterEnemy extends BladeBoss3
{

  private int[][] hiddenBody =
  {
      {-12, -8, -6, -9, 0, 0, 0, 9, 6, 9, 12},
      {20, 9, -7, 2, 14, 5, 1, 2, -7, 9, 20}
  };
  private int[][] extendedBody =
  {
      {-2, -6, -5, -4, 0, 0, 0, 4, 5, 6, 3},
      {20, 11, 10, 0, 1, -10, -16, 0, 10, 11, 20}
  };

  private boolean hasShot;
  private int jumpCount;
  /**
   * 0 means idle; a Bomb hit sets it to 1, and it then counts up to 58 and wraps to 0. It fires
   * when (fireTimer - 1) % 8 is 0, that is at 1, 9, …, 57, for eight shots.
   */
  private int fireTimer;


  public ShooterEnemy(int x, int y)
  {
    this(x, y, 1.0);
  }
  public ShooterEnemy(int x, int y, double scale)
  {
    super(x, y, 5, 2, 1, scale);
    setShotInfo(12, 1);
    mBulletSpeed = 6.0;
    if (difficulty == 2) mBulletSpeed = 9.0;
    gravity = 0.5;
    copyBody(hiddenBody);
  }
  @Override
  public void damaged(int power, GameObject by)
  {
    super.damaged(power, by);
    if (by instanceof Bomb)
    {
      fireTimer = 1;
    }
  }

  @Override
  public int isAttackBlocks(ObjectList blocks)
  {
    // Position and speed are saved before the base collision so that a rejected hit can be undone.
    double oldRealX = mRealX;
    double oldRealY = mRealY;
    double speedX = mSpeedX;
    double speedY = mSpeedY;
    int blockIndex = super.isAttackBlocks(blocks);
    if (mPhase != 0 && blockIndex != -1)
    {
      NoDieOutSprite block = (NoDieOutSprite)blocks.get(blockIndex);
      // A hit is ignored if it stopped vertical motion while the figure was rising, or if the
      // block top lies above the figure's feet.
      if (mSpeedY == 0 && (speedY < 0 || block.getY() < mY + DoubleUtil.toInt(mSizeH / 2)))
      { // 飛んでる最中は無視
        // 一応位置をもとに戻す
        setXY(oldRealX, oldRealY);
        setSpeedXY(speedX, speedY);
        return -1;
      }
      setPhase(0);
    }
    return blockIndex;
  }

  @Override
  protected void myMove()
  {
    super.myMove();
    mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
    if (fireTimer > 0)
    {
      if ((fireTimer - 1) % 8 == 0)
      {
        double oldBulletSpeed = mBulletSpeed;
        mBulletSpeed = 20;
        if (difficulty == 2) mBulletSpeed = 25;
        // A random offset from nextSignInt(40) in degrees is converted to radians and added to the
        // aim at the mine.
        double radian = getRad(AppHolder.getGame().getMine()) + (AppHolder.getRandom().nextSignInt(40) * 0.017453292519943295);
        shotByRadian(DoubleUtil.toInt(getFaceX()), DoubleUtil.toInt(getFaceY()), radian);
        AppHolder.getGame().playSound("fire");
        // The normal bullet speed is restored so that the burst speed does not leak into jump
        // shots.
        mBulletSpeed = oldBulletSpeed;
      }
      if (++fireTimer == 58) fireTimer = 0;
    }
    if (mPhase == 0)
    {
      // Off screen the crouch count is held, so the jump starts only after 50 visible ticks.
      if (isOut())
      {
        mCount--;
      } else if (50 < mCount)
      {
        setPhase(1);
      }
    } else if (mPhase == 1)
    {
      // A positive vertical speed means the apex is passed.
      if (0 < mSpeedY)
      {
        // Difficulty 2 fires on every jump and other difficulties fire on odd-numbered jumps, but
        // difficulty 0 only marks the shot as taken without firing.
        if ((difficulty == 2 || jumpCount % 2 == 1) && !hasShot)
        {
          if (difficulty != 0)
          {
            shot(DoubleUtil.toInt(getFaceX()), DoubleUtil.toInt(getFaceY()));
            AppHolder.getGame().playSound("fire");
          }
          hasShot = true;
        }
        setPhase(2);
      }
    } else if (mPhase == 2)
    {
      // The ground position is -mSizeH / 2, the same height the base class uses for standing.
      if (mY == -DoubleUtil.toInt(mSizeH / 2))
      { // 着地したら準備の姿勢に
        setPhase(0);
      }
    }
  }

  @Override
  protected void mySetPhase(int phase)
  {
    if (phase == 0)
    {
      copyBody(hiddenBody);
      setSpeedY(0);
    } else if (phase == 1)
    {
      copyBody(extendedBody);
      // The jump starts with an upward speed of about 24 to 30, in tenths taken from the random
      // range.
      setSpeedY(-AppHolder.getRandom().nextInt(240, 300) / 10.0);
      hasShot = false;
      jumpCount++;
    } else if (phase == 2)
    {
      copyBody(extendedBody);
    }
  }
}
