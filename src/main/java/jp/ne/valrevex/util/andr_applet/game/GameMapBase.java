package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * A base class whose hooks do nothing. mBlocks stays null unless a subclass assigns it, so
 * getBlocks can return null.
 */
public class GameMapBase {
	protected SKMArray<Block> mBlocks;

	public void initResources() {
	}

	public void initStage(int stage) {
	}

	public SKMArray<Block> getBlocks() {
		return mBlocks;
	}

	public void move(int stage, int count) {
	}

	public void paintBeforeCamera(SKMGraphics g, int count) {
	}

	public void paint(SKMGraphics g, int count) {
	}

	public void paintCover(SKMGraphics g, int count) {
	}

	/**
	 * Overrides Object.finalize with an empty body, so no cleanup runs from it.
	 */
	@Override
	public void finalize() {
	}
}
