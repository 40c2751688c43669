/*
 * Plays short scenes through GameDriver and checks the game's rules from outside: what a clear
 * earns, where a death on an endless stage leads, how a hard clear is stored apart from a normal
 * one, and how the package mark locks play. Each test builds its own driver, and settings saved by
 * one driver are read back only by a later driver in the same test.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.purchase.PurchaseRecord;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/** The rules under the play jobs: score and rank, clear flags and records per difficulty, the package check. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void anEnemyNotCutScoresNothingAndTheClearIsNotPerfect() {
		GameDriver d = GameDriver.play(0);
		((GameObject) d.game.getEnemies().get(0)).die();
		// Killing the enemy with die() instead of cutting it still lets the clear reach phase 3,
		// but stage 1 then scores 7 and gets no cleared flag.
		ResultJobsTest.clear(d);
		assertEquals(3, ResultJobsTest.phase(d));
		assertEquals(7, d.game.getStageScore(0));
		assertFalse(d.game.isStageCleared(0));
	}

	@Test
	public void aDeathOnAnEndlessStageEndsInTheResultNotInGameOver() {
		GameDriver d = GameDriver.play(13);
		d.game.getMine().die();
		// 130 frames give the death time to play out; the asserted phase is the result's 3.
		d.frames(130);
		assertEquals(3, ResultJobsTest.phase(d));
	}

	@Test
	public void aClearOnHardSavesTheHardFlagAndTheHardRecord() {
		GameDriver d = new GameDriver();
		d.frames(2);
		// Difficulty 2 is set before the stage and phase 2, so the clear that follows is stored
		// under the hard flag and the difficulty-2 records while the normal flag and "record_0"
		// stay empty.
		d.game.setDifficulty(2);
		d.game.setStage(0);
		d.game.setPhase(2);
		ResultJobsTest.clear(d);
		assertTrue(d.game.getBooleanSetting("stage1_cleared_hard", false));
		assertFalse(d.game.getBooleanSetting("stage1_cleared", false));
		ObjectList records = d.game.loadRecords(0, 2, null);
		assertEquals(1, records.size());
		assertEquals(8, ((PurchaseRecord) records.get(0)).getIndex());
		assertEquals("", d.game.getStringSetting("record_0", ""));
	}

	@Test
	public void thePackageCheckLocksTheGameDaysAfterItsMark() {
		GameDriver d = new GameDriver();
		long mark = d.game.getLongSetting("p_ck", 0L);
		// The test's package is not the one the check names, so the first start set the mark.
		assertTrue(mark != 0L);
		// The mark is moved back four days of milliseconds (4 × 86400000) and saved; a new driver
		// then starts from that aged mark, and the tap past the splash lands in phase -10000 with
		// no screen and the pause button hidden.
		d.game.setSetting("p_ck", mark - 4 * 86400000L);
		d.game.saveSettings();
		d = new GameDriver();
		d.frames(10);
		d.tap(400, 250);
		assertEquals(-10000, ResultJobsTest.phase(d));
		assertNull(d.screen());
		assertFalse(GameDriver.<GameLayer>field(d.game, "pauseButton").isVisible());
	}
}
