package jp.ne.valrevex.util.andr_applet.game.ui;

import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * A button shown above or below the game for a while (GameScene2's top and bottom buttons).
 */
public abstract class UiButton {
	public abstract void update();

	/**
	 * @return whether the button has ended and is to be removed
	 */
	public abstract boolean isDone();

	public abstract void draw(GameCanvas g);

	/**
	 * Releases the button's resources.
	 */
	public void finalize() {
	}
}
