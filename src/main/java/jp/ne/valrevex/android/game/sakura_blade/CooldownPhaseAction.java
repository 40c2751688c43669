/*
 * When pressed, either advances the game scene to phase 2 or requests action 1, depending on the
 * time since the last action request. The last request time is kept in a static field that all
 * instances share. The window is 4 minutes when the "lang" string is "ja" and 5 minutes otherwise.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.SKMDate;
import jp.ne.valrevex.util.andr_applet.ClickListener;

/**
 * 前回アクションを要求した時刻から一定時間（言語が日本語なら4分、それ以外は5分）以内であれば次のフェーズを2にし、
 * そうでなければ現在時刻を記録してアクション1を要求する。
 */
class CooldownPhaseAction implements ClickListener {

	/**
	 * 前回アクションを要求した時刻。
	 */
	private static long lastTriggerTime;

	@Override
	public void pressed() {
		SKMDate clock = new SKMDate();
		final long now = clock.getTime();
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		// 日本語は4分、それ以外は5分の間隔を要求する。
		double intervalMinutes = AppHolder.getStrings().get("lang").equals("ja") ? 4 : 5;
		long timeSinceLastPhaseChange = now - lastTriggerTime;
		// With "ja" the limit is 240000 ms, and the boundary counts as inside: a press exactly
		// 240000 ms after the last request still sets phase 2. The first press compares against 0,
		// so it falls to the else branch. A press earlier than the stored time also falls to the
		// else branch and resets the stored time. Presses inside the window leave the stored time
		// alone, so the window is always measured from the last action request.
		if (now >= lastTriggerTime && intervalMinutes * 60.0 * 1000.0 >= timeSinceLastPhaseChange) {
			scene.setNextPhase(2);
		} else {
			lastTriggerTime = now;
			scene.requestAction(1);
		}
	}
}
