/*
 * Drives an enemy that faces the mine on every move tick, cycles an idle body shape, and fires
 * aimed bullets in bursts. Firing happens only while the mine is within half the draw width
 * horizontally and the tick lies in the first mShotFreq * 5 counts of each shotInterval window.
 * Difficulty sets the window length and base bullet speed in the constructor, and moveHead pins
 * the head to the face point.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * A subtype of BladeBoss3, it shoots aiming bullets.
 *
 */
public class AimShooter extends BladeBoss3 {
	/**
	 * body shape for idle.
	 */
	private int[][][] idleAnim = {
			{{-33, -20, -12, -11, 0, 0, 0, 11, 12, 20, 33},
					{8, 18, -3, 7, 20, 20, 15, 7, -3, 18, 8}},
					{{-28, -18, -18, -14, 0, 0, 0, 14, 18, 18, 28},
						{-2, 13, -2, 9, 20, 20, 15, 9, -2, 13, -2}},
						{{-33, -20, -12, -11, 0, 0, 0, 11, 12, 20, 33},
							{8, 18, -3, 7, 20, 20, 15, 7, -3, 18, 8}}
	};
	/** frequency of bullet shot. */
	private int shotInterval;
	/** base speed of bullets. */
	private double bulletSpeed;

	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 */
	public AimShooter(final double x, final double y) {
		this(x, y, 1);
	}
	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 * @param s scale.
	 */
	public AimShooter(final double x, final double y, final double s) {
		super(x, y, 18, /*type*/3, /*BladeEnemy part size*/2, s);
		setShotInfo(10, 15);
		mBulletType = 109;
		setFlashing(true);
		gravity = 0.5;
		shotInterval = 280;
		bulletSpeed = 22;
		// Difficulty 1 keeps the defaults set just above (280 and 22), so only 0 and 2 override
		// them.
		switch (difficulty) {
		case 0:
			shotInterval = 410;
			bulletSpeed = 15;
			break;
		case 1:
			break;
		case 2:
			shotInterval = 170;
			bulletSpeed = 26;
			break;
		default:
			break;
		}
	}

	@Override
	protected void myMove() {
		super.myMove();
		final GameObject mine = AppHolder.getGame().getMine();
		mIsDirRight = mX < mine.getX();
		animateBody(idleAnim, mCount, 140, true);
		// The burst window repeats with the count, so with shotInterval 280 the enemy may fire at
		// counts 0 to mShotFreq * 5 - 1, then 280 onward, and so on.
		if (Math.abs(mX - mine.getX())
				< AppHolder.getGame().getDrawWidth() / 2
				&& mCount % shotInterval < mShotFreq * 5) {
			final RandomTool rand = AppHolder.getRandom();
			// Each shot's speed is the difficulty base plus nextInt(10), so every bullet in a
			// burst may differ.
			mBulletSpeed = bulletSpeed + rand.nextInt(10);
			final double a = getRadToMine() 
					+ rand.nextSignInt(20) * 0.017453292519943295;
			// The fire sound plays only when shotByRadian reports that a bullet was created.
			if (shotByRadian(DoubleUtil.toInt(getFaceX()), 
					DoubleUtil.toInt(getFaceY()), a)) {
				AppHolder.getGame().playSound("fire");
			}
		}
	}
	@Override
	protected void moveHead() {
		head.setXY(getFaceX(), getFaceY());
	}
}
