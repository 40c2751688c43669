/*
 * Plays stages through GameDriver and checks movement, the camera's mapping and how particular
 * enemies and bosses act frame by frame. Most tests start with GameDriver.play(n), where n is the
 * zero-based stage index, then run frames, tap points in the 800x500 screen space, or plant an
 * object and watch it. Several boss tests tap the skip button first to pass the intro. Two tests
 * read the canvas transforms used during one paint call by overriding Canvas methods.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import boss.BladeBoss3;
import boss.BossEnemy4;
import boss.RotatingBoss;
import enemy.DelayedAimShot;
import enemy.OrbitingBlade;
import enemy.SlashEnemy;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * Stages played through MainActivity's scene: a stage starts as the title's stage button and the
 * intro's start button start it (setStage, then phase 2); then the frames run and the screen is
 * tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class StagePlayTest {
	@Test
	public void tapsOnStageOneMoveTheMineAndCutAnEnemy() {
		GameDriver d = GameDriver.play(0);
		GameObject mine = d.game.getMine();
		int startX = mine.getX();
		// The guide is the minion nearest the start, which lies right of every enemy.
		BladeBoss3 guide = null;
		for (int i = 0; i < d.game.getEnemies().size(); i++) {
			Object o = d.game.getEnemies().get(i);
			if (o instanceof BladeBoss3 && (guide == null || ((BladeBoss3) o).getX() > guide.getX())) {
				guide = (BladeBoss3) o;
			}
		}
		assertNotNull(guide);
		int energy = guide.getEnergy();
		// Up to 200 taps, 10 frames apart, stop as soon as the guide's energy drops; the bound
		// lets a miss end in the failed assertions instead of a hang.
		for (int i = 0; i < 200 && guide.getEnergy() == energy; i++) {
			// The point on screen that the scene maps to the guide's head, kept on the screen.
			Camera camera = d.game.getViewCamera();
			// Subtracting the camera and adding 400 and 250 puts the camera point at the screen
			// centre; a head 120 px right of and 30 px above the camera maps to (520, 220).
			double x = guide.getHead().getX() - camera.getX() + 400;
			double y = guide.getHead().getY() - camera.getY() + 250;
			// Clamping to 10..790 and 10..490 keeps the tap on the screen even while the guide is
			// off it.
			d.tap(Math.max(10, Math.min(790, x)), Math.max(10, Math.min(490, y)));
			d.frames(10);
		}
		// The guide starts left of the mine, so tapping toward it must have moved the mine left.
		assertTrue(mine.getX() < startX);
		assertTrue(guide.getEnergy() < energy);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSlashAfterAHitTurnsWithTheBlade() {
		GameDriver d = new GameDriver();
		d.frames(2);
		// Starts the stage by hand the way the intro does: mine number 1, stage index 1, then
		// phase 2, with two frames to build it.
		d.game.setMineNumber(1);
		d.game.setStage(1);
		d.game.setPhase(2);
		d.frames(2);
		Mine mine = (Mine) d.game.getMine();
		// The pose is forced so that this one paint draws the slash image.
		mine.setPose(Mine.POSE_AFTER_HIT);
		final Bitmap slash = mine.getSlashImage().getImage().getBitmap();
		// The transform of the last line drawn before the slash, the blade's, and of the slash.
		final Matrix[] at = new Matrix[2];
		// at[0] is overwritten at every drawLine until the slash is drawn, so it holds the
		// transform of the last line before the slash; at[1] holds the transform at the slash
		// bitmap, matched by identity with the bitmap fetched before painting.
		d.game.paint(new Canvas(Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				if (at[1] == null) {
					at[0] = getMatrix();
				}
				super.drawLine(x0, y0, x1, y1, paint);
			}

			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (bitmap == slash) {
					at[1] = getMatrix();
				}
				super.drawBitmap(bitmap, src, dst, paint);
			}
		});
		float[] blade = new float[9];
		float[] cut = new float[9];
		at[0].getValues(blade);
		at[1].getValues(cut);
		// atan2(skewY, scaleX) is a transform's rotation: a matrix turned 30° has scaleX 0.866 and
		// skewY 0.5, giving 0.524 rad; the two angles must agree within 0.001 rad.
		assertEquals(Math.atan2(blade[Matrix.MSKEW_Y], blade[Matrix.MSCALE_X]),
				Math.atan2(cut[Matrix.MSKEW_Y], cut[Matrix.MSCALE_X]), 0.001);
	}

	@Test
	public void aBossStageRunsUntilTheBossEntersTheFight() {
		GameDriver d = GameDriver.play(5);
		BossEnemy4 boss = d.game.getBoss();
		assertNotNull(boss);
		assertTrue(boss.isIdle());
		// Waits up to 300 rounds of 10 frames, 3000 frames, for the boss to leave idle.
		for (int i = 0; i < 300 && boss.isIdle(); i++) {
			d.frames(10);
		}
		assertFalse(boss.isIdle());
		// Nothing has hit the boss by then, so its energy is still full.
		assertEquals(boss.getMaxEnergy(), boss.getEnergy());
	}

	@Test
	public void aBossIntroShowsTheBossEnteringAndThePlayer() {
		GameDriver d = GameDriver.play(5);
		// 250 frames in, the boss is still idle, so this checks the intro's framing; the failure
		// message gives the screen point.
		d.frames(250);
		assertTrue(d.game.getBoss().isIdle());
		for (GameObject o : new GameObject[] { d.game.getBoss(), d.game.getMine() }) {
			int x = d.game.toScreenX(o.getX());
			int y = d.game.toScreenY(o.getY());
			assertTrue(x + "," + y, 0 < x && x < 800 && 0 < y && y < 500);
		}
	}

	@Test
	public void zoomedOutTheCameraPointIsTheScreenCentreAndATapAimsAtThePointDrawnUnderIt() {
		GameDriver d = GameDriver.play(0);
		GameObject mine = d.game.getMine();
		// Putting the mine 900 px up makes the camera zoom out below scale 0.5 within one frame.
		mine.setXY(mine.getX(), -900);
		d.frames(1);
		double scale = d.game.getCameraScale();
		assertTrue(scale < 0.5);
		Camera camera = d.game.getViewCamera();
		assertEquals(400, d.game.toScreenX(camera.getX()), 1);
		assertEquals(250, d.game.toScreenY(camera.getY()), 1);
		int x = mine.getX() - 150;
		int y = mine.getY() + 60;
		// Going to int screen pixels and back loses up to 1/scale world px per step; at scale 0.4
		// one screen pixel is 2.5 world px, hence the 4 px tolerance.
		assertEquals(x, d.game.screenToWorldX(d.game.toScreenX(x), camera), 4);
		assertEquals(y, d.game.screenToWorldY(d.game.toScreenY(y), camera), 4);
		// An enemy drawn near the screen's right edge is on screen, not out.
		GameObject enemy = (GameObject) d.game.getEnemies().get(0);
		// 380 / scale world px right of the camera is 380 screen px right of centre, x 780, inside
		// the 800-px screen; at scale 0.4 that is 950 world px, so isOut has to allow for the
		// scale.
		enemy.setXY(camera.getX() + 380 / scale, camera.getY());
		assertFalse(enemy.isOut());
	}

	@Test
	public void aFixedCameraStageKeepsTheCameraStillAsThePlayerMoves() {
		// Index 38 is stage 39; the camera x must not move at all (tolerance 0) after the mine
		// jumps 400 px left.
		GameDriver d = GameDriver.play(38);
		Camera camera = d.game.getViewCamera();
		double x = camera.getX();
		d.game.getMine().setXY(d.game.getMine().getX() - 400, d.game.getMine().getY());
		d.frames(5);
		assertEquals(x, camera.getX(), 0);
	}

	@Test
	public void theMinesSlashImageIsWholeAgainAfterAShadowSwordsmanFadesOut() {
		GameDriver d = GameDriver.play(0);
		Mine mine = (Mine) d.game.getMine();
		GameObject enemy = (GameObject) d.game.getEnemies().get(0);
		// The shadow swordsman is planted at the mine aimed at the first enemy and added with
		// setBullet; 40 frames after it dies the slash image's alpha is back to 255, fully opaque.
		SlashEnemy shadow = new SlashEnemy(mine.getX(), mine.getY(), 0, enemy, mine);
		mine.setBullet(shadow);
		d.frames(2);
		shadow.die();
		d.frames(40);
		assertEquals(255, mine.getSlashImage().getAlpha());
	}

	@Test
	public void aBladeThatLaunchesItselfStopsPassingThroughBlocksTenFramesLater() {
		GameDriver d = GameDriver.play(0);
		Mine mine = (Mine) d.game.getMine();
		GameObject enemy = (GameObject) d.game.getEnemies().get(0);
		// Planted at the mine like the shadow above; 30 frames give it time to launch itself and
		// 10 frames more to stop passing through blocks.
		OrbitingBlade blade = new OrbitingBlade(mine.getX(), mine.getY(), 0, 1, mine, 0, enemy);
		mine.setBullet(blade);
		d.frames(30);
		assertTrue(blade.isFired());
		assertFalse(blade.isThroughBlock());
	}

	@Test
	public void aFastAimedShotFlyingLeftStaysOnThePlayerWhenItCrossesThePlayersLine() {
		GameDriver d = GameDriver.play(5);
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		GameObject mine = d.game.getMine();
		BossEnemy4 boss = d.game.getBoss();
		// Angle π sends the shot left from 400 px right of the mine and 1 px off its line; after
		// 30 frames it is moved to 1 px on the other side of the line.
		DelayedAimShot shot = new DelayedAimShot(mine.getX() + 400, mine.getY() + 1, Math.PI, 0.1, 104, boss, 5);
		boss.setBullet(shot);
		d.frames(30);
		// Faster than 5 now and flying left just below the player's line, it is put just above it.
		shot.setXY(shot.getRealX(), mine.getRealY() - 1);
		d.frames(1);
		// One frame later it still flies left with a vertical speed within 1 of zero.
		assertTrue(shot.getSpeedX() < 0);
		assertEquals(0, shot.getSpeedY(), 1);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void belowHalfEnergyTheHandBossSendsANewBladeEachTimeTheLastIsCut() {
		GameDriver d = GameDriver.play(38);
		BossEnemy4 boss = d.game.getBoss();
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		// One below half: with a maximum of 1000, energy becomes 499.
		boss.setEnergy(boss.getMaxEnergy() / 2 - 1);
		GameObject blade = null;
		for (int i = 0; i < 3; i++) {
			// A new blade comes 300 frames after the last one is cut.
			d.frames(i == 0 ? 1 : 310);
			GameObject next = GameDriver.field(boss, "mLittleBoss");
			assertNotNull(next);
			assertNotSame(blade, next);
			blade = next;
			blade.die();
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSwordBossSlidingLeftOnTheGroundSlowsDownInsteadOfStopping() {
		GameDriver d = GameDriver.play(25);
		BossEnemy4 boss = d.game.getBoss();
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		// Up to 300 frames pass until vertical speed is 0, taken as the boss being on the ground,
		// before it is pushed left at -10.
		for (int i = 0; i < 300 && boss.getSpeedY() != 0; i++) {
			d.frames(1);
		}
		boss.setSpeedX(-10);
		d.frames(1);
		assertTrue(boss.getSpeedX() != 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theSakuraBossHoversAboveThePlayerOnceItsEntranceIsOver() {
		GameDriver d = GameDriver.play(39);
		BossEnemy4 boss = d.game.getBoss();
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		// Checked right after the skip, with a smaller y meaning higher.
		assertTrue(boss.getY() < d.game.getMine().getY());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theDragonsLeftArmFightsAroundThePointWhereItIsBrought() {
		GameDriver d = GameDriver.play(41);
		d.tap(GameDriver.<GameLayer>field(d.game, "skipButton"));
		// DragonBoss brings its left arm in at x -2700; from there it sways up to 300 px, a few
		// px in the frames after the skip.
		GameObject arm = GameDriver.field(d.game.getBoss(), "leftArm");
		// The 100 px tolerance covers the small sway in the frames after the skip.
		assertEquals(-2700, arm.getX(), 100);
	}

	@Test
	public void theRotatingBossesOfStage38AreBuiltAtTheDefaultScale() {
		GameDriver d = GameDriver.play(37);
		// A boss built at scale 1.0 is the reference: each RotatingBoss on stage 38 must be 0.8 of
		// its width within 1 px, so 200 px becomes 160.
		RotatingBoss full = new RotatingBoss(0, 0, 1.0);
		for (int i = 0; i < d.game.getEnemies().size(); i++) {
			if (d.game.getEnemies().get(i) instanceof RotatingBoss) {
				// The two-argument constructor gives 0.8.
				assertEquals(full.getSizeW() * 0.8, ((GameObject) d.game.getEnemies().get(i)).getSizeW(), 1);
			}
		}
	}
}
