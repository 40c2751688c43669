/*
 * Boss that carries four BurstEnemy children on a ring around its own position, a quarter turn
 * apart, with a radius that pulses with mCount. The children are registered with the game when the
 * boss is built, moved by updateOrbiters on each move and killed when the boss dies. Mode 1 also
 * spins the ring, and mode 2 slows the pulse.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * オービットボス
 */
public class OrbitBoss extends BladeBoss3 {
  private double baseAngle;
  private int orbitMode;
  private ObjectList orbiters;

  public OrbitBoss(double x, double y, boolean is_right) {
    this(x, y, is_right, 0);
  }

  public OrbitBoss(double x, double y, boolean is_right, double counter,
      int mode, double base_angle, int count) {
    super(x, y, 11, 1, 0, counter);
    mIsDirRight = is_right;
    baseAngle = base_angle;
    mIsThroughBlock = true;
    mCount = count;
    mBulletType = 102;
    mBulletSpeed = 7;
    clearBody();
    gravity = 0;
    orbitMode = mode;
    orbiters = new ObjectList();//子機
    for (int i = 0; i < 4; i++) {
      BurstEnemy orbiter = new BurstEnemy(120, 120, this);
      orbiters.add(orbiter);
      AppHolder.getGame().addEnemy(orbiter);
    }
    // Puts the children on the ring right away, instead of leaving them at the 120, 120 they were
    // built at.
    updateOrbiters();
  }
  
  public OrbitBoss(double x, double y, boolean is_right, int mode) {
    // Starts mCount at a random value from nextInt(100), so bosses built together pulse out of
    // step.
    this(x, y, is_right, 1, mode, 0, AppHolder.getRandom().nextInt(100));
  }

  private final void updateOrbiters() {
    int orbit_time = 90;
    if (orbitMode == 2) {
      orbit_time = 150;
    }
    double orbit_count = mCount * Math.PI / orbit_time;
    for (int i = orbiters.size() - 1; i >= 0; i--) {
      double rad = baseAngle + i * Math.PI / 2;
      if (orbitMode == 1) {
        rad += orbit_count / 2;
      }
      // The radius runs from 100 to 500. In mode 0 with mCount 45, orbit_count is π/2 and r is
      // 500; at mCount 135 it is 100.
      double r = 300 + 200 * Math.sin(orbit_count);
      double x = mX + r * Math.cos(rad);
      double y = mY + r * Math.sin(rad);
      BurstEnemy orbiter = (BurstEnemy)orbiters.get(i);
      orbiter.setXY(x, y);
    }
  }

  @Override
  protected void deadAction() {
    super.deadAction();
    for (int i = orbiters.size() - 1; i >= 0; i--) {
      BurstEnemy orbiter = (BurstEnemy)orbiters.get(i);
      orbiter.die();
    }
  }

  @Override
  protected void myMove() {
    super.myMove();
    if ((orbitMode == 2) && isOut()) {
      mCount--;//countが上がりすぎないように
      return;
    }

    updateOrbiters();
  }

  @Override
  protected void moveHead() {
    int r = -1;
    if (!mIsDirRight) {
      r = 1;
    }
    double x = mRealX + r * mBody[0][6] * mScale;
    double y = mRealY + mBody[1][6] * mScale;
    head.setXY(x, y + 50);
  }

}
