/*
 * Builds stage 25, whose clear condition is an EnergyGate placed near the left end at x -15800.
 * addObjects lays out enemies and towers at fixed positions and keeps the gate in a field;
 * isStageCleared and adjustX read that gate's energy, so both need addObjects to have run before
 * them. Once the gate's energy is 0 the stage reports cleared, switches on through attack for the
 * player's mine, and shifts x values by one.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ChargerEnemy;
import boss.ShooterEnemy2;
import boss.DiveEnemy;
import boss.CarrierBoss;
import boss.OrbitBoss;

import app.enemy.EnergyGate;
import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * ステージ25
 *
 */
public class Stage25Info extends StageInfo {
  /** エネルギーゲート */
  private EnergyGate energyGate;

  public Stage25Info() {
    startX = -700;
    startY = -850;
    bounds = new int[] { -17000, 0 };
    noDamage = true;
  }

  /**
   * Each call made while the gate is at 0 calls setThroughAttack(true) again, so the side effect
   * repeats on every check rather than happening once; energyGate must already be assigned by
   * addObjects.
   */
  @Override
  public boolean isStageCleared() {
    // エネルギーゲートが０（解除）の場合はスルー攻撃ON
    if (energyGate.getEnergy() == 0) {
      AppHolder.getGame().getMine().setThroughAttack(true);
      return true;
    }
    return false;
  }

  /**
   * Returns x unchanged while the gate still holds energy and x + 1 after it is emptied, e.g. 250
   * becomes 251; like isStageCleared it depends on energyGate having been set.
   */
  @Override
  public int adjustX(int x) {
    // エネルギーゲートが０（解除）の場合は１加える
    if (energyGate.getEnergy() == 0) {
      return x + 1;
    }
    return x;
  }

  /**
   * Returns 3 only when the attack type is non-zero and the mine's energy is non-zero; type 0, or
   * a mine whose getEnergy() is 0, gives 0, and attackCount is not read.
   */
  @Override
  public int getAttackResult(int type, int attackCount) {
    if (type != 0 && AppHolder.getGame().getMine().getEnergy() != 0) {
      return 3;
    }
    return 0;
  }

  @Override
  public void addObjects(ObjectList blocks, ObjectList obstacles, SakuraBladeScene game) {
    game.addEnemy(new EnemyGuard(-1600, -1000, false));
    game.addEnemy(new EnemyGuard(-2000, -1100, false));
    game.addEnemy(new EnemyGuard(-2400, -1100, false));
    game.addEnemy(new Ball(-2800, -1000, false));
    game.addEnemy(new OrbitBoss(-3600.0, -800.0, true, 1));
    game.addEnemy(new OrbitBoss(-3850.0, -900.0, true, 1));
    game.addEnemy(new OrbitBoss(-4100.0, -1000.0, true, 1));
    game.addEnemy(new OrbitBoss(-4350.0, -1100.0, true, 1));
    game.addEnemy(new DiveEnemy(-6500, 0));
    game.addEnemy(new DiveEnemy(-7500, 0));

    game.addEnemy(new CarrierBoss(-8200, -900, 1.2, true));
    game.addEnemy(new CarrierBoss(-8700, -1200, 1.4));
    game.addEnemy(new CarrierBoss(-9200, -900, 1.2, true));
    game.addEnemy(new ArmoredEnemy(-9000, -700, false));
    game.addEnemy(new ArmoredEnemy(-9300, -700, false));
    game.addEnemy(new ArmoredEnemy(-9600, -700, false));
    game.addEnemy(new ShooterEnemy2(-8000, 0, 1.3));
    game.addEnemy(new DiveEnemy(-9500, 0));
    game.addEnemy(new DiveEnemy(-10500, 0));
    game.addEnemy(new ShooterEnemy2(-11200, 0));
    game.addEnemy(new ShooterEnemy2(-11800, 0, 1.2));
    game.addEnemy(new OrbitBoss(-13200.0, -700.0, true, 1));
    game.addEnemy(new OrbitBoss(-13200.0, -1300.0, true, 1));
    game.addEnemy(new OrbitBoss(-13700.0, -600.0, true, 1));
    game.addEnemy(new OrbitBoss(-13700.0, -1400.0, true, 1));
    game.addEnemy(new OrbitBoss(-14200.0, -500.0, true, 1));
    game.addEnemy(new OrbitBoss(-14200.0, -1500.0, true, 1));

    // Passed to addEffect, not addEnemy; the flag is true only for mine number 2.
    game.addEffect(new ChargerEnemy(-3300, 0, (game.getMineNumber()
        == 2)));

    // エネルギーゲート
    energyGate = new EnergyGate(-15800, -1000);
    // The same instance is stored in the field and registered with the scene, so isStageCleared
    // and adjustX see the state of the very object the scene is running.
    game.addEnemy(energyGate);

    // オブジェクト配置
    int[][] t0 = new int[][] {
        {-800, 400, 0, -1}
    };
    // Part rows use the same four-int layout as the other stages; the three-argument towers at
    // -1800, -8300 and -13400 get no part array.
    obstacles.add(new TowerObstacle(-500, 0, true, blocks, t0));
    obstacles.add(new TowerObstacle(-1800, 1, false));
    int[][] t1 = new int[][] {
        {-500, 300, 0, -1},
        {-800, 400, 1, 1}
    };
    obstacles.add(new TowerObstacle(-2400, 1, false, blocks, t1));
    int[][] t1_1 = new int[][] {
        {-600, 400, 1, -1}
    };
    obstacles.add(new TowerObstacle(-3800, 2, false, blocks, t1_1));
    int[][] t2 = new int[][] {
        {-1100, 400, 0, 1}
    };
    obstacles.add(new TowerObstacle(-4800, 1, false, blocks, t2));
    int[][] t3 = new int[][] {
        {-600, 700, 0, -1}
    };
    obstacles.add(new TowerObstacle(-5800, 1, true, blocks, t3));
    obstacles.add(new TowerObstacle(-8300, 2, true));
    int[][] t4 = new int[][] {
        {-900, 600, 1, 1},
        {-1100, 300, 1, -1}
    };
    obstacles.add(new TowerObstacle(-10800, 0, false, blocks, t4));
    int[][] t4_1 = new int[][] {
        {-700, 500, 1, 1}
    };
    obstacles.add(new TowerObstacle(-12500, 1, false, blocks, t4_1));
    obstacles.add(new TowerObstacle(-13400, 2, false));
    int[][] t5 = new int[][] {
        {-500, 300, 0, -1},
        {-800, 400, 1, 1}
    };
    obstacles.add(new TowerObstacle(-16200, 1, false, blocks, t5));
    int[][] t6 = new int[][] {
        {-1100, 500, 0, 1},
        {-600, 600, 0, -1}
    };
    obstacles.add(new TowerObstacle(-16700, 1, true, blocks, t6));
  }
}
