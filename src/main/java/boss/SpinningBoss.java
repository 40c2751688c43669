/*
 * Boss enemy moving through three phases. Phase 0 decelerates along its last heading while
 * spinning. Phase 1 spawns a BurstEnemy that orbits it. Phase 2 repeatedly re-aims at the mine and
 * surges toward it. The orbiting enemy dies with it. It is painted as a rotated colored disc with
 * eyes and a mouth mirrored to face the mine.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class SpinningBoss extends GameObject {
    /**
     * True while left of the mine; mirrors the eyes and mouth.
     */
    private boolean mLook;
    /**
     * Heading stored by the setSpeedByRadian override, so phase 0 slows along the same direction.
     */
    private double mRad;
    private double mRotate;
    private double mRad2;
    private double mRotate2;
    private BurstEnemy mBurstEnemy;
    private Color2 mC;
    private double mFactor;

    public SpinningBoss(double x, double y, Color2 c) {
        super(x, y, 25);
        mC = c;
        mIsNotDieOut = true;
        mIsThroughBlock = true;
        // Per-count acceleration in phase 2; halved on difficulty 0.
        mFactor = 0.6;
        if (((SakuraBladeScene) AppHolder.getGame()).getDifficulty() == 0) {
            mFactor = 0.3;
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        if (mBurstEnemy != null) {
            mBurstEnemy.die();
        }
    }

    @Override
    protected void myMove() {
        if (mPhase == 0) {
            // Speed drops 0.3 per frame, e.g. 6 reaches 0 after 20 frames.
            mSpeed -= 0.30;
            if (mSpeed < 0) {
                mSpeed = 0;
            }
            setSpeedByRadian(mRad, mSpeed);
            if (mSpeed == 0) {
                mPhase = 1;
                mCount = 0;
                // After stopping, the spin angle is normalized into -π..π, e.g. 7.0 becomes about
                // 0.717.
                while (Math.PI < mRotate) {
                    mRotate -= 2 * Math.PI;
                }
                while (mRotate < -Math.PI) {
                    mRotate += 2 * Math.PI;
                }
            } else {
                // Spins 0.4 rad per frame in the direction of the horizontal velocity.
                mRotate += (mSpeedX < 0 ? -1 : 1) * 0.40;
            }
        } else if (mPhase == 1) {
            if (mCount == 30) {
                mBurstEnemy = new BurstEnemy(120, 120, this);
                // The orbit starts from the body's current angle.
                mRotate2 = mRotate;
                AppHolder.getGame().addEnemy(mBurstEnemy);
                AppHolder.getGame().playSound("fire");
            }
            // Phase 1 ends 80 counts after its reset to 0.
            if (mCount == 80) {
                mPhase = 2;
                mCount = 0;
            }
        } else if (mPhase == 2) {
            mLook = (mX < AppHolder.getGame().getMine().getX());
            // Every 90 counts it re-aims and restarts from 0. At 0.6 per count, speed climbs to
            // about 29.4 by count 49, then drops by 24 over the next 40 counts.
            if (mCount % 90 == 1) {
                mRad2 = getRadToMine();
                mSpeed = 0;
            }
            mSpeed += (mCount % 90 < 50 ? 1 : -1) * mFactor;
            setSpeedByRadian(mRad2, mSpeed);
            mRotate += (mSpeedX < 0 ? -1 : 1) * 0.10;
        }
        // The burst enemy circles at radius 170, 0.12 rad per frame, around the real position.
        if (mBurstEnemy != null) {
            mRotate2 += 0.12;
            mBurstEnemy.setXY(mRealX + 170 * Math.cos(mRotate2), mRealY + 170 * Math.sin(mRotate2));
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        if (mRotate != 0) {
            // The whole face is drawn in the rotated frame.
            g.rotate(mRotate, mDrawX, mDrawY);
        }
        int r = DoubleUtil.toInt(45);
        g.setColor(mC);
        g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);
        //目
        int dw = (mLook ? 1 : -1) * DoubleUtil.toInt(1.6 * 4.5);
        int my = mDrawY - DoubleUtil.toInt(2.4 * 4.5);
        int sx = DoubleUtil.toInt(0.8 * 4.5);
        int sy = my - DoubleUtil.toInt(0.2 * 4.5);
        int sd = DoubleUtil.toInt(3.6 * 4.5);
        // The features take the body color's alpha, so they fade with it.
        int blackAlpha = mC.getAlpha();
        Color2 c0 = new Color2(255, 0, 0, blackAlpha);
        // Each eye is a red core blending into the body color.
        g.setGradient(new RadialGradient(mDrawX + dw - sd - sx, sy, sd,
                new float[]{0f, 0.1f, 1f},
                new Color2[]{c0, c0, mC}));
        g.fillOval(mDrawX + dw - 2 * sd - sx, sy - sd, 2 * sd, 2 * sd);
        g.setGradient(new RadialGradient(mDrawX + dw + sd + sx, sy, sd,
                new float[]{0f, 0.1f, 1f},
                new Color2[]{c0, c0, mC}));
        g.fillOval(mDrawX + dw + sx, sy - sd, 2 * sd, 2 * sd);
        g.setGradient(null);
        g.setColor(new Color2(170, 0, 0, blackAlpha));
        int[][] yy = new int[2][];
        // Mouth points: the first row holds x offsets, mirrored by mLook, and the second row holds
        // y offsets, both scaled by 9. For example, −4 becomes +36 px when mLook is true.
        final double factor = 1.0 * 9;
        double[][] y = new double[][]{
                {-4, -2.4, 0.4, 2, 0.9, -2.4},
                {1, 2.2, 2.2, 1, 3.4, 3.4},
        };
        for (int i = 0; i < yy.length; i++) {
            yy[i] = new int[y[0].length];
            for (int j = yy[i].length - 1; j >= 0; j--) {
                if (i == 0) {
                    yy[i][j] = mDrawX + (mLook ? -1 : 1) * DoubleUtil.toInt(y[0][j] * factor);
                } else {
                    yy[i][j] = mDrawY + DoubleUtil.toInt(y[1][j] * factor);
                }
            }
        }
        g.fillPolygon(yy);
    }

    @Override
    public void setSpeedByRadian(double speedRadian, double aSpeed) {
        // Recorded so phase 0 can keep decelerating along this heading.
        mRad = speedRadian;
        mSpeed = aSpeed;
        super.setSpeedByRadian(speedRadian, aSpeed);
    }
}
