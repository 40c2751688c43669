/*
 * Callback for the reward confirm dialog: confirming stores the offer's reward id on the scene,
 * then asks the main activity for a rewarded ad. Cancelling does nothing.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.ConfirmCallback;

class RewardConfirmListener implements ConfirmCallback {
	final TrialConfirmListener outer;

	RewardConfirmListener(TrialConfirmListener outer) {
		this.outer = outer;
	}

	@Override
	public void onConfirm() {
		outer.scene.setLastRewardId(outer.rewardId);
		((MainActivity) outer.scene.getActivity()).showRewardedAd(outer.rewardId);
	}

	@Override
	public void onCancel() {
	}
}
