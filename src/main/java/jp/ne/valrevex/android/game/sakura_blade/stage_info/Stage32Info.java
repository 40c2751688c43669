/*
 * Builds a vertical scrolling stage on the strip x = -3000 to 2000. Play starts at (0, -20) and
 * climbs toward a ceiling at y = -19000. addObjects spaces enemies up to y = -18000, repeats rows
 * of fire columns and pillars up the strip, and places barriers. Some barriers go straight into
 * the map's block list; the rest go into the rail list. The run ends with a lantern near the top.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossWithHands;
import boss.CarrierBoss;
import boss.SpinningBladeEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.FireColumn;
import app.game.Lantern;
import app.game.Pillar;
import app.game.PillarTrap;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage32Info extends StageInfo {
  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    //Enemy
    scene.addEnemy(new EnemyGuard(-800, -300, false));
    scene.addEnemy(new EnemyGuard(-800, -600, false));
    scene.addEnemy(new EnemyGuard(800, -300, false));
    scene.addEnemy(new Ball(800, -600, false));

    scene.addEnemy(new BossWithHands(-700, -1500));
    scene.addEnemy(new BossWithHands(700, -1900));
    scene.addEnemy(new BossWithHands(-700, -2700));
    scene.addEnemy(new BossWithHands(600, -3700));
    scene.addEnemy(new BossWithHands(-600, -4500));
    scene.addEnemy(new CarrierBoss(400, -6000, 1.0, true));
    scene.addEnemy(new CarrierBoss(-600, -8000, 1.0, true));
    scene.addEnemy(new CarrierBoss(100, -8400, 1.0, true));
    scene.addEnemy(new ArmoredEnemy(-800, -10400, false));
    scene.addEnemy(new ArmoredEnemy(-800, -10900, false));
    scene.addEnemy(new BossWithHands(-600, -10000));
    scene.addEnemy(new BossWithHands(600, -10300));
    scene.addEnemy(new SpinningBladeEnemy(0, -12500));
    scene.addEnemy(new SpinningBladeEnemy(200, -13000));
    scene.addEnemy(new SpinningBladeEnemy(-200, -13000));
    scene.addEnemy(new SpinningBladeEnemy(400, -13500));
    scene.addEnemy(new SpinningBladeEnemy(-400, -13500));

    scene.addEnemy(new BossWithHands(700, -13700, 0.8));
    scene.addEnemy(new SpinningBladeEnemy(-500, -15300));
    scene.addEnemy(new SpinningBladeEnemy(-300, -15800));
    scene.addEnemy(new SpinningBladeEnemy(-700, -15800));
    scene.addEnemy(new SpinningBladeEnemy(-100, -16300));
    scene.addEnemy(new SpinningBladeEnemy(-900, -16300));
    scene.addEnemy(new BossWithHands(-800, -15900, 0.8));
    scene.addEnemy(new BossWithHands(500, -17300, 0.8));
    scene.addEnemy(new BossWithHands(-500, -17500, 0.8));
    scene.addEnemy(new BossWithHands(-1500, -18000, 0.8));

    //トラップ
    for (int i = 0; i < 20; i++) {
      int y = -850 * i;
      rail.add(new FireColumn(-3000, -1500, y, i == 19));
      rail.add(new FireColumn(1500, 2000, y, i == 19));
      rail.add(new PillarTrap(-1000, y));
      rail.add(new Pillar(1000, y));
    }

    // scene.getMap() is cast to GameMap, so this stage only works with a scene whose map is a
    // GameMap.
    GameMap map = (GameMap) scene.getMap();
    // These two barriers go into the map's block list, not the rail list, and both take 30 as
    // their last argument. The barriers below take a negative height instead.
    map.getBlocks().add(new Barrier(-950, 1000, true, 30));
    map.getBlocks().add(new Barrier(950, 1000, false, 30));
    // The remaining barriers alternate mostly between x = -1000 and 1000 as they climb. The
    // boolean is true exactly for the left-side ones.
    rail.add(new Barrier(-950, 600, true, -1000));
    rail.add(new Barrier(1000, 700, false, -1400));
    rail.add(new Barrier(-1000, 900, true, -2200));
    rail.add(new Barrier(1000, 1000, false, -3200));
    rail.add(new Barrier(-1000, 600, true, -4000));
    rail.add(new Barrier(-1000, 500, true, -6000));
    rail.add(new Barrier(-1000, 900, true, -9500));
    rail.add(new Barrier(1000, 1000, false, -9800));
    rail.add(new Barrier(1000, 900, false, -11000));
    rail.add(new Barrier(-1000, 1000, true, -11500));
    rail.add(new Barrier(1000, 900, false, -13200));
    rail.add(new Barrier(-1000, 1000, true, -15400));
    rail.add(new Barrier(1000, 1000, false, -16600));
    rail.add(new Barrier(-1000, 1000, true, -16800));

    // This lantern takes the four-argument form with an explicit height of -17000, just below the
    // last enemies.
    lantern.add(new Lantern(-2400, -17000, 0, true));
  }

  public Stage32Info() {
    startX = 0;
    startY = -20;
    // The ceiling at -19000 lies 1000 above the highest enemy, which sits at y = -18000.
    ceilingY = -19000;
    bounds = new int[]{-3000, 2000};
    type = TYPE_ITEM;
    scrolling = true;
  }
}
