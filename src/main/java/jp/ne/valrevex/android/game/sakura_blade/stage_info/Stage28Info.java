/*
 * Builds stage 28 on the same scheme as stage 27: a timed enemy stage on bounds -18000 to 0, with
 * random enemy batches, ArmoredEnemy drops at fixed frames and a tower chain read
 * deterministically from square-root digits. The differences are the enemy mix, the prime order
 * starting 5, 19, 2, the guards' stepped heights, the lead tower and lower attack thresholds.
 * spawnAnimals, nextDigit and onUpdate depend on frameCount and the scene that StageInfo supplies.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpingShooterEnemy;
import boss.ShooterEnemy2;
import boss.DiveEnemy;
import boss.FairyPartner;
import boss.BladeBoss3;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * ステージ28
 */
public class Stage28Info extends StageInfo {
  /** インデックス */
  private int primeIndex;
  /** 少数部 */
  private double sqrtFraction;

  /** ランダム */
  private RandomTool random = AppHolder.getRandom();

  public Stage28Info() {
    startY = -1200;
    mode = StageInfo.TYPE_ENEMY;
    bounds = new int[] { -18000, 0 };
    timedGoal = true;
    noDamage = true;
  }

  /** 敵を count 体ランダムに配置する */
  private final void spawnAnimals(int count) {
    // With the fixed bounds this is 16000 / 200 = 80 slots of 200, and x starts from -17000 plus a
    // random offset shared by the whole batch.
    int w = DoubleUtil.toInt((bounds[1] - bounds[0] - 2000) / 200);
    int offset = random.nextInt(160);
    for (int i = 0; i < count; i++) {
      int x = bounds[0] + 1000 + offset + random.nextInt(w) * 200;
      int y = random.nextInt(300) - 1700;
      double level = (double) random.nextInt(8, 20) / 10d;
      double speed = (random.nextInt(2) == 0 ? -1 : 1) * (frameCount / 2000d + 4d);
      BladeBoss3 object;
      // select 0 gives JumpingShooterEnemy, 1-3 FairyPartner, 4-5 DiveEnemy and higher
      // ShooterEnemy2; only FairyPartner gets the speed, whose magnitude at frame 6000 is 6000 /
      // 2000 + 4 = 7.
      int select = random.nextInt(7);
      if (select == 0) {
        object = new JumpingShooterEnemy(x, y);
      } else if (select <= 3) {
        FairyPartner obj = new FairyPartner(x, y, true, level);
        obj.setSpeed(speed);
        object = obj;
      } else if (select <= 5) {
        object = new DiveEnemy(x, y, level);
      } else {
        object = new ShooterEnemy2(x, y, level);
      }
      game.addEnemy(object);
    }
    game.playSound("animal");
  }

  /**
   * 素数の平方根を一桁ずつ返す
   * @return 次の桁
   */
  private final int nextDigit() {
    // With 5 first, sqrt(5) = 2.2360679... yields 2, 2, 3, 6, 0, 6, 7, 9 in turn; the next prime
    // loads only once the fraction reaches 0.
    if (sqrtFraction == 0) {
      int[] primes = new int[] { 5, 19, 2, 13, 17, 23, 11, 3, 7 };
      sqrtFraction = Math.sqrt(primes[primeIndex++]);
    }
    int res = DoubleUtil.toInt(sqrtFraction);
    sqrtFraction = (sqrtFraction - (double) res) * 10d;
    return res;
  }

  @Override
  protected void onUpdate(int count) {
    if (1000 < frameCount) {
      // 動物
      if (frameCount % 400 == 0) {
        int num = random.nextInt(4) + 4;
        // After a batch at most 49 enemies exist: with 45 present only 4 fit, so a batch of 5 or
        // more waits for a later multiple of 400 frames.
        if (num <= 49 - game.getEnemyNum()) {
          spawnAnimals(num);
        }
      }
    }
    // One frameCount value per call, so at most one of these four drops happens per frame.
    if (frameCount == 9000) {
      game.addEnemy(new ArmoredEnemy(-15500, -1400, true));
    } else if (frameCount == 7000) {
      game.addEnemy(new ArmoredEnemy(-12500, -1500, true));
    } else if (frameCount == 5000) {
      game.addEnemy(new ArmoredEnemy(-9500, -1400, true));
    } else if (frameCount == 3000) {
      game.addEnemy(new ArmoredEnemy(-6500, -1500, true));
    }
  }

  @Override
  public void addObjects(ObjectList blocks, ObjectList objects, SakuraBladeScene game) {
    spawnAnimals(20);
    int y = -1200;
    // ガード
    game.addEnemy(new EnemyGuard(-700, y, false));
    y = -1300;
    game.addEnemy(new EnemyGuard(-1100, y, false));
    y = -1400;
    game.addEnemy(new EnemyGuard(-1500, y, false));
    y = -1500;
    game.addEnemy(new Ball(-1900, y, false));
    int x = -5000;
    // Runs for x = -5000, -8000, -11000, -14000 and -17000, placing five ArmoredEnemy alternating
    // between y -1500 and -1400.
    for (int i = 0; x >= bounds[0] + 1000; x -= 3000, i++) {
      y = (i % 2 == 0) ? -1500 : -1400;
      game.addEnemy(new ArmoredEnemy(x, y, false));
    }
    // 先頭
    int[][] t0 = new int[][] {
        {-700,  400, 1,  1},
        {-1100,  400, 1, -1},
    };
    objects.add(new TowerObstacle(-1000, 2, true, blocks, t0));
    int pos = -1500;
    int prevLane = 0;
    int prevX = 0;
    final int deltaY = 500;
    while (bounds[0] + 300 < pos) {
      // From sqrt(5) the first tower gets step digit 2 giving 1000, so pos -2500, then lane 2 from
      // digit 2, reverse false from 3, one part from 6, and ox -600 from 0 with width 500 from 6.
      int step = (DoubleUtil.toInt(nextDigit() / 4 ) + 2) * deltaY;
      pos -= step;

      int lane = nextDigit() % 3;
      if (lane == prevLane) {
        lane = (lane + 1) % 3;
      }
      prevLane = lane;
      boolean reverse = nextDigit() % 2 == 0;

      int nextNum = 0;
      int digit = nextDigit();
      if (2 <= digit) {
        nextNum = DoubleUtil.toInt((digit - 2) / 3);
        if (3 <= nextNum) {
          nextNum = 2;
        }
      }
      TowerObstacle obj;
      if (nextNum > 0) {
        int[][] parts = new int[nextNum][];
        for (int i = 0; i < nextNum; i++) {
          int ox = -600 - nextDigit() * 80;
          int w = (nextDigit() % 4 == 0) ? 700 : 500;
          int type = nextDigit() % 2;
          boolean floor = nextDigit() % 2 == 0;
          // Read as (parts[0][3] == 1) == floor, so a second part always takes the side opposite a
          // kept first part.
          if (i == 1) {
            // 同じ並びは不可
            if (parts[0] != null && parts[0][3] == 1 == floor) {
              // 反対側になる
              floor = !floor;
            }
          }

          // Only floor parts can be dropped, and only for a 1000 gap with x within 300 of the last
          // kept non-floor part; the null entry still reaches TowerObstacle, and resetting prevX
          // to 0 stops the following part from matching.
          if (floor && step < 1100 && Math.abs(ox - prevX) < 300) {
            parts[i] = null;
            prevX = 0;
          } else {
            parts[i] = new int[] { ox, w, type, floor ? 1 : -1 };
            if (!floor) {
              prevX = ox;
            }
          }
        }
        obj = new TowerObstacle(pos, prevLane, reverse, blocks, parts);
      } else {
        obj = new TowerObstacle(pos, prevLane, reverse);
      }
      objects.add(obj);
    }
  }

  @Override
  public int getAttackResult(int type, int attackCount) {
    // Thresholds sit ten lower than in stage 27: type 20 and above gives 3, 10 to 19 gives 2,
    // anything lower 0.
    if (20 <= type) {
      return 3;
    } else if (10 <= type) {
      return 2;
    }
    return 0;
  }

}
