/*
 * Lays out a non-boss stage over -10200 to 0, with two rails, eleven lanterns and a run of
 * enemies. Each CarrierBoss shares its x with a FairyPartner at y = 0. Start position, limits,
 * music and the enemy-count clear rule all come from StageInfo.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.CarrierBoss;
import boss.FairyMinion;
import boss.FairyPartner;

import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage7Info extends StageInfo {
    /**
     * Wider than the -8000 to 0 default. startX and startY stay at -100 and -280, and both limits
     * stay at 0.
     */
    public Stage7Info() {
        bounds = new int[] { -10200, 0 };
    }
    
    @Override
    public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene game) {
        objectList.add(new Rail(-300, 300, 3));
        
                objectList2.add(new Lantern(-1200, 0, true));
        objectList2.add(new Lantern(-2200, 1, true));
        objectList2.add(new Lantern(-2400, 0, false));
        objectList2.add(new Lantern(-4100, 0, true));
        objectList2.add(new Lantern(-5200, 1, true));
        objectList2.add(new Lantern(-5800, 1, false));
        objectList2.add(new Lantern(-6500, 1, true));
        objectList2.add(new Lantern(-7200, 0, true));
        objectList2.add(new Lantern(-7400, 1, false));
        objectList2.add(new Lantern(-8000, 0, false));
        objectList2.add(new Lantern(-9100, 1, true));
        objectList.add(new Rail(-10500, -9900, 3));
        
        game.addEnemy(new EnemyGuard(-100, -1400, false));
        // The trailing double on FairyPartner and FairyMinion varies per placement, from 0.7 to
        // 1.3.
        game.addEnemy(new CarrierBoss(-2000, -1000));
        game.addEnemy(new FairyPartner(-2000, 0, true, 1.0));
        game.addEnemy(new FairyMinion(-2500, 0, true, 1.2));
        game.addEnemy(new CarrierBoss(-3000, -1200));
        game.addEnemy(new FairyPartner(-3000, 0, true, 1.0));
        game.addEnemy(new FairyPartner(-3500, 0, true, 1.0));
        game.addEnemy(new CarrierBoss(-4000, -1000));
        game.addEnemy(new FairyPartner(-4000, 0, true, 0.8));
        game.addEnemy(new FairyMinion(-4500, 0, true, 1.1));
        game.addEnemy(new FairyPartner(-5000, 0, true, 1.0));
        game.addEnemy(new FairyPartner(-5500, 0, true, 1.3));
        game.addEnemy(new FairyPartner(-6000, 0, true, 1.0));
        game.addEnemy(new FairyMinion(-6500, 0, true, 0.7));
        game.addEnemy(new FairyPartner(-7000, 0, true, 1.0));
    }
}
