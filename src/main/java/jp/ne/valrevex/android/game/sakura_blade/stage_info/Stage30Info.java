/*
 * Builds a 30-second target stage with no damage on x = -9000 to 0. Enemies come from the shared
 * random source: twenty at the start, and waves of ten every 80 frames while few remain. The tower
 * course comes from nextRandom, which reads digits of square roots of a fixed prime list. That
 * makes the layout repeat for each new instance, while the enemies differ each run.
 * getAttackResult maps the score to 0, 2 or 3.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.DiveEnemy;
import boss.FairyPartner;
import boss.JumpingShooterEnemy;
import boss.ShooterEnemy2;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import boss.BladeBoss3;

public class Stage30Info extends StageInfo {
  //タイム30秒
  private RandomTool random;

  private final void spawnEnemies(int count) {
    int range = bounds[1] - bounds[0] - 2000;
    int max = DoubleUtil.toInt(range / 200);
    int offsetBase = random.nextInt(160);
    for (int i = 0; i < count; i++) {
      // 敵をランダム配置にする
      int x = bounds[0] + 1000 + offsetBase + random.nextInt(max) * 200;
      int y = random.nextInt(300) - 1700;
      double scale = random.nextInt(8, 20) / 10.0;
      double sign = (random.nextInt(2) == 0) ? -1 : 1;
      double levelSpeed = (frameCount / 2000.0) + 4.0;
      double speed = sign * levelSpeed;
      // Type 0 gives a JumpingShooterEnemy, which takes neither scale nor speed; 1 to 3 give a
      // FairyPartner with the signed speed; 4 and 5 a DiveEnemy; any higher value a ShooterEnemy2.
      int type = random.nextInt(7);
      BladeBoss3 enemy;
      if (type == 0) {
        enemy = new JumpingShooterEnemy(x, y);
      } else if (type <= 3) {
        FairyPartner tmp = new FairyPartner(x, y, true, scale);
        tmp.setSpeed(speed);
        enemy = tmp;
      } else if (type <= 5) {
        enemy = new DiveEnemy(x, y, scale);
      } else {
        enemy = new ShooterEnemy2(x, y, scale);
      }
      game.addEnemy(enemy);
    }
    game.playSound("animal");
  }

  /**
   * nextValue holds the remaining digits, scaled so the next digit is its integer part; primeIndex
   * picks the prime to load once nextValue reaches exactly 0.0.
   */
  private double nextValue;
  private int primeIndex;

  // 素数の平方根の各桁を順に返す
  private final int nextRandom() {
    // The first call finds the default 0.0 and loads sqrt(7) = 2.6457513..., so successive calls
    // return 2, 6, 4, 5, 7, 5, 1, 3 and so on, each from 0 to 9.
    if (nextValue == 0.0) {
      int[] primes = {7, 3, 11, 23, 17, 13, 2, 19, 5};
      nextValue = Math.sqrt(primes[primeIndex++]);
    }
    int ret = DoubleUtil.toInt(nextValue);
    nextValue -= ret;
    nextValue *= 10;
    return ret;
  }

  @Override
  protected void onUpdate(int frame) {
    if (frameCount % 80 == 0) {
      int rest = 19 - game.getEnemyNum();
      if (rest >= 10) {
        spawnEnemies(10);
      }
    }
  }

  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    // Twenty enemies is above the 19 that onUpdate fills to, so top-ups only start once the count
    // falls to 9.
    spawnEnemies(20);

    int[][] cDatas = new int[][]{
        {-600, 400, 1, -1},
        {-1000, 400, 1, 1},
    };
    lantern.add(new TowerObstacle(-1100, 2, true, rail, cDatas));

    int currentX = -1500;
    int lastDirection = 0;
    int lastX = 0;
    // Towers are added leftward from -1500 until currentX reaches -8700 or beyond. The digit
    // shifted right by 2 is 0 to 2, so each gap is 1000, 1500 or 2000. The first tower takes digit
    // 2, a gap of 1000, and lands at d = -2500.
    while (bounds[0] + 300 < currentX) {
      int d = currentX - (((nextRandom() >> 2) + 2) * 500);

      int angle = nextRandom() % 3;
      // Consecutive towers never share an angle. In the first tower the digit 6 gives 0, which
      // equals the starting lastDirection, so the angle becomes 1.
      if (angle == lastDirection) {
        angle = (angle + 1) % 3;
      }
      lastDirection = angle;

      boolean rev = (nextRandom() % 2) == 0;

      int r = nextRandom();
      int length = 0;
      // Digits 0 to 4 give no side platforms, 5 to 7 give one, and 8 or 9 give two. In the first
      // tower the digit is 5, so the length is 1.
      if (r >= 2) {
        length = DoubleUtil.toInt((r - 2) / 3);
        if (length >= 3) {
          length = 2;
        }
      }

      TowerObstacle tower;
      if (length > 0) {
        int[][] datas = new int[length][];
        for (int i = 0; i < length; i++) {
          // In the first tower, digits 7, 5, 1 and 3 give {-1160, 500, 1, -1}: offset -600 - 7 *
          // 80, height 500 because 5 % 4 is not 0, third value 1, and side -1 because 3 is odd.
          int ox = -600 - (nextRandom() * 80);
          int oy = (nextRandom() % 4 == 0) ? 700 : 500;
          int or = nextRandom() % 2;
          boolean os = (nextRandom() % 2) == 0;
          // A second platform is forced onto the side opposite the first. The null check covers a
          // first slot that was dropped.
          if (i == 1 && datas[0] != null) {
            boolean firstSide = (datas[0][3] == 1);
            if (firstSide == os) {
              os = !os;
            }
          }
          // A side-1 platform is dropped, leaving a null slot, when the gap is only 1000 and its
          // offset is within 300 of the last kept side -1 offset. lastX then resets to 0.
          if (os && (currentX - d) < 1100 && Math.abs(ox - lastX) < 300) {
            datas[i] = null;
            lastX = 0;
          } else {
            datas[i] = new int[]{ox, oy, or, (os) ? 1 : -1};
            if (!os) {
              lastX = ox;
            }
          }
        }
        tower = new TowerObstacle(d, angle, rev, rail, datas);
      } else {
        tower = new TowerObstacle(d, angle, rev);
      }

      lantern.add(tower);
      currentX = d;
    }
  }

  @Override
  public int getAttackResult(int score, int count) {
    // A score of 20 or more gives 3, 10 to 19 gives 2, and anything lower gives 0.
    if (score >= 20) {
      return 3;
    }
    if (score >= 10) {
      return 2;
    }
    return 0;
  }

  public Stage30Info() {
    startY = -1200;
    mode = MODE_TARGET;
    timeLimit = 30 * 1000;
    stageIndex = 4;
    bounds = new int[]{-9000, 0};
    timedGoal = true;
    frozen = true;
    noDamage = true;
    random = AppHolder.getRandom();
  }
}
