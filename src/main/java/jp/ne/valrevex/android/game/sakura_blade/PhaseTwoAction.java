/*
 * When pressed, casts the current game to SakuraBladeScene and asks that scene for action 2.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ClickListener;

class PhaseTwoAction implements ClickListener {
	@Override
	public void pressed() {
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		scene.requestAction(2);
	}
}
