package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * 選択可能なボタンなどに使うラベルです。<br>
 */
public class HighlightLabel extends GameLayer {

	/**
	 * 標準のメッセージとします。<br>
	 * @param str 文字列
	 */
	public HighlightLabel(String str) {
		// Placed at (0,0) with the default font.
		this(str,0,0,DEFAULT_FONT);
	}
	
	/**
	 * 指定されたフォントを使用してメッセージを構築します。<br>
	 * @param str 文字列
	 * @param font フォント
	 */
	public HighlightLabel(String str,Font font) {
		this(str,0,0,font);
	}
	
	/**
	 * 指定されたフォントと座標を使用してメッセージ画面要素を構築します。<br>
	 * @param str 文字列
	 * @param x X座標
	 * @param y Y座標
	 * @param font フォント
	 */
	public HighlightLabel(String str,int x,int y,Font font) {
		super(str,x,y,true,font);
		// The border takes the text color at construction time.
		setMargin(20,10);
		setBackgroundColor(Color2.BLACK);
		// White text and border: the layer's default text color, black, is lost on a black ground.
		setTextColor(Color2.WHITE);
		setBorderVisible(true);
		// 枠の色に文字色を使用
		setBorderColor(getTextColor());
	}

	/**
	 * 選択中は強調色、それ以外は文字色で枠を描画します。
	 */
	@Override
	protected void paint(GameCanvas g) {
		// The border is drawn after the base paint so it lies on top. It switches to the highlight
		// color while selected.
		super.paint(g);
		g.setColor(selected ? HIGHLIGHT_COLOR : getTextColor());
		drawBorder(g);
	}
	/** デフォルトフォント */
	public final static Font DEFAULT_FONT = new Font(Font.SERIF,Font.PLAIN,18);
	/** ハイライトの色のデフォルト値 */
	public final static Color2 HIGHLIGHT_COLOR = new Color2(240,170,120);

}
