/*
 * Mirror of Pillar: the 500 by 850 block ends at a_toX, and the trap sign occupies its right
 * strip, drawn from 50 above the top.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class PillarTrap extends SolidBlock {
    private BitmapImage sign;
    private int signWidth;

    public PillarTrap(int a_toX, int a_bottomY) {
        super(a_toX - 250, a_bottomY - 425, 3);
        mMaxW = (mSizeW = 500);
        mMaxH = (mSizeH = 850);
        sign = new BitmapImage(ResourceIds.pillarTrapSign);
        signWidth = sign.getWidth();
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        a_.setColor(Shrine.wallColor);
        // The fill ends signWidth minus 2 short of the right edge, so it overlaps the sign by two
        // pixels.
        a_.fillRect(mDrawX - mSizeW / 2, mDrawY - mSizeH / 2, mSizeW - signWidth + 2, mSizeH + 2);

        a_.drawImage(sign, mDrawX + mSizeW / 2 - signWidth, mDrawY - mSizeH / 2 - 50);
    }
}
