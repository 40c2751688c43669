/*
 * A short-lived immortal enemy tied to a master object that calls kill once mCount reaches
 * lifeTime. The big variant has a fixed 500 by 200 box and no image, while the small one loads an
 * image, sizes itself from it and faces along parent's speed vector.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class BossBullet extends ImmortalEnemy {
    private int lifeTime;
    private BitmapImage image = null;
    private boolean mirror;
    private double angle;

    public BossBullet(boolean bigOne, int lifeTime, GameObject master, boolean type) {
        super(0, 0, master);
        this.lifeTime = lifeTime;
        mirror = type;
        if (bigOne) {
            mSizeW = 500;
            mSizeH = 200;
            // The hit box is 60 narrower and 10 lower than the drawn size, so the big variant gets
            // 440 by 190.
            mMaxW = mSizeW - 60;
            mMaxH = mSizeH - 10;
        } else {
            image = new BitmapImage(ResourceIds.bossBullet);
            mSizeW = image.getWidth();
            mSizeH = image.getHeight();
            mMaxW = mSizeW - 60;
            mMaxH = mSizeH - 10;
            angle = getRad(0, 0, parent.getSpeedX(), parent.getSpeedY());
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // The big variant has no image, so it draws nothing.
        if (image != null) {
            g.rotate(angle, mDrawX, mDrawY);
            g.drawImage(image, mDrawX, mDrawY, false, !mirror);
        }
    }

    @Override
    protected void myMove() {
        // Uses <= so the bullet dies on the first move at or after lifeTime.
        if (lifeTime <= mCount) {
            kill();
        }
    }

}
