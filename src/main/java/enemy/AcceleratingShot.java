/*
 * Enemy bullet that flies straight at a fixed angle, adding 2 to its speed on every move and drawn
 * rotated to that angle. Its image depends on whether the owner is the Mine and, if so, on the
 * scene's mine number.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//加速度をつけて直進する弾
public class AcceleratingShot extends Enemy {
    private double angle;
    private BitmapImage image;

    /**
     * The energy argument is not read here; type 9 gets its energy set below instead.
     */
    public AcceleratingShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, 2, owner);
        this.angle = angle;
        if (owner instanceof Mine) {
            int mineType = ((SakuraBladeScene) AppHolder.getGame()).getMineNumber();
            image = mineType == 1 ? new BitmapImage(ResourceIds.resz2) : new BitmapImage(ResourceIds.resy2);
        } else {
            image = new BitmapImage(ResourceIds.resq);
        }
        // Type 9 gets 5 energy, starts visible and has outTime 30; myMove kills only this type
        // once isOut reports true.
        if (typeId == 9) {
            mEnergy = 5;
            visible = true;
            outTime = 30;
        }
        // The hit size is a square the height of the image, and the collision extent is 20
        // smaller: a 60-pixel image gives 40.
        int length = image.getHeight();
        mSizeH = length;
        mSizeW = length;
        mMaxW = mMaxH = mSizeW - 20;
        mIsThroughBlock = true;
    }

    @Override
    protected void myMove() {
        // Speed grows linearly, so a shot launched at 4 moves at 24 after 10 moves;
        // setSpeedByRadian turns the speed back into a velocity along the fixed angle.
        mSpeed += 2;
        setSpeedByRadian(angle, mSpeed);
        if (getBulletType() == 9 && isOut()) {
            kill();
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        //回す。
        g.rotate(angle, mDrawX, mDrawY);
        g.drawImage(image, mDrawX + mSizeW / 2 - image.getWidth(), mDrawY - mSizeH / 2);
    }
}
