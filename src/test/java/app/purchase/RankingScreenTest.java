/*
 * Checks the title's Record screen. openRecords saves one record through the game, taps past the
 * opening screens, opens Record and returns the title's RankingScreen. The tests then read its
 * records list and its scoreMenu Spinner, whose selection decides which stage's records the list
 * holds.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ending.TitleScene;
import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class RankingScreenTest {
	/** Stores a record of the stage on normal and opens Record from the title page. */
	private static RankingScreen openRecords(GameDriver d, int stage) {
		// The record is stored for the given stage, level 1 and character 0. Its score 7 comes
		// back as getIndex() of the listed PurchaseRecord.
		RequestParams params = new RequestParams();
		params.put("character", "0");
		d.game.saveRecord(stage, 1, params, 7, "0'12''34", System.currentTimeMillis());
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		d.tap(GameDriver.<GameLayer>field(title, "recordButton"));
		// Forty frames let the Record screen fill its list before rankingScreen is read.
		d.frames(40);
		return GameDriver.field(title, "rankingScreen");
	}

	@Test
	public void theRecordButtonListsAStoredRecord() {
		RankingScreen records = openRecords(new GameDriver(), 0);
		ObjectList list = records.records;
		assertEquals(1, list.size());
		assertEquals(7, ((PurchaseRecord) list.get(0)).getIndex());
	}

	@Test
	public void theStageMenuOverTheGameShowsTheChosenStage() {
		GameDriver d = new GameDriver();
		RankingScreen records = openRecords(d, 1);
		Spinner stages = (Spinner) records.scoreMenu.getView();
		assertTrue(stages.isShown());
		// The record belongs to stage index 1, but the list opens on the first stage, so it is
		// empty until the Spinner selects position 1.
		assertEquals(0, records.records.size());
		// The second stage, as the menu's list selects it.
		stages.setSelection(1);
		d.frames(40);
		assertEquals(1, records.records.size());
		d.tap(GameDriver.<GameLayer>field(d.screen(), "backButton"));
		// Leaving by backButton takes the Spinner out of the view tree.
		assertNull(stages.getParent());
	}
}
