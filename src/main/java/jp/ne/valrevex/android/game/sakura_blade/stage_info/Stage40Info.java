/*
 * Sets up a fixed-camera boss stage. addObjects places the boss, two mirrored columns of inactive
 * guards and armored enemies, two banners and a row of fences. onUpdate then adds mirrored
 * reinforcements at set frame counts, and the constructor fixes the start point, limits and
 * ceiling.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.SakuraBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage40Info extends StageInfo {

	@Override
	protected void onUpdate(int frame) {
		// Switches on the inherited frameCount rather than the frame argument, so each wave is
		// added on the frame whose count matches a case.
		switch (frameCount) {
		case 2000: {
			game.addEnemy(new EnemyGuard(bounds[0] + 150, -1400, true));
			game.addEnemy(new EnemyGuard(bounds[1] - 150, -1400, true));
			game.addEnemy(new ArmoredEnemy(bounds[0] + 450, -500, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 450, -500, true));
			break;
		}
		case 3000: {
			// On difficulty 2 this second wave is skipped, which leaves only the four enemies
			// added at frame 2000.
			if (game.getDifficulty() == 2) {
				break;
			}
			game.addEnemy(new ArmoredEnemy(bounds[0] + 450, -800, true));
			game.addEnemy(new ArmoredEnemy(bounds[1] - 450, -800, true));
			break;
		}
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		game.addEnemy(new SakuraBoss(-4000.0, -2000.0, true));
		game.addEnemy(new Ball(bounds[0] + 150, -2000, false));
		game.addEnemy(new EnemyGuard(bounds[0] + 150, -1700, false));
		game.addEnemy(new ArmoredEnemy(bounds[0] + 150, -800, false));
		game.addEnemy(new ArmoredEnemy(bounds[0] + 150, -500, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 150, -1700, false));
		game.addEnemy(new ArmoredEnemy(bounds[1] - 150, -800, false));
		game.addEnemy(new ArmoredEnemy(bounds[1] - 150, -500, false));
		game.addEffect(new Banner(-2700.0, -1500.0, 0));
		game.addEffect(new Banner(-5800.0, -1100.0, 1));
		int startX = bounds[0] - 300;
		// Lays 300-wide fence pieces from 300 left of bounds[0] until a piece ends at or past 300
		// right of bounds[1]. For example, bounds of {-3000, -2400} give four pieces running from
		// -3300 to -2100.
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

	public Stage40Info() {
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
