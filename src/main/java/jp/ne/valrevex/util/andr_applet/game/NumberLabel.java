/*
 * Draws an integer right-aligned at offsetX plus its normal-size width, with a shrinking pop-up
 * after each change. setValue restarts the counter at 0 when the value differs and records whether
 * it rose, and countUp advances the counter by one up to maxCount. Until the counter is full, draw
 * enlarges the font by (maxCount − count) × 2 and picks the highlight or dim color. draw never
 * advances the counter, so the caller must call countUp repeatedly for the pop-up to settle.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * スコアのような数値を表示するためのクラスです。<br>
 * 数値が変わった時にはポップアップしながら変わっていく、というような表現ができます。<br>
 */
public class NumberLabel {
	/** 表示する値 */
	private int value;
	/** 座標 */
	private int offsetX, offsetY;
	private Font font;
	private Color2 normalColor, highlightColor,dimColor,shadowColor;
	private int maxCount,count;
	private boolean outlined,shadow,increasing;
	/**
	 * @return value を戻します。
	 */
	public int getValue(){
		return value;
	}
	/**
	 * 内部の「ポップアップ」に使用するカウンタをインクリメントします。<br>
	 */
	public void countUp(){
		if(count<maxCount) { count++; }
	}
	/**
	 * 画面に描画します。<br>
	 * @param g 描画対象
	 */
	public void draw(GameCanvas g) {
		g.setFont(font);
		String str = value+"";
		int fontSize = font.getSize();
		int charWidth = g.stringWidth(str);
		// px is the right edge at the base size, and subtracting the enlarged width keeps that
		// edge fixed. With an 18-point font and count 40, fs is 38, and with shadow on the text
		// also drops by 20.
		int px = offsetX + charWidth;
		Color2 color;
		int fs;
		if(count==maxCount){
			color = normalColor;
			fs = fontSize;
		}else{
			color = (increasing)?highlightColor:dimColor;
			fs = fontSize + (maxCount-count) * 2;
			g.setFont(new Font(font.getFontName(),Font.PLAIN,fs));
			charWidth = g.stringWidth(str);
		}
		if(outlined){
			if(shadow){
				g.drawRoundedString(str,px-charWidth,offsetY + (fs-fontSize),
						color,shadowColor,2);
			}else{
				g.drawRoundedString(str,px-charWidth,offsetY,color,shadowColor,2);
			}
		}else{
			g.setColor(color);
			if(shadow){
				g.drawString(str,px-charWidth,offsetY + (fs-fontSize));
			}else{
				g.drawString(str,px-charWidth,offsetY );
			}
		}
	}
	public void reset(){
		this.value = 0;
		// Because count equals maxCount, the next draw shows no pop-up.
		count = maxCount;
	}
	
	/**
	 * @param normalColor normalColor を設定。
	 */
	public void setNormalColor(Color2 normalColor) {
		this.normalColor = normalColor;
	}
	/**
	 * @param offsetX オフセットが指定されます。
	 */
	public void setOffset(int offsetX,int offsetY){
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	/**
	 * 影付き文字フラグをセットします。
	 * @param shadow
	 */
	public void setShadow(boolean shadow) {
		this.shadow = shadow;
	}
	/**
	 * 値をセットします。<br>
	 * 設定された数値が以前の値と異なる場合、内部カウンタはリセットされます。<br>
	 * @param value 値
	 */
	public void setValue(int value){
		if(this.value!=value) {
			count=0;
		}
		// Equal values leave count alone but set increasing to false; going from 100 to 120
		// chooses highlightColor, and going from 120 to 100 chooses dimColor.
		this.increasing = (this.value < value);
		this.value = value;
	}
	/**
	 * 値が増えた時に使用する色を設定します。<br>
	 * @param color カラー
	 */
	public void setHighlightColor(Color2 color){
		this.highlightColor = color;
	}
	/**
	 * @param color shadowColor を設定。
	 */
	public void setShadowColor(Color2 color) {
		this.shadowColor = color;
	}
	/**
	 * @param outlined 縁取り文字フラグをセットします。
	 */
	public void setOutlined(boolean outlined) {
		this.outlined = outlined;
	}
	public NumberLabel(int x,int y,Font f){
		this.offsetX = x;
		this.offsetY = y;
		this.font = f;
		this.maxCount = 50;
		this.count = 50;
		this.normalColor = Color2.LIGHT;
		this.highlightColor = Color2.ORANGE;
		this.dimColor = Color2.RED;
		this.shadowColor = Color2.BLACK;
	}
}
