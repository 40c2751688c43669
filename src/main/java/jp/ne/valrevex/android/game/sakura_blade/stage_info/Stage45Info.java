/*
 * Sets up a timed target stage in which rotating saws keep falling. addObjects places two saws,
 * mirrored fire columns with pillars or pillar traps, lanterns, and a row of barriers added
 * straight into the map's blocks. onUpdate keeps topping up saws at random positions and speeds.
 * getAttackResult turns the enemy state into a hit result by fixed thresholds.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.RotatingSaw;

import app.game.Barrier;
import app.game.FireColumn;
import app.game.Lantern;
import app.game.Pillar;
import app.game.PillarTrap;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;

public class Stage45Info extends StageInfo {

	private RandomTool random;

	@Override
	protected void onUpdate(int frame) {
		// After frame 60, a saw is added every 30 frames, but only while fewer than 4 enemies are
		// on the field.
		if (60 < frameCount) {
			if (frameCount % 30 == 0) {
				if (game.getEnemyNum() < 4) {
					// Picks the side at random, then scales by 600 plus a random amount, so a saw
					// never spawns within 600 of x = 0.
					int x = (random.nextInt(2) == 0) ? 1 : -1;
					x *= random.nextInt(700) + 600;
					int y = -1700;
					y -= random.nextInt(200);
					// The integer draw is divided by 10, so a draw of 12 gives a speed of 1.2.
					double speed = random.nextInt(10, 15) / (double) 10;
					game.addEnemy(new RotatingSaw(x, y, speed));
				}
			}
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		game.addEnemy(new RotatingSaw(1200.0, -1800.0));
		game.addEnemy(new RotatingSaw(-1200.0, -1900.0));
		wall.add(new FireColumn(2000, 3000, -1550, false));
		wall.add(new Pillar(1500, -1550));
		wall.add(new FireColumn(2000, 3000, -700, false));
		wall.add(new Pillar(1500, -700));
		wall.add(new FireColumn(1500, 2500, 100, true));
		wall.add(new Pillar(1000, 100));
		wall.add(new FireColumn(-3000, -2000, -1350, false));
		wall.add(new PillarTrap(-1500, -1350));
		wall.add(new FireColumn(-3000, -2000, -500, false));
		wall.add(new PillarTrap(-1500, -500));
		wall.add(new FireColumn(-2500, -1500, 300, true));
		wall.add(new PillarTrap(-1000, 300));
		decor.add(new Lantern(-500, 0, false));
		decor.add(new Lantern(-300, 1, true));
		decor.add(new Lantern(1100, -730, 1, false));

		GameMap map = (GameMap) game.getMap();
		// Walks down from bounds[1] in steps of 1000 while still right of bounds[0]. With the
		// bounds {-2000, 2000} set in the constructor, barriers go at 2000, 1000, 0 and -1000, and
		// none at -2000.
		for (int endX = bounds[1]; bounds[0] < endX; endX -= 1000) {
			map.getBlocks().add(new Barrier(endX, 1000, false, 40));
		}
	}

	@Override
	public int getAttackResult(int enemyState, int myState) {
		// myState is ignored. An enemy state of 15 or more gives 3, a state of 5 to 14 gives 2,
		// and anything lower gives 0. For example, 10 gives 2.
		if (15 <= enemyState) {
			return 3;
		}
		if (5 <= enemyState) {
			return 2;
		}
		return 0;
	}

	public Stage45Info() {
		mode = StageInfo.MODE_TARGET;
		startX = 100;
		startY = -1500;
		bounds = new int[] { -2000, 2000 };
		timeLimit = 30000L;
		stageIndex = 5;
		timedGoal = true;
		frozen = true;
		scrolling = true;
		random = AppHolder.getRandom();
	}
}
