/*
 * Sets up a fixed-camera boss stage whose extra waves follow the phase of a StageBossB. addObjects
 * must run first, because it stores the difficulty, creates the tracker, places the starting
 * enemies and two banner effects, and lines the whole x range with fences. onUpdate restarts the
 * inherited counter on each phase change. It spawns one guard the first time the counter reaches
 * 2000, and adds armored pairs 500 counts into every phase after 1, with an extra pair in odd
 * phases.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.StageBossB;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage53Info extends StageInfo {
	private StageBossB phaseTracker;
	private int phase;
	private boolean spawned;
	private int difficulty;

	public Stage53Info() {
		startX = -3475;
		startY = -250;
		leftLimit = -4000;
		rightLimit = -800;
		ceilingY = -1200;
		bossStage = true;
		// TYPE_BOSS is 3, which is the value getLevel reports for this stage.
		type = TYPE_BOSS;
		hidden = true;
		fixedCamera = true;
	}

	@Override
	protected void onUpdate(int frameCount) {
		// restart the counter whenever the boss enters a new phase
		if (phase != phaseTracker.getStage()) {
			phase = phaseTracker.getStage();
			this.frameCount = 0;
		}
		// The flag limits this guard to the first time the counter reaches 2000, in whichever
		// phase that happens.
		if (!spawned) {
			if (this.frameCount == 2000) {
				spawned = true;
				game.addEnemy(new EnemyGuard(bounds[1] - 300, -1000, true));
			}
		}
		if (this.frameCount == 500) {
			if (1 < phase) {
				int x = DoubleUtil.toInt(phase / 2) + 1;
				int y = phase % 2;
				int margin = x * 300;
				// Example: phase 3 gives y = 300, so the pairs sit at -1600 and -1300, and the
				// odd-phase block adds -1000 and -700. Phase 2 gives y = 0, which places only
				// -1900 and -1600.
				y = y * 300;
				game.addEnemy(new ArmoredEnemy(bounds[0] + margin, y - 1900, true));
				game.addEnemy(new ArmoredEnemy(bounds[1] - margin, y - 1600, true));
				if (phase % 2 == 1) { // after the odd number stage, add one
					game.addEnemy(new ArmoredEnemy(bounds[0] + margin, y - 1300, true));
					game.addEnemy(new ArmoredEnemy(bounds[1] - margin, y - 1000, true));
				}
				if (difficulty == 0) {
					game.addEnemy(new ArmoredEnemy(bounds[0] + margin, -1000, true));
					game.addEnemy(new ArmoredEnemy(bounds[1] - margin, -700, true));
				}
			}
		}
	}

	@Override
	public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
		difficulty = game.getDifficulty();
		phaseTracker = new StageBossB();
		game.addEnemy(phaseTracker);
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -1000, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -1300, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 300, -700, false));
		game.addEnemy(new Ball(bounds[1] - 300, -1300, false));
		game.addEnemy(new ArmoredEnemy(bounds[0] + 300, -1900, false));
		game.addEnemy(new ArmoredEnemy(bounds[1] - 300, -1600, false));

		game.addEffect(new Banner(-2700.0, -1500.0, 0));
		game.addEffect(new Banner(-5800.0, -1100.0, 1));

		// With the default bounds, x runs from -8300 to 100 in steps of 300, making 29 fences.
		// Each fence gets x and x + 300, so neighbouring fences share an endpoint.
		for (int x = bounds[0] - 300; x < bounds[1] + 300; x += 300) {
			objectList.add(new Fence(x, x + 300, 2));
		}
	}

	@Override
	public String getBgm() {
		return "boss_second";
	}

	@Override
	public int getAttackResult(int attackType, int target) {
		// Same rule as Stage52Info, but keyed on attack type 5.
		if (attackType != 0 && game.getMine().getEnergy() != 0 && attackType == 5) {
			return 3;
		}
		return 0;
	}
}
