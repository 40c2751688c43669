package app.purchase;

import static org.junit.Assert.assertEquals;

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
	@Test
	public void theRecordButtonListsAStoredRecord() {
		GameDriver d = new GameDriver();
		RequestParams params = new RequestParams();
		params.put("character", "0");
		d.game.saveRecord(0, 1, params, 7, "0'12''34", System.currentTimeMillis());
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		d.tap(GameDriver.<GameLayer>field(title, "recordButton"));
		d.frames(40);
		RankingScreen records = GameDriver.field(title, "rankingScreen");
		ObjectList list = records.records;
		assertEquals(1, list.size());
		assertEquals(7, ((PurchaseRecord) list.get(0)).getIndex());
	}
}
