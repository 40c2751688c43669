/*
 * A wall-coloured block 850 high spanning a_fromX to a_toX with its bottom at a_bottomY, which
 * also draws emblems above itself when a_isFlag is set.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class FireColumn extends SolidBlock {
    private BitmapImage emblemImage;
    public FireColumn(int a_fromX, int a_toX, int a_bottomY, boolean a_isFlag) {
        // The centre is the midpoint of the span and sits 425, half the height, above the bottom.
        super((a_fromX + a_toX) / 2, a_bottomY - 425, 3);
        mMaxW = (mSizeW = (a_toX - a_fromX));
        mMaxH = (mSizeH = 850);
        if (a_isFlag) {
            emblemImage = new BitmapImage(ResourceIds.emblem);
        }
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        a_.setColor(Shrine.wallColor);
        a_.fillRect(mDrawX - mSizeW / 2, mDrawY - mSizeH / 2, mSizeW + 2, mSizeH + 2);

        // emblemImage is null unless the column was built with a_isFlag set.
        if (emblemImage != null) {
            int drawY = mDrawY - mSizeH / 2 - 20;
            int drawX = mDrawX;
            int adjustX;
            // Left of the canvas, the emblem is drawn at the column's left edge and again ending
            // 500 past its right edge; otherwise it is drawn once, starting 500 left of the left
            // edge.
            if (drawX < 0) {
                adjustX = (mSizeW / 2);
                a_.drawImage(emblemImage, drawX - adjustX, drawY);
                drawX = mDrawX + mSizeW / 2 + 500 - emblemImage.getWidth();
            } else {
                adjustX = mSizeW / 2 + 500;
                drawX -= adjustX;
            }
            a_.drawImage(emblemImage, drawX, drawY);
        }
    }
}
