/*
 * An enemy frog that waits, jumps toward no target, and lands, while always facing the player.
 * Phase 0 waits 50 ticks, phase 1 launches and rises, and phase 2 falls until it reaches ground
 * height or hits a block. Every second jump (the odd-numbered ones) fires one shot at the apex. A
 * hit from a LightBlade starts an extra burst of aimed shots, counted by mRandomShotCount, which
 * runs alongside the jump cycle.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.bullet.LightBlade;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class Kawazu extends Enemy {
    // このジャンプで弾を撃ったか
    private boolean mIsShot;
    // ジャンプした回数
    private int mJumpNum;
    // カエルが 飛び回りながら 弾を 打つカウント数
    private int mRandomShotCount;
    // 待機時の体座標配列
    private int[][] mWaitBodyXys;
    // ジャンプ時の体座標配列
    private int[][] mJumpBodyXys;
    
    public Kawazu(int x, int y) {
        this(x, y, 1.0);
    }
    
    /** コンストラクタ
     * @param x 左右位置
     * @param y 上下位置
     * @param subScale サイズ
     */
    public Kawazu(int x, int y, double subScale) {
        super(x, y, 5, 2, 1, subScale);
        mWaitBodyXys = new int[][] {{-12,-8,-6,-9,0,0,0,9,6,9,12},
            {20,9,-7,2,14,5,1,2,-7,9,20}};
        mJumpBodyXys = new int[][] {{-2,-6,-5,-4,0,0,0,4,5,6,3},
            {20,11,10,0,1,-10,-16,0,10,11,20}};
        setShotInfo(12, 1);
        mBulletSpeed = 6;
        copyBody(mWaitBodyXys);
    }

    @Override
    protected void mySetPhase(int phase) {
        if(phase == 0) {
            copyBody(mWaitBodyXys);
            setSpeedY(0);
        } else
        if(phase == 1) {
            copyBody(mJumpBodyXys);
            // Upward speed is a random value from nextInt(240, 300), divided by 10, so about 24 to
            // 30. mIsShot is cleared so this jump can fire once.
            setSpeedY(-SKM.getRandom().nextInt(240,300)/10.0);
            mIsShot = false;
            mJumpNum++;
        } else
        if(phase == 2) {
            copyBody(mJumpBodyXys);
        }
    }

    @Override
    protected void myMove() {
        super.myMove();
        if(mX < SKM.getManager().getMine().getX()) {
            mIsDirRight = true;
        } else {
            mIsDirRight = false;
        }
        if(0 < mRandomShotCount) {
            // The burst fires when (count - 1) % 8 == 0, that is at counts 1, 9, 17, …, 57: eight
            // shots. The count resets to 0 at 58.
            if((mRandomShotCount - 1) % 8 == 0) {
                // The bullet speed is raised to 20 only for the burst shots and then restored to
                // the normal 6. The aim has a random signed offset, in degrees, added to the angle
                // toward the player.
                double tmpBulletSpeed = mBulletSpeed;
                mBulletSpeed = 20;
                double rad = getRad(SKM.getManager().getMine()) + SKM.getRandom().nextSignInt(40) * (Math.PI / 180);
                shotByRadian(SKMUtil.toInt(getFaceX()), SKMUtil.toInt(getFaceY()), rad);
                SKM.getManager().playSound("fire");
                mBulletSpeed = tmpBulletSpeed;
            }
            mRandomShotCount++;
            if(mRandomShotCount == 10 * 5 + 8) {
                mRandomShotCount = 0;
            }
        }
        if(mPhase == 0){
            // While off screen, mCount is stepped back so the 50-tick wait only counts down while
            // the frog is visible.
            if(isOut()) {
                mCount--;
            } else
            if(50 < mCount) {
                setPhase(1);
            }
        } else
        if(mPhase == 1) {
            // speedY turning positive marks the jump's peak. The single shot happens there and the
            // phase becomes falling.
            if(0<mSpeedY) {
                if(((mJumpNum % 2) == 1) && (!mIsShot)) {
                    shot(SKMUtil.toInt(getFaceX()),
                        SKMUtil.toInt(getFaceY()));
                    SKM.getManager().playSound("fire");
                    mIsShot = true;
                }
                setPhase(2);
            }
            mSpeedY += 0.4;
        } else
        if(mPhase == 2) { // ジャンプ中
            mSpeedY += 0.4;
            // Landing is detected only when mY exactly equals -toInt(mSizeH / 2).
            if(mY == -SKMUtil.toInt(mSizeH / 2)) {
                setPhase(0);
            }
        }
    }

    @Override
    public int isAttackBlocks(
            SKMArray<Block> blocks) {
        int ret = super.isAttackBlocks(blocks);
        // Any block contact (ret other than -1) while jumping or falling puts the frog back into
        // the wait phase.
        if((mPhase != 0) && (ret != -1)) {
            setPhase(0);
        }
        return ret;
    }

    @Override
    public void damaged(int damage, GameCharacter enemy) {
        super.damaged(damage, enemy);
        if(enemy instanceof LightBlade) {
            // Restarting at 1 means a new LightBlade hit during a burst starts the eight shots
            // over.
            mRandomShotCount = 1;
        }
    }
}
