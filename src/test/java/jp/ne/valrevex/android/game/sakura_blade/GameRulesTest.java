package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.purchase.PurchaseRecord;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;

/**
 * Rules the title's jobs rest on: the one-day name-settings trial and the local top ten.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void theTrialFromAWatchedRewardedAdEndsAfterADay() {
		GameDriver d = new GameDriver();
		d.frames(2);
		assertFalse(d.game.canContinue());
		long before = System.currentTimeMillis();
		// What OK on the trial dialog and MainActivity's reward listener do once the ad is watched.
		d.game.setLastRewardId(0);
		d.game.getReward();
		assertTrue(d.game.canContinue());
		long end = d.game.getLongSetting("tns_od", 0);
		assertTrue(before + DAY <= end && end <= System.currentTimeMillis() + DAY);
		assertFalse(d.game.getBooleanSetting("nsava", false));
		// A day on, the trial's end lies in the past.
		d.game.setSetting("tns_od", end - DAY);
		d.game.saveSettings();
		assertFalse(d.game.canContinue());
	}

	@Test
	public void recordsKeepTheTenBestByScoreThenTime() {
		GameDriver d = new GameDriver();
		RequestParams params = new RequestParams();
		params.put("character", "0");
		long now = System.currentTimeMillis();
		d.game.saveRecord(0, 1, params, 5, "0'30''00", now);
		d.game.saveRecord(0, 1, params, 5, "0'10''00", now);
		for (int score = 2; score <= 18; score += 2) {
			d.game.saveRecord(0, 1, params, score, "0'20''00", now);
		}
		ObjectList records = d.game.loadRecords(0, 1, params);
		int[] scores = {18, 16, 14, 12, 10, 8, 6, 5, 5, 4};
		assertEquals(scores.length, records.size());
		for (int i = 0; i < scores.length; i++) {
			assertEquals(scores[i], ((PurchaseRecord) records.get(i)).getIndex());
		}
		assertEquals("0'10''00", ((PurchaseRecord) records.get(7)).getSku());
	}
}
