/*
 * Fires a shot that passes through blocks and keeps drifting while it fades when it dies, instead
 * of exploding. burst only repaints the shot. deadMove lowers the image alpha by 10 per tick and
 * keeps moving the shot. myPaint draws nothing once the alpha reaches zero.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// フェードアウトする弾

public class FadingShot extends Enemy {
	private double angle_;
	private BitmapImage image;
	private int halfSize;

	public FadingShot(double x, double y, double angle, double speed, int bulletType, GameObject orb, int attackType) {
		super(x, y, angle, speed, bulletType, 1, orb);
		angle_ = angle;
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		if (scene.getDifficulty() == 2) {
			mDamage = 2;// HARDなら2ダメにする
		}
		mIsThroughBlock = true;
		// When the shooter's type is 26, the shot uses the second image.
		image = new BitmapImage(orb.getType() == 26 ? ResourceIds.resFadingShot2 : ResourceIds.resFadingShot);
		halfSize = image.getHeight() / 2;
		mSizeW = mSizeH = halfSize * 2;
		// The hit box is 4/5 of the drawn size: a 50 px tall image gives halfSize 25 and mMaxW 40.
		mMaxW = mMaxH = halfSize * 8 / 5;
		mDeadCount = 40;
	}

	@Override
	protected void burst(GameCanvas g) {
		myPaint(g);
	}

	@Override
	protected void deadMove() {
		// Alpha is 5 at mCount 25 and clamps to 0 from 26 on, well inside the 40-tick death.
		int alpha = 255 - mCount * 10;
		if (alpha < 0) alpha = 0;
		image.setAlpha(alpha);
		moveSimple();
	}

	@Override
	protected void myPaint(GameCanvas g) {
		if (image.getAlpha() == 0) {
			return;
		}
		g.rotate(angle_, mDrawX, mDrawY);
		// The image is drawn half its height up, so after the rotation it is centred vertically on
		// the draw point.
		g.drawImage(image, mDrawX, mDrawY - halfSize);
	}
}
