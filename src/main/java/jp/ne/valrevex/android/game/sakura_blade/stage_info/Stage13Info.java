/*
 * Fills a 25000-wide stage with a lantern every 800 units, each lantern's offset and arguments
 * taken from the digits of √3. It then adds 100 FairyMinion and a few guards near the start, plus
 * one more EnemyGuard for mine number 2. No rails are added here.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.FairyMinion;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage13Info extends StageInfo{

    public Stage13Info() {
        bounds = new int[] {-25000, 0};
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        int aRailLength = 800;
        // 初期地点
        double r = 0.0;
        double pr;
        int rt;
        Lantern l;
        int i = -1000 + 200;
        // The loop runs for i = -800, -1600, ..., -24800 and places one lantern per step, 31 in
        // all.
        while (bounds[0] - aRailLength / 4 < i) {
            if(r == 0) {
                r = Math.sqrt(3);
            }
            rt = DoubleUtil.toInt(r);
            // With rt as the whole part of r, the first pass has rt = 1, so x = 60*(1-5) - 800 =
            // -1040, the second argument is 1 and the third is true. Across digits 0 to 9, x
            // shifts from -300 to +240.
            l = new Lantern( 60 * (rt - 5) + i, rt % 2, rt % 4 < 2);
            aObstacles.add(l);
            pr = r;
            r = (pr - rt) * 10;
            i -= aRailLength;
        }
        for (int k = 0; k < 100; k += 1) {
            // As k goes from 0 to 99, the fairies are spaced 200 apart from -1500 to -21300.
            FairyMinion fm = new FairyMinion( -1500 - 200 * k, 0, true);
            aGame.addEnemy(fm);
        }
        //目玉
        aGame.addEnemy(new EnemyGuard( -1300 + 800,-1000, false));
        aGame.addEnemy(new EnemyGuard( -1300 + 400,-1000, false));
        aGame.addEnemy(new Ball( -1300,-1200, false));
        if(aGame.getMineNumber() == 2) {
            aGame.addEnemy(new EnemyGuard( -1300,-1000, false));
        }

    }
}
