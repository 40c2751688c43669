/*
 * Spark particle that draws a flickering dark halo plus one randomly chosen flash image, both
 * fading out as its count rises.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;

public class FlashEffect extends SparkParticle {
    private int mIndex;
    private float[] fr = {0f, 1f};
    private BitmapImage[] mImages;

    public FlashEffect(int x, int y, int direction) {
        super(x, y, direction);
        BitmapImage[][] images = ResourceHolder.getInstance().loadImages(ResourceIds.FLASH, 0, 0, 72, 72);
        mImages = images[0];
        mCount = AppHolder.getRandom().nextInt(50);
        mIndex = AppHolder.getRandom().nextInt(mImages.length);
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Alpha is 255 minus twice the count, e.g. count 100 gives 55. From count 128 on, nothing
        // is drawn; the random start of 0..49 shortens the visible life.
        int a = 255 - 2 * mCount;
        if (a <= 0) {
            return;
        }
        // The halo radius alternates between 60 and 120 every 4 counts, giving the flicker.
        int r = (mCount % 8 < 4 ? 60 : 120);
        Color2[] cc = {new Color2(0, 0, 0, a), new Color2(0, 0, 0, 0)};

        g.setGradient(new RadialGradient(mX, mY, r, fr, cc));
        g.fillOval(mX - r, mY - r, r * 2, r * 2);

        g.setGradient(null);
        mImages[mIndex].setAlpha(a);
        g.drawCenteringImage(mImages[mIndex], mX, mY);
    }
}
