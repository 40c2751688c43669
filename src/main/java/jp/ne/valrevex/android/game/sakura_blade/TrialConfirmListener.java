/*
 * Connection callback for a reward offer: when the check reports back it shows a confirm dialog.
 * For reward id 0, the dialog explains the one-day trial and names the name-settings feature.
 * RewardConfirmListener reads rewardId and scene from here on confirm.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ConfirmDialog;
import jp.ne.valrevex.util.andr_applet.ConnectionCallback;
import jp.ne.valrevex.util.andr_applet.StringTable;

class TrialConfirmListener implements ConnectionCallback {
	final int rewardId;
	final SakuraBladeScene scene;

	@Override
	public void onResult(String result) {
		StringTable table = AppHolder.getStrings();

		// Other reward ids get an empty message.
		String message = "";
		if (rewardId == 0) {
			message = table.get("iap_one_day_trial_explanation");
			message = message.replace("$s", table.get("name_settings"));
		}
		ConfirmDialog dialog = new ConfirmDialog("confirm", "", message);
		RewardConfirmListener listener = new RewardConfirmListener(this);
		dialog.setCallback(listener);
		dialog.show(true);
	}

	TrialConfirmListener(int rewardId, SakuraBladeScene scene) {
		this.rewardId = rewardId;
		this.scene = scene;
	}
}
