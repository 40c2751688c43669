package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.GradientPaint;

/**
 * 背景・枠を持ったラベルです。<br>
 * 背景は明色から暗色へのグラデーションで塗られた角丸矩形です。<br>
 */
public class FramedLabel extends GameLayer {

	/** デフォルトフォント */
	public final static Font DEFAULT_FONT = new Font(Font.SERIF,Font.PLAIN,18);
	/** 枠の色のデフォルト値 */
	public final static Color2 DEFAULT_FRAME_COLOR = new Color2(140,140,140);

	/** このラベルが「枠付き」かどうかを示します。 */
	protected boolean withFrame;

	/** Gradient用明色 */
	protected Color2 lightColor;
	/** Gradient用暗色 */
	protected Color2 darkColor;

	/**
	 * コンストラクタです。<br>
	 * @param str メッセージ文字列
	 * @param x X座標
	 * @param y Y座標
	 */
	public FramedLabel(String str, int x,int y) {
		this(str,x,y,DEFAULT_FONT);
	}
	/**
	 * 明色と暗色のGradientでバックグラウンドを塗ります。<br>
	 * 押されている時や無効な時は暗い色を使用します。<br>
	 * @param g 描画対象
	 */
	protected void drawFrame(GameCanvas g) {
		Color2 lightColor = this.lightColor;
		Color2 darkColor = this.darkColor;
		// Pressed or disabled labels darken both gradient ends.
		if(this.pressed || (! this.enabled)) {
			lightColor = lightColor.darker();
			darkColor = darkColor.darker();
		}
		// The gradient runs vertically from the top margin edge down to the bottom margin edge.
		g.setGradient(new GradientPaint(
				this.x, this.y-this.marginY,lightColor,
				this.x, this.y + this.height + this.marginY,darkColor
				));
		// Margins extend the rectangle on every side, with a corner radius of 6.
		g.fillRoundRect(this.x-this.marginX, this.y-this.marginY, this.width + this.marginX*2, this.height + this.marginY*2, 6, 6);
		// Cleared so later drawing on this canvas is not filled with the gradient.
		g.setGradient(null);
	}

	@Override
	protected void paint(GameCanvas g) {
		if(this.withFrame) {
			drawFrame(g);
		}
		super.paint(g);
	}

	/**
	 * コンストラクタです。<br>
	 * @param str メッセージ文字列
	 * @param x X座標
	 * @param y Y座標
	 * @param font フォント指定
	 */
	public FramedLabel(String str,int x,int y,Font font) {
		super(str,x,y,true,font);
		this.setMargin(18,8);
		this.setBackgroundColor(Color2.BLACK);
		this.setBorderVisible(true);
		this.setBorderColor(DEFAULT_FRAME_COLOR);
		this.withFrame = true;

		lightColor = new Color2(255,240,240);
		darkColor = new Color2(180,180,180);
	}
	/**
	 * コンストラクタです。<br>
	 * 座標は(-100,-100)になります。<br>
	 * @param str メッセージ文字列
	 * @param font フォント指定
	 */
	public FramedLabel(String str,Font font) {
		// The default position is (-100,-100) until the caller moves the label.
		this(str,-100,-100,font);
	}
	/**
	 * メッセージ文字列の代わりに画像を渡すコンストラクタです。<br>
	 * この場合は枠付きになりません。<br>
	 * @param img 画像
	 */
	public FramedLabel(BitmapImage img,int x,int y) {
		// withFrame stays false and the margin is 0, so paint never draws the gradient frame.
		super(img,x,y,true);
		this.setMargin(0,0);
		this.setBorderColor(DEFAULT_FRAME_COLOR);

		lightColor = new Color2(255,240,240);
		darkColor = new Color2(180,180,180);
	}
}
