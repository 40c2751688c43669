/*
 * Runs a hidden scrolling stage from x 0 to -19400 with a ceiling at -1400. addObjects places the
 * enemies, a gapless run of towers, two swing bars and a row of barriers. addSwingBar records each
 * bar in swings, and update moves every recorded bar on each call.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.AimShooter;
import boss.OrbitingEnemy;
import boss.RotatingBoss;
import boss.ShotBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.SwingBar;
import app.game.Tower;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage38Info extends StageInfo {
  /**
   * Null until addObjects creates it, so update must not run before addObjects.
   */
  private ObjectList swings;

  private final void addSwingBar(ObjectList structures, int nX, int nY, int nMax, int nHeight) {
    // Shifts x 300 to the left, so a call with -2900 places the bar at -3200.
    SwingBar swingBar = new SwingBar(nX - 300, nY, nMax, nHeight);
    structures.add(swingBar);
    swings.add(swingBar);
  }

  @Override
  public void update(int nMilliSeconds, boolean bStop) {
    for (int i = swings.size() - 1; i >= 0; i--) {
      ((SwingBar)swings.get(i)).move(null);
    }
  }

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    game.addEnemy(new EnemyGuard(-400, -1200, false));
    game.addEnemy(new EnemyGuard(-400, -1400, false));
    game.addEnemy(new EnemyGuard(-400, -1600, false));
    game.addEnemy(new EnemyGuard(-400, -1800, false));
    game.addEnemy(new Ball(-600, -1600, false));

    game.addEnemy(new ArmoredEnemy(-6000, -1700, false));
    
    game.addEnemy(new ArmoredEnemy(-8000, -1800, false));
    game.addEnemy(new ArmoredEnemy(-8000, -2200, false));
    game.addEnemy(new ArmoredEnemy(-10000, -1700, false));

    game.addEnemy(new ArmoredEnemy(-12000, -1800, false));
    game.addEnemy(new ArmoredEnemy(-12000, -2200, false));
    game.addEnemy(new ArmoredEnemy(-14000, -1700, false));

    game.addEnemy(new ArmoredEnemy(-16000, -1800, false));
    game.addEnemy(new ArmoredEnemy(-16000, -2200, false));
    game.addEnemy(new ArmoredEnemy(-18000, -1700, false));

    game.addEnemy(new AimShooter(-2800.0, -1100.0));
    game.addEnemy(new AimShooter(-2800.0, -400.0));

    // Only this ShotBoss gets setDirRight(true) before it is added.
    ShotBoss enemy = new ShotBoss(-6200.0, -600.0);
    enemy.setDirRight(true);
    game.addEnemy(enemy);
    
    game.addEnemy(new ShotBoss(-8200.0, -900.0));

    game.addEnemy(new OrbitingEnemy(-7900.0, -900.0, 1.2));
    game.addEnemy(new OrbitingEnemy(-8300.0, -900.0, 1.2));
    game.addEnemy(new OrbitingEnemy(-8100.0, -1200.0));
    game.addEnemy(new OrbitingEnemy(-8500.0, -1200.0));

    game.addEnemy(new AimShooter(-12700.0, -1400.0));
    game.addEnemy(new AimShooter(-13000.0, -900.0));
    
    game.addEnemy(new RotatingBoss(-10900.0, -1400.0));
    game.addEnemy(new RotatingBoss(-10500.0, -1600.0));

    game.addEnemy(new ShotBoss(-17200.0, -1400.0));
    
    game.addEnemy(new RotatingBoss(-16000.0, -1600.0));
    game.addEnemy(new RotatingBoss(-16700.0, -1400.0));
    
    game.addEnemy(new ShotBoss(-18200.0, -1400.0));

    structures.add(new Tower(-300, 300, 5, true));
    structures.add(new Tower(-900, -300, 5, true));
    
    // The first three towers cover 300 down to -1500, and the loop continues from -1500.
    int y = -1500;
    structures.add(new Tower(-1500, -900, 5, true));

    // Towers get taller every six segments
    int height = 3;
    // Builds 30 towers, each 600 wide, from -1500 to -19500. height is 3 for i 0 to 5, then rises
    // by 2 after i = 5, 11, 17 and 23, reaching 11. The last tower passes bounds[0].
    for (int i = 0; i < 30; i++) {
      structures.add(new Tower(y - 600, y, height, true));
      y -= 600;
      if ((i % 6) == 5) {
        height += 2;
      }
    }
    
    swings = new ObjectList();
    addSwingBar (structures, -2900, -900, 1000, 200);
    addSwingBar (structures, -12700, -1200, 800, 160);
    
    GameMap map = (GameMap)game.getMap();
    // With bounds[0] at -19400, this adds 20 barriers, from x 0 down to -19000.
    for (int nX = 0; bounds[0] < nX; nX -= 1000) {
      map.getBlocks().add(new Barrier(nX, 1000, false, 40));
    }


  }

  public Stage38Info() {
    startX = -320;
    startY = -480;
    ceilingY = -1400;
    bounds = new int[] {-19400, 0};
    type = TYPE_ITEM;
    scrolling = true;
    hidden = true;
  }

}
