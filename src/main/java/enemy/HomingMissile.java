/*
 * Flies a missile that coasts, snaps its heading toward the player's ship at mCount 60, then turns
 * toward it a little each tick while speeding up to a cap that depends on difficulty. Hitting a
 * block kills it, and its death uses a white burst.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 誘導ミサイル

public class HomingMissile extends Enemy {
	private double angle_;
	private double accel;
	private double max_speed;


	public HomingMissile(double x, double y, double angle, double speed, int bulletType, GameObject orb, int attackType) {
		super(x, y, angle, speed, bulletType, 1, orb);
		angle_ = angle;
		mImages = ResourceHolder.getInstance().loadImages(ResourceIds.resMissile, 0, 0, 200, 200);
		// The random start count staggers the animation and shifts when mCount reaches 60. If it
		// starts above 60, the heading snap is skipped.
		mCount = AppHolder.getRandom().nextInt(mImages[0].length * 2);
		mSizeW = mImages[0][0].getWidth();
		mSizeH = mImages[0][0].getHeight();
		mMaxW = mMaxH = 60;
		mBurstType = 6;
		mDeadCount = 100;
		accel = 0.5;
		max_speed = 20 + 13;
		SakuraBladeScene scene = (SakuraBladeScene)AppHolder.getGame();
		// Difficulty 0 gives 0.4 acceleration with a cap of 30, and 2 gives 0.7 with 40; any other
		// value keeps 0.5 and 33.
		switch (scene.getDifficulty()) {
		case 0:
			accel = 0.8 / 2;
			max_speed = 20 + 10;
			break;
		case 2:
			accel = 1.4 / 2;
			max_speed = 20 + 20;
			break;
		}
	}

	@Override
	protected void burst(GameCanvas g) {
		whiteBurst(g, mCount);
	}

	@Override
	public int isAttackBlocks(ObjectList blocks) {
		int blockIndex = super.isAttackBlocks(blocks);
		if (blockIndex != -1) {
			die();
		}
		return blockIndex;
	}

	@Override
	protected void myMove() {
		if (mCount == 60) {
			angle_ = getRadToMine();
		} else if (60 < mCount) {
			// 自機の方へ少しずつ向きを変えながら加速する
			angle_ += 0.015 * MathFuncs.getSignToRad(angle_, getRadToMine());
			// The check happens before adding, so speed can pass the cap by less than one accel
			// step.
			if (mSpeed < max_speed) {
				mSpeed += accel;
			}
			setSpeedByRadian(angle_, mSpeed);
		}
	}

	@Override
	protected void myPaint(GameCanvas g) {
		// Only the first half of the frames is used, each shown for two ticks.
		g.drawImage(mImages[0][DoubleUtil.toInt(mCount / 2) % (mImages[0].length / 2)], mDrawX, mDrawY);
	}
}
