/*
 * Lays out a hand-placed stage 15000 wide. It has one long start rail, two 600-wide high-ground
 * rails, twenty-two lanterns from -1600 to -14900, and fixed waves of shooters, jumpers and
 * CarrierBoss each holding a FairyMinion. Two EnemyGuard and a Ball join near the start on tick
 * 100 of onUpdate. Left of -1200, the two high-ground rails are the only rails added here.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShooterEnemy;
import boss.JumpEnemy;
import boss.CarrierBoss;
import boss.FairyMinion;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage16Info extends StageInfo{

    public Stage16Info() {
        bounds = new int[] {-15000, 0};
    }

    @Override
    protected void onUpdate(int aCount){
        // This keys off aCount rather than frameCount and fires only on the tick where aCount
        // equals 100. All three enemies appear at x -400, stacked at y -600, -900 and -1200.
        if (aCount == 100) {
            game.addEnemy(  new EnemyGuard( - 1500 + 1100,-600, true));
            game.addEnemy(  new EnemyGuard( - 1500 + 1100,-900, true));
            game.addEnemy(new Ball( - 1500 + 1100,-1200, true));
            return;
        }
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        //初期地点
        Rail r = new Rail(-1200, 300, 3);
        aRails.add(r);
        // 提灯
        Lantern l;
        l = new Lantern(- 1600, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 1800, 1, false);
        aObstacles.add(l);

        //高台
        r = new Rail(-2700, -2700 + 600, 2);
        aRails.add(r);
        r = new Rail(-4700, -4700 + 600, 2);
        aRails.add(r);

        // 提灯
        l = new Lantern(- 5500, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 6800, 1, false);
        aObstacles.add(l);
        l = new Lantern(- 7200, 1, false);
        aObstacles.add(l);
        l = new Lantern(- 7800, 0, false);
        aObstacles.add(l);

        l = new Lantern(- 8200, 1, true);
        aObstacles.add(l);
        l = new Lantern(- 8900, 0, false);
        aObstacles.add(l);
        l = new Lantern(- 9300, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 9700, 1, true);
        aObstacles.add(l);

        l = new Lantern(- 10200, 0, false);
        aObstacles.add(l);
        l = new Lantern(- 10700, 1, true);
        aObstacles.add(l);
        l = new Lantern(- 11100, 1, false);
        aObstacles.add(l);
        l = new Lantern(- 11500, 1, true);
        aObstacles.add(l);
        l = new Lantern(- 11900, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 12500, 1, false);
        aObstacles.add(l);

        l = new Lantern(- 13000, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 13200, 1, false);
        aObstacles.add(l);
        l = new Lantern(- 13700, 1, true);
        aObstacles.add(l);
        l = new Lantern(- 14100, 0, true);
        aObstacles.add(l);
        l = new Lantern(- 14600, 0, false);
        aObstacles.add(l);
        l = new Lantern(- 14900, 1, true);
        aObstacles.add(l);

        // 射撃機出現
        ShooterEnemy s = new ShooterEnemy(- 3300, 0, 0.8);
        aGame.addEnemy(s);

        // はじき出しもの出現
        aGame.addEnemy(  new JumpEnemy( -3900, -200, 1.4));

        // 妖精
        aGame.addEnemy(  new CarrierBoss( -7000, -900, 1.2, new FairyMinion(0, 0, true)));
        aGame.addEnemy(  new CarrierBoss( -7800, -1200, 1.3, new FairyMinion(0, 0, true)));

        // はじき出しもの出現
        aGame.addEnemy(  new JumpEnemy( - 9200, 0, 1.4));
        aGame.addEnemy(  new JumpEnemy( - 9700, 0, 1.4));
        // 射撃機出現
        s = new ShooterEnemy(- 11300, 0, 0.8);
        aGame.addEnemy(s);
        s = new ShooterEnemy(- 11400, 0, 0.8);
        aGame.addEnemy(s);

        aGame.addEnemy(  new JumpEnemy( - 11900, 0, 1.5));
        aGame.addEnemy(  new JumpEnemy( - 12100, 0, 1.5));
        // 妖精
        aGame.addEnemy(  new CarrierBoss( -12500, -1000, 1.6, new FairyMinion(0, 0, true, 1.2)));
        aGame.addEnemy(  new CarrierBoss( -13450, -1200, 1.8, new FairyMinion(0, 0, true, 1.3)));


    }

}
