/*
 * A boss enemy built on BossEnemy4 that plays an entrance, roams by launching itself around the
 * map, charges up, and then runs one of several attacks picked by chargeLevel. Each tick move()
 * advances the recoil timer, runs the base move, then picks a body pose; myPaint draws that pose
 * with the arm blade. Phases drive control: -1 entrance, -10 after it, 0 roaming, 1 attacking, 10
 * and 11 short cooldowns back to 0, and 100 once the player's energy is zero. startCharge begins a
 * swing that myMove advances; crossing π raises chargeLevel, which mySetPhase(1) copies into
 * attackKind before raising maxChargeLevel toward 5.
 */
package boss;

import enemy.Bomb;
import enemy.ChainLaser;
import enemy.SlashEnemy;
import effect.ChargeEffect;
import effect.DustEffect;
import effect.ShockwaveEffect;
import app.game.BladeSlash;
import app.game.SolidBlock;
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
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class BladeBoss extends BossEnemy4 {
    private int mJumpPower;
    /**
     * Becomes 1 in myMove once vertical speed exceeds twice gravity off the floor, and returns to
     * 0 on landing in myMove or isAttackBlocks; updatePose and getBodyAngle branch on it.
     */
    private int airState; //0共通 1ジャンプ
    /**
     * Pose number last applied by setPose; paintArmBlade and myPaint read it to pick the blade
     * angle and slash image.
     */
    private int currentPose;
    /**
     * Ticks since currentPose last changed: setPose zeroes it on a change and updatePose adds one
     * every tick.
     */
    private int poseTimer;
    /**
     * Only the swing in myMove raises it, straight to maxChargeLevel, so with one charge between
     * attacks it goes 1, 2, 3, 4, 5 and then stays at 5.
     */
    private int chargeLevel; //次の攻撃パターン
    /**
     * 0 means inactive; setting it to 1 starts the recoil, and move() counts it up to 44 and back
     * to 0.
     */
    private int recoilTimer; //のけぞりタイマー
    /**
     * Tick on which phase 0 next relaunches; set to 1 on entering phase 0 and then nextInt(50,
     * 130) ticks ahead after each launch.
     */
    private int nextMoveTick;
    /**
     * mCount threshold in phase 0: the charge starts at half of it and an attack may begin after
     * it.
     */
    private int rageTick;
    /**
     * Takes chargeLevel when phase 1 begins and selects the branch in myMove; isAttacked sets it
     * to 0 when a ram is stopped by the player.
     */
    private int attackKind; //実行中の攻撃の種類
    private int comboCount; //斬りつけ回数
    /**
     * startCharge sets it to swingSpeed, myMove adds swingSpeed per tick and zeroes it at 2π;
     * while it lies in (0, π) paintArmBlade spins the blade from it.
     */
    private double swingAngle; //0にしておくと振らない　
    /**
     * Heading fixed when attack kind 4 starts, so the dash keeps its line after target is cleared.
     */
    private double launchRadian;

    /**
     * Set only for attack kind 4; it moves the slash image and stops myPaint mirroring the body in
     * poses 5 and 6.
     */
    private boolean isSpecialMode;

    /**
     * Non-null marks a ram in progress: getBodyAngle, updatePose and the phase 1 steering need it,
     * and a ram hit or the end of an attack clears it.
     */
    private GameObject target; //狙っている
    /**
     * Whole-body spin in radians for attack kind 1, changed by 2.4 per updateTilt call and applied
     * around the draw point in myPaint.
     */
    private double tiltAngle;
    /**
     * Random shift of the glow disk behind the spinning blade, rerolled on each updateTilt call.
     */
    private int handOffsetX;
    private int handOffsetY;
    private ChainLaser specialBullet;

    private final int spriteSize = 80;
    /**
     * Fixed blade tilts from vertical, in radians, for poses 0, 3, 4, 7 and 8; paintArmBlade
     * negates them when facing left.
     */
    private final double armAngle0 = 0.7;
    private final double armAngle1 = 1.5;
    private final double armAngle3 = 2.3;
    private final double armAngle7 = 1.2;
    private final double armAngle8 = 2;
    private final double armAngle4 = 2.4;
    //	    0  1  2  3  4   5   6   7  8  9  10
    private int[][] idlePose = {
            {-9, -1, 5, -3, 0, 0, -3, 3, 5, 4, 8},
            {20, 11, 9, 2, 3, -6, -8, 2, 9, 11, 20}
    };
    /**
     * Each pose table has two rows of eleven values, one per column in the header above; setPose
     * uses idlePose for pose 0, walkPose 1, runPose 2, jumpPose 3, slashPose 4, attackPose 5,
     * dashPose 6, chargePose 8 and hurtPose 9.
     */
    private int[][] walkPose = {
            {5, -9, 4, -7, -5, -17, -21, -10, 3, -4, 9},
            {20, 11, 3, 2, 1, 0, -1, 4, 3, 10, 9}
    };
    private int[][] runPose = {
            {11, -2, 2, -6, -5, -17, -22, -13, 2, -16, -1},
            {20, 9, 4, 3, 3, 1, 0, 5, 4, 9, 7}
    };
    private int[][] jumpPose = {
            {10, -3, -3, -4, -2, -9, -13, -11, 0, -11, -13},
            {20, 17, 4, 1, 9, 0, -2, 7, 3, 12, 20}
    };
    /**
     * Two frames that setPose(7) passes to animateBody with poseTimer and 8.
     */
    private int[][][] swingPoses = {
            {
                    {0, -8, 0, -8, 2, -4, -7, 1, 0, -1, 2},
                    {17, 10, 5, 6, 10, -2, -6, 3, 5, 14, 21}
            },
            {
                    {1, -9, 4, -6, 1, -3, -5, 1, 6, 5, 13},
                    {6, -1, 0, -4, -1, -10, -15, -5, 0, 7, 18}
            },
    };
    private int[][] chargePose = {
            {3, -8, 1, -6, 1, -7, -10, -1, 0, 2, 12},
            {4, 7, -2, 2, -1, -7, -10, -5, -2, 9, 14},
    };
    private int[][] slashPose = {
            {2, -7, 0, -4, 2, -4, -7, 4, 0, 5, 12},
            {8, 10, -2, 3, 2, -8, -11, -11, -2, 8, 17},
    };
    private int[][] attackPose = {
            {2, -9, -20, -14, 2, -3, -5, 6, 1, 5, 15},
            {8, 11, -5, -5, 2, -5, -10, -3, 2, 8, 13},
    };
    private int[][] dashPose = {
            {2, -9, 11, 3, 2, -3, -7, 3, 1, 5, 15},
            {8, 11, -7, -6, 2, -5, -7, -3, 2, 8, 13},
    };
    private int[][] hurtPose = {
            {-5, 0, 3, 1, -3, -4, -2, 6, 5, 4, 12},
            {20, 14, -6, 2, 7, -3, -6, 2, -7, 15, 20},
    };
    /**
     * Applied once in deadAction.
     */
    private int[][] deadPose = {
            {-10, -14, -1, 1, -7, 2, 7, 2, 4, -9, -2},
            {19, 7, 9, -3, -5, -10, -12, -3, 10, 9, 17},
    };


    /**
     * Starts at 1 and rises by one each time an attack starts, capped at 5; the swing lifts
     * chargeLevel to it.
     */
    private int maxChargeLevel;
    
    //振りの速さです
    private double swingSpeed;
    /**
     * Read from the game once here and used as the attack target and for distance checks.
     */
    private Mine player;
    /**
     * Player number from the scene; 0 selects the look copied from the player and the walk-in
     * entrance, any other value the drop-in entrance.
     */
    private int stageNumber;
    /**
     * Holds the kind-3 bullets so they can be killed when the boss is damaged or told to stop
     * chasing when a kind-3 ram is stopped.
     */
    private ObjectList bulletList; //剣の弾のリスト
    private Color2 highlightColor;
    private BitmapImage slashImage;
    private Color2 bladeBackColor;
    private Color2 rollingInnerColor;
    private Color2 rollingOuterColor;
    private int homeX;
    /**
     * Used only in phase -1 by setProperBodyColor; starts at 100 and ends at 255 when the entrance
     * settles.
     */
    private int bodyAlpha;

    public BladeBoss(int x, int y, boolean dirRight) {
        super(x, y, 105, 10, 0, dirRight);
        setScale(1);
        mScale = 1.5;
        mDamage = 0;
        mJumpPower = 2;
        mIsDirRight = true;
        gravity = 0.2;
        // The head target made by the superclass is taken out of the game and replaced by one
        // sized 64, or 48 on small screens, times mScale 1.5, giving 96 or 72.
        AppHolder.getGame().removeEnemy(head);
        int size = DeviceInfo.isSmallScreen() ? 48 : 64;
        head = new EnemyTarget(DoubleUtil.toInt(size * mScale), this, false);
        AppHolder.getGame().addEnemy(head);
        head.setEnergy(mMaxEnergy);
        // Only level 1 is reachable at first, so the entrance swing sets chargeLevel to 1 and the
        // first attack is kind 1.
        maxChargeLevel = 1;
        swingSpeed = 0.07;
        setShotInfo(50, 1);
        player = (Mine) AppHolder.getGame().getMine();
        stageNumber = ((SakuraBladeScene) AppHolder.getGame()).getMineNumber();
        mIsBoss = true;
        bulletList = new ObjectList();
        highlightColor = new Color2(240, 240, 250);
        // For player 0 the boss reuses the player's slash image and colours, so the image object
        // is shared; paintArmBlade therefore sets its alpha back after fading it.
        if (((SakuraBladeScene) AppHolder.getGame()).getMineNumber() == 0) {
            Mine player = (Mine) AppHolder.getGame().getMine();
            slashImage = player.getSlashImage();
            mBodyColor = player.getBodyColor();
            bladeBackColor = player.getBladeBackColor();
            rollingInnerColor = player.getRollingInnerColor();
            rollingOuterColor = player.getRollingOuterColor();
        } else {
            slashImage = new BitmapImage(ResourceIds.SLASH_IMAGE);
            mBodyColor = new Color2(255, 0x44, 0x18);
            bladeBackColor = new Color2(230, 190, 190);
            rollingInnerColor = new Color2(255, 180, 255, 0);
            rollingOuterColor = new Color2(255, 180, 255, 255);
        }
        mIsThroughAttack = true; //初期値
        // Stopping point for the walk-in entrance of player 0.
        homeX = x;
        bodyAlpha = 100;
    }

    //体の傾き
    private final double getBodyAngle() {
        // Leans only while airborne and either ramming a target or rising with sideways speed.
        // Example: mSpeedX 10, mSpeedY -10 gives atan2(-10, -10) = -3π/4, minus π is -7π/4, the
        // same direction as π/4; for mSpeedX -10 the sign flips to 7π/4.
        if (airState == 1 && ((mDamage != 0 && target != null) //Mineにぶつかる系の攻撃の時
                || (0 > mSpeedY && mSpeedX != 0))) { //上昇中の場合
            double a = Math.atan2(mSpeedY, -Math.abs(mSpeedX));
            a = a - Math.PI;
            if (0 > mSpeedX) a = a * -1;
            return a;
        } else return 0;
    }

    /**
     * Sets the launch speed and drops a dust puff at the feet pointing along the new velocity.
     */
    private final void launchWithEffect(double sx, double sy) {
        setSpeedXY(sx, sy);
        effects.add(new DustEffect(mX, mY + mSizeH / 2, getRad(0, 0, mSpeedX, mSpeedY)));
        // An upward launch raises the body one pixel, off the floor line that myMove holds it on.
        if (0 > mSpeedY) setY(mY - 1); //1ドットだけ上げる
    }

    /**
     * Draws the blade in the right hand and, in poses 5 and 6, the slash image; it runs inside
     * myPaint's rotations so the blade follows the body lean and the kind-1 spin.
     */
    private final void paintArmBlade(GameCanvas g) {
        final int bladeSize = DoubleUtil.toInt(getScale() * 18);
        final int px = DoubleUtil.toInt(getRightHandX());
        final int py = DoubleUtil.toInt(getRightHandY());
        final int sx = DoubleUtil.toInt(getRightElbowX());
        final int sy = DoubleUtil.toInt(getRightElbowY());

        if (attackKind == 1) { //剣がくるくる回っている状態
            //背景
            final int n = 40;
            // The glow is a 40-pixel-radius radial gradient from the inner to the outer rolling
            // colour, fading out past 80% of the radius; the oval is shifted by the hand jitter
            // while the gradient stays centred on the body, and setGradient(null) keeps later
            // fills solid.
            float x = getX();
            float y = getY();
            final float n2 = n;
            float[] ratios = {0.5f, 0.8f, 1f};
            Color2[] colors = {rollingInnerColor, rollingOuterColor, Color2.TRANSPARENT};

            g.setGradient(new RadialGradient(x, y, n2, ratios, colors));
            g.fillOval(getX() + handOffsetX - n, getY() + handOffsetY - n, n * 2, n * 2);
            g.setGradient(null);
        }
        double angle;
        // During the first half of a swing the blade angle is 15 × swingAngle plus π/6, mirrored
        // by facing, so π of swing turns it through 15π, seven and a half turns.
        if (0 < swingAngle && swingAngle < Math.PI) {//剣は振っているよ
            double a = swingAngle;
            if (swingAngle < Math.PI) {
                a = swingAngle;
            } else {
                a = Math.PI;
            }
            if (mIsDirRight) {
                a = a * -1;
            }
            angle = a * 15 + (Math.PI / 6);
        } else if (currentPose == 0) {
            double a = mIsDirRight ? 1 : -1;
            a = a * armAngle0;
            angle = (Math.PI / 2 + a);
        } else if (currentPose == 1 || currentPose == 2) {
            // Poses 1 and 2 share a tilt of 1.5 rad, signed by facing like the others.
            double a = 1.5;
            if (mIsDirRight) {
            } else {
                a = a * -1;
            }
            angle = (Math.PI / 2 + a);
        } else if (currentPose == 3) {
            double a = mIsDirRight ? 1 : -1;
            a = a * armAngle3;
            angle = (Math.PI / 2 + a);
        } else if (currentPose == 7) {
            double a = mIsDirRight ? 1 : -1;
            a = a * armAngle7;
            angle = (Math.PI / 2 + a);
        } else if (currentPose == 8) {
            double a = mIsDirRight ? 1 : -1;
            a = a * armAngle8;
            angle = (Math.PI / 2 + a);
        }  else if (currentPose == 4) {
            double a = mIsDirRight ? 1 : -1;
            a = a * armAngle4;
            angle = (Math.PI / 2 + a);
        } else {
            // Poses 5, 6 and 9 point the blade from elbow to hand.
            angle = getRad(sx, sy, px, py);
        }
        // Stroke and transform are saved and restored in pairs so the rotation about the hand does
        // not carry into later drawing.
        g.saveStroke();
        g.setStroke(2.3f);
        g.saveTransform();
        g.rotate(angle, (double) px, (double) py);
        // Back and highlight lines swap sides of the centre line with facing, keeping the edge on
        // the same side once the body is mirrored.
        if (mIsDirRight) {
            g.setColor(bladeBackColor);
            g.drawLine(px, py + 1, px + bladeSize - 3, py + 1);

            g.setColor(highlightColor);
            g.drawLine(px, py - 1, px + bladeSize - 5, py - 1);
            g.drawLine(px + bladeSize, py + 1, px + bladeSize - 5, py - 1);
        } else {
            g.setColor(bladeBackColor);
            g.drawLine(px, py - 1, px + bladeSize - 3, py - 1);

            g.setColor(highlightColor);
            g.drawLine(px, py + 1, px + bladeSize - 5, py + 1);
            g.drawLine(px + bladeSize, py - 1, px + bladeSize - 5, py + 1);
        }
        g.setColor(Color2.BLACK);
        //手より前に出す
        g.drawLine(px + 1, py - 2, px + 1, py + 2);
        g.restoreTransform();
        g.restoreStroke();
        // The slash image turns by π minus the blade angle, and in special mode its 29-pixel shift
        // is mirrored when facing left.
        double itemAngle = Math.PI - angle;
        int bladeShiftX = 29;
        if (isSpecialMode && !mIsDirRight) bladeShiftX *= -1;
        g.saveTransform();
        g.rotate(itemAngle, (double) px, (double) py);
        int slashFrame = 10;
        // Pose 5 shows the slash at full alpha; pose 6 fades it over its first 10 ticks: 255 / 10
        // is 25 in integer arithmetic, so poseTimer 4 gives 155 and poseTimer 9 gives 30.
        if (currentPose == 5) {
            if (isSpecialMode) {
                g.drawImage(slashImage, mX + bladeShiftX, mY - 7, true, false);
            } else {
                g.drawImage(slashImage, px, py);
            }
        } else if (currentPose == 6) {
            if (poseTimer < slashFrame) {
                int a = 255 - (poseTimer * (255 / slashFrame));
                slashImage.setAlpha(a);
                g.drawImage(slashImage, mX + bladeShiftX, mY - 7);
                // Alpha goes back to 255 because the image may be the one the player also draws.
                slashImage.setAlpha(255);
            }
        }
        g.restoreTransform();
    }
    /**
     * Spins the body 2.4 rad per call, the sign set by horizontal travel, and rerolls the glow
     * jitter with nextInt(-14, 14).
     */
    private final void updateTilt() {
        if (mSpeedX < 0) this.tiltAngle += 2.4;
        else this.tiltAngle -= 2.4;
        handOffsetX = AppHolder.getRandom().nextInt(-14, 14);
        handOffsetY = AppHolder.getRandom().nextInt(-14, 14);
    }
/*
0:待機
1:歩く
2:走る
3:棒立ち
4:撃つ
5:攻撃中なう
6:きぜつ[攻撃中じゃないなう]
7:ジャンプ(上)
8:ジャンプ(下)
9:後のけぞり
 */
    private final void updatePose() {
        // Checks run in priority order: the kind-5 firing subphase shows pose 4 and the kind-4
        // dash pose 5 before the entrance, hurt and movement poses are considered.
        if (mPhase==1&&attackKind==5&&mSubPhase==1) {
            //ラプソディを撃っている間は
            setPose(4);
        } else if (mPhase == 1 && attackKind == 4) {
            setPose(5);
        } else if (mPhase == -1 && stageNumber == 0) {
            //登場中は静止
            setPose(0);
        } else if (isDamaging()) {
            // isDamaging is checked before the floor and air states, so the hurt pose wins while
            // damaged.
            setPose(9);
        } else if (airState == 0) {
            if (mSpeedX == 0) {
                setPose(0);
            } else if (Math.abs(mSpeedX) < 6 ||
                    ((SakuraBladeScene) AppHolder.getGame()).isCleared()) {
                //動きが遅い場合かステージ終了時は棒立ち
                setPose(3);
            } else {
                // Fast ground runs alternate poses 1 and 2 each half cycle; at speed 10 the cycle
                // is 10 ticks, pose 1 for mCount % 10 of 0–4 and pose 2 for 5–9, and from 14 up
                // the cycle is 8.
                int animCount = Math.abs(mSpeedX) < 14 ? 10 : 8;
                if (mCount % animCount < animCount / 2) {
                    setPose(1);
                } else {
                    setPose(2);
                }
            }
        } else if (airState == 1) {
            if (recoilTimer > 0) {
                setPose(6);
            } else if (mDamage != 0) {
                if (target != null) {
                    // Pose 5 once the squared distance to the target is under ten times the
                    // squared speed, about 3.2 ticks of travel, otherwise pose 4; with mDamage set
                    // but no target the last pose stays.
                    if (getDistance2(target) < (mSpeedX * mSpeedX + mSpeedY * mSpeedY) *10) {
                        setPose(5);
                    } else {
                        setPose(4);
                    }
                }
            } else {
                if (0 <= mSpeedY) {
                    setPose(8);
                } else if (0 > mSpeedY) {
                    setPose(7);
                }
            }
        }
        // Counting after setPose means a new pose reads 1 on its first shown tick.
        poseTimer++;
    }
    /**
     * Applies the table for a pose number and zeroes poseTimer only on a change, so repeated calls
     * keep the pose 7 animation running.
     */
    private void setPose(int pose) {
        if (currentPose != pose) poseTimer = 0;
        switch (pose) {
            case 0:
                copyBody(idlePose);
                break;
            case 1:
                copyBody(walkPose);
                break;
            case 2:
                copyBody(runPose);
                break;
            case 3:
                copyBody(jumpPose);
                break;
            case 4:
                copyBody(slashPose);
                break;
            case 5:
                copyBody(attackPose);
                break;
            case 6:
                copyBody(dashPose);
                break;
            case 7:
                //初めっから上
                if (poseTimer == 0 && airState == 0) poseTimer = 1;
                // When entered from the ground the animation starts at 1 instead of 0.
                animateBody(swingPoses, poseTimer, 8);
                break;
            case 8:
                //ジャンプ下降中
                copyBody(chargePose);
                break;
            case 9:
                copyBody(hurtPose);
                break;
        }
        currentPose = pose;
    }
    /**
     * Needs target non-null: aims at it, adds a nextSignInt(15) offset in degrees, places the
     * slash 50 pixels along that line with the same 50-pixel step as its velocity, and reports the
     * new combo count to the scene.
     */
    private final void fireBullet() {
        double launchAngle = getRad(target);
        launchAngle += (AppHolder.getRandom().nextSignInt(15) * (Math.PI / 180));
        final int bulletSpeed = 50;
        double sx = Math.cos(launchAngle) * bulletSpeed;
        double sy = Math.sin(launchAngle) * bulletSpeed;
        setBullet(new BladeSlash(mRealX + sx, mRealY + sy, sx, sy, 0));
        comboCount++;
        ((SakuraBladeScene) AppHolder.getGame()).setComboNumber(comboCount);
    }
    /**
     * Setting swingAngle above 0 makes myMove advance it; called mid-swing it rewinds the swing to
     * its start.
     */
    private final void startCharge() {
        swingAngle = swingSpeed;
    }
    //■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■□■

    @Override
    public void damaged(int attackPower, GameObject attacker) {
        // After the base damage handling, each kind-3 bullet is told to die, walking backwards by
        // index, and the list is emptied.
        super.damaged(attackPower, attacker);
        //攻撃を受けたらラプソディの弾は消える
        for (int i = bulletList.size() - 1; i >= 0; i--) {
            ((SlashEnemy) bulletList.get(i)).die();
        }
        bulletList.clear();
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        copyBody(deadPose);
    }

    /**
     * Wraps the base block collision, saving position and speed so parts of its correction can be
     * undone; a block at a reported index is cast to SolidBlock. Returns -1 when the hit is
     * ignored.
     */
    @Override
    public int isAttackBlocks(ObjectList blocks) {
        double preX = mRealX;
        double preY = mRealY;
        double sx = mSpeedX;
        double sy = mSpeedY;
        int hitIndex = super.isAttackBlocks(blocks);
        boolean isSolidHit = (hitIndex != -1) && (((SolidBlock) (blocks.get(hitIndex))).isSolid());
        //待機中以外で硬いブロックに当たったら元に戻す
        if (isSolidHit && mPhase != 0) {
            // Restoring both and returning -1 lets every phase but 0 pass through solid blocks.
            setXY(preX, preY);
            setSpeedXY(sx, sy);
        } else {
            if (mSpeedY == 0) {
                // A stop in vertical speed while moving upward is undone and reported as no hit,
                // so the boss rises through blocks from below.
                if (0 > sy) {
                    setXY(preX, preY);
                    setSpeedXY(sx, sy);
                    return -1;
                }
                // Vertical speed stopped while not rising counts as landing.
                if (airState == 1 && mSpeedY == 0)
                    airState = 0;
            }
            // A solid side hit in phase 0 keeps the base vertical result but restores position and
            // horizontal speed.
            if (isSolidHit && mSpeedX == 0) {
                setXY(preX, preY);
                setSpeedX(sx);
            }
            return hitIndex;
        }
        return -1;
    }

    /**
     * When the player touches the boss during a ram, the ram ends: kind-3 bullets stop chasing,
     * any kind but 4 is knocked back, recoil starts, a shockwave appears at the player, target is
     * cleared and phase 10 begins.
     */
    @Override
    public boolean isAttacked(GameObject obj) {
        boolean r = super.isAttacked(obj);
        if (r && (obj instanceof Mine)) {
            if (target != null) {
                if (attackKind == 3) {
                    for (int i = bulletList.size() - 1; i >= 0; i--) {
                        ((SlashEnemy) bulletList.get(i)).stopChasing();
                    }
                    bulletList.clear();
                }
                if (attackKind != 4) {
                    // Knockback points from the player to the boss, 40 per unit horizontally and
                    // 20 vertically, then at least 7 upward; a player straight to the left gives
                    // (40, 0), then mSpeedY -7.
                    double rad = Math.atan2(mRealY - obj.getY(), mRealX - obj.getX());
                    setSpeedXY(Math.cos(rad) * 40, Math.sin(rad) * 20);
                    if (-7.0 < mSpeedY) mSpeedY = -7.0;
                    attackKind = 0; //ぶつかったので攻撃は終了
                }
                recoilTimer = 1;
                effects.add(new ShockwaveEffect(player.getX(), player.getY(), 4, true, player.getX() < head.getX(), 0));
                target = null;
                setPhase(10);
            }
        }
        return r;
    }

    @Override
    public void move(ObjectList blocks) {
        if (recoilTimer > 0 ) {
            recoilTimer++;
            // Started at 1, the count reaches 44 and resets, so recoil lasts 43 ticks.
            final int rt = 44;
            if (recoilTimer == rt) recoilTimer = 0;
        }
        super.move(blocks);
        // The pose is chosen after the base move so it reflects this tick's speed and air state.
        updatePose();
    }

    /**
     * Per-tick behaviour by phase, then rules shared across phases: ground friction, facing, floor
     * and ceiling clamps, swing progress and map edges.
     */
    @Override
    protected void myMove() {
        super.myMove();

        if (mPhase == -1) {
            // Drop-in entrance: held at the top of the screen for 200 ticks, fades in from 200,
            // flashes at 300, swings at 420 and leaves at 540, 120 ticks later, time for the
            // 90-tick swing to end.
            if (stageNumber != 0) {
                if (mCount <= 200) {
                    setSpeedY(0.001); //落下
                    airState = 1;
                    setY(screenY - mSizeH / 2);
                } else {
                    if (mCount == 300) {
                        for (int i = 0; i < 4; i++) {
                            effects.add(new FlashEffect(mX, mY, i));
                        }
                    } else if (mCount == 420) {
                        startCharge();
                    } else if (mCount == 540) {
                        setPhase(-10);
                    }
                }
                if (bodyAlpha < 255) {
                    if (mCount > 200) {
                        // Alpha climbs 4 per tick from 100, reaching 255 about 39 ticks after tick
                        // 200.
                        bodyAlpha += 4;
                        if (bodyAlpha > 255) bodyAlpha = 255;
                    }
                }
            } else {
                // Walk-in entrance for player 0: sits on the player for 100 ticks facing left,
                // then walks left at 3 per tick until passing homeX.
                if (mCount < 100) {
                    mIsDirRight = false;
                    setXY(player.getX(), player.getY());
                } else if (mCount == 100) {
                    setSpeedX(-4 * 0.75);
                }
                if (mSpeedX != 0) {
                    // While walking, alpha pulses 100 ± 50 with a 60-tick period; 15 ticks in,
                    // sin(π/2) gives 150.
                    bodyAlpha = DoubleUtil.toInt(100 + Math.sin((mCount - 100) * (Math.PI / 30)) * 50);
                }
                if (mX < homeX) {
                    setSpeedX(0);
                    setX(homeX);
                    bodyAlpha = 255;
                }
                // Flash at 350 and turn right, swing at 470, leave at 590.
                if (mCount == 350) {
                    for (int i = 0; i < 4; i++) {
                        effects.add(new FlashEffect(mX, mY, i));
                    }
                    mIsDirRight = true;
                } else if (mCount == 470) {
                    startCharge();
                } else if (mCount == 590) {
                    setPhase(-10);
                }
            }
        } else if (mPhase == -10) {
            // Here phase -10 only calls updateEnergy; nothing in this method moves out of it.
            updateEnergy();
        } else if (mPhase == 0) {
            if (player.getEnergy() == 0) {
                setPhase(100);
                return;
            }
            // A new launch is chosen on the scheduled tick or whenever horizontal motion has
            // stopped from friction or a map edge.
            if (mCount == nextMoveTick || mSpeedX == 0) {
                //Mineからある程度遠かったらMineに近づく
                double radian;
                // 160000 is 400 pixels squared: farther away the launch aims at the player within
                // ±30 degrees, nearer it goes up within ±45 degrees of vertical.
                if (160000.0 < getDistance2(player)) {
                    radian = getRad(player) + ((AppHolder.getRandom().nextSignInt(30) * (Math.PI / 180)));
                } else {
                    //上方向
                    radian = ((AppHolder.getRandom().nextSignInt(45) - 90) * (Math.PI / 180));
                }
                setSpeedByRadian(radian, AppHolder.getRandom().nextInt(12, 20));
                //速度を付ける
                if (-15 < mSpeedX && mSpeedX < 15) {
                    // Horizontal speed is forced to at least 15 in magnitude, keeping its sign;
                    // exactly 0 becomes +15.
                    mSpeedX = 15 * (mSpeedX < 0 ? -1 : 1);
                }
                // Above y -1300 an upward launch is turned downward.
                if (mY < -1300) {
                    //高すぎるところにいった場合
                    if (mSpeedY < 0) mSpeedY *= (-1);
                }
                launchWithEffect(mSpeedX, mSpeedY);
                nextMoveTick = mCount + AppHolder.getRandom().nextInt(50, 130);
            }
            //チャージ
            if (mCount == rageTick >> 1) {
                // With rageTick 320 the charge starts at tick 160, and from tick 321 an attack
                // starts on the first tick the player is within 900 pixels (810000 squared).
                if (chargeLevel < maxChargeLevel) startCharge();
            }
            if (rageTick < mCount) {
                if (getDistance2(player) < 810000.0) {
                    setPhase(1);
                }
            }
        } else if (mPhase == 1) {
            if (attackKind == 2) { //光の一閃
                // Kind 2 fires a Bomb at the player, starts recoil and returns to phase 0 on the
                // same tick.
                setBullet(new Bomb(mX, mY, getRad(player), 60, player));
                recoilTimer = 1;
                AppHolder.getGame().playSound("light_blade");
                setPhase(0);
            } else if (attackKind == 4) {
                // Kind 4 dashes along launchRadian, losing 0.5 speed per tick, down by about 20
                // from 60 by tick 40, when slow motion ends and phase 0 resumes; target is cleared
                // a tick earlier.
                setSpeedByRadian(launchRadian, mSpeed);
                mSpeed -= 0.5;
                if (mCount == 39) target = null;
                if (mCount == 40) {
                    ((SakuraBladeScene) AppHolder.getGame()).setSlowMotion(false, 0, this);
                    setPhase(0);
                }
            } else if (attackKind == 5) { //ラプソディ
                // Kind 5 approach: on the tick it comes within 70 pixels or mCount hits 10 it
                // stops and restarts mCount for the slashing.
                if (mSubPhase == 0) {
                    //止まる
                    if (mSpeedX == 0 && mSpeedY == 0) {
                        int decKyori = 60;
                        // Approach speed is a tenth of the distance less 60, floored at 6: from
                        // 460 pixels it is 40, from 100 pixels 6. It is set only while fully
                        // stopped.
                        double kyori = Math.sqrt(getDistance2(player)) - 60;
                        if (kyori < decKyori) kyori = decKyori;
                        kyori /= 10;
                        setSpeedByRadian(getRad(player), kyori);
                    }
                    if (getDistance2(player) < 70 * 70 || mCount == 10) {
                        mSubPhase = 1;
                        setSpeedXY(0, 0);
                        mCount = 0;
                    }
                } else if (mSubPhase == 1) {
                    //切り裂く
                    if (mCount % 6 == 1) {
                        // A slash fires when mCount % 6 is 1, ticks 1, 7 … 79, fourteen in all,
                        // each adding to comboCount.
                        fireBullet();
                    }
                    if (mCount == 80) {
                        setSpeedByRadian(getRad(player), 14);
                        // At tick 80 the boss launches at the player at speed 14 and damages it by
                        // the combo count; if the player survives, mIsAvoidDamageCount is set and
                        // the count gains one more.
                        if (comboCount > 0) player.damaged(comboCount, this);
                        if (player.getEnergy() != 0) {
                            mIsAvoidDamageCount = true;
                            comboCount++;
                            ((SakuraBladeScene) AppHolder.getGame()).setComboNumber(comboCount);
                        }
                        ((SakuraBladeScene) AppHolder.getGame()).setSlowMotion(false, 0, this);
                        AppHolder.getGame().setScreenShake(true, 1);
                        setPhase(0);
                    }
                }
            } else { //斬り裂く
                // Every other kind steers at target at mSpeed each tick until target is cleared or
                // mCount reaches 80, then cools down in phase 10.
                if (attackKind == 1) {
                    if (target != null) {
                        updateTilt();
                    }
                }
                if (target != null && mCount != 80) {
                    setSpeedByRadian(getRad(target), mSpeed);
                } else {
                    setPhase(10);
                }
            }
        } else if (mPhase == 10) {
            // In phase 10 the kind-1 spin continues while a target remains; after 30 ticks, as in
            // phase 11, control returns to phase 0.
            if (target != null && attackKind == 1) {
                updateTilt();
            }
            if (mCount == 30) setPhase(0);
        } else if (mPhase == 11) {
            if (mCount == 30) setPhase(0);
        }
        // Friction for phases 0 and up: vertical speed from 0 to under three times gravity counts
        // as grounded, and horizontal speeds under 20 lose 0.15 per tick without crossing zero.
        if (mPhase >= 0) {
            //地面上で減速
            if (0 <= mSpeedY && mSpeedY < gravity * 3) {
                if (Math.abs(mSpeedX) < 20) {
                    if (0 < mSpeedX) {
                        mSpeedX -= 0.15;
                        if (mSpeedX < 0) mSpeedX = 0;
                    } else if (-20 < mSpeedX) {
                        mSpeedX += 0.15;
                        if (mSpeedX > 0) mSpeedX = 0;
                    }
                }
            }
        }
        //右向きと左向き
        if (!(mPhase == 1 && attackKind == 4 && mCount > 2)) {
            // Facing follows horizontal speed except in a dash after tick 2, so the dash keeps its
            // launch facing; speed 0 keeps the last facing.
            if (mSpeedX < 0) mIsDirRight = false;
            else if (mSpeedX > 0) mIsDirRight = true;
        }
        //床によって動かす
        if (getHeight() <= 0) {
            //地面に着地
            mSpeedY = 0;
            // At or below the floor the centre is placed at -mSizeH/2 with vertical speed zeroed.
            setY(-mSizeH / 2);
            if (airState == 1) airState = 0;
        } else {
            // Off the floor, grounded or damaged states become airborne once vertical speed
            // exceeds twice gravity, so small bumps do not count.
            if (airState == 0 || isDamaging()) {
                //落ちかけた場合
                if (gravity * 2 < Math.abs(mSpeedY)) airState = 1;
            }
        }
        // Ceiling: the top edge may go no higher than y -1700.
        if (mY < mSizeH / 2 - 1700) {
            setY(mSizeH / 2 - 1700);
        }
        // Swing sounds play as swingAngle crosses π/3 and 2π/3; crossing π grants the charge with
        // an effect at the hand if chargeLevel is below the cap and plays the charge sound; at 2π
        // the swing stops.
        if (0 < swingAngle) {
            double prevAngle = swingAngle;
            swingAngle += swingSpeed;
            if ((prevAngle < Math.PI / 3 && Math.PI / 3 <= swingAngle) ||
                    (prevAngle < Math.PI / 3 * 2 && Math.PI / 3 * 2 <= swingAngle)) {
                playSound("swing");
            }
            if (prevAngle < Math.PI && Math.PI <= swingAngle) {
                if (chargeLevel < maxChargeLevel) {
                    chargeLevel = maxChargeLevel;
                    effects.add(new ChargeEffect(DoubleUtil.toInt(getRightHandX()), DoubleUtil.toInt(getRightHandY()), 0xff, 0xd7, 0xd7, this, false));
                }
                playSound("charge");
            }
            if (Math.PI * 2 <= swingAngle) {
                //動作終了です
                swingAngle = 0;
            }
        }
        //画面端に行ったら
        int[] x = ((SakuraBladeScene) AppHolder.getGame()).getMapMinMaxXs();
        // The next x is predicted so the body stops with its centre half a width inside the map
        // bounds before it would cross.
        if (mX + mSpeedX < x[0] + mSizeW / 2) {
            setX(x[0] + mSizeW / 2);
            mSpeedX = 0;
        } else if (x[1] - mSizeW / 2 < mX + mSpeedX) {
            setX(x[1] - mSizeW / 2);
            mSpeedX = 0;
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // Drop-in entrance: nothing for 70 ticks, the charge drawing until 260, and from 200 the
        // body clipped to a 400 × 600 box starting at the screen y.
        if (mPhase == -1 && stageNumber != 0) {
            if (mCount < 70) return;
            if (mCount < 260) paintCharge(g, 470);
            if (mCount > 200) {
                g.clipRect(screenX - 200, screenY, 400, 600);
                setProperBodyColor(g);
                super.paintManBody(g, mBody[0], mBody[1], mScale);
                g.clearClip();
            }
        }
        // Normal drawing is skipped in the drop-in entrance before tick 200; alive and damaged it
        // shows only when mCount % 20 < 10, a 10-on 10-off blink; at zero energy it always draws.
        if ((mPhase != -1 || stageNumber == 0 ||
                //起動前はとおんない
                200 <= mCount)
                && ((mEnergy != 0 && (!isDamaging() || mCount % 20 < 10)) ||
                //死ぬときは普通に表示
                (mEnergy == 0))
                ) {
            // The lean pivots at the feet; rotations are undone in reverse order at the end, and
            // facing is saved in r because poses 5 and 6 mirror it while getEnemyNum() is not 0.
            final double px = mDrawX;
            final double py = mDrawY + mSizeH / 2;
            double bodyAngle = getBodyAngle();
            setProperBodyColor(g);
            //胴体（デフォルトの位置）の角度にして全体像回転
            g.rotate(-bodyAngle, px, py);
            boolean r = mIsDirRight;
            if ((currentPose == 5) || (currentPose == 6)) {
                if (!isSpecialMode) {
                    if (((SakuraBladeScene) AppHolder.getGame()).getEnemyNum() != 0) {
                        mIsDirRight = !mIsDirRight;
                    }
                }
            }
            // Kind 1 spins body and blade together by tiltAngle around the draw point.
            if (attackKind == 1) g.rotate(tiltAngle, mDrawX, mDrawY);
            paintBody(g, mBody[0], mBody[1], mDrawX, mDrawY, mScale, mIsDirRight);
            //普通の体を傾ける
            //剣など（なんとなく体の一部っぽく）はtiltで傾くままにさせとく必要あるね
            paintArmBlade(g);
            if (attackKind == 1) g.rotate(-tiltAngle, mDrawX, mDrawY);
            // Facing is restored before the lean is undone.
            mIsDirRight = r;
            g.rotate(bodyAngle, px, py);
        }
    }

    @Override
    protected void mySetPhase(int phase) {
        // Entering phase 0 clears the attack and recoil, schedules a launch for tick 1, sets
        // rageTick by difficulty (480 for 0, 270 for 2, else 320) and lowers gravity to 0.1 from
        // the constructor's 0.2.
        if (phase == 0) {
            mDamage = 0;
            target = null;
            recoilTimer = 0;
            mIsThroughAttack = true;
            isSpecialMode = false;
            nextMoveTick = 1;
            rageTick = 320;
            if (difficulty == 0) rageTick = 480;
            else if (difficulty == 2) rageTick = 270;
            gravity = 0.1;
        } else if (phase == 1) {
            // By default an attack clears mIsThroughAttack and targets the player; each level then
            // adjusts this.
            mIsThroughAttack = false;
            target = player;
            if (chargeLevel == 1) {
                mSpeed = 40;
                mDamage = 2;
                playSound("nerau");
            } else if (chargeLevel == 2) {
                // Kind 2 keeps mIsThroughAttack and has no target, so the steering branch never
                // runs for it.
                mIsThroughAttack = true;
                target = null;
            } else if (chargeLevel == 3) {
                mSpeed = 40;
                mDamage = 1;
                playSound("nerau");
                // Kind 3 also spawns two SlashEnemy bullets, indexed 0 and 1, and keeps them in
                // bulletList.
                for (int i = 0; i < 2; i++) {
                    SlashEnemy bl = new SlashEnemy(mX, mY, i, player, this);
                    setBullet(bl);
                    bulletList.add(bl);
                }
            } else if (chargeLevel == 4) {
                // Kind 4 fixes launchRadian toward the player while target is still set and starts
                // slow motion, which the dash ends at tick 40.
                mSpeed = 60;
                mIsThroughAttack = true;
                isSpecialMode = true;
                launchRadian = getRad(target);
                ((SakuraBladeScene) AppHolder.getGame()).setSlowMotion(true, 0, this);
                specialBullet = new ChainLaser(mX, mY, this, null);
                AppHolder.getGame().addEffect(specialBullet);
                playSound("special4");
            } else if (chargeLevel == 5) { //ラプソディ
                // Kind 5 resets the combo, removes gravity and stops the body; gravity returns
                // when phase 0 is next entered.
                comboCount = 0;
                gravity = 0;
                setSpeedXY(0, 0);
                ((SakuraBladeScene) AppHolder.getGame()).setSlowMotion(true, 0, this);
            }
            // attackKind is copied before maxChargeLevel grows, so the next charge reaches one
            // level higher, up to 5.
            attackKind = chargeLevel;
            if(maxChargeLevel < 5) maxChargeLevel += 1;
        } else if (phase == 11) {
            // Phase 11 ends contact damage and halves horizontal and upward speed; downward speed
            // is kept.
            mDamage = 0;
            mSpeedX /= 2;
            if (mSpeedY < 0) mSpeedY /= 2;
        }
    }

    @Override
    protected void paintFace(GameCanvas g, int[] x, int[] y, double scale) {
        // The face is a dot of radius 5 × scale at point 6 of the given body coordinates.
        int size = DoubleUtil.toInt(scale * 5);
        g.fillOval(x[6] - size, y[6] - size, size * 2, size * 2);
    }

    /**
     * Places the boss as an airborne ram in recoil at its current spot: phase 0 resets run first,
     * then the position is put back, and a GameObject at the origin is set as target so code
     * needing a non-null target, the lean angle and attack poses, applies.
     */
    @Override
    public void setPositionForScene(int num, ObjectList blocks) {
        int posX = mX;
        int posY = mY;
        setPhase(0);
        setXY(posX, posY);
        mIsDirRight = false;
        airState = 1;
        mDamage = 1;
        target = new GameObject(0.0, 0.0, 0);
        setSpeedXY(1, 0.4);
        setPose(6);
    }

    @Override
    protected void setProperBodyColor(GameCanvas g) {
        // During the entrance the body colour is drawn with bodyAlpha; other phases use the base
        // colour.
        if (mPhase == -1) {
            g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), bodyAlpha));
        } else super.setProperBodyColor(g);
    }
}
