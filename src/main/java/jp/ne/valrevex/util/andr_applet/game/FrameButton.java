/*
 * Centred button that paints its content and then a rounded frame, in sMouseOverColor while the
 * mouse is over it and in the text colour otherwise. Constructors without coordinates place it at
 * 0,0; the text form pads by 20 by 10 with black text, and the image form adds no padding.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;

/**
 * フレームつきボタン
 *
 */
public class FrameButton extends SKMButton {
	public static final SKMFont sFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 18);
	public static final SKMColor sMouseOverColor = new SKMColor(240, 170, 120);

	public FrameButton(String text) {
		this(text, 0, 0, sFont);
	}

	public FrameButton(String text, SKMFont font) {
		this(text, 0, 0, font);
	}

	public FrameButton(String text, int centerX, int centerY) {
		this(text, centerX, centerY, sFont);
	}

	public FrameButton(String text, int centerX, int centerY, SKMFont font) {
		super(text, centerX, centerY, true, font, SKM.getGraphics());
		setPadSize(20, 10);
		setTextColor(SKMColor.BLACK);
		setDrawFrame(true);
		// Runs after setTextColor, so the frame colour is the black just set.
		setFrameColor(getTextSKMColor());
	}

	public FrameButton(SKMImage normalImage) {
		this(normalImage, 0, 0);
	}

	public FrameButton(SKMImage normalImage, int centerX, int centerY) {
		super(normalImage, centerX, centerY, true);
		setPadSize(0, 0);
	}

	@Override
	protected void myPaint(SKMGraphics g) {
		// Content is drawn first and the frame on top. The frame takes sMouseOverColor while the
		// mouse is over the button, otherwise the text colour.
		super.myPaint(g);
		g.setColor(mIsMouseOver ? sMouseOverColor : getTextSKMColor());
		paintRoundFrame(g);
	}
}
