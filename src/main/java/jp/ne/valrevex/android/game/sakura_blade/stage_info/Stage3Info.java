/*
 * Sets up a stage from x 0 to -10000 with rails, lanterns and five RadialShooter enemies, all
 * placed once in addObjects.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.RadialShooter;

import app.game.Lantern;
import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage3Info extends StageInfo {

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    structures.add(new Rail(-900, 300, 2));
    lanterns.add(new Lantern(-1200, 0, true));
    lanterns.add(new Lantern(-1600, 1, false));
    structures.add(new Rail(-3000, -1800, 2));
    lanterns.add(new Lantern(-4000, 1, true));
    structures.add(new Rail(-5100, -4500, 10));
    // This rail's second argument equals the previous rail's first, so the two chain together, and
    // its -10300 reaches past bounds[0].
    structures.add(new Rail(-10300, -5100, 1));
    lanterns.add(new Lantern(-9400, 0, true));
    game.addEnemy(new RadialShooter(-1400, -400, false));
    game.addEnemy(new RadialShooter(-2400, -800, true));
    game.addEnemy(new RadialShooter(-3700, -200, true));
    game.addEnemy(new RadialShooter(-4800, -1200, true));
    game.addEnemy(new RadialShooter(-5600, -300, true));
  }

  public Stage3Info() {
    bounds = new int[] {-10000, 0};
  }

}
