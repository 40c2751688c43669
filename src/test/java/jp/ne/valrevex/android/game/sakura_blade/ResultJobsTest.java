/*
 * Takes stages to their ends through GameDriver and checks the phase, the saved flags, the result
 * buttons and the screens that follow. clear() kills each living BladeBoss3 through its head and
 * waits for the phase to leave play. phase() reads the private currentPhase; the asserts use 2 for
 * play, 3 for a clear, 4 for the ending and 5 for game over. tapResult taps a button on the game's
 * recordPanel. PlayJobsTest also calls clear().
 */
package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ending.EndingScene;
import app.ending.StageIntroScreen;
import app.ending.TitleScene;
import boss.BladeBoss3;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/** The ends of a stage through MainActivity's scene: clear, game over, next, retry, ending, unlocks. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
	/** Cuts every enemy's head as the mine's attack does, then waits for the result buttons. */
	static void clear(GameDriver d) {
		Mine mine = (Mine) d.game.getMine();
		// The loop walks from the end, so an entry removed from the list while it is hit does not
		// shift the ones still to come.
		for (int i = d.game.getEnemies().size() - 1; i >= 0; i--) {
			Object o = d.game.getEnemies().get(i);
			// Only BladeBoss3 entries with energy left are hit.
			if (o instanceof BladeBoss3 && ((BladeBoss3) o).getEnergy() > 0) {
				BladeBoss3 enemy = (BladeBoss3) o;
				mine.setDamage(1);
				// The head takes damage equal to all its remaining energy.
				enemy.getHead().damaged(enemy.getHead().getEnergy(), mine);
				mine.hitWeak(enemy.getHead());
			}
		}
		// The mine's damage goes back to 0 once every head has been hit.
		mine.setDamage(0);
		// The loop polls every ten frames, for at most 600 frames, until the phase leaves 2. The
		// sixty frames after it let the result buttons appear.
		for (int i = 0; i < 60 && phase(d) == 2; i++) {
			d.frames(10);
		}
		d.frames(60);
	}

	static int phase(GameDriver d) {
		return GameDriver.<Integer>field(d.game, "currentPhase");
	}

	private static void tapResult(GameDriver d, String button) {
		d.tap(GameDriver.<GameLayer>field(GameDriver.field(d.game, "recordPanel"), button));
	}

	@Test
	public void aPerfectClearShowsTheResultAndSavesTheClearFlags() {
		GameDriver d = GameDriver.play(0);
		clear(d);
		// Phase 3 is the clear. Stage index 0 saves the flag stage1_cleared.
		assertEquals(3, phase(d));
		assertTrue(d.game.getBooleanSetting("stage1_cleared", false));
		assertTrue(d.game.getBooleanSetting("tutorial0_guide_done", false));
		assertTrue(GameDriver.<GameLayer>field(GameDriver.field(d.game, "recordPanel"), "nextButton").isVisible());
	}

	@Test
	public void thePlayersDeathEndsTheStageInGameOver() {
		GameDriver d = GameDriver.play(1);
		d.game.getMine().die();
		// After the death, 130 frames bring the game to phase 5 without saving stage2_cleared.
		d.frames(130);
		assertEquals(5, phase(d));
		assertFalse(d.game.getBooleanSetting("stage2_cleared", false));
	}

	@Test
	public void nextOpensTheBriefingOfTheFollowingStage() {
		GameDriver d = GameDriver.play(0);
		clear(d);
		tapResult(d, "nextButton");
		assertTrue(d.screen() instanceof StageIntroScreen);
		// Next from stage index 0 briefs stage index 1.
		assertEquals(1, d.game.getStage());
	}

	@Test
	public void retryAsksForAnAdOnlyOnceInItsPause() throws Exception {
		// The static lastTriggerTime keeps its value across tests, so it is reset to 0 to make
		// sure the first retry asks.
		java.lang.reflect.Field last = CooldownPhaseAction.class.getDeclaredField("lastTriggerTime");
		last.setAccessible(true);
		last.set(null, 0L);
		GameDriver d = GameDriver.play(1);
		long asked = 0;
		for (int i = 0; i < 2; i++) {
			d.game.setPhase(5);
			d.frames(60);
			Object mine = d.game.getMine();
			tapResult(d, "retryButton");
			assertEquals(2, phase(d));
			assertTrue(mine != d.game.getMine());
			if (i == 0) {
				// The first retry asked for the interstitial; the stand-in has none, so the stage
				// restarted at once. The second, a moment later, restarts without asking.
				asked = (Long) last.get(null);
				assertTrue(asked != 0);
				// The 20 ms sleep means any new request would store a different time. The equal
				// value at the end shows the second retry did not ask.
				Thread.sleep(20);
			}
		}
		assertEquals(asked, ((Long) last.get(null)).longValue());
	}

	@Test
	public void theFinalStagesResultLeadsToTheEnding() {
		GameDriver d = GameDriver.play(43);
		// Skipping the boss intro, adding one point and setting phase 3 give the final stage a
		// result that offers endingButton.
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		d.game.addScore(1);
		d.game.setPhase(3);
		d.frames(60);
		tapResult(d, "endingButton");
		assertEquals(4, phase(d));
		assertTrue(d.screen() instanceof EndingScene);
		// Skip runs on to the final scene, where reset takes the skip's place and ends the game.
		GameLayer skip = GameDriver.field(d.screen(), "skipButton");
		// Sixty frames pass before the two taps on the ending's skip button.
		d.frames(60);
		d.tap(skip);
		d.tap(skip);
		d.frames(2);
		assertTrue(d.screen() instanceof TitleScene);
	}

	@Test
	public void clearingStage26GivesTheThirdCharacter() {
		GameDriver d = GameDriver.play(25);
		// Clearing stage index 25 raises the character count from 2 to 3.
		assertEquals(2, d.game.getMaxCharacters());
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		clear(d);
		assertEquals(3, d.game.getMaxCharacters());
		assertTrue(d.game.isStage26Cleared());
	}
}
