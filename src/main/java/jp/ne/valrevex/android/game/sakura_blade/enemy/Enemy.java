/*
 * Base behaviour for a large humanoid enemy drawn as a scaled body figure, with separate hit and
 * attack objects registered with the game manager. The constructor builds a chest weak point and,
 * depending on the attack type, hand and foot fire boxes; each move reattaches them to the current
 * pose through setBoxPos. Damage reaches the enemy only through the weak point, and each hit
 * spawns sakura petal effects that this object moves and paints itself. Movement adds gravity,
 * edge bouncing or stopping, and back-and-forth patrol on the first block it lands on. On death
 * the attack boxes are killed, the body falls and fades, and the burst animation stretches it.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.bullet.MyBullet;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Block;
import jp.ne.valrevex.util.andr_applet.game.Effect;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.Man;

/**
 * <pre>
 * 敵の親クラス
 * </pre>
 *
 */
public class Enemy extends Man {
    /**
     * Attack-type values read by the constructor: NONE creates no attack boxes, HAND creates both
     * hand boxes, HAND_FOOT creates hand and foot boxes.
     */
    public static final int TYPE_ATTACK_POINT_NONE = 0;        //攻撃マークなし
    public static final int TYPE_ATTACK_POINT_HAND = 1;        //攻撃マーク(手)あり
    public static final int TYPE_ATTACK_POINT_HAND_FOOT = 2;    //攻撃マーク(手＆足)あり

    protected boolean mIsReflectBlock;        //ブロックで反射する？
    protected boolean mIsFlying;
    protected boolean mIsRoundTripOnBlock;  //ブロックの上で折り返す？

    protected static final SKMColor sEvilBodyColor = new SKMColor(70, 60, 80);
    protected boolean mIsEvil;

    /**
     * Current phase, written only by setPhase while the enemy still has energy.
     */
    protected int mPhase;

    /**
     * Block taken as footing; move sets it only once, and nothing here clears it.
     */
    protected Block mUnderBlock;    //足場ブロック

    protected boolean mIsRelfectMapLimit;
    protected boolean mIsStopMapLimit;

    protected double mGravity;
    /**
     * Stroke width for the body lines, five times the construction scale.
     */
    protected float mDrawScale;
    /**
     * Effects owned by this enemy: moved in moveEffects, painted in paintEffects and removed once
     * dead.
     */
    protected SKMArray<Effect> mEffects;
    protected WeakPoint mWeakPoint;
    protected FireAttackPoint mLeftHandBox;
    protected FireAttackPoint mRightHandBox;
    protected FireAttackPoint mLeftFootBox;
    protected FireAttackPoint mRightFootBox;

    public Enemy(int x, int y, int type, int maxEnergy, int attackType) {
        this(x, y, type, maxEnergy, attackType, 1.0);
    }

    /**
     * subScale multiplies the base scale of 6.0, so 0.5 gives 3.0 and a stroke width of 15.
     */
    public Enemy(int x, int y, int type, int maxEnergy, int attackType, double subScale) {
        super(x, y, type);

        //とりあえず、身長6.0mにする
        double scale = 6.0;
        scale *= subScale;

        mMaxDamageCount = 50;
        mDeadCount = 200;
        mDeadColor = SKMColor.BLACK;

        mGravity = 0.1;
        //スケール変更
        setScale(scale);
        mDrawScale = (float) (5 * scale);

        mIsNotDieOut = true;

        mIsThroughAttack = true;

        mMaxW = 0;
        mMaxH = 0;

        mEffects = new SKMArray<>();

        //基本身体設定
        copyBody(mStandBody);

        setShotInfo(6, 1);
        mBulletType = 101;

        //弱点(胸)設定
        //大きさを6.0とした時でサイズ12になる
        mWeakPoint = new WeakPoint(SKMUtil.toInt(mScale * 12), this);
        // The weak point is registered as an enemy of its own so the manager runs it and checks
        // hits against it; isHit forwards to it.
        SKM.getManager().addEnemy(mWeakPoint);

        //攻撃箇所の設定(手)
        if (attackType == TYPE_ATTACK_POINT_HAND
                || attackType == TYPE_ATTACK_POINT_HAND_FOOT) {
            //手の攻撃Box設定
            mLeftHandBox = new FireAttackPoint(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5), this);
            mRightHandBox = new FireAttackPoint(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5), this);
            SKM.getManager().addEnemy(mLeftHandBox);
            SKM.getManager().addEnemy(mRightHandBox);
        }
        //攻撃箇所の設定(足)
        if (attackType == TYPE_ATTACK_POINT_HAND_FOOT) {
            //足の攻撃Box設定
            mLeftFootBox = new FireAttackPoint(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5), this);
            mRightFootBox = new FireAttackPoint(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5), this);
            SKM.getManager().addEnemy(mLeftFootBox);
            SKM.getManager().addEnemy(mRightFootBox);
        }

        mMaxEnergy = maxEnergy;
        mEnergy = maxEnergy;
        // The weak point carries the same starting energy as the body.
        mWeakPoint.setEnergy(mMaxEnergy);

        mBodyColor = SKMColor.LIGHT_GRAY;

        mBurstSound = "slashed";
    }

    @Override
    public void setScale(double scale) {
        // When the parts exist, each is resized from the new mScale, the weak point to 12 times it
        // and each attack box to 5 times it square.
        super.setScale(scale);

        //弱点
        if (mWeakPoint != null) {
            mWeakPoint.setSize(SKMUtil.toInt(mScale * 12));
        }
        //攻撃箇所
        if (mLeftHandBox != null) {
            mLeftHandBox.setSize(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5));
        }
        if (mRightHandBox != null) {
            mRightHandBox.setSize(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5));
        }
        if (mLeftFootBox != null) {
            mLeftFootBox.setSize(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5));
        }
        if (mRightFootBox != null) {
            mRightFootBox.setSize(SKMUtil.toInt(mScale * 5), SKMUtil.toInt(mScale * 5));
        }
    }

    protected void setEvil(boolean f) {
        mIsEvil = f;
        // Switching back from evil restores the normal light gray body.
        mBodyColor = f ? sEvilBodyColor : SKMColor.LIGHT_GRAY;
    }

    protected void clearBody() {
        // Zeroes both coordinate rows of the body point table; it uses the length of row 0 for
        // both rows.
        for (int i = 0; i < mBody[0].length; i++) {
            mBody[0][i] = 0;
            mBody[1][i] = 0;
        }
    }

    //生存中のみフェーズを切り替える
    public void setPhase(int phase) {
        // A dead enemy keeps its last phase. mySetPhase runs before mPhase is updated, so the hook
        // can still read the old phase, and mCount restarts for the new phase.
        if (mEnergy != 0) {
            mySetPhase(phase);
            mPhase = phase;
            mCount = 0;
        }
    }

    /**
     * Hook for subclasses, empty here.
     */
    protected void mySetPhase(int phase) {
    }

    @Override
    protected void myMove() {
        super.myMove();
        //画面両端で跳ね返す
        if ((mSpeedX != 0) && (mIsRelfectMapLimit || mIsStopMapLimit)) {
            // Runs only when moving sideways and one of the map-limit modes is on. The test looks
            // one step ahead: with a minimum of 0, a width of 20, mX 12 and a speed of -3, the
            // next x of 9 is below 10, so the last step is undone.
            int[] minMaxXs = ((MainView) SKM.getManager()).getMapMinMaxXs();
            if (mX + mSpeedX < minMaxXs[0] + mSizeW / 2 || minMaxXs[1] - mSizeW / 2 < mX + mSpeedX) {
                setX(mRealX - mSpeedX);
                // When both flags are set, reflecting wins over stopping.
                if (mIsRelfectMapLimit) {
                    mSpeedX *= -1;
                } else if (mIsStopMapLimit) {
                    mSpeedX = 0;
                }
            }
        }

        if ((mIsRoundTripOnBlock) && (mUnderBlock != null)) {
            //ブロックの範囲外まで動いたら
            if ((0 < mSpeedX) &&
                    (((mUnderBlock.getRealX() + mUnderBlock.getSizeW() / 2) < (mRealX + mSizeW / 2)))
                    || ((mSpeedX < 0) &&
                    ((mRealX - mSizeW / 2) < (mUnderBlock.getRealX() - mUnderBlock.getSizeW() / 2)))) {
                setXY(mRealX - mSpeedX, mRealY - mSpeedY);
                mSpeedX *= -1;

            }
        }

        // Gravity adds mGravity to the fall speed every frame; it is 0.1 unless a subclass changes
        // it.
        mSpeedY += mGravity;

        //足場より下に行かない処理
        if (!mIsFlying) {
            // Non-flying enemies are held at the zero line: the fall stops and the centre is set
            // to half the height on the negative side.
            if (getHeight() <= 0) {
                mSpeedY = 0;
                setY(-mSizeH / 2);
            }
        }
    }

    @Override
    public void move(SKMArray<Block> blocks) {
        super.move(blocks);
        // Boxes are repositioned after the body has moved, so hits are checked against the current
        // frame.
        setBoxPos();

        if (mUnderBlock == null) {
            //足場の設定
            int ret = isAttackBlocks(blocks);
            if (ret != -1) {
                Block block = blocks.get(ret);
                // The block counts as footing only if the enemy's bottom is at or above the
                // block's top, so a block hit from the side or below is not taken.
                if (mY + mSizeH / 2 <= block.getY() - block.getSizeH() / 2) {
                    //もっとも上のブロックのみ足場とする
                    mUnderBlock = block;
                }
            }

        }

        moveEffects();

    }

    protected void setBoxPos() {
        //基本攻撃位置の設定
        if (mLeftHandBox != null) {
            // The weak point is placed every frame; the hand and foot boxes are placed only if the
            // attack type created them.
            setLeftHandBoxPosition();
        }
        if (mRightHandBox != null) {
            setRightHandBoxPosition();
        }//当たり判定位置の設定
        setWeakPointPosition();
        if (mLeftFootBox != null) {
            setLeftFootBoxPosition();
        }
        if (mRightFootBox != null) {
            setRightFootBoxPosition();
        }
    }

    @Override
    protected GameCharacter getBulletByType(int x, int y, double rad, double speed, int type, GameCharacter shooter, int option) {
        return MyBullet.getBullet(x, y, rad, speed, type, shooter, option);
    }

    @Override
    public boolean isHit(double x, double y) {
        // The body itself never takes a hit. A point hits only when it is inside the weak point
        // while the enemy is alive and not in its damaged state.
        return (mBody != null) && (mEnergy != 0) && !isDamaging() && mWeakPoint.isHit(x, y);
    }

    //左腕の設定
    protected void setLeftHandBoxPosition() {
        //左肘から左手への角度を求める
        double x0 = getLeftHandX();
        double y0 = getLeftHandY();
        double x1 = getLeftElbowX();
        double y1 = getLeftElbowY();
        double rad = Math.atan2(y1 - y0, x1 - x0);

        double newX = x0 - 1.5 * mScale * Math.cos(rad);
        double newY = y0 - 1.5 * mScale * Math.sin(rad);
        mLeftHandBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }

    //右腕の設定
    protected void setRightHandBoxPosition() {
        //右肘から右手への角度を求める
        double x0 = getRightHandX();
        double y0 = getRightHandY();
        double x1 = getRightElbowX();
        double y1 = getRightElbowY();
        double rad = Math.atan2(y1 - y0, x1 - x0);

        double newX = x0 - 1.5 * mScale * Math.cos(rad);
        double newY = y0 - 1.5 * mScale * Math.sin(rad);
        mRightHandBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }

    //左足の設定
    protected void setLeftFootBoxPosition() {
        // Unlike the hands, the box moves from body point 0 a distance of mScale toward body point
        // 1.
        double x0 = getBodyPointX(0);
        double y0 = getBodyPointY(0);
        double x1 = getBodyPointX(1);
        double y1 = getBodyPointY(1);
        double rad = Math.atan2(y1 - y0, x1 - x0);

        double newX = x0 + 1.0 * mScale * Math.cos(rad);
        double newY = y0 + 1.0 * mScale * Math.sin(rad);
        mLeftFootBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }

    //右足の設定
    protected void setRightFootBoxPosition() {
        // Mirrors the left foot, using body points 10 and 9.
        double x0 = getBodyPointX(10);
        double y0 = getBodyPointY(10);
        double x1 = getBodyPointX(9);
        double y1 = getBodyPointY(9);
        double rad = Math.atan2(y1 - y0, x1 - x0);

        double newX = x0 + 1.0 * mScale * Math.cos(rad);
        double newY = y0 + 1.0 * mScale * Math.sin(rad);
        mRightFootBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }

    protected void setWeakPointPosition() {

        //胸の角度を求める
        //0,5が頭
        double faceX = (mIsDirRight ? -1 : 1) * mBody[0][5] * mScale + mRealX;
        double faceY = mBody[1][5] * mScale + mRealY;
        //0,4が腰
        double waistX = (mIsDirRight ? -1 : 1) * mBody[0][4] * mScale + mRealX;
        double waistY = mBody[1][4] * mScale + mRealY;

        // The angle points from the face toward the waist.
        double rad = Math.atan2(waistY - faceY, waistX - faceX);

        double dx = faceX - waistX;
        double dy = faceY - waistY;
        double len = Math.sqrt(dx * dx + dy * dy);

        //頭と腰の長さの2/5と同じくらいの長さとする
        double toHeartLen = 2.0 * len / 5;

        // The point sits two fifths of the way from face to waist and is pushed 2 times mScale
        // toward the facing side. With the face at (0,0) and the waist at (0,50), the angle is
        // pi/2 and the length is 20, so the point is (±2 mScale, 20).
        int weakX = SKMUtil.toInt((mIsDirRight ? 1 : -1) * 2 * mScale + faceX + Math.cos(rad) * toHeartLen);
        int weakY = SKMUtil.toInt(Math.sin(rad) * toHeartLen + faceY);

        mWeakPoint.setXY(weakX, weakY);
    }

    public WeakPoint getWeakPoint() {
        return mWeakPoint;
    }

    @Override
    public int isAttackBlocks(SKMArray<Block> blocks) {
        if (mIsReflectBlock) {
            double tmpSpeedX = mSpeedX;
            // If the parent call zeroed a horizontal speed that was non-zero (a side collision),
            // the old speed is restored reversed, so 3 becomes -3.
            int ret = super.isAttackBlocks(blocks);
            if ((mSpeedX == 0) && (tmpSpeedX != 0)) {
                mSpeedX = -tmpSpeedX;
            }
            return ret;

        } else {
            return super.isAttackBlocks(blocks);
        }
    }

    @Override
    public void attackEach(GameCharacter gc) {
        super.attackEach(gc);
        if (gc instanceof Mine) {
            //向きを変える
            mIsDirRight = getX() < gc.getX();
        }
    }

    @Override
    public void damaged(int damage, GameCharacter enemy) {
        super.damaged(damage, enemy);

        // Petals appear only if the hit left energy: 4 at the weak point, with the flag telling
        // whether the player is to the left of it.
        if (mEnergy != 0) {
            mEffects.add(new SakuraHanabiraEffects(mWeakPoint.getX(), mWeakPoint.getY(), 4, true, SKM.getManager().getMine().getX() < mWeakPoint.getX()));
        }
    }

    @Override
    protected void deadAction() {
        if (mLeftHandBox != null) {
            // Attack boxes are killed so a dead enemy no longer hurts the player; the death burst
            // spawns 12 petals.
            mLeftHandBox.kill();
        }
        if (mRightHandBox != null) {
            mRightHandBox.kill();
        }
        if (mLeftFootBox != null) {
            mLeftFootBox.kill();
        }
        if (mRightFootBox != null) {
            mRightFootBox.kill();
        }
        mEffects.add(new SakuraHanabiraEffects(mWeakPoint.getX(), mWeakPoint.getY(), 12, false, SKM.getManager().getMine().getX() < mWeakPoint.getX()));
    }

    @Override
    protected void deadMove() {
        // The weak point keeps following the falling body so the petal effects and the point stay
        // aligned.
        setWeakPointPosition();

        //重力で下に落ちていく
        mSpeedY += 0.1;

        //ブロックに当たったら停止する
        if (isAttackBlocks(SKM.getManager().getMap().getBlocks()) != -1) {
            mSpeedY = 0;
        } else if (getHeight() <= 0) {
            mSpeedY = 0;
            setY(-mSizeH / 2);
        }

        moveSimple();
    }

    protected void moveEffects() {
        Effect effect;

        // Walks backwards so removeAt does not skip the element that shifts into the freed slot.
        for (int i = mEffects.size() - 1; 0 <= i; i--) {
            effect = mEffects.get(i);
            effect.move();
            if (effect.isDead()) {
                mEffects.removeAt(i);
            }
        }
    }

    @Override
    protected void setBodyColor(SKMGraphics g) {
        if (mEnergy == 0) {
            //死亡時は透明にして表示する
            int alpha = 255 - mCount * 6;
            if (alpha < 0) {
                alpha = 0;
            }
            g.setColor(new SKMColor(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha));
            //画像も透過処理
            setImageAlpha(alpha);

        } else {
            g.setColor(mBodyColor);
        }
    }

    protected void setImageAlpha(int alpha) {
        //サブクラスで実装
    }

    @Override
    public void paint(SKMGraphics g) {
        super.paint(g);
        paintEffects(g);
    }

    @Override
    protected void myPaint(SKMGraphics g) {
        // While damaged and alive, the body blinks: drawn when mCount mod 8 is 0 to 3, hidden for
        // 4 to 7.
        if ((mEnergy <= 0) || !isDamaging() || ((mCount % 8) < 4)) {
            mySubPaint(g);
        }

    }

    /**
     * Lets subclasses replace the drawing while keeping the blinking in myPaint.
     */
    protected void mySubPaint(SKMGraphics g) {
        super.myPaint(g);
    }

    @Override
    protected void paintBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, int x, int y, double scale, boolean isReverse) {
        g.saveStroke();
        // The stroke is saved and restored around the parent drawing so the wider line does not
        // affect other drawing.
        g.setStroke(mDrawScale);

        super.paintBody(g, bodyXs, bodyYs, x, y, scale, isReverse);
        g.restoreStroke();
    }

    @Override
    protected void paintFace(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale) {
        // The evil face is a filled head circle of radius 5 times scale at body point 6, with two
        // eyes whose radial gradient is solid red up to a tenth of the radius and then fades into
        // the body colour.
        if (mIsEvil) {
            int r = SKMUtil.toInt(5 * scale);
            g.fillOval(bodyXs[6] - r, bodyYs[6] - r, r * 2, r * 2);

            int noseX = bodyXs[6] + (mIsDirRight ? 1 : -1) * SKMUtil.toInt(0.8 * scale);
            int noseY = bodyYs[6] - SKMUtil.toInt(1.2 * scale);
            int eyeDx = SKMUtil.toInt(0.4 * scale);
            int eyeY = noseY - SKMUtil.toInt(0.1 * scale);

            SKMRadialGradient rg;
            int eyeHW = SKMUtil.toInt(1.8 * scale);
            int eyeHH = eyeHW;
            rg = new SKMRadialGradient(noseX - eyeHW * 1 - eyeDx, eyeY, eyeHW, new float[]{0, 0.1f, 1}, new SKMColor[]{SKMColor.RED, SKMColor.RED, mBodyColor});
            g.setGradient(rg);
            g.fillOval(noseX - eyeHW * 2 - eyeDx, eyeY - eyeHH, eyeHW * 2, eyeHH * 2);
            rg = new SKMRadialGradient(eyeHW * 1 + noseX + eyeDx, eyeY, eyeHW, new float[]{0, 0.1f, 1}, new SKMColor[]{SKMColor.RED, SKMColor.RED, mBodyColor});
            g.setGradient(rg);
            g.fillOval(eyeHW * 0 + noseX + eyeDx, eyeY - eyeHH, eyeHW * 2, eyeHH * 2);
            g.setGradient(null);
        } else {
            super.paintFace(g, bodyXs, bodyYs, scale);

            // The normal face draws black eye and mouth ovals over the parent's face, offset
            // toward the facing side.
            g.setColor(SKMColor.BLACK);

            int noseX = bodyXs[6] + (mIsDirRight ? 1 : -1) * SKMUtil.toInt(2 * scale);
            int noseY = bodyYs[6] - SKMUtil.toInt(1.2 * scale);
            int eyeDx = SKMUtil.toInt(0.4 * scale);
            int eyeY = noseY - SKMUtil.toInt(0.5 * scale);
            int eyeHW = SKMUtil.toInt(2 * scale) / 2;
            int eyeHH = SKMUtil.toInt(1.5 * eyeHW);
            g.fillOval(noseX - eyeHW * 2 - eyeDx, eyeY - eyeHH, eyeHW * 2, eyeHH * 2);
            g.fillOval(eyeHW * 0 + noseX + eyeDx, eyeY - eyeHH, eyeHW * 2, eyeHH * 2);

            int mouthHW = SKMUtil.toInt(1.2 * eyeHW);
            int mouthHH = SKMUtil.toInt(1.5 * mouthHW);
            g.fillOval(noseX - mouthHW, noseY + mouthHH, mouthHW * 2, mouthHH * 2);
        }
    }

    @Override
    protected void burst(SKMGraphics g, int count) {
        // The burst is drawn while alpha, which drops 5 per count, stays positive, so up to count
        // 51.
        int alpha = 255 - mCount * 5;
        if (alpha > 0) {
            setBodyColor(g);

            //平べったく広がるようにする
            g.saveTransform();
            int tx = mDrawX;
            int ty = mDrawY + mSizeH / 2;
            // Drawing is scaled about the bottom centre, narrowing x by 1/s and stretching y by s
            // with s = 1 + count/50; at count 50, s is 2, giving half width and double height.
            double scale = 1.0 + mCount / 50.0;
            g.translate(tx, ty);
            g.scale(1.0 / scale, scale);
            g.translate(-tx, -ty);
            paintBody(g, mX, mY, mScale, mIsDirRight);

            g.restoreTransform();
        }
    }

    protected void paintEffects(SKMGraphics g) {
        Effect effect;
        // Effects are painted in insertion order, so later ones draw on top; null entries are
        // skipped.
        for (int i = 0; i < mEffects.size(); i++) {
            effect = mEffects.get(i);
            if (effect != null) {
                effect.paint(g);
            }
        }
    }
}
