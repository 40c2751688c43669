/*
 * Sets up a fixed-camera twin-boss stage. addObjects places the boss, a left column of inactive
 * guards with a ball above them, banners and a fence row. onUpdate adds waves of armored enemies
 * along the right edge at frame counts 2000 to 5000. extendLimit lets other code shift leftLimit
 * while the stage runs.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.TwinBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage41Info extends StageInfo {

	@Override
	protected void onUpdate(int frame) {
		// Reinforcements fill a column at bounds[1] - 200, with y running from -600 up to -1800 in
		// steps of 300. A second column at bounds[1] - 500 is filled at frames 4000 and 5000.
		switch (frameCount) {
		case 2000: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -600, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -900, true));
			game.addEnemy(new EnemyGuard(bounds[0] + 200, -1500, true));
			break;
		}
		case 3000: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1200, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1500, true));
			break;
		}
		case 4000: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1800, true));
			// On difficulty 2 only the first enemy of this wave is added, and the whole frame-5000
			// wave below is skipped, so the bounds[1] - 500 column stays empty.
			if (game.getDifficulty() == 2) {
				break;
			}
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -600, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -900, true));
			break;
		}
		case 5000: {
			if (game.getDifficulty() == 2) {
				break;
			}
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1200, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1500, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1800, true));
			break;
		}
		}

	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		// The boss starts at x -4900, left of the camera at -4600.
		game.addEnemy(new TwinBoss(-4900.0, -2000.0, true));
		// The starting guards sit at bounds[0] + 200, on the side opposite the armored
		// reinforcements.
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -600, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -900, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -1200, false));
		game.addEnemy(new Ball(bounds[0] + 200, -1800, false));

		game.addEffect(new Banner(-2700.0, -1500.0, 0));
		game.addEffect(new Banner(-5800.0, -1100.0, 1));
		int startX = bounds[0] - 300;
		while (startX < bounds[1] + 300) {
			int endX = startX + 300;
			wall.add(new Fence(startX, endX, 2));
			startX = endX;
		}

	}

	/**
	 * Moves the fixed camera's x (leftLimit) from -4600; its y (rightLimit) stays.
	 */
	public void extendLimit(int move) {
		// Adds the offset with no clamp, so calls accumulate. For example, two calls with -100
		// move leftLimit from -4600 to -4800.
		leftLimit += move;
	}

	@Override
	public String getBgm() {
		return "boss_second";
	}

	public Stage41Info() {
		mode = StageInfo.TYPE_BOSS;
		locked = true;
		startX = -4000;
		startY = -250;
		leftLimit = -4600;
		rightLimit = -600;
		ceilingY = -1200;
		fixedCamera = true;
		bossStage = true;
	}

}
