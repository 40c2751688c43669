/*
 * Sets up a boss stage. Three bosses are joined into one BossGroup, armored enemies are added, and
 * guards plus a Ball come only on difficulty 0, over three rails. onUpdate adds four more enemies
 * at frame 1400, and getAttackResult scores only an attack of exactly three hits.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossGroup;
import boss.BossEnemy2;
import boss.HandBoss;
import boss.SonicBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Lantern;
import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage51Info extends StageInfo {
    /**
     * Copied from the scene in addObjects and read there to decide on the extra guards and the
     * Ball.
     */
    private int difficulty;

    @Override
    protected void onUpdate(int frameCount) {
        if (this.frameCount == 1400) {
            game.addEnemy(new ArmoredEnemy(-100,-1200, true));
            game.addEnemy(new ArmoredEnemy(-500,-1200, true));
            game.addEnemy(new EnemyGuard(-300,-1400, true));
            game.addEnemy(new EnemyGuard(-700,-1400, true));
        }
    }

    @Override
    public void addObjects(
            ObjectList floorList, ObjectList objList, SakuraBladeScene g) {
        // The three bosses reach the scene as one group object through a single addEnemy call.
        BossGroup group = new BossGroup();
        group.addMinion(new SonicBoss(-3200,-700, false));
        group.addMinion(new HandBoss(-4900,-650, false));
        group.addMinion(new BossEnemy2(-5300,-850, false));
        g.addEnemy(group);
        difficulty = g.getDifficulty();

        g.addEnemy(new ArmoredEnemy(-7900,-1200, false));
        g.addEnemy(new ArmoredEnemy(-7500,-1200, false));
        // Only difficulty 0 gets the two guards and the Ball; the two ArmoredEnemy objects above
        // come on every setting.
        if (difficulty == 0) {
            g.addEnemy(new EnemyGuard(-7700,-1400, false));
            g.addEnemy(new EnemyGuard(-7300,-1400, false));
            g.addEnemy(new Ball(-1100,-1400, false));
        }

        //足場
        floorList.add(new Rail(-2100, 300,15));

        // Together with the rail above, the floor runs unbroken from 300 to -8400.
        floorList.add(new Rail(-6000, -2100,1));
        floorList.add(new Rail(-8400, -6000,15));

        objList.add(new Lantern(-2800, 0,true));
        objList.add(new Lantern(-3900, 1,true));
        objList.add(new Lantern(-4100, 0,false));
        objList.add(new Lantern(-5100, 1,false));
    }

    @Override
    public String getBgm() {
        return "boss";
    }

    @Override
    public int getAttackResult(int hitCount, int minH) {
        if ((hitCount == 0) || (game.getMine().getEnergy() == 0)) {
            return 0;
        }
        // Exactly 3 hits give 3; 2 or 4 hits give 0, as does any count once the getMine object's
        // energy is 0.
        if (hitCount == 3) return 3;
        return 0;
    }

    /**
     * startX -3200 equals the x of the SonicBoss placed first in the group.
     */
    public Stage51Info() {
        startX = -3200;
        startY = -220;
        // The intro camera point (-3700, -400), left of and above the start at -3200
        leftLimit = -3700;
        rightLimit = -400;
        spawnCount = 12;
        bossStage = true;
    }
}
