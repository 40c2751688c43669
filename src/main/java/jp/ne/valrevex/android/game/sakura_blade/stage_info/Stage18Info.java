/*
 * Builds a short 7200-wide tower stage with noDamage set. Seven TowerObstacle run from -500 to
 * -6600, and six of them are given the rail list and a row table. It also places twelve
 * JumpingShooterEnemy, two EnemyGuard, a Ball and two ArmoredEnemy at fixed spots. onUpdate is not
 * overridden, so every enemy is placed at load.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpingShooterEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage18Info extends StageInfo {

    public Stage18Info() {
        // startX is -1200, which falls between the first two towers at -500 and -1600.
        startX = -400 - 800;
        startY = -870;
        bounds = new int[] {-7200, 0};
        noDamage = true;
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        int[][] rd;

        //地面
        rd = new int[][] {{-1000, 400, 0, 1}};
        // The rd rows follow the same four-int form as in Stage17Info, and the one tower without
        // rd, at -5700, gets the three-argument constructor.
        TowerObstacle l = new TowerObstacle(-500, 1, false, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-800, 400, 0, 1}, {-1100, 300, 0, -1}};
        l = new TowerObstacle(-1600, 2, true, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-900, 300, 0, 1}, {-1400, 400, 1, -1}};
        l = new TowerObstacle(-2400, 1, false, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-700, 400, 1, -1}, {-1200, 300, 1, 1}};
        l = new TowerObstacle(-3900, 0, false, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-900, 300, 1, -1}};
        l = new TowerObstacle(-4600, 2, false, aRails, rd);
        aObstacles.add(l);
        l = new TowerObstacle(-5700, 0, true);
        aObstacles.add(l);
        rd = new int[][] {{-700, 300, 0, 1}, {-800, 400, 1, -1}};
        l = new TowerObstacle(-6600, 1, true, aRails, rd);
        aObstacles.add(l);

        // Seven of the twelve shooters stand at y 0 and five stand between -900 and -1540. The
        // written sums resolve to -100, -300 and -5800.
        aGame.addEnemy(new JumpingShooterEnemy( -300 + 200, -0));
        aGame.addEnemy(new JumpingShooterEnemy( -200 - 100, -1100));

        aGame.addEnemy(new JumpingShooterEnemy( -2400, 0));
        aGame.addEnemy(new JumpingShooterEnemy( -2800, -1540));
        aGame.addEnemy(new JumpingShooterEnemy( -3200, 0));
        aGame.addEnemy(new JumpingShooterEnemy( -3800, 0));
        aGame.addEnemy(new JumpingShooterEnemy( -4400, 0));
        aGame.addEnemy(new JumpingShooterEnemy( -4400, -1100));

        aGame.addEnemy(new JumpingShooterEnemy( -5400, 0));
        aGame.addEnemy(new JumpingShooterEnemy( -5 * 1200 + 200, -0));
        aGame.addEnemy(new JumpingShooterEnemy( -6400, -900));
        aGame.addEnemy(new JumpingShooterEnemy( -7000, -1000));

        // ボール
        aGame.addEnemy(new Ball( -0 - 400, -400, false));
        // 目玉
        aGame.addEnemy(  new EnemyGuard(-2800 + 2000,-1400, false));
        // 盾
        aGame.addEnemy(new ArmoredEnemy(-3800 + 1200, -1000 + 100, false));
        // The second guard and second ArmoredEnemy, at -3900 and -5400, sit near the towers at
        // -3900 and -5700.
        aGame.addEnemy(  new EnemyGuard(-3900,-1000, false));
        aGame.addEnemy(new ArmoredEnemy(-6200 + 800, -500, false));


    }
}
