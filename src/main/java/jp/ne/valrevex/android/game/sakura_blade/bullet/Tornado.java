/*
 * A fire bullet whose vertical speed drops by 0.4 per frame while its horizontal speed grows
 * outward by 0.2.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/*
 * 竜巻弾
 */
public class Tornado extends FireBullet {

	/**
	 * コンストラクタ
	 */
	public Tornado(int x, int y, double rad, double speed, int type,
			GameCharacter shooter, int option) {
		super(x, y, rad, speed, type, shooter, option);
	}

	@Override
	protected void myMove() {
		mSpeedY = mSpeedY - 0.4;
		// Zero horizontal speed counts as rightward.
		if(mSpeedX < 0){
			mSpeedX = mSpeedX - 0.2;
		} else {
			mSpeedX = mSpeedX + 0.2;
		}
	}
}
