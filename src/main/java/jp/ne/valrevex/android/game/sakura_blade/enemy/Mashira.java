/*
 * Runs the Mashira boss, a jumping body built from 11-point poses. The constructor loads the
 * stand, jump, charge and four-frame throw poses. myMove then runs a frame-counted phase machine:
 * a demo rise from a hole (-1), a charge-up (-10), hopping (0), a spread shot while jumping (1), a
 * volley of aimed shots (2), a charged big bullet (3) and a flinch (4). isAttackBlocks detects
 * landings and records mLastLandingCount, which phases 0 and 1 use to time their next step.
 * damaged cuts phase 3 short into the flinch.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.bullet.BigBullet;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class Mashira extends Boss {

    //体の各パーツの座標
    /** 立っているときの体の座標 */
    private int[][] mStandBodyXys;
    /** ジャンプ中の体の座標 */
    private int[][] mJumpBodyXys;
    /** チャージ中の体の座標1 */
    private int[][] mChargeBody1Xys;
    /** チャージ中の体の座標2 */
    private int[][] mChargeBody2Xys;
    /** 弾を撃つときの体の座標 */
    private int[][][] mThroughBodyXys;

    /** ジャンプ中かどうか */
    private boolean mIsJumping;
    /** ジャンプ着地フレーム */
    private int mLastLandingCount;

    /** 巨大弾 */
    private BigBullet mBigBullet;

    /**
     * コンストラクタ
     * @param x
     * @param y
     * @param isBossFight
     */
    public Mashira(int x, int y, boolean isBossFight) {
        // Starts in the jump pose with mIsJumping true, so the first landing after the demo goes
        // through the landing branch of isAttackBlocks.
        super(x, y, 202, 18, 2, isBossFight);
        mStandBodyXys = new int[][]{
                {-5, -9, -10, -14, 0, 0, 0, 14, 10, 9, 5},
                {20, 9, 20, 6, 12, 0, -1, 6, 20, 9, 20}
        };
        mJumpBodyXys = new int[][]{
                {-2, -4, -9, -9, 0, 0, 0, 9, 9, 4, 2},
                {20, 9, 8, -4, 0, -12, -14, -4, 8, 9, 20}
        };
        mChargeBody1Xys = new int[][]{
                {-5, -11, -6, -11, 0, 0, 0, 11, 7, 11, 5},
                {20, 11, -8, -2, 17, 7, 6, -2, -8, 12, 20}
        };
        mChargeBody2Xys = new int[][]{
                {-5, -11, -6, -9, 0, 0, 0, 9, 7, 11, 5},
                {20, 11, -10, -2, 17, 7, 5, -2, -10, 12, 20}
        };
        mThroughBodyXys = new int[][][]{
                {
                        {-9, -11, -6, -12, 0, 4, 0, 11, 6, 10, 9},
                        {20, 7, -17, -7, 9, -5, -7, -7, -17, 7, 20}
                },
                {
                        {-12, -6, -17, -8, 3, 7, 3, 16, 23, 11, 14},
                        {20, 8, -11, -5, 9, -3, -7, -5, -16, 6, 20}
                },
                {
                        {-12, -13, -24, -12, -1, -4, -9, 2, 5, 11, 14},
                        {20, 8, 12, 4, 8, -5, -8, -17, -30, 6, 20}
                },
                {
                        {-12, -17, -24, -18, -9, -12, -18, -21, -32, 1, 14},
                        {20, 11, 19, 7, 9, -1, -3, -13, -19, 11, 20}
                }
        };
        // Shifts y by half the body height, so the given y is not used as the center.
        setY(y - mSizeH / 2);

        setScale(6);
        setShotInfo(20, 1);
        mBulletOption = 20;
        // Faces the player's character at spawn.
        mIsDirRight = x < SKM.getManager().getMine().getX();
        mDrawScale = (float) (6.3 * mScale);
        copyBody(mJumpBodyXys);
        setEvil(true);
        mIsJumping = true;
        mIsRelfectMapLimit = true;

        // Every hit box starts invisible; during the demo, setBoxPos reveals each one as it clears
        // the hole line.
        mWeakPoint.setAlpha(0);
        mRightHandBox.setAlpha(0);
        mLeftHandBox.setAlpha(0);
        mRightFootBox.setAlpha(0);
        mLeftFootBox.setAlpha(0);
    }

    @Override
    protected void mySetPhase(int phase) {
        // Entering phase 0 straight from the demo (-1) places the body at y -370 and resets the
        // jump state, so the hop loop can start with jump().
        if (phase == 0) {
            if (mPhase == -1) {
                setY(-370);
                setSpeedY(0);
                mIsJumping = false;
            }
        } else if (phase == 4) {
            // The flinch holds the first charge pose for its whole length.
            copyBody(mChargeBody1Xys);
        }
    }

    /**
     * ジャンプする
     */
    private final void jump() {
        SKMRandomTool random = SKM.getRandom();
        // Horizontal speed points toward the player with a random size from nextInt(8, 16).
        // Vertical speed is -14 minus nextInt(20)/10, a slightly random upward kick.
        setSpeedXY((SKM.getManager().getMine().getX() < mX ? -1 : 1) * random.nextInt(8, 16),
                -14 - (random.nextInt(20) / 10.0d));
        copyBody(mJumpBodyXys);
        mIsJumping = true;
    }

    @Override
    protected void myMove() {
        super.myMove();
        // Gravity of 0.3 per frame applies only in the combat phases (0 and up), not in the demo
        // or charge-up.
        if (0 <= mPhase) {
            mSpeedY += 0.30000000000000004;
        }
        if (mPhase == -1) {
            // In the demo, speedY falls by 0.1 each frame for the first 200 frames, then holds.
            // The roar plays at 70, and at 380 the charge-up begins.
            if (mCount < 200) {
                mSpeedY -= 0.1d;
            }
            if (mCount == 70) {
                playSound("animal");
            } else if (mCount == 380) {
                setPhase(-10);
            }
        } else if (mPhase == -10) {
            chargeEnergyOnDemo();
        } else if (mPhase == 0) {
            // Checked at frame 1 and 20 frames after each landing: hop while before frame 170,
            // otherwise start the spread shot. A hop is skipped if one is still in the air.
            if (mCount == 1 || mCount == mLastLandingCount + 20) {
                if (mCount < 170) {
                    if (!mIsJumping) {
                        jump();
                    }
                } else {
                    setPhase(1);
                }
            }
        } else if (mPhase == 1) {//ジャンプしながら拡散弾
            if (mCount == 1) {
                jump();
            }
            // The throw animation runs from frame 20 only while airborne. Landing in
            // isAttackBlocks swaps to the stand pose, which ends it.
            if (20 <= mCount && mIsJumping) {
                mIsDirRight = mX < SKM.getManager().getMine().getX();
                animateBody(mThroughBodyXys, mCount - 20, 4);
                if (mCount == 30) {
                    mBulletSpeed = 30;
                    mBulletType = 101;
                    int shotX = SKMUtil.toInt(getLeftHandX());
                    int shotY = SKMUtil.toInt(getLeftHandY());
                    double toMineRad = getRadToMine(shotX, shotY);
                    SKMRandomTool random = SKM.getRandom();
                    // Five bullets from the left hand, each aimed at the player and offset by a
                    // random nextSignInt(30) degrees.
                    for (int i = 0; i < 5; i++) {
                        double shotRad = toMineRad + random.nextSignInt(30) * Math.PI / 180;
                        shotByRadian(shotX, shotY, shotRad);
                    }
                    playSound("big_fire");
                }
            }
            if (mCount == mLastLandingCount + 20) {
                //ランダムにフェーズ変更
                int next = SKM.getRandom().nextInt(5);
                if (next == 0) {
                    setPhase(0);
                } else if (next == 1 || next == 2) {
                    setPhase(2);
                } else {
                    setPhase(3);
                }
            }
        } else if (mPhase == 2) {//連続で弾を撃つ
            final int waitF = 50;
            if (waitF <= mCount) {
                mIsDirRight = mX < SKM.getManager().getMine().getX();
                final int attackF = 26;//攻撃のフレーム周期
                final int attackNum = 7;//攻撃の回数
                // c is the frame within each 26-frame cycle. The shot fires at c == 10, so the 7
                // shots land at mCount 60, 86, … 216.
                int c = (mCount - waitF) % attackF;
                if (mCount - waitF < attackNum * attackF) {
                    animateBody(mThroughBodyXys, c, 4);
                    if (c == 10) {
                        mBulletSpeed = 30;
                        mBulletType = 101;
                        int shotX = SKMUtil.toInt(getLeftHandX());
                        int shotY = SKMUtil.toInt(getLeftHandY());
                        double shotRad = getRadToMine(shotX, shotY)
                                + SKM.getRandom().nextSignInt(10) * Math.PI / 180;
                        shotByRadian(shotX, shotY, shotRad);
                        playSound("big_fire");
                    }
                }
                // After the 7 cycles, one more idle cycle passes, so the phase returns to 0 at
                // mCount 258 (50 + 8 × 26).
                if (mCount - waitF == (attackNum + 1) * attackF) {
                    setPhase(0);
                }
            }
        } else if (mPhase == 3) {//巨大な弾を吹く
            final int waitF = 80;
            if (waitF <= mCount) {
                int c = mCount - waitF;
                if (c == 0) {
                    // Created at body-center height and registered through setBullet. mBigBullet
                    // keeps the reference so it can be charged, released or killed.
                    mBigBullet = (BigBullet) getBulletByType(mX, mY - mSizeH / 2, 0, 0, 105, this, 0);
                    setBullet(mBigBullet);
                    playSound("animal");
                }
                if (c == 60) {
                    mBigBullet.startCharge();//大きくしていく
                }
                if (c < 120) {
                    //チャージ中のアニメーション
                    if (c % 4 == 0) {
                        copyBody(mChargeBody1Xys);
                    } else if (c % 4 == 2) {
                        copyBody(mChargeBody2Xys);
                    }
                    if (110 <= c) {
                        mIsDirRight = mX < SKM.getManager().getMine().getX();
                        animateBody(mThroughBodyXys, c - 110, 4);
                    }
                } else if (c == 120) {//飛ばす
                    playSound("big_fire");
                    mBigBullet.go();
                    // Dropped once released, so later damage in this phase no longer kills the
                    // bullet.
                    mBigBullet = null;
                } else if (c == 180) {
                    setPhase(0);
                }
            }
        } else if (mPhase == 4) {//ひるみ
            int c = mCount % 8;
            if (c == 0) {
                mIsDirRight = SKM.getRandom().nextInt(2) == 0;
            }
            if (mCount == 100) {
                setPhase(0);
            }
        }
    }

    @Override
    public void damaged(int damage, GameCharacter enemy) {
        //巨大弾のチャージ中とひるみ中はダメージ2倍
        int mul = ((mPhase == 3) || (mPhase == 4 && mCount < 50)) ? 2 : 1;
        super.damaged(mul * damage, enemy);
        // Keeps the weak point's energy equal to the boss's after the hit.
        mWeakPoint.setEnergy(mEnergy);
        if (0 < mEnergy) {
            // A surviving hit during phase 3 kills any unreleased big bullet and forces the
            // flinch. After release, the flinch is still forced but there is no bullet to kill.
            if (mPhase == 3) {
                if (mBigBullet != null) {
                    mBigBullet.die();
                    mBigBullet = null;
                }
                setPhase(4);
            }
        }
    }

    @Override
    protected void setBoxPos() {
        super.setBoxPos();
        //デモ中は穴から出た部分だけ表示する
        if (mPhase == -1) {
            setAttackPointAlphaInDemo(mRightHandBox);
            setAttackPointAlphaInDemo(mLeftHandBox);
            setAttackPointAlphaInDemo(mRightFootBox);
            setAttackPointAlphaInDemo(mLeftFootBox);
            setAttackPointAlphaInDemo(mWeakPoint);
        }
    }

    /**
     * デモ時用にアルファをセットする
     * @param gc
     */
    private final void setAttackPointAlphaInDemo(GameCharacter gc) {
        // Shows the box once its top edge is at or below mHoleY. It only ever sets 255, and types
        // other than WeakPoint and FireAttackPoint are left alone.
        if (mHoleY <= gc.getY() - gc.getSizeH() / 2) {
            if (gc instanceof WeakPoint) {
                ((WeakPoint) gc).setAlpha(255);
            } else if (gc instanceof FireAttackPoint) {
                ((FireAttackPoint) gc).setAlpha(255);
            }
        }
    }

    @Override
    public int isAttackBlocks(SKMArray blocks) {
        // The speeds are saved first because the block check can zero them on contact.
        double tmpSpeedX = mSpeedX;
        double tmpSpeedY = mSpeedY;
        int ret = super.isAttackBlocks(blocks);
        if (0 < mEnergy && ret != -1) {
            //着地
            if (mIsJumping && 0 < tmpSpeedY && mSpeedY == 0) {
                if (!mIsSkippingDemo) {
                    SKM.getManager().setScreenShake(true, 1);
                }
                playSound("doon");
                setSpeedX(0);
                mIsJumping = false;
                mLastLandingCount = mCount;
                copyBody(mStandBodyXys);
            }
        }
        //空中でspeedXが0にされた場合は元に戻す
        if (mSpeedX == 0 && mSpeedY != 0) {
            mSpeedX = tmpSpeedX;
        }
        return ret;
    }

    @Override
    protected void paintManBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale) {
        if (mPhase == -1) {
            if (70 <= mCount) {
                final int SIZE = 360;
                paintEvilHole(g, SIZE);
                // The body is drawn from frame 200. From then until frame 349 it is clipped to a
                // 400×600 box starting at the hole line, so only the part past the hole shows.
                boolean shouldClip = 200 <= mCount && mCount < 200 + 150;
                if (shouldClip) {
                    g.clipRect(mHoleX - 200, mHoleY, 400, 600);//穴より前は描かない
                }
                if (200 <= mCount) {
                    setBodyColor(g);
                    super.paintManBody(g, bodyXs, bodyYs, scale);
                }
                if (shouldClip) {
                    g.clearClip();
                }
            }
        } else {
            super.paintManBody(g, bodyXs, bodyYs, scale);
        }
    }

    @Override
    protected void paintFace(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale) {
        g.saveTransform();
        //顔を傾ける
        g.rotate((mIsDirRight ? -1 : 1) * Math.PI / 6, bodyXs[6], bodyYs[6]);
        super.paintFace(g, bodyXs, bodyYs, scale);
        g.restoreTransform();
    }
}
