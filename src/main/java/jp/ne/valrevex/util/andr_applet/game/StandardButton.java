/*
 * A GameLayer set up as an enabled button. Text buttons get an 18-size default font, margins of 16
 * and 8, and black text on the button background colour.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameLayer;

public class StandardButton extends GameLayer {
	private static final Font DEFAULT_FONT = new Font(18);

	public StandardButton(String text) {
		this(text, DEFAULT_FONT);
	}

	public StandardButton(String text, Font font) {
		super(text, -100, -100, true, font);

		setMargin(16, 8);
		setButtonStyle(true);
		setBackgroundColor(Color2.BUTTON_BACK);
		setTextColor(Color2.BLACK);
		setEnabled(true);
	}
	
	/**
	 * The text is drawn over the image; without an image it is a text button.
	 */
	public StandardButton(String text, BitmapImage image) {
		// Text styling is applied first; a non-null image then sets the button's size to the
		// image's width and height.
		this(text);
		if (image != null) {
			this.image = image;
			setSize(image.getWidth(), image.getHeight());
		}
	}

	/**
	 * Image-only buttons skip the margin and colour settings that the text constructors apply.
	 */
	public StandardButton(BitmapImage image){
		super(image);
		setButtonStyle(true);
		setEnabled(true);
	}

}
