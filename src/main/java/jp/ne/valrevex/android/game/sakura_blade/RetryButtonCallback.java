package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ClickListener;

/**
 * リトライボタン
 */
class RetryButtonCallback implements ClickListener
{
	/**
	 * 押下
	 */
	public void pressed()
	{
		// The number 2 must match the manager's phase numbering.
		AppHolder.getGame().setPhase(2);
	}
}
