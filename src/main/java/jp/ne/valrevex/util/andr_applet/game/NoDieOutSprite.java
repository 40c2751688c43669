package jp.ne.valrevex.util.andr_applet.game;

/**
 * 画面から出ても消えないキャラクタです。<br>
 */
public abstract class NoDieOutSprite extends GameObject {
	/**
	 * Hits are ignored unless a subclass overrides this.
	 */
	protected void onHit(GameObject obj) {}
	/**
	 * オブジェクトを作成します。
	 * @param x 座標
	 * @param y 座標
	 * @param type オブジェクトタイプ
	 */
	public NoDieOutSprite(double x,double y,int type){
		// 種別にブロックのフラグを付加する
		super(x,y,type | MASK_TYPE_BLOCK);
		// This flag keeps the object alive after it leaves the screen.
		this.mIsNotDieOut = true;
	}
	private static int defaultLife = 30;
	/**
	 * デフォルトの寿命を返します。<br>
	 * @return defaultLife
	 */
	public static int getDefaultLife() {
		return defaultLife;
	}
}
