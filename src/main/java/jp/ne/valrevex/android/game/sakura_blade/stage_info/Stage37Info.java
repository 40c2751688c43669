/*
 * Runs a scrolling boss stage around a HandBoss3, with 29 towers, lanterns, and two swing bars
 * that this class moves itself. update moves both bars on each unstopped call, then runs the base
 * update, then adds waves at frames 1000 and 5000. Many positions are offsets from bounds[0], so
 * they follow the stage's left edge.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.HandBoss3;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Lantern;
import app.game.SwingBar;
import app.game.Tower;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage37Info extends StageInfo {
  /**
   * Assigned in addObjects. update dereferences both whenever bStop is false, so addObjects must
   * run first.
   */
  private SwingBar swingOne;
  private SwingBar swingTwo;

  @Override
  public void update(int nMilliSeconds, boolean bStop) {
    if (! bStop) {
      swingOne.move(null);
      swingTwo.move(null);
    }
    super.update(nMilliSeconds, bStop);
    // Compared after super.update, against whatever value frameCount holds at that point.
    if (frameCount == 1000) {
      game.addEnemy(new ArmoredEnemy(-650, -1400, true));
      game.addEnemy(new ArmoredEnemy(-400, -1500, true));
    } else if (frameCount == 5000) {
      game.addEnemy(new ArmoredEnemy(bounds[0] + 500, -1600, true));
      game.addEnemy(new ArmoredEnemy(bounds[0] + 800, -1600, true));
      game.addEnemy(new EnemyGuard(-100, -650, true));
    }
  }

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    game.addEnemy(new HandBoss3(-4200, -1200, true));
    game.addEnemy(new EnemyGuard(bounds[0] + 300, -500, false));
    game.addEnemy(new EnemyGuard(bounds[0] + 300, -800, false));
    game.addEnemy(new EnemyGuard(-300, -500, false));
    game.addEnemy(new Ball(-300, -800, false));

    game.addEnemy(new ArmoredEnemy(-650, -1100, false));
    game.addEnemy(new ArmoredEnemy(-400, -1200, false));
    game.addEnemy(new ArmoredEnemy(bounds[0] + 300, -1200, false));
    game.addEnemy(new ArmoredEnemy(bounds[0] + 500, -1400, false));

    for (int i = 0; i < 29; i++) {
      // Towers are 300 wide and start one width left of bounds[0]. Tower 0 spans bounds[0] - 300
      // to bounds[0], and tower 28 ends at bounds[0] + 8400. Towers 3 and 25 pass 10 as the third
      // argument, and all others pass 3.
      int nX = bounds[0] + (i - 1) * 300;
      structures.add(new Tower(nX, nX + 300, ((i == 3) || (i == 25))? 10 : 3, true));
    }
    lanterns.add(new Lantern(-6800, 0, 1, true));
    lanterns.add(new Lantern(-5700, -100, 1, false));
    lanterns.add(new Lantern(-5500, -100, 0, true));
    lanterns.add(new Lantern(-3300, 0, 0, false));
    lanterns.add(new Lantern(-2500, -100, 1, true));
    lanterns.add(new Lantern(-1000, -100, 1, false));
      
    structures.add(swingOne = new SwingBar(-3300, -1100, 800.0, 250.0));
    structures.add(swingTwo = new SwingBar(-5200, -800, 1000.0, 320.0));
  }

  @Override
  public String getBgm() {
    return "boss";
  }

  public Stage37Info() {
		startX = -3000;
		startY = -1150;
    leftLimit = -4000;
    rightLimit = -800;
    bossStage = true;
    type = TYPE_ITEM;
    scrolling = true;
  }

}
