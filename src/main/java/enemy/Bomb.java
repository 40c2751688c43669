/*
 * Steers a bomb toward a target each tick and detonates it on tick 25. The constructor credits the
 * bomb to the game's player ship and sets a one-tick death with burst type 0. die() then widens
 * the bomb and switches to a 20-tick, type-6 burst before the base death runs.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 対象に向かって進む爆弾

public class Bomb extends Enemy {
	private double angle_;
	private GameObject target;
	private BitmapImage image;

	public Bomb(int x, int y, double angle, double speed, GameObject target) {
		super(x, y, angle, speed, 1, 1, 
				AppHolder.getGame().getMine());
		angle_ = angle;
		this.target = target;
		SakuraBladeScene scene = (SakuraBladeScene)AppHolder.getGame();
		int mineNumber = scene.getMineNumber();
		if (target instanceof Mine) {
			image = new BitmapImage(ResourceIds.resBomb);
		} else {
			image = new BitmapImage(mineNumber == 0 ? ResourceIds.resBomb : ResourceIds.resBomb2);// 仕掛け爆弾(2種類画像ある)
		}
		// All four extents are half the image width, so the hit box and drawn size match.
		mSizeW = mSizeH = mMaxW = mMaxH = image.getWidth() / 2;
		mDeadCount = 1;
		mBurstType = 0;
		mIsNotDieOut = true;
	}

	@Override
	public void die() {
		// Only the width triples, so the blast area widens sideways when the bomb dies.
		mSizeW *= 3;
		mDeadCount = 20;
		mBurstType = 6;
		super.die();
	}

	@Override
	protected void myMove() {
		if (mCount == 25) {
			die();
		} else {
			// The heading is recomputed every tick toward the target's current position at a
			// constant mSpeed; angle_, used for drawing, stays the launch angle.
			double radian = getRad(target);
			setSpeedByRadian(radian, mSpeed);
		}
	}

	@Override
	protected void myPaint(GameCanvas g) {
		g.rotate(angle_, mDrawX, mDrawY);
		g.drawImage(image, mDrawX, mDrawY);
	}

}
