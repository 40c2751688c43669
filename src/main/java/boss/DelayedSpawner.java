/*
 * A warning marker that sits pulsing until delay frames have passed, then creates its payload and
 * dies: kind 0 a blade enemy with a 600 fuse, kind 1 a BurstOrb, kind 2 a shot aimed at the
 * player. BossEnemy moves these itself, and burst draws the flash after death.
 */
package boss;

import enemy.AngledShot;
import enemy.ProtectedObject;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class DelayedSpawner extends GameObject implements ProtectedObject
{
  private int kind;
  private int delay;

  public DelayedSpawner(double x, double y, int kind, int delay)
  {
    super(x, y, 0);
    this.kind = kind;
    this.delay = delay;
    // A random starting count staggers the pulse between markers and shortens the wait by a few
    // frames.
    mCount = AppHolder.getRandom().nextInt(4);
    mBurstType = 6;
    mDeadCount = 50;
    mSizeH = mSizeW = 200;
    mIsNotDieOut = true;
  }

  @Override
  protected void burst(GameCanvas g)
  {
    // Shrinks and fades over mDeadCount, 50 frames; mCount 25 gives radius 100 and alpha about
    // 127.
    double ratio = (double) (mDeadCount - mCount) / mDeadCount;
    int length = DoubleUtil.toInt(mSizeW * ratio);
    int alpha = DoubleUtil.toInt(255 * ratio);
    if (alpha <= 0)
    {
      return;
    }
    g.setColor(new Color2(255, 255, 255, alpha));
    g.fillOval(mDrawX - length, mDrawY - length, length * 2, length * 2);
  }

  @Override
  protected void myMove()
  {
    // Once the delay has passed, spawn the object of the given kind and vanish
    if (delay <= mCount)
    {
      if (kind == 0)
      {
        SpinningBladeEnemy blade = new SpinningBladeEnemy(mX, mY);
        blade.setFuseTimer(600);
        blade.setScore(0);
        AppHolder.getGame().addEnemy(blade);
      }
      else if (kind == 1)
      {
        BurstOrb bomb = new BurstOrb(mX, mY);
        AppHolder.getGame().addEnemy(bomb);
      }
      else if (kind == 2)
      {
        // Aims at the player plus a signed random offset of up to 15 degrees, converted to
        // radians.
        double angle = getRadToMine() + AppHolder.getRandom().nextSignInt(15) * 0.017453292519943295;
        GameObject bullet = new AngledShot(mX, mY, angle, 20.0, 101, this, 14);
        bullet.setThroughBlock(true);
        AppHolder.getGame().addEnemy(bullet);
      }
      die();
    }
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    // Radius alternates between 80 and 60 every two frames to make the pulse.
    int radius = (mCount % 4 < 2) ? 40 : 20;
    radius += 40;
    g.setGradient(new RadialGradient(mDrawX, mDrawY, radius, new float[] { 0f, 0.7f, 1f }, new Color2[] { Color2.WHITE, Color2.WHITE, new Color2(255, 255, 255, 0) }));
    g.fillOval(mDrawX - radius, mDrawY - radius, radius * 2, radius * 2);
    g.setGradient(null);
  }
}
