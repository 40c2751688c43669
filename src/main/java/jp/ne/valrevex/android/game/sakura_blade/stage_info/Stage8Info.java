/*
 * Places a StageBoss with rails, a guard and, unless the difficulty is 2, one armored enemy. The
 * music depends on the player's mine number. bossStage is never set here, so isBossStage returns
 * false for this stage.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.StageBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.EnemyGuard;

import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage8Info extends StageInfo {
    public Stage8Info() {
        startX = -3200;
        startY = -300;
        leftLimit = -3700;
        rightLimit = -400;
    }
    
    @Override
    public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
        objectList.add(new Rail(-3300, 300, 3));
        objectList.add(new Rail(-4800, -3300, 1));
        objectList.add(new Rail(-8400, -4800, 3));
        game.addEnemy(new StageBoss(-4000, -600, true));
        game.addEnemy(new EnemyGuard(-7800, -1300, false));
        // Difficulty 2 leaves this armored enemy out.
        if (game.getDifficulty() != 2) {
            game.addEnemy(new ArmoredEnemy(-200, -1300, false));
        }
    }

    @Override
    public String getBgm() {
        // Mine number 1 gets the boss track; every other value plays opening_0.
        if (game.getMineNumber() == 1) {
            return "boss";
        } else {
            return "opening_0";
        }
    }
}
