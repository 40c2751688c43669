/*
 * Lays out a long non-boss stage. The constructor widens the bounds to -13600 to 0, and addObjects
 * fills the scene once with rails, lanterns and enemies placed at x from -500 to -11100. Nothing
 * else is overridden, so the start position, frame logic, enemy-count clear rule and base stage1_
 * music choice all come from StageInfo.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShooterEnemy;
import boss.JumpEnemy;
import boss.RadialShooter;
import boss.FairyPartner;

import app.enemy.ArmoredEnemy;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage5Info extends StageInfo {
    /**
     * leftLimit and rightLimit are not assigned here, so they keep the int default of 0, and the
     * start position stays at the base -100, -280.
     */
    public Stage5Info() {
        bounds = new int[] { -13600, 0 };
    }
    
    @Override
    public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene gameScene) {
        // Rails go into the first list and lanterns into the second, the same split the other
        // stages use.
        objectList.add(new Rail(-1200, 300, 1));
        objectList2.add(new Lantern(-1700, 0, false));

        objectList.add(new Rail(-4100, -2300, 3));
        objectList.add(new Rail(-5000, -4100, 1));
        objectList2.add(new Lantern(-5800, 0, true));
        objectList.add(new Rail(-8200, -6100, 1));
        objectList.add(new Rail(-8500, -8200, 8));
        objectList.add(new Rail(-10300, -9700, 8));
        objectList2.add(new Lantern(-11000, 1, true));
        objectList.add(new Rail(-13900, -11500, 2));
        objectList2.add(new Lantern(-12800, 1, false));
        
        // Enemies are handed straight to the scene rather than to either list. The calls with a
        // trailing double such as 1.2 or 1.4 are overloads of the plain constructors used
        // elsewhere in this method.
        gameScene.addEnemy(new EnemyGuard(-500, -400, false));
        gameScene.addEnemy(new RadialShooter(-1700, -200, true, 1.2));
        gameScene.addEnemy(new FairyPartner(-3000, -600, true));
        gameScene.addEnemy(new FairyPartner(-4300, -400, true));
        gameScene.addEnemy(new FairyPartner(-4600, -400, true));
        gameScene.addEnemy(new ShooterEnemy(-5500, 0));
         gameScene.addEnemy(new JumpEnemy(-7400, -400));
         gameScene.addEnemy(new JumpEnemy(-7900, -400));
        gameScene.addEnemy(new ShooterEnemy(-8900, 0));
        gameScene.addEnemy(new RadialShooter(-9100, -300, true, 1.4));
        gameScene.addEnemy(new ShooterEnemy(-9300, 0));
        gameScene.addEnemy(new ArmoredEnemy(-10000, -800, false));
        gameScene.addEnemy(new RadialShooter(-10700, -100, true));
        gameScene.addEnemy(new RadialShooter(-10700, -600, true));
        gameScene.addEnemy(new ShooterEnemy(-10900, 0, 1.4));
        gameScene.addEnemy(new RadialShooter(-11100, -100, false));
        gameScene.addEnemy(new RadialShooter(-11100, -600, false));
    }
}
