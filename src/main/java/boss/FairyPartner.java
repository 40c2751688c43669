/*
 * Flying enemy with the same sideways walk as the minion: on a random timer it alternates between
 * moving in phase 0 and stopping in phase 1. Each stop flips the remembered speed, so each new
 * walk goes the other way. While a partner set through visit has energy left, it plays the attack
 * keyframes. It always starts in phase 0, and the superclass is given different arguments.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;

public class FairyPartner extends BladeBoss3 implements EnemyVisitor {

    /**
     * These keyframes differ from the minion's only at body points 2, 3, 7 and 8.
     */
    private int[][][] flyPattern = {
            {{-4, -1, -20, -12, 4, -3, -7, -8, -17, 4, 8},
                    {20, 11, -6, -5, 3, -9, -11, -2, -1, 11, 20}},
            {{-1, 0, -21, -10, 3, -2, -6, -7, -17, 2, 4},
                    {20, 9, -9, -8, 1, -10, -13, -4, -2, 11, 20}},
            {{7, 3, -22, -14, 1, -4, -7, -8, -19, -2, -1},
                    {20, 9, -7, -7, 1, -10, -13, -4, -1, 11, 20}},
            {{8, 4, -20, -12, 4, -3, -7, -8, -17, -1, -4},
                    {20, 11, -6, -5, 3, -9, -11, -2, -1, 11, 20}},
    };
    private int phaseTimer;
    private int[][][] attackPattern = {
            {{-12, -4, -9, -12, 0, 0, -3, 10, 14, 6, 10},
                    {20, 15, 4, -7, 4, -8, -11, -7, 4, 12, 20}},
            {{-12, -6, -15, -10, 2, 0, -3, 11, 6, 7, 3},
                    {20, 11, 2, -7, 3, -8, -11, -8, 5, 9, 20}},
            {{-1, -6, -9, -10, 2, 2, -5, 11, 15, 9, 4},
                    {24, 11, 4, -7, 3, -9, -11, -8, 4, 10, 20}},
            {{-12, -4, -9, -12, 0, 0, -3, 10, 14, 6, 10},
                    {20, 15, 4, -7, 4, -8, -11, -7, 4, 12, 20}},
    };
    private BladeBoss3 partner;
    private double speedMemory;

    public FairyPartner(int x, int y, boolean isRight) {
        this(x, y, isRight, 1.0);
    }

    @Override
    public void visit(BladeBoss3 b) {
        partner = b;
    }

    @Override
    public void myMove() {
        super.myMove();
        if (partner != null) {
            animateBody(attackPattern, mCount, 20, true);
            if (partner.getEnergy() == 0) partner = null;
        } else if (mPhase == 0) {
            animateBody(flyPattern, mCount, 30, true);
        }
        // Only stage 6 turns off the timed phase switch; here there is no phase -1 case and no
        // early return.
        if (gameStage.getStage() != 6) {
            if (mCount == phaseTimer) {
                setPhase(mPhase == 0 ? 1 : 0);
            }
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        if (phase == 0) {
            mSpeedX = speedMemory;
        } else if (phase == 1) {
            mSpeedX = 0;
            speedMemory *= -1;
            copyBody(flyPattern[0]);
        }
        // The next switch count is drawn from 200 to 300 and compared with mCount in myMove.
        phaseTimer = AppHolder.getRandom().nextInt(200, 300);
    }

    public void setSpeed(double speed) {
        mSpeedX = speed;
        speedMemory = speed;
    }

    public FairyPartner(int x, int y, boolean isRight, double speedRatio) {
        super(x, y, 2, 1, 1, speedRatio);
        mIsDirRight = isRight;
        speedMemory = mSpeedX = (isRight ? 1 : -1) * 4;
        reflectAtWall = true;
        reverseOnBlock = true;
        carriedByBlock = true;
        copyBody(flyPattern[0]);
        setPhase(0);
        mCount = AppHolder.getRandom().nextInt(100);
        // On difficulty 2 both hands deal 2 damage.
        if (difficulty == 2) {
            leftHand.setDamage(2);
            rightHand.setDamage(2);
        }
    }
}
