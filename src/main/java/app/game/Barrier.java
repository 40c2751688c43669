/*
 * A horizontal barrier 50 high that extends a_width from a_start, to the right when a_left is true
 * and to the left otherwise, with an emblem painted above it.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Barrier extends SolidBlock {
    private BitmapImage badgeImage;

    public Barrier(int a_start, int a_width, boolean a_left, int a_y) {
        // Converts the edge to a centre: start 100 and width 200 give x 200 when a_left is true,
        // and 0 otherwise.
        super(a_left ? a_start + a_width / 2 : a_start - a_width / 2, a_y, 1);
        badgeImage = new BitmapImage(ResourceIds.emblem);
        mSizeW = a_width;
        mMaxW = a_width;
        mSizeH = 50;
        mMaxH = 50;
        mIsThroughBlock = true;
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        // The body is filled only while its drawn centre is above the canvas top.
        if (mDrawY < 0) {
            a_.setColor(Shrine.wallColor);
            a_.fillRect(mDrawX - mSizeW / 2, mDrawY - mSizeH / 2, mSizeW + 2, mSizeH + 2);
        }

        int drawY = mDrawY - mSizeH / 2 - 20;
        int drawX = mDrawX;
        int adjustX;
        // When the centre is left of the canvas, the emblem is aligned to end at the barrier's
        // right edge; otherwise it starts at the left edge.
        if (drawX < 0) {
            drawX += mSizeW / 2;
            adjustX = badgeImage.getWidth();
        } else {
            adjustX = mSizeW / 2;
        }
        a_.drawImage(badgeImage, drawX - adjustX, drawY);
    }
}
