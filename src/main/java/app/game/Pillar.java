/*
 * A fixed 500 by 850 wall-coloured block that starts at a_fromX with its bottom at a_bottomY; the
 * sign image forms its left strip and is drawn from 50 above the top.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Pillar extends SolidBlock {
    private BitmapImage sign;
    private int signWidth;

    public Pillar(int a_fromX, int a_bottomY) {
        super(a_fromX + 250, a_bottomY - 425, 3);
        mMaxW = (mSizeW = 500);
        mMaxH = (mSizeH = 850);
        sign = new BitmapImage(ResourceIds.pillarSign);
        signWidth = sign.getWidth();
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        a_.setColor(Shrine.wallColor);
        // The fill starts one pixel before the sign's right edge and runs 2 pixels wider than the
        // remainder, so it overlaps the sign slightly.
        a_.fillRect(mDrawX - mSizeW / 2 + signWidth - 1, mDrawY - mSizeH / 2, mSizeW - signWidth + 2, mSizeH + 2);

        a_.drawImage(sign, mDrawX - mSizeW / 2, mDrawY - mSizeH / 2 - 50);
    }
}
