/*
 * Projectile tagged with type bit 0x8000 and launched along an angle at a given speed; its damage
 * scales with the shooter's power rate, or 1.0 without a shooter.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public class Bullet extends GameCharacter {
	public static SKMImage[][] sImages = new SKMImage[20][];
	protected int mOption;
	protected GameCharacter mShooter;

	public Bullet(double x, double y, double rad, double speed, int type, int damage, GameCharacter shooter) {
		super(x, y, type | 0x8000);
		mDeadCount = 32;

		mShooter = shooter;
		mSpeed = speed;
		setSpeedByRadian(rad, speed);
		mDamage = SKMUtil.toInt((shooter == null ? 1.0 : shooter.getPowerRate()) * damage);
	}

	@Override
	protected void deadAction() {
		// Takes one more step from the int position, then stops.
		setXY(mX + mSpeedX, mY + mSpeedY);
		mSpeedX = mSpeedY = 0;
	}

	public final int getOption() {
		return mOption;
	}
}
