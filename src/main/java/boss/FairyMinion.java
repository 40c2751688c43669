/*
 * Flying minion that walks sideways, switching on a random timer between a moving phase 0 and a
 * stopped phase 1, and cycling its body through keyframes. A partner stored through visit switches
 * it to the attack keyframes until that partner's energy reaches zero. setSpeed and mySetPhase
 * share speedMemory, so each stop reverses the direction used when it moves again. In stage 14 it
 * starts in phase -1, where myMove skips animation and timed switching.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class FairyMinion extends BladeBoss3 implements EnemyVisitor {

    private boolean enraged;
    /**
     * Four keyframes, each with 11 x offsets followed by 11 y offsets for the body points; frame 0
     * is also the pose restored when the minion stops.
     */
    private int[][][] flyPattern = {
            {{-4, -1, -8, -6, 4, -3, -7, -2, -2, 4, 8},
                    {20, 11, 6, -3, 3, -9, -11, 0, 6, 11, 20}},
            {{-1, 0, -7, -5, 3, -2, -6, -2, -1, 2, 4},
                    {20, 9, 4, -4, 1, -10, -13, -2, 5, 11, 20}},
            {{7, 3, -9, -7, 1, -4, -7, -3, -3, -2, -1},
                    {20, 9, 4, -3, 1, -10, -13, -2, 6, 11, 20}},
            {{8, 4, -8, -6, 4, -3, -7, -2, -2, -1, -4},
                    {20, 11, 6, -3, 3, -9, -11, 0, 6, 11, 20}},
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
    private int stage;

    public FairyMinion(int x, int y, boolean isRight) {
        this(x, y, isRight, 1.0);
    }

    @Override
    public void visit(BladeBoss3 b) {
        partner = b;
    }

    @Override
    public void myMove() {
        super.myMove();
        if (mPhase == -1) {
            return;
        }
        if (partner != null) {
            animateBody(attackPattern, mCount, 20, true);
            if (partner.getEnergy() == 0) partner = null;
        } else if (mPhase == 0) {
            animateBody(flyPattern, mCount, 30, true);
        }
        // Stages 6 and 12 have no timed switching, so the minion keeps its current phase there.
        if (gameStage.getStage() != 6 && gameStage.getStage() != 12) {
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
            // Flips the remembered speed so the next phase 0 goes the other way: 4 becomes -4, and
            // the stop after that makes it 4 again.
            speedMemory *= -1;
            copyBody(flyPattern[0]);
        } else if (phase == -1) {
            mSpeedX = 0;
        }
        // Every phase change, -1 included, draws a new count between 200 and 300 at which the next
        // switch happens.
        phaseTimer = AppHolder.getRandom().nextInt(200, 300);
    }

    @Override
    protected void paintFace(GameCanvas g, int[] xp, int[] yp, double xy) {
        // When enraged, a plain filled dot of radius 5*xy at body point 6 replaces the inherited
        // face.
        if (enraged) {
            int r = DoubleUtil.toInt(5 * xy);
            g.fillOval(xp[6] - r, yp[6] - r, 2 * r, 2 * r);
        } else {
            super.paintFace(g, xp, yp, xy);
        }
    }

    /**
     * Setting both fields means a later return to phase 0 restores this value rather than the old
     * one.
     */
    public void setSpeed(double speed) {
        mSpeedX = speed;
        speedMemory = speed;
    }

    public void enrage() {
        enraged = true;
        mBodyColor = new Color2(180, 60, 0);
    }

    public FairyMinion(int x, int y, boolean isRight, double speedRatio) {
        super(x, y, 1, 1, 0, speedRatio);
        mIsDirRight = isRight;
        speedMemory = mSpeedX = (isRight ? 1 : -1) * 4;
        reflectAtWall = true;
        reverseOnBlock = true;
        carriedByBlock = true;
        copyBody(flyPattern[0]);
        stage = gameStage.getStage();
        if (stage == 12 + 2) {
            setPhase(-1);
        } else {
            setPhase(0);
            // The counter starts at a random 0 to 99, so minions built together reach their switch
            // counts at different times.
            mCount = AppHolder.getRandom().nextInt(100);
        }
    }
}
