package app.ending;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * A colour swatch of the colour settings page. The default button shows the character's own
 * colour, which the owner sets, inside a second frame.
 */
class ColorButton extends GameLayer {
	private Color2 buttonColor;
	private boolean defaultButton;

	public ColorButton(Color2 color) {
		super((String) null, 0, 0, true, null);
		buttonColor = color;
		setSize(40, 40);
	}

	public void setDefaultButton(boolean defaultButton) {
		this.defaultButton = defaultButton;
	}

	public Color2 getButtonColor() {
		return buttonColor;
	}

	public void setButtonColor(Color2 color) {
		buttonColor = color;
	}

	@Override
	protected void paint(GameCanvas g) {
		if (!visible || buttonColor == null) {
			return;
		}
		g.setColor(buttonColor);
		g.fillRect(x, y, width, height);
		g.setColor(Color2.WHITE);
		g.drawRect(x, y, width, height);
		if (defaultButton) {
			g.drawRect(x - 3, y - 3, width + 6, height + 6);
		}
	}
}
