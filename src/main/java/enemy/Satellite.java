/*
 * Runs a satellite enemy through a phase machine while an ImmortalEnemy shield follows it and is
 * killed with it. Phase 1, entered from the constructor and after orbiting, flies straight from an
 * anchor toward where the player's ship was. Once it passes far enough beyond the ship, phase 2
 * arms the head and slows down, then phase 3 dashes at the ship at speed 40. orbit() instead holds
 * it on a circle around the ship in phase 0 until mCount equals mode.
 */
package enemy;

import boss.BladeBoss3;
import boss.ImmortalEnemy;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// サテライト敵

public class Satellite extends BladeBoss3 {
	private double orbitAngle;
	private double speed;
	private double orbitRadius;
	private GameObject target;
	/**
	 * mode has two roles: it is the count that ends phase 0, and a value of 0 makes phase 2
	 * collide with blocks and lets phase 3 be removed at 100 ticks rather than 240.
	 */
	private int mode;
	private double anchorX;
	private double anchorY;
	private double fixedAngle;

	private ImmortalEnemy shield;

	public Satellite(double x, double y) {
		super(x, y, 23, 1, 0, 1.5);
		mImages = ResourceHolder.getInstance().loadImages(ResourceIds.resMissile, 0, 0, 200, 200);
		mSizeW = mImages[0][0].getWidth();
		mSizeH = mImages[0][0].getHeight();
		mBurstType = 6;
		mDeadCount = 100;
		mScore = 0;
		speed = 30;
		guarding  = true;
		mIsThroughBlock = true;
		shield = new ImmortalEnemy(0, 120, this);
		AppHolder.getGame().addEnemy(shield);
		mCount = AppHolder.getRandom().nextInt(mImages[0].length * 2);
		target = AppHolder.getGame().getMine();
		// This call comes last because mySetPhase(1) reads speed and the current position, which
		// are set above.
		setPhase(1);
	}

	@Override
	protected void burst(GameCanvas g) {
		whiteBurst(g, mCount);
	}

	@Override
	protected void deadAction() {
		super.deadAction();
		shield.kill();
	}

	@Override
	public int isAttackBlocks(ObjectList blocks) {
		int blockIndex = super.isAttackBlocks(blocks);
		// A block hit is only possible when the satellite does not pass through blocks, which
		// happens in phase 2 with mode 0.
		if (blockIndex != -1) {
			setSpeedXY(0, 0);
			head.die();
			effects.clear();
		}
		return blockIndex;
	}

	@Override
	public void move(ObjectList blocks) {
		super.move(blocks);
		shield.setXY(mRealX, mRealY);
	}

	@Override
	protected void myMove() {
		switch (mPhase) {
		case 0:
			// orbitAngle does not change here, so the satellite holds a fixed offset from the ship
			// as the ship moves.
			setXY(target.getX() + orbitRadius * Math.cos(orbitAngle), target.getY() + orbitRadius * Math.sin(orbitAngle));
			if (mCount == mode) {
				setPhase(1);
			}
			break;
		case 1: {
			GameObject mine = AppHolder.getGame().getMine();
			// The trigger fires when the satellite's distance measure from the anchor exceeds the
			// ship's by more than 4,000,000.
			double distDiff = getDistance2(anchorX, anchorY, mX, mY) - getDistance2(anchorX, anchorY, mine.getX(), mine.getY());
			if (4000000 < distDiff) {
				shield.setMaxW(120);
				setSpeedXY(0, 0);
				AppHolder.getGame().playSound("biribiri");
				head.setThroughAttack(true);// 頭主砲を攻撃判定にする
				head.setAlpha(0);
				setPhase(2);
			}
			break;
		}
		case 2:
			if (mCount == 50) {
				setSpeedByRadian(getRadToMine(), 40);
				setPhase(3);
			} else {
				// Starting from 30 after the constructor or 40 after orbit, speed drops by 0.4 per
				// tick until the dash.
				speed -= 0.4;
				setSpeedByRadian(fixedAngle, speed);
			}
			break;
		case 3:
			if (mode == 0) {
				if (mCount == 100) {
					mIsNotDieOut = false;
				}
			} else {
				if (mCount == 240) {
					mIsNotDieOut = false;
				}
			}
			break;
		}
	}

	@Override
	protected void myPaint(GameCanvas g) {
		int frame = DoubleUtil.toInt(mCount / 2) % (mImages[0].length / 2);
		if (mPhase != 1) {
			// Outside phase 1, the second half of the frames is used.
			frame += mImages[0].length / 2;
		}
		g.drawImage(mImages[0][frame], mDrawX, mDrawY);
	}

	@Override
	protected void mySetPhase(int phase) {
		if (phase == 1) {
			fixedAngle = getRadToMine();
			setSpeedByRadian(fixedAngle, speed);
			anchorX = mX;
			anchorY = mY;
		} else if (phase == 2) {
			if (mode == 0) {
				mIsThroughBlock = false;
			}
		}
	}

	@Override
	protected void moveHead() {
		head.setXY(mRealX, mRealY);
	}

	public void orbit(int aMode, double angle, double aRadius) {
		mode = aMode;
		orbitAngle = angle;
		orbitRadius = aRadius;
		// Speed 40 makes the next phase-1 flight faster than the 30 set by the constructor.
		speed = 40;
		setXY(target.getX() + orbitRadius * Math.cos(orbitAngle), target.getY() + orbitRadius * Math.sin(orbitAngle));
		setSpeedXY(0, 0);
		setPhase(0);
	}

}
