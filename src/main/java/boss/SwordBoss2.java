/*
 * Drives a sword-wielding boss enemy through a numbered phase machine. The constructor and
 * setPositionForScene pick the starting phase, and myMove advances the current phase each frame by
 * its count and calls setPhase. mySetPhase does the one-time setup for each phase it enters.
 * Negative phases form the entrance sequences, and phases 0 to 10 form the attack loop, where
 * choosePhaseByDistance picks the next attack from the player's position. Two helper objects are
 * shared across phases: chargeEffect, created during the entrance and moved to the right hand
 * every frame, and waveEffect, a short-lived hitbox that move keeps beside the boss and that
 * mySetPhase removes on entry to a new phase. The paint and colour overrides read the same phase
 * and count to fade, flash or shake the drawing.
 */
package boss;

import effect.ChargeEffect;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * From phase -1 the entrance chain in myMove runs -1, -2, -3, -4 and then -10. The non-boss chain
 * runs -5, -6 and then -7, a phase with no case in myMove.
 */
public class SwordBoss2 extends BossEnemy4 {
    private boolean visible;
    /**
     * Pose tables: each pose is a pair of eleven-value rows handed to copyBody, and a table of
     * poses is stepped through by animateBody with the current count.
     */
    private int[][][] fireLungeFrames = {{{-5, -3, -6, -3, 0, 0, -3, -1, -6, 2, 5}, {20, 10, 9, 1, 3, -6, -8, 3, 9, 10, 20}},
            {{-5, -3, 5, -3, 0, 0, -3, 3, 5, 2, 5}, {20, 10, 9, 2, 3, -6, -8, 2, 9, 10, 20}}};
    private int[][][] slashFrames = {{{-4, -6, 5, -2, -1, -4, -7, -2, 4, 1, 10}, {20, 15, 15, 10, 11, 1, -2, 10, 15, 16, 20}},
            {{0, -11, 7, -3, -1, -11, -15, -2, 7, -2, 10}, {20, 18, 12, 10, 13, 6, 4, 10, 12, 18, 20}}};
    private int[][][] stabFrames = {{{-8, -10, 8, -1, -1, -7, -9, 0, 8, -2, 10}, {20, 13, 11, 10, 13, 3, 0, 10, 11, 18, 20}},
            {{-10, -9, 1, -4, 0, -6, -7, -4, 1, -2, 10}, {20, 12, 16, 10, 12, 3, 0, 10, 17, 18, 20}},
            {{-10, -8, -21, -14, 0, -5, -7, -13, -21, -2, 10}, {20, 11, 13, 6, 10, 2, -2, 7, 13, 17, 20}},
            {{-13, -7, -15, -12, 1, -3, -4, -14, -15, -1, 10}, {20, 10, -18, -10, 9, 0, -4, -8, -17, 16, 20}}};
    private int[][][] readyFrames = {{{-4, -3, 8, 2, 1, 0, -1, 1, 8, 3, 8}, {20, 12, -21, -14, 6, -5, -7, -16, -21, 12, 20}},
            {{2, -6, 3, -7, 2, -6, -9, -4, 3, 3, 12}, {20, 16, -13, -11, 11, 1, 0, -10, -13, 17, 20}}};
    private int[][][] spinUpFrames = {{{-6, -6, -4, -11, 2, -6, -9, -8, -4, 1, 12}, {20, 13, -17, -10, 11, 1, 0, -12, -17, 17, 20}},
            {{-6, -6, -18, -15, 2, -7, -10, -14, -17, 1, 12}, {20, 13, -15, -8, 11, 3, 2, -8, -14, 17, 20}},
            {{-10, -6, -27, -14, 2, -7, -10, -14, -27, 1, 12}, {20, 13, 10, 9, 11, 3, 2, 7, 10, 17, 20}},
            {{-10, -8, -18, -13, 0, -6, -9, -15, -17, 2, 12}, {20, 12, 20, 15, 11, 3, 1, 15, 19, 14, 20}}};
    private int[][] fireBodyFrames = {{0, -9, 7, -3, 0, -6, -9, 2, 8, 2, 12}, {20, 17, 13, 10, 11, 3, 1, 10, 13, 14, 20}};
    private int[][][] diveFrames = {{{-3, -5, -9, -4, 0, 0, -2, -5, -9, 0, 2}, {15, 2, 10, 2, 5, -6, -10, 2, 10, 13, 21}},
            {{-3, -5, -17, -7, 0, 0, -2, -7, -16, 0, 2}, {15, 3, 1, -4, 5, -6, -10, -2, 1, 13, 21}},
            {{-3, -5, -16, -10, 0, 0, -1, -10, -16, 0, 2}, {15, 3, -16, -13, 5, -6, -11, -10, -16, 13, 21}},
            {{-3, -5, -3, -3, 0, 0, -1, -5, -4, 0, 2}, {15, 3, -30, -21, 5, -6, -11, -20, -30, 13, 21}},
            {{-3, -5, 6, -3, 0, 0, 0, -5, 6, 0, 2}, {15, 3, -29, -24, 5, -6, -12, -24, -29, 13, 21}}};
    private int[][][] landFrames = {{{-3, -5, 6, -3, 0, 0, 0, -5, 6, 0, 2}, {15, 3, -29, -24, 5, -6, -12, -24, -29, 13, 21}},
            {{-7, -9, -5, -6, -1, -2, -3, -9, -5, -5, 4}, {17, 7, -25, -17, 7, -4, -7, -16, -26, 13, 20}},
            {{-6, -11, -14, -14, -3, -4, -6, -13, -14, -6, 4}, {20, 14, -17, -9, 9, 1, -2, -7, -18, 15, 20}},
            {{-6, -15, -29, -18, -5, -7, -9, -17, -29, -6, 4}, {20, 17, 1, 1, 11, 2, 0, 3, 1, 18, 20}},
            {{-2, -13, -21, -14, -5, -8, -11, -14, -22, -3, 8}, {21, 17, 16, 10, 10, 3, 1, 9, 17, 16, 17}}};
    private int[][] swingFrames = {{-6, -14, -21, -12, -6, -8, -9, -13, -22, -7, 4}, {20, 14, 16, 12, 10, 3, 0, 10, 17, 18, 20}};
    private int[][] recoverFrames = {{-5, -3, -9, -8, 0, 0, -3, -8, -9, 2, 5}, {20, 10, 1, 7, 3, -6, -8, 6, 1, 10, 20}};
    private int[][][] spinFrames = {{{-9, -7, -15, -7, -1, -1, -5, -8, -15, 0, 8}, {20, 11, 3, -1, 5, -5, -8, -1, 3, 12, 20}},
            {{-9, -9, 8, 2, -2, -2, -4, 0, 8, -1, 8}, {20, 11, 9, 5, 6, -2, -5, 7, 10, 13, 20}}};
    private int[][][] bigSwingFrames = {{{-9, -9, 8, 1, -1, -2, -4, -6, 8, -1, 8}, {20, 11, 9, 3, 8, -2, -5, 7, 10, 13, 20}},
            {{-9, -10, -13, -8, -3, -4, -6, -10, -15, -1, 8}, {20, 11, 12, 5, 8, -1, -4, 5, 14, 14, 20}},
            {{-9, -10, -23, -13, -3, -4, -6, -13, -23, 1, 8}, {20, 11, -2, -1, 8, -1, -4, 0, -2, 13, 20}},
            {{-9, -11, 2, -5, -4, -3, -4, -5, 3, 1, 8}, {20, 10, -23, -14, 7, -3, -7, -15, -23, 13, 20}}};
    /**
     * Drawn by paintManBody while a wave is shown; its size also sets the wave hitbox, a quarter
     * of its width by its full height.
     */
    private BitmapImage waveImage;
    /**
     * Created at count 200 of phase -4 or -6 and moved to the right hand at the end of every
     * myMove once it exists. Phase 4, phase 5 and the death code call it directly, so they expect
     * the entrance to have created it.
     */
    private OrbitShots chargeEffect;
    /**
     * Set by spawnWave and cleared either by move, when the wave's own count reaches 13, or by
     * mySetPhase on a phase change.
     */
    private ImmortalEnemy waveEffect;
    /**
     * Added to swingAngle each frame of phase 9; at 0.07 the spin from 0.07 up to π takes 44
     * increments.
     */
    private double swingSpeed;
    /**
     * Used as a frame count, not a distance: phases 1, 3 and 8 end at this count and phase 7 ends
     * at 20 less.
     */
    private int attackRangeX;
    /**
     * Also a frame count: phase 4 moves to phase 5 when the count reaches 50 plus this value minus
     * 20.
     */
    private int attackRangeY;
    /**
     * Starts at 0; phase 9 raises it from swingSpeed toward π and resets it to 0 on reaching π.
     * While it is 0, getSwingAngle falls back to the forearm direction.
     */
    private double swingAngle;

    /**
     * Starts with a head alpha of 0 and faces the player's side.
     */
    public SwordBoss2(int x, int y, boolean isBoss) {
        super(x, y, 102, 20, 0, isBoss);
        double px = x;
        double py = y;
        setScale(7.0);
        mIsDirRight = x < AppHolder.getGame().getMine().getX();
        visible = true;
        copyBody(this.fireLungeFrames[0]);
        this.waveImage = new BitmapImage(ResourceIds.swordWave);
        this.swingSpeed = 0.07;
        this.mBulletType = 106;
        this.mBulletSpeed = 10.0;
        this.attackRangeX = 80;
        this.attackRangeY = 80;
        // Difficulty 0 lengthens the phase 1, 3, 7 and 8 timings; difficulty 2 shortens them and
        // speeds the bullet. Difficulty 2 takes precedence over the non-boss values, so a non-boss
        // on difficulty 2 gets 40 and 60.
        if (this.difficulty == 0) {
            this.attackRangeX = 140;
        } else if (this.difficulty == 2) {
            this.attackRangeX = 40;
            this.attackRangeY = 60;
            this.mBulletSpeed = 13.0;
        } else if (!isBoss) {
            this.attackRangeX = 60;
            this.attackRangeY = 60;
        }
        setAlpha(0);
        // A non-boss copy is inactive, scores nothing, starts at full energy and begins its own
        // entrance at phase -5 at the given position.
        if (!isBoss) {
            mScore = 0;
            active = false;
            setPhase(-5);
            setXY(px, py);
            mEnergy = mMaxEnergy;
        }
    }

    /**
     * The first two choices depend on height: an mY smaller than the player's y gives phase 0, and
     * a player y within half the body height above mY gives phase 2. Only after those does
     * horizontal distance choose phase 4 when under 650 (500 when enraged), and otherwise the spin
     * of phase 9 when enraged or phase 8.
     */
    private final void choosePhaseByDistance() {
        int playerX = AppHolder.getGame().getMine().getX();
        int playerY = AppHolder.getGame().getMine().getY();
        if (mY < playerY) {
            setPhase(0);
        } else if (mY - mSizeH / 2 < playerY) {
            setPhase(2);
        } else if (Math.abs(mX - playerX) < (this.enraged ? 500 : 650)) {
            setPhase(4);
        } else {
            setPhase(this.enraged ? 9 : 8);
        }
    }

    /**
     * Sets alpha on the head only; body fades go through setProperBodyColor.
     */
    private final void setAlpha(int a) {
        this.head.setAlpha(a);
    }

    /**
     * The hitbox is owned by this boss, deals damage 2 on difficulty 2, and is kept beside the
     * boss by move.
     */
    private final void spawnWave() {
        this.waveEffect = new ImmortalEnemy(this.waveImage.getWidth() / 4, this.waveImage.getHeight(), this);
        if (((SakuraBladeScene) AppHolder.getGame()).getDifficulty() == 2) {
            this.waveEffect.setDamage(2);
        }
        AppHolder.getGame().addEnemy(this.waveEffect);
    }

    // While spinning the angle follows the swing, otherwise the forearm direction
    private final double getSwingAngle() {
        // Both 0 and π count as not spinning, so the forearm direction is used before the spin
        // begins and after it resets.
        double angle = this.swingAngle;
        if (0.0d >= angle || angle >= Math.PI) {
            return Math.atan2(getRightHandY() - getRightElbowY(), getRightHandX() - getRightElbowX());
        }
        // Spin case: the stored angle is sped up fifteenfold, negated when facing right and offset
        // by π/6. For example, swingAngle 0.07 facing left gives 1.05 + 0.524 ≈ 1.57 rad, and
        // facing right gives about -0.53 rad.
        return (this.mIsDirRight ? -angle : angle) * 15.0d + 0.5235987755982988d;
    }

    /**
     * Horizontal distance from the boss to the wave, used both for the hitbox in move and for the
     * image in paintManBody, so the two line up.
     */
    private final int getWaveOffset() {
        if (this.mPhase == 5) {
            return 240;
        }
        if (this.mPhase == 6) {
            return 450;
        }
        return 350;
    }

    /**
     * Enraged shortens the reach test in choosePhaseByDistance from 650 to 500 and swaps phase 8
     * for the spinning phase 9.
     */
    public void boostEnergy() {
        this.mEnergy += 5;
        this.enraged = true;
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        setAlpha(255);
        this.chargeEffect.setMaxWidth(255);
        this.chargeEffect.setThroughAttack(true);
    }

    @Override
    protected void deadMove() {
        super.deadMove();
        // Fades 2 per frame, reaching 0 at count 128. kill runs on the last dead frame.
        int a = 255 - (this.mCount * 2);
        if (a < 0) {
            a = 0;
        }
        this.chargeEffect.setMaxWidth(a);
        if (this.mCount == this.mDeadCount - 1) {
            this.chargeEffect.kill();
        }
    }

    @Override
    public int isAttackBlocks(ObjectList playerWeapons) {
        int num = super.isAttackBlocks(playerWeapons);
        if (this.mEnergy > 0 && this.mPhase == 6 && num != -1 && this.mSpeedY == 0.0d) {
            setPhase(7);
        }
        return num;
    }

    @Override
    public void move(ObjectList playerWeapons) {
        super.move(playerWeapons);
        // The wave follows the boss after the parent's move, on the side it faces, and is killed
        // when its own count reaches 13.
        if (this.waveEffect != null) {
            boolean direction = this.mIsDirRight;
            int sign = -1;
            if (direction) {
                sign = 1;
            }
            this.waveEffect.setXY(this.mRealX + (sign * getWaveOffset()), this.mRealY);
            if (this.waveEffect.getCount() == 13) {
                this.waveEffect.kill();
                this.waveEffect = null;
            }
        }
    }

    @Override
    protected void myMove() {
        double slashSpeedX;
        double readySpeedX;
        super.myMove();
        // Gravity of 0.4 per frame applies before the phase step in every phase; phase 6 adds 0.3
        // more.
        this.mSpeedY += 0.4d;
        int phase = this.mPhase;
        switch (phase) {
            // Phase -10 is where the boss entrance ends.
            case -10:
                updateEnergy();
                break;
            // Shared by both entrances: the lunge pose animates from count 50, and the charge
            // effect appears at 200, widens for 25 frames and then jumps to full width. At 260 the
            // boss goes to -10 and the non-boss to -7.
            case -6:
            case -4:
                if (50 <= this.mCount) {
                    animateBody(this.fireLungeFrames, this.mCount - 50, 100);
                }
                if (this.mCount == 200) {
                    this.chargeEffect = new OrbitShots(this);
                    this.chargeEffect.setAngle(getSwingAngle());
                    this.chargeEffect.setPosition(getRightHandX(), getRightHandY());
                    playSound("fire");
                }
                if (200 <= this.mCount && this.mCount < 225) {
                    // Width runs 0, 10, … 240 over counts 200 to 224, then 255 at 225.
                    this.chargeEffect.setMaxWidth((this.mCount - 200) * 10);
                } else if (this.mCount == 225) {
                    this.chargeEffect.setMaxWidth(255);
                } else if (this.mCount == 260) {
                    // Clears the effects list, which holds the spark particles mySetPhase added on
                    // entry.
                    effects.clear();
                    if (this.mPhase != -6) {
                        setPhase(-10);
                    } else {
                        setPhase(-7);
                    }
                }
                break;
            case -5:
            case -3:
                if (this.mCount == 130) {
                    // -5 becomes -6 and -3 becomes -4 at count 130.
                    setPhase(this.mPhase - 1);
                    break;
                }
                break;
            case -2:
                // Phase -2 lasts 50 frames before phase -3.
                if (this.mCount == 50) {
                    setPhase(-3);
                    break;
                }
                break;
            case 0:
                // At count 40 the boss rushes at 20 toward the player; from then on, coming within
                // 400 horizontally starts phase 1.
                if (this.mCount == 40) {
                    copyBody(this.readyFrames[1]);
                    if (this.mX < AppHolder.getGame().getMine().getX()) {
                        readySpeedX = 20.0d;
                    } else {
                        readySpeedX = -20.0d;
                    }
                    setSpeedX(readySpeedX);
                }
                if (40 <= this.mCount && Math.abs(this.mX - AppHolder.getGame().getMine().getX()) < 400) {
                    setPhase(1);
                    break;
                }
                break;
            case 1:
                // The wave spawns at count 7, the first count of the window in which paintManBody
                // draws its image.
                if (this.mCount == 7) {
                    spawnWave();
                }
                // Slow the lunge down until it stops
                if (this.mSpeedX >= 0.0d) {
                    // From a rush speed of 20 the speed reaches 0 after 34 frames (20 / 0.6 ≈
                    // 33.3), and the clamp absorbs the overshoot.
                    if (0.0d < this.mSpeedX) {
                        this.mSpeedX -= 0.6d;
                        if (this.mSpeedX < 0.0d) {
                            this.mSpeedX = 0.0d;
                        }
                    }
                } else {
                    this.mSpeedX += 0.6d;
                    if (0.0d < this.mSpeedX) {
                        this.mSpeedX = 0.0d;
                    }
                }
                animateBody(this.spinUpFrames, this.mCount, 2);
                // Ends at count attackRangeX, for example 80 for a boss on normal difficulty or
                // 140 on difficulty 0.
                if (this.mCount == this.attackRangeX) {
                    choosePhaseByDistance();
                    break;
                }
                break;
            // Same rush as phase 0 with slash poses, leading into the stab of phase 3.
            case 2:
                if (this.mCount == 40) {
                    copyBody(this.slashFrames[1]);
                    if (this.mX < AppHolder.getGame().getMine().getX()) {
                        slashSpeedX = 20.0d;
                    } else {
                        slashSpeedX = -20.0d;
                    }
                    setSpeedX(slashSpeedX);
                }
                if (40 <= this.mCount && Math.abs(this.mX - AppHolder.getGame().getMine().getX()) < 400) {
                    setPhase(3);
                    break;
                }
                break;
            case 3:
                if (this.mCount == 7) {
                    spawnWave();
                }
                // Same braking as phase 1.
                if (this.mSpeedX >= 0.0d) {
                    if (0.0d < this.mSpeedX) {
                        this.mSpeedX -= 0.6d;
                        if (this.mSpeedX < 0.0d) {
                            this.mSpeedX = 0.0d;
                        }
                    }
                } else {
                    this.mSpeedX += 0.6d;
                    if (0.0d < this.mSpeedX) {
                        this.mSpeedX = 0.0d;
                    }
                }
                animateBody(this.stabFrames, this.mCount, 2);
                if (this.mCount == this.attackRangeX) {
                    choosePhaseByDistance();
                    break;
                }
                break;
            // The boss stands still while body and eyes fade and shake from count 50. The head
            // becomes through-attack at count 70, and phase 5 follows at 50 + attackRangeY - 20,
            // for example count 110 for 80 or count 90 for 60.
            case 4:
                if (this.mCount == 50) {
                    copyBody(this.fireBodyFrames);
                }
                if (50 <= this.mCount) {
                    int timeC = this.mCount - 50;
                    if (timeC == 20) {
                        this.head.setThroughAttack(true);
                    }
                    if (timeC == this.attackRangeY - 20) {
                        setPhase(5);
                        break;
                    }
                }
                break;
            case 5:
                // Rising from the jump set in mySetPhase: at -26 with 0.4 gravity, vertical speed
                // turns non-negative after about 65 frames, which starts the fall of phase 6.
                if (this.mCount == 7) {
                    spawnWave();
                }
                animateBody(this.diveFrames, this.mCount, 2);
                if (0.0d <= this.mSpeedY) {
                    setPhase(6);
                    break;
                }
                break;
            case 6:
                if (this.mCount == 7) {
                    spawnWave();
                }
                animateBody(this.landFrames, this.mCount, 2);
                // The extra 0.3 makes the fall accelerate by 0.7 per frame in total.
                this.mSpeedY += 0.30000000000000004d;
                break;
            case 7:
                // Phase 7 lasts 20 frames less than phase 8.
                if (this.mCount == this.attackRangeX - 20) {
                    choosePhaseByDistance();
                    break;
                }
                break;
            case 8:
                if (this.mCount == this.attackRangeX) {
                    choosePhaseByDistance();
                    break;
                }
                break;
            case 9:
                double startAngle = this.swingAngle;
                // Each frame adds swingSpeed while the angle is positive. Crossing π/3 and 2π/3
                // plays a swing sound, crossing π spawns a charge flash at the hand, and the reset
                // to 0 stops further steps for the rest of the phase.
                if (0.0d < startAngle) {
                    this.swingAngle += this.swingSpeed;
                    // The constants are π/3 and 2π/3; comparing the values before and after the
                    // step makes each sound play once per spin.
                    if (startAngle < 1.0471975511965976d && 1.0471975511965976d <= this.swingAngle) {
                        playSound("swing");
                    }
                    if (startAngle < 2.0943951023931953d && 2.0943951023931953d <= this.swingAngle) {
                        playSound("swing");
                    }
                    if (startAngle < Math.PI && Math.PI <= this.swingAngle) {
                        effects.add(new ChargeEffect(DoubleUtil.toInt(getRightHandX()), DoubleUtil.toInt(getRightHandY()), 180, 180, 180, this, true));
                        playSound("charge");
                    }
                    if (Math.PI <= this.swingAngle) {
                        this.swingAngle = 0.0d;
                    }
                }
                animateBody(this.spinFrames, this.mCount, 45);
                // Phase 9 runs 60 frames, so the spin of about 44 frames finishes before phase 10.
                if (this.mCount == 60) {
                    setPhase(10);
                    break;
                }
                break;
            case 10:
                animateBody(this.bigSwingFrames, this.mCount, 3);
                // The big swing fires its shot at count 9 and returns to choosePhaseByDistance at
                // count 60.
                if (this.mCount == 9) {
                    shot();
                    playSound("big_fire");
                }
                if (this.mCount == 60) {
                    choosePhaseByDistance();
                    break;
                }
                break;
            case -1:
                if (this.mCount == 300) {
                    setPhase(-2);
                    break;
                }
                break;
        }
        // Runs after every phase step, so once created the charge effect tracks the hand and swing
        // angle in all phases.
        OrbitShots orbitShots = this.chargeEffect;
        if (orbitShots != null) {
            orbitShots.setPosition(getRightHandX(), getRightHandY());
            this.chargeEffect.setAngle(getSwingAngle());
            this.chargeEffect.increment();
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        int i = 0;
        if (phase >= 0) {
            this.head.setThroughAttack(false);
        }
        GameObject gameObject = this.waveEffect;
        if (gameObject != null) {
            gameObject.kill();
            this.waveEffect = null;
        }
        // Facing is recomputed here, so phase 5's landing spot uses the direction toward the
        // player at that moment.
        boolean right = true;
        if (this.mX >= AppHolder.getGame().getMine().getX()) {
            right = false;
        }
        this.mIsDirRight = right;
        if (phase == -3) {
            playSound("animal");
        } else if (phase == -4 || phase == -6) {
            // Four spark particles, each given its index.
            while (i < 4) {
                effects.add(new SparkParticle(this.mX, this.mY, i));
                i++;
            }
            setAlpha(255);
        } else if (phase == 0) {
            setSpeedX(0.0d);
            copyBody(this.readyFrames[0]);
        } else if (phase == 1) {
            playSound("big_swing");
        } else if (phase == 2) {
            setSpeedX(0.0d);
            copyBody(this.slashFrames[0]);
        } else if (phase == 3) {
            playSound("big_swing");
        } else if (phase == 4) {
            setSpeedX(0.0d);
            copyBody(this.fireLungeFrames[0]);
        } else if (phase == 5) {
            // Jump in from above, near the player
            int nextX = Math.abs(this.mX - AppHolder.getGame().getMine().getX()) <= 500 ? AppHolder.getGame().getMine().getX() + ((this.mIsDirRight ? -1 : 1) * 100) : this.mX + ((this.mIsDirRight ? 1 : -1) * 500);
            int nextY = AppHolder.getGame().getMine().getY();
            // The start height is set from the player's y: -300 gives -500, -650 gives -600, and
            // -800 gives -650.
            if (nextY < -700) {
                nextY = -650;
            } else {
                nextY = nextY < -600 ? nextY + 50 : -500;
            }
            setXY(nextX, nextY);
            double speedY = -26.0d;
            int speedX;
            if (this.mIsDirRight) {
                speedX = 5;
            } else {
                speedX = -5;
            }
            setSpeedXY((double) speedX, speedY);
            // Restores full width and alpha after phase 4 faded them.
            this.chargeEffect.setMaxWidth(255);
            setAlpha(255);
            copyBody(this.diveFrames[0]);
            playSound("big_swing");
        } else if (phase == 6) {
            playSound("big_swing");
            setSpeedX(0.0d);
        } else if (phase == 7) {
            copyBody(this.swingFrames);
        } else if (phase == 8) {
            copyBody(this.recoverFrames);
        } else if (phase == 9) {
            // Starting at swingSpeed rather than 0 puts the angle inside (0, π), which makes phase
            // 9's step and getSwingAngle treat it as spinning.
            this.swingAngle = this.swingSpeed;
        } else if (phase == 10) {
            playSound("big_swing");
        }
    }

    @Override
    protected void paintFace(GameCanvas c, int[] parts, int[] size, double scale) {
        int eyeOffsetX;
        Color2 outerEyeColor;
        Color2 innerEyeColor;
        int eyeR;
        int eyeY;
        int eyeX;
        int r = DoubleUtil.toInt(5.0d * scale);
        c.fillOval(parts[6] - r, size[6] - r, r * 2, r * 2);
        if (persistent) {
            if (this.mIsDirRight) {
                eyeOffsetX = DoubleUtil.toInt(0.8d * scale);
            } else {
                eyeOffsetX = -DoubleUtil.toInt(0.8d * scale);
            }
            int py = size[6] - DoubleUtil.toInt(1.2d * scale);
            int sep = DoubleUtil.toInt(0.4d * scale);
            int pupilY = py - DoubleUtil.toInt(0.1d * scale);
            int pupilR = DoubleUtil.toInt(1.8d * scale);
            Color2 defaultInnerColor = Color2.RED;
            Color2 defaultOuterColor = Color2.BLACK;
            // Eye alpha follows the count. In phase -3 it rises by 1 per frame up to 255. In phase
            // 4 after count 50 it falls by 9 per frame, and the eyes are skipped once it is no
            // longer positive, from count 79 on (255 - 29 × 9 < 0).
            if (this.mPhase == -3) {
                int a = this.mCount;
                if (a < 255) {
                    innerEyeColor = new Color2(255, 0, 0, a);
                    outerEyeColor = new Color2(0, 0, 0, a);
                } else {
                    innerEyeColor = defaultInnerColor;
                    outerEyeColor = defaultOuterColor;
                }
                eyeX = parts[6] + eyeOffsetX;
                eyeY = pupilY;
                eyeR = pupilR;
            } else if (this.mPhase != 4) {
                eyeX = parts[6] + eyeOffsetX;
                eyeY = pupilY;
                eyeR = pupilR;
                innerEyeColor = defaultInnerColor;
                outerEyeColor = defaultOuterColor;
            } else if (50 > this.mCount) {
                eyeX = parts[6] + eyeOffsetX;
                eyeY = pupilY;
                eyeR = pupilR;
                innerEyeColor = defaultInnerColor;
                outerEyeColor = defaultOuterColor;
            } else {
                int a2 = 255 - ((this.mCount - 50) * 9);
                if (a2 > 0) {
                    innerEyeColor = new Color2(255, 0, 0, a2);
                    outerEyeColor = new Color2(0, 0, 0, a2);
                    eyeX = parts[6] + eyeOffsetX;
                    eyeY = pupilY;
                    eyeR = pupilR;
                } else {
                    return;
                }
            }
            // Two eyes sit on either side of eyeX, each sep away from it and filled with a
            // red-to-black radial gradient centred on its own oval; the gradient is cleared
            // afterwards.
            c.setGradient(new RadialGradient((float) ((eyeX - eyeR) - sep), (float) eyeY, (float) eyeR, new float[]{0.0f, 0.6f, 1.0f}, new Color2[]{innerEyeColor, outerEyeColor, outerEyeColor}));
            c.fillOval(((eyeX - (eyeR * 2)) - sep), (eyeY - eyeR), eyeR * 2, eyeR * 2);
            c.setGradient(new RadialGradient((float) ((eyeX + eyeR) + sep), (float) eyeY, (float) eyeR, new float[]{0.0f, 0.6f, 1.0f}, new Color2[]{innerEyeColor, outerEyeColor, outerEyeColor}));
            c.fillOval(eyeX + sep, eyeY - eyeR, eyeR * 2, eyeR * 2);
            c.setGradient(null);
        }
    }

    @Override
    protected void paintManBody(GameCanvas c, int[] parts, int[] size, double scale) {
        int radius;
        // Phases -1 and -2 draw only a white glow of radius 100 and no body. In -1 it bobs by
        // sin(count·π/100)·100 and fades in at 2 per frame, reaching full strength from count 128.
        if (this.mPhase == -1 || this.mPhase == -2) {
            int waveCenterY = this.mY;
            if (this.mPhase == -1) {
                waveCenterY += DoubleUtil.toInt(Math.sin((((double) this.mCount) * 3.141592653589793d) / 100.0d) * 100.0d);
            }
            int a = 255;
            if (this.mPhase == -1) {
                a = this.mCount * 2;
                if (255 < a) {
                    a = 255;
                }
            }
            c.setGradient(new RadialGradient((float) this.mDrawX, (float) waveCenterY, 100.0f, new float[]{0.0f, 1.0f}, new Color2[]{new Color2(255, 255, 255, a), new Color2(255, 255, 255, 0)}));
            c.fillOval(this.mDrawX - 100, waveCenterY - 100, 200, 200);
        } else if (this.mPhase == -3 || this.mPhase == -5) {
            super.paintManBody(c, parts, size, scale);
            int a2 = 255 - (this.mCount * 2);
            if (a2 < 0) {
                a2 = 0;
            }
            // The glow radius grows by 2 per frame from 50, gains 50 on two of every four counts,
            // and gains 100 when the count ends in 8 or 9. For example, count 9 gives 68 + 50 +
            // 100 = 218 and count 10 gives 70. As a2 falls, the colour moves from white to red.
            int waveSize = (this.mCount * 2) + 50;
            if (this.mCount % 4 < 2) {
                radius = 50;
            } else {
                radius = 0;
            }
            int waveSize2 = waveSize + radius;
            int flickerStep = this.mCount % 10;
            if (flickerStep == 8 || flickerStep == 9) {
                waveSize2 += 100;
            }
            c.setGradient(new RadialGradient((float) this.mDrawX, (float) this.mDrawY, (float) waveSize2, new float[]{0.0f, 1.0f}, new Color2[]{new Color2(255, a2, a2), new Color2(255, a2, a2, 0)}));
            c.fillOval(this.mDrawX - waveSize2, this.mDrawY - waveSize2, waveSize2 * 2, waveSize2 * 2);
        } else if (this.mPhase == 4) {
            // From count 50 the body and charge effect are drawn shifted by 5 × step, alternating
            // sides, so the shake widens each frame; the transform is restored before returning.
            if (this.mCount >= 50) {
                int shakeStep = this.mCount - 50;
                c.saveTransform();
                int sign;
                if (shakeStep % 2 == 0) {
                    sign = 1;
                } else {
                    sign = -1;
                }
                c.translate((double) ((shakeStep * 5) * sign), 0.0d);
                super.paintManBody(c, parts, size, scale);
                this.chargeEffect.paint(c);
                c.restoreTransform();
                return;
            }
            super.paintManBody(c, parts, size, scale);
            this.chargeEffect.paint(c);
            return;
        } else {
            super.paintManBody(c, parts, size, scale);
            if (this.mEnergy > 0) {
                // The wave image shows on counts 7 to 12 of phases 1, 3, 5 and 6 while energy
                // remains.
                if (((this.mPhase == 1 || this.mPhase == 3 || this.mPhase == 5) && 6 < this.mCount && this.mCount < 13) || (this.mPhase == 6 && 6 < this.mCount && this.mCount < 13)) {
                    // Fade the wave in and out
                    if (this.mCount < 10) {
                        // Alpha goes 0, 70, 140 on counts 7 to 9 and 210, 140, 70 on counts 10 to
                        // 12.
                        this.waveImage.setAlpha((this.mCount - 7) * 70);
                    } else if (this.mCount < 13) {
                        this.waveImage.setAlpha(210 - ((this.mCount - 10) * 70));
                    }
                    // Drawn at the same offset as the hitbox, with the fourth argument true when
                    // facing left.
                    c.drawImage(this.waveImage, this.mDrawX + ((this.mIsDirRight ? 1 : -1) * getWaveOffset()), this.mDrawY, !this.mIsDirRight, false);
                }
            }
            if (this.chargeEffect != null) {
                this.chargeEffect.paint(c);
            }
            return;
        }
        // Reached only from the -1/-2 and -3/-5 branches, which are the ones here that set a
        // gradient.
        c.setGradient(null);
    }

    @Override
    public boolean isIdle() {
        return this.mPhase != -7 && this.mPhase < 0;
    }

    @Override
    public void setPositionForScene(int startX, ObjectList weapons) {
        int tx = this.mX;
        int ty = this.mY;
        this.muted = true;
        setPhase(-4);
        // Phase -4 at count 200 is the step in myMove that creates chargeEffect, which the lines
        // below use.
        this.mCount = 200;
        this.persistent = true;
        move((ObjectList) null);
        setPhase(0);
        // Clears the sparks added by setPhase(-4) and anything the single move added.
        effects.clear();
        setXY(tx, ty);
        this.mIsDirRight = true;
        animateBody(this.stabFrames, 11, 4);
        this.chargeEffect.setAngle(getSwingAngle());
        this.chargeEffect.setPosition(getRightHandX(), getRightHandY());
        this.chargeEffect.setMaxWidth(255);
        setAlpha(255);
        moveHands();
        // The head joins the given weapons list.
        weapons.add(this.head);
    }

    @Override
    protected void setProperBodyColor(GameCanvas c) {
        int a;
        if (this.mPhase == -3) {
            // Phase -3 ends at count 130, so this fade-in stops near half opacity before phase -4
            // sets the head to 255.
            if (255 < this.mCount) {
                a = 255;
            } else {
                a = this.mCount;
            }
            c.setColor(new Color2(this.mBodyColor.getRed(), this.mBodyColor.getGreen(), this.mBodyColor.getBlue(), a));
        } else if (this.mPhase != 4) {
            super.setProperBodyColor(c);
            return;
        } else if (50 > this.mCount) {
            super.setProperBodyColor(c);
            return;
        } else {
            a = 255 - ((this.mCount - 50) * 9);
            if (a < 0) {
                a = 0;
            }
            c.setColor(new Color2(this.mBodyColor.getRed(), this.mBodyColor.getGreen(), this.mBodyColor.getBlue(), a));
            // The charge effect fades together with the body.
            this.chargeEffect.setMaxWidth(a);
        }
        setAlpha(a);
    }
}
