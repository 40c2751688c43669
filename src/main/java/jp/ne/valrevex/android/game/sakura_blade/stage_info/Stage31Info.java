/*
 * Lays out a fixed stage with no damage. addObjects adds hand-placed groups of enemies, then
 * TowerObstacle platforms with side data, then lanterns and shrines further out. The constructor
 * moves the start to (-400, -470) and sets the bounds to -17000..0.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossWithHands;
import boss.FairyMinion;
import boss.FairyPartner;
import boss.SpinningBladeEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Lantern;
import app.game.Shrine;
import app.game.Tower;
import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage31Info extends StageInfo {
  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    //Enemy
    scene.addEnemy(new EnemyGuard(-800, -700, false));
    scene.addEnemy(new EnemyGuard(-1100, -600, false));
    scene.addEnemy(new EnemyGuard(-1400, -500, false));
    scene.addEnemy(new Ball(-1700, -400, false));

    scene.addEnemy(new ArmoredEnemy(-9200, -1000, false));
    scene.addEnemy(new ArmoredEnemy(-12500, -500, false));

    scene.addEnemy(new FairyMinion(-3000, 0, true));
    scene.addEnemy(new FairyMinion(-3700, 0, true, 1.4));
    // Optional last arguments such as 1.4 or 1.2 are passed only to some enemies; the others use
    // their shorter constructors.
    scene.addEnemy(new FairyPartner(-3300, -1400, true, 1.4));
    scene.addEnemy(new FairyMinion(-5300, 0, true));
    scene.addEnemy(new FairyMinion(-5600, 0, true));
    // This BossWithHands shares x = -5300 with a FairyMinion, so both start in the same column.
    scene.addEnemy(new BossWithHands(-5300, 0));

    scene.addEnemy(new FairyPartner(-6700, 0, true));
    scene.addEnemy(new FairyPartner(-7200, -1200, true, 1.4));

    scene.addEnemy(new BossWithHands(-8100, 0));
    scene.addEnemy(new BossWithHands(-8500, 0));
    scene.addEnemy(new BossWithHands(-8900, 0, 1.2));
    scene.addEnemy(new SpinningBladeEnemy(-10500, -800));
    scene.addEnemy(new SpinningBladeEnemy(-13500, -800));
    scene.addEnemy(new SpinningBladeEnemy(-14000, -500));
    scene.addEnemy(new SpinningBladeEnemy(-14500, -1100));
    scene.addEnemy(new BossWithHands(-15000, 0));
    scene.addEnemy(new SpinningBladeEnemy(-15700, -700));
    scene.addEnemy(new SpinningBladeEnemy(-15700, -1000));
    scene.addEnemy(new SpinningBladeEnemy(-15900, -400));
    scene.addEnemy(new SpinningBladeEnemy(-15900, -1300));
    scene.addEnemy(new SpinningBladeEnemy(-16100, -700));
    scene.addEnemy(new SpinningBladeEnemy(-16100, -1000));

    //台
    int cDatas[][] = new int[][]{
        {-1200, 400, 1, 1},
        {-900, 400, 1, -1},
    };
    lantern.add(new TowerObstacle(-300, 2, false, rail, cDatas));
    // A new array is built for each tower, so no two TowerObstacles receive the same rows.
    cDatas = new int[][]{
        {-700, 300, 0, -1},
        {-1000, 400, 1, 1},
    };
    lantern.add(new TowerObstacle(-1500, 1, false, rail, cDatas));
    lantern.add(new TowerObstacle(-2100, 0, true));
    cDatas = new int[][]{
        {-600, 400, 1, -1},
        {-900, 700, 1, 1},
    };
    lantern.add(new TowerObstacle(-3500, 0, false, rail, cDatas));
    cDatas = new int[][]{
        {-700, 500, 1, 1},
    };
    lantern.add(new TowerObstacle(-5500, 1, false, rail, cDatas));
    cDatas = new int[][]{
        {-500, 400, 0, 1},
        {-800, 700, 0, -1},
    };
    lantern.add(new TowerObstacle(-6500, 2, false, rail, cDatas));
    cDatas = new int[][]{
        {-500, 400, 1, -1},
    };
    lantern.add(new TowerObstacle(-7500, 2, false, rail, cDatas));
    // This Tower goes into the rail list rather than the lantern list. Its x of -600 places it
    // between the first two towers.
    rail.add(new Tower(-600, 300, 5, false));

    lantern.add(new Lantern(-9100, 0, true));
    lantern.add(new Lantern(-9700, 1, true));

    // Three shrines sit past the towers, at -11500, -14500 and -17400. The last one lies beyond
    // the -17000 bound set in the constructor.
    rail.add(new Shrine(-11500, 0, 1));
    lantern.add(new Lantern(-12100, 1, true));
    lantern.add(new Lantern(-12300, 0, false));

    rail.add(new Shrine(-14500, 0, 2));
    lantern.add(new Lantern(-16000, 0, true));

    rail.add(new Shrine(-17400, 1, 0));

  }

  public Stage31Info() {
    startX = -400;
    startY = -470;
    bounds = new int[]{-17000, 0};
    noDamage = true;
  }
}
