package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;

/**
 * ゲーム中の弾を定義します。<br>
 */
public abstract class ShotBullet extends GameObject {
	/** この弾のオーナーを示します。 */
	protected GameObject owner;
	/**
	 * 弾を作成します。<br>
	 * オーナーが指定されている場合、攻撃力にはオーナーのパワー倍率が掛けられます。<br>
	 * @param angle 角度
	 * @param speed 初動速度
	 * @param type オブジェクトタイプ
	 * @param power 攻撃力
	 * @param owner この弾のオーナー
	 */
	public ShotBullet(double x,double y, double angle,
			double speed,int type,int power,GameObject owner){
		// Bullets are tagged with the bullet type flag.
		super(x,y,type | MASK_TYPE_BULLET);
		this.mDeadCount = 32;
		// Damage is power times the owner's power rate, or 1.0 with no owner. For example, power
		// 10 at rate 1.5 gives 15.
		this.owner = owner;
		this.mSpeed = speed;
		setSpeedByRadian(angle,speed);
		// ショットの持つパワーとキャラクターのパワーを掛ける
		mDamage = DoubleUtil.toInt(power * (owner==null ? 1.0 : owner.getPowerRate()));
	}
	public static BitmapImage[][] frames = new BitmapImage[20][];
	
	@Override
	protected void deadAction(){
		// When dying, the bullet moves one last step and then stops.
		setXY(mX + mSpeedX,mY + mSpeedY);
		mSpeedY = 0;
		mSpeedX = 0;
	}

}
