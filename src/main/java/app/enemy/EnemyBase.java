/*
 * Shared enemy behaviour on top of DamageableActor: a glowing yellow disc with a sprite, which can
 * start in a charging phase during which it cannot be hit. While charging, mCount drives a
 * 100-frame fade-in and two orbiting sparks. At count 100, myMove ends the phase, enlarges the
 * mMax bounds and resets the counter. Once active, isHit accepts points in a box around the real
 * position and starts hitTimer. myMove advances hitTimer, and myPaint turns it into an expanding,
 * fading ring for 20 frames.
 */
package app.enemy;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.DamageableActor;

public abstract class EnemyBase extends DamageableActor {
    protected boolean charging;
    protected BitmapImage image;
    private int hitTimer; //0の場合はタイマーは発動されていない

    public EnemyBase(int a_x, int a_y, int a_kind, int imageId, boolean a_charging) {
        super(a_x, a_y, a_kind);
        charging = a_charging;

        mIsThroughBlock = true;
        image = new BitmapImage(imageId);

        mSizeH = 120;
        mSizeW = 120;
        // An enemy built as non-charging gets its 140 bounds at once; a charging one gets them
        // when myMove ends the phase.
        if (!charging) {
            mMaxH = 140;
            mMaxW = 140;
        }

        mDamage = 1;
        mDeadCount = 1;
        mIsNotDieOut = true;
    }

    @Override
    public boolean isHit(double a_x, double a_y) {
        // The box reaches mSizeW and mSizeH on each side of the centre, so it is 240 wide against
        // the 120-wide drawn disc; a charging enemy never reports a hit.
        if (!charging && (mRealX - mSizeW <= a_x && a_x <= mRealX + mSizeW)
            && (mRealY - mSizeH <= a_y && a_y <= mRealY + mSizeH)) {
            // Restarts the flash from 1 even if one is already running.
            hitTimer = 1;
            return true;
        }
        return false;
    }

    @Override
    protected void myMove() {
        // Charging lasts 100 frames of mCount; resetting mCount makes the active pulse in myPaint
        // start from cos(0).
        if (charging && 100 == mCount) {
            charging = false;
            mMaxH = 140;
            mMaxW = 140;
            mCount = 0;
        }
        if (hitTimer > 0) {
            hitTimer++;
            // hitTimer takes the values 1 to 20 and is then cleared; at 20 the ring's alpha is 0,
            // so the paint step skips it.
            if (20 < hitTimer) {
                hitTimer = 0;
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        int alpha, alpha2;
        if (charging) {
            // Linear fade-in: at mCount 40 the disc alpha is 64 and the sprite alpha is 102.
            alpha = DoubleUtil.toInt(mCount * 160 / 100.0);
            alpha2 = DoubleUtil.toInt(mCount * 255 / 100.0);
        } else {
            // Pulses between 80 and 160 with a 200-frame period, starting at 160 when mCount is 0.
            alpha = DoubleUtil.toInt(Math.cos((double) mCount * Math.PI / 100) * 40) + 120;
            alpha2 = 255;
        }
        a_.setColor(new Color2(255, 255, 0, alpha));
        a_.fillOval(mDrawX - mSizeW / 2,mDrawY - mSizeH / 2, mSizeW, mSizeH);
        image.setAlpha(alpha2);
        a_.drawCenteringImage(image, mDrawX, mDrawY);
        if (charging) {
            // Both sparks start at the top of the circle and sweep in opposite directions, one
            // full turn every 40 frames, at radius 75 for the 120 size; each shrinks from 15 to 1
            // over a 15-frame cycle.
            double angle = mCount * Math.PI / 20;
            double r = mSizeW / 2 + 15;
            int x1 = mDrawX + DoubleUtil.toInt(Math.cos(angle - Math.PI / 2) * r);
            int y1 = mDrawY + DoubleUtil.toInt(Math.sin(angle - Math.PI / 2) * r);
            int x2 = mDrawX + DoubleUtil.toInt(Math.cos(-angle - Math.PI / 2) * r);
            int y2 = mDrawY + DoubleUtil.toInt(Math.sin(-angle - Math.PI / 2) * r);
            int size = 15 - mCount % 15;
            a_.setColor(Color2.sparkColor);
            a_.fillOval(x1 - size, y1 - size, size * 2, size * 2);
            a_.fillOval(x2 - size, y2 - size, size * 2, size * 2);
        }
        if (hitTimer > 0) {
            // The ring's alpha falls from 242 at hitTimer 1 to 0 at 20 while its radius grows 30,
            // 40, and so on; the gradient is transparent inside half the radius.
            int alpha3 = DoubleUtil.toInt((20 - hitTimer) * 255 / 20.0);
            if (alpha3 > 0) {
                int radius = 10 * (hitTimer + 2);
                a_.setGradient(new RadialGradient(mDrawX, mDrawY, radius, new float[]{0.5f, 1},
                        new Color2[]{new Color2(255, 250, 0, 0), new Color2(255, 250, 0, alpha3)}));
                a_.fillOval(mDrawX - radius, mDrawY - radius, 2 * radius, 2 * radius);
                // Clears the gradient so later fills on the canvas use the plain colour again.
                a_.setGradient(null);
            }
        }
    }
}
