/*
 * Button callback that asks the global manager to reset when pressed.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.ui.ButtonCallback;

/**
 * リセットボタン
 */
class ResetButtonCallback implements ButtonCallback
{
	/**
	 * 押下
	 */
	public void pressed()
	{
		SKM.getManager().reset();
	}
}
