/*
 * Builds a 30-second target stage on the span x = -9000 to 0. The constructor sets the stage flags
 * and takes the shared random source. addObjects spawns a first wave of ten random enemies and
 * lays a rail-and-lantern course from a fixed pattern. onUpdate adds ten more enemies every 80
 * frames while few remain. getAttackResult maps the score to 0, 2 or 3.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BladeBoss3;
import boss.FairyMinion;
import boss.FairyPartner;
import boss.JumpEnemy;
import boss.ShooterEnemy;

import app.game.Lantern;
import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;

public class Stage29Info extends StageInfo {
  /**
   * Taken from AppHolder in the constructor; spawnEnemies and the lantern choice in addObjects
   * both draw from it.
   */
  private RandomTool random;

  private final void spawnEnemies(int count) {
    // With bounds {-9000, 0} the range is 7000 and max is 35, so x runs from -8000 up to -8000 +
    // 159 + 34 * 200 = -1041 on a 200-unit grid, shifted by one offset shared by the whole wave.
    int range = bounds[1] - bounds[0] - 2000;
    int max = DoubleUtil.toInt(range / 200);
    int offsetBase = random.nextInt(160);
    for (int i = 0; i < count; i++) {
      // 敵をランダム配置にする
      int x = bounds[0] + 1000 + offsetBase + random.nextInt(max) * 200;
      int y = random.nextInt(300) - 1700;
      double scale = random.nextInt(8, 20) / 10.0;
      int sign = (random.nextInt(2) == 0) ? -1 : 1;
      // The speed magnitude grows with frameCount, 4.0 at frame 0 and 5.0 at frame 2000; the
      // random sign picks the direction, and only the two fairy types receive it.
      double levelSpeed = (frameCount / 2000.0) + 4.0;
      double speed = sign * levelSpeed;
      // Type 0 gives a FairyMinion, 1 to 4 a FairyPartner, 5 and 6 a JumpEnemy, and any higher
      // value a ShooterEnemy set to phase 2.
      int type = random.nextInt(8);
      BladeBoss3 enemy;
      if (type == 0) {
        FairyMinion tmp = new FairyMinion(x, y, true, scale);
        tmp.setSpeed(speed);
        enemy = tmp;
      } else if (type <= 4) {
        FairyPartner tmp = new FairyPartner(x, y, true, scale);
        tmp.setSpeed(speed);
        enemy = tmp;
      } else if (type <= 6) {
        enemy = new JumpEnemy(x, y, scale);
      } else {
        enemy = new ShooterEnemy(x, y, scale);
        enemy.setPhase(2);
      }
      game.addEnemy(enemy);
    }
    game.playSound("animal");
  }

  @Override
  protected void onUpdate(int frame) {
    // The check uses frameCount, not the frame argument. A wave of ten is added only when 9 or
    // fewer enemies remain, so a top-up leaves at most 19.
    if (frameCount % 80 == 0) {
      int rest = 19 - game.getEnemyNum();
      if (rest >= 10) {
        spawnEnemies(10);
      }
    }
  }

  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    spawnEnemies(10);

    // 線路と提灯の組み合わせパターン
    int[] patterns = {3, 2, 1, 0, 1, 2, 3, 4, 3, 2, 1, 0, 1, 2, 3};
    int currentX = 0;

    for (int i = 0; i < patterns.length; i++) {
      int type = patterns[i];
      if (type == 0) {
        // r == 1 puts two lanterns on opposite sides, 200 and 400 back; r == 0 leaves the gap
        // empty; other values put one lantern 300 back. For example, at i = 3 (currentX -1800), r
        // = 1 places lanterns at -2000 on side 1 and -2200 on side 0.
        int r = random.nextInt(4);
        if (r == 1) {
          lantern.add(new Lantern(currentX - 200, i % 2, true));
          lantern.add(new Lantern(currentX - 400, (i + 1) % 2, false));
        } else if (r != 0) {
          lantern.add(new Lantern(currentX - 300, i % 2, (i % 3) == 0));
        }
      } else {
        // The first rail reaches 300 past the start, giving Rail(-600, 300, 3). The last one (i =
        // 14, currentX -8400) is stretched 900 back to -9300.
        if (i == 0) {
          rail.add(new Rail(currentX - 600, currentX + 300, type));
        } else if (i == patterns.length - 1) {
          rail.add(new Rail(currentX - 900, currentX, type));
        } else {
          rail.add(new Rail(currentX - 600, currentX, type));
        }
      }
      currentX -= 600;
    }
  }

  @Override
  public int getAttackResult(int score, int count) {
    // A score of 45 gives 3, 25 gives 2 and 19 gives 0.
    if (score >= 40) {
      return 3;
    }
    if (score >= 20) {
      return 2;
    }
    return 0;
  }

  public Stage29Info() {
    startY = -1500;
    mode = MODE_TARGET;
    timeLimit = 30 * 1000;
    stageIndex = 4;
    bounds = new int[]{-9000, 0};
    timedGoal = true;
    frozen = true;
    // This must be set before addObjects or onUpdate run, since both reach spawnEnemies, which
    // draws from it.
    random = AppHolder.getRandom();
  }
}
