/*
 * Runs a scrolling boss stage where four shrines slide up and down as moving blocks, with five
 * lanterns riding on them. addObjects creates the enemies, the fixed structures, the moving
 * shrines with their MoveBlockInfo entries, and the lantern-to-shrine links. onUpdate then calls
 * moveBlocks on every update to advance the sweep and carry the linked lanterns along. At frame
 * 1500 it adds two ArmoredEnemy, except on difficulty 2.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.Lantern;
import app.game.Shrine;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

public class Stage34Info extends StageInfo {
  /**
   * Picks the sweep direction. False moves blocks from base Y toward base Y plus distance, and
   * true moves them back. It flips when each sweep ends.
   */
  private boolean reversed;
  /**
   * Sweep counter. At 0 moveBlocks does nothing, and 1 to 81 are the sweep frames. Only onReset
   * sets it back to 1.
   */
  private int phase;
  /**
   * Entry i pairs with entry i of blockInfos, so both lists must keep the same order and length.
   */
  private ObjectList blocks;
  private ObjectList blockInfos;
  /**
   * Maps each linked Lantern, as the key, to the shrine it rides on.
   */
  private RequestParams links;

  // Slides each block between its base Y and base Y + distance, then puts linked lanterns on top of their blocks.
  private final void moveBlocks() {
    if (phase > 0) {
      // nPos runs from 0 to 80, so rate goes from 0.0 to exactly 1.0. For example, phase 41 gives
      // rate 0.5, which is an offset of -250 for the first shrine (distance -500).
      int nPos = phase - 1;
      double rate = ((double)nPos) / 80.0;
      for (int i = blocks.size() - 1; i >= 0; i--) {
        NoDieOutSprite block = (NoDieOutSprite)blocks.get(i);
        MoveBlockInfo info = (MoveBlockInfo)blockInfos.get(i);
        int nY;
        // Reversed sweeps use 1 - rate, so each block starts at base Y plus distance and ends at
        // base Y.
        if (reversed) {
          nY = (info.getBaseY() + DoubleUtil.toInt(info.getDistance() * (1.0 - rate)));
        } else {
          nY = (info.getBaseY() + DoubleUtil.toInt(info.getDistance() * rate));
        }
        block.setY(nY);
      }
      phase++;
      // After the rate-1.0 frame the phase is reset to 0 and the direction flips, so blocks stay
      // at their end position until onReset restarts the sweep.
      if (phase == 82) {
        phase = 0;
        reversed = !reversed;
      }
      // Runs after the blocks moved, including on the frame that ends a sweep. For example, a
      // block at Y 100 with height 200 and a lantern of height 60 puts the lantern at 100 - 100 -
      // 30 = -30.
      Object[] ldds = links.keys();
      for (int i = ldds.length - 1; i >= 0; i--) {
        Lantern lantern = (Lantern)ldds[i];
        GameObject block = (NoDieOutSprite)links.get(lantern);
        int nNewY = block.getY() - (block.getSizeH() / 2) - (lantern.getSizeH() / 2);
        lantern.setY(nNewY);
      }
    }
  }

  @Override
  protected void onUpdate(int nMilliSeconds) {
    moveBlocks();
    // frameCount must equal 1500 exactly, so this wave is added only once.
    if (frameCount == 1500) {
      if (game.getDifficulty() != 2) {
        game.addEnemy(new ArmoredEnemy(-7500, -1500, true));
        game.addEnemy(new ArmoredEnemy(-7200, -1500, true));
      }
    }
  }

  @Override
  public void addObjects(ObjectList structures, ObjectList lanterns, SakuraBladeScene game) {
    game.addEnemy(new BossEnemy(-4800, -1000, true));
    game.addEnemy(new EnemyGuard(-2400, -300, false));
    game.addEnemy(new EnemyGuard(-2100, -200, false));
    game.addEnemy(new EnemyGuard(-1800, -200, false));
    game.addEnemy(new Ball(-1500, -300, false));

    game.addEnemy(new ArmoredEnemy(-2400, -1300, false));
    game.addEnemy(new ArmoredEnemy(-2100, -1400, false));
    game.addEnemy(new ArmoredEnemy(-1800, -1400, false));
    game.addEnemy(new ArmoredEnemy(-1500, -1300, false));

    structures.add(new Shrine(-7000, -1400, 1, 0, true));
    lanterns.add(new Lantern(-6700, -900, 1, true ,true));
    structures.add(new Shrine(-5000, -1600, 0, 0, true));

    structures.add(new Shrine(-2400, -600, 1, 0));
    lanterns.add(new Lantern(-1600, -1000, 0, true));
    lanterns.add(new Lantern(-1800, 100, 1, true));
    lanterns.add(new Lantern(-2200, 0, false));
    lanterns.add(new Lantern(-4200, 1, false));
    lanterns.add(new Lantern(-6400, 1, true));
    lanterns.add(new Lantern(-6700, 0, false));

    blocks = new ObjectList();
    blockInfos = new ObjectList();
    // Each row is {x, y, arg3, arg4, distance}. The first four values go to Shrine, and distance
    // is the block's Y travel, where a negative value moves it toward smaller Y.
    int[][] shrineInfos = {{-8200, 600, 1, 2, -500},
                           {-6000, 700, 1, 2, -700},
                           {-3600, 0, 0, 2, 800},
                           {-1000, 400, 1, 1, -400}};
    for (int i = 0; i < 4; i++) {
      Shrine shrine;
      shrine = new Shrine(shrineInfos[i][0], shrineInfos[i][1], shrineInfos[i][2], shrineInfos[i][3]);
      blocks.add(shrine);
      // For the first row with shrine height h, the block travels between 600 - h/2 and 100 - h/2.
      MoveBlockInfo blockInfo = new MoveBlockInfo(shrineInfos[i][1] - (shrine.getSizeH() / 2), shrineInfos[i][4]);
      blockInfos.add(blockInfo);
      structures.add(shrine);
    }

    links = new RequestParams();
    // Each row is {x, y, arg, flag, block index}. A flag of 1 becomes true, and the last value
    // picks which shrine in blocks (0 to 3) the lantern rides on.
    int[][] lanternInfos = {
        {-7700, -300, 1, 1, 0}, {-5200, -200, 0, 1, 1}, {-5500, -200, 1, 0, 1}, {-3200, -900, 0, 0, 2}, {-400, -200, 1, 0, 3}
    };
    for (int i = 0; i < 5; i++) {
      Lantern lantern = new Lantern(lanternInfos[i][0], lanternInfos[i][1], lanternInfos[i][2], (lanternInfos[i][3] == 1));
      links.put(lantern, (NoDieOutSprite)blocks.get(lanternInfos[i][4]));
      lanterns.add(lantern);
    }
    GameMap map = (GameMap)game.getMap();
    // Adds a barrier every 1000 units leftward from x 0 while x is still greater than bounds[0].
    for (int nX = 0; bounds[0] < nX; nX -= 1000) {
      map.getBlocks().add(new Barrier(nX, 1000, false, 40));
    }

  }

  @Override
  public void onReset() {
    // Restarts the sweep but leaves reversed as it was.
    phase = 1;
  }

  @Override
  public int adjustX(int nX) {
    // Returns 0 only for 0, and 1 for every other value, negatives included.
    return (nX == 0) ? 0 : 1;
  }

  @Override
  public String getBgm() {
    return "boss";
  }

  public Stage34Info() {
    startX = -3500;
    startY = -920;
    leftLimit = -4500;
    rightLimit = -800;
    bossStage = true;
    type = TYPE_ITEM;
    scrolling = true;
  }

}
