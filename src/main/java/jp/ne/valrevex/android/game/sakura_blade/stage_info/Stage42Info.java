/*
 * Sets up a fixed-camera dragon boss stage, keeping the boss instance in a field. addObjects
 * places a left column of inactive guards, a ball, banners and a fence row. onUpdate adds one
 * armored enemy every 600 frames from 1000 to 3400, and two later pairs unless the difficulty is
 * 2. The game's mine number decides whether one guard starts on the field or arrives as a
 * reinforcement.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.DragonBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage42Info extends StageInfo {

	private DragonBoss boss;

	@Override
	protected void onUpdate(int frame) {
		// The first five cases fill a column at bounds[1] - 200, one enemy each, climbing from y
		// -600 to -1800 in steps of 300.
		switch (frameCount) {
		case 1000: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -600, true));
			break;
		}
		case 1600: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -900, true));
			// this guard is placed at the start unless mine number is 2
			if (game.getMineNumber() == 2) {
				game.addEnemy(new EnemyGuard(bounds[0] + 200, -1500, true));
			}
			break;
		}
		case 2200: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1200, true));
			break;
		}
		case 2800: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1500, true));
			break;
		}
		case 3400: {
			game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -1800, true));
			break;
		}
		// The two pairs at 5400 and 6200 fill a second column at bounds[1] - 500 and are skipped
		// on difficulty 2.
		case 5400: {
			if (game.getDifficulty() == 2) {
				break;
			}
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -600, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -900, true));
			break;
		}
		case 6200: {
			if (game.getDifficulty() == 2) {
				break;
			}
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1200, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1500, true));
			break;
		}
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		game.addEnemy(boss = new DragonBoss(-4300.0, -2000.0, true));
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -600, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -900, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 200, -1200, false));
		// This condition is the inverse of the one at frame 1600, so exactly one guard ever
		// occupies the slot at y -1500. Only the time it appears differs.
		if (game.getMineNumber() != 2) {
			game.addEnemy(new EnemyGuard(bounds[0] + 200, -1500, false));
		}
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

	@Override
	public String getBgm() {
		return "boss_second";
	}

	public Stage42Info() {
		mode = StageInfo.TYPE_BOSS;
		locked = true;
		startX = -2700;
		startY = -250;
		leftLimit = -3400;
		rightLimit = -800;
		ceilingY = -1200;
		fixedCamera = true;
		bossStage = true;
	}

}
