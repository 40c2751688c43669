/*
 * BigBullet is a large fireball that an enemy holds and charges before throwing it at the player.
 * Until startCharge it draws only eight white dots that move inward and wrap back outward.
 * startCharge gives it a size and restarts its counter, so the fireball scales up from small. go
 * aims it at the player with a guaranteed upward start, and myMove then adds a steady downward
 * pull. When it hits a block, it splits into four smaller fire bullets that are credited to the
 * shooter, and then it dies.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.android.game.sakura_blade.enemy.Enemy;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 特大火球
 */
public class BigBullet extends MyBullet {
  /**
   * Only the first row of frames from the sheet is kept, and the constructor enlarges every frame
   * threefold.
   */
  private SKMImage[] mFireImages = SKMImageLoader.getInstance()
      .loadImages(R.raw.fire_s, 0, 0, 66, 100)[0];
  private int mPhase;// 0:チャージ前 1:チャージ中 2:発射後
  /**
   * One value per ring dot, always between 1 and 8. It sets both the dot's distance from the
   * centre and the dot's radius.
   */
  private int[] mChargeBallLengths;
  
  public BigBullet(int x, int y, double rad, double speed, int type, GameCharacter shooter,
      int option) {
    super(x, y, rad, speed, type, 3, shooter);
    
    int newW = mFireImages[0].getWidth() * 3;
    int newH = mFireImages[0].getHeight() * 3;
    
    for (int i = 0; i < mFireImages.length; i++) {
      mFireImages[i].resize(newW, newH);
    }
    // The size stays zero until startCharge, because only the ring dots are drawn before then.
    mSizeH = 0;
    mSizeW = 0;
    mBurstType = 6;
    // The base class sets 20 here, so this bullet's death sequence lasts longer.
    mDeadCount = 30;
    
    mChargeBallLengths = new int[] {
        1, 6, 3, 8, 2, 7, 4, 5
    };
    
  }
  
  @Override
  protected void myMove() {
    if (mPhase == 2) {
      // After launch the vertical speed grows by this fixed amount every move, so the flight bends
      // into an arc.
      mSpeedY += 0.30000000000000004;
    } else {
      // Every second frame, each ring value drops by one and wraps from 0 back to 8. Since the
      // starting values are all different, the dots shrink inward one after another. For example,
      // a dot at 1 becomes 0 and is reset to 8.
      if (mCount % 2 == 0) {
        // チャージ中の輪
        for (int i = mChargeBallLengths.length - 1; i >= 0; i--) {
          mChargeBallLengths[i]--;
          if (mChargeBallLengths[i] == 0) {
            mChargeBallLengths[i] = 8;
          }
        }
      }
    }
  }
  
  /**
   *  ブロックに当たった時
   *
   */
  @Override
  public int isAttackBlocks(SKMArray blocks) {
    // ブロックに当たったら消える
    int ret = super.isAttackBlocks(blocks);
    // A return value other than -1 means a block was hit.
    if (ret != -1) {
      // 4方向に分裂
      Enemy enemy = (Enemy)mShooter;
      for (int i = 0; i < 4; i++) {
        // The four angles are -π/8, -3π/8, -5π/8 and -7π/8, so the pieces fan out 45° apart.
        double rad = -Math.PI / 8 - Math.PI * i / 4;
        // Type 101 produces a FireBullet through the factory, and option 30 makes it draw at three
        // times the sheet size.
        MyBullet bullet = MyBullet.getBullet(mX, mY, rad,
            23, 101, enemy, 30);
        bullet.setDamage(2);
        enemy.setBullet(bullet);
      }
      SKM.getManager().playSound("myburst");
      die();
    }
    return ret;
  }
  
  public void startCharge() {
    // The size becomes twice the fire frame width. The counter is reset so the grow-in scaling in
    // myPaint starts from its smallest step.
    mSizeW = mSizeH = mFireImages[0].getWidth() * 2;
    mPhase = 1;
    mCount = 0;
    
  }
  
  public void go() {
    setSpeedByRadian(getRadToMine(), 20.0);
    // If the aimed vertical speed is slower upward than -15, it is forced to -15. For example, an
    // aim that gives -8 becomes -15, so the ball always rises before the downward pull takes over.
    if (-15d < mSpeedY) {
      mSpeedY = -15.0;
    }
    // The hit area is set six pixels smaller than the drawn size.
    mMaxW = mMaxH = mSizeW - 6;
    mPhase = 2;
  }
  
  @Override
  protected void myPaint(SKMGraphics g) {
    if (mPhase == 0) {
      int n = mChargeBallLengths.length;
      g.setColor(SKMColor.WHITE);
      for (int i = n - 1; i >= 0; i--) {
        int c = mChargeBallLengths[i];
        
        // With eight dots, c = 4 gives a distance of 50 and a radius of 8, while c = 8 gives 100
        // and 16.
        int len = c * 100 / n;
        int r = c * 16 / n;
        double rad = i * Math.PI * 2 / n + Math.PI / 16;
        
        // Applying (cos−sin, sin+cos) rotates each spoke by a further 45° and stretches it by √2.
        int x = SKMUtil.toInt(len * (Math.cos(rad) - Math.sin(rad)));
        int y = SKMUtil.toInt(len * (Math.sin(rad) + Math.cos(rad)));
        g.fillOval(mDrawX + x - r, mDrawY + y - r, r * 2, r * 2);
      }
      return;
      
    }
    int phase = mPhase;
    int count = mCount;
    // During the first 18 frames of charging, the ball is scaled around its centre by
    // (count+1)/20, growing from 0.05 to 0.9. From frame 18 on it is drawn at full size.
    if (phase == 1 && count < 18) {
      g.saveTransform();
      g.translate(mDrawX, mDrawY);
      double s = (mCount + 1) / 20.0;
      g.scale(s, s);
      g.translate(-mDrawX, -mDrawY);
    }
    
    int r = mSizeW / 2;
    
    // 球画像
    SKMRadialGradient rg = new SKMRadialGradient(mDrawX, mDrawY, r,
        new float[] {
            0, 1
        }, new SKMColor[] {
            SKMColor.RED, SKMColor.ORANGE
        });
    g.setGradient(rg);
    g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);
    g.setGradient(null);
    
    // 2つの炎
    double fireRad = mCount * Math.PI / 30;
    
    // The two flames travel around the ball, making one full turn every 60 counts. The second
    // flame uses the next animation frame so the two flames do not look the same.
    int x1 = mDrawX + SKMUtil.toInt(r * Math.sin(fireRad));
    int y1 = mDrawY + SKMUtil.toInt(r * Math.sin(fireRad));
    int x2 = mDrawX + SKMUtil.toInt(r * Math.cos(fireRad));
    int y2 = mDrawY - SKMUtil.toInt(r * Math.cos(fireRad));
    g.drawCenteringImage(
        mFireImages[mCount % mFireImages.length], x1, y1);
    g.drawCenteringImage(
        mFireImages[(mCount + 1) % mFireImages.length], x2, y2);
    if (phase == 1 && count < 18) {
      g.restoreTransform();
    }
  }
  
}
