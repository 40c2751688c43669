/*
 * A sword-wielding boss that plays a scripted entrance, then alternates between leaping around the
 * arena and a dash phase in which it fades out, reappears beside the player and throws a blade.
 * myMove advances the per-frame state: the attack timer, the current phase's script, friction,
 * grounded or airborne state, sword-swing charging and clamping to the map. move then calls
 * updatePose, which picks one of the two-row pose tables for the body. mySetPhase rolls the timers
 * for each phase, and the paint overrides draw the held sword and its string using the alpha
 * derived from fadeLevel. chargeCount, filled by swings and spent when a held blade is released,
 * decides what kind of volley is fired.
 */
package boss;

import app.game.SolidBlock;
import effect.BlockEffect;
import effect.ChargeEffect;
import effect.DustEffect;
import enemy.Bomb;
import enemy.OrbitingBlade;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class SwordBoss extends BossEnemy4 {
    /**
     * Set once, on the first hit by a Bomb; it lowers bullet speed, lengthens the shot intervals
     * and stops mySetPhase from choosing attackKind 2.
     */
    private boolean enraged2;
    /**
     * 0 while grounded and 1 while airborne; it chooses between the ground and air pose branches
     * in updatePose and is switched in myMove and isAttackBlocks.
     */
    private int airState;
    /**
     * 0 when idle; throwBlade sets it to 1 and myMove increments it every frame, releasing the
     * held blade at attackLength and clearing the timer at attackLength + 5, so the attack runs
     * from 1 to 19.
     */
    private int attackTimer;
    private int currentPose;
    /**
     * Frames spent in currentPose; setPose resets it to 0 on a pose change and animateBody reads
     * it for the rising animation.
     */
    private int poseTicks;
    /**
     * Ranges from 0 to maxCharges and is gained halfway through a swing; 1 adds two spread blades
     * and 2 upgrades the released blade, and it is reset by damage, by entering phase 0 and by
     * each release.
     */
    private int chargeCount;
    /**
     * Copied from setProperBodyColor so paintBody draws the sword string with the same
     * transparency as the body.
     */
    private int bodyAlpha;
    /**
     * The tick fields below are compared with mCount using ==, so each fires only on the exact
     * frame it names.
     */
    private int nextWanderTick;
    private int nextAttackTick;
    private int nextAttackPhaseTick;
    /**
     * Chosen in mySetPhase(0): with 0 the boss throws blades on the shot intervals, with 1 it
     * swings once at nextAttackTick, and with 2 it reschedules that tick after every swing.
     */
    private int attackKind;
    private int dashStartX;
    private int dashStartY;
    /**
     * With attackKind 0 a throw happens whenever mCount is divisible by either interval, e.g. 60
     * and 130 give frames 60, 120, 130, 180, 240, 260.
     */
    private int shortShotInterval;
    private int longShotInterval;
    /**
     * 0 means no swing is running; otherwise it grows by swingSpeed each frame until it reaches
     * 2π. At 0.07 a swing takes about 90 frames, with the charge coming at π, near frame 45.
     */
    private double swingAngle;
    private double dashAngle;
    /**
     * When nonzero, setPose uses it in place of the angle to the player for aiming the arm.
     */
    private double handAngle;
    /**
     * The blade currently held at the left hand; updatePose keeps it there every frame until it is
     * fired, either at attackLength or when a new throw starts.
     */
    private OrbitingBlade bladeShot;
    private final int attackLength = 15;
    private final int groundLimitY = -475;
    private final int leftLimitX = -5400;
    private final int rightLimitX = -3000;
    /**
     * Each pose holds two rows of eleven joint values; setPose rotates mBody[0] and mBody[1]
     * entries as x and y coordinates, with joint 5 as the pivot.
     */
    private int[][] standPose = {
        {-7, -4, 2, -3, 0, 0, -2, 1, 2, 4, 8},
        {20, 10, 10, 3, 4, -8, -12, 1, 9, 11, 20}
    };
    private int[][] introPose = {
        {-7, -4, 2, -3, 0, 0, -3, 1, 2, 4, 8},
        {20, 10, 10, 3, 4, -8, -11, 1, 9, 11, 20}
    };
    private int[][] walkPose = {
        {5, -9, 4, -7, -5, -17, -21, -10, 3, -4, 9},
        {20, 11, 3, 2, 1, 0, -1, 4, 3, 10, 9}
    };
    private int[][] chargePose = {
        {11, -2, 2, -6, -5, -17, -22, -13, 2, -16, -1},
        {20, 9, 4, 3, 3, 1, 0, 5, 4, 9, 7}
    };
    private int[][] guardPose = {
        {10, -3, -3, -4, -2, -9, -13, -11, 0, -11, -13},
        {20, 17, 4, 1, 9, 0, -2, 7, 3, 12, 20}
    };
    /**
     * Two frames that animateBody steps through with poseTicks and a period argument of 8 while
     * the boss rises.
     */
    private int[][][] swingAnimation = {
        {
            {0, -8, 0, -8, 2, -4, -7, 1, 0, -1, 2},
            {17, 10, 5, 6, 10, -2, -6, 3, 5, 14, 21}
        },
        {
            {1, -9, 4, -6, 1, -3, -5, 1, 6, 5, 13},
            {6, -1, 0, -4, -1, -10, -15, -5, 0, 7, 18}
        }
    };
    private int[][] fallPose = {
        {3, -8, 0, -10, 1, -7, -10, 0, 5, 2, 12},
        {4, 7, -26, -19, -1, -7, -10, -14, -21, 9, 14}
    };
    private int[][] slashPose = {
        {-21, -7, -16, -9, 2, 1, -1, 13, -3, 16, 6},
        {20, 13, 0, 0, 12, 0, -3, 0, 2, 10, 20}
    };
    private int[][] lungePose = {
        {-21, -7, -16, -9, 2, 1, -1, 13, 19, 16, 6},
        {20, 13, 0, 0, 12, 1, -3, 0, -10, 10, 20}
    };
    private int[][] jumpPose = {
        {1, -9, -21, -11, 1, -3, -5, 9, -4, -1, 4},
        {6, -1, -10, -10, -1, -10, -15, -10, -9, 7, 16}
    };
    private int[][] landPose = {
        {1, -9, -21, -11, 1, -3, -5, 9, 16, -1, 4},
        {6, -1, -10, -10, -1, -10, -15, -10, -19, 7, 16}
    };
    private int[][] hurtPose = {
        {-9, 0, 3, 1, -3, -4, -2, 6, 5, 8, 12},
        {20, 14, -6, 2, 7, -3, -6, 2, -7, 11, 20}
    };
    private int[][] deathPose = {
        {-10, -14, -1, 1, -7, 2, 7, 2, 4, -9, -2},
        {19, 7, 9, -3, -5, -10, -12, -3, 10, 9, 17}
    };
    private int maxCharges;
    private double swingSpeed;
    private BitmapImage handSprite;
    /**
     * Drives transparency as alpha = 255 - 3 * fadeLevel, clamped to 0..255, so 90 or more is
     * invisible, 0 is opaque and 45 gives 120.
     */
    private int fadeLevel;
    private Mine player;

    /**
     * Difficulty 0 slows bullets and lengthens both shot intervals, while 2 shortens the
     * intervals. The boss starts with fadeLevel 90, fully transparent.
     */
    public SwordBoss(int x, int y, boolean dif) {
        super(x, y, 103, 28, 0, dif);
        setScale(1.5);
        strokeWidth = 2;
        mDamage = 0;
        mIsDirRight = true;
        gravity = 0.2;
        // Replaces the head target made by the superclass with one whose size is scaled by mScale,
        // 36 or 54 at scale 1.5, then registers it and gives it full energy.
        AppHolder.getGame().removeEnemy(head);
        int size = DeviceInfo.isSmallScreen() ? 24 : 36;
        head = new EnemyTarget(DoubleUtil.toInt(mScale * size), this, false);
        AppHolder.getGame().addEnemy(head);
        head.setEnergy(mMaxEnergy);
        maxCharges = 2;
        swingSpeed = 0.07;
        mBulletSpeed = 35.0;
        shortShotInterval = 60;
        longShotInterval = 130;
        if (difficulty == 0) {
            mBulletSpeed = 27;
            shortShotInterval = 100;
            longShotInterval = 200;
        } else if (difficulty == 2) {
            shortShotInterval = 40;
            longShotInterval = 110;
        }
        handSprite = new BitmapImage(ResourceIds.SWORD_IMAGE);
        fadeLevel = 90;
        setShotInfo(100, 1);
        player = (Mine) AppHolder.getGame().getMine();
    }

    /**
     * Adds a random delay to base, from 100 to 180 on difficulty 0, otherwise from 60 to 100, or
     * 60 to 80 once enraged.
     */
    private final int jitterTime(int base) {
        int min = 100;
        int max;
        if (difficulty == 0) {
            max = 180;
        } else {
            max = enraged ? 80 : 100;
            min = 60;
        }
        return base + AppHolder.getRandom().nextInt(min, max);
    }

    /**
     * Sets the velocity and spawns dust at the feet, oriented along that velocity; when moving
     * upward it lifts the boss one pixel so it starts clear of the ground.
     */
    private final void launchWave(double vx, double vy) {
        setSpeedXY(vx, vy);
        effects.add(new DustEffect(mX, mY + mSizeH / 2, getRad(0.0, 0.0, mSpeedX, mSpeedY)));
        if (mSpeedY < 0.0) {
            setY(mY - 1);
        }
    }

    /**
     * Any stored charge sends the boss into the dash phase 1; with none, phase 0 restarts and
     * rerolls its attack kind and tick targets.
     */
    private final void choosePhase() {
        if (chargeCount == 1 || chargeCount == 2) {
            setPhase(1);
        } else {
            setPhase(0);
        }
    }

    /**
     * Priority order: damage pose, then ground or air attack poses while attackTimer is between 2
     * and 19, then movement poses. On the ground, fast movement alternates poses 1 and 2 every
     * half period, 5 frames at speeds under 14 and 4 frames above.
     */
    private final void updatePose() {
        if (isDamaging()) {
            setPose(9);
        } else if (airState == 0) {
            if (1 < attackTimer) {
                if (attackTimer < attackLength) {
                    setPose(4);
                } else {
                    setPose(6);
                }
            } else if (mSpeedX == 0.0) {
                setPose(0);
            } else if (Math.abs(mSpeedX) < 6.0 || ((SakuraBladeScene) AppHolder.getGame()).isCleared()) {
                setPose(3);
            } else if (mPhase != 10) {
                int sx = Math.abs(mSpeedX) < 14.0 ? 10 : 8;
                if (mCount % sx < sx / 2) {
                    setPose(1);
                } else {
                    setPose(2);
                }
            } else {
                setPose(6);
            }
        } else if (airState == 1) {
            if (1 < attackTimer) {
                if (attackTimer < attackLength) {
                    setPose(10);
                } else {
                    setPose(11);
                }
            } else if (0.0 <= mSpeedY) {
                setPose(8);
            } else if (mSpeedY < 0.0) {
                setPose(7);
            }
        }
        // During intro frames 421 to 529 the chosen pose is overridden by introPose.
        if (mPhase == -1 && 420 < mCount && mCount < 530) {
            copyBody(introPose);
        }
        if (bladeShot != null) {
            bladeShot.setXY(getLeftHandX(), getLeftHandY());
        }
        poseTicks++;
    }

    /**
     * Leaving pose 6 turns the scene's slow frame rate off. Pose 7 is animated, and when it starts
     * on the ground it begins at tick 1 instead of 0.
     */
    private void setPose(int pose) {
        if (currentPose != pose) {
            poseTicks = 0;
            if (currentPose == 6) {
                ((SakuraBladeScene) AppHolder.getGame()).setFpsSlow(false);
            }
        }
        switch (pose) {
            case 0 -> copyBody(standPose);
            case 1 -> copyBody(walkPose);
            case 2 -> copyBody(chargePose);
            case 3 -> copyBody(guardPose);
            case 4 -> copyBody(slashPose);
            case 6 -> copyBody(lungePose);
            case 7 -> {
                if (poseTicks == 0 && airState == 0) {
                    poseTicks = 1;
                }
                animateBody(swingAnimation, poseTicks, 8);
            }
            case 8 -> copyBody(fallPose);
            case 9 -> copyBody(hurtPose);
            case 10 -> copyBody(jumpPose);
            case 11 -> copyBody(landPose);
        }
        // Rotate the arm joints around the shoulder so the arm points at the aim angle
        if (pose == 4 || pose == 6 || pose == 10 || pose == 11) {
            // The right-facing formula simplifies to -rad, e.g. π/2 becomes -π/2, while
            // left-facing adds π, e.g. π becomes 2π, equivalent to 0.
            double rad = getRadToMine();
            if (handAngle != 0.0) {
                rad = handAngle;
            }
            if (mIsDirRight) {
                rad = -(rad - Math.PI / 2) - Math.PI / 2;
            } else {
                rad += Math.PI;
            }
            double cos = Math.cos(rad);
            double sin = Math.sin(rad);
            // A standard 2D rotation of joints 2, 3, 7 and 8 around joint 5; with rad = π/2, a
            // joint at (10, 0) relative to the pivot moves to (0, 10). Each step reads only its
            // own joint and the pivot, so the loop order does not matter.
            int[] list = {2, 3, 7, 8};
            for (int i = list.length - 1; i >= 0; i--) {
                int j = list[i];
                double x2 = mBody[0][j] - mBody[0][5];
                double y2 = mBody[1][j] - mBody[1][5];
                mBody[0][j] = DoubleUtil.toInt(x2 * cos - y2 * sin) + mBody[0][5];
                mBody[1][j] = DoubleUtil.toInt(x2 * sin + y2 * cos) + mBody[1][5];
            }
        }
        currentPose = pose;
    }

    /**
     * Restarts the attack timeline; a blade still held is fired first so it is not lost, then a
     * new one is aimed at the player, using blade type 1 when two charges are stored.
     */
    private final void throwBlade() {
        attackTimer = 1;
        if (bladeShot != null) {
            bladeShot.fire();
        }
        bladeShot = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()), DoubleUtil.toInt(getLeftHandY()),
                getRadToMine(), mBulletSpeed, this, (chargeCount == 2 ? 1 : 0), player);
        setBullet(bladeShot);
        if (chargeCount == 2) {
            playSound("special4");
        }
    }

    /**
     * Starts at swingSpeed rather than 0 because myMove only advances the swing while swingAngle
     * is above 0.
     */
    private final void beginSwing() {
        swingAngle = swingSpeed;
    }

    /**
     * Any hit drops stored charges and halves horizontal speed and any upward speed. The Bomb
     * branch runs once; after it, the superclass enraged flag no longer shortens the intervals.
     */
    @Override
    public void damaged(int power, GameObject obj) {
        super.damaged(power, obj);
        chargeCount = 0;
        mSpeedX = mSpeedX / 2;
        if (mSpeedY < 0.0) {
            mSpeedY = mSpeedY / 2;
        }
        if (obj instanceof Bomb && !enraged2) {
            enraged2 = true;
            mBulletSpeed = 28.0;
            shortShotInterval = 80;
            longShotInterval = 190;
            gameStage.addEffect(new BlockEffect(head, obj, true));
        }
        if (enraged && !enraged2 && difficulty != 0) {
            shortShotInterval = 40;
            longShotInterval = 110;
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        if (bladeShot != null) {
            bladeShot.die();
        }
        copyBody(deathPose);
    }

    /**
     * In the dash phase block collision is skipped entirely. If the superclass stopped an upward
     * move, position and speed are restored and -1 returned, so the boss rises through blocks; a
     * vertical stop while airborne counts as landing.
     */
    @Override
    public int isAttackBlocks(ObjectList blocks) {
        if (mPhase == 1) {
            return -1;
        }
        double oldX = mRealX;
        double oldY = mRealY;
        double oldVX = mSpeedX;
        double oldVY = mSpeedY;
        int idx = super.isAttackBlocks(blocks);
        if (mSpeedY == 0.0) {
            if (oldVY < 0.0) {
                setXY(oldX, oldY);
                setSpeedXY(oldVX, oldVY);
                return -1;
            }
            if (airState == 1 && mSpeedY == 0.0) {
                airState = 0;
            }
        }
        // When a solid block zeroed the horizontal speed, the position and horizontal speed from
        // before the check are restored, keeping the vertical result.
        if (idx != -1 && mSpeedX == 0.0 && ((SolidBlock) blocks.get(idx)).isSolid()) {
            setXY(oldX, oldY);
            setSpeedX(oldVX);
        }
        return idx;
    }

    /**
     * The pose is chosen after movement so it reflects this frame's speeds.
     */
    @Override
    public void move(ObjectList blocks) {
        super.move(blocks);
        updatePose();
    }

    @Override
    protected void myMove() {
        super.myMove();
        // While attacking, the boss faces the player regardless of its movement direction.
        if (attackTimer > 0) {
            mIsDirRight = mX < player.getX();
            attackTimer++;
            if (attackTimer == attackLength && bladeShot != null) {
                bladeShot.fire();
                bladeShot = null;
                int baseRad;
                // One charge adds two blades at random signed angle offsets with bound 25,
                // converted from degrees, with speeds mBulletSpeed and mBulletSpeed + 3. Two
                // charges add a single type-1 blade aimed straight at the player.
                if (chargeCount == 1) {
                    for (int i = 0; i < 2; i++) {
                        baseRad = 25;
                        double rad = getRadToMine() + AppHolder.getRandom().nextSignInt(baseRad) * (Math.PI / 180);
                        OrbitingBlade shot = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()),
                                DoubleUtil.toInt(getLeftHandY()), 0.0, 0.0, this, 0, player);
                        shot.fire();
                        shot.setSpeedByRadian(rad, mBulletSpeed + 3 * i);
                        setBullet(shot);
                    }
                } else if (chargeCount == 2) {
                    OrbitingBlade shot = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()),
                            DoubleUtil.toInt(getLeftHandY()), getRadToMine(), mBulletSpeed, this, 1, player);
                    shot.fire();
                    setBullet(shot);
                }
                playSound((chargeCount == 2 ? "tornado" : "light_blade"));
                chargeCount = 0;
            }
            if (attackTimer == attackLength + 5) {
                attackTimer = 0;
            }
        }
        // Until frame 80 the player is pinned at y = -2000, then drops at speed 20.
        if (mPhase == -1) {
            // Intro sequence
            if (mCount < 80) {
                player.setY(-2000.0);
                player.setSpeedY(0);
            } else if (mCount == 80) {
                player.setSpeedY(20.0);
            }
            if (mCount == 70) {
                setSpeedX(-12.0);
            } else if (90 < mCount && mCount < 200) {
                // From speed -12, adding 0.12 per frame reaches 0 after 100 frames, and the clamp
                // stops it from overshooting.
                if (mSpeedX < 0.0 && 0.0 < (mSpeedX += 0.12)) {
                    mSpeedX = 0.0;
                }
            } else if (270 < mCount && mCount < 330) {
                setX(mRealX + 0.4);
            } else if (mCount == 530) {
                // The one-pixel lift, like launchWave, keeps the jump from being cancelled by the
                // ground check below.
                setSpeedY(-15.0);
                setY(mY - 1);
            } else if (530 < mCount && mCount < 560) {
                fadeLevel += 4;
            } else if (mCount == 560) {
                // Four flash effects are spawned and the screen position is fixed on the boss
                // before handing over to phase -2.
                for (int i = 0; i < 4; i++) {
                    FlashEffect effect = new FlashEffect(mX, mY, i);
                    effects.add(effect);
                }
                screenX = mX;
                screenY = mY;
                playSound("animal");
                setSpeedY(0);
                setPhase(-2);
            }
            // Frames 76 to 119 are 44 frames, so fadeLevel falls from 90 to 2, giving alpha 249;
            // frames 531 to 559 then add 116, fading the boss out again.
            if (75 < mCount && mCount < 120) {
                fadeLevel -= 2;
            }
        } else if (mPhase == -2) {
            // Fades back in by 4 per frame, clamped at 0; later frames clear the effects, swing
            // the sword once and move to phase -10.
            if (0 < mCount && mCount < 30) {
                if (0 < fadeLevel && ((fadeLevel -= 4) < 0)) {
                    fadeLevel = 0;
                }
            } else if (mCount == 80) {
                effects.clear();
            } else if (mCount == 180) {
                beginSwing();
            } else if (mCount == 300) {
                setPhase(-10);
            }
        } else if (mPhase == -10) {
            updateEnergy();
        } else if (mPhase == 0) {
            // A new leap is chosen at the scheduled tick or whenever horizontal motion has
            // stopped. Negative y is up, so -90 degrees is straight up.
            if (mCount == nextWanderTick || mSpeedX == 0.0) {
                double rad;
                // Low and outside the x range, the angle is -90 ± 45 degrees, a mostly vertical
                // leap; otherwise any angle from 0 to -180 degrees, the upper half.
                if (-475 < mY && (mX < -5400 || -3000 < mX)) {
                    rad = AppHolder.getRandom().nextSignInt(45) - 90;
                } else {
                    rad = -AppHolder.getRandom().nextInt(0, 180);
                }
                rad = rad * (Math.PI / 180);
                int base, acc;
                if (difficulty == 0 || !enraged2) {
                    acc = 10;
                    base = 15;
                } else {
                    acc = 8;
                    base = 10;
                }
                setSpeedByRadian(rad, AppHolder.getRandom().nextInt(base, base + acc));
                // Horizontal speed is flipped when moving outward past -6400 or -2000, then raised
                // to at least 15 in magnitude; e.g. 4 becomes 15, and 0 becomes +15.
                if ((mX < -6400 && mSpeedX < 0.0) || (-2000 < mX && 0.0 < mSpeedX)) {
                    mSpeedX = mSpeedX * -1.0;
                }
                if (-15.0 < mSpeedX && mSpeedX < 15.0) {
                    mSpeedX = 15 * ((mSpeedX < 0.0) ? -1 : 1);
                }
                // Above y = -1300, an upward leap is turned downward.
                if (mY < -1300 && mSpeedY < 0.0) {
                    mSpeedY = mSpeedY * -1.0;
                }
                launchWave(mSpeedX, mSpeedY);
                int add1, add2;
                if (difficulty == 0) {
                    add1 = 80;
                    add2 = 80;
                } else {
                    add1 = 50;
                    add2 = 80;
                }
                // The next leap comes 80 to 160 frames later on difficulty 0, otherwise 50 to 130
                // frames later.
                nextWanderTick = (mCount + AppHolder.getRandom().nextInt(add1, add1 + add2));
            }
            if (attackKind == 0) {
                // Interval throws stop while the player's energy is 0.
                if (((mCount % shortShotInterval == 0) || (mCount % longShotInterval == 0)) && player.getEnergy() != 0) {
                    throwBlade();
                }
            } else if (mCount == nextAttackTick) {
                // Only kind 2 reschedules, so kind 1 swings at most once per phase 0.
                if (attackKind == 2) {
                    nextAttackTick = jitterTime(mCount);
                }
                beginSwing();
            }
            if (mCount == nextAttackPhaseTick) {
                choosePhase();
            }
        } else if (mPhase == 1) {
            // Fades out by 12 per frame, capped at 90; from 0 that takes 8 frames, before the
            // switch at frame 20.
            if (fadeLevel < 90) {
                fadeLevel += 12;
                if (90 <= fadeLevel) {
                    fadeLevel = 90;
                }
            }
            if (mCount == 20) {
                setPhase(10);
            }
        } else if (mPhase == 10) {
            // Fades back in by 12 per frame while dash speed decays by 0.5 per frame, from 40 down
            // to 10 by frame 60.
            if (fadeLevel > 0) {
                fadeLevel = fadeLevel - 12;
                if (fadeLevel <= 0) {
                    fadeLevel = 0;
                }
            }
            if (0 < mSpeed) {
                mSpeed -= 0.5;
                setSpeedByRadian(dashAngle, mSpeed);
                setSpeedXY(mSpeedX, mSpeedY);
                if (mSpeed < 0) {
                    mSpeed = 0;
                }
            }
            // The throw also makes the head targetable again after the dash immunity set in
            // mySetPhase.
            if (mCount == 20) {
                throwBlade();
                head.setThroughAttack(false);
            }
            if (mCount == 60) {
                setPhase(0);
            }
        }
        // Ground friction applies only when not rising and only while moving slower than 20: it
        // moves horizontal speed 0.15 toward 0 without crossing it.
        if (mPhase >= 0 && 0 <= mSpeedY && mSpeedY < gravity * 3 && Math.abs(mSpeedX) < 20) {
            if (0.0 < mSpeedX) {
                if ((mSpeedX -= 0.15) < 0.0) {
                    mSpeedX = 0.0;
                }
            } else if (-20.0 < mSpeedX && 0.0 < (mSpeedX += 0.15)) {
                mSpeedX = 0.0;
            }
        }
        // In phase 10 the boss faces the player; otherwise it faces its horizontal motion, keeping
        // its last facing when stopped.
        if (mPhase == 10) {
            mIsDirRight = mX < player.getX();
        } else if (mSpeedX < 0.0) {
            mIsDirRight = false;
        } else if (0.0 < mSpeedX) {
            mIsDirRight = true;
        }
        // On difficulty 0 the boss cannot go above y = mSizeH / 2 - 1700.
        if (difficulty == 0) {
            if (mY < mSizeH / 2 - 1700) {
                setY(mSizeH / 2 - 1700);
            }
        }
        // At or below ground height the boss is snapped to y = -mSizeH / 2 with no vertical speed.
        // It becomes airborne when its vertical speed exceeds 3 * gravity, 0.6.
        if (getHeight() <= 0) {
            mSpeedY = 0.0;
            setY(-mSizeH / 2);
            if (airState == 1) {
                airState = 0;
            }
        } else if (airState == 0 || isDamaging()) {
            if (gravity * 3 < Math.abs(mSpeedY)) {
                airState = 1;
            }
        }
        // Swing sounds play on crossing π/3 and 2π/3. The charge sound plays at π even when
        // charges are already full.
        if (0.0 < swingAngle) {
            double old = swingAngle;
            swingAngle = swingAngle + swingSpeed;
            if (old < Math.PI / 3 && Math.PI / 3 <= swingAngle
                    || (old < Math.PI * 2 / 3 && Math.PI * 2 / 3 <= swingAngle)) {
                playSound("swing");
            }
            // Halfway through the swing, gain a charge
            if (old < Math.PI && Math.PI <= swingAngle) {
                if (chargeCount < maxCharges) {
                    chargeCount++;
                    ChargeEffect effect = new ChargeEffect(DoubleUtil.toInt(getRightHandX()),
                            DoubleUtil.toInt(getRightHandY()), 255, 215, 215, this, false);
                    effects.add(effect);
                }
                playSound("charge");
            }
            if (2.0 * Math.PI <= swingAngle) {
                swingAngle = 0.0;
            }
        }
        // Keeps the whole body width inside the map's x range, checked against the next position,
        // and stops horizontal motion at the edge.
        int[] area = ((SakuraBladeScene) AppHolder.getGame()).getMapMinMaxXs();
        if (mX + mSpeedX < area[0] + mSizeW / 2) {
            setX(area[0] + mSizeW / 2);
            mSpeedX = 0;
        } else if (area[1] - mSizeW / 2 < mX + mSpeedX) {
            setX(area[1] - mSizeW / 2);
            mSpeedX = 0;
        }
    }

    /**
     * The ring is painted before the body, so it appears behind it during phase -2.
     */
    @Override
    protected void myPaint(GameCanvas g) {
        if (mPhase == -2) {
            paintRing(g, 0, 180);
        }
        super.myPaint(g);
    }

    /**
     * Head immunity is cleared first, and only phases 1 and 10 turn it back on, so the boss cannot
     * be hit during a dash.
     */
    @Override
    protected void mySetPhase(int p) {
        head.setThroughAttack(false);
        if (p == 0) {
            chargeCount = 0;
            attackKind = AppHolder.getRandom().nextInt(3);
            if (enraged2 && attackKind == 2) {
                attackKind = 1;
            }
            nextWanderTick = 1;
            nextAttackTick = jitterTime(0);
            // The phase-change tick is raised to at least nextAttackTick + min; e.g. on normal
            // difficulty with nextAttackTick 80 and a roll of 150, it becomes 210, so an attack
            // comes before the phase ends.
            int min = 190;
            int max;
            if (difficulty == 0) {
                max = 300;
            } else if (difficulty == 2) {
                max = 190;
                min = 90;
            } else {
                min = 130;
                max = 220;
            }
            nextAttackPhaseTick = AppHolder.getRandom().nextInt(min, max);
            if (nextAttackPhaseTick <= nextAttackTick + min) {
                nextAttackPhaseTick = nextAttackTick + min;
            }
        } else if (p == 1) {
            // The start point is stored so phase 10 can continue the line from here through the
            // player.
            dashStartX = mX;
            dashStartY = mY;
            head.setThroughAttack(true);
            mSpeed = 40.0;
            setSpeedByRadian(getRadToMine(), mSpeed);
            launchWave(mSpeedX, mSpeedY);
        } else if (p == 10) {
            head.setThroughAttack(true);
            double pq = player.getRealX();
            double pw = player.getRealY();
            // Teleports 120 units past the player along the line from the dash start, never lower
            // than y = -475, then keeps moving away at the current mSpeed. E.g. start (0, 0) and
            // player (100, 0) give (220, -475).
            double qw = getRad(dashStartX, dashStartY, pq, pw);
            double dist = 120.0;
            double cq = pq + Math.cos(qw) * dist;
            double cw = pw + Math.sin(qw) * dist;
            if (-475.0 < cw) {
                cw = -475.0;
            }
            dashAngle = getRad(pq, pw, cq, cw);
            setXY(cq, cw);
            setSpeedByRadian(dashAngle, mSpeed);
            setSpeedXY(mSpeedX, mSpeedY);
        }
    }

    @Override
    protected void paintBody(GameCanvas g, int[] x, int[] y, int center, int type, double scale, boolean inverse) {
        super.paintBody(g, x, y, center, type, scale, inverse);
        // No sword is drawn during the intro phase -1.
        if (mPhase == -1) {
            return;
        }
        int x0 = DoubleUtil.toInt(getRightHandX());
        int y0 = DoubleUtil.toInt(getRightHandY());
        int x1 = DoubleUtil.toInt(getRightElbowX());
        int y1 = DoubleUtil.toInt(getRightElbowY());
        double rad;
        // In the first half of a swing the sword spins at 15 times swingAngle from π/6; otherwise
        // it lies perpendicular to the forearm, from elbow to hand.
        if (0.0 < swingAngle && swingAngle < Math.PI) {
            rad = Math.PI / 6
                    + ((swingAngle < Math.PI ? swingAngle * (mIsDirRight ? -1 : 1) : Math.PI) * 15);
        } else {
            rad = getRad(x1, y1, x0, y0) + (inverse ? -1 : 1) * Math.PI / 2;
        }
        // Only the sprite is drawn rotated; the string ends below are rotated by hand with the
        // same cos and sin.
        g.saveTransform();
        g.rotate(rad, x0, y0);
        g.drawImage(handSprite, x0, y0, false, mIsDirRight);
        g.restoreTransform();
        int halfW = handSprite.getWidth() / 2;
        int halfH = handSprite.getHeight() / 2;
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        // Ends of the sword's string line, rotated with the sword
        int x2 = x0
                - DoubleUtil.toInt(-halfW * cos + (!mIsDirRight ? 1 : -1) * (halfH - 2) * sin);
        // The two string ends are the sprite's half-width corners inset by 2 from the half-height
        // edge, mirrored by facing.
        int y2 = y0
                - DoubleUtil.toInt(-halfW * sin - (!mIsDirRight ? 1 : -1) * (halfH - 2) * cos);
        int x3 = x0 - DoubleUtil.toInt(halfW * cos + (!mIsDirRight ? 1 : -1) * (halfH - 2) * sin);
        int y3 = y0 - DoubleUtil.toInt(halfW * sin - (!mIsDirRight ? 1 : -1) * (halfH - 2) * cos);
        g.setColor(new Color2(255, 255, 255, bodyAlpha));
        g.saveStroke();
        g.setStroke(2f);
        // During frames 1 to 14 of an attack the string is bent through the left hand; otherwise
        // it is drawn straight.
        if (0 < attackTimer && attackTimer < attackLength) {
            int x4 = DoubleUtil.toInt(getLeftHandX());
            int y4 = DoubleUtil.toInt(getLeftHandY());
            g.drawLine(x2, y2, x4, y4);
            g.drawLine(x4, y4, x3, y3);
        } else {
            g.drawLine(x2, y2, x3, y3);
        }
        g.restoreStroke();
    }

    @Override
    protected void paintFace(GameCanvas g, int[] x, int[] y, double scale) {
        // Draws a filled circle of radius 5 * scale centered on joint 6.
        int r = DoubleUtil.toInt(5 * scale);
        g.fillOval(x[6] - r, y[6] - r, 2 * r, 2 * r);
    }

    /**
     * Poses the boss for a static scene: phase 0 at its current position, airborne landing pose
     * with a fixed hand angle, and fully visible.
     */
    @Override
    public void setPositionForScene(int dif, ObjectList ol) {
        // The position is saved before setPhase and restored after it.
        int x = mX;
        int y = mY;
        setPhase(0);
        setXY(x, y);
        mIsDirRight = true;
        airState = 1;
        handAngle = Math.PI / 6;
        setPose(11);
        // Two type-1 blades aim at a dummy target 100 right and 40 below the boss, and each is
        // advanced four move steps so they already appear in flight.
        GameObject dammy = new GameObject(mX + 100, mY + 40, 0);
        OrbitingBlade shot = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()) + 60,
                DoubleUtil.toInt(getLeftHandY()) + 60, getRadToMine(), mBulletSpeed, this, 1, dammy);
        OrbitingBlade shot2 = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()) + 60,
                DoubleUtil.toInt(getLeftHandY()) + 60, getRadToMine(), mBulletSpeed, this, 1, dammy);
        shot.fire();
        shot2.fire();
        shot.move(null);
        shot.move(null);
        shot.move(null);
        shot.move(null);
        shot2.move(null);
        shot2.move(null);
        shot2.move(null);
        shot2.move(null);
        setBullet(shot);
        setBullet(shot2);
        fadeLevel = 0;
    }

    @Override
    protected void setProperBodyColor(GameCanvas g) {
        // E.g. fadeLevel 30 gives alpha 165, which also applies to the sword sprite and to the
        // string through bodyAlpha.
        int alpha = 255 - fadeLevel * 3;
        if (alpha < 0) {
            alpha = 0;
        } else if (255 < alpha) {
            alpha = 255;
        }
        bodyAlpha = alpha;
        handSprite.setAlpha(alpha);
        g.setColor(new Color2(255, 255, 255, alpha));
    }

    @Override
    public void activate() {
        super.activate();
        // Places the player at y = getSizeH() / 2 - 475 - player.getSizeH() / 2.
        player.setY(getSizeH() / 2 - 475 - player.getSizeH() / 2);
    }
}
