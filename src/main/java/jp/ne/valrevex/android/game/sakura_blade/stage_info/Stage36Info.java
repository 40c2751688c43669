/*
 * Builds a long, hidden scrolling stage from x 0 to -23200 with no timed events. Every enemy,
 * tower, lantern, barrier and swing bar is placed once, in addObjects. Enemies come in groups
 * along the route: opening guards, BossWithHands, DiveEnemy sets, AimShooter, OrbitingEnemy
 * clusters and ArmoredEnemy pairs. A chain of towers runs the full length, and the class adds no
 * per-frame logic.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.AimShooter;
import boss.BossWithHands;
import boss.DiveEnemy;
import boss.OrbitingEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.Lantern;
import app.game.SwingBar;
import app.game.Tower;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage36Info extends StageInfo {

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    // The opening group sits at y -1500: four guards and a Ball, spaced 400 apart.
    game.addEnemy(new EnemyGuard(-400, -1500, false));
    game.addEnemy(new EnemyGuard(-800, -1500, false));
    game.addEnemy(new EnemyGuard(-1200, -1500, false));
    game.addEnemy(new EnemyGuard(-1600, -1500, false));
    game.addEnemy(new Ball(-2000, -1500, false));
    
    game.addEnemy(new BossWithHands(-3000, -600, 1.2));

    // Within each group of four, the DiveEnemy third argument alternates between 1.5 and 0.8.
    game.addEnemy(new DiveEnemy(-6300, -600, 1.5));
    game.addEnemy(new DiveEnemy(-6700, -600, 0.8));
    game.addEnemy(new DiveEnemy(-7100, -600, 1.5));
    game.addEnemy(new DiveEnemy(-7500, -600, 0.8));

    game.addEnemy(new AimShooter(-10500.0, -600.0));
    game.addEnemy(new ArmoredEnemy(-10700, -900, false));
    game.addEnemy(new OrbitingEnemy(-11600.0, -800.0));
    game.addEnemy(new OrbitingEnemy(-12100.0, -1200.0));

    game.addEnemy(new BossWithHands(-13900, -600, 1.2));
    game.addEnemy(new BossWithHands(-14800, -600, 1.2));

    game.addEnemy(new DiveEnemy(-14200, -600, 0.8));
    game.addEnemy(new DiveEnemy(-14600, -600, 1.5));
    game.addEnemy(new DiveEnemy(-15000, -600, 0.8));
    game.addEnemy(new DiveEnemy(-15400, -600, 1.5));

    game.addEnemy(new AimShooter(-18000.0, -1500.0));
    game.addEnemy(new AimShooter(-18500.0, -600.0));

    game.addEnemy(new OrbitingEnemy(-19300.0, -800.0));
    game.addEnemy(new OrbitingEnemy(-19500.0, -1200.0));
    game.addEnemy(new OrbitingEnemy(-19700.0, -800.0));
    game.addEnemy(new OrbitingEnemy(-19900.0, -1200.0));

    game.addEnemy(new ArmoredEnemy(-21900, -500, false));
    game.addEnemy(new ArmoredEnemy(-22300, -500, false));

    // Each tower's second argument equals the previous tower's first. The pairs therefore chain
    // without gaps from 300 down to -23400, and only the third argument varies between towers.
    structures.add(new Tower(-1500, 300, 5, true));
    lanterns.add(new Lantern(-300, -200, 0, false));

    structures.add(new Tower(-2100, -1500, 7, true));
    structures.add(new Tower(-3900, -2100, 3, true));
    structures.add(new Tower(-5400, -3900, 10, true));
    structures.add(new Tower(-6000, -5400, 3, true));
    
    structures.add(new Tower(-6600, -6000, 3, true));
    structures.add(new Tower(-7200, -6600, 3, true));
    structures.add(new Tower(-7800, -7200, 3, true));

    lanterns.add(new Lantern(-7000, -200, 0, true));
    lanterns.add(new Lantern(-7200, -200, 1, false));

    structures.add(new Tower(-9300, -7800, 8, true));
    structures.add(new Tower(-9900, -9300, 4, true));
    structures.add(new Tower(-10500, -9900, 4, true));
    structures.add(new Tower(-11100, -10500, 4, true));
    structures.add(new Tower(-11700, -11100, 4, true));

    structures.add(new Tower(-13200, -11700, 12, true));
    
    structures.add(new Tower(-15600, -13200, 3, true));

    lanterns.add(new Lantern(-13900, -200, 0, false));

    structures.add(new Tower(-17100, -15600, 10, true));
    
    structures.add(new Tower(-17700, -17100, 4, true));
    structures.add(new Tower(-18300, -17700, 4, true));
    structures.add(new Tower(-18900, -18300, 4, true));
    structures.add(new Tower(-19500, -18900, 4, true));

    lanterns.add(new Lantern(-17600, -200, 1, true));
    
    structures.add(new Tower(-21000, -19500, 7, true));
    structures.add(new Tower(-21600, -21000, 3, true));
    structures.add(new Tower(-22200, -21600, 3, true));
    structures.add(new Tower(-22800, -22200, 3, true));
    // The last tower reaches -23400, which is 200 past bounds[0].
    structures.add(new Tower(-23400, -22800, 3, true));
    lanterns.add(new Lantern(-23000, -200, 1, false));
    
    GameMap map = (GameMap)game.getMap();
    // With bounds[0] at -23200, this adds 24 barriers, from x 0 down to -23000.
    for (int nX = 0; bounds[0] < nX; nX -= 1000) {
      map.getBlocks().add(new Barrier(nX, 1000, false, 40));
    }
    
    // The swing bars sit near the AimShooter at -10500 and near the AimShooter pair around -18000.
    structures.add(new SwingBar(-10800 ,-1100));
    structures.add(new SwingBar(-18300 ,-1200));
  }

  public Stage36Info() {
		startX = -320;
		startY = -480;
		bounds = new int[] {-23200, 0};
    type = TYPE_ITEM;
    scrolling = true;
    hidden = true;
  }
}
