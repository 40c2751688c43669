package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.FlashString;

/**
 * 開始～待機～終了のアニメーションをする文字列を管理します。
 * @see FlashString
 *
 */
public class SKMFlashString extends FlashString {

	/**
	 * コンストラクタ
	 * @param m 文字列
	 * @param messageX メッセージ位置(X座標)
	 * @param messageY メッセージ位置(Y座標)
	 * @param messageFont フォント
	 * @param messageColor 描画色
	 */
	public SKMFlashString(String m, int messageX, int messageY
			, SKMFont messageFont, SKMColor messageColor) {
		// Unwraps the font and color into the types the superclass takes, so neither may be null.
		super(m, messageX, messageY, messageFont.getFont(), messageColor.getColor());
	}
	
	/**
	 * 影の色を設定
	 * @param c 影の色
	 */
	public void setShadowColor(SKMColor c) {
		setShadowColor(c.getColor());
	}

	/**
	 * 描画
	 * @param g 描画用グラフィックスクラス
	 */
	public void paint(SKMGraphics g) {
		// Draws with the canvas and paint held by g.
		paint(g.getCanvas(), g.getPaint());
	}
}
