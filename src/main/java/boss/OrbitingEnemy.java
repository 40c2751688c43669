package boss;

import enemy.Enemy;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.MathFuncs;

/**
 * A subtype of BladeBoss3, it moves toward the mine while two orbs
 * circle around it.
 *
 */
public class OrbitingEnemy extends BladeBoss3 {
	/**
	 * radius of the orbs' orbit.
	 */
	private final int orbitRadius = 180;
	/** left orb */
	private Enemy orbLeft;
	/** right orb */
	private Enemy orbRight;
	/** angle of the center of the orbit */
	private double orbitAngle;
	/** period of the orbit */
	private int orbitPeriod;
	/** if this enemy is activated or not */
	private boolean activated;
	/** speed for movements */
	private double cruiseSpeed;
	/** aim angle */
	private double aimAngle;

	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 */
	public OrbitingEnemy(final double x, final double y) {
		this(x, y, 1);
	}
	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 * @param s scale.
	 */
	public OrbitingEnemy(final double x, final double y, 
			final double s) {
		super(x, y, 17, 1, 0, s);
		clearBody();
		noGravity = true;
		mIsThroughBlock = true;
		setFlashing(true);
		cruiseSpeed = AppHolder.getRandom().nextInt(50) / 10.0 + 10;
		// Both orbs have this boss as parent and are added to the game as separate enemies.
		orbLeft = Enemy.create(x, y, 0, 0, 103, this, 20);
		orbRight = Enemy.create(x, y, 0, 0, 103, this, 20);
		AppHolder.getGame().addEnemy(orbLeft);
		AppHolder.getGame().addEnemy(orbRight);
		orbitAngle = getRadToMine();
		orbitPeriod = 50;
		if (difficulty == 0) {
			orbitPeriod = 100;
		}
	}

	@Override
	protected void deadAction() {
		super.deadAction();
		setSpeedXY(0, 0);
		// The orbs die together with the boss.
		orbLeft.die();
		orbRight.die();
	}

	@Override
	protected void myMove() {
		// The boss stays inert until first on screen. mCount restarts then, so orbit and decision
		// timing count from activation.
		if (!activated) {
			if (isOut()) {
				return;
			}
			activated = true;
			mCount = 0;
		}
		// Every 50 counts there is a 1 in 8 chance to stop. Otherwise it re-aims at the mine at
		// cruiseSpeed (10.0..14.9).
		if (mCount % 50 == 0) {
			if (AppHolder.getRandom().nextInt(8) == 0) {
				setSpeedXY(0, 0);
				mSpeed = 0;
			} else {
				aimAngle = getRadToMine();
				mSpeed = cruiseSpeed;
			}
		}
		//slow down little by little
		mSpeed -= 0.2;
		if (mSpeed < 0) {
			mSpeed = 0;
		}
		setSpeedByRadian(aimAngle, mSpeed);

		//change angle of orbit little by little
		orbitAngle += MathFuncs.getSignToRad(orbitAngle, aimAngle) * 0.01;

		//update orbs' pos
		double rad = orbitAngle + mCount * Math.PI / orbitPeriod;
		orbLeft.setXY(mRealX + Math.cos(rad) * orbitRadius, 
				mRealY + Math.sin(rad) * orbitRadius);
		rad = orbitAngle - mCount * Math.PI / orbitPeriod;
		orbRight.setXY(mRealX + Math.cos(rad) * orbitRadius, 
				mRealY + Math.sin(rad) * orbitRadius);
	}
}
