package enemy;

import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * Ignores blocks and accelerates each frame: vertical speed falls by 0.40, and horizontal speed
 * grows by 0.20 in its current direction, with zero counting as rightward.
 */
public class GravityShot extends AngledShot {
	
	
	public GravityShot(double x, double y, double rad, double speed, int type, GameObject obj, int damage) {
		super(x, y, rad, speed, type, obj, damage);
		mIsThroughBlock = true;
	}

	@Override
	protected void myMove() {
		mSpeedY -= 0.40;
		if (mSpeedX < 0) {	//左に飛ばす
			mSpeedX -= 0.20;
		} else {	//右に飛ばす
			mSpeedX += 0.20;
		}
	}

}
