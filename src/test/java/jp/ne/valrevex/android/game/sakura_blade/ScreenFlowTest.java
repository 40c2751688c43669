/*
 * Walks the screens a player passes through using taps: splash, tutorial pages, the title's first
 * stage button, the stage intro, play, then a forced game over whose result panel leads back to
 * the title. Buttons that no getter exposes are reached by reflection through GameDriver.field.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ending.StageIntroScreen;
import app.ending.TitleScene;
import jp.ne.valrevex.util.andr_applet.GameLayer;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
	@Test
	public void tapsLeadFromTheSplashToPlayAndFromTheResultBackToTheTitle() {
		GameDriver d = new GameDriver();
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		// A tap skips the splash; the first run then shows the three tutorial pages.
		d.tap(400, 250);
		for (int i = 0; i < 3; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		GameLayer[] stages = GameDriver.field(title, "stageButtons");
		d.tap(stages[0]);
		assertTrue(d.screen() instanceof StageIntroScreen);
		d.tap(GameDriver.<GameLayer>field(d.screen(), "startButton"));
		// A null screen means play has taken over, on stage index 0.
		assertNull(d.screen());
		assertEquals(0, d.game.getStage());
		assertNotNull(d.game.getStageInfo());
		// Game over: the result buttons come 50 frames later.
		d.game.setPhase(5);
		d.frames(60);
		ResultScene result = GameDriver.field(d.game, "recordPanel");
		d.tap(GameDriver.<GameLayer>field(result, "titleButton"));
		assertTrue(d.screen() instanceof TitleScene);
	}
}
