/*
 * MyBullet is the common base for this game's bullets and a factory that picks the subclass from a
 * type code. For its first 200 counts a bullet cannot be judged out of the screen, so one fired
 * from off the edge survives long enough to come into view. Collisions involving a LightBlade on
 * either side are never reported.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.util.andr_applet.game.Bullet;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 弾の基底クラス
 * 
 */
public class MyBullet extends Bullet {
  /**
   * Subclasses may change this window. While the counter is below it, isOut always returns false.
   */
  protected int mStartCount;// この間は画面外に出ても消えない
  
  public MyBullet(int x, int y, double rad, double speed, int type, int damage,
      GameCharacter shooter) {
    super(x, y, rad, speed, type, damage, shooter);
    // These are the defaults that subclasses adjust.
    mBurstType = 6;
    mDeadCount = 20;
    mStartCount = 200;
  }
  
  @Override
  public boolean isOut() {
    // 一時的に無効化して発射後すぐに消えないようにする
    if (mCount < mStartCount) {
      return false;
    }
    return super.isOut();
  }
  
  @Override
  public boolean isAttacked(GameCharacter gc) {
    if (gc instanceof LightBlade || this instanceof LightBlade) {
      // LightBladeとの当たり判定は行わない
      return false;
    }
    return super.isAttacked(gc);
  }
  
  /**
   * factory method タイプによって仕分け
   * 
   * @param x
   * @param y
   * @param rad 発射方向
   * @param speed
   * @param type
   * @param shooter 発射した人
   * @param option
   * @return 該当しないタイプならnull
   */
  public static MyBullet getBullet(int x, int y, double rad, double speed, int type,
      GameCharacter shooter, int option) {
    MyBullet mb = null;
    // Codes 101 and 103 share FireBullet, which changes its behaviour for 103. Any code not listed
    // here returns null.
    switch (type) {
      case 101:
      case 103:
        mb = new FireBullet(x, y, rad, speed, type, shooter, option);
        break;
      case 102:
        mb = new FireHomingBullet(x, y, rad, speed, type, shooter, option);
        break;
      case 104:
        mb = new Tornado(x, y, rad, speed, type, shooter, option);
        break;
      case 105:
        mb = new BigBullet(x, y, rad, speed, type, shooter, option);
        break;
      case 106:
        mb = new BlackChargeShot(x, y, rad, speed, type, shooter, option);
        break;
      case 107:
        mb = new SnakeBiteBullet(x, y, rad, speed, type, shooter, option);
        break;
    }
    return mb;
  }
  
}
