/*
 * Builds a fixed stage with no update hook and no scoring override. It lays one unbroken run of
 * rails and three lanterns, then places a hand-chosen mix of enemies, most of which take a double
 * argument between 0.8 and 2.0. Nothing here reads the difficulty, so the layout is the same on
 * every setting.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpEnemy;
import boss.RadialShooter;
import boss.FairyPartner;

import app.enemy.ArmoredEnemy;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage4Info extends StageInfo {
    @Override
    public void addObjects(
            ObjectList floorList, ObjectList objList, SakuraBladeScene g) {
        objList.add(new Lantern(-400, 300,true));

        //足場
        floorList.add(new Rail(-1800, -600,3));
        // Each rail begins where the previous one ends, so the floor is unbroken from -600 to
        // -18300; no rail lies to the right of -600, though bounds reach 500.
        floorList.add(new Rail(-3300, -1800,5));
        floorList.add(new Rail(-5100, -3300,1));
        floorList.add(new Rail(-5700, -5100,5));
        objList.add(new Lantern(-6100, 1,true));
        floorList.add(new Rail(-7200, -5700,1));
        floorList.add(new Rail(-8100, -7200,16));
        floorList.add(new Rail(-9300, -8100,3));
        floorList.add(new Rail(-10800, -9300,13));
        floorList.add(new Rail(-12900, -10800,10));
        floorList.add(new Rail(-18300, -12900,6));

        objList.add(new Lantern(-17200, 1,false));


        g.addEnemy(new FairyPartner(-800, -600, false, 1.5));
        g.addEnemy(new JumpEnemy(-2600, -750, 0.9));
        g.addEnemy(new JumpEnemy(-3900, -650, 2.0));
        g.addEnemy(new RadialShooter(-3800, -1400, true, 1.4));
        g.addEnemy(new FairyPartner(-5400, -800, true, 0.8));
        g.addEnemy(new EnemyGuard(-4900, -500, false));

        g.addEnemy(new ArmoredEnemy(-6000, -400, false));
        g.addEnemy(new FairyPartner(-7400, -1400, false, 1.2));
        g.addEnemy(new JumpEnemy(-9500, -1200, 0.8));
        g.addEnemy(new FairyPartner(-10300, -1400, true, 2.0));
        g.addEnemy(new RadialShooter(-13400, -1200, true, 0.8));

        // Enemies here share x values in pairs at different heights: JumpEnemy and ArmoredEnemy at
        // -14000, and JumpEnemy and RadialShooter at -15000.
        g.addEnemy(new JumpEnemy(-14000, -1300, 2.0));
        g.addEnemy(new ArmoredEnemy(-14000, -1400, false));
        g.addEnemy(new JumpEnemy(-15000, -1300, 1.7));
        g.addEnemy(new RadialShooter(-15000, -1100, true, 2.0));
        g.addEnemy(new JumpEnemy(-16000, -1300, 2.0));
    }

    /**
     * startX is not assigned, so the inherited value stays; bounds end at -18000, short of the
     * last rail end at -18300.
     */
    public Stage4Info() {
        startY = 0;
        bounds = new int[]{-18000, 500};
    }
}
