/*
 * Homing projectile that waits in phase 0, turning toward its target, and launches via fire() once
 * its frame count passes 16. In flight it re-aims at the target each frame and leaves a
 * FadingTrail every second frame. If the target is missing, has zero energy, passes through
 * damage, or is already being damaged, it switches to the scene's nearest enemy. The shot dies on
 * a non-solid block or when it stops moving.
 */
package enemy;

import app.game.SolidBlock;
import boss.BladeBoss3;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * 追いかけてくる弾
 */
public class ChasingShot extends Enemy {

    private double angle;
    private GameObject target; // 目標
    private BitmapImage image;
    private SakuraBladeScene scene;

    public ChasingShot(double x, double y, double pAngle, double pspeed, GameObject player, int kind, GameObject tgt) {
        super(x, y, pAngle, 0, 10, 1, player);
        angle = pAngle;
        mIsContDamage = true; // ダメージを連続与える
        mIsThroughDamage = true;
        mDeadCount = 30;
        target = tgt;
        if (tgt instanceof BladeBoss3) {
            target = ((BladeBoss3) tgt).getHead(); // 頭を狙う
        }
        mEnergy = 50;
        mSpeed = pspeed;
        mIsThroughBlock = true;
        image = new BitmapImage(ResourceIds.chaser);
        mSizeH = 40;
        mSizeW = 40;
        mMaxH = 60;
        mMaxW = 60;
        scene = (SakuraBladeScene) AppHolder.getGame();
    }

    public void fire() {
        // Only the first call acts. mCount is reset so trail timing and the stall check in move
        // count from launch.
        if (mPhase == 0) {
            angle = getRad(target);
            setSpeedByRadian(angle, mSpeed);
            mPhase = 1;
            mCount = 0;
        }
    }

    public boolean isFired() {
        return mPhase != 0;
    }

    @Override
    public boolean isNotAttackBlock(NoDieOutSprite sBlock, double realX, double realY, double tmpRealX, double tmpRealY) {
        SolidBlock block = (SolidBlock) sBlock;
        // Solid blocks return true and leave the shot alone; any other block kills it and returns
        // false.
        if (block.isSolid()) return true;
        die();
        return false;
    }

    @Override
    public void move(ObjectList c) {
        super.move(c);
        if (mPhase == 1 && mEnergy > 0) {
            // After two frames of flight, a position unchanged from the previous frame means the
            // shot is stuck, so it is removed. This applies only while energy remains.
            if (2 < mCount && (mTmpX == mRealX && mTmpY == mRealY)) die();
        }
    }

    @Override
    protected void myMove() {
        if (mPhase == 0) {
            angle = getRad(target);
            // Self-launches on frame 17 if fire() has not been called earlier.
            if (16 < mCount) fire();
        } else {
            if (mCount % 2 == 0) {
                scene.addEffect(new FadingTrail(mX, mY, angle));
            }
            if (target == null || target.getEnergy() == 0 || target.isThroughDamage() || target.isDamaging()) {
                target = scene.findNearestEnemy(this);
                if (target instanceof BladeBoss3) {
                    target = ((BladeBoss3) target).getHead(); // 頭を狙う
                }
            }
            if (target != null) {
                // Energy drains by one per frame while the target is in its damage state. Starting
                // from 50, that takes 50 such frames to reach zero.
                if (target.isDamaging()) mEnergy--;
                // Compares squared distances. With speed 5, a target within 25 squared units (5
                // px) is snapped onto rather than overshot.
                if (getDistance2(target) <= (mSpeed * mSpeed)) {
                    setXY(target.getRealX(), target.getRealY());
                } else {
                    angle = getRad(target);
                    setSpeedByRadian(angle, mSpeed);
                }
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        g.rotate(angle, mDrawX, mDrawY);
        g.drawImage(image, mDrawX, mDrawY);
    }
}
