/*
 * Shot with three phases, driven from outside. Phase 0 draws eight dots on a ring whose sizes and
 * distances cycle through mBurstCount. restart gives it a body and starts phase 1: a gradient orb
 * that grows in over 18 counts with two moving images. launchAtMine starts phase 2, throwing it
 * toward the Mine so that it then falls. On hitting a block it scatters four bullets for its
 * BladeBoss3 owner and dies.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import boss.BladeBoss3;

//ブロックに当たると破裂して4発の弾を撒き散らすタイプ。
//カウントの配列は8つ持ち、2カウント毎に1づつ減らし、0になると8に戻す。
public class SpinningBurstShot extends Enemy {
    /**
     * Uses the first row of the 180x270 frames.
     */
    private BitmapImage[] images = ResourceHolder.getInstance().loadImages(ResourceIds.resJ0, 0, 0, 180, 270)[0];

    /**
     * Eight staggered values, each from 1 to 8, so every dot is at a different point of the cycle.
     */
    private int[] mBurstCount;

    public SpinningBurstShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, 3, owner);
        // It has no size until restart is called.
        mSizeH = 0;
        mSizeW = 0;
        mBurstType = 6;
        mDeadCount = 30;
        mBurstCount = new int[]{1, 6, 3, 8, 2, 7, 4, 5};
    }

    public void launchAtMine() {
        double rad = getRadToMine();
        // Aims at the Mine at speed 20, then forces mSpeedY to at most -15.
        setSpeedByRadian(rad, 20);
        if (mSpeedY > -15) {
            mSpeedY = -15;
        }
        // The collision extent is 6 less than the size set by restart.
        mMaxW = mMaxH = mSizeW - 6;
        mPhase = 2;
    }

    public void restart() {
        // The size is twice the frame width, 360 for 180-wide frames.
        int length = images[0].getWidth() * 2;
        mSizeW = length;
        mSizeH = length;

        mPhase = 1;
        mCount = 0;
    }

    @Override
    public int isAttackBlocks(ObjectList blocks) {
        // The four bullets fan out at -pi/8, -3pi/8, -5pi/8 and -7pi/8, which is -22.5 to -157.5
        // degrees in 45-degree steps. Each has speed 23, type 101, energy 30 and damage 2. The
        // cast requires the owner to be a BladeBoss3.
        int result = super.isAttackBlocks(blocks);
        if (result != -1) {
            //自分へのダメージが入れば無条件に消える。
            BladeBoss3 boss = (BladeBoss3) owner;
            for (int i = 0; i < 4; i++) {
                double rad = -Math.PI / 8d - i * Math.PI / 4d;
                GameObject bullet = Enemy.create(mX, mY, rad, 23, 101, boss, 30);
                bullet.setDamage(2);
                boss.setBullet(bullet);
            }
            AppHolder.getGame().playSound("myburst");
            die();
        }
        return result;
    }

    @Override
    protected void myMove() {
        if (mPhase == 2) {
            //落とす
            mSpeedY += 0.1 * 3;
        } else {
            // Every 2 counts each value drops by 1 and 0 wraps to 8: 5 becomes 4 and 1 becomes 8,
            // so a full cycle takes 16 counts.
            if (mCount % 2 == 0) {
                //2カウント毎にカウントを減らす。
                for (int i = mBurstCount.length - 1; i >= 0; i--) {
                    mBurstCount[i]--;
                    if (mBurstCount[i] == 0) {
                        mBurstCount[i] = 8;
                    }
                }
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        if (mPhase == 0) {
            int num = mBurstCount.length;
            g.setColor(Color2.defaultFill);
            for (int i = num - 1; i >= 0; i--) {
                //位置は円状で、半径とサイズはカウントに比例
                int radius = 100;
                // Size and radius both scale with the value: 8 gives size 16 and radius 100, 4
                // gives size 8 and radius 50.
                int size = mBurstCount[i] * 16 / num;
                radius *= mBurstCount[i];
                radius /= num;

                double rad = 2 * i * Math.PI / num;
                rad += Math.PI / 16;
                // (cos - sin, sin + cos) is the angle turned 45 degrees and scaled by the square
                // root of 2, so radius 100 puts a dot about 141 pixels out.
                int x = DoubleUtil.toInt(radius * (Math.cos(rad) - Math.sin(rad)));
                int y = DoubleUtil.toInt(radius * (Math.sin(rad) + Math.cos(rad)));
                g.fillOval(mDrawX + x - size, mDrawY + y - size, size * 2, size * 2);
            }
            return;
        }
        // A copy of the count decides the restore, matching the condition under which the
        // transform was saved.
        int count = mCount;
        if (mPhase == 1 && mCount < 18) {
            //拡大
            g.saveTransform();
            g.translate(mDrawX, mDrawY);
            // The orb scales around its draw center from 1/20 at count 0 to 18/20 at count 17;
            // from count 18 on it is drawn at full size.
            double ratio = (mCount + 1) / 20d;
            g.scale(ratio, ratio);
            g.translate(-mDrawX, -mDrawY);
        }
        // r is 181 after restart with 180-wide frames.
        int r = mSizeW / 2 + 1;
        RadialGradient shader = new RadialGradient(mDrawX, mDrawY, r
                , new float[]{0, 1}
                , new Color2[]{Color2.gradientStart, Color2.gradientEnd});
        g.setGradient(shader);
        g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);
        g.setGradient(null);

        //内部で回る画像。
        double rad = mCount * Math.PI / 30d;
        int x1 = mDrawX + DoubleUtil.toInt(r * Math.sin(rad));
        int y1 = mDrawY + DoubleUtil.toInt(r * Math.sin(rad));
        int x2 = mDrawX + DoubleUtil.toInt(r * Math.cos(rad));
        int y2 = mDrawY - DoubleUtil.toInt(r * Math.cos(rad));
        g.drawImage(images[(mCount % (images.length))], x1, y1);
        g.drawImage(images[(mCount + 1) % images.length], x2, y2);
        if (mPhase == 1 && count < 18) {
            g.restoreTransform();
        }
    }
}
