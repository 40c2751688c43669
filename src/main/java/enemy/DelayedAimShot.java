/*
 * Angled bullet that slows by 0.1 per move to a stop, then homes on the Mine while speeding up by
 * 0.2 per move. Above speed 5 its turn per move is capped at 30 degrees. It dies when its owner's
 * or the Mine's energy is 0, or 240 counts after it starts homing.
 */
package enemy;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//減速して止まった後、Mineを追尾しつつ加速する弾。
public class DelayedAimShot extends AngledShot {
    private double angle;

    public DelayedAimShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, owner, energy);
        this.angle = angle;
        // The short dead count of 1 applies only to deaths not handled below; every timed or
        // energy-based death here raises it to 20 first.
        mBurstType = 6;
        mDeadCount = 1;
        mIsNotDieOut = true;
    }

    @Override
    protected void myMove() {
        if (owner.getEnergy() == 0) {
            mDeadCount = 20;
            die();
            return;
        }
        if (mPhase == 0) {
            //減速
            mSpeed -= 0.1;
            if (mSpeed < 0) {
                mSpeed = 0;
            }
            setSpeedByRadian(angle, mSpeed);
            if (mSpeed == 0) {
                mPhase = 1;
                // The count restarts so the 240-count limit is measured from the start of homing.
                mCount = 0;
            }
        } else if (mPhase == 1) {
            //Mineに追尾しつつ加速。
            mSpeed += 0.2;
            GameObject mine = AppHolder.getGame().getMine();
            double rad = getRad(mine);
            //速くなったら30度までしか曲がらない。
            double diff = Math.IEEEremainder(angle - rad, 2 * Math.PI);
            if (5 < mSpeed && Math.PI / 6 < Math.abs(diff)) {
                if (0 < diff) {
                    rad = angle - Math.PI / 6;
                } else {
                    rad = angle + Math.PI / 6;
                }
            }
            angle = rad;
            setSpeedByRadian(angle, mSpeed);
            if ((mCount == 240) || (mine.getEnergy() == 0)) {
                mDeadCount = 20;
                die();
            }
        }
    }
}
