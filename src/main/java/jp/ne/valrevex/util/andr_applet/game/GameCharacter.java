/*
 * Holds the shared state and per-frame rules for a game object: position, energy, speed, collision
 * boxes, damage state and the dying effect. An outside loop calls move() once per frame, then
 * paint(). move() either advances the dying sequence or runs the myMove() hook, slows the
 * knock-back speed, resolves blocks, clamps or reflects at the view edges, removes the object once
 * it leaves the view, and ticks the damage counter. attackEach() and damaged() change energy and
 * knock-back between two objects. Subclasses change behaviour through the empty hooks such as
 * myMove, deadAction, deadMove, myPaint and getRealDamage.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.ViewCamera;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.SKMYellowFilter;

/**
 * GameCharacter<br>
 * ゲームキャラクタの基本クラス
 */
public class GameCharacter {
    
    /** 地雷マスク*/
    public static final int MASK_TYPE_MINE = 4096;
    /** アイテムマスク*/
    public static final int MASK_TYPE_ITEM = 8192;
    /** ブロックマスク*/
    public static final int MASK_TYPE_BLOCK = 16384;
    /** 弾マスク*/
    public static final int MASK_TYPE_BULLET = 32768;
    
    /**
     * ガード型の数
     **/
    public static final int GUARD_NUM = 1;
    
    /**
     * イメージを解放する
     */
    @Override
    public void finalize(){
        
        // Releases each non-null image in every animation row. kill() calls this directly, so the
        // images are gone as soon as the object is force-killed, not only when the object is
        // collected.
        if(mImages != null){
            for(int i = 0; i < mImages.length; i++){
                for(int j = 0; j < mImages[i].length; j++){
                    if(mImages[i][j] != null) mImages[i][j].release();
                }
            }
        }
        // Every element of the damage image array is released, walking from the last index down to
        // zero.
        if(mDamageImages != null){
            for(int i = mDamageImages.length - 1; i >= 0; i--){
                mDamageImages[i].release();
            }
        }
    }

    /**
     * タイプ(マスクとの論理和)
     */
    protected int mType;

    //	座標
    /**
     * X
     */
    protected int mX;
    /** Y*/
    protected int mY;
    /**
     * 実座標X
     */
    protected double mRealX;
    /** 移動前の座標X*/
    protected double mTmpX;
    /** 実座標Y*/
    protected double mRealY;
    /** 移動前の座標Y*/
    protected double mTmpY;

    //	体力
    /**
     * 最大エネルギー
     */
    protected int mMaxEnergy;
    /**
     * エネルギー
     */
    protected int mEnergy;
    /**
     * ダメージ
     */
    protected int mDamage;

    /**
     * パワーレート
     */
    protected double mPowerRate;
    /**
     * ガードレート
     * ガード種別ごとの倍率
     */
    protected double[] mGuardRate;

    //	移動
    /**
     * スピードX
     */
    protected double mSpeedX;
    
    /**
     * スピードY
     */
    protected double mSpeedY;
    
    //	外力によるスピード（ダメージ等）
    /**
     * 外力によるスピード X
     */
    protected double mAddSpeedX;
    
    /**
     * 外力によるスピード Y
     */
    protected double mAddSpeedY;
    
    /**
     * スピード
     */
    protected double mSpeed;
    /**
     * 外力によるスピード減速
     */
    protected double mBrake;
    /**
     * 外力によるスピード減速レート<br>
     * 基本は1.0
     */
    protected double mBrakeRate;

    //	状態系
    /**
     * ダメージカウント
     * ゼロ以外はダメージ中
     */
    protected int mDamageCount;
    /**
     * 最大ダメージカウント Defaultは20
     */
    protected int mMaxDamageCount;
    /**
     * 今回の移動でダメージによるスピードを加えたかどうか
     */
    protected boolean mIsDamageAndAddedSpeed;
    /**
     * キャラクタカウント
     */
    protected int mCount;
    /**
     * 消えるまでのカウント
     */
    protected int mDeadCount;
    /**
     * ダメージなし
     */
    protected boolean mIsNoDamage;
    /**
     * 相手のダメージ中でもダメージを与える
     */
    protected boolean mIsAvoidDamageCount;
    /**
     * 連続ダメージ(10カウントに１回)
     */
    protected boolean mIsContDamage;
    /**
     * ダメージを受けない
     */
    protected boolean mIsThroughDamage;
    /**
     * ホーミングなし
     */
    protected boolean mIsThroughHoming;
    /**
     * 攻撃なし
     */
    protected boolean mIsThroughAttack;
    /**
     * ブロックとの当たりなし
     */
    protected boolean mIsThroughBlock;
    /**
     * エネルギーメーターを描くかどうか
     */
    protected boolean mIsPaintEnergyMeter;
    /** 画面外消滅なし*/
    protected boolean mIsNotDieOut;
    /** 画面外に動けない*/
    protected boolean mIsNotGoOut;
    /** 画面外から反射 mIsNotGoOutがtrueの場合のみ有効*/
    protected boolean mIsOutReflect;
    /** 画面端の壁で反射*/
    protected boolean mIsReflectOutWall;
    protected boolean mIsNoRemain;
    /**
     * 死亡処理中かどうか
     */
    protected boolean mIsDeading;

    //	当たり判定用
    /**
     * 当たり判定最大横
     */
    protected int mMaxW;
    /**
     * 当たり判定最大縦
     */
    protected int mMaxH;
    /**
     * 大きさ　横
     * (ブロックとの当たり判定や画面外判定に使う)
     */
    protected int mSizeW;
    /**
     * 大きさ　縦
     * (ブロックとの当たり判定や画面外判定に使う)
     */
    protected int mSizeH;

    //	画像系
    /**
     * アニメーション用イメージ配列
     */
    protected SKMImage[][] mImages;
    /**
     * 表示座標(X)
     */
    protected int mDrawX;
    /**
     * 表示座標(Y)
     */
    protected int mDrawY;

    //	バースト(エフェクト)
    /**
     * バーストタイプ(死ぬときのエフェクトのタイプ)
     */
    protected int mBurstType;
    /**
     * バースト用の座標
     */	
    protected int[][] mBurstPoints;
    /**
     * バーストサウンド
     */
    protected String mBurstSound = "burst";
    /**
     * ダメージサウンド
     */	
    protected String mDamageSound = "hit";

    /**
     * バースト描画を開始したかどうか
     */
    protected boolean mIsBurstDrawStarted;

    //	ダメージ
    /**
     * ダメージイメージ
     */
    protected SKMImage[] mDamageImages;
    /**
     * ダメージイメージの半径
     */
    protected int mDamageR;
    /** ダメージイメージの表示ずれ X, Y */
    protected int mDamageDx, mDamageDy;
    /** ダメージイメージ番号 */
    protected int mDamageIdx;

    /**
     * GameCharacter設定
     *
     * @param x X座標
     * @param y Y座標
     * @param type タイプ
     */
    public GameCharacter(double x, double y, int type) {
        // mType is a base type number that may be ORed with one of the MASK_TYPE_* bits; the is*()
        // and get*Type() methods below test and strip those bits.
        mType = type;

        mRealX = mTmpX = x;
        mRealY = mTmpY = y;
        // Both the real (double) and integer coordinates start equal, so collision and draw code
        // agree from the first frame.
        mX = SKMUtil.toInt(mRealX);
        mY = SKMUtil.toInt(mRealY);

        //最低1はないと死ぬから
        mMaxEnergy = 1;
        mEnergy = 1;

        // Defaults: contact damage 1, brake 0.5 per frame at rate 1.0, a damage flash lasting 20
        // counts and a dying sequence of 100 counts before isDead() turns true.
        mDamage = 1;
        mSpeed = 1.0;
        mBrake = 0.5;
        mBrakeRate = 1.0;
        mMaxDamageCount = 20;
        mDeadCount = 100;

        setPowerRate(1.0); 

        // Every guard type starts at a neutral rate of 1.0; GUARD_NUM is 1, so the array has one
        // slot.
        mGuardRate = new double[GUARD_NUM];
        for(int i = GUARD_NUM - 1; i >= 0; i--) mGuardRate[i] = 1.0;
    }

    /**
     * 設定時のリセット
     */
    public void reset() {
        // Only clears the burst flag; energy, counts and position are left as they are, unlike
        // alive().
        mIsBurstDrawStarted = false;
    }

    /**
     * GameCharacter動き まずmyMoveを呼び出す
     *
     * @param blocks ブロック
     */
    public void move(SKMArray<Block> blocks) {
        // Cleared at the start of each frame so that damaged() adds knock-back speed at most once
        // per move(), even if several hits land in the same frame.
        mIsDamageAndAddedSpeed = false;
        //死んだとき
        if (mEnergy <= 0) {
            // Death has two phases. On the first frame with no energy, the else branch moves once
            // more, calls deadAction() and sets mIsDeading. On later frames deadMove() runs and
            // mCount rises until isDead() sees mCount reach mDeadCount.
            if (mIsDeading) {
                deadMove();
                if (mCount == 0) {
                    // mCount is 0 only on the first dying frame (set by the branch below or by
                    // die()), so the burst sound plays once.
                    SKM.getManager().playSound(mBurstSound);
                }
                mCount++;
            } else {
                // Resets the counter so the burst animation and isDead() count from zero.
                mCount = 0;

                mRealX += mSpeedX;
                mRealY += mSpeedY;
                mX = SKMUtil.toInt(mRealX);
                mY = SKMUtil.toInt(mRealY);

                deadAction();
                mIsDeading = true;
            }
        } else {
            // The position before this frame's movement is kept in mTmpX/mTmpY before myMove() can
            // change speed or position.
            mTmpX = mRealX;
            mTmpY = mRealY;
            myMove();

            // The screen size and camera are read once per frame. With no camera, the view is
            // taken as 0..width by 0..height; with a camera, the view is centred on the camera
            // position.
            final ViewCamera viewCamera = SKM.getManager().getViewCamera();
            final int dw = SKM.getManager().getDrawWidth();
            final int dh = SKM.getManager().getDrawHeight();
            //外力によるスピードを減速する
            if (mAddSpeedX != 0.0) {
                // The knock-back speed decays toward zero by mBrake*mBrakeRate per frame and never
                // crosses zero. Example: 1.2 with brake 0.5 and rate 1.0 becomes 0.7, then 0.2,
                // then 0.0 (-0.3 clamped).
                if (0.0 < mAddSpeedX) {
                    mAddSpeedX -= mBrake * mBrakeRate;
                    if (mAddSpeedX < 0.0) {
                        mAddSpeedX = 0.0;
                    }
                } else {
                    mAddSpeedX += mBrake * mBrakeRate;
                    if (0.0 < mAddSpeedX) {
                        mAddSpeedX = 0.0;
                    }
                }
                //画面外に出られない場合、外力で画面外に出るなら外力スピードを0にする
                int minX, maxX;
                // Objects that may not leave the view lose their knock-back speed if it would
                // carry them past the view inset by Block.getMinSize(). The test uses the integer
                // position plus one frame of knock-back.
                if (mIsNotGoOut) {
                    if (viewCamera == null) {
                        minX = Block.getMinSize();
                        maxX = dw - Block.getMinSize();
                    } else {
                        final int cx = (int) viewCamera.getX();
                        minX = cx - dw / 2 + Block.getMinSize();
                        maxX = dw / 2 + cx - Block.getMinSize();
                    }
                    if (mX + mAddSpeedX < minX || maxX < mX + mAddSpeedX) {
                        mAddSpeedX = 0.0;
                    }
                }
            }

            // Same decay for the vertical knock-back speed.
            if (mAddSpeedY != 0.0) {
                if (0.0 < mAddSpeedY) {
                    mAddSpeedY -= mBrake * mBrakeRate;
                    if (mAddSpeedY < 0.0) {
                        mAddSpeedY = 0.0;
                    }
                } else if (mAddSpeedY < 0.0) {
                    mAddSpeedY += mBrake * mBrakeRate;
                    if (0.0 < mAddSpeedY) {
                        mAddSpeedY = 0.0;
                    }
                }
                //画面外に出られない場合、外力で画面外に出るなら外力スピードを0にする
                int minY, maxY;
                // Same inset view test for the vertical knock-back.
                if (mIsNotGoOut) {
                    if (viewCamera == null) {
                        minY = Block.getMinSize();
                        maxY = dh - Block.getMinSize();
                    } else {
                        final int cy = (int) viewCamera.getY();
                        minY = cy - dh / 2 + Block.getMinSize();
                        maxY = dh / 2 + cy - Block.getMinSize();
                    }
                    if (mY + mAddSpeedY < minY || maxY < mY + mAddSpeedY) {
                        mAddSpeedY = 0.0;
                    }
                }
            }
            // Blocks are checked against the predicted position before the position is updated. On
            // a hit, the correction sets the coordinate with setX/setY and zeroes the speeds on
            // that axis, so the addition below leaves the object resting against the block.
            isAttackBlocks(blocks);

            //座標の更新
            mRealX += mSpeedX + mAddSpeedX;
            mRealY += mSpeedY + mAddSpeedY;

            // The two clamp passes below reuse these bounds variables.
            int minX, maxX, minY, maxY;
            // The object is kept fully inside the view by clamping its centre half its size from
            // each edge. Example: no camera, width 480, mSizeW 40 gives an X range of 20..460.
            // Hitting an edge also zeroes the knock-back on that axis.
            if (mIsNotGoOut) {
                if (viewCamera == null) {
                    minX = mSizeW / 2;
                    maxX = dw - mSizeW / 2;
                    minY = mSizeH / 2;
                    maxY = dh - mSizeH / 2;
                } else {
                    final int cx = (int) viewCamera.getX();
                    final int cy = (int) viewCamera.getY();
                    minX = cx - dw / 2 + mSizeW / 2;
                    maxX = dw / 2 + cx - mSizeW / 2;
                    minY = cy - dh / 2 + mSizeH / 2;
                    maxY = dh / 2 + cy - mSizeH / 2;
                }
                if (mRealX < (double) minX) {
                    mRealX = minX;
                    mAddSpeedX = 0;
                    // With mIsOutReflect set, the normal speed is flipped at the edge. The
                    // knock-back speed is always zeroed instead of reflected.
                    if (mIsOutReflect) {
                        mSpeedX *= -1;
                    }
                } else if (maxX < mRealX) {
                    mRealX = maxX;
                    mAddSpeedX = 0;
                    if (mIsOutReflect) {
                        mSpeedX *= -1;
                    }
                }
                if (mRealY < minY) {
                    mRealY = minY;
                    mAddSpeedY = 0;
                    if (mIsOutReflect) {
                        mSpeedY *= -1;
                    }
                } else if (maxY < mRealY) {
                    mRealY = maxY;
                    mAddSpeedY = 0;
                    if (mIsOutReflect) {
                        mSpeedY *= -1;
                    }
                }
            }
            // The wall bounce uses 11/20 of the size plus the minimum block size as its inset.
            // Example: mSizeW 40 gives 22, so with no camera, width 480 and a minimum block size
            // of 16, X bounces at 38 and 442.
            if (mIsReflectOutWall) {
                final int sizeW = mSizeW * 11 / 20;
                final int sizeH = mSizeH * 11 / 20;
                if (viewCamera == null) {
                    minX = sizeW + Block.getMinSize();
                    maxX = dw - sizeW - Block.getMinSize();
                    minY = sizeH + Block.getMinSize();
                    maxY = dh - sizeH - Block.getMinSize();
                } else {
                    final int cx = (int) viewCamera.getX();
                    final int cy = (int) viewCamera.getY();
                    minX = cx - dw / 2 + sizeW + Block.getMinSize();
                    maxX = dw / 2 + cx - sizeW - Block.getMinSize();
                    minY = cy - dh / 2 + sizeH + Block.getMinSize();
                    maxY = dh / 2 + cy - sizeH - Block.getMinSize();
                }
                // These tests read mX/mY, which still hold the integer position from before this
                // frame's move (or from a block correction), not the freshly updated
                // mRealX/mRealY.
                if (mX < minX) {
                    mRealX = minX;
                    mSpeedX *= -1;
                } else if (maxX < mX) {
                    mRealX = maxX;
                    mSpeedX *= -1;
                }
                if (mY < minY) {
                    mRealY = minY;
                    mSpeedY *= -1;
                } else if (maxY < mY) {
                    mRealY = maxY;
                    mSpeedY *= -1;
                }
            }
            // The integer position is taken by rounding half up (2.5 to 3, -2.5 to -2), unlike
            // setX/setXY, which truncate toward zero.
            mX = SKMUtil.toInt(_round(mRealX));
            mY = SKMUtil.toInt(_round(mRealY));

            // Objects allowed to die off-screen are killed at once once isOut() is true; kill()
            // makes isDead() true immediately, so no burst is shown.
            if (!mIsNotDieOut) {
                if (isOut()) {
                    kill();
                } else {
                    if (mEnergy > 0) {
                        mCount++;
                        // If mCount wraps past Integer.MAX_VALUE into negatives, it restarts at 0,
                        // so the modulo-based timing elsewhere stays non-negative.
                        if (mCount < 0) {
                            mCount = 0;
                        }
                    }
                    // The damage timer advances only while the object stays alive and on screen.
                    damageCount();
                }
            } else {
                if (mEnergy > 0) {
                    mCount++;
                    if (mCount < 0) {
                        mCount = 0;
                    }
                }
                damageCount();
            }
        }
    }
    
    /** 四捨五入 round*/
    protected final double _round(final double d){
        // Adds 0.5 and floors, so values at .5 round up. The result comes back as a double that
        // holds a whole number.
        return (long)_floor(d + 0.5);
    }

    /** floor　マイナス側の丸め*/
    protected final double _floor(final double d){
        // Truncation alone rounds negatives toward zero, so non-integral negatives subtract one
        // first. Example: -2.5 gives (int)(-3.5) = -3, while -2.0 (remainder 0) stays -2. Values
        // at or above zero are just truncated.
        return (d >= 0.0) ? (int)d : ((d * 10.0) % 10.0 == 0)? (int)d : (int)(d-1.0);
    }

    /**
     * GameCharacter単純な動き（ダメージカウントなど無し）
     */
    public void moveSimple() {
        // Moves by normal plus knock-back speed only: no brake, no block check, no clamping, no
        // counters. The integer position comes from toInt rather than _round.
        mTmpX = mRealX;
        mTmpY = mRealY;
        //座標の更新
        mRealX += mSpeedX + mAddSpeedX;
        mRealY += mSpeedY + mAddSpeedY;
        mX = SKMUtil.toInt(mRealX);
        mY = SKMUtil.toInt(mRealY);
    }

    /**
     * 死ぬとき一回だけ行う
     * mRealX,mRealY,mEnergyなどを変えることもできます
     */
    protected void deadAction() {
    }

    /**
     * 死んだ後の動き
     * mRealX,mRealYなどを変えることもできます
     */
    protected void deadMove() { 
    }

    /**
     * move()のとき毎回行う個別の動き<br>
     * mRealX,mRealYなどを変えることもできます 
     */
    protected void myMove() {
    }

    /**
     * ダメージ時のカウント<br>
     */
    protected void damageCount() {
        // damaged() sets the counter to 1, and each call here raises it; when it reaches
        // mMaxDamageCount it drops back to 0. With the default 20, damage lasts 19 frames (counts
        // 2..20).
        if (mDamageCount > 0) {
            updateDamagePaint();
            if (mMaxDamageCount <= (++mDamageCount)) {
                mDamageCount = 0;
            }
        }
    }
    
    /** ダメージ時のイメージ更新 */
    protected void updateDamagePaint(){
        // A new damage image and offset are chosen only when (mCount - 1) is a multiple of 3
        // (mCount 1, 4, 7, ...), so the shake changes every third frame. The offsets come from
        // nextSignInt with bound mDamageR/2.
        if(mDamageImages != null && (mCount - 1) % 3 == 0){
            mDamageIdx = SKM.getRandom().nextInt(mDamageImages.length);
            mDamageDx = SKM.getRandom().nextSignInt(mDamageR/2);
            mDamageDy = SKM.getRandom().nextSignInt(mDamageR/2);
        }
    }

    /**
     * ボスかどうかを返す
     */
    public boolean isBoss() {
        // Base objects are never bosses; subclasses override this.
        return false;
    }

    /**
     * エネルギーメーターを描くかどうか
     * @return  mIsPaintEnergyMeterを返す
     */
    public boolean isPaintEnergyMeter() {
        return mIsPaintEnergyMeter;
    }

    /**
     * @return -1または当たったブロックのインデックス
     */
    public int isAttackBlocks(final SKMArray<Block> blocks) {
        // Returns the index of a block that overlaps the predicted next position; because the loop
        // runs from the end, this is the lowest such index. Returns -1 when block checks are off,
        // the list is null or nothing is hit.
        if (!mIsThroughBlock && blocks != null) {
            final int xx = SKMUtil.toInt(_round(mRealX + mSpeedX + mAddSpeedX));
            final int yy = SKMUtil.toInt(_round(mRealY + mSpeedY + mAddSpeedY));
            // The position before any correction is kept so that oversized jumps can be undone
            // after the loop.
            final int tmpX = mX, tmpY = mY;

            int i = -1;
            for (int i1 = blocks.size() - 1; i1 >= 0; i1--) {
                final Block block = blocks.get(i1);
                // Null and dead blocks are skipped. Overlap uses half of the summed sizes on each
                // axis, with integer division.
                if (block != null && !block.isDead()) {
                    final int bx = block.getX(), by = block.getY();
                    final int bw = block.getSizeW(), bh = block.getSizeH();
                    //移動後に当たるか
                    if (Math.abs(xx - bx) < (mSizeW + bw) / 2
                            && Math.abs(yy - by) < (mSizeH + bh) / 2) {
                        // Both sides are told about the hit, this object first.
                        hitBlock(block);
                        block.hit(this);
                        i = i1;
                        //横移動の補正
                        if (Math.abs(xx - bx) < (mSizeW + bw) / 2
                                && Math.abs(mY - by) < (mSizeH + bh) / 2) {
                            // If moving only horizontally already collides, the object is pushed
                            // out sideways. Example: bx 100, bw 40, mSizeW 20, xx 85 gives
                            // setX(100 - 20 - 10) = 70. The horizontal speeds are zeroed.
                            if (bx < xx) {
                                setX(bx + bw / 2 + mSizeW / 2);
                            } else {
                                setX(bx - bw / 2 - mSizeW / 2);
                            }
                            mAddSpeedX = 0;
                            mSpeedX = 0;
                        } 
                        //縦移動の補正
                        else if (Math.abs(mX - bx) < (mSizeW + bw) / 2
                                && Math.abs(yy - by) < (mSizeH + bh) / 2) {
                            // Otherwise, if moving only vertically collides, the object is pushed
                            // above or below the block and the vertical speeds are zeroed. A
                            // diagonal-only overlap triggers the hit callbacks but no correction.
                            if (by < yy) {
                                setY(by + bh / 2 + mSizeH / 2);
                            } else { 
                                setY(by - bh / 2 - mSizeH / 2);
                            }
                            mAddSpeedY = 0;
                            mSpeedY = 0;
                        }
                    }
                }
            }

            //補正で大きく動いた場合は元に戻す
            if (100 < Math.abs(tmpX - mX)) {
                // A correction of more than 100 pixels on an axis is undone by restoring the
                // starting coordinate on that axis; the zeroed speeds stay zeroed.
                setX(tmpX);
            }
            if (100 < Math.abs(tmpY - mY)) {
                setY(tmpY);
            }
            return i;
        } else {
            return -1;
        }
    }

    /**
     * ブロックに当たったときに呼ばれる
     */
    public void hitBlock(GameCharacter bgc) {
    }


    /**
     * 地雷かどうかを返す
     */
    public boolean isMine() {
        // Each mask is a single bit, so a type can carry the flag on top of its base number.
        // Example: base 3 with the mine bit is 4099; isMine() is true and getMineType() gives 3.
        return (mType & MASK_TYPE_MINE) != 0;
    }

    /**
     * アイテムかどうかを返す
     */
    public boolean isItem() {
        return (mType & MASK_TYPE_ITEM) != 0;
    }

    /**
     * ブロックかどうかを返す
     */
    public boolean isBlock() {
        return (mType & MASK_TYPE_BLOCK) != 0;
    }

    /**
     * 弾かどうかを返す
     */
    public boolean isBullet() {
        return (mType & MASK_TYPE_BULLET) != 0;
    }

    /**
     * 地雷マスクを外したタイプを返す
     */
    public int getMineType() {
        // Clears only the named bit; any other mask bit that is set stays in the result.
        return (mType & ~MASK_TYPE_MINE);
    }

    /**
     * アイテムマスクを外したタイプを返す
     */
    public int getItemType() {
        return (mType & ~MASK_TYPE_ITEM);
    }

    /**
     * ブロックマスクを外したタイプを返す
     */
    public int getBlockType() {
        return (mType & ~MASK_TYPE_BLOCK);
    }

    /**
     * 弾マスクを外したタイプを返す
     */
    public int getBulletType() {
        return (mType & ~MASK_TYPE_BULLET);
    }

    /**
     * 自分と相手で互いに攻撃する<br>
     * パワーレートは掛けない
     */
    public void attackEach(GameCharacter gpc) {
        //アイテムは地雷以外に触れても何もしない
        if(isItem() && !gpc.isMine()) return;
        //自分がやられる
        if(gpc.mDamage > 0 && !mIsThroughDamage){
            // Handles both directions of one contact. Items react only to mines. mIsNoDamage only
            // triggers a sound. Otherwise damage lands unless this object is still flashing; the
            // attacker's avoid flag overrides that, as does its continuous flag when the counter
            // is a multiple of 10 (count 10 with the default length of 20).
            if(mIsNoDamage){
                playNoDamageSound(gpc);
            }else if(!isDamaging() || gpc.mIsAvoidDamageCount ||
                    gpc.mIsContDamage && mDamageCount % 10 == 0){
                playDamageSound(gpc);
                damaged(gpc.mDamage, gpc);
            }
        }
        //相手がやられる
        if(mDamage > 0 && !gpc.mIsThroughDamage && !gpc.mIsNoDamage){
            // The reverse direction uses this object's flags. Targets with mIsNoDamage or
            // mIsThroughDamage are skipped entirely.
            if(!gpc.isDamaging() || mIsAvoidDamageCount ||
                    mIsContDamage && gpc.mDamageCount % 10 == 0){
                playEnemyDamageSound(gpc);
                gpc.damaged(mDamage, this);
            }
        }
    }

    /** 自分のダメージサウンドを鳴らす */
    protected void playDamageSound(final GameCharacter gpc){
        // Items and blocks play no hit sound of their own.
        if(!isItem() && !isBlock()){
            SKM.getManager().playSound(mDamageSound);
        }
    }
    /** ダメージなしのサウンドを鳴らす */
    protected void playNoDamageSound(final GameCharacter gpc){
        // Even an undamageable object plays its hit sound when it touches a mine.
        if(gpc.isMine()) playDamageSound(gpc);
    }
    /** 相手のダメージサウンドを鳴らす */
    protected void playEnemyDamageSound(final GameCharacter gpc){
        // The target's own sound plays only when the target is a mine and this object is not an
        // item.
        if(!isItem() && gpc.isMine()){
            SKM.getManager().playSound(gpc.mDamageSound);
        }
    }

    /**
     * ダメージを与えられた時
     * @param damage 敵の攻撃パワー
     */
    public void damaged(final int damage, final GameCharacter gpc){
        // getRealDamage lets subclasses scale the raw damage; energy is floored at 0, and the next
        // move() starts the dying sequence.
        final int realDamage = getRealDamage(damage, gpc);
        mEnergy -= realDamage;
        if(mEnergy < 0) mEnergy = 0;
        //ダメージ中にする
        mDamageCount = 1;
        //ダメージ時のスピード付加・実際のスピードは派生で実装
        if(!mIsDamageAndAddedSpeed){
            // The knock-back comes from the attacker's getDamageSpeedX/Y, which return 0 in this
            // base class. The flag limits it to one addition per frame.
            addAddSpeed(gpc.getDamageSpeedX(this),gpc.getDamageSpeedY(this));
            mIsDamageAndAddedSpeed = true;
        }
    }
    
    /** 相手のダメージから実際のダメージを求める */
    protected int getRealDamage(final int damage, final GameCharacter gpc){
        // Base behaviour applies the attacker's damage unchanged; mPowerRate and mGuardRate are
        // not used here.
        return damage;
    }

    /**
     * 画面外に出たかどうか。
     * @return 画面外に出たかどうか
     */
    public boolean isOut(){
        // The object counts as out only when its centre is a full size beyond the view edge, so it
        // is fully gone before removal. Example: width 480 and mSizeW 40 give an X range of
        // -40..520 with no camera.
        final ViewCamera viewCamera = SKM.getManager().getViewCamera();
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        int minX, maxX, minY, maxY;
        if(viewCamera == null){
            minX = -mSizeW;
            maxX = dw + mSizeW;
            minY = -mSizeH;
            maxY = dh + mSizeH;
        }else{
            final int cx = (int)viewCamera.getX();
            final int cy = (int)viewCamera.getY();
            minX = cx - dw / 2 - mSizeW;
            maxX = dw / 2 + cx + mSizeW; 
            minY = cy - dh / 2 - mSizeH;
            maxY = dh / 2 + cy + mSizeH;
        }
        return  (mX < minX || maxX < mX ||
                mY < minY || maxY < mY);
    }

    /**
     * 相手のキャラクタと当たっているか
     * @return 当たっているか
     */
    public boolean isAttacked(GameCharacter gc){
        // Two objects touch only when both have energy, this object has a non-zero hit box and
        // neither ignores attacks. Overlap uses integer centres and half the summed hit-box sizes.
        // Example: widths 20 and 30 mean the centres must be under 25 apart.
        return (mEnergy > 0 && gc.mEnergy > 0) && (mMaxW != 0 && mMaxH != 0) &&
        (!(mIsThroughAttack || gc.mIsThroughAttack)) &&
        (java.lang.Math.abs(mX - gc.mX) < (mMaxW + gc.mMaxW) / 2 &&
                java.lang.Math.abs(mY - gc.mY) < (mMaxH + gc.mMaxH) / 2);
    }

    /**
     * 点とキャラクターが当たっているかどうかの判定
     * @param x 位置X
     * @param y 位置Y
     * @return 当たっているかどうか
     */
    public boolean isHit(double x, double y) {
        // The point test uses the real coordinates and includes the box edges; odd hit-box sizes
        // lose half a pixel per side through integer division.
        return ((mRealX - mMaxW / 2 <= x && x <= mRealX + mMaxW / 2) &&
                (mRealY - mMaxH / 2 <= y && y <= mRealY + mMaxH / 2));
    }

    /**
     * エネルギーをゼロにして死亡させる
     */
    public void die() {
        // deadAction() runs only if the object was not already dying, so repeated calls do not
        // repeat it. Resetting mCount restarts the burst count and its sound.
        mEnergy = 0;
        if (!mIsDeading) {
            deadAction();
        }
        mIsDeading = true;
        mCount = 0;
    }

    /**
     * 強制的に死亡
     */
    public void kill() {
        // Setting mCount to mDeadCount after die() makes isDead() true at once, skipping the
        // burst; the images are then released.
        die();
        mCount = mDeadCount;
        finalize();
    }

    /**
     * 生き返らせる
     */
    public void alive() {
        // Restores full energy and clears the dying and damage state so the object can move and
        // draw again from a fresh count.
        mEnergy = mMaxEnergy;
        mIsDeading = false;
        mCount = 0;
        mDamageCount = 0;

        mIsBurstDrawStarted = false;
    }

    //paint

    /**
     * GameCharacter描画
     */
    public void paint(SKMGraphics g) {
        // Nothing is drawn once the object is dead or out of the view. The transform is saved and
        // restored so translations made by the burst or subclass drawing do not leak to later
        // objects.
        if (!isDead() && !isOut()) {
            updateDrawPosition();
            g.saveTransform();
            if (mIsDeading) {
                //死んだとき
                burst(g);
            } else {
                // This check repeats the outer isOut() test, so myPaint is reached only when the
                // object is on screen.
                if (!isOut()) {
                    myPaint(g);
                }
            }

            g.restoreTransform();
        }
    }
    
    /** 表示座標を設定 */
    protected void updateDrawPosition() {
        // By default the draw position equals the integer position; subclasses may offset it.
        mDrawX = mX;
        mDrawY = mY;
    }

    /**
     * 個別の描画
     */
    protected void myPaint(SKMGraphics g) {
    }


    /**
     * 当たり範囲をペイントする<br>
     */
    protected void paintSize(SKMGraphics g) {
        // Debug outline of the block-collision size, inset one pixel so it sits inside the box.
        g.setColor(SKMColor.BLUE);
        g.drawRect(mDrawX-mSizeW/2 + 1, mDrawY-mSizeH/2 + 1, mSizeW - 2, mSizeH - 2);
    }

    /**
     * 最大範囲をペイントする<br>
     */
    protected void paintMax(SKMGraphics g) {
        g.setColor(SKMColor.RED);
        g.drawRect(mDrawX-mMaxW/2, mDrawY-mMaxH/2,mMaxW, mMaxH);
    }

    //バースト============================================================
    /**
     * 指定されたタイプのバーストを表示する
     * (6:白い円 7:黒い円 8:星)
     * @param count バーストフレーム
     */
    protected void burst(SKMGraphics g, final int count) {
        // Types 6 and 7 draw a circle that shrinks with the count, white for 6 and black for 7.
        // Type 8 draws two stars flying apart on an arc. Any other type draws nothing.
        mIsBurstDrawStarted = true;

        if(mBurstType == 6 || mBurstType == 7){
            // The radius falls linearly from mSizeW to 0 over the dying count. Example: mSizeW 40,
            // mDeadCount 100, count 25 gives r = 30.
            int r = mSizeW * (mDeadCount - count) / mDeadCount;
            g.setColor(mBurstType == 6 ? 
                    SKMColor.WHITE : SKMColor.BLACK);
            g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);
        }else if(mBurstType == 8){
            final int[] size = {2, 10};
            int[][] base = new int[size[0]][size[1]];
            int r;
            // The star's outer radius is a fifth of the width but at least 20; for example, widths
            // up to 104 all give 20.
            if(mSizeW / 5 < 20){
                r = 20;
            }else{
                r = mSizeW / 5;
            }
            // Ten vertices alternate between the outer radius and half of it (integer halving), 36
            // degrees apart, starting straight up at -90 degrees, which makes a five-pointed star
            // around the origin.
            for (int i = 0; i < 5; i++) {
                final double rad = i * 2 * Math.PI / 5 - Math.PI / 2;
                base[0][i * 2] = (int)(r * Math.cos(rad));
                base[1][i * 2] = (int)(r * Math.sin(rad));
                base[0][i * 2 + 1] = (int)(r / 2 * Math.cos(Math.PI / 5 + rad));
                base[1][i * 2 + 1] = (int)(r / 2 * Math.sin(Math.PI / 5 + rad));
            }
            final int c = count-15;
            final int dx = count;
            // The stars move sideways by count pixels each way, and their height follows a
            // parabola: at count 0, dy = 22.5 - 22.5 = 0; at count 15, it reaches the extreme of
            // -22; at count 30, it is back to 0.
            final int dy = (int) (0.1 * (c*c) - 22.5);
            g.translate(mX+dx, mY + dy);
            // The two stars swap between yellow and pale green every 8 counts of mCount, always
            // showing opposite colours. Each translate is undone right after its fill.
            g.setColor(mCount % 16 < 8 ? 
                    SKMColor.YELLOW : 
                        new SKMColor(200, 255, 200));
            g.fillPolygon(base[0], base[1]);
            g.translate(-(mX+dx), -(mY + dy));
            g.translate(mX-dx, mY + dy);
            g.setColor(8 <= mCount % 16 ? SKMColor.YELLOW : new SKMColor(200, 255, 200));
            g.fillPolygon(base[0], base[1]);
            g.translate(-(mX-dx), -(mY + dy));
        }
    }
    
    /** カウントによるバースト */
    protected void burst(SKMGraphics g){
        // Uses the dying counter that move() advances each frame.
        burst(g, mCount);
    }

    /**
     * エネルギーを描く
     */
    public void paintEnergy(SKMGraphics gg){
    }

    /**
     * ダメージを描く
     * x,yは描画の基準座標
     */
    public void paintDamage(SKMGraphics g, int x, int y){
        // Draws the damage image chosen by updateDamagePaint, centred on (x, y) by subtracting
        // mDamageR and shifted by the random offset.
        g.drawImage(mDamageImages[mDamageIdx], mDamageDx + x- mDamageR, mDamageDy + y- mDamageR);
    }

    //状態に応じた色
    /**
     * ダメージ中かどうかに応じた色をセットする
     */
    protected void setStateColor(SKMGraphics gg, int r, int g, int b) {
        // While damaged, the colour is replaced by the yellow damage tint; otherwise the colour is
        // used as given.
        if(isDamaging()){
            gg.setColor(getDamagingColor(r, g, b, 0xff));
        }else{
            gg.setColor(new SKMColor(r,g,b));
        }
    }

    /**
     * ダメージ中かどうかに応じた色をセットする
     */
    protected void setStateColor(SKMGraphics gg, int r, int g, int b, int a) {
        if(isDamaging()){
            gg.setColor(getDamagingColor(r, g, b, a));
        }else{
            gg.setColor(new SKMColor(r,g,b,a));
        }
    }

    /**
     * ダメージ中かどうかに応じた色をセットする
     */
    protected void setStateColor(SKMGraphics gg, SKMColor color) {
        if(isDamaging()){
            gg.setColor(getDamagingColor(color));
        }else{
            gg.setColor(color);
        }
    }

    /**
     * ダメージ中かどうかに応じた色を返す
     */
    protected SKMColor getStateColor(SKMColor color) {
        return isDamaging() ? getDamagingColor(color) : color;
    }

    /**
     * ダメージ中かどうかに応じた色を返す
     */
    protected SKMColor getStateColor(int r, int g, int b) {
        return isDamaging() ? getDamagingColor(r, g, b, 0xff) 
                : new SKMColor(r,g,b);
    }

    /**
     * ダメージ中かどうかに応じた色を返す
     */
    protected SKMColor getStateColor(int r, int g, int b, int a) {
        return isDamaging() ? getDamagingColor(r, g, b, a) : 
            new SKMColor(r,g,b,a);
    }
    
    /**
     * ダメージ中の色を返す
     */
    protected SKMColor getDamagingColor(SKMColor color) {
        return getDamagingColor(color.getRed(), color.getGreen(), color.getBlue(),
                color.getAlpha());
    }

    /**
     * ダメージ中の色(黄色系)を返す
     */
    protected SKMColor getDamagingColor(int r, int g, int b, int a) {

        // Red and green are each raised by 50, then both are set to the larger value, clamped at
        // 255, and blue is dropped, giving a yellow tint with the alpha kept. Example: (100, 180,
        // 30) gives (230, 230, 0).
        final int decRate = 50;

        r += decRate;
        g += decRate;
        if(g < r) g = r;
        else r = g;

        r = 255 < r ? 255 : r;
        g = 255 < g ? 255 : g;

        return new SKMColor(r, g, 0, a);
    }


    // =======================================================
    // ゲッタ・セッタ


    /**
     * 座標のセッタ
     */
    public void setXY(double x, double y) {
        // The integer coordinates are truncated toward zero here, so 2.7 gives 2 while move()
        // would round it to 3.
        mX = (int)x;
        mRealX = x;
        mY = (int)y;
        mRealY = y;
    }

    /**
     * エネルギーを得る
     */
    public int getEnergy() {
        return mEnergy;
    }

    /**
     * 最大エネルギー を得る
     */
    public int getMaxEnergy() {
        return mMaxEnergy;
    }

    /**
     * タイプ
     */
    public int getType() {
        return mType;
    }

    /**
     * ラジアンと倍率を掛けてスピードを決定
     */
    public void setSpeedByRadian(double radian, double speed) {
        // Example: a radian value of 0 with speed 3 gives (3, 0); a half-pi radian value gives
        // about (0, 3).
        mSpeedX = Math.cos(radian) * speed;
        mSpeedY = Math.sin(radian) * speed;
    }

    /**
     * 角度(度)とスピードからスピードを決定
     */
    public void setSpeedByDegree(final int angle, final double speed) {
        // Converts degrees to radians. Example: 180 with speed 2 gives about (-2, 0).
        setSpeedByRadian(angle * java.lang.Math.PI / 180.0, speed);
    }
    
    /**
     * スピード　セッター
     */
    public void setSpeedXY(double speedX, double speedY) {
        mSpeedX = speedX;
        mSpeedY = speedY;
    }
    /**
     * スピード　セッター
     */
    public void setSpeedX(double speedX) {
        mSpeedX = speedX;
    }
    /**
     * スピード　セッター
     */
    public void setSpeedY(double speedY) {
        mSpeedY = speedY;
    }

    /**
     * パワーレートをセット
     */
    public void setPowerRate(double powerRate) {
        mPowerRate = powerRate;
    }

    /**
     * パワーレートを返す
     */
    public double getPowerRate() {
        return mPowerRate;
    }

    /**
     * ガードレートを設定する
     * @param guardType ガードタイプ
     * @param rate 倍率
     */ 
    public void setGuardRate(int guardType, double rate){
        // Guard types at or beyond the array length are ignored; with GUARD_NUM 1, only type 0 is
        // stored.
        if(guardType < mGuardRate.length) mGuardRate[guardType] = rate;
    }


    /**
     * ブレーキレートをセット
     */
    public void setBrakeRate(double brakeRate) {
        mBrakeRate = brakeRate;
    }

    /**
     * ブレーキレートを得る
     */
    public double getBrakeRate() {
        return mBrakeRate;
    }

    /**
     * ダメージ
     */
    public void setDamage(int damage) {
        mDamage = damage;
    }

    /**
     * ダメージを取得
     */
    public int getDamage() {
        return mDamage;
    }

    /**
     * ダメージ中かどうか
     */
    public boolean isDamaging() {
        // Any non-zero counter means the object is damaged; damageCount() returns it to 0 after
        // mMaxDamageCount.
        return mDamageCount != 0;
    }

    /**
     * 最大ダメージカウントのセット
     */
    public void setMaxDamageCount(int maxDamageCount) {
        this.mMaxDamageCount = maxDamageCount;
    }

    /**
     * 最大ダメージカウント　のゲッタ
     */
    public int getMaxDamageCount() {
        return mMaxDamageCount;
    }

    /**
     * ダメージなし
     */
    public void setNoDamage(boolean f) {
        mIsNoDamage = f;
    }

    /**
     * ダメージなし　ならtrue
     */
    public boolean isNoDamage() {
        return mIsNoDamage;
    }

    /**
     * スルーアタック
     */
    public void setThroughAttack(boolean f) {
        mIsThroughAttack = f;
    }

    /**
     * スルーアタック なら true
     */
    public boolean isThroughAttack() {
        return mIsThroughAttack;
    }

    /**
     * カウントを得る
     */
    public int getCount() {
        return mCount;
    }

    /**
     * xセッタ
     */
    public void setX(double x) {
        // Updates both forms together so collision and draw code agree; the integer coordinate
        // truncates toward zero.
        mX = (int)x;
        mRealX = x;
    }

    /**
     * xゲッタ
     */
    public int getX() {
        return mX;
    }
    
    /**
     * 実座標xゲッタ
     */
    public double getRealX() {
        return mRealX;
    }

    /**
     * yセッタ
     */
    public void setY(double y) {
        mY = (int)y;
        mRealY = y;
    }

    /**
     * yゲッタ
     */
    public int getY() {
        return mY;
    }
    
    /**
     * 実座標yゲッタ
     */
    public double getRealY() {
        return mRealY;
    }

    /**
     * 当たり判定の横幅を得る
     */
    public int getMaxW() {
        return mMaxW;
    }

    /**
     * 当たり判定の横幅セッタ
     */
    public void setMaxW(int w) {
        mMaxW = w;
    }

    /**
     * 当たり判定の縦幅を得る
     */
    public int getMaxH() {
        return mMaxH;
    }

    /**
     * 当たり判定の縦幅セッタ
     */
    public void setMaxH(int h) {
        mMaxH = h;
    }

    /**
     * 大きさ(横)　セッタ
     */
    public void setSizeW(int w) {
        mSizeW = w;
    }

    /**
     * 大きさ(横)
     */
    public int getSizeW() {
        return mSizeW;
    }

    /**
     * 大きさ(縦)　セッタ
     */
    public void setSizeH(int h) {
        mSizeH = h;
    }

    /**
     * 大きさ(縦)
     */
    public int getSizeH() {
        return mSizeH;
    }

    /**
     * スピードX.
     */
    public double getSpeedX() {
        return mSpeedX;
    }

    /**
     * スピードY.
     */
    public double getSpeedY() {
        return mSpeedY;
    }

    /**
     * スピード
     */
    public double getSpeed() {
        return mSpeed;
    }
    
    /**
     * ダメージを与えた相手に付与するスピードX
     */
    public double getDamageSpeedX(final GameCharacter gc){
        // No knock-back is given by default; damaged() adds these values to the target's external
        // speed, and subclasses override them.
        return 0;
    }
    
    /**
     * ダメージを与えた相手に付与するスピードY
     */
    public double getDamageSpeedY(final GameCharacter gc){
        return 0;
    }


    /**
     * ダメージを受けない
     */
    public void setThroughDamage(boolean f) {
        this.mIsThroughDamage = f;
    }

    /**
     * ダメージを受けないならtrue
     */
    public boolean isThroughDamage() {
        return mIsThroughDamage;
    }

    /**
     * ホーミングされない
     */
    public void setThroughHoming(boolean f) {
        mIsThroughHoming = f;
    }

    /**
     * ホーミングされないならtrue
     */
    public boolean isThroughHoming() {
        return mIsThroughHoming;
    }

    /**
     * ブロックを通り抜ける
     */
    public void setThroughBlock(boolean f) {
        mIsThroughBlock = f;
    }

    /**
     * ブロックを通り抜けるならtrue
     */
    public boolean isThroughBlock() {
        return mIsThroughBlock;
    }

    /**
     * 画面外では死ななくする
     */
    public void setNotDieOut(boolean f) {
        mIsNotDieOut = f;
    }

    /**
     * 画面外では死なない
     */
    public boolean isNotDieOut() {
        return mIsNotDieOut;
    }

    /**
     * 相手のダメージ中でもダメージを与える
     */
    public void setAvoidDamageCount(boolean f) {
        mIsAvoidDamageCount = f;
    }

    /**
     * 相手のダメージ中でもダメージを与えるならtrue
     */
    public boolean isAvoidDamageCount() {
        return mIsAvoidDamageCount;
    }

    public boolean isNoRemain() {
        return mIsNoRemain;
    }

    /**
     * 外力によるスピードX
     */
    public void setAddSpeedX(double addSpeedX) {
        mAddSpeedX = addSpeedX;
    }

    /**
     * 外力によるスピードX
     */
    public double getAddSpeedX() {
        return mAddSpeedX;
    }

    /**
     * 外力によるスピードY
     */
    public void setAddSpeedY(double addSpeedY) {
        mAddSpeedY = addSpeedY;
    }

    /**
     * 外力によるスピードY
     */
    public double getAddSpeedY() {
        return mAddSpeedY;
    }

    /**
     * 外力によるスピード　セッタ
     */
    public void setAddSpeedXY(double addSpeedX, double addSpeedY) {
        mAddSpeedX = addSpeedX;
        mAddSpeedY = addSpeedY;
    }

    /**
     * ラディアンを使って add speedをセットする
     */
    public void setAddSpeedByRadian(double radian, double addSpeed) {
        // Sets the knock-back directly, replacing any knock-back already present, and move() then
        // brakes it toward zero each frame.
        mAddSpeedX = Math.cos(radian) * addSpeed;
        mAddSpeedY = Math.sin(radian) * addSpeed;
    }

    /**
     * 引数のスピードをaddSpeedに加える
     */
    public void addAddSpeed(double addSpeedX, double addSpeedY) {
        // Adds to the existing knock-back instead of replacing it; damaged() uses this so that
        // pushes add up.
        mAddSpeedX += addSpeedX;
        mAddSpeedY += addSpeedY;
    }

    /**
     * 消滅したかどうか
     */
    public boolean isDead() {
        // An object is removed only after it has started dying and its count has reached
        // mDeadCount, 100 frames by default after the first dying frame.
        return mIsDeading && mDeadCount <= mCount;
    }

    /**
     * メインキャラへの角度
     * @return radian
     */
    public double getRadToMine() {
        // The target is the object returned by the manager's getMine(). atan2 gives the angle in
        // the range -pi to pi.
        final GameCharacter amine = SKM.getManager().getMine();
        return getRad(mRealX, mRealY, amine.mRealX, amine.mRealY);
    }

    /**
     * 指定位置からメインキャラへの角度
     * @return radian
     */
    public double getRadToMine(double x, double y) {
        final GameCharacter mine = SKM.getManager().getMine();
        return getRad(x, y, mine.mRealX, mine.mRealY);
    }
    
    //角度取得・入力先座標対応
    public double getRad(double mx, double my, double tx, double ty) {
        // The angle runs from the first point to the second, computed with atan2 on the coordinate
        // differences.
        return Math.atan2(ty - my, tx - mx);
    } 

    //角度取得・入力先座標対応
    public double getRad(double tx, double ty) {
        return Math.atan2((double) ty - mRealY, (double) tx - mRealX);
    }

    /**
     * 相手への角度を返す
     * @param to 相手
     */
    public double getRad(GameCharacter to) {
        return Math.atan2(to.mRealY - mRealY, to.mRealX - mRealX);
    }

    /**
     * 相手までの2乗距離
     * @return 2乗距離
     */
    public double getDistance2(GameCharacter to) {
        double dx = to.mRealX - mRealX;
        double dy = to.mRealY - mRealY;
        // Squared distance avoids a square root; compare it with a squared radius, for example 100
        // for a range of 10.
        return dx * dx + dy * dy;
    }

    /**
     * 指定位置までの2乗距離
     * @return 2乗距離
     */
    public double getDistance2(double tx, double ty) {
        double dx = tx - mRealX;
        double dy = ty - mRealY;
        return dx * dx + dy * dy;
    }

    /**
     * 2乗距離
     * @return 2乗距離
     */
    public double getDistance2(double mx, double my, double tx, double ty) {
        double dx = tx - mx;
        double dy = ty - my;
        return dx * dx + dy * dy;
    }

    /**
     * ダメージ表示用のイメージを返す
     * @param nImages 元イメージ
     */
    public SKMImage[] getDamagedImage(SKMImage[] nImages){
        // Returns copies of the given images with a yellow filter applied, matching the yellow
        // damage tint used for drawn colours.
        return SKMImageFuncs.getFilteredImage(nImages, new SKMYellowFilter());
    }
}
