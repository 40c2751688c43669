/*
 * Angled bullet that adds 0.3 to its vertical speed on every move, is never removed for leaving
 * the screen, and is killed once mY passes twice its height.
 */
package enemy;

import jp.ne.valrevex.util.andr_applet.game.GameObject;

//落下する弾。
public class FallingShot extends AngledShot {

    public FallingShot(double x, double y, double angle, double speed, int typeId, GameObject owner, int energy) {
        super(x, y, angle, speed, typeId, owner, energy);
        // Only type 111 is stopped by blocks.
        mIsThroughBlock = (typeId != 111);
        mIsNotDieOut = true;
    }

    @Override
    protected void myMove() {
        mSpeedY += 0.1 * 3;
        //高さ＊2よりも下に行けば死ぬ。
        if (this.mSizeH * 2 < mY) {
            kill();
        }
    }
}
