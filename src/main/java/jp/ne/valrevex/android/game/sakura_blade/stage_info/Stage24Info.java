/*
 * Builds stage 24 as a fixed layout. The constructor sets the start point, horizontal bounds of
 * -17000 to 0 and the noDamage flag on fields inherited from StageInfo. addObjects, called with
 * the scene and two object lists, puts each enemy at a hard-coded position and appends tower
 * obstacles to the obstacle list. There is no per-frame hook and no random choice, so the stage
 * comes out the same on every run apart from the one ChargerEnemy flag taken from the mine number.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ChargerEnemy;
import boss.CarrierBoss;
import boss.SwingShooter;
import boss.ShooterEnemy2;
import boss.OrbitBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * ステージ24
 *
 */
public class Stage24Info extends StageInfo {
  public Stage24Info() {
    startX = -1000;
    startY = -650;
    bounds = new int[] { -17000, 0 };
    noDamage = true;
  }

  /**
   * Enemies are handed to the scene in source order, from near the start (x about -1300) out
   * towards the left bound; groups such as the ArmoredEnemy pairs at -7000/-7400 or the three
   * OrbitBoss around -9100 to -10200 come only from their coordinates, not from any grouping call.
   */
  @Override
  public void addObjects(ObjectList blocks, ObjectList obstacles, SakuraBladeScene game) {
    // ボス
    game.addEnemy(new CarrierBoss(-2600, -1100, 1.2));
    game.addEnemy(new CarrierBoss(-3100, -1300, 1.2, true));
    game.addEnemy(new EnemyGuard(-1700, -600, false));
    game.addEnemy(new EnemyGuard(-2200, -500, false));
    game.addEnemy(new EnemyGuard(-2700, -500, false));
    game.addEnemy(new Ball(-3200, -600, false));

    game.addEnemy(new SwingShooter(-5700, -700, 1.2));
    game.addEnemy(new ShooterEnemy2(-6100, 0, 1.2));
    game.addEnemy(new ShooterEnemy2(-6600, -1400));
    game.addEnemy(new ShooterEnemy2(-7100, -1400, 0.8));
    game.addEnemy(new ArmoredEnemy(-7000, -900, false));
    game.addEnemy(new ArmoredEnemy(-7400, -900, false));
    game.addEnemy(new OrbitBoss(-9100.0, -900.0, true));
    game.addEnemy(new OrbitBoss(-9800.0, -1200.0, true));
    game.addEnemy(new OrbitBoss(-10200.0, -400.0, true));
    game.addEnemy(new ArmoredEnemy(-11400, -900, false));
    game.addEnemy(new ArmoredEnemy(-11700, -900, false));
    game.addEnemy(new CarrierBoss(-12100, -900));
    game.addEnemy(new CarrierBoss(-12500, -1100, 1.0, true));
    game.addEnemy(new ArmoredEnemy(-13500, -900, false));
    game.addEnemy(new ArmoredEnemy(-13900, -900, false));
    game.addEnemy(new ArmoredEnemy(-14300, -900, false));

    game.addEnemy(new ShooterEnemy2(-13100, -1400, 1.2));
    game.addEnemy(new ShooterEnemy2(-13600, -1400));
    game.addEnemy(new ShooterEnemy2(-14100, -1400, 0.8));
    game.addEnemy(new SwingShooter(-15500, -900));
    game.addEnemy(new SwingShooter(-15700, -900));
    game.addEnemy(new SwingShooter(-15900, -900));

    // Registered through addEffect rather than addEnemy; its flag is true only when
    // getMineNumber() returns 2, which is the single input that varies this stage.
    game.addEffect(new ChargerEnemy(-1300, 0, (game.getMineNumber() == 2)));

    // Each part array holds rows of four ints and is passed with the blocks list to the
    // TowerObstacle constructor; the three-argument calls at -4800, -13500 and -16700 build towers
    // that get no part array and no blocks list.
    int[][] t0 = new int[][] {
        {-600, 700, 0, -1}
    };
    obstacles.add(new TowerObstacle(-500, 1, true, blocks, t0));
    int[][] t0_1 = new int[][] {
        {-1100, 400, 0, 1}
    };
    obstacles.add(new TowerObstacle(-1800, 1, false, blocks, t0_1));
    int[][] t1 = new int[][] {
        {-600, 400, 1, -1}
    };
    obstacles.add(new TowerObstacle(-2400, 2, false, blocks, t1));
    int[][] t1_1 = new int[][] {
        {-500, 300, 0, -1},
        {-800, 400, 1, 1}
    };
    obstacles.add(new TowerObstacle(-3800, 1, false, blocks, t1_1));
    obstacles.add(new TowerObstacle(-4800, 1, false));
    int[][] t2 = new int[][] {
        {-800, 400, 0, -1}
    };
    obstacles.add(new TowerObstacle(-5400, 0, true, blocks, t2));
    int[][] t3 = new int[][] {
        {-1100, 500, 0, 1},
        {-600, 600, 0, -1}
    };
    obstacles.add(new TowerObstacle(-7900, 1, true, blocks, t3));
    int[][] t3_1 = new int[][] {
        {-500, 300, 0, -1},
        {-800, 400, 1, 1}
    };
    obstacles.add(new TowerObstacle(-11800, 1, false, blocks, t3_1));
    obstacles.add(new TowerObstacle(-13500, 2, false));
    int[][] t4 = new int[][] {
        {-700, 500, 1, 1}
    };
    obstacles.add(new TowerObstacle(-14400, 1, false, blocks, t4));
    int[][] t5 = new int[][] {
        {-900, 600, 1, 1},
        {-1100, 300, 1, -1}
    };
    obstacles.add(new TowerObstacle(-16200, 0, false, blocks, t5));
    obstacles.add(new TowerObstacle(-16700, 2, true));
  }

}
