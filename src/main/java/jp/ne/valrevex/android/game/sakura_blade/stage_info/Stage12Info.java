/*
 * Builds a boss stage around a BossEnemy2 at -5300, on rails whose types come from the decimal
 * digits of π, with two EnemyGuard near the right end. Difficulty 2 leaves out the timed
 * ArmoredEnemy and Ball spawns in onUpdate and the two ArmoredEnemy at the left bound.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.BossEnemy2;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage12Info extends StageInfo{

    public Stage12Info() {
        startX = -3800 - 600;
        startY = -400;
        leftLimit = -4800;
        rightLimit = -400;
        bossStage = true;
    }

    @Override
    protected void onUpdate(int aCount) {
        // Each spawn fires once, at frameCount 2000, 2500 and 3000. The first uses bounds[0] + 500
        // with false as its last argument, and the next two use -500 with true.
        if (frameCount == 2000) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new ArmoredEnemy( bounds[0] + 500, -650, false));
            return;
        }
        if (frameCount == 2500) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new ArmoredEnemy( -500, -650, true));
            return;
        }
        if (frameCount == 3000) {
            if(game.getDifficulty() == 2) {
                return;
            }
            game.addEnemy(new Ball( -500, -500, true));
        }
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        double r = 0.0;
        double pr = r;
        Rail rail;
        // i moves left from 0 in steps of 300 and stops once it passes bounds[0] + 200, where
        // bounds comes from StageInfo. Each rail ends at i.
        for (int i = 0; bounds[0] + 200 <= i; i += -300) {
            // r holds the unused digits of π. Taking rt as the whole part of r, r = (r - rt) * 10
            // moves the next digit in front of the point, so rt reads 3, 1, 4, 1, 5, 9 and so on.
            // If r reaches zero, the sequence restarts at π.
            if(r == 0) {
                r = Math.PI;
            }
            int rt = DoubleUtil.toInt(r);
            // rt / 2 is integer division, so 3 maps to 1, 4 and 5 to 2, and 9 to 4. Digits 0 and 1
            // give 0, which is raised to type 1.
            int type = DoubleUtil.toInt(rt / 2);
            if(type < 1) {
                type = 1;
            }
            // The first rail also covers 0..300 to the right. If i lands exactly on bounds[0] +
            // 200, that last rail is doubled to 600 wide; every other rail fills only i-300..i.
            if(i == 0) {
                rail = new Rail(i - 300, i + 300, type);
            } else if(i == bounds[0] + 200) {
                rail = new Rail(i - 300 - 300, i, type);
            } else {
                rail = new Rail(i - 300, i, type);
            }
            aRails.add(rail);
            pr = r;
            r = (pr - rt) * 10;
        }
        aGame.addEnemy(new BossEnemy2( -5500 + 200, -850, true));
        if(aGame.getDifficulty() != 2) {
            aGame.addEnemy(new ArmoredEnemy(bounds[0] + 200, -500, false));
            aGame.addEnemy(new ArmoredEnemy( bounds[0] + 200, -800, false));
        }
        aGame.addEnemy(new EnemyGuard( -200, -500, true));
        aGame.addEnemy(new EnemyGuard( -200, -800, true));
    }

    @Override
    public String getBgm() {
        return "boss";
    }

}
