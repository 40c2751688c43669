/*
 * BlackChargeShot is a large sword shot that flies in a fixed direction and speeds up by 2 on
 * every move. It passes through blocks. Its image is enlarged fourfold, its hit area is 20 pixels
 * smaller than the image, and it is drawn turned to its launch angle.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 黒剣 
 *
 */
public class BlackChargeShot extends MyBullet {
  private SKMImage mImage;
  private double mRad;
  
  public BlackChargeShot(int x, int y, double rad,
      double speed, int type, GameCharacter shooter, int option) {
    super(x, y, rad, speed, type, 2, shooter);
    // The launch angle is kept because both movement and drawing reuse it.
    mRad = rad;
    mImage = new SKMImage(R.raw.black_shot);
    mImage.resize(mImage.getWidth() * 4,
        mImage.getHeight() * 4);
    mSizeW = mSizeH = mImage.getWidth();
    mMaxW = mMaxH = mSizeW - 20;
    
    mIsThroughBlock = true;
  }
  
  @Override
  protected void myMove() {
    mSpeed += 2;
    setSpeedByRadian(mRad, mSpeed);
  }
  
  @Override
  protected void myPaint(SKMGraphics g) {
    g.rotate(mRad, mDrawX, mDrawY);
    g.drawCenteringImage(mImage, mDrawX, mDrawY);
    
  }
  
}
