/*
 * Sets up a fixed-camera stage whose reinforcement timing is tied to the boss. addObjects creates
 * the boss and keeps it in a field, then places guards, a ball, banners and fences. onUpdate adds
 * one wave at frameCount 2000, then counts its own steps from the frame the boss reports active
 * and adds waves at set step values. getAttackResult decides hits from enemy state and the
 * player's energy.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossEnemy3;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage43Info extends StageInfo {

	private BossEnemy3 boss;
	private int step;

	@Override
	protected void onUpdate(int frame) {
		// This wave depends only on frameCount and is added whether or not the boss has become
		// active.
		if (frameCount == 2000) {
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 200, -600, true));
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 200, -850, true));
		}
		// reinforcements are counted from the moment the boss becomes active
		if (step == 0) {
			// boss is assigned in addObjects, so that method must run before the first onUpdate,
			// or this call throws a NullPointerException.
			if (boss.isActive()) {
				step++;
			}
			return;
		}
		// The activation frame itself sets step to 1 and returns. From then on each frame adds one
		// before the switch, so the case for 1000 fires 999 frames after activation.
		step++;
		switch (step) {
		case 1000: {
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 200, -1100, true));
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 200, -1350, true));
			break;
		}
		case 3000: {
			AppHolder.getGame().addEnemy(new EnemyGuard(bounds[1] - 200, -1350, true));
			break;
		}
		case 5000: {
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 500, -600, true));
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 500, -850, true));
			break;
		}
		case 8000: {
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 200, -1600, true));
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 500, -1100, true));
			break;
		}
		case 12000: {
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 500, -1350, true));
			AppHolder.getGame().addEnemy(new ArmoredEnemy(bounds[0] + 500, -1600, true));
			break;
		}
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		// The boss and the ball are created with true, unlike the three guards, which are created
		// with false.
		game.addEnemy(boss = new BossEnemy3(-5200.0, -1200.0, true));
		game.addEnemy(new EnemyGuard(bounds[1] - 200, -600, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 200, -850, false));
		game.addEnemy(new EnemyGuard(bounds[1] - 200, -1100, false));
		game.addEnemy(new Ball(bounds[1] - 200, -1600, true));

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

	@Override
	public int getAttackResult(int enemyState, int myState) {
		// The result ignores myState. It is 3 only when enemyState is nonzero and the player's
		// energy is nonzero, and 0 in every other case.
		if (enemyState != 0 && AppHolder.getGame().getMine().getEnergy() != 0) {
			return 3;
		}
		return 0;
	}

	public Stage43Info() {
		mode = StageInfo.TYPE_ENEMY;
		locked = true;
		startX = -3800;
		startY = -250;
		leftLimit = -4600;
		rightLimit = -900;
		ceilingY = -1200;
		fixedCamera = true;
		bossStage = true;
	}

}
