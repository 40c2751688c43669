/*
 * An immortal hit area with energy 100 that copies followTarget's position every frame when one is
 * set. It kills itself when mCount equals lifetime exactly.
 */
package enemy;

import boss.ImmortalEnemy;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class TrackingShot extends ImmortalEnemy {
	private int killCount;
	private GameObject followTarget;
	
	public TrackingShot(double x, double y, int type, int w, int h, int lifetime, int damage, GameObject other, GameObject followTarget) {
		super(w, h, other);
		
		mType = type;
		setXY(x, y);
		mEnergy = 100;
		killCount = lifetime;
		mDamage = damage;
		
		this.followTarget = followTarget;
		
	}
	
	@Override
	protected void myMove() {
		if (null != followTarget) {
			setXY(followTarget.getX(), followTarget.getY());
		}
		if (mCount == killCount) {
			kill();
		}
	}

}
