/*
 * A boss whose body is a wheel of eight BurstEnemy segments that turns around a pivot point of its
 * shape. The turning speed follows its horizontal speed. myMove runs an intro (-1), then an energy
 * fill (-10), then cycles through these phases: charging at the player (0), braking (1), then
 * either one aimed leap (2) or a series of hops (3). Landings are detected in isAttackBlocks
 * through the diving flag. damaged reacts to bombs, which lead to a stop (4), a pause (5) and a
 * faster firing rate. It also reacts to bullet types 3 and 7, which mark the boss as wounded. Once
 * wounded, falling energy kills segments from the end of the list.
 */
package boss;

import effect.BlockEffect;
import enemy.Bomb;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class SegmentBoss extends BossEnemy4 {
    /**
     * True from the moment a leap or hop starts until isAttackBlocks detects the landing. Phase 3
     * waits for it to clear before the next hop.
     */
    private boolean diving;
    /**
     * Set by the first bullet of type 3 or 7. Once set, phase 2 becomes rarer, the minimum spin
     * slows, segments start dying with energy, and the warp in mySetPhase stops.
     */
    private boolean firstWoundDone;
    /**
     * Tracks a type 3 or 7 hit during the current phase 3. It is reset on entering phase 3, and
     * while it is false landings in phase 3 spray bullets.
     */
    private boolean phase3Wounded;
    private boolean enraged3;
    /**
     * Counts landings since the last phase change. mySetPhase resets it, and phase 3 uses it to
     * limit the number of hops.
     */
    private int landingCount;
    private double angle;
    private int fireTimer;
    /**
     * Eleven points, with the x row above the y row. Point 5 is the pivot, and points 0 and 1 are
     * the two spokes that layoutSegments rotates.
     */
    private int[][] bodyShape = {{0, 15, -15, 15, 0, 0, 0, -15, 0, -15, 15},
            {20, -10, 5, 20, 5, 5, 5, 20, -10, -10, 5}};
    private ObjectList segments;
    private boolean inStage19;
    private int prevEnergy;

    public SegmentBoss(int x, int y, boolean isRight) {
        super(x, y, 205, 25, 0, isRight);
        setShotInfo(50, 1);
        setScale(9.0);
        mSizeW = mSizeH;
        mIsDirRight = true;
        setFlashing(true);
        segments = new ObjectList();//節
        for (int i = 0; i < 8; i++) {
            BurstEnemy segment = new BurstEnemy(120, 120, this);
            segment.setThroughAttack(true);
            segments.add(segment);
            AppHolder.getGame().addEnemy(segment);
        }
        inStage19 = (AppHolder.getGame().getStage() == 19);
        // Starting at 0 keeps the head and segments invisible until intro frame 200 raises the
        // value to 255.
        setSegmentsAlpha(0);
    }

    private final void setSegmentsAlpha(int alpha) {
        head.setAlpha(alpha);
        for (int i = segments.size() - 1; i >= 0; i--) {
            BurstEnemy segment = (BurstEnemy) segments.get(i);
            // Segments receive the value through setFrameTime rather than setAlpha.
            segment.setFrameTime(alpha);
        }
    }

    private final void layoutSegments() {
        // The shape is copied again every frame, so each rotation starts from the base points and
        // errors do not build up.
        copyBody(bodyShape);
        // Lists which body indices receive the rotated spokes. Copy i writes indices
        // correspond[2i] and correspond[2i+1], and those go to segments 2i and 2i+1.
        int correspond[] = {0, 1, 2, 3, 8, 7, 10, 9};
        int px1 = mBody[0][5];
        int py1 = mBody[1][5];
        int px2 = mBody[0][0] - px1;
        int py2 = mBody[1][0] - py1;
        int px3 = mBody[0][1] - px1;
        int py3 = mBody[1][1] - py1;
        for (int i = 0; i < 4; i++) {
            // Rotates both spokes by angle plus i·90°, which gives four copies. With the listed
            // values, spoke 0 is (0, 15) from the pivot (0, 5). At 90° it becomes (-15, 0), so the
            // point becomes (-15, 5).
            double angle2 = angle + Math.PI / 2 * i;
            double cos = Math.cos(angle2);
            double sin = Math.sin(angle2);
            mBody[0][correspond[i * 2]] = px1 + DoubleUtil.toInt(px2 * cos - py2 * sin);
            mBody[1][correspond[i * 2]] = py1 + DoubleUtil.toInt(px2 * sin + py2 * cos);
            mBody[0][correspond[i * 2 + 1]] = px1 + DoubleUtil.toInt(px3 * cos - py3 * sin);
            mBody[1][correspond[i * 2 + 1]] = py1 + DoubleUtil.toInt(px3 * sin + py3 * cos);
            ((BurstEnemy) segments.get(i * 2)).setXY(getBodyPointX(correspond[i * 2]), getBodyPointY(correspond[i * 2]));
            ((BurstEnemy) segments.get(i * 2 + 1)).setXY(getBodyPointX(correspond[i * 2 + 1]), getBodyPointY(correspond[i * 2 + 1]));
        }
    }

    private final void pickNextPhase() {
        int ran;
        if (firstWoundDone) {
            // Before the first wound the chance of phase 2 is 1 in 4; after it the chance is 1 in
            // 8. Every other result goes to phase 3.
            ran = AppHolder.getRandom().nextInt(8);
        } else {
            ran = AppHolder.getRandom().nextInt(4);
        }
        if (ran == 0) {
            setPhase(2);
        } else {
            setPhase(3);
        }
    }

    @Override
    public void damaged(int damage, GameObject attacker) {
        super.damaged(damage, attacker);
        // A bomb hit outside phases 5 and 6, before enraged3 is set, returns early and skips the
        // bullet-type checks. It starts phase 4 only when difficulty is not 0.
        if (attacker instanceof Bomb) {
            if (!enraged3 && mPhase != 5 && mPhase != 6) {
                if (difficulty != 0) {
                    setPhase(4);
                }
                return;
            }
        }
        if (attacker.getBulletType() == 3 || attacker.getBulletType() == 7) {
            if (!firstWoundDone) {
                firstWoundDone = true;
                gameStage.addEffect(new BlockEffect(head, attacker, true));
            }
            // At most one block effect is added per phase 3. This is on top of the one-time effect
            // for the first wound.
            if (mPhase == 3 && !phase3Wounded) {
                phase3Wounded = true;
                gameStage.addEffect(new BlockEffect(head, attacker, true));
            }
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        for (int i = segments.size() - 1; i >= 0; i--) {
            BurstEnemy segment = (BurstEnemy) segments.get(i);
            segment.die();
        }
    }

    @Override
    public int isAttackBlocks(ObjectList obstacles) {
        // A landing needs three things: positive energy, diving set, and mY at or beyond
        // -mSizeH/2. The result is always -1 whether or not a landing happened.
        if (0 < mEnergy && diving && -mSizeH / 2 <= mY) {
            if (!muted) {
                AppHolder.getGame().setScreenShake(true, 1);
            }
            if (mPhase == 3 && !phase3Wounded) {
                RandomTool random = AppHolder.getRandom();
                int count = 6;
                // Fires six bullets, each at a random angle within about ±60° of -π/2. Speeds run
                // from about 30 to 45, and mBulletSpeed is left at the last value drawn.
                for (int i = count; i > 0; i--) {
                    double angle = Math.toRadians(random.nextInt(-600, 600) / 10.0);
                    mBulletSpeed = random.nextInt(300, 450) / 10.0;
                    shotByRadian(mX, mY, angle - Math.PI / 2);
                }
            }
            landingCount++;
            playSound("doon");
            setSpeedY(0.0);
            diving = false;
        }
        return -1;
    }

    @Override
    public void move(ObjectList stageObstacles) {
        super.move(stageObstacles);
        // Recorded after super.move returns, so myMove can compare mEnergy with the value from the
        // end of the previous move call.
        prevEnergy = mEnergy;
    }

    @Override
    protected void myMove() {
        super.myMove();
        if (firstWoundDone && prevEnergy != mEnergy) {
            // Segments die each time energy crosses into a lower band of three. From 25 to 23 the
            // band drops from 8 to 7, so segment 7 dies. From 9 to 5 the band drops from 3 to 1,
            // and segments 7 down to 1 die if they still have energy.
            int start = DoubleUtil.toInt(mEnergy / 3);
            if (DoubleUtil.toInt(prevEnergy / 3) != start) {
                for (int i = segments.size() - 1; start <= i && i >= 0; i--) {
                    BurstEnemy segment = (BurstEnemy) segments.get(i);
                    if (segment.getEnergy() != 0) {
                        segment.die();
                    }
                }
            }
        }
        switch (mPhase) {
            case -1: {
                // The else-if chain means the frame-70 sound frame skips the repositioning. Until
                // frame 200 the boss stays pinned to screenX and screenY, and at 200 it becomes
                // visible and hittable and jumps out.
                if (mCount == 70) {
                    playSound("animal");
                } else if (mCount < 200) {
                    setXY(screenX, screenY);
                } else if (mCount == 200) {
                    diving = true;
                    setSegmentsAlpha(255);
                    setSpeedXY(30.0, -20.0);
                    for (int i = 0; i < segments.size(); i++) {
                        BurstEnemy segment = (BurstEnemy) segments.get(i);
                        segment.setThroughAttack(false);
                    }
                    playSound("burst_air");
                } else if (mCount == 360) {
                    setPhase(-10);
                }
            }
            break;
            case -10: {
                updateEnergy();
            }
            break;
            case 0: {
                if (enraged || enraged3) {
                    // fireTimer is counted across all phases, so the shot rhythm is not reset by
                    // phase changes. Shots fire every 30 frames when enraged and every 20 once
                    // enraged3 is set.
                    if (fireTimer % (enraged3 ? 20 : 30) == 0) {
                        shotByRadian(-Math.PI / 2);
                        playSound("fire");
                    }
                }
                int mineX = AppHolder.getGame().getMine().getX();
                // Switches to braking as soon as the boss has moved past the player's x in its
                // direction of travel.
                if ((mSpeedX < 0.0 && mX < mineX) || (0.0 < mSpeedX && mineX < mX)) {
                    setPhase(1);
                }
            }
            break;
            case 1: {
                if (enraged || enraged3) {
                    if (fireTimer % (enraged3 ? 20 : 30) == 0) {
                        shotByRadian(-Math.PI / 2);
                        playSound("fire");
                    }
                }
                double sticker = 0.4;
                if (AppHolder.getGame().getStage() == 19) {
                    sticker = 0.3;
                }
                // Brakes toward zero from either side. From 35 at 0.4 per frame it stops on frame
                // 88 and then picks phase 2 or 3.
                if (mSpeedX < 0.0) {
                    mSpeedX += sticker;
                    if (0.0 <= mSpeedX) {
                        mSpeedX = 0.0;
                        pickNextPhase();
                    }
                } else {
                    mSpeedX -= sticker;
                    if (mSpeedX <= 0.0) {
                        mSpeedX = 0.0;
                        pickNextPhase();
                    }
                }
            }
            break;
            case 2: {
                if (enraged3) {
                    if (fireTimer % 20 == 0) {
                        shotByRadian(-Math.PI / 2);
                        playSound("fire");
                    }
                }
                GameObject target = AppHolder.getGame().getMine();
                // Turns to face the player for 20 frames, then launches at speed 60 toward (player
                // x, player y − 100).
                if (mCount < 20) {
                    mIsDirRight = mX < target.getX();
                } else if (mCount == 20) {
                    setSpeedByRadian(getRad(mX, mY, target.getX(), target.getY() - 100), 60.0);
                    diving = true;
                    setY(mY - 10);
                    playSound("burst_air");
                }
                // Returns to phase 0 after frame 50, once mY is past -mSizeH/2 - 10.
                if (50 < mCount && -mSizeH / 2 - 10 < mY) {
                    setPhase(0);
                }
            }
            break;
            case 3: {
                GameObject mine = AppHolder.getGame().getMine();
                int mx = mX - mine.getX();
                mIsDirRight = mx < 0;
                // Tries a hop every 60 frames from frame 30, but only while grounded. Because
                // limit is 3, landingCounts 0 to 3 allow four hops, with upward speeds -20, -22,
                // -24 and -26. After that the boss returns to phase 0.
                if (30 <= mCount && (mCount - 30) % 60 == 0 && !diving) {
                    int limit = 3;
                    // In stage 19 the hops stop early if the player is farther away horizontally
                    // than the draw width.
                    if (!inStage19 || AppHolder.getGame().getDrawWidth() >= Math.abs(mx)) {
                        if (limit >= landingCount) {
                            diving = true;
                            setSpeedY(-20 - landingCount * 2);
                            setY(mY - 10);
                        } else {
                            setPhase(0);
                        }
                    } else {
                        setPhase(0);
                    }
                }
            }
            break;
            case 4: {
                if (mSpeedX < 0.0) {
                    mSpeedX += 0.3;
                    if (0.0 <= mSpeedX) {
                        mSpeedX = 0.0;
                        setPhase(5);
                    }
                } else {
                    mSpeedX -= 0.3;
                    if (mSpeedX <= 0.0) {
                        mSpeedX = 0.0;
                        setPhase(5);
                    }
                }
            }
            break;
            case 5: {
                // After 90 frames the stop ends with enraged3 set. This makes firing faster in
                // phases 0 and 1 and also enables it in phase 2.
                if (mCount == 90) {
                    enraged3 = true;
                    setPhase(0);
                }
            }
            break;
        }
        fireTimer++;
        // Spin per frame is |speedX|/200, so speed 35 gives 0.175 radians. The minimum is 0.04
        // before the first wound and 0.005 after it. The first 60 frames of phase 2 force 0.2.
        double rad = Math.abs(mSpeedX) / 200.0;
        double rate = 0.04;
        if (firstWoundDone) {
            rate = 0.005;
        }
        if (rad < rate) {
            rad = rate;
        }
        if (mPhase == 2 && mCount < 60) {
            rad = 0.2;
        }
        angle -= rad;
        layoutSegments();
    }

    @Override
    protected void mySetPhase(int p) {
        // Every phase change resets gravity and the landing count. Phase 3 then raises gravity to
        // 0.9.
        gravity = 0.5;
        landingCount = 0;
        if (p == 0) {
            if (!firstWoundDone && difficulty != 0) {
                //１回も攻撃していない時のみ、ワープして近づいてくる
                GameObject mine = AppHolder.getGame().getMine();
                int dx = mine.getX() - mX;
                int drawWidth = AppHolder.getGame().getDrawWidth();
                // The warp applies only when leaving a phase above 0 and only when the player is
                // farther than the draw width. With drawWidth 800, the player at x 1000 and the
                // boss at x 0, dx is 1000. The boss moves to x 1700, 400 above the player in y,
                // and then the charge speed becomes -35, back toward the player.
                if (0 < mPhase && drawWidth < Math.abs(dx)) {
                    setXY(mine.getX() + (dx > 0 ? 1 : -1) * (drawWidth - 100), mine.getY() - 400);
                    playSound("animal");
                }
            }
            mBulletType = 109;
            mBulletOption = 20;
            mBulletSpeed = 40.0;
            // Charges at 35 toward the player. When the x values are equal the charge goes in the
            // positive direction.
            setSpeedX((AppHolder.getGame().getMine().getX() >= mX ? 1 : -1) * 35);
        } else if (p == 3) {
            phase3Wounded = false;
            mBulletType = 109;
            mBulletOption = 30;
            gravity = 0.9;
        } else if (p == 5) {
            playSound("animal");
        }
    }

    @Override
    protected void paintManBody(GameCanvas g, int x[], int y[], double drawRate) {
        // During the intro nothing is drawn before frame 70. From frame 70 only the charge is
        // drawn, and the body is added from frame 200.
        if (mPhase == -1) {
            if (mCount < 70) {
                return;
            }
            paintCharge(g, 360);
            if (200 > mCount) {
                return;
            }
            setProperBodyColor(g);
        }
        super.paintManBody(g, x, y, drawRate);
    }

    @Override
    public void setPositionForScene(int f, ObjectList stageEnemyList) {
        int px = mX;
        int py = mY;
        // setPhase(0) can warp the boss and set its speed, so the position is saved first and
        // restored afterwards.
        setPhase(0);
        setXY(px, py);
        angle = 0.4;
        layoutSegments();
        moveHands();//手の位置を動かす
        head.setAlpha(255);
        for (int i = segments.size() - 1; i >= 0; i--) {
            stageEnemyList.add((GameObject) segments.get(i));
        }
        stageEnemyList.add(head);
        setSegmentsAlpha(255);
    }
}
