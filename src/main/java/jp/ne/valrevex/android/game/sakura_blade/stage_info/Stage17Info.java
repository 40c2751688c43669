/*
 * Builds an 18500-wide tower stage with noDamage set. Fifteen TowerObstacle are placed leftward
 * from -700 to -18100, and ten of them are also given the rail list and a table of rows. Shooters,
 * carriers and guards stand at fixed spots, and onUpdate adds a Ball and an ArmoredEnemy at set
 * ticks.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpingShooterEnemy;
import boss.SwingShooter;
import boss.CarrierBoss;
import boss.FairyPartner;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage17Info extends StageInfo{

    public Stage17Info() {
        startX = -400 - 100;
        startY = -750;
        bounds = new int[] {-18500, 0};
        noDamage = true;
    }

    @Override
    protected void onUpdate(int aCount){
        // aCount 200 adds a Ball at -4500 and aCount 1500 adds an ArmoredEnemy at -10200. Each
        // fires only on its one tick.
        if (aCount == 200) {
            game.addEnemy(new Ball(- 4500, -500, true));
            return;
        }
        if (aCount == 1500){
            game.addEnemy(new ArmoredEnemy( -10800 + 600, -1400, true));
        }
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        // Every rd row here holds four ints: a negative first, 300, 400 or 700 second, 0 or 1
        // third, and 1 or -1 fourth. Towers built with aRails and rd also receive the rail list,
        // while the three-argument constructor takes neither.
        int[][] rd;
        //地面
        rd = new int[][] {{-700, 300, 0, 1}, {-800, 400, 1, -1}};
        TowerObstacle l = new TowerObstacle(-700, 0, false, aRails, rd);
        aObstacles.add(l);
        // The second tower argument is always 0, 1 or 2. Several x values are written as sums; for
        // example, -3800 - 1800 gives -5600 and -4000 - 6700 gives -10700.
        l = new TowerObstacle(-1500, 1, false);
        aObstacles.add(l);

        rd = new int[][] {{-700, 300, 1, 1}};
        l = new TowerObstacle(-2 * 1300, 2, false, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-900, 300, 0, 1}, {-1400, 400, 1, -1}};
        l = new TowerObstacle(-3400, 1, false, aRails, rd);
        aObstacles.add(l);
        l = new TowerObstacle(-3500 - 1200, 0, true);
        aObstacles.add(l);
        rd = new int[][] {{-800, 400, 0, 1}, {-1100, 300, 0, -1}};
        l = new TowerObstacle(-3800 - 1800, 2, true, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-700, 400, 1, -1}, {-1200, 300, 1, 1}};
        l = new TowerObstacle(-3800 - 3100, 0, false, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-800, 400, 1, 1}, {-1200, 300, 0, 1}, {-1300, 300, 1, -1}};
        l = new TowerObstacle(-3900 - 4200, 2, false, aRails, rd);
        aObstacles.add(l);
        l = new TowerObstacle(-4000 - 5400, 0, true);
        aObstacles.add(l);
        rd = new int[][] {{-1000, 700, 1, 1}, {-1100, 300, 0, -1}};
        l = new TowerObstacle(-4000 - 6700, 1, false, aRails, rd);
        aObstacles.add(l);
        l = new TowerObstacle(-11800, 2, false);
        aObstacles.add(l);
        rd = new int[][] {{-1400, 400, 0, -1}};
        // After the tower at -12600 comes a 3400-wide stretch with no tower until -16000, and the
        // four CarrierBoss sit in that stretch.
        l = new TowerObstacle(-12600, 1, true, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-1300, 400, 0, 1}};
        l = new TowerObstacle(-16000, 2, true, aRails, rd);
        aObstacles.add(l);
        rd = new int[][] {{-900, 300, 1, 1}};
        l = new TowerObstacle(-17100, 0, false, aRails, rd);
        aObstacles.add(l);
        l = new TowerObstacle(-18100, 1, true);
        aObstacles.add(l);

        // 射撃機
        aGame.addEnemy(new SwingShooter( -5300, -800));
        aGame.addEnemy(new JumpingShooterEnemy( -5600, 0));
        aGame.addEnemy(new SwingShooter( -6700, -1200));
        aGame.addEnemy(new SwingShooter( -7300, -700));
        aGame.addEnemy(new JumpingShooterEnemy( -7900, -1000));
        aGame.addEnemy(new JumpingShooterEnemy( -8500, -1500));
        aGame.addEnemy(new SwingShooter( -8 * 1300 + 500, -1000));
        aGame.addEnemy(new SwingShooter( -10200, -1000));
        aGame.addEnemy(new SwingShooter( -10500, -1000));

        // Carriers run from -13450 to -14950, each carrying a FairyPartner built at 0, 0. The
        // nearest, at -50 - 4400 - 9000 = -13450, has the highest pair of last arguments, 1.8 and
        // 1.3.
        aGame.addEnemy(new CarrierBoss(- 50 - 4400 - 9000, -1000, 1.8, new FairyPartner(0, 0, true, 1.3)));
        aGame.addEnemy(new CarrierBoss(- 13900, -600, 1.3, new FairyPartner(0, 0, true, 1.1)));
        aGame.addEnemy(new CarrierBoss(- 14400, -1300, 1.5, new FairyPartner(0, 0, true, 1.1)));
        aGame.addEnemy(new CarrierBoss(- 14950, -900, 1.1, new FairyPartner(0, 0, true)));

        // This last shooter, at -16900, sits between the towers at -16000 and -17100.
        aGame.addEnemy(new JumpingShooterEnemy( -16900, -1100));

        // 雑魚
        aGame.addEnemy(  new EnemyGuard(-2000,-200, false));


        // 目玉
        aGame.addEnemy(new EnemyGuard(- 5000, -1400, false));
        // 盾
        aGame.addEnemy(new ArmoredEnemy(-7600, -400, false));

    }
}
