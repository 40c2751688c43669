/*
 * An image effect attached to an owner object. It is rotated once, at creation, to the direction
 * of the owner's velocity, and it is removed after a fixed number of frames. The flipX argument is
 * passed inverted as drawImage's fifth argument.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class SpinningEffect extends AttachedPart {
    private BitmapImage image;
    private double imageAngle;
    private boolean flipX;
    private int lifeFrames;

    public SpinningEffect(int frame, GameObject owner, boolean flipX) {
        super(0, 0, owner);
        lifeFrames = frame;
        this.flipX = flipX;
        image = new BitmapImage(ResourceIds.spinEffectImage);
        mSizeW = image.getWidth();
        mSizeH = image.getHeight();
        // mMaxW and mMaxH are set 60 and 10 below the image's width and height.
        mMaxW = mSizeW - 60;
        mMaxH = mSizeH - 10;
        // The angle is fixed here. Later changes in the parent's velocity do not turn the image.
        imageAngle = getRad(0.0, 0.0, this.parent.getSpeedX(), this.parent.getSpeedY());
    }

    @Override
    protected void myMove() {
        // With a lifetime of 0 or less, the effect is killed on its first move.
        if (lifeFrames <= mCount) {
            kill();
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        g.rotate(imageAngle, mDrawX, mDrawY);
        g.drawImage(image, mDrawX, mDrawY, false, !flipX);
    }
}
