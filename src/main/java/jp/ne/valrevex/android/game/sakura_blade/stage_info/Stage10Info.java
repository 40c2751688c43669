/*
 * Lays out a fixed stage of about 15000 units. It places a start rail, a run of 300-wide rails
 * whose type counts down from 7 to 1 and repeats, a lantern or bare gap in place of every ninth
 * rail, and a goal rail past the left bound. Four enemy waves sit at fixed spots, shooters and
 * jumpers in turn, and the last two waves raise the third constructor argument from 0.8 to 1.3.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShooterEnemy;
import boss.JumpEnemy;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage10Info extends StageInfo{

    public Stage10Info() {
        startY = -650;
        bounds = new int[] {-15000, 0};
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        int aRailLength = 300;
        //初期地点
        int type = 8;
        Rail r = new Rail(0 - aRailLength, 0 + aRailLength, type);
        aRails.add(r);
        // The loop runs while -300*i stays right of bounds[0] + 300 = -14700, so i goes from 1 to
        // 48 and the last plain rail spans -14700 to -14400.
        for (int i = 1; bounds[0] + aRailLength < -aRailLength * i; i++) {
            // As i goes from 1 to 9, type runs 7, 6, ..., 1, 0, so i = 8, 17, 26, 35 and 44 give 0
            // and leave that 300-wide slot with no rail.
            type = 8 - i % 9;
            if (type == 0) {
                //提灯だけ
                int y = DoubleUtil.toInt(i / 9);
                // i/9 is 0, 1, 2, 3 and 4 for those slots, so lanterns go only at i = 8, 26 and
                // 35. For example, i = 26 gives y = 2 and a lantern at -26*300 - 140 = -7940 with
                // arguments 0 and true. Slots 17 and 44 stay empty.
                if (y == 0 || y == 2 || y == 3) {
                    Lantern l = new Lantern(-i * aRailLength - 140, y % 2, y == 2);
                    aObstacles.add(l);
                }
            } else {
                //ただのレール
                r = new Rail(-(i + 1) * aRailLength, -i * aRailLength, type);
                aRails.add(r);
            }
        }
        //ゴール
        r = new Rail(bounds[0]  - aRailLength, bounds[0] + aRailLength, 4);
        aRails.add(r);
        // 射撃機出現
        aGame.addEnemy(new ShooterEnemy( -1050, -660, 0.8));
        aGame.addEnemy(new ShooterEnemy( -1350, -560, 0.8));
        aGame.addEnemy(new ShooterEnemy( -1650, -510, 0.8));
        aGame.addEnemy(new Ball( -1350, -1300, false));

        // はじき出しもの出現
        aGame.addEnemy(new JumpEnemy( -3850, -650,0.8));
        aGame.addEnemy(new JumpEnemy( -4150, -550,0.8));
        aGame.addEnemy(new JumpEnemy( -4450, -550,0.8));
        aGame.addEnemy(new EnemyGuard( -4150,-1300, false));

        // 射撃機出現
        aGame.addEnemy(new ShooterEnemy( -6650, -650,1.3));
        aGame.addEnemy(new ShooterEnemy( -6950, -550,1.3));
        aGame.addEnemy(new ShooterEnemy( -7250, -500,1.3));
        aGame.addEnemy(new EnemyGuard( -6950,-1300, false));

        // はじき出しもの出現
        aGame.addEnemy(new JumpEnemy( -9550, -750,1.3));
        aGame.addEnemy(new JumpEnemy( -9850, -650,1.3));
        aGame.addEnemy(new JumpEnemy( -10150, -600,1.3));
        aGame.addEnemy(new ArmoredEnemy( -9750,-1300, false));


    }
}
