/*
 * Lays out a long leftward run: rails and lanterns along the floor, then rows of enemies spaced
 * 300 apart, and finally a special-attack setting on the object from getMine. Within each row,
 * slots built through createEnemy or createScaledEnemy change class with the difficulty, while
 * slots built with new FairyMinion stay the same on every setting. A phase2 flag, raised only
 * through enterPhase2, lifts the grade getAttackResult gives a scoring attack from 1 to 3.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.CarrierBoss;
import boss.FairyMinion;
import boss.FairyPartner;
import boss.BladeBoss3;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage49Info extends StageInfo {
    /**
     * False until enterPhase2 runs; nothing in this class clears it, so once set it stays set for
     * the life of this object.
     */
    private boolean phase2;

    /**
     * Used by the rows that pass no scale, so those slots get scale 1.0.
     */
    private final BladeBoss3 createEnemy(int x, int y, boolean isRight) {
        return createScaledEnemy(x, y, isRight, 1.0);
    }

    // The enemy type depends on the difficulty
    private final BladeBoss3 createScaledEnemy(
            int x, int y, boolean isRight, double scale) {
        BladeBoss3 b;
        // Difficulty 0 gives a FairyMinion, which makes a mixed row all FairyMinion on that
        // setting; any other value gives a FairyPartner. Both are returned as BladeBoss3.
        if (game.getDifficulty() == 0) {
            b = new FairyMinion(x, y, isRight, scale);
        } else {
            b = new FairyPartner(x, y, isRight, scale);
        }
        return b;
    }

    @Override
    public void addObjects(
            ObjectList floorList, ObjectList objList, SakuraBladeScene g) {
        //足場
        floorList.add(new Rail(1200, 1800,7));
        // Rails run leftward from 1800 and meet end to end, except for gaps at -4100..-3600,
        // -7800..-7100, -16000..-13200, -23900..-21100 and -29700..-26900. The outer rails reach
        // past both ends of bounds, to 1800 and -42600.
        floorList.add(new Rail(-1200, 1200,7));
        floorList.add(new Rail(-3600, -1200,6));
        floorList.add(new Rail(-7100, -4100,3));
        floorList.add(new Rail(-11100, -7800,5));
        floorList.add(new Rail(-13200, -11100,8));
        floorList.add(new Rail(-18100, -16000,8));
        floorList.add(new Rail(-21100, -18100,4));
        floorList.add(new Rail(-26900, -23900,4));
        floorList.add(new Rail(-32700, -29700,6));
        floorList.add(new Rail(-35700, -32700,3));
        floorList.add(new Rail(-38700, -35700,5));
        floorList.add(new Rail(-41700, -38700,3));
        floorList.add(new Rail(-42600, -41700,5));

        // Lantern x positions cluster around the rail gaps: -3900 lies in the gap at -4100..-3600,
        // and -14100, -14300 and -15400 lie over the gap at -16000..-13200.
        objList.add(new Lantern(-3900, 0,true));
        objList.add(new Lantern(-6800, 1,false));
        objList.add(new Lantern(-7300, 1,true));
        objList.add(new Lantern(-7500, 0,false));
        objList.add(new Lantern(-14100, 0,true));
        objList.add(new Lantern(-14300, 1,false));
        objList.add(new Lantern(-15400, 0,false));
        objList.add(new Lantern(-22100, 1,false));
        objList.add(new Lantern(-23300, 0,true));
        objList.add(new Lantern(-23500, 1,false));
        objList.add(new Lantern(-27500, 0,false));
        objList.add(new Lantern(-28600, 0,true));
        objList.add(new Lantern(-29400, 1,false));
        objList.add(new Lantern(-34100, 0,true));
        objList.add(new Lantern(-34300, 1,false));
        objList.add(new Lantern(-35500, 1,true));
        objList.add(new Lantern(-39100, 1,true));
        objList.add(new Lantern(-39300, 0,false));
        objList.add(new Lantern(-41300, 1,false));

        //ここから敵
        g.addEnemy(new EnemyGuard(600,-800, false));
        // Guards step 200 apart from x 600 down to 200, followed by a Ball at 0, all at y -800
        // just left of the start at x 1000.
        g.addEnemy(new EnemyGuard(400,-800, false));
        g.addEnemy(new EnemyGuard(200,-800, false));
        g.addEnemy(new Ball(0,-800, false));

        // The first fairy row is fixed FairyMinion every 300 from -1600 to -3400, so it is the
        // same on all difficulties.
        g.addEnemy(new FairyMinion(-1600,-600, true));
        g.addEnemy(new FairyMinion(-1900,-600, true));
        g.addEnemy(new FairyMinion(-2200,-600, true));
        g.addEnemy(new FairyMinion(-2500,-600, true));
        g.addEnemy(new FairyMinion(-2800,-600, true));
        g.addEnemy(new FairyMinion(-3100,-600, true));
        g.addEnemy(new FairyMinion(-3400,-600, true));

        g.addEnemy(new FairyMinion(-4400,-390, false));
        g.addEnemy(new FairyMinion(-4700,-390, false));
        // From here rows mix fixed FairyMinion with createEnemy slots; with a difficulty other
        // than 0, the slots at -5000, -5600, -6200 and -6800 become FairyPartner and the rest stay
        // FairyMinion.
        g.addEnemy(createEnemy(-5000, -390, false));
        g.addEnemy(new FairyMinion(-5300, -390, false));
        g.addEnemy(createEnemy(-5600, -390, false));
        g.addEnemy(new FairyMinion(-5900, -390, false));
        g.addEnemy(createEnemy(-6200, -390, false));
        g.addEnemy(new FairyMinion(-6500, -390, false));
        g.addEnemy(createEnemy(-6800, -390, false));

        g.addEnemy(new FairyMinion(-8100,-600, true));
        g.addEnemy(new FairyMinion(-8400,-600, true));
        // Eight of this row's ten slots, -8700 through -10800, go through createEnemy, so on any
        // difficulty other than 0 it is mostly FairyPartner.
        g.addEnemy(createEnemy(-8700,-600, true));
        g.addEnemy(createEnemy(-9000,-600, true));
        g.addEnemy(createEnemy(-9300,-600, true));
        g.addEnemy(createEnemy(-9600,-600, true));
        g.addEnemy(createEnemy(-9900,-600, true));
        g.addEnemy(createEnemy(-10200,-600, true));
        g.addEnemy(createEnemy(-10500,-600, true));
        g.addEnemy(createEnemy(-10800,-600, true));

        // Rows from here pass a scale: 0.9 in this row and 1.1 or 1.2 further left, with the same
        // value going to fixed and difficulty-chosen slots alike.
        g.addEnemy(new FairyMinion(-11400,-800, true, 0.9));
        g.addEnemy(new FairyMinion(-11700,-800, true, 0.9));
        g.addEnemy(createScaledEnemy(-12000,-800, true, 0.9));
        g.addEnemy(new FairyMinion(-12300,-800, true, 0.9));
        g.addEnemy(createScaledEnemy(-12600,-800, true, 0.9));
        g.addEnemy(new FairyMinion(-12900,-800, true, 0.9));

        // Five CarrierBoss objects 500 apart, alternating y -850 and -950, span -13400 to -15400,
        // above the rail gap at -16000..-13200.
        g.addEnemy(new CarrierBoss(-13400,-850));
        g.addEnemy(new CarrierBoss(-13900,-950));
        g.addEnemy(new CarrierBoss(-14400,-850));
        g.addEnemy(new CarrierBoss(-14900,-950));
        g.addEnemy(new CarrierBoss(-15400,-850));

        g.addEnemy(new FairyMinion(-16300,-800, true, 1.1));
        g.addEnemy(new FairyMinion(-16600,-800, true, 1.1));
        g.addEnemy(createScaledEnemy(-16900,-800, true, 1.1));
        g.addEnemy(new FairyMinion(-17200,-800, true, 1.1));
        g.addEnemy(createScaledEnemy(-17500,-800, true, 1.1));
        g.addEnemy(new FairyMinion(-17800,-800, true, 1.1));

        g.addEnemy(new FairyMinion(-18400,-500, true, 1.2));
        g.addEnemy(new FairyMinion(-18700,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-19000,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-19300,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-19600,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-19900,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-20200,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-20500,-500, true, 1.2));
        g.addEnemy(createScaledEnemy(-20800,-500, true, 1.2));

        g.addEnemy(new FairyMinion(-24200,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-24500,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-24800,-500, false, 1.2));
        g.addEnemy(createScaledEnemy(-25100,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-25400,-500, false, 1.2));
        g.addEnemy(createScaledEnemy(-25700,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-26000,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-26300,-500, false, 1.2));
        g.addEnemy(new FairyMinion(-26600,-500, false, 1.2));

        // The second CarrierBoss row keeps the 500 spacing at scale 1.2, with y changing by 30 at
        // each step and the extra true argument on alternate ones; it spans -27200 to -29200,
        // above the gap at -29700..-26900.
        g.addEnemy(new CarrierBoss(-27200, -800, 1.2));
        g.addEnemy(new CarrierBoss(-27700, -830, 1.2, true));
        g.addEnemy(new CarrierBoss(-28200, -860, 1.2));
        g.addEnemy(new CarrierBoss(-28700, -890, 1.2, true));
        g.addEnemy(new CarrierBoss(-29200, -920, 1.2));

        g.addEnemy(new FairyMinion(-30000, -650, true, 1.2));
        g.addEnemy(new FairyMinion(-30300, -650, true, 1.2));
        g.addEnemy(new FairyMinion(-30600, -650, true, 1.2));
        g.addEnemy(createScaledEnemy(-30900, -650, true, 1.2));
        g.addEnemy(createScaledEnemy(-31200, -650, true, 1.2));
        g.addEnemy(createScaledEnemy(-31500, -650, true, 1.2));
        g.addEnemy(createScaledEnemy(-31800, -650, true, 1.2));
        g.addEnemy(new FairyMinion(-32100, -650, true, 1.2));
        g.addEnemy(new FairyMinion(-32400, -650, true, 1.2));

        g.addEnemy(new FairyMinion(-33000, -440, true, 1.2));
        // Scales alternate between 1.2 and 1.1 along this row.
        g.addEnemy(new FairyMinion(-33300, -440, true, 1.1));
        g.addEnemy(createScaledEnemy(-33600, -440, true, 1.2));
        g.addEnemy(createScaledEnemy(-33900, -440, true, 1.1));
        g.addEnemy(createScaledEnemy(-34200, -440, true, 1.2));
        g.addEnemy(createScaledEnemy(-34500, -440, true, 1.1));
        g.addEnemy(createScaledEnemy(-34800, -440, true, 1.2));
        g.addEnemy(new FairyMinion(-35100, -440, true, 1.1));
        g.addEnemy(new FairyMinion(-35400, -440, true, 1.2));

        g.addEnemy(new FairyMinion(-36000, -600, true, 1.2));
        g.addEnemy(new FairyMinion(-36300, -600, true, 1.2));
        g.addEnemy(createScaledEnemy(-36600, -600, true, 1.2));
        g.addEnemy(new FairyMinion(-36900, -600, true, 1.2));
        g.addEnemy(createScaledEnemy(-37200, -600, true, 1.2));
        g.addEnemy(new FairyMinion(-37500, -600, true, 1.2));
        g.addEnemy(createScaledEnemy(-37800, -600, true, 1.2));
        g.addEnemy(new FairyMinion(-38100, -600, true, 1.2));
        g.addEnemy(new FairyMinion(-38400, -600, true, 1.2));

        // The last row drops the scale argument and goes back to createEnemy at scale 1.0.
        g.addEnemy(new FairyMinion(-39000, -440, true));
        g.addEnemy(new FairyMinion(-39300, -440, true));
        g.addEnemy(createEnemy(-39600, -440, true));
        g.addEnemy(createEnemy(-39900, -440, true));
        g.addEnemy(createEnemy(-40200, -440, true));
        g.addEnemy(new FairyMinion(-40500, -440, true));
        g.addEnemy(new FairyMinion(-40800, -440, true));

        // The cast requires getMine to return a Mine here; any other type throws
        // ClassCastException before the special attack is set.
        Mine mine = (Mine) g.getMine();
        mine.setSpecialAttack(4, 7);
    }

    /**
     * Has no caller in this class; its only effect is to raise phase2, which getAttackResult
     * reads.
     */
    public void enterPhase2() {
        phase2 = true;
    }

    @Override
    public int getAttackResult(int hitCount, int minH) {
        // No hits, or a getMine object with zero energy, scores 0 in either phase.
        if ((hitCount == 0) || (game.getMine().getEnergy() == 0)) {
            return 0;
        }
        // Past that check the grade ignores the count: 1 hit and 40 hits both give 3 in phase two
        // and 1 before it. minH is not read.
        if (phase2) return 3;
        return 1;
    }

    /**
     * Every enemy placed in addObjects has an x below this start of 1000, which sits near the
     * right end of bounds -42200..1600.
     */
    public Stage49Info() {
        startX = 1000;
        startY = -800;
        bounds = new int[]{-42200, 1600};
    }
}
