/*
 * Runs a timed target stage whose twelve fairy slots are refilled on a fixed schedule. addObjects
 * allocates the slot array and fills it through spawnWave, then places a ball, a guard and two
 * towers. onUpdate reads the inherited frameCount field and calls spawnWave again every 200
 * frames, and adds guards at frames 600 and 1200. getAttackResult grades a run by hit count alone.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.FairyMinion;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage48Info extends StageInfo {
    /**
     * Holds one fairy per spawn point; spawnWave indexes it together with the columns of pos, so
     * its length of 12 must match those columns.
     */
    private FairyMinion[] enemies;

    // Respawns every enemy slot that is empty or defeated
    private final void spawnWave() {
        // Row 0 holds x and row 1 holds y for each slot index, so slot 0 spawns at (-3600, -1200)
        // and slot 11 at (-1700, -200).
        final int[][] pos = {{-3600,-3300,-2700,-2400,-1600,-1300,-700,-300,
                                  -2300,-2100,-1900,-1700},
                             {-1200,-1200,-900,-900,-1200,-1200,-1100,-1100,
                                  -200,-200,-200,-200}};
        for (int i = enemies.length - 1; i >= 0; i--) {
            // A null slot was never filled, and energy 0 marks a defeated fairy, which is replaced
            // by a new object. Live fairies are left alone, so a wave only tops the field back up
            // to twelve.
            if ((enemies[i] == null) || (enemies[i].getEnergy() == 0)) {
                enemies[i] = new FairyMinion(pos[0][i], pos[1][i],
                        AppHolder.getRandom().nextInt(2) == 0);
                enemies[i].enrage();
                // Registration goes through the game field, not the scene argument of addObjects,
                // so game must already be set when addObjects makes the first call.
                game.addEnemy(enemies[i]);
            }
        }
    }

    @Override
    protected void onUpdate(int frameCount) {
        // Reads the field, not the parameter; together the two tests fire waves at frames 200,
        // 400, 600 and so on.
        if ((this.frameCount > 100) && (this.frameCount % 200 == 0)) spawnWave();
        if (this.frameCount == 600) {
            // With bounds {-4000, 0}, these guards stand 300 inside each edge, at x -3700 and
            // -300; frame 600 is also a wave frame, so they arrive with a refill.
            game.addEnemy(new EnemyGuard(bounds[0] + 300, -1100, true));
            game.addEnemy(new EnemyGuard(bounds[1] - 300, -1100, true));
        } else if (this.frameCount == 1200) {
            game.addEnemy(new EnemyGuard(bounds[0] + 300, -800, true));
        }
    }

    @Override
    public void addObjects(
            ObjectList floorList, ObjectList objList, SakuraBladeScene g) {
        // A fresh array holds only nulls, so the first spawnWave fills all twelve slots.
        enemies = new FairyMinion[12];
        spawnWave();
        g.addEnemy(new Ball(bounds[0] + 300, -1400, false));
        g.addEnemy(new EnemyGuard(bounds[1] - 300, -1400, false));

        final int[][] blocks1 = {{-800,700,0,1}, {-900,700,0,-1}};
        objList.add(new TowerObstacle(-1000, 1, false, floorList, blocks1));

        final int[][] blocks2 = {{-600,700,0,1}, {-900,700,0,-1}};
        objList.add(new TowerObstacle( -3000, 2, true, floorList, blocks2));
    }

    @Override
    public int getAttackResult(int hitCount, int minH) {
        int r;
        // Thresholds are tested from the highest down: 60 hits give 3, 30 give 2, 24 give 0; minH
        // is not read.
        if (50 <= hitCount) {
            r = 3;
        } else if (25 <= hitCount) {
            r = 2;
        } else {
            r = 0;
        }
        return r;
    }

    public Stage48Info() {
        startX = -2000;
        startY = -1000;
        mode = MODE_TARGET;
        timeLimit = 60000;
        bounds = new int[]{-4000, 0};
        timedGoal = true;
        noDamage = true;
    }
}
