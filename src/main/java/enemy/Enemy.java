/*
 * Serves as the base class for enemy shots and holds a factory that maps bullet type codes to
 * subclasses. It sets shared defaults: burst type 6, a 20-tick death and a 200-tick off-screen
 * grace period. It keeps a shot's velocity through the base death hook so the shot drifts until
 * the first death tick. Bombs and type-7 shots ignore hits in either direction.
 */
package enemy;

import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.ShotBullet;

// 敵弾の基底クラス

public abstract class Enemy extends ShotBullet {

	protected boolean solid;
	protected boolean visible;

	/**
	 * isOut reports false for this many ticks; the default is 200.
	 */
	protected int outTime;

	public Enemy(double x, double y, double aMoveX, double aMoveY, int bulletType, int attackType, GameObject orb) {
		super(x, y, aMoveX, aMoveY, bulletType, attackType, orb);
		mBurstType = 6;
		mDeadCount = 20;
		outTime = 200;
		solid = false;
		visible = true;
	}

	/**
	 * Codes 101 to 119 each map to a subclass, and several codes share a class (101, 103 and 113
	 * all give AngledShot). Any other code returns null, so callers must check the result.
	 */
	public static Enemy create(double x, double y, double aMoveX, double aMoveY, int aBulletType, GameObject aOrb,
			int attackType) {
		Enemy newone = null;
		switch (aBulletType) {
		case 101:
			newone = new AngledShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 102:
			newone = new GravityShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 103:
			newone = new AngledShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 104:
			newone = new DelayedAimShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 105:
			newone = new AcceleratingShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 106:
			newone = new FallingShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 107:
			newone = new StickyShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 108:
			newone = new SpinningBlade(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 109:
			newone = new SpinningBurstShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 110:
			newone = new ExplosiveShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 111:
			newone = new SpinningBurstShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 112:
			newone = new BurstAimShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 113:
			newone = new AngledShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 114:
			newone = new SpinningBlade(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 115:
			newone = new Spinner(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 116:
			newone = new HomingMissile(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 117:
			newone = new FadingShot(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 118:
			newone = new BigFireBoss(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		case 119:
			newone = new Orbiter(x, y, aMoveX, aMoveY, aBulletType, aOrb, attackType);
			break;
		default:
			break;
		}
		return newone;
	}

	public boolean isSolid() {
		return solid;
	}

	public boolean isVisible2() {
		return visible;
	}

	@Override
	protected void deadAction() {
		// Velocity is saved before the super call and restored after it, which undoes any change
		// super.deadAction makes to speed.
		double speedX = mSpeedX;
		double speedY = mSpeedY;
		super.deadAction();
		mSpeedX = speedX;
		mSpeedY = speedY;
	}

	@Override
	protected void deadMove() {
		super.deadMove();
		// When mCount is 1 during death, the velocity kept by deadAction is zeroed and the shot
		// stops.
		if (mCount == 1) {
			setSpeedXY(0, 0);
		}
	}

	@Override
	public boolean isAttacked(GameObject attacker) {
		// 爆弾と種類7の弾は当たり判定を持たない
		if (attacker instanceof Bomb || this instanceof Bomb ||
				attacker.getBulletType() == 7 || getBulletType() == 7) {
			return false;
		} else {
			return super.isAttacked(attacker);
		}
	}

	@Override
	public boolean isOut() {
		// With the default outTime of 200, a shot at mCount 150 that has left the screen is still
		// kept.
		if (mCount < outTime) {
			return false;
		}

		return super.isOut();
	}

}
