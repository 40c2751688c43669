/*
 * Specializes Mine so that a damaging weak hit keeps the current velocity, and so that afterwards
 * the mine faces its boost direction. setTarget records that a target was set and picks the boost
 * side from the target's x. hitWeak sets the hit flag. That flag lets the first block contact
 * found by isAttackBlocks flip the boost side once, and makes setPose copy the boost side into the
 * facing. No flag in this class is ever cleared.
 */
package jp.ne.valrevex.android.game.sakura_blade.mine;

import boss.BladeBoss3;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Mine15 extends Mine {
    // ブーストフラグを反転したかどうか
    private boolean boostFlipped;
    // ロックオンしたかどうか
    private boolean hasTarget;
    private boolean hasHitWeak;

    @Override
    public void setTarget(BladeBoss3 target) {
        // A nonzero damage value is saved here so it survives whatever super.setTarget does to
        // mDamage.
        int savedDamage = mDamage;
        super.setTarget(target);
        // The value is restored only when it was nonzero. Damage that was 0 keeps whatever value
        // super.setTarget leaves.
        if (savedDamage != 0) {
            mDamage = savedDamage;
        }
        if (target != null) {
            hasTarget = true;
            // The boost side is set to right when the target's x is less than mX, for example a
            // target at 100 and a mine at 150. A null target leaves both fields unchanged.
            mIsLastBoostToRight = (target.getX() < mX);
        }
    }

    public Mine15(int imageIndex) {
        super(imageIndex);
    }

    /**
     * ダメージを受けた場合でも、このインスタンスの移動速度を維持する
     */
    @Override
    public void hitWeak(GameObject obj) {
        // The speeds are saved before the superclass handles the hit. They are put back only when
        // the hit leaves nonzero damage.
        double remainVelX = mSpeedX;
        double remainVelY = mSpeedY;
        super.hitWeak(obj);
        // A hit that leaves mDamage at 0 keeps the superclass's speed and pose changes and does
        // not set the hit flag.
        if (0 != mDamage) {
            mSpeedX = remainVelX;
            mSpeedY = remainVelY;
            hasHitWeak = true;
            mPoseCount = 1;
        }
    }

    @Override
    public int isAttackBlocks(final ObjectList bl) {
        int blockNumber = super.isAttackBlocks(bl);
        // The flip happens at most once, and only after a damaging weak hit. A block contact
        // before such a hit does not use up the flip.
        if (blockNumber != -1 && !boostFlipped && hasHitWeak) {
            mIsLastBoostToRight = !mIsLastBoostToRight;
            boostFlipped = true;
        }
        return blockNumber;
    }

    public boolean isTargetted() {
        return hasTarget;
    }

    @Override
    protected void setPose(int i) {
        // Copying the boost side before super.setPose lets that call draw the pose with the
        // updated facing.
        if (hasHitWeak) {
            mIsDirRight = mIsLastBoostToRight;
        }
        super.setPose(i);
    }
}
