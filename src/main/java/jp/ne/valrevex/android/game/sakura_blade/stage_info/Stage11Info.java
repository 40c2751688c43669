/*
 * Builds a stage around a SwordBoss2 on a uniform run of type-1 rails with six fixed lanterns, and
 * keeps x between leftLimit and rightLimit. Extra enemies come at fixed frame counts in onUpdate,
 * and two ArmoredEnemy are added at load; difficulty 2 skips all of these. The music switches to
 * "boss" for mine number 1.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.SwordBoss2;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage11Info extends StageInfo{

    public Stage11Info() {
        startX = -1200 - 2200;
        startY = -220;
        leftLimit = -3700;
        rightLimit = -400;
    }

    /**
     * Each spawn fires on the one frame where frameCount reaches 1000, 2000 or 2500, and
     * difficulty 2 gets none of them. The returns only end the call early, because one frame can
     * match just one count.
     */
    @Override
    protected void onUpdate(int aCount) {
        if (frameCount == 1000) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new EnemyGuard( - 200 - 400, -800, true));
            return;
        }
        if (frameCount == 2000) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new EnemyGuard( - 4000 - 3400, -800, true));
            return;
        }
        if (frameCount == 2500) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new Ball( - 4400 - 3400, -600, true));
        }
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        int aRailLength = 300;
        int type = 1;
        int i;
        Rail r;
        // 初期地点
        for (i = -1; bounds[0] - aRailLength  <= -aRailLength * i; i++) {
            r = new Rail(-aRailLength * (i + 1), -aRailLength * i, type);
            aRails.add(r);
        }

        aObstacles.add(new Lantern(-1400, 1, true));
        aObstacles.add(new Lantern(-2000 + 400, 0, false));
        aObstacles.add(new Lantern(-3100, 1, false));
        aObstacles.add(new Lantern(-4300, 0, true));

        aObstacles.add(new Lantern(-6800, 0, true));
        aObstacles.add(new Lantern(-7000, 1, false));

        aGame.addEnemy(new SwordBoss2(-3500 - 400, -450, true));


        // Difficulty 2 leaves out the two ArmoredEnemy at the far ends, just as it skips the timed
        // spawns in onUpdate.
        if(aGame.getDifficulty() != 2) {
            aGame.addEnemy(new ArmoredEnemy(-200, -1000, false));
            aGame.addEnemy(new ArmoredEnemy(-7800, -1000, false));
        }
    }

    @Override
    public String getBgm() {
        // Mine number 1 plays the boss track for the whole stage, and any other mine number plays
        // opening_0.
        if(game.getMineNumber() == 1) {
            return "boss";
        }
        return "opening_0";
    }

}
