/*
 * Sets up a boss stage with a SegmentBoss, guards, a ball, armored pairs and eight fixed towers,
 * then keeps adding armored pairs at set frame counts. The pairs alternate between positions
 * offset from bounds[0] and positions at x -500 or -800. Start point and limits match
 * Stage20Info's, but this stage has no gate, timed mode or attack override.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.SegmentBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage23Info extends StageInfo
{

	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList, SakuraBladeScene scene)
	{
		scene.addEnemy(new SegmentBoss(-1800, -750, true));

		scene.addEnemy(new EnemyGuard(-2000, -500, false));
		scene.addEnemy(new EnemyGuard(-2600, -600, false));
		scene.addEnemy(new EnemyGuard(-3200, -700, false));
		scene.addEnemy(new Ball(-3800, -800, false));
		// bounds is not assigned in this class, so these positions depend on the inherited
		// bounds[0].
		scene.addEnemy(new ArmoredEnemy(bounds[0]+500, -1200, true));
		scene.addEnemy(new ArmoredEnemy(bounds[0]+500, -1500, true));

		// タワー設置
		int objs[][];

		// Towers run from x -700 to -7700, and two of the eight carry no block rows.
		objs = new int[][]{{-400, 400, 1, 1}, {-800, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-700, 2, false, blockList, objs));

		objs = new int[][]{{-500, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-1800, 2, false, blockList, objs));

		obstacleList.add(new TowerObstacle(-2400, 1, true));

		objs = new int[][]{{-700, 500, 1, 1}, {-900, 300, 0, -1}};
		obstacleList.add(new TowerObstacle(-3000, 1, false, blockList, objs));

		objs = new int[][]{{-800, 400, 0, -1}};
		obstacleList.add(new TowerObstacle(-3800, 0, true, blockList, objs));

		objs = new int[][]{{-600, 300, 0, 1}, {-800, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-5700, 2, true, blockList, objs));

		objs = new int[][]{{-500, 400, 1, -1}, {-700, 300, 1, 1}};
		obstacleList.add(new TowerObstacle(-6900, 0, false, blockList, objs));

		obstacleList.add(new TowerObstacle(-7700, 1, false));

	}

	@Override
	protected void onUpdate(int count) {
		// Switches on the inherited frameCount field rather than the count argument. Each case
		// adds two armored enemies 300 apart in y.
		switch(frameCount)
		{
		// The counts 1300, 3300 and 4900 place their pairs relative to bounds[0], while 1700, 2500
		// and 4100 use fixed x values.
		case 1300:
			game.addEnemy(new ArmoredEnemy(bounds[0]+500, -600, true));
			game.addEnemy(new ArmoredEnemy(bounds[0]+500, -900, true));
			break;
		case 1700:
			game.addEnemy(new ArmoredEnemy(-500, -600, true));
			game.addEnemy(new ArmoredEnemy(-500, -900, true));
			break;
		case 2500:
			game.addEnemy(new ArmoredEnemy(-500, -1200, true));
			game.addEnemy(new ArmoredEnemy(-500, -1500, true));
			break;
		case 3300:
			game.addEnemy(new ArmoredEnemy(bounds[0]+800, -600, true));
			game.addEnemy(new ArmoredEnemy(bounds[0]+800, -900, true));
			break;
		case 4100:
			game.addEnemy(new ArmoredEnemy(-800, -600, true));
			game.addEnemy(new ArmoredEnemy(-800, -900, true));
			break;
		case 4900:
			game.addEnemy(new ArmoredEnemy(bounds[0]+800, -1200, true));
			game.addEnemy(new ArmoredEnemy(bounds[0]+800, -1500, true));
			break;
		default:
			if(frameCount == 4900)
			{
				game.addEnemy(new ArmoredEnemy(-800, -1200, true));
				game.addEnemy(new ArmoredEnemy(-800, -1500, true));
			}
			break;
		}
	}

	@Override
	public String getBgm() {
		return "boss";
	}

	public Stage23Info()
	{
		// The intro camera stays at (-1000, -800).
		startX = -400;
		startY = -450;
		leftLimit = -1000;
		rightLimit = -800;
		bossStage = true;
		noDamage = true;
	}
}
