/*
 * Stationary fire attack that is created facing a random direction and ignores the given angle and
 * speed. Phase 0 is a wind-up with a voice, sound and screen shake at count 8. At count 50 it
 * switches on its collision extent and difficulty-based damage, restarts the count and enters
 * phase 1. In phase 1 three wheel images spin around the center while the body image fades out,
 * and the object dies 150 counts into that phase.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class BigFireBoss extends Enemy {
    /**
     * This is 500, since mSizeW is 600; it becomes the collision extent at count 50.
     */
    private int maxRadius;//マックスサイズ
    private double angle;//車輪の回転角
    private double baseAngle;//本体の向き
    private BitmapImage wheelImage;

    public BigFireBoss(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        // Speed and angle are passed as 0, so the object never moves by itself.
        super(x, y, 0, 0,
                typeId, 0, owner);
        mEnergy = 10000;
        mImages = new BitmapImage[1][2];
        mImages[0][0] = new BitmapImage(ResourceIds.resj0);
        mImages[0][1] = new BitmapImage(ResourceIds.resk0);

        wheelImage = ResourceHolder.getInstance().loadImages(ResourceIds.resJ0, 0, 0, 180, 270)[0][0];
        // The direction is a random whole degree from 0 to 359, converted to radians; the wheels
        // start from the same direction.
        baseAngle = AppHolder.getRandom().nextInt(360) * (Math.PI / 180d);
        this.angle = baseAngle;
        mIsThroughBlock = true;
        mIsNotDieOut = true;
        mSizeW = mSizeH = 600;
        // The collision width stays 0 until count 50 of phase 0.
        mMaxW = 0;
        maxRadius = mSizeW - 100;
    }

    @Override
    protected void burst(GameCanvas g) {
        // The burst is drawn as a white burst driven by the current count.
        whiteBurst(g, mCount);
    }

    @Override
    protected void myMove() {
        if (mPhase == 0) {
            switch (mCount) {
                case 8:
                    //だんこんボイス＋爆発。
                    AppHolder.getGame().playSound("dankon");
                    AppHolder.getGame().setScreenShake(true, 1);
                    break;
                case 50:
                    mMaxW = mMaxH = maxRadius;
                    // Difficulty 0 deals 1 damage and every other difficulty deals 2.
                    if (((SakuraBladeScene) AppHolder.getGame()).getDifficulty() != 0) {
                        mDamage = 2;
                    } else {
                        mDamage = 1;
                    }
                    // The count restarts so the fade and the 150-count lifetime of phase 1 are
                    // measured from here.
                    mCount = 0;
                    mPhase = 1;
                    AppHolder.getGame().playSound("big_fire");
                    AppHolder.getGame().setScreenShake(true, 1);
                    break;
            }
        } else if (mPhase == 1) {
            // The wheels turn 0.3 radians per move.
            angle += 0.3;
            // Alpha drops by 4 per count: 135 at count 30, 3 at count 63, then clamped to 0 from
            // count 64.
            int alpha = 255 - mCount * 4;
            if (alpha < 0) {
                alpha = 0;
            }
            mImages[0][1].setAlpha(alpha);

            if (mCount == 150) {
                die();
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Once the fade reaches 0 the body is no longer drawn. In phase 0, image 0 shows for the
        // first 4 counts and image 1 after that.
        if (mImages[0][1].getAlpha() != 0) {
            g.saveTransform();
            g.rotate(baseAngle, mDrawX, mDrawY);
            g.drawImage(mImages[0][(mPhase == 0 && mCount < 4) ? 0 : 1], mDrawX, mDrawY);
            g.restoreTransform();
        }
        if (mPhase == 1) {
            //3つの車輪を回して描く。
            for (int i = 0; i < 3; i++) {
                // The three wheels sit 120 degrees apart. Each is drawn half the body size out
                // along its rotated x axis.
                double rad = angle + i * (Math.PI * 2d / 3d);
                g.saveTransform();
                g.rotate(rad, mDrawX, mDrawY);
                g.drawImage(wheelImage, mDrawX + mSizeW / 2, mDrawY);
                g.restoreTransform();
            }
        }
    }
}
