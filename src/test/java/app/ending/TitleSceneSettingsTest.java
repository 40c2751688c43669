/*
 * Drives the title scene's settings pages with GameDriver taps and checks what each page saves or
 * refuses. Before each test, start() builds a new driver, runs two frames and opens settings.
 * toPage then steps right to the wanted page. Widgets are looked up by private field name and
 * tapped at their centre. The tests that check saved values tap backButton first, and most then
 * run fifty frames before reading the game's settings.
 */
package app.ending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.purchase.OptionScene;
import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.util.andr_applet.CheckBox;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.RadioButton;

@RunWith(RobolectricTestRunner.class)
public class TitleSceneSettingsTest {
	/**
	 * Both fields are replaced in start() before each test, and title is replaced again whenever
	 * openSettings runs.
	 */
	private GameDriver d;
	private TitleScene title;

	@Before
	public void start() {
		d = new GameDriver();
		// The two frames let the scene bring up its first screen, which openSettings casts to
		// TitleScene.
		d.frames(2);
		openSettings();
	}

	/** From the splash past the tutorial to the settings. */
	private void openSettings() {
		title = (TitleScene) d.screen();
		// Four taps at the centre of the 800x500 view, then twenty frames, before settingsButton
		// is looked up on the title.
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		tap("settingsButton");
		d.frames(20);
	}

	private void tap(String widget) {
		// The lookup always goes through the current title, so after openSettings reassigns it,
		// taps reach the new scene. A missing field name fails with an AssertionError.
		d.tap(GameDriver.<GameLayer>field(title, widget));
	}

	/** The settings page number is static, so a test starts from wherever the last one left it. */
	private void toPage(int page) {
		// A page that arrowRight skips, as it skips page 4 on a fresh game, never matches, and
		// this loop then never ends.
		while (GameDriver.<Integer>staticField(TitleScene.class, "menuPage") != page) {
			tap("arrowRight");
		}
	}

	@Test
	public void page0SavesCharacterDifficultyAndHand() {
		toPage(0);
		// One step on each Next from fresh settings gives character 1, difficulty 2 and the left
		// hand, as asserted below.
		tap("characterNext");
		tap("difficultyNext");
		tap("dominantNext");
		tap("backButton");
		d.frames(50);
		assertEquals(1, d.game.getMineNumber());
		assertEquals(2, d.game.getDifficulty());
		assertTrue(d.game.isDominantHandLeft());
	}

	@Test
	public void page0ShowsNoAttackRadiosAfterACharacterChange() {
		toPage(0);
		tap("characterNext");
		// Every attack radio must be hidden, not only the one for the chosen character.
		for (RadioButton radio : GameDriver.<RadioButton[]>field(title, "attackRadios")) {
			assertFalse(radio.isVisible());
		}
	}

	@Test
	public void page1SavesTheLanguageAndTurnsTheSakuraEffectOff() {
		toPage(1);
		SakuraEffectScene page = GameDriver.field(title, "effectScreen");
		// English is followed by Korean in the game's languages.
		d.tap(GameDriver.<GameLayer>field(page, "rightButton"));
		d.tap(GameDriver.<GameLayer>field(page, "effectCheckBox"));
		tap("backButton");
		d.frames(50);
		assertEquals("ko", d.game.getStringSetting("lang", null));
		assertFalse(d.game.isSakuraEffectEnabled());
	}

	@Test
	public void page1SwitchesBackToEnglishAfterTheRestart() {
		toPage(1);
		d.tap(GameDriver.<GameLayer>field(GameDriver.field(title, "effectScreen"), "rightButton"));
		tap("backButton");
		d.frames(50);
		// The restarted title's page starts from Korean, the language in force.
		openSettings();
		// leftButton steps back one language, from Korean to English.
		d.tap(GameDriver.<GameLayer>field(GameDriver.field(title, "effectScreen"), "leftButton"));
		tap("backButton");
		d.frames(50);
		assertEquals("en", d.game.getStringSetting("lang", null));
	}

	@Test
	public void page3SavesTheChosenBodyColour() {
		toPage(3);
		ColorButton[] swatches = GameDriver.field(title, "colorButtons");
		// This is the fifth swatch. Two frames let it take effect before back, and its value is
		// read from character_color0.
		d.tap(swatches[4]);
		d.frames(2);
		tap("backButton");
		assertEquals(0xffff0000, d.game.getIntSetting("character_color0", 0));
	}

	@Test
	public void page4IsSkippedUntilEveryStageIsCleared() {
		toPage(3);
		tap("arrowRight");
		// On a fresh game arrowRight goes from page 3 straight to 5.
		assertEquals(5, GameDriver.<Integer>staticField(TitleScene.class, "menuPage").intValue());
	}

	@Test
	public void page5RefusesOptionsThatAreNotBought() {
		toPage(5);
		CheckBox fullCharge = GameDriver.field(title, "fullChargeCheck");
		d.tap(fullCharge);
		// The tap is refused, and the box stays unselected.
		assertFalse(fullCharge.isSelected());
	}

	@Test
	public void page6KeepsNameSettingsClosedWithoutThePurchase() {
		toPage(6);
		OptionScene page = GameDriver.field(title, "optionScreen");
		assertFalse(GameDriver.<CheckBox>field(page, "nameCheckBox").isEnabled());
	}
}
