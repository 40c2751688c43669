/*
 * Angled bullet that passes blocks and keeps its speed while turning its heading toward the Mine
 * by a small step each move. It dies when its owner's or the Mine's energy is 0, or at count 240.
 */
package enemy;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class ExplosiveShot extends AngledShot {
    private double angle;

    public ExplosiveShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, owner, energy);
        this.angle = angle;
        mIsThroughBlock = true;
    }

    @Override
    protected void myMove() {
        if (owner.getEnergy() == 0) {
            mDeadCount = 20;
            die();
            return;
        }
        if ((mCount == 240) || (AppHolder.getGame().getMine().getEnergy() == 0)) {
            mDeadCount = 20;
            die();
            return;
        }
        //Mineに対し少しずつ向きを変える。
        double rad = getRadToMine();
        // The step is 0.02 times the value getSignToRad returns for the current and target angles,
        // so the turn is gradual rather than a snap.
        double diff = MathFuncs.getSignToRad(angle, rad);
        angle += diff * 0.02;

        setSpeedByRadian(angle, mSpeed);
    }
}
