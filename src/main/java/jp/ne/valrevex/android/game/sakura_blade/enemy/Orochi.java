/*
 * Runs the Orochi serpent boss. Its head moves freely, and ten FireAttackPoint segments trail
 * behind by replaying the head's past positions from a 132-entry history. move() shifts that
 * history and places the segments before the base movement runs. myMove drives the phases: a demo
 * emergence from a hole (-1), a charge-up loop (-10), sine-wave swimming with or without tail
 * shots (0 and 1), a circle-then-dash (2), a spiral with tail shots (3), and a head shotgun (4).
 * canGoNextPhase delays each switch until its timer has passed and the head is away from the map
 * edges.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

/**
 * Orochi(大蛇）
 */
public class Orochi extends Boss {
    /** 頭の過去のx座標の履歴 */
    private SKMArray<Double> mTmpXs;
    /** 頭の過去のy座標の履歴 */
    private SKMArray<Double> mTmpYs;
    /** 基準X位置 */
    private double mBaseX;
    /** 基準Y位置 */
    private double mBaseY;

    /** 体の数 */
    private int mBodyNum;
    /** 体のインデックス間隔 */
    private int mBodyIndexInterval;
    /** 体のAttackPointたち */
    private SKMArray<FireAttackPoint> mBodys;

    /** 壁に当たっているかを判定する点 */
    private AttackPoint mBlockJudgePoint;

    /** 次のフェーズへ行くカウント */
    private int mCountToNextPhase;

    /**
     * コンストラクタ
     * @param x
     * @param y
     * @param isBossFight
     */
    public Orochi(int x, int y, boolean isBossFight) {
        super(x, y, 203, 24, 0, isBossFight);
        mIsThroughBlock = true;
        mIsRelfectMapLimit = true;//マップに当たったら跳ね返る
        mIsFlying = true;
        mBulletType = 107;
        mBulletSpeed = 14;
        mBulletOption = 15;
        setShotInfo(100, 1);
        mTmpXs = new SKMArray<>();
        mTmpYs = new SKMArray<>();
        mBodyNum = 10;
        mBodyIndexInterval = 12;
        // Fills (10 + 1) × 12 = 132 entries with the spawn point, enough for the deepest lookup at
        // index 120. All segments start stacked on the head.
        for (int i = (mBodyNum + 1) * mBodyIndexInterval - 1; 0 <= i; i--) {
            mTmpXs.add(Double.valueOf(x));
            mTmpYs.add(Double.valueOf(y));
        }
        mBodys = new SKMArray<>();
        MainView manager = (MainView) SKM.getManager();
        int size = SKMUtil.toInt(10 * mScale);
        // Segments start invisible and are registered with the manager as enemies of their own, so
        // they can hit the player.
        for (int i = 0; i < mBodyNum; i++) {
            FireAttackPoint ap = new FireAttackPoint(size, size, this);
            ap.setAlpha(0);
            mBodys.add(ap);
            manager.addEnemy(ap);
        }
        mBlockJudgePoint = new AttackPoint(size, size, this);
        // Unlike the boss itself, this point collides with blocks, which is what lets it detect a
        // tail buried in terrain.
        mBlockJudgePoint.setThroughBlock(false);
        clearBody();
        setEvil(true);
        mWeakPoint.setAlpha(0);
    }

    @Override
    protected void mySetPhase(int phase) {
        // Every phase starts with zero speed; the branches below set their own.
        setSpeedXY(0, 0);
        if (phase == -1 || phase == -10) {
            //自機の方向を向く
            mIsDirRight = mX < SKM.getManager().getMine().getX();
        } else if (phase == 0 || phase == 1) {
            setSpeedXY(((mX < SKM.getManager().getMine().getX()) ? 1 : -1) * 9, 0);
            // Phases 0 and 1 swim at speed 9 toward the player, waving around the current height
            // for 600–1000 frames.
            mBaseY = mRealY;
            mCountToNextPhase = SKM.getRandom().nextInt(600, 1000);
            mBulletSpeed = 14;
        } else if (phase == 2) {
            // The circle and spiral centres sit 200 and 300 to the right, so their start angle
            // puts the head exactly where it already is.
            mBaseX = mRealX + 200;
            mBaseY = mRealY;
            mCountToNextPhase = SKM.getRandom().nextInt(240, 360);
        } else if (phase == 3) {
            mBaseX = mRealX + 300;
            mBaseY = mRealY;
            mCountToNextPhase = SKM.getRandom().nextInt(350, 460);
            playSound("sonic");
        } else if (phase == 4) {
            mCountToNextPhase = SKM.getRandom().nextInt(500, 600);
            mBulletSpeed = 18;
        }
    }

    @Override
    public void move(SKMArray blocks) {
        //座標の履歴を更新
        if (mRealX != mTmpX || mRealY != mTmpY) {
            mTmpXs.removeAt(mTmpXs.size() - 1);
            mTmpYs.removeAt(mTmpYs.size() - 1);
            mTmpXs.add(0, Double.valueOf(mRealX));
            mTmpYs.add(0, Double.valueOf(mRealY));
            for (int i = mBodys.size() - 1; 0 <= i; i--) {
                int posIndex = (i + 1) * mBodyIndexInterval;
                double x = mTmpXs.get(posIndex);
                double y = mTmpYs.get(posIndex);
                FireAttackPoint ap = mBodys.get(i);
                ap.setXY(x, y);
                // In the demo, each segment is shown once its y is more than its own height past
                // the hole line.
                if (mPhase == -1 && mHoleY + ap.getSizeH() < y) {//完全に出てきたら
                    ap.setAlpha(255);
                }
            }
        }
        super.move(blocks);
    }

    @Override
    protected void setWeakPointPosition() {
        // Mirrors point 6's x offset by facing, so the weak point stays on the face.
        double faceX = (mIsDirRight ? -1 : 1) * mBody[0][6] * mScale + mRealX;
        double faceY = mBody[1][6] * mScale + mRealY;
        mWeakPoint.setXY(faceX, faceY);
    }

    @Override
    protected void myMove() {
        super.myMove();
        mSpeedY -= 0.1;
        if (mPhase == -1) {
            if (mCount == 70) {
                playSound("animal");
            } else if (mCount == 200) {//上昇
                setSpeedY(2);
            } else if (mCount == 230) {
                setSpeedY(0);
            } else if (mCount == 300) {//体が出てくる
                setSpeedY(5);
                playSound("sonic");
            } else if (mCount == 350) {//弱点を表示
                setSpeedX(5);
                setSpeedY(0);
                mWeakPoint.setAlpha(255);
                mBaseY = mY;
            } else if (350 < mCount && mCount < 350 + 120) {//大きく上下に動く
                // One full sine wave over 120 frames with amplitude 180 around mBaseY, while
                // drifting right at 5.
                setY(mBaseY + 180 * Math.sin(((mCount - 350) * Math.PI) / 60));
            } else if (mCount == 470) {
                setSpeedX(-4);
            } else if (470 < mCount && mCount < 470 + 50) {
                // Drifts back left at 4 through 50 more frames of the same wave.
                setY(mBaseY + 180 * Math.sin(((mCount - 470) * Math.PI) / 60));
            } else if (mCount == 520) {
                setSpeedX(0);
                mBaseX = mRealX + 20;
                mBaseY = mRealY;
                setPhase(-10);
            }
        } else if (mPhase == -10) {
            double rad = mCount * Math.PI / 30;
            // An ellipse with period 60 frames. At mCount 0 the cosine is 1, so x = mBaseX − 20,
            // the head's current x.
            double x = mBaseX - 20 * Math.cos(rad);
            double y = mBaseY - 80 * Math.sin(rad);
            setXY(x, y);
            chargeEnergyOnDemo();
        } else if (mPhase == 0 || mPhase == 1) {
            //正弦波の動き
            setSpeedX((0 < mSpeedX ? 1 : -1) * (9 + 5 * Math.sin(mCount * Math.PI / 30)));
            setY(mBaseY - 300 * Math.sin(mCount * Math.PI / 50));
            if (mPhase == 1) {
                int c = mCount % 160;
                FireAttackPoint ap = mBodys.get(mBodys.size() - 1);
                int shotX = ap.getX();
                int shotY = ap.getY();
                mBlockJudgePoint.setXY(shotX, shotY);
                // Every 160 frames, at c 0 and 40, fires two bullets at one angle from the tail,
                // skipped when the tail is inside a block.
                if ((c == 0 || c == 40)
                        && mBlockJudgePoint.isAttackBlocks(SKM.getManager().getMap().getBlocks()) == -1) {
                    double shotRad = ap.getRadToMine()
                            + SKM.getRandom().nextSignInt(30) * Math.PI / 180;
                    shotByRadian(shotX, shotY, shotRad);
                    shotByRadian(shotX, shotY, shotRad);
                    playSound("fire");
                }
            }
            if (canGoNextPhase()) {
                setPhase(mPhase + 2);//0→2,1→3
            }
        } else if (mPhase == 2) {//回り込んで突進
            if (mCount < 50) {
                mIsDirRight = mX < SKM.getManager().getMine().getX();
                final int r = 200;
                final int w = 50;
                // rad starts at π and advances π/25 per frame, a full circle of radius 200 over 50
                // frames that begins and ends at the starting point.
                double rad = Math.PI + (mCount * Math.PI) / (w / 2);
                double x = mBaseX + r * Math.cos(rad);
                double y = mBaseY + r * Math.sin(rad);
                setXY(x, y);
            } else if (mCount == 50) {
                // After the circle, the head dashes at speed 20 toward the player, then keeps
                // going until canGoNextPhase allows phase 1.
                setSpeedByRadian(getRadToMine(), 20);
                playSound("big_fire");
            } else if (canGoNextPhase()) {
                setPhase(1);
            }
        } else if (mPhase == 3) {//音波攻撃
            final int w = 60;
            if (mCount < w) {
                // Waits 60 frames with zero speed first.
                return;
            }
            int c = mCount - w;
            int radY = 250;
            int radX = 300;
            // The radius swings 300 → 550 (c 120) → 300 (c 240) → 50 (c 360) while the angle turns
            // π/70 per frame. Starting at r 300 and angle 0 keeps the head in place.
            double r = radX + radY * Math.sin((c * Math.PI) / (w * 4));
            double rad = c * Math.PI / 70;
            double x = mBaseX - r * Math.cos(rad);
            double y = mBaseY - r * Math.sin(rad);
            setXY(x, y);
            int shotC = c % 110;
            FireAttackPoint ap = mBodys.get(mBodys.size() - 1);
            int shotX = ap.getX();
            int shotY = ap.getY();
            mBlockJudgePoint.setXY(shotX, shotY);
            if ((shotC == 0 || shotC == 30)
                    && mBlockJudgePoint.isAttackBlocks(SKM.getManager().getMap().getBlocks()) == -1) {
                double shotRad = ap.getRadToMine()
                        + SKM.getRandom().nextSignInt(30) * Math.PI / 180;
                shotByRadian(shotX, shotY, shotRad);
                shotByRadian(shotX, shotY, shotRad);
                playSound("fire");
            }
            if (canGoNextPhase()) {
                // Goes to the shotgun phase only when mIsEmergency is set; otherwise back to
                // swimming.
                setPhase(((mIsEmergency) ? 4 : 0));
            }
        } else if (mPhase == 4) {//怒りモードショットガン
            int interval = 50;
            int w = 50;
            // Starts after 120 frames. Within each 50-frame cycle, two-bullet bursts fire at c 0
            // and 18 until the timer runs out.
            int start = interval * 2 + 20;
            if (mCount < start) {
                return;
            }
            if (mCount < mCountToNextPhase) {
                int c = (mCount - start) % w;
                if (c == 0 || c == w * 18 / 50) {
                    double shotRad = getRadToMine() + SKM.getRandom().nextSignInt(30) * Math.PI / 180;
                    shotByRadian(shotRad);
                    shotByRadian(shotRad);
                    playSound("fire");
                }
            }
            if (canGoNextPhase()) {
                setPhase(0);
            }
        }
        // Keeps the head between y −1800 and −mSizeH/2 by flipping speedY and clamping y before it
        // would cross either limit.
        if (mSpeedY != 0 && mSpeedY != 0.1) {//上下端にあたったら跳ね返る
            if (mY + mSpeedY < -1800) {//上限
                mSpeedY *= -1;
                setY(-1800);
            } else if (-mSizeH / 2 < mY + mSpeedY) {//下限
                mSpeedY *= -1;
                setY(-mSizeH / 2);
            }
        }
    }

    /**
     * 次のフェーズへいけるならtrue
     * @return
     */
    private final boolean canGoNextPhase() {
        int[] minMaxXs = ((MainView) SKM.getManager()).getMapMinMaxXs();
        // Needs a margin of half the size plus 800 horizontally and plus 400 vertically. For
        // example, map x 0–4000 with mSizeW 200 allows only 900 < x < 3100.
        int dw = (mSizeW / 2) + 800;
        int dh = (mSizeH / 2) + 400;
        return mCountToNextPhase <= mCount //一定時間経過
                //マップの端から十分離れている
                && minMaxXs[0] + dw < mRealX && mRealX < minMaxXs[1] - dw
                && (-1800 + dh) < mRealY && mRealY < -dh;
    }

    @Override
    protected void setBodyColor(SKMGraphics g) {
        if (mPhase == -1 && mCount < 350) {
            if (300 <= mCount) {
                // Fades in over frames 300–349 at 5 per frame, 0 to 245, and fades the weak point
                // in with it. Before 300 no colour is set here.
                int alpha = (mCount - 300) * 5;
                g.setColor(new SKMColor(mBodyColor.getRed(),
                        mBodyColor.getGreen(), mBodyColor.getBlue(), alpha));
                mWeakPoint.setAlpha(alpha);
            }
        } else {
            super.setBodyColor(g);
        }
    }

    @Override
    protected void setImageAlpha(int alpha) {
        // Applies the alpha to every body segment.
        for (int i = mBodys.size() - 1; 0 <= i; i--) {
            mBodys.get(i).setAlpha(alpha);
        }
    }

    @Override
    protected void paintManBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale) {
        if (mPhase == -1) {//穴から出てくる
            if (70 <= mCount) {
                final int SIZE = 470;
                paintEvilHole(g, SIZE);
                // The body is drawn from frame 201 and clipped to the hole area until frame 350,
                // while the segments emerge.
                if (200 < mCount) {
                    boolean shouldClip = mCount < 350;
                    if (shouldClip) {
                        g.clipRect(mHoleX - 200, mHoleY, 400, 600);//穴より前は描かない
                    }
                    setBodyColor(g);
                    super.paintManBody(g, bodyXs, bodyYs, scale);
                    if (shouldClip) {
                        g.clearClip();
                    }
                }
            }
        } else {
            super.paintManBody(g, bodyXs, bodyYs, scale);
        }
    }
}
