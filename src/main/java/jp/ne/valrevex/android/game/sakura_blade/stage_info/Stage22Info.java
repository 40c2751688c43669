/*
 * Sets up a stage with five OrbitBoss2 enemies, guards and a ball stacked over the start point,
 * three armored enemies and seven towers. getAttackResult can return 3 only after activateBoss has
 * set bossActivated, and nothing in this class clears the flag.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.OrbitBoss2;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage22Info extends StageInfo
{
	private boolean bossActivated;

	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList, SakuraBladeScene scene)
	{
		scene.addEnemy(new OrbitBoss2(-1800, -800));
		scene.addEnemy(new OrbitBoss2(-2200, -900));
		scene.addEnemy(new OrbitBoss2(-2600, -1000));
		scene.addEnemy(new OrbitBoss2(-3000, -900));
		scene.addEnemy(new OrbitBoss2(-3400, -800));

		// startX and startY come from the constructor, which runs before addObjects. The stack
		// therefore sits at x -1000 with y -950, -1150 and -1350, and the ball at -1550.
		scene.addEnemy(new EnemyGuard(startX, startY-300, false));
		scene.addEnemy(new EnemyGuard(startX, startY-500, false));
		scene.addEnemy(new EnemyGuard(startX, startY-700, false));
		scene.addEnemy(new Ball(startX, startY-900, false));

		scene.addEnemy(new ArmoredEnemy(-4400, -500, false));
		scene.addEnemy(new ArmoredEnemy(-4400, -700, false));
		scene.addEnemy(new ArmoredEnemy(-4400, -900, false));

		int objs[][];
		objs = new int[][]{{-700, 300, 0, 1}, {-600, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-500, 1, true, blockList, objs));

		obstacleList.add(new TowerObstacle(-1600, 0, true));

		objs = new int[][]{{-900, 300, 1, -1}};
		obstacleList.add(new TowerObstacle(-2400, 2, false, blockList, objs));

		objs = new int[][]{{-700, 400, 1, -1}, {-1200, 300, 1, 1}};
		obstacleList.add(new TowerObstacle(-3900, 0, false, blockList, objs));

		objs = new int[][]{{-900, 300, 0, 1}, {-1400, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-4600, 1, false, blockList, objs));

		objs = new int[][]{{-800, 400, 0, 1}, {-1100, 300, 0, -1}};
		obstacleList.add(new TowerObstacle(-5700, 2, true, blockList, objs));

		objs = new int[][]{{-1000, 400, 0, 1}};
		obstacleList.add(new TowerObstacle(-6600, 1, false, blockList, objs));
	}

	public void activateBoss()
	{
		this.bossActivated = true;
	}

	@Override
	public int getAttackResult(int attackType, int comboCount)
	{
		// Needs a nonzero attackType, nonzero player energy and an activated boss, and comboCount
		// is not read.
		if(attackType != 0 && game.getMine().getEnergy()!=0 && bossActivated)
		{
			return 3;
		}
		return 0;
	}

	public Stage22Info()
	{
		startX = -1000;
		startY = -650;
		// Only bounds, start point and no-damage are set here, and no leftLimit or rightLimit is
		// assigned.
		bounds = new int[]{-7000, 0};
		noDamage = true;
	}
}
