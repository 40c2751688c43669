/*
 * A weak spot attached to a parent Enemy that passes hits on to it and kills it when this spot
 * dies. It draws a looping fire animation plus a short fading ring after each hit. isHit starts
 * the ring by setting mHitCount to 1, myMove advances that counter each frame until it resets, and
 * myPaint sizes and fades the ring from it. Damage is applied only while the parent's
 * isThroughDamage() is false; a bullet that lands is removed and the player object's hitWeak is
 * called with the parent.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 弱点
 */
public class WeakPoint extends GameCharacter {

  /**
   * Enemy that receives every accepted hit and is killed by deadAction.
   */
  private Enemy mParent;
  /**
   * 0 means no ring; a hit sets 1, and myMove counts it up to 20 before resetting to 0.
   */
  private int mHitCount;
  /**
   * Animation frames from the first row the loader returns for the 66x100 cut of the sheet;
   * setSize rescales them in place.
   */
  private SKMImage[] mFireImages;

  public WeakPoint(int size, Enemy parent) {
    super(0.0, 0.0, 0);
    mParent = parent;
    mFireImages =
        SKMImageLoader.getInstance().loadImages(R.raw.blue_fire_s, 0, 0, 66, 100)[0];
    setSize(size);
    mIsThroughBlock = true;
    mIsNotDieOut = true;
    mDamage = 0;
    // Takes the parent's max damage count so both use the same limit.
    mMaxDamageCount = parent.getMaxDamageCount();
    mBurstSound = "hofuru";
  }

  public void setEnergy(int energy) {
    mEnergy = energy;
  }

  public Enemy getParent() {
    return mParent;
  }

  public void setSize(int size) {
    // Frames are rescaled only when size differs from the first frame's height, keeping aspect
    // ratio with height = size. E.g. a 66x100 frame with size 50 becomes 33x50.
    if (size != mFireImages[0].getHeight()) {
      int imageW = SKMUtil.toInt((double) mFireImages[0].getWidth() * size / mFireImages[0].getHeight());
      int imageH = size;
      for (int i = 0; i < mFireImages.length; i++) {
        mFireImages[i].resize(imageW, imageH);
      }
    }
    // The collision box is twice the image height on each side, so size 50 gives a 100x100 box
    // around a 33x50 image.
    mMaxH = size * 2;
    mMaxW = size * 2;
    mSizeH = size * 2;
    mSizeW = size * 2;
  }

  @Override
  protected void deadAction() {
    // Losing the weak point kills the whole parent enemy.
    mParent.die();
  }

  @Override
  protected void myMove() {
    // Trace: 1, 2, ... 21 resets to 0, so the hit ring lasts 20 frames.
    if (mHitCount > 0) {
      mHitCount++;
      if (mHitCount > 20) {
        mHitCount = 0;
      }
    }
  }

  public void setAlpha(int alpha) {
    for (int i = 0; i < mFireImages.length; i++) {
      mFireImages[i].setAlpha(alpha);
    }
  }

  @Override
  protected void myPaint(SKMGraphics g) {
    // The frame changes every 5 counts and wraps by frame count; with 4 frames, mCount 37 gives 7
    // % 4 = frame 3.
    g.drawCenteringImage(mFireImages[SKMUtil.toInt(mCount / 5) % mFireImages.length], mDrawX, mDrawY);
    if (mHitCount > 0) {
      // Fades linearly over the ring's life, e.g. mHitCount 5 gives 15 * 255 / 20, about 191; at
      // 20 it reaches 0 and the ring is skipped.
      int alpha = SKMUtil.toInt((20 - mHitCount) * 255 / 20.);
      if (alpha > 0) {
        // The radius grows with the counter and the parent's scale, e.g. count 5 at scale 1 gives
        // 7 * 1.5, about 10 px.
        int r = SKMUtil.toInt((mHitCount + 2) * mParent.getScale() * 1.5);
        SKMColor transparentColor = new SKMColor(255, 250, 0, 0);
        SKMColor outColor = new SKMColor(255, 250, 0, alpha);
        // The gradient runs from the first color at half the radius to the second, whose last
        // component carries the fading alpha.
        SKMRadialGradient rg = new SKMRadialGradient(mDrawX, mDrawY, r, new float[]{0.5f, 1}, new SKMColor[]{transparentColor, outColor});
        g.setGradient(rg);
        g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);
        // Clearing the gradient keeps it off later fills.
        g.setGradient(null);
      }
    }
  }

  @Override
  public void attackEach(GameCharacter gc) {
    // The base attack runs first, then any WeakHitter is told it touched this weak point.
    super.attackEach(gc);
    if (gc instanceof WeakHitter) {
      ((WeakHitter) gc).hitWeak(this);
    }
  }

  @Override
  public void damaged(int damage, GameCharacter enemy) {
    // While the parent ignores damage, nothing changes here and a bullet passes on unremoved.
    if (!mParent.isThroughDamage()) {
      super.damaged(damage, enemy);
      mParent.damaged(damage, enemy);
      // Only bullets are removed here (type 2 through die(), others through kill()) and reported
      // to the player object's hitWeak with the parent.
      if (enemy.isBullet()) {
        if (enemy.getBulletType() == 2) {
          enemy.die();
        } else {
          enemy.kill();
        }
        ((Mine) SKM.getManager().getMine()).hitWeak(mParent);
      }
    }
  }

  @Override
  public boolean isHit(double x, double y) {
    // 攻撃無効時は当たらない
    if (!mIsThroughAttack) {
      // The point is shifted back by the player's current speed before the box test.
      GameCharacter mine = SKM.getManager().getMine();
      double my = x - mine.getSpeedX();
      double mt = y - mine.getSpeedY();
      // 矩形チェック
      if (!mine.isDamaging()
          && mX - mMaxW / 2 <= my && my <= mX + mMaxW / 2
          && (mY - mMaxH/ 2 <= mt && mt <= mY + mMaxH/ 2)) {
        // No hit while the player is itself in a damaged state; a hit restarts the ring.
        mHitCount = 1;
        // 当たり判定
        return true;
      }
    }
    return false;
  }

}
