/*
 * Angled bullet that slows by 0.2 per move along its launch angle. When its speed reaches 0 or
 * less, it aims once at the Mine, jumps to a difficulty-based burst speed and plays a sound. After
 * that myMove does nothing, so the velocity set at that moment carries it in a straight line.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//減速して止まるとMineに向けて高速で飛ぶ弾
public class BurstAimShot extends AngledShot {
    private double angle;
    private double burstSpeed;

    public BurstAimShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, owner, energy);
        this.angle = angle;
        mIsThroughBlock = true;
        // 26 is the default; difficulty 0 uses 21, difficulty 2 uses 30, and any other value keeps
        // 26.
        burstSpeed = 26;
        int difficulty = ((SakuraBladeScene) AppHolder.getGame()).getDifficulty();
        switch (difficulty) {
            case 0:
                burstSpeed = 21;
                break;
            case 2:
                burstSpeed = 30;
                break;
        }
    }

    @Override
    protected void myMove() {
        // Starting at speed 4, the shot needs about 20 moves before the aim happens.
        if (mPhase == 0) {
            mSpeed -= 0.2;
            if (mSpeed <= 0) {
                double rad = getRadToMine();
                setSpeedByRadian(rad, burstSpeed);
                mPhase = 1;
                AppHolder.getGame().playSound("big_fire");
            } else {
                setSpeedByRadian(angle, mSpeed);
            }
        }
    }
}
