/*
 * Centred button that, for text, paints a vertical-gradient rounded rectangle behind the label and
 * a grey frame around it. The image constructor sets no padding and leaves mIsDrawBackground
 * false, so image buttons paint only what SKMButton draws.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMLinearGradient;

/**
 * 背景つき 中央ボタン
 *
 */
public class CButton extends SKMButton {
	public static final SKMFont sFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 18);
	public static final SKMColor sFrameColor = new SKMColor(140, 140, 140);
	private boolean mIsDrawBackground;

	/**
	 * 中央ボタンを生成します.
	 * centeringのtrueのときに使ってください。
	 * @param text テキスト
	 * @param centerX 中央X	 x + width / 2
	 * @param centerY	中央Y y + height / 2
	 * @param g 使わない
	 * @deprecated
	 */
	@Deprecated
	public CButton(String text, int centerX, int centerY, SKMGraphics g) {
		this(text, centerX, centerY, sFont);
	}

	public CButton(String text, int centerX, int centerY) {
		this(text, centerX, centerY, sFont);
	}

	public CButton(String text, int centerX, int centerY, SKMFont font) {
		super(text, centerX, centerY, true, font, SKM.getGraphics());
		setPadSize(20, 10);
		setTextColor(SKMColor.BLACK);
		setDrawFrame(true);
		setFrameColor(sFrameColor);
		mIsDrawBackground = true;
	}

	public CButton(SKMImage normalImage, int centerX, int centerY) {
		super(normalImage, centerX, centerY, true);
		setPadSize(0, 0);
	}

	public void setDrawBackground(boolean f) {
		mIsDrawBackground = f;
	}

	@Override
	public void myPaint(SKMGraphics g) {
		if (mIsDrawBackground) {
			SKMColor upColor = new SKMColor(255, 240, 240);
			SKMColor downColor = new SKMColor(180, 180, 180);
			// While the button is pressed, both gradient ends are darkened to show the press.
			if (mIsPressed) {
				upColor = upColor.darker();
				downColor = downColor.darker();
			}
			SKMLinearGradient lg = new SKMLinearGradient(mX, mY - mPadH, upColor, mX, mY + mHeight + mPadH, downColor);
			g.setGradient(lg);
			// The fill spans the padded area: with pads 20 and 10 and a label 80 by 20, it is 120
			// by 40 starting at (mX - 20, mY - 10).
			g.fillRoundRect(mX - mPadW, mY - mPadH, mWidth + mPadW * 2, mHeight + mPadH * 2, 6, 6);
			// Null is passed after the fill so the gradient applies only to this background.
			g.setGradient(null);
		}
		// Content is painted after the background, so it stays on top.
		super.myPaint(g);
	}
}
