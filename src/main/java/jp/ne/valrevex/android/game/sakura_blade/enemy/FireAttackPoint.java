/*
 * Shows an enemy attack box as an animated fire sprite. The frames are loaded once, scaled to the
 * box width with their aspect ratio kept, and faded together by setAlpha. A per-box counter
 * advances each move and selects the frame. It starts at a random value so boxes do not flicker in
 * step.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 
 * <pre>
 * 炎の画像で表示する攻撃箇所
 * </pre>
 *
 */
public class FireAttackPoint extends AttackPoint {

	private SKMImage[] mFireImages;
	private int mPaintCount;

	/**
	 * <pre>
	 * コンストラクタ
	 * </pre>
	 * @param w サイズ(幅)
	 * @param h サイズ(高さ)
	 * @param parent 親キャラクター
	 * 
	 */
	public FireAttackPoint(int w, int h, GameCharacter parent) {
		super(w, h, parent);
		// Takes the first frame set from the loader and sizes it again, because the super
		// constructor runs before the images exist, when setSize skips them.
		mFireImages = SKMImageLoader.getInstance().loadImages(R.raw.fire_s, 0, 0, 66, 100)[0];
		setSize(w, h);
		mPaintCount = SKM.getRandom().nextInt(100);
	}

	@Override
	protected void myMove() {
		super.myMove();
		mPaintCount++;
	}

	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		// Resizes only when the width changes; the height keeps the image ratio, so a 66 by 100
		// frame at width 33 becomes 50 high.
		if ((mFireImages != null) && (w != mFireImages[0].getWidth())) {
			int imageW = w;
			int imageH = SKMUtil.toInt((double) (mFireImages[0].getHeight()) * w / mFireImages[0].getWidth());
			for (int i = 0; i < mFireImages.length; i++) {
				mFireImages[i].resize(imageW, imageH);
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
		// The frame changes every 4 moves and wraps around the frame count; fully transparent
		// frames are not drawn.
		int index = SKMUtil.toInt(mPaintCount / 4) % mFireImages.length;
		if (mFireImages[index].getAlpha() != 0) {
			g.drawCenteringImage(mFireImages[index], mDrawX, mDrawY);
		}

	}

}
