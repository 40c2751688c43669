/*
 * Sets up a symmetric stage around x = 0. addObjects lays rails, eight turret bosses mirrored
 * about the centre, and columns of inactive enemies near each bound. onUpdate adds a mirrored pair
 * of armored enemies at frames 1000, 2000 and 3000, each pair 300 higher than the last.
 * getAttackResult compares the enemy state with the player's state.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShotBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage46Info extends StageInfo {

	@Override
	protected void onUpdate(int frame) {
		switch (frameCount) {
		case 1000: {
			game.addEnemy(new ArmoredEnemy(bounds[0] + 600, -800, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 600, -800, true));
			break;
		}
		case 2000: {
			game.addEnemy(new ArmoredEnemy(bounds[0] + 600, -1100, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 600, -1100, true));
			break;
		}
		case 3000: {
			game.addEnemy(new ArmoredEnemy(bounds[0] + 600, -1400, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 600, -1400, true));
			break;
		}
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		// Each loop lays four 300-wide rails, and the five runs join end to end from -3000 to
		// 3000, past the bounds of -2800 and 2800. The third argument goes 7, 5, 3, 5, 7 from left
		// to right, so the layout is mirrored.
		for (int x = -3000; x <= -2100; x += 300) {
			wall.add(new Rail(x, x + 300, 7));
		}
		for (int x = -1800; x <= -900; x += 300) {
			wall.add(new Rail(x, x + 300, 5));
		}
		for (int x = -600; x <= 300; x += 300) {
			wall.add(new Rail(x, x + 300, 3));
		}
		for (int x = 600; x <= 1500; x += 300) {
			wall.add(new Rail(x, x + 300, 5));
		}
		for (int x = 1800; x <= 2700; x += 300) {
			wall.add(new Rail(x, x + 300, 7));
		}

		// The eight turret bosses come in pairs whose x values are negatives of each other, such
		// as -2300 and 2300, each pair at the same y.
		game.addEnemy(new ShotBoss(-2300.0, -800.0));
		game.addEnemy(new ShotBoss(-1400.0, -600.0));
		game.addEnemy(new ShotBoss(-1100.0, -600.0));
		game.addEnemy(new ShotBoss(-400.0, -480.0));
		game.addEnemy(new ShotBoss(400.0, -480.0));
		game.addEnemy(new ShotBoss(1100.0, -600.0));
		game.addEnemy(new ShotBoss(1400.0, -600.0));
		game.addEnemy(new ShotBoss(2300.0, -800.0));

		game.addEnemy(new EnemyGuard(bounds[0] + 300, -800, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -1100, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 300, -1400, false));
		game.addEnemy(new ArmoredEnemy(bounds[1] - 300, -800, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 300, -1100, false));
		game.addEnemy(new Ball(bounds[1] - 300, -1400, false));

	}

	@Override
	public int getAttackResult(int enemyState, int myState) {
		// An enemy state at or above myState gives 3. Otherwise any state of 1 or more gives 2,
		// and the rest give 0. For example, myState 3 and enemyState 2 give 2, while myState 0 and
		// enemyState 0 give 3.
		if (myState <= enemyState) {
			return 3;
		}
		if (1 <= enemyState) {
			return 2;
		}
		return 0;
	}

	public Stage46Info() {
		startX = 100;
		startY = -1500;
		bounds = new int[] { -2800, 2800 };
	}

}
