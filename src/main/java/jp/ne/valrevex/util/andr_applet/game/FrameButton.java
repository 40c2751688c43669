package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.BitmapImage;

/**
 * フレームつきボタン
 *
 */
public class FrameButton extends SKMButton {
	public static final Font sFont = new Font(Font.SERIF, Font.BOLD, 18);
	public static final Color2 sMouseOverColor = new Color2(240, 170, 120);

	public FrameButton(String text) {
		this(text, 0, 0, sFont);
	}

	public FrameButton(String text, Font font) {
		this(text, 0, 0, font);
	}

	public FrameButton(String text, int centerX, int centerY) {
		this(text, centerX, centerY, sFont);
	}

	public FrameButton(String text, int centerX, int centerY, Font font) {
		// Passing true makes the text button centred on centerX and centerY.
		super(text, centerX, centerY, true, font, AppHolder.getCanvas());
		setPadSize(20, 10);
		setTextColor(Color2.BLACK);
		setDrawFrame(true);
		// The frame takes the text colour set just above, which is black.
		setFrameColor(getTextSKMColor());
	}

	public FrameButton(BitmapImage normalImage) {
		this(normalImage, 0, 0);
	}

	public FrameButton(BitmapImage normalImage, int centerX, int centerY) {
		// Image buttons get no padding around the image.
		super(normalImage, centerX, centerY, true);
		setPadSize(0, 0);
	}

	@Override
	protected void myPaint(GameCanvas g) {
		// Content is drawn first and the frame on top. The frame is orange while the mouse is over
		// the button, otherwise the text colour.
		super.myPaint(g);
		g.setColor(mIsMouseOver ? Color2.ORANGE : getTextSKMColor());
		paintRoundFrame(g);
	}
}
