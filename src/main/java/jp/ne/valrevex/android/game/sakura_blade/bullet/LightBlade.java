/*
 * LightBlade is a sword fired from a light ball on the player's behalf. For 25 counts it keeps
 * re-aiming at its target, and then it bursts. The image depends on which player character is in
 * use. It is not removed when the screen scrolls, and MyBullet skips collisions between it and
 * other bullets.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 光球から射出される剣
 * 
 * 
 */
public class LightBlade extends MyBullet {
  private double mRad;
  private GameCharacter mTarget;
  private SKMImage mImage;
  
  public LightBlade(int x, int y, double rad, double speed, GameCharacter target) {
    // It uses type 1 and damage 1, and the current player character is recorded as the shooter.
    super(x, y, rad, speed, 1, 1, SKM.getManager().getMine());
    mRad = rad;
    mTarget = target;
    
    int number = ((MainView)SKM.getManager()).getMineNumber();
    mImage = new SKMImage(number == 0 ? R.raw.light_blade_0 : R.raw.light_blade_1);
    // The hit area and the drawn size are both half the image width.
    mSizeW = mSizeH = mMaxW = mMaxH = mImage.getWidth() / 2;
    mDeadCount = 1;
    mBurstType = 0;
    mIsNotDieOut = true;// スクリーンが移動しても消えないようにする
    
  }
  
  @Override
  protected void myMove() {
    if (mCount == 25) {
      die();
    } else {
      // 目標に向かって進む
      setSpeedByRadian(getRad(mTarget), mSpeed);
    }
  }
  
  @Override
  public void die() {
    // A wider burst and a 20-frame death are set up before the base death handling runs.
    mSizeW *= 3;
    mDeadCount = 20;
    mBurstType = 6;
    super.die();
  }
  
  @Override
  protected void myPaint(SKMGraphics g) {
    g.rotate(mRad, mDrawX, mDrawY);
    g.drawCenteringImage(mImage, mDrawX, mDrawY);
  }
  
}
