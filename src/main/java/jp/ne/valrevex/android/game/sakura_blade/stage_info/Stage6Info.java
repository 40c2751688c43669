/*
 * Configures a boss stage built around a SonicBoss. The constructor fixes the start position,
 * horizontal limits, a lower spawn count and the boss flag. addObjects places rails, lanterns, the
 * boss and a guard, and adds two armored enemies unless the difficulty is 2. Music is always the
 * boss track.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.SonicBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage6Info extends StageInfo {
    public Stage6Info() {
        startX = -3200;
        startY = -220;
        leftLimit = -3700;
        rightLimit = -400;
        // Lower than the base default of 20.
        spawnCount = 12;
        bossStage = true;
    }
    
    @Override
    public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
        objectList.add(new Rail(-2100, 300, 15));
        objectList.add(new Rail(-6000, -2100, 1));
        objectList.add(new Rail(-8400, -6000, 15));
        objectList2.add(new Lantern(-2800, 0, true));
        objectList2.add(new Lantern(-3900, 1, true));
        objectList2.add(new Lantern(-4100, 0, false));
        objectList2.add(new Lantern(-5100, 1, false));
        game.addEnemy(new SonicBoss(-3200, -700, true));
        game.addEnemy(new EnemyGuard(-100, -1200, false));
        // Only difficulty 2 skips this pair; any other value, including one outside 0 to 2, adds
        // it.
        if (game.getDifficulty() != 2) {
            game.addEnemy(new ArmoredEnemy(-7900, -1200, false));
            game.addEnemy(new ArmoredEnemy(-7500, -1200, false));
        }
    }

    @Override
    public String getBgm() {
        return "boss";
    }
}
