package jp.ne.valrevex.util.andr_applet;

/**
 * A label, image or button drawn over the game (ViewWidget geometry with the button behaviour of
 * BaseButton): sized from its text or image, hit within its margins, clicked through its listener.
 */
public class GameLayer extends ViewWidget {
	protected static final Font DEFAULT_LAYER_FONT = new Font(18);

	protected String label;
	protected BitmapImage image;
	/** Drawn instead of image while pressed. */
	protected BitmapImage effectImage;
	protected Font font;
	protected Color2 textColor = Color2.BLACK;
	protected Color2 backgroundColor;
	protected Color2 borderColor = new Color2(140, 140, 140);
	protected boolean borderVisible;
	/** Whether the background is filled as a button. */
	protected boolean buttonStyle;
	protected int cornerRadius = 6;
	/** Space around the text or image that still belongs to the layer. */
	protected int marginX, marginY;
	protected boolean pressed;
	protected boolean selected;
	protected boolean dimmed;
	protected ClickListener listener;

	/**
	 * @param isCenter whether x and y give the centre instead of the top left
	 * @param font null for the default font
	 */
	public GameLayer(String label, int x, int y, boolean isCenter, Font font) {
		this.label = label;
		this.font = (font == null) ? DEFAULT_LAYER_FONT : font;
		measure();
		if (isCenter) {
			setCenter(x, y);
		} else {
			setPosition(x, y);
		}
	}

	public GameLayer(BitmapImage image, int x, int y, boolean isCenter) {
		this.image = image;
		this.font = DEFAULT_LAYER_FONT;
		if (image != null) {
			setSize(image.getWidth(), image.getHeight());
		}
		if (isCenter) {
			setCenter(x, y);
		} else {
			setPosition(x, y);
		}
	}

	public GameLayer(String label) {
		this(label, 0, 0, false, null);
	}

	public GameLayer(BitmapImage image) {
		this(image, 0, 0, false);
	}

	/**
	 * Sizes the layer to its text with the font.
	 */
	protected void measure() {
		if (label == null) {
			return;
		}
		GameCanvas g = AppHolder.getCanvas();
		g.setFont(font);
		setSize(g.stringWidth(label), font.getSize());
	}

	public void setText(String label) {
		this.label = label;
		measure();
	}

	public void setFont(Font font) {
		this.font = font;
		measure();
	}

	public void setMargin(int marginX, int marginY) {
		this.marginX = marginX;
		this.marginY = marginY;
	}

	public void setTextColor(Color2 color) {
		textColor = color;
	}

	public Color2 getTextColor() {
		return textColor;
	}

	/**
	 * Fades the layer: its text, border and background colours take the alpha (0 to 255).
	 */
	public void setAlpha(int alpha) {
		textColor = new Color2(textColor.getRed(), textColor.getGreen(), textColor.getBlue(), alpha);
		borderColor = new Color2(borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue(), alpha);
		if (backgroundColor != null) {
			backgroundColor = new Color2(backgroundColor.getRed(), backgroundColor.getGreen(),
					backgroundColor.getBlue(), alpha);
		}
	}

	public void setBackgroundColor(Color2 color) {
		backgroundColor = color;
	}

	public void setBorderColor(Color2 color) {
		borderColor = color;
	}

	public void setBorderVisible(boolean visible) {
		borderVisible = visible;
	}

	public void setButtonStyle(boolean buttonStyle) {
		this.buttonStyle = buttonStyle;
	}

	public void setCornerRadius(int radius) {
		cornerRadius = radius;
	}

	public void setEffectImage(BitmapImage image) {
		effectImage = image;
	}

	public BitmapImage getImage() {
		return image;
	}

	public void setClickListener(ClickListener listener) {
		this.listener = listener;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	/** The width and height with both margins: the space the layer takes in a layout. */
	@Override
	public int getWidth() {
		return width + marginX * 2;
	}

	@Override
	public int getHeight() {
		return height + marginY * 2;
	}

	@Override
	public void setWidth(int width) {
		this.width = width - marginX * 2;
	}

	public int getCenterX() {
		return x + width / 2;
	}

	public int getCenterY() {
		return y + height / 2;
	}

	/**
	 * Whether the point lies on the visible, enabled layer, margins included (edges count).
	 * @param press a hit also presses the layer
	 */
	public boolean hitTest(double px, double py, boolean press) {
		return handleTouch(px, py, press, false);
	}

	public boolean hitTest(double px, double py) {
		return hitTest(px, py, true);
	}

	/**
	 * The area is getWidth wide from the left margin, so a subclass's wider getWidth (a check
	 * box's image beside its text) is hit too.
	 * @param press a hit also presses the layer (not with testOnly)
	 * @param testOnly tests the area alone, whether the layer is shown and enabled or not
	 */
	public boolean handleTouch(double px, double py, boolean press, boolean testOnly) {
		boolean hit = (testOnly || (enabled && visible))
				&& (x - marginX <= px) && (px <= x - marginX + getWidth())
				&& (y - marginY <= py) && (py <= y + height + marginY);
		if (!testOnly && press && hit) {
			pressed = true;
		}
		return hit;
	}

	/**
	 * Clicks the layer when the point hits it.
	 * @return whether it was hit
	 */
	public boolean handleClick(double px, double py) {
		if (hitTest(px, py, false)) {
			performClick();
			return true;
		}
		return false;
	}

	public void performClick() {
		refreshImage();
		if (listener != null) {
			listener.pressed();
		}
	}

	/**
	 * Called on each click before the listener, to change the image.
	 */
	public void refreshImage() {
	}

	/**
	 * Steps the layer's animation once a frame.
	 */
	public void update() {
	}

	/**
	 * Gives the layers the widest width among them, at least minWidth.
	 * @return the width set
	 */
	public static int unifyWidth(int minWidth, GameLayer... layers) {
		int maxWidth = minWidth;
		for (GameLayer layer : layers) {
			if (maxWidth < layer.width) {
				maxWidth = layer.width;
			}
		}
		for (GameLayer layer : layers) {
			layer.width = maxWidth;
		}
		return maxWidth;
	}

	@Override
	protected void drawContent(GameCanvas g) {
		// Checked here, so that a subclass's own paint is skipped too while hidden.
		if (visible) {
			paint(g);
		}
	}

	/**
	 * Draws the background, the image or the text, and the border.
	 */
	protected void paint(GameCanvas g) {
		if (buttonStyle && backgroundColor != null) {
			g.setColor(pressed || !enabled ? backgroundColor.darker() : backgroundColor);
			g.fillRoundRect(x - marginX, y - marginY, width + marginX * 2, height + marginY * 2, cornerRadius, cornerRadius);
		}
		if (image != null) {
			g.drawImage((pressed && effectImage != null) ? effectImage : image, x, y);
		}
		if (label != null) {
			g.setFont(font);
			g.setColor(textColor);
			g.drawCenteringString(label, x + width / 2, y + height / 2);
		}
		if (borderVisible) {
			g.setColor(borderColor);
			drawBorder(g);
		}
	}

	/**
	 * Outlines the layer with its margins in the canvas's current colour.
	 */
	protected void drawBorder(GameCanvas g) {
		g.drawRoundRect(x - marginX, y - marginY, width + marginX * 2, height + marginY * 2, cornerRadius, cornerRadius);
	}
}
