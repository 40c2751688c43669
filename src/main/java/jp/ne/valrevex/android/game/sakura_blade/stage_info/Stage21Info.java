/*
 * Lays out a fixed stage that is not a boss stage. It has twelve towers from x 100 to -9800,
 * eleven of them with block rows, then fifteen shooter and carrier enemies and six guard, ball and
 * armored enemies. onUpdate, getBgm and getAttackResult are not overridden, so StageInfo's
 * versions apply.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpingShooterEnemy;
import boss.SwingShooter;
import boss.ShooterEnemy2;
import boss.CarrierBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage21Info extends StageInfo
{
	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList, SakuraBladeScene scene)
	{
		int objs[][];
		obstacleList.add(new TowerObstacle(100, 1, false));

		// Each new int[][] gives a tower its own rows, and reassigning objs leaves the arrays of
		// earlier towers untouched.
		objs = new int[][]{{-600, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-500, 2, true, blockList, objs));

		objs = new int[][]{{-900, 300, 1, 1}};
		obstacleList.add(new TowerObstacle(-1800, 0, false, blockList, objs));

		objs = new int[][]{{-700, 500, 1, 1}, {-900, 300, 0, -1}};
		obstacleList.add(new TowerObstacle(-2400, 1, false, blockList, objs));

		objs = new int[][]{{-500, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-3000, 2, false, blockList, objs));

		objs = new int[][]{{-600, 700, 0, -1}};
		obstacleList.add(new TowerObstacle(-3800, 1, true, blockList, objs));

		objs = new int[][]{{-1000, 400, 0, -1}};
		obstacleList.add(new TowerObstacle(-5700, 0, true, blockList, objs));

		objs = new int[][]{{-700, 300, 0, -1}, {-1000, 400, 1, 1}};
		obstacleList.add(new TowerObstacle(-6900, 1, false, blockList, objs));

		objs = new int[][]{{-600, 400, 1, 1}, {-900, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-7700, 2, false, blockList, objs));

		objs = new int[][]{{-1000, 400, 0, -1}};
		obstacleList.add(new TowerObstacle(-8400, 1, false, blockList, objs));

		objs = new int[][]{{-600, 700, 0, -1}};
		obstacleList.add(new TowerObstacle(-9100, 1, true, blockList, objs));

		objs = new int[][]{{-900, 300, 1, 1}};
		obstacleList.add(new TowerObstacle(-9800, 0, false, blockList, objs));

		// Shooters and carriers spread from x -2100 to -9800, and some share an x, such as -6000.
		// Only some constructors take a trailing double, and the SwingShooter at -8000 uses the
		// two-argument form.
		scene.addEnemy(new SwingShooter(-2100, -700, 1.3));
		scene.addEnemy(new ShooterEnemy2(-2900, 0));

		scene.addEnemy(new CarrierBoss(-3700, -900, 1.2));
		scene.addEnemy(new CarrierBoss(-4100, -1100, 1.1));
		scene.addEnemy(new ShooterEnemy2(-4800, 0));
		scene.addEnemy(new JumpingShooterEnemy(-5200, 0, 1.3));
		scene.addEnemy(new JumpingShooterEnemy(-5600, 0, 1.4));
		scene.addEnemy(new JumpingShooterEnemy(-6000, 0, 1.5));
		scene.addEnemy(new SwingShooter(-6000, -1000, 0.8));
		scene.addEnemy(new CarrierBoss(-6700, -1400, 1.2));
		scene.addEnemy(new CarrierBoss(-7100, -1200, 1.3));
		scene.addEnemy(new SwingShooter(-8000, -900));
		scene.addEnemy(new ShooterEnemy2(-9000, 0));
		scene.addEnemy(new ShooterEnemy2(-9400, 0));
		scene.addEnemy(new ShooterEnemy2(-9800, 0));

		// A guard and a ball share x 250, 400 apart in y, near the right bound of 400.
		scene.addEnemy(new EnemyGuard(250, -800, false));
		scene.addEnemy(new Ball(250, -1200, false));
		scene.addEnemy(new EnemyGuard(-4000, -600, false));
		// Three armored enemies are spaced 200 apart in x, from -6200 to -6600.
		scene.addEnemy(new ArmoredEnemy(-6200, -500, false));
		scene.addEnemy(new ArmoredEnemy(-6400, -800, false));
		scene.addEnemy(new ArmoredEnemy(-6600, -500, false));
	}

	public Stage21Info()
	{
		startX = -1500;
		startY = -950;

		// bounds span -10000 to 400, and the start x of -1500 lies inside that span.
		bounds = new int[]{-10000, 400};
		noDamage = true;
	}
}
