/*
 * Checks in-play controls on stages started with GameDriver.play. Each test taps the game scene's
 * own button fields and then reads the mine, the enemy list, the pause state, the private mCount
 * or currentPhase. The helper mine() casts the player's object to Mine, and tap() finds a widget
 * on the game scene by field name. The stage-one guide test finishes its stage with
 * ResultJobsTest.clear, so the two classes share that helper.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enemy.ArmoredEnemy;
import app.ending.TitleScene;
import boss.BossEnemy4;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * The jobs of play, through MainActivity's scene: charge, discharge, items, the boss's skip, pause,
 * the stage-1 guide.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
	/**
	 * The charge and energy accessors live on Mine, so getMine() is cast. Any other type fails
	 * with ClassCastException.
	 */
	private static Mine mine(GameDriver d) {
		return (Mine) d.game.getMine();
	}

	private static void tap(GameDriver d, String widget) {
		d.tap(GameDriver.<GameLayer>field(d.game, widget));
	}

	@Test
	public void theChargeButtonRaisesTheChargeLevelAfterTheSwing() {
		GameDriver d = GameDriver.play(1);
		tap(d, "chargeButtonA");
		// The level is read only after sixty frames, once the swing has run out.
		d.frames(60);
		assertEquals(1, mine(d).getChargeLevel());
	}

	@Test
	public void chargingIsRefusedMidSwingAndWithoutEnergy() {
		GameDriver d = GameDriver.play(1);
		tap(d, "chargeButtonA");
		d.frames(10);
		// This second tap comes ten frames in, while the first swing is still running. The level
		// is still 1 a hundred frames later, so the tap was refused.
		tap(d, "chargeButtonA");
		d.frames(100);
		assertEquals(1, mine(d).getChargeLevel());
		mine(d).setEnergy(0);
		// One frame lets the button state follow the empty energy before isEnabled is read.
		d.frames(1);
		assertFalse(GameDriver.<GameLayer>field(d.game, "chargeButtonA").isEnabled());
		tap(d, "chargeButtonA");
		d.frames(60);
		assertEquals(1, mine(d).getChargeLevel());
	}

	@Test
	public void theDischargeButtonStepsTheLevelDownToZeroAndNoFurther() {
		GameDriver d = GameDriver.play(1);
		tap(d, "chargeButtonA");
		d.frames(100);
		tap(d, "dischargeButton");
		// From level 1, one discharge gives 0, and a second discharge leaves it at 0.
		assertEquals(0, mine(d).getChargeLevel());
		tap(d, "dischargeButton");
		assertEquals(0, mine(d).getChargeLevel());
	}

	@Test
	public void anEnergyItemRaisesTheEnergyByOneButNotPastTheMaximum() {
		GameDriver d = GameDriver.play(3);
		Mine mine = mine(d);
		int full = mine.getMaxEnergy();
		// There are two rounds. In round 0, energy is full, so the item leaves it at full. In
		// round 1, energy was set to full-2, so the item gives full-1; with full = 5 that is 3 + 1
		// = 4. After each round energy is reset to full-2.
		for (int i = 0; i < 2; i++) {
			ArmoredEnemy item = null;
			// The loop keeps the last ArmoredEnemy in the list. If there is none, item stays null
			// and setXY throws.
			for (int j = 0; j < d.game.getEnemies().size(); j++) {
				if (d.game.getEnemies().get(j) instanceof ArmoredEnemy) {
					item = (ArmoredEnemy) d.game.getEnemies().get(j);
				}
			}
			// Laid where the mine stands, as a dash into it ends.
			item.setXY(mine.getX(), mine.getY());
			d.frames(2);
			assertFalse(d.game.getEnemies().contains(item));
			assertEquals(full - i, mine.getEnergy());
			mine.setEnergy(full - 2);
		}
	}

	@Test
	public void skipEndsTheBossIntroAndStartsTheFight() {
		GameDriver d = GameDriver.play(5);
		BossEnemy4 boss = d.game.getBoss();
		// Stage index 5's boss is idle during its intro. Skip makes it active, sets the sub-phase
		// to 0 and shows the charge button.
		assertTrue(boss.isIdle());
		tap(d, "skipButton");
		assertFalse(boss.isIdle());
		assertEquals(0, d.game.getSubPhase());
		assertTrue(GameDriver.<GameLayer>field(d.game, "chargeButtonA").isVisible());
	}

	@Test
	public void pauseStopsThePlayAndASecondTapResumesIt() {
		GameDriver d = GameDriver.play(1);
		tap(d, "pauseButton");
		assertTrue(d.game.isPausing());
		// mCount must stay the same over ten frames while the game is paused.
		int count = GameDriver.<Integer>field(d.game, "mCount");
		d.frames(10);
		assertEquals(count, GameDriver.<Integer>field(d.game, "mCount").intValue());
		tap(d, "pauseButton");
		assertFalse(d.game.isPausing());
	}

	@Test
	public void thePauseMenuRetriesTheStageOrGoesToTheTitle() {
		GameDriver d = GameDriver.play(1);
		Object before = d.game.getMine();
		tap(d, "pauseButton");
		tap(d, "retryButton");
		assertFalse(d.game.isPausing());
		// Retry builds a new mine object and returns to phase 2.
		assertNotSame(before, d.game.getMine());
		assertEquals(2, GameDriver.<Integer>field(d.game, "currentPhase").intValue());
		for (String button : new String[] { "resetButton", "toTitleButton" }) {
			// Each button is tried from a fresh phase 2, because the button before it has already
			// left play for the title.
			d.game.setPhase(2);
			d.frames(2);
			tap(d, "pauseButton");
			tap(d, button);
			assertTrue(d.screen() instanceof TitleScene);
			assertFalse(d.game.isPausing());
		}
	}

	@Test
	public void stageOneLeadsTheFirstFlightWithTargetsUntilItIsCleared() {
		GameDriver d = GameDriver.play(0);
		ObjectList markers = GameDriver.field(d.game, "markers");
		Object target = markers.get(0);
		// The first marker's world coordinates are converted to screen coordinates, so the tap
		// lands on it.
		d.tap(d.game.toScreenX(GameDriver.<Double>field(target, "mRealX")),
				d.game.toScreenY(GameDriver.<Double>field(target, "mRealY")));
		d.frames(20);
		// Twenty frames after the tap, the list's last marker is no longer the tapped one.
		assertNotSame(target, markers.get(markers.size() - 1));
		ResultJobsTest.clear(d);
		d.game.setPhase(2);
		d.frames(2);
		// Once the stage is cleared, replaying it shows no markers.
		assertEquals(0, markers.size());
	}
}
