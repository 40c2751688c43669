/*
 * FireHomingBullet is a fireball that first slows to a stop along its launch direction and then
 * speeds up again while turning toward the player. The turn becomes limited once it is fast
 * enough. It dies when its shooter has no energy left, when the player has no energy left, or 240
 * counts into the chase.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 自キャラを追跡する火の弾
 * 
 */
public class FireHomingBullet extends FireBullet {
  private int mPhase;// 0:スピードが0になるまで 1:プレイヤーキャラまでに曲がる
  private double mRad;
  
  public FireHomingBullet(int x, int y, double rad, double speed, int type, GameCharacter shooter,
      int option) {
    super(x, y, rad, speed, type, shooter, option);
    mRad = rad;
    mBurstType = 6;
    mDeadCount = 1;
    // Death normally lasts one frame, but the exits in myMove raise this to 20 first.
    mIsNotDieOut = true;
  }
  
  @Override
  protected void myMove() {
    if (mShooter.getEnergy() == 0) {
      mDeadCount = 20;
      die();
      return;
    }
    if (mPhase == 0) {
      // The speed drops by 0.1 per move, so a launch speed of 3 stops after about 30 moves. The
      // counter is then reset so the 240-count limit is measured from the start of the chase.
      mSpeed -= 0.1;
      if (mSpeed < 0) {
        mSpeed = 0;
      }
      setSpeedByRadian(mRad, mSpeed);
      if (mSpeed == 0) {
        mPhase = 1;
        mCount = 0;
      }
    } else if (mPhase == 1) {
      mSpeed += 0.2;
      GameCharacter mine = SKM.getManager().getMine();
      double rad = getRad(mine);
      // IEEEremainder brings the angle difference into the range -π to π, so the turn always takes
      // the shorter way.
      double diff = Math.IEEEremainder(mRad - rad, 2 * Math.PI);
      // At low speed it points straight at the player. Above a speed of 5, each move can turn at
      // most π/6, which lets a fast bullet overshoot.
      if (5 < mSpeed && Math.PI / 6 < Math.abs(diff)) {
        if (0 < diff) {
          rad = mRad - Math.PI / 6;
        } else {
          rad = mRad + Math.PI / 6;
        }
      }
      mRad = rad;
      setSpeedByRadian(mRad, mSpeed);
      if (mCount == 240 || mine.getEnergy() == 0) {
        mDeadCount = 20;
        die();
      }
    }
  }
  
}
