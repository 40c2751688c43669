/*
 * Enemy bullet that moves at a fixed angle with an animated image sized from its energy. It dies
 * on touching a block and can be made block-piercing or undying by type id.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//角度のついた弾。
public class AngledShot extends Enemy {

    public AngledShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, 1, owner);
        // Energy 0 uses the 60-wide resN0 frames directly.
        if (energy == 0) {
            mImages = ResourceHolder.getInstance().loadImages(ResourceIds.resN0, 0, 0, 60, 90);
        } else {
            // Energy is scaled by 6 and rounded down to a multiple of 10. For example, energy 7
            // gives 42, then 40, which picks resL0 at width 40; energy 12 gives 72, then 70, which
            // picks resO0.
            energy = DoubleUtil.toInt(energy / 10d * 60);
            //10毎にする。
            energy = energy - energy % 10;
            int imageId = 0;
            //サイズは幅と、その1.5倍の高さ。
            int mWidth;
            // For 30 and below, the frame width is the rounded value itself.
            if (energy <= 30) {
                imageId = ResourceIds.resK0;
                mWidth = energy;
            } else if (energy == 40) {
                imageId = ResourceIds.resL0;
                mWidth = 40;
            } else if (energy == 50) {
                imageId = ResourceIds.resM0;
                mWidth = 50;
            } else if (energy == 60) {
                imageId = ResourceIds.resN0;
                mWidth = 60;
            } else if (energy == 70) {
                imageId = ResourceIds.resO0;
                mWidth = 70;
            } else if (energy == 80) {
                imageId = ResourceIds.resP0;
                mWidth = 80;
            } else if (energy == 120) {
                imageId = ResourceIds.resI0;
                mWidth = 120;
            } else if (energy == 180) {
                imageId = ResourceIds.resJ0;
                mWidth = 180;
            } else if (90 <= energy) {
                imageId = ResourceIds.resQ0;
                mWidth = 90;
            } else {
                mWidth = energy;
            }
            // Frames are cut mWidth wide and 1.5 times as tall, so width 40 gives 40x60 frames.
            mImages = ResourceHolder.getInstance().loadImages(imageId, 0, 0, mWidth, mWidth * 3 / 2);
        }
        // A random starting count puts bullets fired together at different animation frames.
        mCount = AppHolder.getRandom().nextInt(100);//カウントはアニメ用。
        // The hit square takes the frame width, and the collision extent is 10 less.
        int length = mImages[0][0].getWidth();
        mSizeH = length;
        mSizeW = length;
        mMaxW = mMaxH = mSizeW - 10;
        // Type 103 has 10000 energy, is never removed for leaving the screen and passes blocks;
        // type 113 only passes blocks.
        if (typeId == 103) {
            mEnergy = 10000;
            mIsNotDieOut = true;
            mIsThroughBlock = true;
        } else if (typeId == 113) {
            mIsThroughBlock = true;
        }
    }

    @Override
    public int isAttackBlocks(ObjectList blocks) {
        // The super call returns -1 when no block was hit; any other result makes the bullet die,
        // and the result is still passed back to the caller.
        int result = super.isAttackBlocks(blocks);
        if (result != -1) {
            die();
        }
        return result;
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // The frame changes every 4 counts and wraps over the first row of frames.
        g.drawImage(mImages[0][DoubleUtil.toInt(mCount / 4) % mImages[0].length], mDrawX, mDrawY);
    }
}
