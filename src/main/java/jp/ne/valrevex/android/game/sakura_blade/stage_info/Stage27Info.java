/*
 * Builds stage 27, a timed enemy stage on bounds -18000 to 0. Enemies come from spawnAnimals,
 * which draws on the shared random source: a batch of 20 in addObjects, and batches every 400
 * frames after frame 1000 in onUpdate, alongside ArmoredEnemy drops at fixed frames. The tower
 * chain past x -1500 is not random: addObjects derives each tower's gap, lane, direction and parts
 * from nextDigit, which reads decimal digits of square roots of primes in a fixed order, so the
 * layout repeats on every run.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShooterEnemy;
import boss.FairyMinion;
import boss.FairyPartner;
import boss.BladeBoss3;
import boss.JumpEnemy;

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
 * ステージ27
 */
public class Stage27Info extends StageInfo {
  /** インデックス */
  private int primeIndex;
  /** 少数部 */
  private double sqrtFraction;

  /** ランダム */
  private RandomTool random = AppHolder.getRandom();

  public Stage27Info() {
    startY = -1200;
    mode = StageInfo.TYPE_ENEMY;
    bounds = new int[] { -18000, 0 };
    timedGoal = true;
    noDamage = true;
  }

  /** 敵を count 体ランダムに配置する */
  private final void spawnAnimals(int count) {
    // w counts 200-wide slots: (0 - (-18000) - 2000) / 200 = 80, and x starts at bounds[0] + 1000
    // = -17000 plus a shared random offset, stepping by whole slots.
    int w = DoubleUtil.toInt((bounds[1] - bounds[0] - 2000) / 200);
    int offset = random.nextInt(160);
    for (int i = 0; i < count; i++) {
      int x = bounds[0] + 1000 + offset + random.nextInt(w) * 200;
      int y = random.nextInt(300) - 1700;
      double level = (double) random.nextInt(8, 20) / 10d;
      // The magnitude grows with elapsed frames, e.g. at frame 4000 it is 4000 / 2000 + 4 = 6,
      // with a random sign.
      double speed = (random.nextInt(2) == 0 ? -1 : 1) * (frameCount / 2000d + 4d);
      BladeBoss3 object;
      // select 0 gives FairyMinion, 1-4 FairyPartner, 5-6 JumpEnemy and higher a ShooterEnemy set
      // to phase 2; only the two fairy types receive the speed.
      int select = random.nextInt(8);
      if (select == 0) {
        FairyMinion obj = new FairyMinion(x, y, true, level);
        obj.setSpeed(speed);
        object = obj;
      } else if (select <= 4) {
        FairyPartner obj = new FairyPartner(x, y, true, level);
        obj.setSpeed(speed);
        object = obj;
      } else if (select <= 6) {
        object = new JumpEnemy(x, y, level);
      } else {
        object = new ShooterEnemy(x, y, level);
        object.setPhase(2);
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
    // A zero fraction, as on the first call, loads the next prime; with 23 first the calls return
    // 4, 7, 9, 5, 8 from sqrt(23) = 4.7958..., so adding or removing any call shifts every later
    // tower.
    if (sqrtFraction == 0) {
      int[] primes = new int[] { 23, 17, 11, 5, 3, 2, 7, 13, 19 };
      sqrtFraction = Math.sqrt(primes[primeIndex++]);
    }
    int res = DoubleUtil.toInt(sqrtFraction);
    sqrtFraction = (sqrtFraction - (double) res) * 10d;
    return res;
  }

  @Override
  protected void onUpdate(int count) {
    // Batch size is nextInt(4) + 4, and a batch spawns only if it fits under 49 enemies: with 44
    // present there is room for 5, so a batch of 6 is skipped.
    if (1000 < frameCount) {
      // 動物
      if (frameCount % 400 == 0) {
        int num = random.nextInt(4) + 4;
        if (num <= 49 - game.getEnemyNum()) {
          spawnAnimals(num);
        }
      }
    }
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
    int y = -1500;
    // ガード
    game.addEnemy(new EnemyGuard(-700, y, false));
    game.addEnemy(new EnemyGuard(-1100, y, false));
    game.addEnemy(new EnemyGuard(-1500, y, false));
    game.addEnemy(new Ball(-1900, y, false));
    int x = -5000;
    for (int i = 0; x >= bounds[0] + 1000; x -= 3000, i++) {
      y = (i % 2 == 0) ? -1500 : -1400;
      game.addEnemy(new ArmoredEnemy(x, y, false));
    }
    // 先頭
    int[][] t0 = new int[][] {
        {-400,  400, 1,  1},
        {-800,  400, 1, -1},
    };
    objects.add(new TowerObstacle(-900, 1, true, blocks, t0));
    int pos = -1500;
    int prevLane = 0;
    int prevX = 0;
    final int deltaY = 500;
    while (bounds[0] + 300 < pos) {
      // Integer division maps digits 0-3 to a gap of 1000, 4-7 to 1500 and 8-9 to 2000.
      int step = (DoubleUtil.toInt(nextDigit() / 4 ) + 2) * deltaY;
      pos -= step;

      int lane = nextDigit() % 3;
      // Bumping a repeated lane by one mod 3 keeps consecutive towers out of the same lane.
      if (lane == prevLane) {
        lane = (lane + 1) % 3;
      }
      prevLane = lane;
      boolean reverse = nextDigit() % 2 == 0;

      int nextNum = 0;
      int digit = nextDigit();
      // Digits 0-4 give no parts, 5-7 one part and 8-9 two.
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
          // The test parses as (parts[0][3] == 1) == floor, so when the first part was kept the
          // second is flipped to the opposite side.
          if (i == 1) {
            // 同じ並びは不可
            if (parts[0] != null && parts[0][3] == 1 == floor) {
              // 反対側になる
              floor = !floor;
            }
          }

          // A floor part is dropped, leaving a null entry, when the gap is the 1000 minimum and
          // its x lies within 300 of the last kept non-floor part; prevX then resets to 0, and
          // since ox is at most -600 the next check cannot match it. Its digits are consumed
          // either way.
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
    // Type 30 and above gives 3, 20 to 29 gives 2 and anything lower 0; attackCount is not read.
    if (30 <= type) {
      return 3;
    } else if (20 <= type) {
      return 2;
    }
    return 0;
  }

}
