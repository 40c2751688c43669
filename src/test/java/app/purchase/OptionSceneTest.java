package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.ending.TitleScene;
import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.StringTable;

@RunWith(RobolectricTestRunner.class)
// A screen that holds the driver's 800x500 game view whole.
@Config(qualifiers = "w900dp-h700dp-mdpi")
public class OptionSceneTest {

	@Test
	public void aNameTypedIntoTheFieldIsStoredByApplyAndShownAtOnce() {
		GameDriver d = new GameDriver();
		d.frames(2);
		// The one-day trial, as a watched rewarded ad grants it.
		d.game.setLastRewardId(0);
		d.game.getReward();
		TitleScene title = (TitleScene) d.screen();
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		d.tap(GameDriver.<GameLayer>field(title, "settingsButton"));
		d.frames(20);
		while (GameDriver.<Integer>staticField(TitleScene.class, "menuPage") != 6) {
			d.tap(GameDriver.<GameLayer>field(title, "arrowRight"));
		}
		OptionScene page = GameDriver.field(title, "optionScreen");
		// The first row of the list, the first character.
		d.tap(100, 155);
		EditText field = GameDriver.field(GameDriver.field(page, "nameField"), "editText");
		assertSame(d.activity.getWindow().getDecorView(), field.getRootView());
		assertTrue(field.isShown());
		Rect shown = new Rect();
		Rect game = new Rect();
		field.getGlobalVisibleRect(shown);
		d.game.getGlobalVisibleRect(game);
		// 200x32 in the game's coordinates, at scale 1.
		assertEquals(200, shown.width());
		assertEquals(32, shown.height());
		assertTrue(game.contains(shown));
		field.setText("Hana");
		d.tap(GameDriver.<GameLayer>field(page, "applyButton"));
		assertEquals("Hana", d.game.getStringSetting(StringTable.getPrefKeyPrefix() + "boss105", null));
		// Shown at once where page 0 reads the character's name.
		assertEquals("Hana", AppHolder.getStrings().get("character_0"));
	}
}
