/*
 * Drives one hand-shaped boss of a pair held by a TwinBoss owner. Each frame, myMove advances a
 * phase and sub-phase state machine keyed on mCount, then re-aims the arm and moves two
 * ImmortalEnemy hit pieces and the optional spinning fist along it. The instance built with a
 * non-null partner acts as leader: once both hands sit in wait phase 3, it picks the next phases
 * for itself and its partner in updatePartnerPhase, while the partnerless instance only follows.
 * Phase -1 is the scripted entrance, 0 a jump with an optional swing shot, 1 a dash with a fist, 2
 * a three-shot volley, 3 the wait, and 4 or 5 a fade-and-reposition warp ending in a dash. Damage
 * and score go through the owner, and painting draws the body with a shared alpha plus the arm
 * weapon once it is visible.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage41Info;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class DualHandBoss extends BossEnemy4 {
    private boolean mIsArmored;
    /**
     * Turns on arm drawing in myPaint; it is set at frame 45 of the entrance landing and by
     * setPositionForScene.
     */
    private boolean mIsWeaponVisible;
    
    /**
     * Opacity from 0 to 255 shared by the arm colours, the body colour and, during the entrance,
     * the head; the entrance and warp phases ramp it.
     */
    private int alpha;
    private GameObject player;
    /**
     * Angle from left elbow to left hand, recomputed at the end of every myMove; drawArm rotates
     * around the hand by it, and the hit pieces are laid along it.
     */
    private double armAngle;
    /**
     * Hit pieces placed 60 and 140 units out along armAngle; they are created in the constructor
     * but only added to the stage when the entrance finishes.
     */
    private ImmortalEnemy innerHand, outerHand;
    private TwinBoss owner;
    /**
     * Null for one of the two hands; that hand never chooses phases, and its entrance slides in
     * with a fade and a mirrored arm.
     */
    private DualHandBoss partner;
    /**
     * Set when the phase 1 dash touches a platform, so the dash ends only once the hand is both
     * grounded and stopped.
     */
    private boolean landed;
    /**
     * Base wait for phase 3, set by whichever phase hands over to it; phase 3 shifts it by
     * difficulty.
     */
    private int phaseLimit;
    /**
     * Each pose is a pair of 11-entry rows given to copyBody; the three-level tables below hold
     * two or more such poses that animateBody steps through with a frame count and a duration.
     */
    private int idleFrames[][] = new int[][]{{0, -6, -8, -10, 2, 0, -2, 6, 5, -1, 2}, {15, 1, -28, -17, 2, -8, -13, -19, -32, 8, 20}};
    private int jumpFrames[][][] = new int[][][]{{{-5, -10, -9, -4, 2, -1, -2, 4, 8, -1, 5}, {20, 17, 20, 13, 13, 6, 3, 11, 20, 15, 20}}, {{-5, -4, -5, -3, 1, 0, -1, 4, 6, 1, 5}, {20, 11, 8, 1, 3, -6, -11, 1, 8, 11, 20}}};
    private int[][][] crouchFrames = {{{-5, -4, -5, -3, 1, 0, -1, 4, 6, 1, 5}, {20, 11, 8, 1, 3, -6, -11, 1, 8, 11, 20}}, {{-5, -4, 4, -6, 1, -1, -2, -1, -8, 1, 5}, {20, 11, -5, 2, 3, -5, -9, 4, -5, 11, 20}}};
    private int[][][] landFrames = {{{-5, -4, 4, -6, 1, -1, -2, -1, -8, 1, 5}, {20, 11, -5, 2, 3, -5, -9, 4, -5, 11, 20}}, {{-8, -7, -14, -7, 0, 0, 0, 7, 15, 8, 10}, {20, 10, 7, 3, 7, -2, -5, 3, 7, 11, 20}}};
    private int[][][] swingFrames = {{{-8, -7, -14, -7, 0, 0, 0, 7, 15, 8, 10}, {20, 10, 7, 3, 7, -2, -5, 3, 7, 11, 20}}, {{-7, -6, 9, -3, 0, 0, -1, 10, 10, 6, 12}, {20, 12, -3, 7, 10, 0, -3, 6, -3, 12, 20}}};
    private int[][][] raiseFrames = {{{0, -8, -6, 4, 2, -4, -7, -4, -14, -7, 3}, {17, 10, 1, 4, 10, -2, -6, 6, 0, 16, 20}}, {{1, -9, -24, -12, 1, -3, -5, 7, -5, 5, 13}, {6, -1, -12, -10, -1, -10, -15, -17, -27, 7, 18}}};
    private int[][][] bigSwingFrames = {{{2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12}, {8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17}}, {{2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15}, {8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13}}};
    private int[][][] slamFrames = {{{-4, -9, 8, -3, 1, -1, -4, 8, 9, 3, 12}, {20, 15, 4, 13, 13, 5, 4, 11, 3, 17, 20}}, {{4, -9, -26, -14, 0, -3, -6, -16, -26, 8, 16}, {16, 15, 4, 5, 11, 4, 0, 4, 4, 15, 20}}};
    private int[][] slamEndFrames = {{-13, -10, -26, -14, 0, -3, -7, -16, -26, 5, 16}, {20, 13, 4, 5, 11, 4, 2, 4, 4, 16, 20}};
    private int[][][] shotFrames = {{{-7, -6, 9, -3, 0, 0, -1, 10, 10, 6, 12}, {20, 12, -3, 7, 10, 0, -3, 6, -3, 12, 20}}, {{-10, -6, 14, 3, 0, 0, -1, 10, 15, 6, 12}, {20, 12, -8, 3, 10, 0, -3, 1, -8, 12, 20}}, {{-10, -10, 2, -6, -2, -4, -6, 1, 2, 4, 12}, {20, 10, -17, 4, 10, 0, -2, -8, -18, 13, 20}}, {{-10, -10, -21, -13, -2, -4, -6, -13, -21, 4, 12}, {20, 10, 10, 6, 10, 0, -2, 5, 10, 13, 20}}, {{-10, -10, 4, -1, -2, -4, -6, -3, 4, 4, 12}, {20, 10, 17, 8, 10, 0, -2, 10, 17, 13, 20}}};
    /**
     * Spinning effect attached below the outer hit piece during a dash; myMove moves it directly
     * and drops the reference when it dies.
     */
    private SpinningEffect fist;
    /**
     * Set when damage is passed on to the owner; read through wasHit.
     */
    private boolean wasDamaged;

    public DualHandBoss(double x, double y, TwinBoss owner, DualHandBoss partner) {
        super(x, y, 24, 10000, 0, false);
        this.owner = owner;
        // Energy starts full; the score is zero here because getScore reports the owner's.
        mEnergy = mMaxEnergy;
        this.partner = partner;
        mBodyColor = Color2.BLACK;
        alpha = 255;
        mIsBoss = true;
        mScore = 0;
        copyBody(idleFrames);
        mBulletType = 117;
        // Difficulty adjusts the starting speed of 33: 27 on easy (0), 33 on normal or any other
        // value, and 42 on hard (2).
        mBulletSpeed = 33.0;
        switch (difficulty) {
            case 0:
            mBulletSpeed = mBulletSpeed - 6.0;
            break;

            case 1:
            default:
            break;

            case 2:
            mBulletSpeed = mBulletSpeed + 9.0;
            break;
        }
        setShotInfo(20, 1);
        // The head stays invisible until the entrance landing, at frame 45 of sub-phase 2.
        head.setAlpha(0);
        player = gameStage.getMine();
        innerHand = new ImmortalEnemy(50, 50, this);
        outerHand = new ImmortalEnemy(50, 50, this);
        mIsArmored = true;
        mIsDirRight = true;
    }

    /**
     * Draws the weapon as lines in a frame rotated around the hand point: a dark shaft out to 159,
     * a brighter edge out to 134 on the other side, and a tip line joining 167 to 134, with the
     * sides swapped by direction; a grey crossguard follows at 5.
     */
    private final void drawArm(GameCanvas g, double armX, double armY, boolean dirIsRight) {
        int lHandX;
        int lHandY;
        lHandX = DoubleUtil.toInt(armX);
        lHandY = DoubleUtil.toInt(armY);
        double angle = armAngle;
        // In phase 0 the side is flipped; in the partnerless entrance, while the hand still faces
        // right, the angle is mirrored to PI minus angle, matching myPaint drawing from the right
        // hand in that case.
        if (mPhase == 0) {
            dirIsRight = !dirIsRight;
        } else if (mPhase == -1 && partner == null && (mSubPhase < 2 || (mSubPhase == 2 && mIsDirRight))) {
            angle = Math.PI - angle;
        }
        // The two saves are matched by the two restores at the end, so the stroke and rotation do
        // not carry into later drawing.
        g.saveTransform();
        g.setStroke(13.0F);
        g.saveTransform();
        g.rotate(angle, lHandX, lHandY);
        Color2 mainColor = new Color2(200, 0, 0, alpha);
        Color2 handColor = new Color2(255, 0, 0, alpha);
        g.setColor(mainColor);
        if (dirIsRight) {
            g.drawLine(lHandX + 5, lHandY + 5, lHandX + 159, lHandY + 5);
            g.setColor(handColor);
            g.drawLine(lHandX + 5, lHandY - 6, lHandX + 134, lHandY - 6);
            g.drawLine(lHandX + 167, lHandY + 6, lHandX + 134, lHandY - 6);
            // The grey set here colours the crossguard drawn after the branch.
            g.setColor(new Color2(128, 128, 128, alpha));
        } else {
            g.drawLine(lHandX + 5, lHandY - 5, lHandX + 159, lHandY - 5);
            g.setColor(handColor);
            g.drawLine(lHandX + 5, lHandY + 6, lHandX + 134, lHandY + 6);
            g.drawLine(lHandX + 167, lHandY - 6, lHandX + 134, lHandY + 6);
            g.setColor(new Color2(128, 128, 128, alpha));
        }
        g.drawLine(lHandX + 5, lHandY - 7, lHandX + 5, lHandY + 7);
        g.restoreTransform();
        g.restoreTransform();
    }

    public void setBulletSpeed(double v) {
        mBulletSpeed = v;
    }

    /**
     * Chooses the next phase for this hand and its partner at once; only the leader gets past the
     * first check, and phase 3 calls this only after both hands have waited past the limit.
     */
    public void updatePartnerPhase() {
        if (partner == null) {
            return;
        }
        RandomTool rand = AppHolder.getRandom();
        // Called while still in the entrance, so both hands open with a dash.
        if (mPhase < 0) {
            partner.setPhase(1);
            setPhase(1);
            return;
        }
        // When the player's y is below -1300, both hands warp together with the same phase 4 or 5
        // if the owner allows it; otherwise both fire volleys.
        if (player.getY() < -1300) {
            if (owner.isWarpAllowed()) {
                int p = AppHolder.getRandom().nextInt(2) + 4;
                partner.setPhase(p);
                setPhase(p);
            } else {
                partner.setPhase(2);
                setPhase(2);
            }
            return;
        }

        // n is drawn from 0 to 14: at 0-2 the partner gets a random phase from 0 to 2 and this
        // hand dashes; at 3-5 the partner dashes and this hand gets a random phase; at 6-8 the
        // partner dashes and this hand jumps; at 9-11 it is the reverse; at 12 the partner jumps;
        // at 13-14 both warp if allowed.
        int n = AppHolder.getRandom().nextInt(15);
        if (n < 3) {
            partner.setPhase(rand.nextInt(3));
            setPhase(1);
            return;
        }
        if (n < 6) {
            partner.setPhase(1);
            setPhase(rand.nextInt(3));
            return;
        }
        if (n < 9) {
            partner.setPhase(1);
            setPhase(0);
            return;
        }
        if (n < 12) {
            partner.setPhase(0);
            setPhase(1);
            return;
        } else if (n < 13) {
            partner.setPhase(0);
            int range = 1200;
            int d1 = mX - player.getX();
            int d2 = mY - player.getY();
            if (d1 * d1 + d2 * d2 < range * range) {
                setPhase(0);
                return;
            }
        } else {
            if (owner.isWarpAllowed()) {
                int p = AppHolder.getRandom().nextInt(2) + 4;
                partner.setPhase(p);
                setPhase(p);
                return;
            } else {
                partner.setPhase(0);
                int range = 1200;
                int d1 = mX - player.getX();
                int d2 = mY - player.getY();
                if (d1 * d1 + d2 * d2 < range * range) {
                    setPhase(0);
                    return;
                }
            }
        }
        // Reached only when a distance check above failed.
        setPhase(2);
    }

    @Override
    public void damaged(int damage, GameObject obj) {
        // Beyond its own handling, the hit is passed to the owner and recorded, but only while the
        // owner still has energy, so hits on this hand also lower the owner's energy.
        super.damaged(damage, obj);
        if (owner.getEnergy() > 0) {
            wasDamaged = true;
            owner.damaged(damage, obj);
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        // Removes both arm hit pieces and any live fist along with the hand.
        innerHand.kill();
        outerHand.kill();
        if (fist != null) {
            fist.die();
        }
    }

    @Override
    protected void deadMove() {
        moveSimple();
    }

    @Override
    public int getScore() {
        return owner.getScore();
    }

    @Override
    protected void myMove() {
        super.myMove();
        switch (mPhase) {
            case -1: {
                switch (mSubPhase) {
                    // Sub-phase 0 holds the hand at y -2000 with no vertical speed for 80 frames,
                    // then drops it at 26 per frame until it lands on a platform; myPaint hides it
                    // for those first 80 frames.
                    case 0:
                    if (mCount < 80) {
                        setY(-2000.0);
                        setSpeedY(0.0);
                    } else if (mCount == 80) {
                        setSpeedY(26.0);
                    }

                    if (platform != null) {
                        copyBody(jumpFrames[0]);
                        setSubPhase(1);
                    }
                    break;

                    case 1:
                    // From frame 60 the jump poses play over 30 frames; at 190 the landing
                    // sequence starts.
                    if (60 <= mCount) {
                        animateBody(jumpFrames, mCount - 60, 30);
                    }
                    if (mCount == 190) {
                        setSubPhase(2);
                    }
                    break;

                    case 2:
                    // The hand crouches for the first 20 frames, then plays the landing poses in
                    // frames 40 to 45.
                    if (mCount < 20) {
                        animateBody(crouchFrames, mCount, 14);
                    } else if (40 <= mCount && mCount <= 45) {
                        animateBody(landFrames, mCount - 40, 5);
                    }
                    // At 45 the weapon and head appear; only the leader spawns the four flash
                    // effects and plays the cry, so they happen once per pair.
                    if (mCount == 45) {
                        if (partner != null) {
                            for (int i = 0; i < 4; i++) {
                                effects.add(new FlashEffect(mX, mY, i));
                            }
                            owner.playSound("animal");
                        }
                        mIsWeaponVisible = true;
                        head.setAlpha(255);
                    }
                    // The partnerless hand then slides in at speed 60 from frame 170 to 200 while
                    // fading in. alpha is (mCount - 170) * 9, giving 0 at 170 and 135 at 185, and
                    // it is clamped to 255 from 199 on. On these frames, when getStage() returns
                    // 40, the stage limit is also extended by 20.
                    if (partner == null) {
                        if (mCount == 170) {
                            mSpeedX = 60;
                        } else if (mCount == 200) {
                            mSpeedX = 0;
                        }
                        if (170 <= mCount && mCount <= 200) {
                            if (gameStage.getStage() == 40) {
                                ((Stage41Info)gameStage.getStageInfo()).extendLimit(20);
                            }
                            alpha = (mCount - 170) * 9;
                            if (alpha < 0) {
                                alpha = 0;
                            } else if (255 < alpha) {
                                alpha = 255;
                            }
                        }
                        // From frame 186 on it faces left, which also ends the mirrored arm
                        // drawing.
                        if (185 < mCount) {
                            mIsDirRight = false;
                        }
                    }
                    // Frame 200 makes the hand active; at 320 the arm hit pieces join the stage
                    // and sub-phase 3 makes isFinished true, and no case here handles sub-phase 3.
                    if (mCount == 200) {
                        active = true;
                        owner.playSound("burst_air");
                    }
                    if (200 <= mCount) {
                        animateBody(swingFrames, mCount - 200, 6);
                    }
                    if (mCount == 320) {
                        gameStage.addEffect(innerHand);
                        gameStage.addEffect(outerHand);
                        setSubPhase(3);
                    }
                    break;
                }
                break;
            }
            case 0:
            switch (mSubPhase) {
                case 0:
                animateBody(raiseFrames, mCount, 5);

                // near the top of the jump
                if (gravity <= mSpeedY && mSpeedY < gravity * 2 && !isDamaging()) {
                    int px = player.getX();
                    int py = player.getY();

                    // This applies only when the hand faces the player: if the player's y is
                    // within 300 above to 100 below the hand's, it switches straight to the dash;
                    // otherwise it does the swing shot.
                    if (mIsDirRight == (mX < px)) {
                        if (mY - 300 <= py && py <= mY + 100) {
                            // skip the wait before the dash
                            setPhase(1);
                            mCount = 39;
                        } else {
                            setSubPhase(1);
                        }
                    }
                }
                // Landing at any point ends the jump, and the hand waits in phase 3 with a base of
                // 90 frames.
                if (platform != null) {
                    setSpeedX(0.0);
                    copyBody(swingFrames[1]);
                    setPhase(3);
                    phaseLimit = 90;
                }
                break;

                case 1:
                // The shot at frame 3 aims 200 ahead and 100 below. Easy difficulty skips the
                // bullet while isOut() holds, but the sound still plays. Landing leads to a wait
                // with a base of 100.
                animateBody(bigSwingFrames, mCount, 6);
                if (mCount == 3) {
                    if (difficulty == 0 && isOut()) {
                        // not shot
                    } else {
                        shot(mX + (mIsDirRight ? 200 : -200), mY + 100);
                    }
                    playSound("big_swing");
                }
                if (platform != null) {
                    mSpeedX = 0.0;
                    copyBody(swingFrames[1]);
                    setPhase(3);
                    phaseLimit = 100;
                }
                break;
            }
            break;
            case 1: {
                switch (mSubPhase) {
                    case 0:
                    // The hand keeps facing the player until frame 40, when the dash starts at
                    // speed 40, or 32 on easy.
                    mIsDirRight = mX < player.getX();
                    if (mCount == 40) {
                        int sx = 40;
                        switch (difficulty) {
                            case 0:
                            sx = 32;
                            break;

                            case 1:
                            default:
                            break;

                            case 2:
                            break;
                        }
                        // Within 200 units of either map edge, the dash goes away from that edge
                        // regardless of facing; elsewhere it follows the facing.
                        int[] range = gameStage.getMapMinMaxXs();
                        if (mX < range[0] + 200) {
                        } else if (range[1] - 200 < mX) {
                            sx = -sx;
                        } else {
                            sx = mIsDirRight ? sx : -sx;
                        }
                        mSpeedX = sx;
                        landed = false;
                        // Lifting one unit and clearing platform keeps the landing check in
                        // sub-phase 1 from firing at once.
                        setY(mY - 1); //bit fly
                        platform = null;
                        playSound("big_swing");
                        setSubPhase(1);
                    }
                    break;
                    case 1:
                    // Slam poses play for 50 frames; the fist is created at frame 4, and myMove
                    // carries it from then on.
                    if (mCount < 50) {
                        
                        animateBody(slamFrames, mCount, 4);
                        if (mCount == 4) {
                            fist = new SpinningEffect(1000, this, mIsDirRight);
                            gameStage.addEffect(fist);
                        }
                    } else if (mCount == 50) {
                        copyBody(slamEndFrames);
                    }
                    // From frame 50 the speed moves toward zero by 0.6 per frame and is clamped
                    // there. From 40 this takes 67 frames, and the fist is killed once the speed
                    // is under 15, first on the 42nd step, around frame 91.
                    if (50 <= mCount) {
                        if (mSpeedX < 0.0) {
                            if (0.0 < (mSpeedX += 0.6)) {
                                mSpeedX = 0.0;
                            }
                        } else if (0.0 < mSpeedX) {
                            if ((mSpeedX -= 0.6) < 0.0) {
                                mSpeedX = 0.0;
                            }
                        }
                    }
                    if (fist != null && Math.abs(mSpeedX) < 15.0) {
                        fist.kill();
                    }
                    if (platform != null) {
                        landed = true;
                    }
                    // The dash ends only when the hand has stopped and is grounded; it then waits
                    // with a base of 100.
                    if (mSpeedX == 0.0 && landed) {
                        copyBody(swingFrames[1]);
                        phaseLimit = 100;
                        setPhase(3);
                    }
                    break;
                }
                break;
            }
            case 2: {
                // The volley runs three 40-frame cycles. Each cycle fires at step 8, skipping the
                // bullet while isOut() holds except on hard, and turns to face the player on its
                // last step so the next cycle aims anew.
                if (mCount < 120) {
                    int n = mCount % 40;
                    if (n == 39) {
                        mIsDirRight = mX < player.getX();
                    }
                    animateBody(shotFrames, n, 4);
                    if (n == 8) {
                        if (difficulty == 2 || !isOut()) {
                            shot(mX + (mIsDirRight ? 200 : -200), mY + 100);
                        }
                        playSound("big_swing");
                    }
                    break;
                }
                // After the volley the hand holds still, takes the rest pose at 160, and enters
                // the wait at 200 with a base of 80.
                if (mCount == 160) {
                    copyBody(swingFrames[1]);
                    break;
                }
                if (mCount == 200) {
                    setPhase(3);
                    phaseLimit = 80;
                }
                break;
            }
            case 3: {
                //wait for other dual hand to be in position
                int limit = phaseLimit;
                switch (difficulty) {
                    case 0:
                    limit += 60;
                    break;

                    case 1:
                    default:
                    break;

                    case 2:
                    limit -= 40;
                    break;
                }
                if (limit <= mCount) {
                    if (partner != null && partner.mPhase == 3) {
                        if (limit < partner.mCount) {
                            updatePartnerPhase();
                        }
                    }
                }
                break;
            }
            case 4:
            case 5: {
                switch (mSubPhase) {
                    // Warp phases 4 and 5 differ only in which hand starts high. Sub-phase 0 fades
                    // alpha by 6 per frame, reaching 0 at frame 43 (255 - 258, clamped), then sets
                    // gravity to 0 so the hand hangs in place.
                    case 0:
                    alpha = 255 - mCount * 6;
                    if (alpha <= 0) {
                        alpha = 0;
                        copyBody(raiseFrames[1]);
                        gravity = 0.0;
                        setSubPhase(1);
                    }
                    break;
                    case 1: {
                        // Every 20 frames the hand moves to a new spot: the leader at the right
                        // bound, the other hand at the left. The bounds are the camera view edges
                        // inset by mSizeW, but no more than 1100 from the player. The height is 50
                        // below the player's y, capped at -500.
                        int rem = mCount % 20;
                        int count = DoubleUtil.toInt(mCount / 20);
                        if (rem == 0) {
                            alpha = 250;
                            Camera c = gameStage.getViewCamera();
                            double l = c.getX() - gameStage.getDrawWidth() / 2 + mSizeW;
                            if (l < player.getX() - 1100) {
                                l = player.getX() - 1100;
                            }
                            double r = c.getX() + gameStage.getDrawWidth() / 2 - mSizeW;
                            if (player.getX() + 1100 < r) {
                                r = player.getX() + 1100;
                            }
                            int y1 = player.getY() + 50;
                            if (-500 < y1) {
                                y1 = -500;
                            }
                            // The hand placed 400 higher alternates on each jump: in phase 4 the
                            // leader is high on jumps 0 and 2 and the other hand on 1 and 3. Jump
                            // 4 still places the hand, then hides it and moves on to sub-phase 2.
                            if (count % 2 == mPhase % 2) {
                                if (partner != null) {
                                    y1 -= 400;
                                    setXY(r, y1);
                                } else {
                                    setXY(l, y1);
                                }
                            } else {
                                if (partner != null) {
                                    setXY(r, y1);
                                } else {
                                    y1 -= 400;
                                    setXY(l, y1);
                                }
                            }
                            mIsDirRight = (mX < player.getX());
                            if (count == 4) {
                                alpha = 0;
                                setSubPhase(2);
                            }
                        }
                        // alpha resets to 250 on each jump and then loses 15 times the step number
                        // on each frame, cumulatively: 235, 205, 160, 100, 25, then 0 from step 6.
                        if ((alpha -= 15 * rem) < 0) {
                            alpha = 0;
                        }
                        break;
                    }
                    case 2:
                    // After the last hidden jump the hand reappears in full and enters the dash
                    // one step before its launch at 40, skipping the facing wait.
                    if (mCount == 1) {
                        alpha = 255;
                        head.setAlpha(255);
                        head.setThroughAttack(false);
                        setPhase(1);
                        mCount = 39; //1 frame
                    }
                    break;
                }
                break;
            }
        }
        // Whatever the phase, the arm angle and both hit pieces follow the left elbow-to-hand
        // line. The fist is advanced here and pinned 40 below the outer piece, and the reference
        // is cleared once the fist is dead.
        armAngle = getRad(getLeftElbowX(), getLeftElbowY(), getLeftHandX(), getLeftHandY());
        double handX = getLeftHandX();
        double handY = getLeftHandY();
        innerHand.setXY(handX + Math.cos(armAngle) * 60, handY + Math.sin(armAngle) * 60);
        outerHand.setXY(handX + Math.cos(armAngle) * 140, handY + Math.sin(armAngle) * 140);
        if (fist != null) {
            fist.move(null);
            if (fist.isDead()) {
                fist = null;
            } else {
                fist.setXY(outerHand.getX(), outerHand.getY() + 40);
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Nothing is drawn while the hand waits off-screen before its drop.
        if (mPhase == -1 && mSubPhase == 0 && mCount < 80) {
            return;
        }
        super.myPaint(g);
        if (mIsWeaponVisible) {
            double handX, handY;
            boolean dirIsRight;
            // In the partnerless entrance, while the hand faces right, the weapon hangs from the
            // right hand with its side flipped, matching the mirrored angle in drawArm.
            if (mPhase == -1 && partner == null && mSubPhase == 2 && mIsDirRight) {
                handX = getRightHandX();
                handY = getRightHandY();
                dirIsRight = !mIsDirRight;
            } else {
                handX = getLeftHandX();
                handY = getLeftHandY();
                dirIsRight = mIsDirRight;
            }

            drawArm(g, handX, handY, dirIsRight);
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        // Every phase change resets gravity to 0.4, undoing the 0 set during a warp.
        gravity = 0.4;
        
        // Non-negative phases show the head and make it hittable; warp phases 4 and 5 then hide it
        // and let attacks pass through.
        if (phase >= 0) {
            head.setAlpha(255);
            head.setThroughAttack(false);
        }
        switch (phase) {
            case 0: {
                // The jump heads toward the player with a horizontal speed magnitude from
                // nextInt(2, 5) and an upward speed of 20 plus 0 to 14.
                setSpeedX((mX < gameStage.getMine().getX() ? 1 : -1) * AppHolder.getRandom().nextInt(2, 5));
                setSpeedY(-20 - AppHolder.getRandom().nextInt(15));
                setY(mY - 1); //bit fly
                platform = null;
                break;
            }
            case 1:
            // The dash starts in the first slam pose, which sub-phase 1 then animates.
            copyBody(slamFrames[0]);
            break;

            case 2:
            mIsDirRight = (mX < player.getX());
            break;
            case 4:
            case 5:
            head.setAlpha(0);
            head.setThroughAttack(true);
            break;
        }
    }

    @Override
    public void setPositionForScene(int count, ObjectList list) {
        int x = mX;
        int y = mY;
        setPhase(0);
        mIsWeaponVisible = true;
        alpha = 255;
        active = true;
        setXY(x, y);
        mIsDirRight = (partner == null);
        copyBody(slamFrames[1]);
        setSpeedXY(mIsDirRight ? 1 : -1, 0.0);
        armAngle = getRad(getLeftElbowX(), getLeftElbowY(), getLeftHandX(), getLeftHandY());
        moveHands();
        head.setAlpha(255);
        list.add(head);
        list.add(fist = new SpinningEffect(1000, this, mIsDirRight));
        double handX = getLeftHandX();
        double handY = getLeftHandY();
        double x1 = handX + Math.cos(armAngle) * 140;
        double y1 = handY + Math.sin(armAngle) * 140;
        fist.setXY(x1, y1 + 40.0);
    }

    @Override
    protected void setProperBodyColor(GameCanvas p) {
        // Each paint rebuilds the body colour with the current alpha; during the entrance, once
        // the weapon is visible, the head takes the same alpha, so the sliding hand fades in as a
        // whole.
        mBodyColor = new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha);
        if (mPhase == -1 && mIsWeaponVisible) {
            head.setAlpha(alpha);
        }
        super.setProperBodyColor(p);
    }

    public boolean isFinished() {
        // True once the entrance has reached sub-phase 3, at frame 320 of the landing sequence.
        return mPhase == -1 && mSubPhase == 3;
    }

    public boolean wasHit() {
        return wasDamaged;
    }

    public SpinningEffect getFist() {
        return fist;
    }
}
