/*
 * A shot that slows by 0.80 per frame until it stops, then resets to speed 15, aims at the mine
 * object and enters phase 1. In phase 1, every 10 frames it gains 1.0 speed and turns up to 0.25
 * rad toward the mine. Hitting a solid block does not end it: isAttackBlocks restores its state
 * and reports no hit.
 */
package enemy;

import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import app.game.SolidBlock;

public class StickyShot extends AngledShot {	
	private double lockedAngle;
	private int startCount;
	
	public StickyShot(double x, double y, double rad, double speed, int type, GameObject obj, int damage) {
		super(x, y, rad, speed, type, obj, damage);
		lockedAngle = rad;
		// Start of the 30-frame wait used when the shot is created with speed 0.
		startCount = mCount;
		mIsThroughBlock = (type == 114);
	}
	
	@Override
	public int isAttackBlocks(ObjectList list) {
		int count = mCount;
		double x = mRealX;
		double y = mRealY;
		double vx = mSpeedX;
		double vy = mSpeedY;
		
		// Count, position and speed are saved first so that changes the superclass makes on a hit
		// can be undone for solid blocks.
		int blockNumber = super.isAttackBlocks(list);

		if (blockNumber != -1) {
			SolidBlock block = (SolidBlock) list.get(blockNumber);
			if (block.isSolid() ) {
				alive();
				setXY(x, y);
				setSpeedXY(vx, vy);
				mCount = count;

				blockNumber = -1;
			}
		}
		
		return blockNumber;
	}
	
	@Override
	protected void myMove() {
		if (mPhase == 0) {
			// Exactly 0 only occurs for a shot created at rest, since the slowing branch resets
			// speed to 15. Such a shot waits 30 frames, takes aim on the 30th, then switches
			// phase.
			if (mSpeed == 0.0) {
				if (30 >= (mCount - startCount) ) {
					if (30 == (mCount - startCount) ) {
						lockedAngle = getRadToMine();
					}
					return;
				} else {
					mPhase = 1;
					mCount = 0;
					return;
				}
			}
			mSpeed -= 0.80;
			// Example: starting at speed 8, the speed reaches 0 after 10 frames.
			if (mSpeed <= 0.0) {
				mSpeed = 15.0;
				setSpeedXY(0, 0);
				lockedAngle = getRadToMine();
				mPhase = 1;
				mCount = 0;
				return;
			}
		} else if (mPhase == 1){
			if (mCount % 10 != 0) {
				return;
			}
			mSpeed += 1.0;
			double dest = getRadToMine();
			lockedAngle += 0.25 * MathFuncs.getSignToRad(lockedAngle, dest);
			// Within 0.25 rad it snaps to the exact direction, so it doesn't overshoot back and
			// forth.
			if (Math.abs(dest - lockedAngle) < 0.25) {
				lockedAngle = dest;
			}
		} else {
			return;
		}
		setSpeedByRadian(lockedAngle, mSpeed);
	}
}
