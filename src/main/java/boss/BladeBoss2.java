/*
 * Runs a boss enemy that hops around the arena, winds up blade swings and lunges at the object
 * returned by getMine(), drawing a jointed body from fixed pose tables with a blade on top. On
 * each frame, move advances hitTimer, runs the inherited move, then calls updatePose, which picks
 * a pose table from airState, speed, target and damage state. myMove holds the phase logic: -1 is
 * a scripted entrance that leads to -10, and then a loop of 0 (hop and schedule), 1 (lunge), 10
 * (after a hit on the player or the end of a lunge) and 11 (after taking damage). mySetPhase
 * resets the shared fields target, mDamage, attackMode and specialMode on entry to each phase.
 * myPaint wraps paintBody and paintBlade in canvas rotations and undoes them in reverse order.
 */
package boss;

import app.game.SolidBlock;
import effect.ChargeEffect;
import effect.DustEffect;
import effect.ShockwaveEffect;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import enemy.ChainLaser;

public class BladeBoss2 extends BossEnemy4 {
    /**
     * 0 means grounded and 1 means airborne. myMove sets it from height and vertical speed,
     * isAttackBlocks clears it on landing, and updatePose and getTiltAngle read it.
     */
    private int airState;
    /**
     * Last id passed to setPose (0 to 9). paintBlade uses it to choose the blade angle and to
     * decide whether bladeImage is drawn.
     */
    private int poseId;
    /**
     * Frames spent in the current pose. setPose resets it only when the pose changes, and
     * updatePose adds one per frame; it drives the fade in pose 6 and the keyframe blend in pose
     * 7.
     */
    private int poseFrame;
      /**
       * ChargeEffects spawned since the last entry to phase 0 or 11, capped at maxChargeEffects.
       */
      private int effectCount;
      /**
       * 0 when idle. isAttacked sets it to 1 when a lunge hits the player, and move counts it up
       * to 44 and back to 0; while it is nonzero, an airborne boss shows pose 6.
       */
      private int hitTimer;
      /**
       * mCount value at which phase 0 picks a new hop; mySetPhase sets it to 1 so the first hop
       * comes right away.
       */
      private int nextAimCount;
    /**
     * mCount value at which phase 0 starts a swing for attack types 1 and 2; only type 2 moves it
     * forward again.
     */
    private int nextSpecialCount;
    /**
     * mCount value at which phase 0 hands over to the lunge in phase 1; mySetPhase keeps it at
     * least 130 frames after nextSpecialCount.
     */
    private int attackStartCount;
    /**
     * Rolled from nextInt(6) on entry to phase 0: 0 for three of the six results, 1 for two and 2
     * for one. Phase 1 copies it into attackMode.
     */
    private int attackType;
    /**
     * 0 outside a lunge. 1 adds the spinning body and the red-to-purple glow. 2 homes in with
     * falling speed and locks facing after frame 2 of phase 1.
     */
    private int attackMode;

    /**
     * Ground height and arena edges. When the player is near, being below this line and past
     * either edge makes phase 0 hop steeply instead of at any upward angle.
     */
    private final int GROUND_Y = -475;
    private final int LEFT_LIMIT = -5400;
    private final int RIGHT_LIMIT = -3000;

    /**
     * Radian offsets added to PI/2 by paintBlade for fixed poses, with the sign taken from facing.
     */
    private final double IDLE_SWING = 0.7;
    private final double SWING_SIDE_ANGLE = 1.5;
    private final double STAB_ANGLE = 2.3;
    /**
     * Indexed by variant, which this class leaves at 1, so 4.0 is the value read.
     */
    private final double[] SLASH_ANGLES = {1.2, 4.0};
    private final double[] thrustAngles = {2.0, 4.0};
    private final double SWEEP_ANGLE = 2.4;
    /**
     * Each pose table holds two rows of 11 joint values for copyBody, and paintBody draws from
     * mBody[0] and mBody[1]. paintFace reads joint 6 as the nose position.
     */
    private int[][] poseStand = {{-12, -6, 12, 6, 0, 0, 0, -6, -12, 6, 12},
            {20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20},
    };
    private int[][] poseWalk1 = {{5, -9, 4, -7, -5, -17, -21, -10, 3, -4, 9},
            {20, 11, 3, 2, 1, 0, -1, 4, 3, 10, 9},
    };
    private int[][] poseWalk2 = {{11, -2, 2, -6, -5, -17, -22, -13, 2, -16, -1},
            {20, 9, 4, 3, 3, 1, 0, 5, 4, 9, 7},
    };
    private int[][] poseFall = {{10, -3, -3, -4, -2, -9, -13, -11, 0, -11, -13},
            {20, 17, 4, 1, 9, 0, -2, 7, 3, 12, 20},
    };
    /**
     * Keyframes blended by animateBody for pose 7; the second keyframe has the same values as
     * poseHold.
     */
    private int[][][] poseSequence = {
        {{0, -8, -14, -4, 2, -4, -7, 4, -6, -7, 3},
            {17, 10, 0, 6, 10, -2, -6, 4, 1, 16, 20},
        },
        {{1, -9, -5, 7, 1, -3, -5, -12, -24, 5, 13},
            {6, -1, -27, -17, -1, -10, -15, -10, -12, 7, 18},
        },
    };

    private int[][] poseHold = {{1, -9, -5, 7, 1, -3, -5, -12, -24, 5, 13},
            {6, -1, -27, -17, -1, -10, -15, -10, -12, 7, 18},
    };
    private int[][] poseAttack1 = {{2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12},
            {8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17},
    };
    private int[][] poseAttack2 = {{2, -9, -20, -14, 2, -3, -5, 6, 1, 5, 15},
            {8, 11, -5, -5, 2, -5, -10, -3, 2, 8, 13},
    };
    private int[][] poseAttack3 = {{2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15},
            {8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13},
    };
    private int[][] poseHurt = {{-3, -4, -12, -11, 6, -2, -7, 5, -4, 13, 10},
            {13, 3, -14, -4, -3, -10, -14, -17, -19, 8, 19},
    };
    private int[][] poseDead = {{-10, -13, 4, -5, -6, 2, 7, 11, 12, 4, 3},
            {19, 8, -19, -17, -3, -10, -14, -4, -14, 3, 13},
    };

    /**
     * Fixed at 1 here. It selects entries in the angle arrays, the image offsets and flips, and
     * the extra charge sound.
     */
    private int variant = 1;
    private int maxChargeEffects;
    /**
     * Radians added to swingAngle per frame. Starting from 0.07, the angle reaches 2*PI after
     * about 90 frames, which ends one swing.
     */
    private double swingSpeed;

    private BitmapImage bladeImage;
    private Mine player;
    private Color2 whiteColor;
    private Color2 glowColor;
    private Color2 redColor;
    private Color2 purpleColor;
    /**
     * 0 means no swing. While positive, myMove advances it, and paintBlade uses it below PI to
     * sweep the blade.
     */
    private double swingAngle;
    /**
     * True only during an attackType 2 lunge. It moves bladeImage to the body position and stops
     * the mirrored drawing of poses 5 and 6.
     */
    private boolean specialMode;
    /**
     * What the lunge steers toward: the player in phase 1, a placeholder at the origin after
     * setPositionForScene, and null otherwise. With mDamage nonzero it selects the attack poses
     * and the tilt.
     */
    private GameObject target;
    /**
     * Body spin and random jitter, set by updateBodySway and applied only while attackMode is 1.
     */
    private double bodyAngle;
    private int swayX;
    private int swayY;

    private ChainLaser aura;

    /**
     * Sets up a boss of size 104 by 28 at scale 1.5 that starts out harmless (mDamage 0). The hit
     * target is rebuilt at size 1.5 times 24 on small screens or 36 otherwise, and given full
     * energy.
     */
    public BladeBoss2(int x, int y, boolean bIsRight) {
        super(x, y, 104, 28, 0, bIsRight);
        setScale(1.5);
        mDamage = 0;
        mPowerRate = 2;
        mIsDirRight = true;
        gravity = 0.2;
        // The inherited head is taken out of the game before the larger replacement is created and
        // registered.
        AppHolder.getGame().removeEnemy(head);
        int size = (DeviceInfo.isSmallScreen() ? 24 : 36);
        head = new EnemyTarget(DoubleUtil.toInt(mScale * size), this, false);
        AppHolder.getGame().addEnemy(head);
        head.setEnergy(mMaxEnergy);
        maxChargeEffects = 2;
        swingSpeed = 0.07;
        bladeImage = new BitmapImage(ResourceIds.bladeImage);
        setShotInfo(100, 1);
        player = (Mine) AppHolder.getGame().getMine();
        mIsBoss = true;
        mBodyColor = new Color2(225, 210, 0);
        whiteColor = new Color2(240, 240, 250);
        glowColor = new Color2(210, 255, 255);
        redColor = new Color2(255, 255, 0, 0);
        purpleColor = new Color2(255, 255, 0, 255);
   }

    /**
     * Sets the velocity and spawns dust at the feet, pointed along the new velocity. When
     * launching upward, the boss is lifted one unit before the ground check in myMove runs again.
     */
    private final void hop(double ax, double ay) {
        setSpeedXY(ax, ay);
        effects.add(new DustEffect(mX, mY + (mSizeH / 2), getRad(0.0, 0.0, mSpeedX, mSpeedY)));
        if (mSpeedY < 0) {
            this.setY(mY - 1);
        }
    }

    /**
     * Draws a line blade rotated about the right hand. In poses 5 and 6 it also draws bladeImage,
     * and while attackMode is 1 it first draws a radial glow.
     */
    private final void paintBlade(GameCanvas g) {
        int bladeLength = DoubleUtil.toInt(getScale() * 18);
        int rightHandX = DoubleUtil.toInt(getRightHandX());
        int rightHandY = DoubleUtil.toInt(getRightHandY());
        int rightElbowX = DoubleUtil.toInt(getRightElbowX());
        int rightElbowY = DoubleUtil.toInt(getRightElbowY());
        // The gradient is centered on getX and getY, while the oval is shifted by swayX and swayY,
        // so the glow jitters inside its own gradient.
        if (attackMode == 1) {
            float baseX = getX();
            float baseY = getY();
            float[] stops = {0.5f, 0.8f, 1f};
            Color2[] colors = {redColor, purpleColor, Color2.TRANSPARENT};
            g.setGradient(new RadialGradient(baseX, baseY, 40, stops, colors));
            g.fillOval(getX() + swayX - 40, getY() + swayY - 40, 80, 80);
            g.setGradient(null);
        }
        // During the first half of a swing, the angle is PI/6 + 15 * swingAngle, mirrored by
        // facing. For example, swingAngle 0.07 facing left gives 0.52 + 1.05 = 1.57 rad, and
        // facing right gives -0.53. From PI onward, the pose decides the angle; poses 5, 6 and 9
        // follow the elbow-to-hand direction.
        double bladeAngle;
        if (0 < swingAngle && swingAngle < Math.PI) {
            double angle;
            if (swingAngle < Math.PI) {
                angle = swingAngle * (mIsDirRight ? -1 : 1);
            } else {
                angle = Math.PI;
            }
            bladeAngle = Math.PI / 6 + angle * 15;
        } else if (poseId == 0) {
            bladeAngle = Math.PI / 2 + IDLE_SWING * (mIsDirRight ? 1 : -1);
        } else if (poseId == 1 || poseId == 2) {
            bladeAngle = Math.PI / 2 + SWING_SIDE_ANGLE * (mIsDirRight ? 1 : -1);
        } else if (poseId == 3) {
            bladeAngle = Math.PI / 2 + STAB_ANGLE * (mIsDirRight ? 1 : -1);
        } else if (poseId == 7) {
            bladeAngle = Math.PI / 2 + SLASH_ANGLES[variant] * (mIsDirRight ? 1 : -1);
        } else if (poseId == 8) {
            bladeAngle = Math.PI / 2 + thrustAngles[variant] * (mIsDirRight ? 1 : -1);
        } else if (poseId == 4) {
            bladeAngle = Math.PI / 2 + SWEEP_ANGLE * (mIsDirRight ? 1 : -1);
        } else {
            bladeAngle = getRad(rightElbowX, rightElbowY, rightHandX, rightHandY);
        }
        // After rotation the blade lies along +x from the hand. The glow and white edges swap
        // their one-pixel offsets with facing, the diagonal joins them into a point at
        // bladeLength, and a short black bar crosses the hand.
        g.saveStroke();
        g.setStroke(2.3f);
        g.saveTransform();
        g.rotate(bladeAngle, rightHandX, rightHandY);
        if (mIsDirRight) {
            g.setColor(glowColor);
            g.drawLine(rightHandX, rightHandY + 1, rightHandX + bladeLength - 3, rightHandY + 1);
            g.setColor(whiteColor);
            g.drawLine(rightHandX, rightHandY - 1, rightHandX + bladeLength - 5, rightHandY - 1);
            g.drawLine(rightHandX + bladeLength, rightHandY + 1, rightHandX + bladeLength - 5, rightHandY - 1);
        } else {
            g.setColor(glowColor);
            g.drawLine(rightHandX, rightHandY - 1, rightHandX + bladeLength - 3, rightHandY - 1);
            g.setColor(whiteColor);
            g.drawLine(rightHandX, rightHandY + 1, rightHandX + bladeLength - 5, rightHandY + 1);
            g.drawLine(rightHandX + bladeLength, rightHandY - 1, rightHandX + bladeLength - 5, rightHandY + 1);
        }
        g.setColor(Color2.BLACK);
        g.drawLine(rightHandX + 1, rightHandY - 2, rightHandX + 1, rightHandY + 2);
        g.restoreTransform();
        g.restoreStroke();
        // Variant 0 would mirror the angle around PI/2. With variant 1, facing alone decides the
        // image offset: +29 facing right, -29 facing left, always 14 down.
        if (variant == 0) {
            bladeAngle = Math.PI - bladeAngle;
        }
        int offsetX = (variant == 0 && !specialMode || mIsDirRight ? 29 : -29);
        int offsetY = (variant == 0 ? -7 : 14);
        g.saveTransform();
        g.rotate(bladeAngle, rightHandX, rightHandY);
        // In pose 5 the image sits at the body offset, flipped vertically when facing left in
        // special mode; outside special mode it is drawn at the hand.
        if (poseId == 5) {
            if (specialMode) {
                boolean verticalFlip = variant == 1 && !mIsDirRight;
                g.drawImage(bladeImage,
                        mX + offsetX,
                        mY + offsetY + (verticalFlip ? -24 : 0),
                        variant == 0,
                        verticalFlip);
            } else {
                g.drawImage(bladeImage, rightHandX, rightHandY);
            }
        } else if (poseId == 6) {
            // Pose 6 fades the image by 25 alpha per frame, so frame 9 draws at alpha 30, and from
            // frame 10 it is not drawn. Alpha goes back to 255 because the same image is drawn
            // again on later frames.
            if (poseFrame < 10) {
                int alpha = 255 - poseFrame * 25;
                bladeImage.setAlpha(alpha);
                g.drawImage(bladeImage, mX + offsetX, mY + offsetY);
                bladeImage.setAlpha(255);
            }
        }
        g.restoreTransform();
    }

    /**
     * Spins 2.4 rad per frame against the direction of horizontal travel and picks new jitter from
     * nextInt(-14, 14). The jitter offsets the glow, and bodyAngle rotates the body in myPaint.
     */
    private final void updateBodySway() {
        bodyAngle += mSpeedX < 0 ? 2.4 : -2.4;
        swayX = AppHolder.getRandom().nextInt(-14, 14);
        swayY = AppHolder.getRandom().nextInt(-14, 14);
    }

    /**
     * Checks in priority order: damage, then ground, then air. On the ground, the boss stands when
     * still, uses pose 3 below speed 6 or once the scene is cleared, and otherwise alternates the
     * walk poses. Below speed 14 the cycle is 10 frames, 5 each; otherwise it is 8 frames. At
     * speed 10 and mCount 23, 23 % 10 = 3 < 5 gives pose 1.
     */
    private final void updatePose() {
        if (this.isDamaging()) {
            setPose(9);
        } else if (airState == 0) {
            if (mSpeedX == 0) {
                setPose(0);
            } else if (Math.abs(mSpeedX) < 6 || ((SakuraBladeScene) AppHolder.getGame()).isCleared()) {
                setPose(3);
            } else {
                int boundary;
                int mod;
                boundary = Math.abs(mSpeedX) < 14 ? 10 : 8;
                mod = mCount % boundary;
                if (mod < boundary / 2) {
                    setPose(1);
                } else {
                    setPose(2);
                }
            }
        } else if (airState == 1) {
            if (hitTimer > 0) {
                setPose(6);
            } else if (mDamage != 0) {
                if (target != null) {
                    // Squared distances avoid a square root. Pose 5 is used within sqrt(10), about
                    // 3.16 frames of travel; at speed 40 that is about 126 units. With mDamage set
                    // but no target, the pose is left unchanged.
                    if (getDistance2(target) < (mSpeedX * mSpeedX + mSpeedY * mSpeedY) * 10) {
                        setPose(5);
                    } else {
                        setPose(4);
                    }
                }
            } else {
                if (0 <= mSpeedY) {
                    setPose(8);
                } else if (mSpeedY < 0) {
                    setPose(7);
                }
            }
        }
        // poseFrame is counted after setPose, so a new pose is drawn at frame 0 on the frame it
        // starts.
        ++poseFrame;
    }

    /**
     * Calling it every frame with the same id keeps poseFrame running, because the reset happens
     * only on change. Pose 7 begun on the ground skips frame 0. Ids with no case keep the current
     * body but still update poseId.
     */
    private void setPose(int nextPose) {
        if (poseId != nextPose) {
            poseFrame = 0;
        }
        switch (nextPose) {
            case 0:
                copyBody(poseStand);
                break;
            case 1:
                copyBody(poseWalk1);
                break;
            case 2:
                copyBody(poseWalk2);
                break;
            case 3:
                copyBody(poseFall);
                break;
            case 4:
                copyBody(poseAttack1);
                break;
            case 5:
                copyBody(poseAttack2);
                break;
            case 6:
                copyBody(poseAttack3);
                break;
            case 7:
                if (poseFrame == 0 && airState == 0) {
                    poseFrame = 1;
                }
                animateBody(poseSequence, poseFrame, 8);
                break;
            case 8:
                copyBody(poseHold);
                break;
            case 9:
                copyBody(poseHurt);
                break;
            default:
                break;
        }
        poseId = nextPose;
    }

    /**
     * Starts at swingSpeed rather than 0 because myMove only advances a swing whose angle is
     * positive.
     */
    private final void startSwing() {
        swingAngle = swingSpeed;
    }

    /**
     * Tilts the body along its velocity while airborne and either lunging at a target or rising
     * with sideways speed. For vx 10 and vy -10: atan2(-10, -10) = -2.36, so the tilt is -5.50,
     * and myPaint rotates by 5.50, which is the same as -0.79 rad. When vx is negative the sign is
     * flipped.
     */
    private final double getTiltAngle() {
        if (airState == 1 && (mDamage != 0 && target != null
                || mSpeedY < 0 && mSpeedX != 0)) {
            double tilt = -3.141592653589793 + Math.atan2(mSpeedY, -Math.abs(mSpeedX));
            return mSpeedX < 0 ? tilt * -1 : tilt;
        }
        return 0;
    }

    /**
     * Every hit leads to phase 11, which cancels the attack and halves the speed.
     */
    @Override
    public void damaged(int damage, GameObject attacker) {
        super.damaged(damage, attacker);
        setPhase(11);
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        copyBody(poseDead);
    }

    /**
     * Saves position and velocity, runs the inherited collision and then undoes it in some cases,
     * returning -1 instead of the index. Outside phase 0, solid blocks are ignored. If the
     * collision zeroed vertical speed while the boss was rising, the hop goes on. A landing clears
     * airState. A solid block that stopped horizontal motion gets the old position and x speed
     * back. The element at the returned index is assumed to be a SolidBlock.
     */
    @Override
    public int isAttackBlocks(ObjectList list) {
        double ox = mRealX;
        double oy = mRealY;
        double ovx = mSpeedX;
        double ovy = mSpeedY;
        int blockIndex = super.isAttackBlocks(list);
        boolean isSolidBlock = blockIndex != -1 && ((SolidBlock) list.get(blockIndex)).isSolid();
        if (isSolidBlock && mPhase != 0) {
            setXY(ox, oy);
            setSpeedXY(ovx, ovy);
            return -1;
        }
        if (mSpeedY == 0) {
            if (ovy < 0) {
                setXY(ox, oy);
                setSpeedXY(ovx, ovy);
                return -1;
            }
            if (airState == 1 && mSpeedY == 0) {
                airState = 0;
            }
        }
        if (isSolidBlock) {
            if (mSpeedX == 0) {
                setXY(ox, oy);
                setSpeedX(ovx);
            }
        }
        return blockIndex;
    }

    /**
     * When the Mine object lands a hit during a lunge, the boss bounces away, except in attackMode
     * 2. The bounce uses 40 times the cosine and 20 times the sine of the angle from the attacker,
     * with at least 7 upward. An attacker straight to the left gives (40, 0), and then vy becomes
     * -7. The boss then starts hitTimer, sends a shockwave at the player, drops the target and
     * enters phase 10.
     */
    @Override
    public boolean isAttacked(GameObject attacker) {
        boolean ret = super.isAttacked(attacker);
        if (ret) {
            if (attacker instanceof Mine) {
                if (target != null) {
                    if (attackMode != 2) {
                        double bounceRad = Math.atan2(mRealY - attacker.getY(), mRealX - attacker.getX());
                        setSpeedXY(40 * Math.cos(bounceRad), 20 * Math.sin(bounceRad));
                        if (-7 < mSpeedY) {
                            mSpeedY = -7;
                        }
                        attackMode = 0;
                    }
                    hitTimer = 1;
                    effects.add(new ShockwaveEffect(player.getX(), player.getY(), 4, true,
                            player.getX() < head.getX(), 1));
                    target = null;
                    setPhase(10);
                }
            }
        }
        return ret;
    }

    /**
     * hitTimer ticks before the inherited move, so once set to 1 it stays nonzero for 43 calls.
     * updatePose runs last, so the pose reflects this frame's speed and state.
     */
    @Override
    public void move(ObjectList objList) {
        if (hitTimer > 0) {
            ++hitTimer;
            if (hitTimer == 44) {
                hitTimer = 0;
            }
        }
        super.move(objList);
        updatePose();
    }

    @Override
    protected void myMove() {
        super.myMove();

        // Entrance: at count 70 the boss moves left at 12. From 91 to 199 it slows by 0.12 per
        // frame, stopping after about 100 frames. At 300 it swings, and at 420 it moves to phase
        // -10. myPaint hides it up to count 71.
        if (mPhase == -1) {
            if (mCount == 70) {
                setSpeedX(-12.0);
            } else if (90 < mCount && mCount < 200) {
                if (mSpeedX < 0) {
                    if (0 < (mSpeedX += 0.12)) {
                        mSpeedX = 0;
                    }
                }
            } else if (mCount == 300) {
                startSwing();
            } else if (mCount == 420) {
                this.setPhase(-10);
            }
        } else if (mPhase == -10) {
            updateEnergy();
        } else if (mPhase == 0) {
            // Aiming at squared distances: beyond 400 units the boss heads toward the player with
            // random spread, and nearer it picks a random upward angle. Speed is 12 to 20, and
            // horizontal speed is raised to at least 15, where exactly 0 becomes +15. Above y
            // -1300 the hop is forced downward.
            if (mCount == nextAimCount || mSpeedX == 0) {
                double angle;
                if (getDistance2(player) > 400 * 400) {
                    angle = getRad(player) + AppHolder.getRandom().nextSignInt(30) * (Math.PI / 180);
                } else {
                    int angleDeg;
                    if (GROUND_Y < mY && (mX < LEFT_LIMIT || RIGHT_LIMIT < mX)) {
                        angleDeg = AppHolder.getRandom().nextSignInt(45) - 90;
                    } else {
                        angleDeg = -AppHolder.getRandom().nextInt(0, 180);
                    }
                    angle = angleDeg * (Math.PI / 180);
                }
                setSpeedByRadian(angle, AppHolder.getRandom().nextInt(12, 20));
                if (-15 < mSpeedX && mSpeedX < 15) {
                    mSpeedX = 15 * (mSpeedX < 0 ? -1 : 1);
                }
                if (mY < -1300) {
                    if (mSpeedY < 0) {
                        mSpeedY *= -1;
                    }
                }
                hop(mSpeedX, mSpeedY);
                nextAimCount = mCount + AppHolder.getRandom().nextInt(50, 130);
            }
            // Type 1 swings once per phase 0. Type 2 swings again every 60 to 100 frames, or 60 to
            // 80 on difficulty 2. Type 0 does not swing.
            if (mCount == nextSpecialCount) {
                if (attackType > 0) {
                    startSwing();
                    if (attackType == 2) {
                        nextSpecialCount = mCount + AppHolder.getRandom().nextInt(60, (!(difficulty == 2) ? 100 : 80));
                    }
                }
            }
            if (mCount == attackStartCount) {
                setPhase(1);
            }
        } else if (mPhase == 1) {
            // Mode 2 homes while the target has energy and loses 0.5 speed per frame, from 60 down
            // to about 40 by count 40. The other modes home at constant speed until count 80 or
            // until the target is gone.
            if (attackMode == 2) {
                if (target != null && target.getEnergy() != 0) {
                    setSpeedByRadian(getRad(target), mSpeed);
                }
                mSpeed -= 0.5;
                if (mCount == 40) {
                    setPhase(0);
                }
            } else {
                if (target != null && attackMode == 1) {
                    updateBodySway();
                }
                if (target != null && mCount != 80) {
                    setSpeedByRadian(getRad(target), mSpeed);
                } else {
                    setPhase(10);
                }
            }
        } else if (mPhase == 10) {
            if (target != null && attackMode == 1) {
                updateBodySway();
            }
            // Phases 10 and 11 both last 30 frames before returning to phase 0.
            if (mCount == 30) {
                setPhase(0);
            }
        } else if (mPhase == 11) {
            if (mCount == 30) {
                this.setPhase(0);
            }
        }

        // Outside the entrance phases, when vertical speed is between 0 and three times gravity,
        // horizontal speed below 20 in size is eased toward zero by 0.15 per frame and clamped at
        // zero.
        if (0 <= mPhase) {
            if (0 <= mSpeedY && mSpeedY < gravity * 3) {
                if (Math.abs(mSpeedX) < 20) {
                    if (0 < mSpeedX) {
                        if ((mSpeedX -= 0.15) < 0) {
                            mSpeedX = 0;
                        }
                    } else if (-20 < mSpeedX) {
                        if (0 < (mSpeedX += 0.15)) {
                            mSpeedX = 0;
                        }
                    }
                }
            }
        }

        // 攻撃中以外は、向きを変える
        if (mPhase != 1 || attackMode != 2 || 2 >= mCount) {
            // Zero horizontal speed keeps the previous facing.
            if (mSpeedX < 0) {
                mIsDirRight = false;
            } else if (0 < mSpeedX) {
                mIsDirRight = true;
            }
        }

        // At or below the ground, the boss stops falling and sits with its bottom at y 0. It
        // becomes airborne only when vertical speed exceeds twice gravity (0.4).
        if (getHeight() <= 0) {
            mSpeedY = 0;
            this.setY(-mSizeH / 2);
            if (this.airState == 1) {
                airState = 0;
            }
        } else if (this.airState == 0 || isDamaging()) {
            if (gravity * 2 < Math.abs(mSpeedY)) {
                this.airState = 1;
            }
        }

        // Comparing the old and new angle makes each threshold fire once per swing: swing sounds
        // at PI/3 and 2*PI/3, a charge effect and sound at PI, and the end at 2*PI.
        if (0 < swingAngle) {
            double prevAngle = swingAngle;
            swingAngle += swingSpeed;
            if (prevAngle < Math.PI / 3 && Math.PI / 3 <= swingAngle 
                    || prevAngle < Math.PI * 2 / 3 && Math.PI * 2 / 3 <= swingAngle) {
                this.playSound("swing");
            }
            if (prevAngle < Math.PI && Math.PI <= swingAngle) {
                if (effectCount < maxChargeEffects) {
                    ++effectCount;
                    effects.add(new ChargeEffect(DoubleUtil.toInt(getRightHandX()), DoubleUtil.toInt(getRightHandY()), 255, 215, 215, this, false));
                }
                this.playSound("charge");
                if (variant == 1) {
                    this.playSound("charge_1");
                }
            }
            if (Math.PI * 2 <= swingAngle) {
                swingAngle = 0;
            }
        }
        // If the next step would cross the map's min or max x, the boss's edge is placed on that
        // bound and horizontal speed is stopped; otherwise the method returns early.
        int[] xs = ((SakuraBladeScene) AppHolder.getGame()).getMapMinMaxXs();
        double newX;
        if (mX + mSpeedX < xs[0] + mSizeW / 2) {
            newX = xs[0] + mSizeW / 2;
        } else if (xs[1] - mSizeW / 2 < mX + mSpeedX) {
            newX = xs[1] - mSizeW / 2;
        } else {
            return;
        }
        this.setX(newX);
        mSpeedX = 0;
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Hidden during the entrance until count 72. While damaging, it blinks: drawn for 10
        // frames out of every 20.
        if (mPhase == -1 && mCount <= 71) {
            return;
        }
        if (mEnergy == 0 || (!this.isDamaging() || mCount % 20 < 10) || mEnergy == 0) {
            double mAbsoluteX = mDrawX;
            double mAbsoluteY = mDrawY + (mSizeH / 2);
            double tiltAngle = this.getTiltAngle();
            this.setProperBodyColor(g);
            // Rotations nest: the tilt about the feet is applied first and undone last, and the
            // body spin is undone before it.
            g.rotate(-tiltAngle, mAbsoluteX, mAbsoluteY);

            boolean isRight = mIsDirRight;
            // Outside special mode, poses 5 and 6 are drawn mirrored while the scene reports any
            // enemies. Facing is restored after drawing so movement logic is not affected.
            if ((poseId == 5 || poseId == 6) && !specialMode) {
                if (((SakuraBladeScene) AppHolder.getGame()).getEnemyNum() != 0) {
                    this.mIsDirRight = !this.mIsDirRight;
                }
            }
            if (this.attackMode == 1) {
                g.rotate(bodyAngle, mDrawX, mDrawY);
            }

            paintBody(g, mBody[0], mBody[1], mDrawX, mDrawY, mScale, this.mIsDirRight);
            paintBlade(g);

            if (this.attackMode == 1) {
                g.rotate(-bodyAngle, mDrawX, mDrawY);
            }

            this.mIsDirRight = isRight;
            g.rotate(tiltAngle, mAbsoluteX, mAbsoluteY);
        }
    }

    @Override
    protected void mySetPhase(int nextPhase) {
        // Entering phase 0 clears the attack state and rolls the next attack. Example:
        // nextSpecialCount 90 and a rolled start of 150 raise attackStartCount to 220.
        if (nextPhase == 0) {
            mDamage = 0;
            target = null;
            hitTimer = 0;
            effectCount = 0;
            attackMode = 0;
            mIsThroughAttack = true;
            specialMode = false;
            attackType = AppHolder.getRandom().nextInt(6);
            if (attackType < 3) {
                attackType = 0;
            } else {
                if (attackType < 5) {
                    attackType = 1;
                } else {
                    attackType = 2;
                }
            }
            nextAimCount = 1;
            nextSpecialCount = AppHolder.getRandom().nextInt(60, (!(difficulty == 2) ? 100 : 80));
            attackStartCount = AppHolder.getRandom().nextInt(130, 220);
            if (attackStartCount <= nextSpecialCount + 130) {
                attackStartCount = nextSpecialCount + 130;
            }
            if (attackType == 0) {
                attackStartCount = DoubleUtil.toInt(attackStartCount);
            }
        } else if (nextPhase == 1) {
            // The lunge targets the player with speed and damage set by type: 20/1, 40/2 or 60/2.
            // Type 2 also turns on special mode and adds a ChainLaser aura.
            mIsThroughAttack = false;
            target = player;
            if (attackType == 0) {
                mSpeed = 20;
                mDamage = 1;
                this.playSound("nerau");
            } else if (attackType == 1) {
                mSpeed = 40;
                mDamage = 2;
                this.playSound("nerau");
            } else if (attackType == 2) {
                mSpeed = 60;
                mDamage = 2;
                specialMode = true;
                aura = new ChainLaser(mX, mY, this, null);
                AppHolder.getGame().addEffect(aura);
                this.playSound("special4");
            }
            attackMode = attackType;
        } else if (nextPhase == 11) {
            // Taking damage cancels the attack, halves horizontal speed and halves vertical speed
            // only when rising.
            effectCount = 0;
            attackMode = 0;
            mDamage = 0;
            mSpeedX /= 2;
            if (mSpeedY < 0) {
                mSpeedY /= 2;
            }
        }
    }

    @Override
    protected void paintFace(GameCanvas g, int[] absoluteXs, int[] absoluteYs, double scale) {
        int noseSize = DoubleUtil.toInt(5 * scale);
        g.fillOval(absoluteXs[6] - noseSize, absoluteYs[6] - noseSize, noseSize * 2, noseSize * 2);
    }

    @Override
    public void setPositionForScene(int x, ObjectList enemies) {
        int oldX = this.mX;
        int oldY = this.mY;
        this.setPhase(0);
        this.setXY(oldX, oldY);
        this.mIsDirRight = true;
        this.airState = 1;
        this.mDamage = 1;
        this.target = new GameObject(0.0, 0.0, 0);
        this.setSpeedXY(1, 0.4);
        setPose(4);
    }

    @Override
    public void activate() {
        // Places the player vertically from -475, the same value as GROUND_Y, offset by half the
        // boss height and half the player height.
        super.activate();
        this.player.setY(this.getSizeH() / 2 - 475 - this.player.getSizeH() / 2);
    }
}
