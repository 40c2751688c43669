/*
 * Runs a hidden boss arena with a fixed camera around a HandBoss2, placing enemies relative to
 * both ends of bounds. onUpdate adds mirrored ArmoredEnemy pairs at frames 2500, 4000 and 5500.
 * When the boss passed to setBoss reaches zero energy, it adds one extra guard. A row of fences
 * spans the floor.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.HandBoss2;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage39Info extends StageInfo {
  /**
   * Makes the extra guard appear only once, even though the boss's energy stays at 0 afterward.
   */
  private boolean spawned;
  private GameObject boss;

  @Override
  protected void onUpdate(int nMilliSeconds) {
    // One more guard appears once the boss has no energy left
    if (! spawned) {
      if ((boss != null) && (boss.getEnergy() == 0)) {
        game.addEnemy(new EnemyGuard(bounds[1] - 200, -1400, true));
        spawned = true;
      }
    }
    // Each wave is mirrored: one enemy at an offset from bounds[0], the other at the same offset
    // in from bounds[1].
    if (frameCount == 2500) {
      game.addEnemy(new ArmoredEnemy(bounds[0] + 200, -500, true));
      game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -500, true));
    } else if (frameCount == 4000) {
      game.addEnemy(new ArmoredEnemy(bounds[0] + 500, -1550, true));
      game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1550, true));
    } else if (frameCount == 5500) {
      game.addEnemy(new ArmoredEnemy(bounds[0] + 500, -1250, true));
      game.addEnemy(new ArmoredEnemy(bounds[1] - 500, -1250, true));
    }
  }

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    game.addEnemy(new HandBoss2(-4500, -480, true));
    game.addEnemy(new ArmoredEnemy(bounds[0] + 200, -800, false));
    game.addEnemy(new EnemyGuard(bounds[0] + 200, -1100, false));
    game.addEnemy(new EnemyGuard(bounds[0] + 200, -1400, false));
    game.addEnemy(new ArmoredEnemy(bounds[1] - 200, -800, false));
    game.addEnemy(new EnemyGuard(bounds[1] - 200, -1100, false));
    game.addEnemy(new Ball(bounds[1] - 200, -1700, false));
    
    game.addEffect(new Banner(-2700.0, -1500.0, 0));
    game.addEffect(new Banner(-5800.0, -1100.0, 1));
    int nWidth = 300;
    // Fences are 300 wide and overhang each edge by one width. For example, bounds {-600, 0} gives
    // fences starting at -900, -600, -300 and 0.
    for (int i = bounds[0] - nWidth; i < bounds[1] + nWidth; i = i + nWidth) {
      structures.add(new Fence(i, i + nWidth, 2));
    }
  }

  public void setBoss(GameObject object) {
    // Keeps the first non-null object and ignores later ones. A null argument leaves the slot
    // open.
    if (boss == null) {
      boss = object;
    }
  }

  @Override
  public String getBgm() {
    return "boss_second";
  }

  public Stage39Info() {
		startX = -2500;
		startY = -250;
    leftLimit = -4000;
    rightLimit = -800;
    ceilingY = -1200;
    bossStage = true;
    type = TYPE_ITEM;
    hidden = true;
    fixedCamera = true;
  }

}
