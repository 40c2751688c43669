/*
 * Base for a stage map, with empty hooks for resources, stage setup, per-frame movement and three
 * paint passes; mBlocks is never assigned here, so getBlocks returns null unless a subclass sets
 * it.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class GameMapBase {
	protected ObjectList mBlocks;

	public void initResources() {
	}

	public void initStage(int stage) {
	}

	public ObjectList getBlocks() {
		return mBlocks;
	}

	public void move(int stage, int count) {
	}

	public void paintBeforeCamera(GameCanvas g, int count) {
	}

	public void paint(GameCanvas g, int count) {
	}

	public void paintCover(GameCanvas g, int count) {
	}

	@Override
	public void finalize() {
	}
}
