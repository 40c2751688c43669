package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.StringTable;

/**
 * MainActivity's own jobs: the banner over the game, sharing a result, leaving and coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	private static GameDriver play() {
		GameDriver d = new GameDriver();
		d.frames(2);
		d.game.setStage(0);
		d.game.setPhase(2);
		d.frames(10);
		return d;
	}

	@Test
	public void theBannerSitsAboveTheGame() {
		GameDriver d = new GameDriver();
		ViewGroup container = d.activity.findViewById(ViewIds.containerId);
		assertTrue(container.getChildAt(0) instanceof AdView);
		assertSame(container.getChildAt(1), d.game.getParent());
	}

	/** Game over, then the result's Share: the text handed to the Android share. */
	private static String share(GameDriver d) {
		// The result buttons come 50 frames later.
		d.game.setPhase(5);
		d.frames(60);
		ResultScene result = GameDriver.field(d.game, "recordPanel");
		d.tap(GameDriver.<GameLayer>field(result, "shareButton"));
		Intent chooser = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareStartsTheAndroidShareWithTheRankText() {
		String text = share(play());
		StringTable strings = AppHolder.getStrings();
		// Game over on stage 1 with energy left ranks poor.
		assertTrue(text.contains(strings.get("tweet_text_poor_0").replace("$n", "0")));
		// The header names the stage by its short title, the first word of its name.
		assertTrue(text.startsWith("[" + strings.get("app_name") + " - Stage1] "));
		// One '#' a tag.
		assertTrue(text.endsWith(" #sakurablade #" + strings.get("tweet_tag")));
		assertEquals(2, text.length() - text.replace("#", "").length());
	}

	@Test
	public void aKoreanShareOfAnOtherStageNamesItByTwoWords() {
		GameDriver d = new GameDriver();
		d.game.setSetting("lang", "ko");
		d.game.saveSettings();
		assertTrue(share(GameDriver.play(12)).startsWith("[Sakura Blade - Stage 13] "));
	}

	@Test
	public void leavingPausesTheGameAndComingBackResumesItInTheSavedLanguage() {
		GameDriver d = play();
		d.controller.pause();
		int count = GameDriver.field(d.game, "mCount");
		d.frames(10);
		assertEquals(count, (int) GameDriver.<Integer>field(d.game, "mCount"));
		d.controller.resume();
		assertEquals(d.game.getStringSetting("lang", null), AppHolder.getStrings().get("lang"));
		d.frames(10);
		assertEquals(count + 10, (int) GameDriver.<Integer>field(d.game, "mCount"));
	}
}
