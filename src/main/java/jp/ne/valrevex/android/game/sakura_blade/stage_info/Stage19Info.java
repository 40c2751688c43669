/*
 * Builds a boss stage. addObjects places seven towers that carry block rows and one bare tower, an
 * ArmBoss, two guards and a ball, plus an armored enemy except at difficulty 2. onUpdate can add
 * one more armored enemy later. The constructor sets the start point, limits and flags before
 * either method runs.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ArmBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage19Info extends StageInfo
{
	@Override
	protected void onUpdate(int count) {
		// Only the call where count equals 2000 matches, and every other count adds nothing.
		switch(count)
		{
		case 2000: // 難易度2の時は出さない
			if(game.getDifficulty() != 2)
			{
				game.addEnemy(new ArmoredEnemy(-4100, -300, true));
			}
			break;
		}
	}

	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList, SakuraBladeScene scene)
	{
		int objs[][];
		// Each new int[][] replaces the variable's array, so towers already built keep the rows
		// they were given.
		objs = new int[][]{{-600, 400, 1, 1}, {-900, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-700, 2, false, blockList, objs));

		objs = new int[][]{{-700, 300, 0, -1}, {-1000, 400, 1, 1}};
		obstacleList.add(new TowerObstacle(-1800, 1, false, blockList, objs));

		objs = new int[][]{{-1000, 400, 0, -1}};
		obstacleList.add(new TowerObstacle(-2400, 0, true, blockList, objs));

		objs = new int[][]{{-600, 700, 0, -1}};
		obstacleList.add(new TowerObstacle(-3000, 1, true, blockList, objs));

		objs = new int[][]{{-500, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-3800, 2, false, blockList, objs));

		objs = new int[][]{{-700, 500, 1, 1}, {-900, 300, 0, -1}};
		obstacleList.add(new TowerObstacle(-5700, 1, false, blockList, objs));

		objs = new int[][]{{-600, 400, 1, -1}, {-900, 300, 1, 1}};
		obstacleList.add(new TowerObstacle(-6900, 0, false, blockList, objs));
		obstacleList.add(new TowerObstacle(-7700, 2, true));

		scene.addEnemy(new ArmBoss(-3600, -900, true));
		scene.addEnemy(new EnemyGuard(-1000, -700, false));
		scene.addEnemy(new EnemyGuard(-7200, -400, false));

		// With the timed spawn in onUpdate, difficulty 2 gets neither armored enemy.
		if(scene.getDifficulty() != 2)
		{
			scene.addEnemy(new ArmoredEnemy(-2100, -500, false));
		}

		scene.addEnemy(new Ball(-7900, -1200, false));
	}

	@Override
	public String getBgm() {
		return "boss";
	}

	public Stage19Info()
	{
		// The start x of -4000 lies inside the leftLimit..rightLimit span of -4150 to -450.
		startX = -4000;
		startY = -550;
		leftLimit = -4150;
		rightLimit = -450;
		bossStage = true;
		noDamage = true;
	}
}
