/*
 * Dragon boss whose entrance moves in at speed 13, slows to a stop, roars, charges a glow bar and
 * at count 260 flashes, shows its head and legs and spawns a StageBoss and a SwordBoss2 as arms.
 * In phase 0 it sways on two sine waves; on difficulty above 0 the first arm to fall marks the
 * other to be strengthened, and when both fall or it is enraged it releases a SpinningBoss and
 * moves to phase 1, firing from its face. Dying kills any arm or SpinningBoss still alive.
 */
package boss;

import effect.BlockEffect;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class DragonBoss extends BossEnemy4 {

    private BossEnemy4 attackTarget;

    private int attackTimer;

    private final Color2 glowColor = new Color2(255, 255, 180);

    private int glow;

    private int angle;

    private boolean switched;

    private SpinningBoss bullet;

    private StageBoss leftArm;

    private SwordBoss2 rightArm;

    /**
     * Two poses of eleven x and y body points: frame 0 for the entrance, frame 1 for
     * setPositionForScene, and the entrance animates between them.
     */
    private int[][][] bodyFrames =
    {{{0, 0, -11, -5, 0, 0, 0, 5, 11, 0, 0}, {20, 12, 3, -1, 5, -5, -9, -1, 3, 12, 20}},
            {{0, 0, 5, -4, 0, 0, 0, 10, 8, 0, 0}, {20, 12, -6, 0, 5, -5, -9, -2, -6, 12, 20}}};
    private int swayX;
    private int swayY;
    private int hitCount;

    public DragonBoss(final double x, final double y, final boolean persistent) {
        super(x, y, 211, 48, 3, persistent);
        gravity = 0;
        noGravity = true;

        isPurple = true;
        copyBody(bodyFrames[0]);

        mBulletSpeed = 10;
        mShotType = 2;
        mShotFreq = 120;
        if (difficulty == 0) {
            mBulletSpeed = 7;
            mShotFreq = 170;
        } else if (difficulty == 2) {
            mShotFreq = 80;
        }
        setShotInfo(21, mShotFreq);

        setShield(0);
        mBodyColor = Color2.BLACK;
        swayX = 30;
        swayY = 15;
        if (difficulty == 0) {
            swayX = 25;
            swayY = 10;
        }
        // Clears the enraged flag the base constructor sets on difficulty 2, so here enraging
        // comes only from damage.
        enraged = false;
    }

    /**
     * Opacity 0 hides the head and makes both legs pass-through; 255 at count 260 shows them and
     * lets them be hit.
     */
    private final void setShield(final int opacity) {
        head.setAlpha(opacity);
        frontLeg.setFrameTime(opacity);
        backLeg.setFrameTime(opacity);

        frontLeg.setThroughAttack(opacity == 0);
        backLeg.setThroughAttack(opacity == 0);
    }

    @Override
    public void damaged(final int e, final GameObject from) {
        super.damaged(e, from);
        // Only bullet type 3 is counted: the first hit shows a BlockEffect, the second also sets
        // the shot frequency to 250, and later ones add nothing.
        if (from.getBulletType() == 3) {
            hitCount++;
            if (hitCount < 2) {
                gameStage.addEffect(new BlockEffect(head, from, false));
            } else if (hitCount == 2) {
                mShotFreq = 250;
                gameStage.addEffect(new BlockEffect(head, from, true));
            }
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();

        if (leftArm.getEnergy() != 0) {
            leftArm.getHead().die();
        }
        if (rightArm.getEnergy() != 0) {
            rightArm.getHead().die();
        }

        if (bullet != null && bullet.getEnergy() != 0) {
            bullet.die();
        }
    }

    @Override
    protected void myMove() {
        super.myMove();
        mIsDirRight = true;
        if (mPhase == -1) {
            if (mSubPhase == 0) {
                // Speed Y drops by 0.1 a count from 13, reaching 0 after about 130 counts, when
                // subphase 1 starts.
                if (mCount == 80) {
                    mSpeedY = 13;
                } else if (mCount > 80) {
                    mSpeedY -= 0.1;
                    if (mSpeedY <= 0) {
                        mSpeedY = 0;
                        setSubPhase(1);
                    }
                }
            } else if (mSubPhase == 1) {
                if (80 <= mCount) {
                    animateBody(bodyFrames, mCount - 80, 30);
                }
                if (mCount == 180) {
                    playSound("ryuteki");
                }

                // glow climbs by 10 from count 160 and overshoots to 260; myPaint switches to the
                // opaque glowColor once it is not below 255.
                if (160 <= mCount) {
                    if (glow < 255) {
                        glow += 10;
                    }
                }

                if (mCount == 260) {
                    for (int i = 0; i < 4; i++) {
                        effects.add(new FlashEffect(mX, mY, i));
                    }
                    setShield(255);
                    setFlashing(true);

                    leftArm = new StageBoss(-2700, -1300, false);
                    AppHolder.getGame().addEnemy(leftArm);
                    rightArm = new SwordBoss2(-3900, -500, false);
                    AppHolder.getGame().addEnemy(rightArm);
                }

                if (mCount == 650) {
                    setPhase(-10);
                }
            }
        } else if (mPhase == -10) {
            updateEnergy();
        } else if (mPhase == 0) {
            // X speed repeats every 560 counts of angle and Y every 240, scaled by swayX and
            // swayY.
            setSpeedX(swayX * Math.sin(((angle + 120) * Math.PI) / 280));
            setSpeedY(swayY * Math.sin(((angle + 55) * Math.PI) / 120));
            angle++;

            if (!switched && difficulty != 0) {
                if (leftArm.getEnergy() == 0) {
                    attackTarget = rightArm;
                    attackTimer = 1;
                    switched = true;
                    playSound("ryuteki");
                } else if (rightArm.getEnergy() == 0) {
                    attackTarget = leftArm;
                    attackTimer = 1;
                    switched = true;
                    playSound("ryuteki");
                }
            }
            // Checked every phase-0 count; setPhase(1) makes the release happen once. When enraged
            // the SpinningBoss is launched at speed 30 opposite the getRadToMine direction.
            if ((leftArm.getEnergy() == 0 && rightArm.getEnergy() == 0)
                    || enraged) {
                bullet = new SpinningBoss(getFaceX(), getFaceY(), mBodyColor);
                if (enraged) {
                    bullet.setSpeedByRadian(bullet.getRadToMine() + Math.PI, 30);
                }
                AppHolder.getGame().addEnemy(bullet);
                setPhase(1);
                playSound("ryuteki");
            }
        } else if (mPhase == 1) {
            setSpeedX(swayX * Math.sin(((angle + 120) * Math.PI) / 280));
            setSpeedY(swayY * Math.sin(((angle + 55) * Math.PI) / 120));
            angle++;
            if (shot(DoubleUtil.toInt(getFaceX()), DoubleUtil.toInt(getFaceY()))) {
                playSound("fire");
            }
        }

        // At 80 a surviving target is strengthened, left by powerUp and right by boostEnergy, and
        // the timer runs on to 130 for the paint effect; a fallen target resets it at once.
        if (attackTimer > 0) {
            attackTimer++;
            if (attackTimer == 80) {
                if (attackTarget == leftArm) {
                    if (leftArm.getEnergy() != 0) {
                        leftArm.powerUp();
                        playSound("animal");
                        return;
                    }
                } else if (rightArm.getEnergy() != 0) {
                    rightArm.boostEnergy();
                    playSound("animal");
                    return;
                }
                // 対象が倒れていたらすぐに終える
                attackTimer = 0;
            } else if (attackTimer == 130) {
                attackTimer = 0;
            }
        }
    }

    @Override
    protected void myPaint(final GameCanvas g) {
        if (mPhase == -1 && mSubPhase == 0) {
            if (mCount < 80) {
                return;
            }
        }
        super.myPaint(g);

        // The bar is drawn from count 120 of subphase 1 but stays invisible until glow starts
        // rising at 160.
        if (mPhase != -1 || mSubPhase == 1 && 120 <= mCount) {
            g.setColor(glow < 255 ? new Color2(255, 255, 180, glow) : glowColor);
            int y = DoubleUtil.toInt(getLeftHandY());
            g.fillRect(mDrawX - 180, y + 5, 200, 16);
        }

        // Past 80 a red pulse on the target widens 10 pixels a count while its alpha drops 3.5 a
        // count, e.g. at 100 radius 210 and alpha 110; by 130, when the timer resets, alpha is
        // down to 5.
        if (80 < attackTimer) {
            int c = 180 - DoubleUtil.toInt((attackTimer - 80) * 3.5);
            if (c > 0) {
                int size = (attackTimer - 80) * 10 + 10;
                int cx = attackTarget.getX();
                int cy = attackTarget.getY();
                g.setGradient(new RadialGradient(cx, cy, size,
                        new float[] {0.0f, 1.0f},
                        new Color2[] {new Color2(255, 0, 0, c), new Color2(
                                255, 0, 0, 0)}));
                g.fillOval(cx - size, cy - size, size * 2, size * 2);
                g.setGradient(null);
            }
        }
    }

    @Override
    protected void moveHead() {
        if (mPhase < 1) {
            super.moveHead();
        } else if (mPhase == 999) {
            return;
        } else {
            // In phase 1 the head sways on its own with Y mirrored and is held between y -1800 and
            // -500.
            head.setSpeedX(swayX * Math.sin(((angle + 120) * Math.PI) / 280));
            head.setSpeedY(-swayY * Math.sin(((angle + 55) * Math.PI) / 120));
            if (head.getY() > -500) {
                head.setY(-500);
            } else if (head.getY() < -1800) {
                head.setY(-1800);
            }
        }
    }

    @Override
    protected void paintFace(final GameCanvas g, final int[] xp, final int[] yp, final double zoom) {
        // The face is not drawn from phase 1 on.
        if (mPhase <= 0) {
            super.paintFace(g, xp, yp, zoom);
        }
    }

    @Override
    public void setPositionForScene(final int type, final ObjectList enemies) {
        // The position is read before setPhase(0) and set again after it, so the finished pose
        // shows in place, with head and legs fully visible and added to enemies.
        int x = mX;
        int y = mY;
        setPhase(0);
        setXY(x, y);
        setFlashing(true);

        mIsDirRight = true;
        glow = 255;
        copyBody(bodyFrames[1]);
        moveHands();

        head.setAlpha(255);
        frontLeg.setFrameTime(255);
        backLeg.setFrameTime(255);
        enemies.add(head);
        enemies.add(frontLeg);
        enemies.add(backLeg);
    }

    @Override
    public void activate() {
        // After super.activate the entrance has passed count 260, so both arms exist. Each arm is
        // moved until no longer idle; a non-persistent arm off stages 51 and 52 leaves idle when
        // updateEnergy sends it to 999. The left arm gets no block list, the right the map's
        // blocks.
        super.activate();
        while (leftArm.isIdle()) {
            leftArm.move(null);
        }
        leftArm.activate();
        leftArm.setPhase(0);

        ObjectList enemies = AppHolder.getGame().getMap().getBlocks();
        while (rightArm.isIdle()) {
            rightArm.move(enemies);
        }
        rightArm.activate();
        rightArm.setPhase(0);
    }

}
