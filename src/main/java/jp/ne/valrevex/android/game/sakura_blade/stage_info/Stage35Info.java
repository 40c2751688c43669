/*
 * Runs a scrolling boss stage across x -3800 to 0. addObjects places a TentacleBoss with its
 * guards, plus shrines, lanterns and a row of barriers. onUpdate adds one ArmoredEnemy at frame
 * 200, and where the sixth guard appears depends on the difficulty.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.TentacleBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.Lantern;
import app.game.Shrine;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage35Info extends StageInfo {

  @Override
  protected void onUpdate(int nMilliSeconds) {
    // This is an exact match, so the ArmoredEnemy is added only once.
    if (frameCount == 200) {
      game.addEnemy(new ArmoredEnemy(-1400, -900, true));
    }
  }

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    game.addEnemy(new TentacleBoss(-1400.0, -500.0));
    game.addEnemy(new EnemyGuard(-900, -800, false));
    game.addEnemy(new EnemyGuard(-1100, -1000, false));
    game.addEnemy(new EnemyGuard(-1300, -1200, false));
    game.addEnemy(new Ball(-1500, -1400, false));
    // On difficulty 0 the sixth guard joins the column near the others. On any other difficulty it
    // stands apart at -1950, -460.
    if (game.getDifficulty() == 0) {
      game.addEnemy(new EnemyGuard(-1700, -1400, false));
    } else {
      game.addEnemy(new EnemyGuard(-1950, -460, false));
    }
    
    structures.add(new Shrine(-800, 1, 1));
    lanterns.add(new Lantern(-400, -600, 0, false));
    structures.add(new Shrine(-1800, -1500, 0, 0, true));
    lanterns.add(new Lantern(-1600, -900, 0, true ,true));
    lanterns.add(new Lantern(-1200, 1, false));
    
    structures.add(new Shrine(-4000, 200, 2, 1));
    lanterns.add(new Lantern(-2600, -300, 1, true));
      
    GameMap map = (GameMap)game.getMap();
    // With bounds[0] set to -3800 in the constructor, this adds four barriers, at x 0, -1000,
    // -2000 and -3000.
    for (int nX = 0; bounds[0] < nX; nX -= 1000) {
      map.getBlocks().add(new Barrier(nX, 1000, false, 40));
    }
    
  }

  @Override
  public String getBgm() {
    return "boss_second";
  }

  public Stage35Info() {
		startX = -700;
		startY = -620;
		// bounds[0] also stops the barrier loop in addObjects, so changing it changes how many
		// barriers there are.
		bounds = new int[] {-3800, 0};
    bossStage = true;
    type = TYPE_ITEM;
    scrolling = true;
  }

}
