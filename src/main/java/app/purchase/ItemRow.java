package app.purchase;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * One product of the purchase list: the buy button (the product image with its price) on the
 * left, the name and the description lines beside it, and an optional extra button under them.
 * The row moves up by the list's scroll.
 */
class ItemRow extends GameLayer {
	private static final int BUTTON_X = 10;
	private static final int TEXT_X = 150;
	private Font nameFont;
	private Font textFont;
	private BitmapImage buttonImage;
	private String name;
	private String price;
	private ObjectList descLines;
	private GameLayer extra;
	private int scrollY;
	private boolean buttonPressed;
	private boolean active = true;

	ItemRow() {
		super((String) null, 0, 0, false, null);
	}

	public void setFonts(Font nameFont, Font textFont) {
		this.nameFont = nameFont;
		this.textFont = textFont;
	}

	public void setItem(BitmapImage buttonImage, String name, String price, ObjectList descLines, GameLayer extra) {
		this.buttonImage = buttonImage;
		this.name = name;
		this.price = price;
		this.descLines = descLines;
		this.extra = extra;
	}

	public void setScroll(int x, int y) {
		scrollY = y;
	}

	public void setButtonPressed(boolean buttonPressed) {
		this.buttonPressed = buttonPressed;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private int getTop() {
		return y - scrollY;
	}

	@Override
	public boolean handleTouch(double px, double py, boolean press, boolean testOnly) {
		return super.handleTouch(px, py + scrollY, press, testOnly);
	}

	/** A press on the buy button of an enabled row; the button shows pressed until release. */
	public boolean hitsBuyButton(double px, double py) {
		if (!active || !enabled || buttonImage == null) {
			return false;
		}
		int top = getTop() + BUTTON_X;
		buttonPressed = BUTTON_X <= px && px <= BUTTON_X + buttonImage.getWidth()
				&& top <= py && py <= top + buttonImage.getHeight();
		return buttonPressed;
	}

	/** A press on the extra button, which then acts. */
	public boolean consumesPress(double px, double py) {
		return active && extra != null && extra.handleClick(px, py);
	}

	@Override
	public void paint(GameCanvas g) {
		int top = getTop();
		if (extra != null) {
			extra.setPosition(TEXT_X, top + 100);
			extra.setVisible(active);
		}
		if (buttonImage != null) {
			g.drawImage(buttonImage, BUTTON_X, top + BUTTON_X);
			g.setFont(textFont);
			g.setColor(enabled && !buttonPressed ? Color2.WHITE : Color2.GRAY);
			g.drawCenteringString(price, BUTTON_X + buttonImage.getWidth() / 2,
					top + BUTTON_X + buttonImage.getHeight() / 2);
		}
		g.setColor(Color2.WHITE);
		g.setFont(nameFont);
		g.drawString(name, TEXT_X, top + 28);
		g.setFont(textFont);
		for (int i = 0; i < descLines.size(); i++) {
			g.drawString((String) descLines.get(i), TEXT_X, top + 52 + 18 * i);
		}
		if (extra != null && active) {
			extra.draw(g);
		}
		g.setColor(Color2.GRAY);
		g.drawLine(0, top + height - 1, width, top + height - 1);
	}
}
