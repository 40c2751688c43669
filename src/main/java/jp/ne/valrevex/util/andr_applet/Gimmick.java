package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.FlowString;

/**
 * セリフ表示のような文字列の横スクロールを制御するユーティリティクラスです。
 * 制御以外にも縁取りなどの機能も持っています。
 * @see FlowString
 */

public class Gimmick extends FlowString {
	
	/**
	 * コンストラクタ
	 */
	public Gimmick() {
		// Every constructor sets black after calling super, so text starts black whatever the
		// superclass default is.
		setColor(Color2.BLACK);
	}

	/**
	 * コンストラクタ
	 * 動きを制御しない場合に使用
	 * @deprecated
	 * @param font 描画フォント
	 * @param str 文字列
	 * @param g 描画用グラフィックスクラス
	 * @param x 動かすX座標
	 * @param y 動かすY座標
	 */
	@Deprecated
	public Gimmick(Font font, String str, GameCanvas g, int x, int y) {
		super(font.getFont(),str,g,x,y);
		setColor(Color2.BLACK);
	}
	/**
	 * コンストラクタ
	 * 動きを制御しない場合に使用
	 * @param font 描画フォント
	 * @param str 文字列
	 * @param isCentering 中央座標判定
	 * @param x 動かすX座標
	 * @param y 動かすY座標
	 */
	public Gimmick(Font font, String str, boolean isCentering, int x, int y) {
		// The shared canvas from AppHolder is passed only when centering is requested; otherwise the
		// superclass receives null.
		super(font.getFont(),str,isCentering ? AppHolder.getCanvas() : null,x,y);
		setColor(Color2.BLACK);
	}
	
	/**
	 * コンストラクタ
	 * @deprecated
	 * @param font 描画フォント
	 * @param str 文字列
	 * @param g 描画用グラフィックスクラス
	 * @param x 動かすX座標
	 * @param y 動かすY座標
	 * @param speed_x X座標速度
	 * @param speed_y Y座標速度
	 * @param move_max 移動量
	 */
	@Deprecated
	public Gimmick(Font font, String str, GameCanvas g, int x, int y, double speed_x, double speed_y, int move_max) {
		super(font.getFont(),str,g,x,y,speed_x,speed_y,move_max);
		setColor(Color2.BLACK);
	}
	/**
	 * コンストラクタ
	 * @param font 描画フォント
	 * @param str 文字列
	 * @param isCentering 中央座標判定
	 * @param x 動かすX座標
	 * @param y 動かすY座標
	 * @param speed_x X座標速度
	 * @param speed_y Y座標速度
	 * @param move_max 移動量
	 */
	public Gimmick(Font font, String str, boolean isCentering, int x, int y, double speed_x, double speed_y, int move_max) {
		// Same rule as the non-moving constructor: graphics are passed only when centering is
		// requested.
		super(font.getFont(),str,isCentering ? AppHolder.getCanvas() : null,x,y,speed_x,speed_y,move_max);
		setColor(Color2.BLACK);
	}
	
	/**
	 * X座標長さ取得
	 * @param g 描画用グラフィックスクラス
	 * @return X座標長さ
	 */
	public int getXLength(GameCanvas g) {
		// g is not used; the length comes from the superclass state.
		return getXLength();
	}
	
	/**
	 * 中央X座標取得
	 * @param g 描画用グラフィックスクラス
	 * @return 中央X座標
	 */
	public int getCenterX(GameCanvas g) {
		// g is not used here either.
		return getCenterX();
	}

	/**
	 * シェイドカラー設定
	 * @param color シェイドカラー
	 */
	public void setShadeColor(Color2 color) {
		setShadeColor(color.getColor());
	}
	
	/**
	 * 描画色設定
	 * @param color 描画色
	 */
	public void setColor(Color2 color) {
		setColor(color.getColor());
	}
	
	/**
	 * 描画色制限値設定
	 * @param color 描画色制限値
	 */
	public void setColorLim(Color2 color) {
		setColorLim(color.getColor());
	}
	
	/**
	 * フォント設定
	 * @param font フォント
	 */
	public void setFont(Font font) {
		setFont(font.getFont());
	}
	
	/**
	 * 文字色取得(SKM)
	 * @return 文字色
	 */
	public Color2 getSKMColor() {
		// Wraps the current color in a new Color2 on each call.
		return new Color2(getColor());
	}

	/**
	 * 描画
	 * @param g 描画用グラフィックスクラス
	 */
	public void paint(GameCanvas g) {
		paint(g.getCanvas(), g.getPaint());
	}
}
