/*
 * Spawns on a circle of radius distance around (x, y), then waits hidden and motionless for 50
 * frames. On frame 50 it re-centres on the current position of the object from getMine() and
 * becomes hittable. After that it spirals inward, turning 0.02 rad and shrinking its radius by 20
 * each frame until it dies at the centre.
 */
package enemy;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class DelayedOrb extends AngledShot {
	private int frameCount;
	private double targetX;
	private double targetY;
	private double remainingDistance;
	private double angle;

	public DelayedOrb(int x, int y, double rad, double distance, GameObject o) {
		super(0, 0, 0, 0, 101, o, 20);
		targetX = x;
		targetY = y;
		remainingDistance = distance;
		angle = rad;
		setXY(targetX + distance * Math.cos(rad), targetY + distance * Math.sin(rad));
		mIsThroughBlock = true;
		mBurstType = 6;
		mIsThroughAttack = true;
	}
	
	@Override
	protected void myMove() {
		frameCount++;
		// Example with distance 200: the radius is 180 on frame 50 and reaches 0 on frame 59, when
		// the orb dies.
		if (frameCount < 50) {return;} //50フレーム待機
		if (frameCount == 50) {		//標的座標確定
			GameObject t = AppHolder.getGame().getMine();
			targetX = t.getX();
			targetY = t.getY();
			mIsThroughAttack = false;
		}
		remainingDistance -= 20;	//だんだん小さく
		if (remainingDistance <= 0) {	//一定値到達後爆発する
			die();
			return;
		}
		angle += 0.02;	//回転
		setXY(targetX + remainingDistance * Math.cos(angle), targetY + remainingDistance * Math.sin(angle));
	}
	
	@Override
	protected void myPaint(GameCanvas g) {
		// Nothing is drawn during the 50-frame wait, so the orb only appears once it has locked
		// onto its centre.
		if (50 <= frameCount) {
			super.myPaint(g);
		}
	}

}
