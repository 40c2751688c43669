/*
 * Button callback that switches the global manager to phase 2 when pressed.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.ui.ButtonCallback;

/**
 * リトライボタン
 */
class RetryButtonCallback implements ButtonCallback
{
	/**
	 * 押下
	 */
	public void pressed()
	{
		SKM.getManager().setPhase(2);
	}
}
