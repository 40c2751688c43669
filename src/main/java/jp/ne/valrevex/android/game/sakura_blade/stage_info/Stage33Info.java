/*
 * Builds a long horizontal scrolling stage on x = -28000 to 0. addObjects adds a fixed run of
 * enemies, a row of barriers every 1000 units into the map's block list, and shrines with lanterns
 * clustered around them. Overloads with extra height, scale and flag arguments lift some pieces
 * off the ground line. The constructor sets the start point, bounds and the item type.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.DiveEnemy;
import boss.BossWithHands;
import boss.OrbitBoss;
import boss.ShooterEnemy2;
import boss.SpinningBladeEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.Lantern;
import app.game.Shrine;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage33Info extends StageInfo {

  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    // The opening group is a Ball followed by three EnemyGuards stepping up and left, the same
    // shape as in Stage31Info.
    scene.addEnemy(new Ball(-450, -900, false));
    scene.addEnemy(new EnemyGuard(-500, -1100, false));
    scene.addEnemy(new EnemyGuard(-550, -1300, false));
    scene.addEnemy(new EnemyGuard(-600, -1500, false));

    scene.addEnemy(new BossWithHands(-1400, 0, 1.2));
    scene.addEnemy(new ShooterEnemy2(-3800, 0, 1.2));
    scene.addEnemy(new DiveEnemy(-4800, -1000, 1.2));
    // OrbitBoss takes double coordinates. The middle one of the three at -22500 to -23300 passes
    // an extra 1.
    scene.addEnemy(new OrbitBoss(-5800.0, -900.0, true));
    scene.addEnemy(new SpinningBladeEnemy(-9000, -1200, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-9200, -1250, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-9400, -1300, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-9600, -1350, 1.2));

    scene.addEnemy(new BossWithHands(-10000, 0, 1.2));
    scene.addEnemy(new ArmoredEnemy(-12550, -1600, false));
    // The four-argument forms, with scale 1.2 plus true, appear only on some BossWithHands,
    // DiveEnemy and ShooterEnemy2 entries; the rest use shorter constructors.
    scene.addEnemy(new BossWithHands(-14000, -1000, 1.2, true));
    scene.addEnemy(new DiveEnemy(-16900, -1000, 1.2, true));
    scene.addEnemy(new DiveEnemy(-17300, 0));
    scene.addEnemy(new ArmoredEnemy(-15200, -1600, false));
    scene.addEnemy(new ShooterEnemy2(-19000, -1500, 1.2));
    scene.addEnemy(new ArmoredEnemy(-18850, -300, false));
    scene.addEnemy(new ShooterEnemy2(-20200, -600, 1.2, true));
    scene.addEnemy(new ArmoredEnemy(-22300, -1500, false));
    scene.addEnemy(new ArmoredEnemy(-22600, -1500, false));
    scene.addEnemy(new OrbitBoss(-22500.0, -700.0, true));
    scene.addEnemy(new OrbitBoss(-22900.0, -800.0, true, 1));
    scene.addEnemy(new OrbitBoss(-23300.0, -900.0, true));
    // This BossWithHands takes a scale of 3.0, the largest in the stage.
    scene.addEnemy(new BossWithHands(-24000, 0, 3.0));
    scene.addEnemy(new SpinningBladeEnemy(-25800, -700, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-26000, -660, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-26200, -620, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-26400, -580, 1.2));

    scene.addEnemy(new DiveEnemy(-27400, -400, 1.2, true));
    scene.addEnemy(new ShooterEnemy2(-27700, 0, 1.2));

    //バリア
    GameMap map = (GameMap) scene.getMap();
    // x steps 0, -1000, ... down to -27000 while staying above bounds[0], giving 28 barriers, each
    // with 40 as its last argument.
    for (int x = 0; bounds[0] < x; x -= 1000) {
      map.getBlocks().add(new Barrier(x, 1000, false, 40));
    }

    // Each shrine is paired with nearby lanterns. Shrines from -7200 onward add a height argument
    // that lifts them above the ground line.
    rail.add(new Shrine(-500, 0, 1));

    lantern.add(new Lantern(-1600, 0, true));
    rail.add(new Shrine(-3000, 1, 0));

    lantern.add(new Lantern(-4500, -400, 0, true));
    rail.add(new Shrine(-4800, 0, 0));
    lantern.add(new Lantern(-6100, 0,false));

    rail.add(new Shrine(-7200, -600, 0,0));
    lantern.add(new Lantern(-7000, -1000, 1, true));
    lantern.add(new Lantern(-7900, 0,false));

    rail.add(new Shrine(-9300, -500, 1,0));
    lantern.add(new Lantern(-8800, -900, 0, true));
    lantern.add(new Lantern(-9000, -900, 1,false));
    lantern.add(new Lantern(-10300, 0,false));

    // The five-argument shrine form, with true as its last value, begins here and is used for
    // every later shrine. The lanterns near it take a fifth true as well.
    rail.add(new Shrine(-12300, -1300, 1,1,true));
    lantern.add(new Lantern(-11700, -700, 1, true, true));
    lantern.add(new Lantern(-11900, -700, 0,false, true));
    lantern.add(new Lantern(-12900, 1, true));
    lantern.add(new Lantern(-13100, 0,false));
    rail.add(new Shrine(-14800, -1400, 2,1,true));
    lantern.add(new Lantern(-15300, 1,false));
    lantern.add(new Lantern(-16300, 0, true));
    rail.add(new Shrine(-17600, -1600, 2,0,true));

    rail.add(new Shrine(-19400, -600, 1,0,true));
    lantern.add(new Lantern(-18500, -100, 1, true, true));
    lantern.add(new Lantern(-19200, -100, 0,false, true));

    rail.add(new Shrine(-21900, -1200, 2,2,true));
    lantern.add(new Lantern(-20500, -600, 1, true, true));
    lantern.add(new Lantern(-20700, -600, 0,false, true));
    lantern.add(new Lantern(-21500, -600, 0, true, true));
    lantern.add(new Lantern(-21300, 1,false));

    lantern.add(new Lantern(-24000, 1, true));
    lantern.add(new Lantern(-24900, 0,false));
    lantern.add(new Lantern(-25500, 0, true));

    lantern.add(new Lantern(-26500, -400, 1, true, true));
    lantern.add(new Lantern(-27700, 0,false));
    // The last shrine, at -28100, lies past the -28000 bound set in the constructor.
    rail.add(new Shrine(-28100, -1000, 2,2,true));
  }

  public Stage33Info() {
    startX = -400;
    startY = -640;
    // bounds[0] also limits the barrier loop, so changing it changes how many barriers are placed.
    bounds = new int[]{-28000, 0};
    type = TYPE_ITEM;
    scrolling = true;
  }
}
