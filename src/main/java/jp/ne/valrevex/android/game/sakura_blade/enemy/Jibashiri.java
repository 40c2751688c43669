/*
 * A boss that climbs out of a hole in an intro (phase -1), then runs right (0), climbs a wall (1),
 * runs left (2), climbs again and shoots (3), and jumps across (4). mySetPhase sets the speed,
 * body pose and sound for each phase. myMove animates the pose and checks the timers against
 * mCount. isAttackBlocks turns wall hits and landings into the next phase. The four box-position
 * overrides keep the hit boxes on the hands and feet.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class Jibashiri extends Boss {
    
    // 歩く時の体座標へのポインタ配列
    private int mWalkBodyXys[][][];
    // ジャンプ時の体座標配列
    private int mJumpBodyXys[][];
    // 梯子にしがみつく時の体座標へのポインタ配列
    private int mClimbBodyXys[][][];
    // 次に移動/停止を切り替えるカウント数
    private int mNextMoveCount;
    // 次に振り向いて攻撃するカウント数
    private int mNextShotCount;
    
    /** コンストラクタ
     * @param x 左右位置
     * @param y 上下位置
     * @param isBossFight trueなら、ボスと戦う場合
     */
    public Jibashiri(int x, int y, boolean isBossFight) {
        // The y lists hold 20 at points 0, 2, 8 and 10, which the foot-box code treats as foot
        // points.
        super(x, y, 201, 12, 2, isBossFight);
        mWalkBodyXys = new int[][][] {
            {{12,6,-5,-4,7,-10,-14,-22,-20,2,8},
                {20,13,20,4,3,8,6,9,20,14,20}},
            {{20,12,-5,-7,9,-10,-15,-23,-28,0,8},
                {20,13,20,9,1,4,1,11,20,10,20}},
            {{9,-2,-16,-11,10,-11,-15,-16,-24,5,17},
                {20,12,20,11,5,6,3,12,20,14,20}},
            {{7,-1,-18,-15,8,-12,-16,-9,-14,11,23},
                {20,15,20,11,7,8,4,10,20,14,20}},
            {{8,2,-20,-22,7,-10,-14,-4,-5,6,12},
                {20,14,20,9,3,8,6,4,20,13,20}}};
        mJumpBodyXys = new int[][] {
            {-8,-3,-17,-9,7,0,-3,-7,-15,2,6},
            {11,3,-17,-22,1,-9,-13,-2,-9,7,18}};
        // Scale 6 also sets the hit-box offset: 2 * mScale = 12 units.
        setScale(6);
        copyBody(mWalkBodyXys[0]);
        setShotInfo(20, 1);
        mBulletSpeed = 20;
        mBulletType = 104;
        mSizeW = mSizeH;
        // 梯子にしがみつく 体の座標を取得 (歩く時の座標のx,yを入れ替える)
        mClimbBodyXys = new int[mWalkBodyXys.length][2][11];
        for(int i = 0; i < mClimbBodyXys.length; i++) {
            for(int j = 0; j < 11; j++) {
                int startX = mWalkBodyXys[i][0][j];
                int startY = mWalkBodyXys[i][1][j];
                int destX = startY;
                int destY = startX;
                mClimbBodyXys[i][0][j] = destX;
                mClimbBodyXys[i][1][j] = destY;
            }
        }
        setEvil(true);
        // All hit boxes start invisible (alpha 0). The phase -1 intro shows them one by one as the
        // body leaves the hole.
        mWeakPoint.setAlpha(0);
        mRightHandBox.setAlpha(0);
        mLeftHandBox.setAlpha(0);
        mRightFootBox.setAlpha(0);
        mLeftFootBox.setAlpha(0);
    }

    @Override
    protected void mySetPhase(int phase) {
        if(phase == 0) {
            // Only when coming from a negative phase (the intro or -10) is the boss placed at x =
            // -5800. Later returns to phase 0 after a jump keep the landing position.
            if(mPhase < 0) {
                setX(-5800);
            }
            setSpeedX(20);
            // Sets how long the first run lasts before myMove toggles between running and
            // stopping.
            mNextMoveCount = SKM.getRandom().nextInt(50,80);
            copyBody(mWalkBodyXys[0]);
            playSound("sonic");
        } else if(phase == 1) {
            // 梯子に登る
            setSpeedY(-20);
            copyBody(mClimbBodyXys[0]);
            // Phase 1 faces left and phase 3 faces right, so the pose faces the way the next run
            // goes.
            mIsDirRight = false;
        } else if(phase == 2) {
            setSpeedX(-20);
            copyBody(mWalkBodyXys[0]);
            playSound("sonic");
        } else if(phase == 3) {
            // 梯子に登る
            setSpeedY(-20);
            copyBody(mClimbBodyXys[0]);
            mIsDirRight = true;
        } else if(phase == 4) {
            // ジャンプ
            setSpeedXY((-4000 < mX)?-35:35, -4);
            copyBody(mJumpBodyXys);
            playSound("animal");
        }
    }

    @Override
    protected void myMove() {
        super.myMove();
        if((mPhase == 1) || (mPhase == 3)) {
            // While climbing, speedY starts at -20 and gets 0.1 more negative each tick, so the
            // climb speeds up. In every other phase, 0.3 per tick acts as gravity.
            mSpeedY -= 0.1;
        } else {
            mSpeedY += 0.30000000000000004;
        }
        if(mPhase == -1) {
            // The checks are chained else-ifs, so only the first matching count acts each tick. At
            // count 70 the sound plays and the pin to the hole is skipped for that tick.
            if(mCount == 70) {
                playSound("animal");
            } else
            if(mCount < 200) {
                // Until count 200 the body is held 150 to the right of and 30 above the hole, and
                // kept still vertically.
                setXY(mHoleX + 150, mHoleY - 30);
                setSpeedY(0);
            } else
            if(mCount == 200) {
                setSpeedX(-6);
                mRightHandBox.setAlpha(255);
                mLeftHandBox.setAlpha(255);
                playSound("sonic");
            } else
            if(mCount == 210) {
                mWeakPoint.setAlpha(255);
            } else
            if(mCount < 240) {
                // From count 201 to 239 the body slides left at speed 6 while its height stays
                // fixed at the hole level.
                setY(mHoleY - 30);
                setSpeedY(0);
            } else
            if(mCount == 240) {
                setSpeedX(-16);
                mRightFootBox.setAlpha(255);
                mLeftFootBox.setAlpha(255);
            }
            animateBody(mWalkBodyXys, mCount, 4, true);
        } else
        if(mPhase == -10) {
            chargeEnergyOnDemo();
        } else
        if(mPhase == 0) { // 移動
            // mCount is reset at each toggle, so each run lasts about 50 to 80 ticks and each stop
            // about 30 to 60 ticks.
            if(mCount == mNextMoveCount) {
                if(mSpeedX == 0) {
                    setSpeedX(20);
                    mNextMoveCount = SKM.getRandom().nextInt(50,80);
                } else {
                    setSpeedX(0);
                    mNextMoveCount = SKM.getRandom().nextInt(30,60);
                }
                mCount = 0;
            }
            if(mSpeedX != 0) {
                animateBody(mWalkBodyXys, mCount, 4, true);
            }
        } else
        if((mPhase == 1) || (mPhase == 3)) { // 梯子に捕まる
            // After 24 ticks of climbing the boss stops and clings. The first shot is set 20 to 60
            // ticks later.
            if(mCount == 24) {
                setSpeedY(0);
                mNextShotCount = mCount + SKM.getRandom().nextInt(20,60);
            }
            if(mSpeedY != 0) {
                animateBody(mClimbBodyXys, mCount, 4, true);
            }
            if(24 < mCount) {
                GameCharacter mine = SKM.getManager().getMine();
                // Only phase 3 fires. Because mPhase is 3 here, prop is +π/6, so the three shots
                // go at rad, rad + 30° and rad + 60°.
                if((mPhase == 3) && (mCount == mNextShotCount)) {
                    double rad = getRadToMine();
                    if(mY < mine.getY()) { // プレイヤーの方が下の場合
                        rad += (((mPhase == 1)?-1:0) * Math.PI / 4);
                    }
                    double prop = ((mPhase == 1)?-1:1) * Math.PI / 6;
                    for(int i = 0; i < 3; i++) {
                        shotByRadian(rad + prop * i);
                    }
                    playSound("tornado");
                    mNextShotCount = mCount + SKM.getRandom().nextInt(40,100);
                }
                // The boss leaves the wall by jumping when count 180 is reached or when the player
                // is within 500 horizontally.
                if((mCount == 180) || (Math.abs(getX() - mine.getX()) < 500)) {
                    setPhase(4);
                }
            }
        } else
        if(mPhase == 2) { // 移動
            if(mSpeedX != 0) {
                animateBody(mWalkBodyXys, mCount, 4, true);
            }
        }
    }

    @Override
    public int isAttackBlocks(SKMArray blocks) {
        // The speeds are saved before the block check. A speed that was non-zero before and is
        // zero after means super stopped the boss against a block.
        double tmpSpeedX = mSpeedX;
        double tmpSpeedY = mSpeedY;
        int ret = super.isAttackBlocks(blocks);
        // With no energy left, collisions still resolve but cause no phase change.
        if(mEnergy == 0) {
            return ret;
        }
        // A horizontal stop means a wall. The intro walk ends in phase -10, and each run switches
        // to its climbing phase.
        if((mSpeedX == 0) && (tmpSpeedX != 0)) {
            if(mPhase == -1) {
                setPhase(-10);
            } else
            if(mPhase == 0) { // 壁 or 梯子にぶつかる
                setPhase(1);
            } else
            if(mPhase == 2) { // 壁 or 梯子にぶつかる
                setPhase(3);
            }
        } else
        if((mSpeedY == 0) && (tmpSpeedY != 0)) { // ジャンプ中壁にぶつかったか、もしくは着地
            if(mPhase == 4) {
                // On landing from a jump, the jump's sign of speedX decides the next run: negative
                // leads to phase 2 (left), otherwise phase 0 (right).
                if(mSpeedX < 0) {
                    setPhase(2);
                } else {
                    setPhase(0);
                }
            }
        }
        return ret;
    }    

    @Override
    protected void setLeftHandBoxPosition() {
        double x0 = getLeftHandX();
        double y0 = getLeftHandY();
        double x1 = getLeftElbowX();
        double y1 = getLeftElbowY();
        // The box is moved 2 * mScale from the hand toward the elbow. With scale 6 and the elbow
        // straight below, rad = π/2 and the box sits 12 below the hand.
        double rad = Math.atan2(y1 - y0, x1 - x0);
        double newX = x0 + 2 * mScale * Math.cos(rad);
        double newY = y0 + 2 * mScale * Math.sin(rad);
        mLeftHandBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }    

    @Override
    protected void setRightHandBoxPosition() {
        double x0 = getRightHandX();
        double y0 = getRightHandY();
        double x1 = getRightElbowX();
        double y1 = getRightElbowY();
        double rad = Math.atan2(y1 - y0, x1 - x0);
        double newX = x0 + 2 * mScale * Math.cos(rad);
        double newY = y0 + 2 * mScale * Math.sin(rad);
        mRightHandBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }    

    @Override
    protected void setLeftFootBoxPosition() {
        // Point 0 is treated as the left foot and point 1 as the direction its box is pulled in.
        double x0 = getBodyPointX(0);
        double y0 = getBodyPointY(0);
        double x1 = getBodyPointX(1);
        double y1 = getBodyPointY(1);
        double rad = Math.atan2(y1 - y0, x1 - x0);
        double newX = x0 + 2 * mScale * Math.cos(rad);
        double newY = y0 + 2 * mScale * Math.sin(rad);
        mLeftFootBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }    

    @Override
    protected void setRightFootBoxPosition() {
        // The right foot uses point 10, pulled toward point 9.
        double x0 = getBodyPointX(10);
        double y0 = getBodyPointY(10);
        double x1 = getBodyPointX(9);
        double y1 = getBodyPointY(9);
        double rad = Math.atan2(y1 - y0, x1 - x0);
        double newX = x0 + 2 * mScale * Math.cos(rad);
        double newY = y0 + 2 * mScale * Math.sin(rad);
        mRightFootBox.setXY(SKMUtil.toInt(newX), SKMUtil.toInt(newY));
    }    
    
    @Override
    protected void paintManBody(SKMGraphics g, int[] bodyXs, int[] bodyYs,
            double scale) {
        if(mPhase == -1) {
            // During the intro nothing is drawn before count 70. From 70 the hole is drawn, and
            // the body is added from 200.
            if(70 <= mCount) {
                paintEvilHole(g,-1);
                // From count 200 to 249 drawing is clipped to the 400 wide strip left of the hole,
                // 300 above and below it. This makes the body look as if it comes out of the hole
                // as it slides left.
                boolean clipping = ((200 <= mCount) && (mCount < 250))?true:false;
                if(clipping) {
                    g.clipRect(mHoleX - 400, mHoleY - 300, 400, 600);
                }
                if(200 <= mCount) {
                    setBodyColor(g);
                    super.paintManBody(g, bodyXs, bodyYs, scale);
                }
                if(clipping) {
                    g.clearClip();
                }
            }
        } else {
            super.paintManBody(g, bodyXs, bodyYs, scale);
        }
    }    
}
