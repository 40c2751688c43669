/*
 * Configures a boss stage against a HandBoss. The constructor sets the start position, limits and
 * boss flag. addObjects lays nine rails whose last argument goes 13, 8, 5, 3, 1 and back up to 13,
 * then places the boss, two guards and, unless the difficulty is 2, three armored enemies.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.HandBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.EnemyGuard;

import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage9Info extends StageInfo {
    public Stage9Info() {
        startX = -4000;
        startY = -220;
        leftLimit = -4800;
        rightLimit = -400;
        bossStage = true;
    }
    
    @Override
    public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
        objectList.add(new Rail(-600, 300, 13));
        objectList.add(new Rail(-900, -600, 8));
        objectList.add(new Rail(-1500, -900, 5));
        objectList.add(new Rail(-2700, -1500, 3));
        objectList.add(new Rail(-5400, -2700, 1));
        objectList.add(new Rail(-6600, -5400, 3));
        objectList.add(new Rail(-7200, -6600, 5));
        objectList.add(new Rail(-7500, -7200, 8));
        objectList.add(new Rail(-8400, -7500, 13));
        game.addEnemy(new HandBoss(-4900, -650, true));
        game.addEnemy(new EnemyGuard(-100, -1200, false));
        game.addEnemy(new EnemyGuard(-500, -1200, false));
        if (game.getDifficulty() != 2) {
            // Bounds stay at the default -8000 to 0, so these three sit at x = -7900, -7500 and
            // -7100.
            game.addEnemy(new ArmoredEnemy(bounds[0] + 100, -1200, false));
            game.addEnemy(new ArmoredEnemy(bounds[0] + 500, -1200, false));
            game.addEnemy(new ArmoredEnemy(bounds[0] + 900, -1200, false));
        }
    }

    @Override
    public String getBgm() {
        return "boss";
    }
}
