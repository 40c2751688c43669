/*
 * FireBullet is an animated fireball whose option value scales it in tenths. Each instance starts
 * the animation at a random frame, so a group of them does not flicker in step. Every type except
 * 103 dies when it hits a block. Type 103 gets a very large energy and does not die out, so it
 * keeps going through hits.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * ファイアボール画像を発射
 *
 */
public class FireBullet extends MyBullet {
  
  @SuppressWarnings("unchecked")
  public FireBullet(int x, int y, double rad, double speed, int type, GameCharacter shooter,
      int option) {
    super(x, y, rad, speed, type, 1, shooter);
    
    // Only row 0 of this two-dimensional frame array is used.
    mImages = SKMImageLoader.getInstance().loadImages(R.raw.fire_s, 0, 0, 66, 100);
    if (option != 0) {
      // The option is read in tenths, so an option of 15 draws at 1.5 times the size and 0 keeps
      // the sheet size.
      double scale = option / 10.0;
      int newW = SKMUtil.toInt(mImages[0][0].getWidth() * scale);
      int newH = SKMUtil.toInt(mImages[0][0].getHeight() * scale);
      for (int i = 0; i < mImages[0].length; i++) {
        mImages[0][i].resize(newW, newH);
      }
    }
    mCount = SKM.getRandom().nextInt(100);// 最初の画像をランダムにする
    mSizeW = mSizeH = mImages[0][0].getWidth();
    // The hit area is 10 pixels smaller than the drawn size.
    mMaxW = mMaxH = mSizeW - 10;
    
    if (type == 103) {
      mEnergy = 10000;// 消えないように
      mIsNotDieOut = true;
    }
  }
  
  @Override
  public int isAttackBlocks(SKMArray<Block> blocks) {
    int ret = super.isAttackBlocks(blocks);
    if (ret != -1 && getBulletType() != 103) {
      die();
    }
    return ret;
  }
  
  @Override
  protected void myPaint(SKMGraphics g) {
    // The frame advances once every four counts, and the random starting count decides which frame
    // comes first.
    g.drawCenteringImage(
        mImages[0][SKMUtil.toInt(mCount / 4) % mImages[0].length],
        mDrawX, mDrawY);
  }
  
}
