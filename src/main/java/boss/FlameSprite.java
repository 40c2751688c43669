/*
 * Stationary flame hazard with damage 100 and a looping flame animation. A random starting count
 * desynchronizes several flames from each other. The hitbox is 200 with a max of 80.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class FlameSprite extends GameObject {

    public FlameSprite(double x, double y) {
        super(x, y, 0);
        mDamage = 100;
        mImages = ResourceHolder.getInstance().loadImages(ResourceIds.FLAME, 0, 0, 99, 150);
        mIsNotDieOut = true;
        mIsAvoidDamageCount = true;
        mCount = AppHolder.getRandom().nextInt(100);
        mSizeH = mSizeW = 200;
        mMaxH = mMaxW = 80;
        mBurstType = 6;
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // The frame advances every 4 counts, wrapping over the first image row.
        g.drawCenteringImage(mImages[0][DoubleUtil.toInt(mCount / 4) % mImages[0].length], mDrawX, mDrawY);
    }
}
