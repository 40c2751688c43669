/*
 * Static decoration that draws the banner image centred on its position, mirrored horizontally
 * when kind is 1, with its size taken from that image.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Banner extends GameObject {
    private BitmapImage bannerImage;
    private boolean flipped;
    public Banner(double a_fixedX, double a_y, int a_kind) {
        super(a_fixedX, a_y, 0);
        bannerImage = new BitmapImage(ResourceIds.banner);
        // Only kind 1 flips the image; any other value draws it unflipped.
        if (a_kind == 1) {
            flipped = true;
        }
        mIsNotDieOut = true;
        // The size follows the loaded image, so replacing the resource changes the object's
        // bounds.
        mSizeW = bannerImage.getWidth();
        mSizeH = bannerImage.getHeight();
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        a_.drawCenteringImage(bannerImage, mDrawX, mDrawY, flipped, false);
    }
}
