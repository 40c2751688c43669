/*
 * Sets up boss stage 26, an arena held between leftLimit -4200 and rightLimit -500, typed
 * TYPE_ITEM with its own BGM key. addObjects picks the boss by mine number, places guards as
 * offsets from the inherited bounds, builds towers plus one Tower block, and turns the mine to
 * face right. onUpdate then adds reinforcements at two fixed frame counts.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BladeBoss2;
import boss.SwordBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;
import app.game.Tower;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * ステージ26
 */
public class Stage26Info extends StageInfo {
  public Stage26Info() {
    startX = -4600;
    startY = -400;
    leftLimit = -4200;
    rightLimit = -500;
    type = StageInfo.TYPE_ITEM;
    bossStage = true;
    noDamage = true;
  }

  @Override
  public void addObjects(ObjectList blocks, ObjectList obstacles, SakuraBladeScene game) {
    // ボス
    final int bossX = -3100;
    // Mine number 2 faces BladeBoss2 and any other number SwordBoss, both spawned at the same
    // spot.
    if (game.getMineNumber() == 2) {
      game.addEnemy(new BladeBoss2(bossX, -800, true));
    } else {
      game.addEnemy(new SwordBoss(bossX, -800, true));
    }

    // 敵ガード
    game.addEnemy(new EnemyGuard(bounds[0] + 600, -1200, false));
    // Guard positions are offsets from bounds[0] and bounds[1], which this constructor does not
    // assign, so they follow the bounds supplied by StageInfo.
    game.addEnemy(new EnemyGuard(bounds[1] - 600, -1200, false));
    game.addEnemy(new ArmoredEnemy(bounds[0] + 300, -900, false));
    game.addEnemy(new ArmoredEnemy(bounds[1] - 300, -900, false));

    int[][] t0 = new int[][] {
        {-500, 400, 1, -1}
    };
    obstacles.add(new TowerObstacle(-700, 2, false, blocks, t0));
    int[][] t1 = new int[][] {
        {-700, 500, 1, 1}
    };
    obstacles.add(new TowerObstacle(-1800, 1, false, blocks, t1));
    int[][] t2 = new int[][] {
        {-600, 400, 1, -1},
        {-900, 300, 1, 1}
    };
    obstacles.add(new TowerObstacle(-2400, 0, false, blocks, t2));
    obstacles.add(new TowerObstacle(-3500, 2, true));
    int[][] t3 = new int[][] {
        {-1200, 400, 1, 1},
        {-900, 400, 1, -1}
    };
    obstacles.add(new TowerObstacle(-5700, 2, false, blocks, t3));
    int[][] t5 = new int[][] {
        {-700, 300, 0, -1},
        {-1000, 400, 1, 1}
    };
    obstacles.add(new TowerObstacle(-6900, 1, false, blocks, t5));
    obstacles.add(new TowerObstacle(-7500, 0, true));
    // Added to blocks rather than obstacles, unlike every TowerObstacle above.
    blocks.add(new Tower(-5400, -3000, 5, false));
    ((Mine) game.getMine()).setDirRight(true);
  }

  @Override
  protected void onUpdate(int count) {
    // At frame 800 a Ball and an EnemyGuard arrive near each edge; at frame 1400 two ArmoredEnemy
    // follow unless getDifficulty() is 2. An else-if suffices because a call sees only one
    // frameCount value.
    if (frameCount == 1400) {
      if (game.getDifficulty() != 2) {
        game.addEnemy(new ArmoredEnemy(bounds[0] + 600, -900, true));
        game.addEnemy(new ArmoredEnemy(bounds[1] - 600, -900, true));
      }
    } else if (frameCount == 800) {
      game.addEnemy(new Ball(bounds[0] + 900, -1200, true));
      game.addEnemy(new EnemyGuard(bounds[1] - 900, -1200, true));
    }
  }

  @Override
  public String getBgm() {
    // Returns the BGM key used for this boss stage.
    return "boss_second";
  }

}
