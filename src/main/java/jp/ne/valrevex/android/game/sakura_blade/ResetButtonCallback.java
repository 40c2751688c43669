package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ClickListener;

/**
 * リセットボタン
 */
class ResetButtonCallback implements ClickListener
{
	/**
	 * 押下
	 */
	public void pressed()
	{
		// No state here; the manager does the reset.
		AppHolder.getGame().reset();
	}
}
