/*
 * Robolectric tests that drive the game with GameDriver frames and taps and read private state by
 * reflection. They read TitleScene's mPhase, the static selectedStage page and named widget
 * fields. As asserted here, phase 1 is the story, 8 is the title under the tutorial, 2 is the
 * plain title page, 5 is help and 10 is the recommendation.
 */
package app.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.purchase.BaseScreen;
import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * The title's jobs through MainActivity's scene: splash and story, the first-run tutorial, the
 * stage pages, the briefing's Back, help and the recommendation.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleJobsTest {
	/**
	 * Takes Object so the same helper reads whichever screen d.screen() returns.
	 */
	private static int phase(Object screen) {
		return GameDriver.<Integer>field(screen, "mPhase");
	}

	/**
	 * Read from the class, so its value can outlive one GameDriver.
	 */
	private static int page() {
		return GameDriver.<Integer>staticField(TitleScene.class, "selectedStage");
	}

	/** A first start, with a tap on the splash and three on the tutorial. */
	private static GameDriver toTitlePage() {
		GameDriver d = new GameDriver();
		d.frames(2);
		// Taps at (400, 250), inside the 800 by 500 screen the painting test uses.
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		return d;
	}

	private static void tap(GameDriver d, String widget) {
		// Looks the widget up by field name at run time, so a renamed field fails here, not at
		// compile time.
		d.tap(GameDriver.<GameLayer>field(d.screen(), widget));
	}

	@Test
	public void withoutTapsTheSplashAndStoryRunToTheTitlePage() {
		GameDriver d = new GameDriver();
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		boolean story = false;
		// At most 2500 frames, stopping at phase 8. story notes whether phase 1 was passed on the
		// way.
		for (int i = 0; i < 2500 && phase(title) != 8; i++) {
			d.frames(1);
			story |= phase(title) == 1;
		}
		assertTrue(story);
		// A first run ends on the title page under the tutorial.
		assertEquals(8, phase(title));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void closingTheTutorialSavesItAndTheNextStartGoesStraightToTheTitlePage() {
		GameDriver d = new GameDriver();
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		d.tap(400, 250);
		// One tap skips the splash and story straight to phase 8.
		assertEquals(8, phase(title));
		for (int i = 0; i < 3; i++) {
			d.tap(400, 250);
		}
		assertEquals(2, phase(title));
		assertTrue(d.game.getBooleanSetting("tutorial_opening_done", false));
		// The title page paints its stage buttons: the first one's face, left of its label.
		GameLayer first = GameDriver.<GameLayer[]>field(title, "stageButtons")[0];
		// NATIVE graphics mode makes Robolectric really rasterise, so the pixel read below means
		// something.
		Bitmap screen = Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888);
		d.game.paint(new Canvas(screen));
		assertNotEquals(Color.BLACK, screen.getPixel(first.getX() - 30, first.getCenterY()));
		// A fresh driver reads the saved setting, so one tap reaches phase 2 with no tutorial.
		GameDriver next = new GameDriver();
		next.frames(2);
		next.tap(400, 250);
		assertEquals(2, phase(next.screen()));
	}

	@Test
	public void theArrowsTurnTheStagePagesAndWrapAround() {
		GameDriver d = toTitlePage();
		TitleScene title = (TitleScene) d.screen();
		int pages = GameDriver.field(title, "stageCount");
		// The page is static: turn right until the first page comes round again.
		for (int i = 0; i < pages && page() != 0; i++) {
			// The pages bound ends the loop even if wrapping fails, and the assert then reports
			// it.
			tap(d, "arrowRight");
		}
		assertEquals(0, page());
		tap(d, "arrowLeft");
		assertEquals(pages - 1, page());
		assertEquals("category_extra", GameDriver.field(title, "categoryKey"));
		GameLayer[] stages = GameDriver.field(title, "stageButtons");
		int[] groups = GameDriver.field(title, "stageGroup");
		for (int i = 0; i < stages.length; i++) {
			// Only buttons whose group is the last page are shown.
			assertEquals(groups[i] == pages - 1, stages[i].isVisible());
		}
		tap(d, "arrowRight");
		assertEquals(0, page());
		assertEquals("category_kikyou", GameDriver.field(title, "categoryKey"));
		assertTrue(stages[0].isVisible());
	}

	@Test
	public void backOnTheBriefingReturnsToTheTitlePage() {
		GameDriver d = toTitlePage();
		GameLayer[] stages = GameDriver.field(d.screen(), "stageButtons");
		int i = 0;
		// Takes the first visible button, since the current page may be any.
		while (!stages[i].isVisible()) {
			i++;
		}
		d.tap(stages[i]);
		assertTrue(d.screen() instanceof StageIntroScreen);
		GameLayer start = GameDriver.field(d.screen(), "startButton");
		GameLayer back = GameDriver.field(d.screen(), "backButton");
		// Right-handed: Start 10 px from the right edge and 20 px above the bottom, Back 20 px
		// left of it.
		assertEquals(d.game.getDrawWidth() - 10, start.getCenterX() + start.getWidth() / 2, 1);
		// The delta of 1 allows for rounding of the half widths and heights.
		assertEquals(d.game.getDrawHeight() - 20, start.getCenterY() + start.getHeight() / 2, 1);
		assertEquals(start.getCenterX() - start.getWidth() / 2 - 20, back.getCenterX() + back.getWidth() / 2, 1);
		d.tap(back);
		assertTrue(d.screen() instanceof TitleScene);
		assertEquals(2, phase(d.screen()));
	}

	@Test
	public void helpOpensFromTheTitlePageAndBackReturnsToIt() {
		GameDriver d = toTitlePage();
		TitleScene title = (TitleScene) d.screen();
		tap(d, "helpButton");
		assertEquals(5, phase(title));
		assertTrue(GameDriver.<BaseScreen>field(title, "helpScreen").isActive());
		tap(d, "backButton");
		assertEquals(2, phase(title));
	}

	@Test
	public void theFortiethStartRecommendsOtherGamesUntilATap() {
		GameDriver d = new GameDriver();
		d.frames(2);
		// Settings are saved before the first tap, so leaving the splash already sees a run_count
		// of 40.
		d.game.setSetting("tutorial_opening_done", true);
		d.game.setSetting("run_count", 40);
		d.game.saveSettings();
		TitleScene title = (TitleScene) d.screen();
		d.tap(400, 250);
		assertEquals(10, phase(title));
		d.tap(400, 250);
		// The tap plus two frames leaves the recommendation and records it as done.
		d.frames(2);
		assertEquals(2, phase(title));
		assertTrue(d.game.getBooleanSetting("recommend_other_games_done", false));
	}
}
