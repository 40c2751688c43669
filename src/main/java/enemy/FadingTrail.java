/*
 * Stationary afterimage of the chasing shot's bitmap, drawn at its spawn angle, fading out and
 * removed on frame 20.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 残像
 */
class FadingTrail extends GameObject {

    private double angle;
    private BitmapImage image;

    public FadingTrail(double x, double y, double pAngle) {
        super(x, y, 0);
        angle = pAngle;
        image = new BitmapImage(ResourceIds.chaser);
    }

    @Override
    protected void myMove() {
        if (mCount == 20) kill();
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Alpha falls 15 per frame: 255 at frame 0, 105 at frame 10, 0 at frame 17. From then on
        // nothing is drawn until the frame-20 removal.
        int alpha = (255 - mCount * 15);
        if (alpha <= 0) return;
        image.setAlpha(alpha);
        g.rotate(angle, mDrawX, mDrawY);
        g.drawImage(image, mDrawX, mDrawY);
    }
}
