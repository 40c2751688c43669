/*
 * Sets up a boss stage whose extra enemy waves follow the phase of a StageBossA. addObjects must
 * run before onUpdate, because it stores the difficulty, creates the tracker that onUpdate reads,
 * and places the starting enemies and tower obstacles. Each update, onUpdate compares the
 * tracker's stage with the stored phase and restarts the inherited frame counter when it changes,
 * so spawn times count from the start of each phase. getAttackResult replaces the base rule with a
 * fixed attack type.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.StageBossA;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage52Info extends StageInfo {
	private StageBossA phaseTracker;
	private int phase;
	private int difficulty;

	public Stage52Info() {
		noDamage = true;
		startX = -4100;
		startY = -830;
		leftLimit = -3700;
		rightLimit = -500;
		bossStage = true;
	}

	@Override
	protected void onUpdate(int frameCount) {
		// restart the counter whenever the boss enters a new phase
		if (phase != phaseTracker.getStage()) {
			phase = phaseTracker.getStage();
			// The field is reset, not the parameter. StageInfo.update increments it after onUpdate
			// returns, so the check for 500 below is met on the 501st unpaused update of a phase.
			this.frameCount = 0;
		}
		if (phase == 7) {
			// Only in phase 7, 2000 counts after that phase began.
			if (this.frameCount == 2000) {
				game.addEnemy(new EnemyGuard(bounds[1] - 300, -1000, true));
			}
		}
		if (this.frameCount == 500) {
			if (1 < phase) {
				// Because phase / 2 is integer division, phases 2 and 3 get the same x and margin
				// and differ only in row: phase 2 gives y = -1600 and phase 3 gives y = -1300.
				// Later phases move the pair in from both bounds by 300 per step of x.
				int x = DoubleUtil.toInt(phase / 2) + 1;
				int y = phase % 2;
				int margin = x * 300;
				y = y * 300 - 1600;
				game.addEnemy(new ArmoredEnemy(bounds[0] + margin, y, true));
				game.addEnemy(new ArmoredEnemy(bounds[1] - margin, y, true));
				// Difficulty 0 adds a second pair at y = -1000, using the same margins.
				if (difficulty == 0) {
					game.addEnemy(new ArmoredEnemy(bounds[0] + margin, -1000, true));
					game.addEnemy(new ArmoredEnemy(bounds[1] - margin, -1000, true));
				}
			}
		}
	}

	@Override
	public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
		// Difficulty is read once here, and onUpdate uses this stored copy.
		difficulty = game.getDifficulty();
		phaseTracker = new StageBossA();
		game.addEnemy(phaseTracker);
		// Bounds keep the base default of -8000 to 0, so these land at x = -7700 and x = -300.
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -700, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -1000, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 300, -700, false));
		game.addEnemy(new Ball(bounds[1] - 300, -1300, false));
		game.addEnemy(new ArmoredEnemy(bounds[0] + 300, -1600, false));
		game.addEnemy(new ArmoredEnemy(bounds[1] - 300, -1600, false));
		((Mine) game.getMine()).setDirRight(true);

		int[][] af = { { -400, 400, 1, 1 }, { -800, 400, 1, -1 }, };
		objectList2.add(new TowerObstacle(-700, 2, false, objectList, af));

		int[][] af8 = { { -500, 400, 1, -1 }, };
		objectList2.add(new TowerObstacle(-1500, 2, false, objectList, af8));
		objectList2.add(new TowerObstacle(-2100, 1, true));

		int[][] af2 = { { -700, 500, 1, 1 }, { -900, 300, 0, -1 }, };
		objectList2.add(new TowerObstacle(-3000, 1, false, objectList, af2));

		int[][] af3 = { { -800, 400, 0, -1 } };
		objectList2.add(new TowerObstacle(-3800, 0, true, objectList, af3));
		int[][] af4 = { { -600, 300, 0, 1 }, { -800, 400, 1, -1 } };
		objectList2.add(new TowerObstacle(-6000, 2, true, objectList, af4));
		int[][] af5 = { { -500, 400, 1, -1 }, { -700, 300, 1, 1 } };
		objectList2.add(new TowerObstacle(-6900, 0, false, objectList, af5));
		objectList2.add(new TowerObstacle(-7700, 1, false));
	}

	@Override
	public String getBgm() {
		return "boss";
	}

	@Override
	public int getAttackResult(int attackType, int target) {
		// Unlike the base rule, target is ignored. Type 7 scores 3 while the mine has energy, and
		// every other case scores 0.
		if (attackType != 0 && game.getMine().getEnergy() != 0 && attackType == 7) {
			return 3;
		}
		return 0;
	}
}
