/*
 * Drives a jumping boss through an intro, a cycle of jumps between platforms and three arm
 * attacks, all timed by the frame counter mCount. myMove switches on mPhase to pose the body, move
 * it and fire shots. chooseNextPhase picks the next phase, and mySetPhase resets the per-phase
 * timers. move builds landingPoints once from the solid blocks; jumpToLanding and launchToward set
 * up each jump, and isAttackBlocks detects the landing. A fade timed by liftStart and dropStart
 * sets alpha, and painting turns alpha into the body's transparency and into whether the parts can
 * be hit.
 */
package boss;

import app.game.SolidBlock;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoublePoint;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;

public class ArmBoss extends BossEnemy4 {

  //ジャンプ中か否か
  private boolean jumping;
  /**
   * Set only when a jump is reflected at either end of landingPoints, and read in phase 0 to
   * choose the next step: +1 when true, -1 when false.
   */
  private boolean leftward; //端で折り返した後の向き(trueなら右へ飛ぶ)
  /**
   * X of the chosen landing point, snapped to on touchdown; a value of 0 skips the snap.
   */
  private double landingX;
  /**
   * Player position latched during the first 20 counts of the phase 2 arm stretch, so the arm
   * keeps aiming where the player was.
   */
  private double targetX;
  private double targetY;
  /**
   * Phase 4 runs entered in a row; chooseNextPhase stops repeating phase 4 once this reaches 3.
   */
  private int consecutivePhase4;
  /**
   * mCount at the last landing (0 after a phase change); the next jump starts 10 counts later.
   */
  private int jumpStartCount;
  /**
   * mCount at which the current jump is expected to land; the fade-in starts swingLength counts
   * earlier.
   */
  private int landCount;
  private int jumpCount;
  private int maxJumps;
  private int alpha;
  /**
   * mCount at which the fade-in started, or -1 when no fade-in is running.
   */
  private int liftStart;
  /**
   * mCount at which the fade-out started (set at each launch), or -1 when no fade-out is running.
   */
  private int dropStart;
  /**
   * Random vertical jitter applied while drawing during either fade.
   */
  private int armOffset;
  /**
   * Surfaces of the solid blocks, sorted by ascending x; null until the first call to move.
   */
  private ObjectList landingPoints;
  private final int swingLength = 20;
  /**
   * Each pose is two rows, x then y, of eleven body points in the same order; animation sequences
   * swap whole poses.
   */
  private int[][] idleBody;
  private int[][] airBody;
  private int[][] raiseBody;
  private int[][][] slamBodies;
  private int[][][] sweepBodies;
  private int[][][] sweepLowBodies;
  private int[][][] finalSweepBodies;
  private int phase4Period;
  private int phase3Period;

  public ArmBoss(int x, int y, boolean isRight) {
    // Sets the starting pose and phase timings, then starts every part transparent and unhittable
    // through updateThroughAttack(0), which matches alpha's default of 0.
    super(x, y, 4 * 51, 23, 2, isRight);

    idleBody = new int[][]
            {
                    { -8, -14, -20, -8, 0, -2, -4, 8, 18, 15, 8},
                    {20, -4, 26, -7, 16, 13, 11, -7, 27, -2, 20}};
    airBody = new int[][]
            {{ -1, -11, -37, -31, -3, -5, -7, 18, 32, 9, 9},
                    {15, -1, 4, -16, -9, -13, -15, -20, 0, -10, 17}};
    raiseBody = new int[][]
            {{ -8, -14, -15, -15, 0, -2, -4, 8, 8, 15, 8},
                    {20, -4, 15 + 30, 15, 16, 13, 11, 14, 45, -2, 20}};
    slamBodies = new int[][][]{
            idleBody,
            {{ -8, -14, -30, -15, 0, -2, -4, 9, 28, 15, 8},
                    {20, -4, -15 - 12, -12, 16, 13, 11, -11, -27, -2, 20}},
            {{ -8, -14, -30 - 15, -15 - 15, 0, -2, -4, 8 + 16, 28 + 16, 15, 8},
                    {20, -4, -2 - 17, 6 - 9, 16, 13, 11, -11 + 8, -27 + 10, -2, 20}},
            {{ -8, -14, -30 - 6, -15 - 8, 0, -2, -4, 8 + 9, 28 + 2, 15, 8},
                    {20, -4, 29, 9, 16, 13, 11, 9, 29, -2, 20}},
            {{ -8, -14, 10, -16, 0, -2, -4, 3, -26, 15, 8},
                    {20, -4, 22 + 20, 24, 16, 13, 11, 25, 37, -2, 20}}
    };
    sweepBodies = new int[][][]{
            idleBody,
            {{ -22, -16, -6, -22, 1, 0, -1, 21 + 3, 0 + 3, 16, 22},
                    {20, -3, -16 - 21, -12 - 6, 17, 9, 6, -3 - 16, -18 - 19, -2, 20}},
    };
    // Starts from the last sweepBodies pose, and finalSweepBodies starts from the last pose here,
    // so each sequence continues from where the one before it ended.
    sweepLowBodies = new int[][][]{
            sweepBodies[1],
            {{ -22, -16, -20 - 8 - 16, -6 - 22, 1, 0, -1, 21 + 3, 0 + 3, 16, 22},
                    {20, -3, -24, -6, 17, 9, 6, -3 - 16, -18 - 19, -2, 20}},
            {{ -22, -16, -20 - 12, -6 - 12, 1, 0, -1, 21 + 3, 0 + 3, 16, 22},
                    {20, -3, 46, 25, 17, 9, 6, -3 - 16, -18 - 19, -2, 20}},
            {{ -22, -16, 47, 15, 1, 0, -1, 21 + 3, 0 + 3, 16, 22},
                    {20, -3, 38, 30, 17, 9, 6, -3 - 16, -18 - 19, -2, 20}}};

    finalSweepBodies = new int[][][]{
            sweepLowBodies[sweepLowBodies.length - 1],
            //根元上げ
            {{ -22, -16, 47, 15, 1, 0, -1, 28, 47, 16, 22},
                    {20, -3, 38, 30, 17, 9, 6, -2, -21, -2, 20}},
            //後ろ
            {{ -22, -16, 47, 15, 1, 0, -1, 24, 37, 16, 22},
                    {20, -3, 38, 30, 17, 9, 6, 18, 48, -2, 20}},
            //真後ろ
            {{ -22, -16, 47, 15, 1, 0, -1, -13, -44, 16, 22},
                    {20, -3, 38, 30, 17, 9, 6, 31, 37, -2, 20}}};

    screenX = -4600;
    screenY = -300;
    setScale(5.0);
    setShotInfo(100, 1);
    gravity = 2.0;
    noGravity = false;
    phase4Period = 60;
    phase3Period = 130;


    // Phase lengths by difficulty: 60/130 by default, 120/210 on difficulty 0 and 50/110 on
    // difficulty 2; a longer period slows the sweep and slam loops.
    if (difficulty == 0) {
      phase4Period = 120;
      phase3Period = 120 + 90;
    } else if (difficulty == 2) {
      phase4Period = 120 - 70;
      phase3Period = 125 - 15;
    }
    copyBody(idleBody);

    mIsBoss = true;
    updateThroughAttack(0);

  }

  /**
   * Sets the launch speed so that the jump takes tDown counts both up and back down. For example,
   * with fromY = toY = 0 and gravity 2: upLength = 3000, v0 = sqrt(1500) ≈ 38.7 and tDown ≈ 77.5,
   * so vy ≈ -77.5 and the horizontal distance is spread over about 77 counts. Starting the
   * fade-out here makes the boss vanish as it takes off.
   */
  private final void launchToward(double fromX, double fromY, double toX, double toY) {
    //ちょっと浮いてから落下
    final double peakY = -3000;
    final double meetingY = (toY + fromY) / 2.0;
    final double upLength = -(peakY - meetingY);
    final double v0 = Math.sqrt(upLength / gravity);
    final double tDown = 2 * v0;
    double tUp = tDown;

    final double targetVx = (toX - fromX) / tUp;
    final double targetVy = -gravity * v0;
    setSpeedXY(targetVx, targetVy);
    dropStart = mCount;

    landCount = mCount + DoubleUtil.toInt(tDown);
  }

  @Override
  protected void mySetPhase(int phase) {
    // Cancels any running fade and clears the jump counters, so that each phase starts its own
    // timing from scratch.
    liftStart = -1;
    dropStart = -1;
    jumpStartCount = 0;
    jumpCount = 0;

    switch (phase) {
      case 0:
        // The jump phases draw their jump count here; phase 1 also sets up the bullet that its
        // jumps fire.
        maxJumps = AppHolder.getRandom().nextInt(2, 4);
        break;
      case 1:
        maxJumps = AppHolder.getRandom().nextInt(4, 6);
        mBulletType = 108;
        mBulletSpeed = 0;
        break;
      case 4:
        mBulletType = 104;
        mBulletSpeed = 10;
        break;
    }
    // A phase 4 entered from phase 4 adds 1 to the run count; any other phase resets the count to
    // 0.
    if (phase == 4) {
      consecutivePhase4++;
    } else {
      consecutivePhase4 = 0;
    }
  }

  private final void chooseNextPhase() {
    RandomTool random = AppHolder.getRandom();

    // From phase 4 there is a 50% chance to repeat it. The count is already 1 after the first run,
    // so at most three phase 4 runs happen in a row.
    boolean selectedFourth = (mPhase == 4) && (consecutivePhase4 < 3) && random.nextInt(2) == 0;

    if (selectedFourth) {
      setPhase(4);
      return;
    }

    // After the jump phases, an attack phase is drawn, with a lower bound of 3 on difficulty 0
    // that leaves out phase 2. After an attack that is not repeated, the boss goes back to jump
    // phase 0 or 1.
    if (mPhase == 0 || mPhase == 1) {
      setPhase((difficulty == 0) ? random.nextInt(3, 5) : random.nextInt(2, 5));
      return;
    }

    setPhase(random.nextInt(2));
  }

  /**
   * Ties vulnerability to visibility: the limbs can be hit only at full alpha 255, and the head
   * also becomes unhittable while isIdle() is true.
   */
  private final void updateThroughAttack(int alpha) {
    head.setAlpha(alpha);
    rightHand.setFrameTime(alpha);
    leftHand.setFrameTime(alpha);
    frontLeg.setFrameTime(alpha);
    backLeg.setFrameTime(alpha);
    boolean throughEnabled = (alpha != 255);
    head.setThroughAttack(isIdle() || throughEnabled);
    rightHand.setThroughAttack(throughEnabled);
    leftHand.setThroughAttack(throughEnabled);
    frontLeg.setThroughAttack(throughEnabled);
    backLeg.setThroughAttack(throughEnabled);
  }

  /**
   * dir is +1 for the next platform to the right and -1 for the one to the left. Stepping past
   * either end reflects the jump: from index 0 with dir -1 the jump goes to index 1 and flips
   * leftward. If no platform lies within 300 of mX, nothing happens and jumping stays false.
   */
  private final void jumpToLanding(int dir) {
    // どこから飛ぶかを決める
    int fromIdx = -1;
    for (int i = landingPoints.size() - 1; i >= 0; i--) {
      DoublePoint p = (DoublePoint) landingPoints.get(i);
      if (p.getX() - 300 < mX && mX < p.getX() + 300) {
        fromIdx = i;
        break;
      }
    }
    if (fromIdx == -1) {
      return;
    }
    int toIdx = fromIdx + dir;
    if (toIdx == -1) {
      leftward = true;
      toIdx = 1;
    } else if (landingPoints.size() <= toIdx) {
      leftward = false;
      toIdx = landingPoints.size() - 2;
    }

    //どこに飛ぶか
    DoublePoint to = (DoublePoint) landingPoints.get(toIdx);

    // Subtracts half the boss height so the jump aims the centre at that height above the surface
    // point.
    launchToward(mRealX, mRealY, to.getX(), to.getY() - (mSizeH / 2));
    landingX = to.getX();

    jumping = true;
    jumpCount++;
    copyBody(airBody);

  }

  @Override
  public void move(ObjectList obs) {
    // Runs only on the first call, so blocks added later never become landing points. Each solid
    // block is inserted after the last point whose x is less than or equal to its own, which keeps
    // the list sorted with equal x in arrival order.
    if (landingPoints == null) {
      landingPoints = new ObjectList();
      for (int i = obs.size() - 1; i >= 0; i--) {
        SolidBlock pb = (SolidBlock) obs.get(i);
        if (pb.isSolid()) {
          DoublePoint p = new DoublePoint(pb.getX(), pb.getY());
          for (int j = landingPoints.size() - 1; j >= 0; j--) {
            DoublePoint pj = (DoublePoint) landingPoints.get(j);
            if (pj.getX() <= p.getX()) {
              landingPoints.add(j + 1, p);
              p = null;
              break;
            }
          }
          //既存のどれよりも左なら、先頭に追加
          if (p != null) {
            landingPoints.add(0, p);
          }
        }
      }
    }
    super.move(obs);
  }

  @Override
  public int isAttackBlocks(ObjectList attackBlocks) {
    // Keeps the position and speeds from before the collision, to tell a landing apart from other
    // block contacts and to undo any sideways push during a jump.
    double x = mRealX;
    double vx = mSpeedX;
    double vy = mSpeedY;
    int selectedBlockIndex = super.isAttackBlocks(attackBlocks);
    if (mEnergy > 0) {
      if (selectedBlockIndex != -1) {
        if (jumping) {
          // A landing means the boss was falling (vy > 0) and the collision set the vertical speed
          // to 0. Recording jumpStartCount starts the 10-count wait before the next jump.
          if (0 < vy && mSpeedY == 0) {
            //着地
            if (landingX != 0) {
              setX(landingX);
            }
            setSpeedX(0);
            jumping = false;
            jumpStartCount = mCount;
            copyBody(idleBody);
          }
        }
      }
    }
    // While still in the air, x and horizontal speed go back to their values from before the
    // collision, so the arc from launchToward reaches landingX.
    if (jumping) {
      setX(x);
      mSpeedX = vx;
    }
    return selectedBlockIndex;
  }

  @Override
  public boolean isOut() {
    // During the phase 2 arm stretch the boss never counts as out.
    if (mPhase == 2) {
      return false;
    }
    return super.isOut();
  }

  @Override
  protected void moveLeftHand() {
    leftHand.setXY(getLeftHandX(), getLeftHandY());
  }

  @Override
  protected void moveRightHand() {
    rightHand.setXY(getRightHandX(), getRightHandY());
  }

  /**
   * Shakes the body sideways while it fades. During a fade-in the shake shrinks: at the start
   * elapsedTime = 20, giving +120, and one count before the end it is 1, giving -6. During a
   * fade-out it grows from 0. The sign flips every count.
   */
  private final void paintSwingingBody(GameCanvas g, int[] xx, int[] yy, double angle) {
    setProperBodyColor(g);
    g.saveTransform();

    //体を少しだけプルプルさせる。
    if (liftStart != -1) {
      int elapsedTime = swingLength - (mCount - liftStart);
      int px = 6 * elapsedTime * ((elapsedTime % 2 == 0) ? 1 : -1);
      g.translate(px, armOffset);
    } else if (dropStart != -1) {
      int elapsedTime = mCount - dropStart;
      int px = 6 * elapsedTime * ((elapsedTime % 2 == 0) ? 1 : -1);
      g.translate(px, armOffset);
    }
    super.paintManBody(g, xx, yy, angle);
    g.restoreTransform();
  }

  @Override
  protected void paintManBody(GameCanvas g, int[] xx, int[] yy, double angle) {
    // In the intro nothing is drawn before count 70; after that the charge effect shows, and the
    // body appears from count 340 (swingLength * 17), when the intro fade-in starts.
    if (mPhase == -1) {
      if (mCount < 70) {
        return;
      }
      paintCharge(g, 230);
      if (swingLength * 17 > mCount) {
        return;
      }
    }
    paintSwingingBody(g, xx, yy, angle);
  }

  @Override
  protected void myMove() {
    super.myMove();
    // Fades run for swingLength counts at 12 alpha per count (0 to 228, or 255 to 27), then snap
    // to 255 or 0 and stop.
    if (liftStart != -1) {
      armOffset = AppHolder.getRandom().nextSignInt(6);
      alpha = DoubleUtil.toInt(12.0) * (mCount - liftStart);
      if (liftStart + swingLength == mCount) {
        liftStart = -1;
        alpha = 255;
      }
    } else if (dropStart != -1) {
      armOffset = AppHolder.getRandom().nextSignInt(6);
      alpha = 255 - DoubleUtil.toInt(12.0) * (mCount - dropStart);
      if (dropStart + swingLength == mCount) {
        dropStart = -1;
        alpha = 0;
      }
    }

    switch (mPhase) {
      case -10:
        updateEnergy();
        break;
      case -1: //登場している時
        // Intro timeline: the sound plays at 70; at 339 the boss is placed 600 above its position
        // (1200 on stage 51) and dropped at speed 20 as a jump, so isAttackBlocks handles its
        // landing; it fades in from 340 and moves to phase -10 at 380.
        if (mCount < 200) {
          mSpeedY -= gravity;
        }
        if (mCount == 70) {
          playSound("animal");
        } else if (mCount == 339) {
          setY(gameStage.getStage() == 51 ? mY - 1200 : mY - 600);
          setSpeedXY(0, 20);
          jumping = true;
          copyBody(airBody);
        } else if (mCount == 340) {
          liftStart = mCount;
        } else if (mCount == 380) {
          setPhase(-10);
        }
        break;
      case 0: //ジャンプ
        copyBody(jumping ? airBody : idleBody);
        // Starts the fade-in swingLength counts before the expected landing, so the boss is fully
        // shown and hittable as it lands.
        if (mCount == landCount - swingLength) {
          liftStart = mCount;
        }
        if (!jumping && mCount == jumpStartCount + 10) {
          if (jumpCount != maxJumps) {
            jumpToLanding((leftward ? 1 : -1));
          } else {
            chooseNextPhase();
          }
        }
        break;
      case 1: //ジャンプ＋弾
        copyBody(jumping ? airBody : idleBody);
        if (mCount == landCount - swingLength) {
          liftStart = mCount;
        }
        // Fires one count before each jump launches, but never before the first jump or after the
        // last one. On difficulty 0, or when not enraged, it fires only when jumpCount is odd.
        if (mCount == jumpStartCount + 9) {
          if ((jumpCount != 0) && (jumpCount != maxJumps)) {
            if ((difficulty != 0 && enraged) || jumpCount % 2 == 1) {
              shot();
              AppHolder.getGame().playSound("fire");
            }
          }
        }
        if (!jumping && mCount == jumpStartCount + 10) {
          if (jumpCount != maxJumps) {
            // Jumps toward the player: to the next platform on the right when the player is to the
            // right, otherwise to the left.
            jumpToLanding(mX < AppHolder.getGame().getMine().getX() ? 1 : -1);
          } else {
            chooseNextPhase();
          }
        }
        break;
      case 2:
        if (mCount < 30) {
          animateBody(new int[][][]
              {idleBody, raiseBody},
              mCount, 14);

        } else {
          copyBody(raiseBody);
          // Swings point 8 about point 7 at a fixed length by r = sin(t·π/40)·π/6, up to ±30° with
          // a period of 80 counts; at t = 20, r = π/6 and the point sits at 2π/3.
          int count_new = mCount - 30;
          double length = Math.sqrt(getDistance2(mBody[0][7], mBody[1][7], mBody[0][8], mBody[1][8]));
          double r = Math.sin(count_new * Math.PI / 40.0) * (Math.PI / 6);
          double xx1 = mBody[0][7] + Math.cos(Math.PI / 2 + r) * length;
          double yy1 = mBody[1][7] + Math.sin(Math.PI / 2 + r) * length;
          mBody[0][8] = DoubleUtil.toInt(xx1);
          mBody[1][8] = DoubleUtil.toInt(yy1);
          if (count_new < 120) {
            mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
            double str1 = mBody[0][3] + Math.cos(Math.PI / 2 - r) * length;
            double stry2 = mBody[1][3] + Math.sin(Math.PI / 2 - r) * length;
            mBody[0][2] = DoubleUtil.toInt(str1);
            mBody[1][2] = DoubleUtil.toInt(stry2);
          } else if (count_new < 220) {
            if (mCount - 150 == 0) {
              playSound("stretch_arm");
            }
            // mCount - 150 equals count_new - 120, the time s since the stretch began. The arm
            // grows by 200 over s = 0–29, holds until s = 80, then shrinks by 10 per count, back
            // to the base length at s = 100.
            if (mCount - 150 < 20) {

              targetX = AppHolder.getGame().getMine().getX();
              targetY = AppHolder.getGame().getMine().getY();
            }
            //照準を構える感じ

            double base = 200;
            if (mCount - 150 < 30) {
              length += base * (mCount - 150) / 30;
            } else if ((mCount - 150) > 80) {
              length += base * (100 - (mCount - 150)) / 20;
            } else {
              length += base;
            }
            // When facing right, the angle uses the target reflected about mX and the x of point 3
            // with its sign flipped, so the stored x of point 2 follows the same mirrored layout
            // as the rest of the pose.
            if (mIsDirRight) {
              double radian = getRad(getBodyPointX(3), getBodyPointY(3), mX * 2 - targetX, targetY);
              mBody[0][2] = DoubleUtil.toInt( -mBody[0][3] + Math.cos(radian) * length);
              mBody[1][2] = DoubleUtil.toInt(mBody[1][3] + Math.sin(radian) * length);
            } else {
              double radian = getRad(getBodyPointX(3), getBodyPointY(3), targetX, targetY);
              mBody[0][2] = DoubleUtil.toInt(mBody[0][3] + Math.cos(radian) * length);
              mBody[1][2] = DoubleUtil.toInt(mBody[1][3] + Math.sin(radian) * length);
            }
          } else if (count_new == 220) {
            chooseNextPhase();
          }
        }
        break;
      case 3:
        if (mCount < 60) {
          mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
          break;
        }
        // Repeats the slam pose loop every phase3Period counts and fires four bullets at fixed
        // offsets 30 counts into each loop. The phase ends after two loops; with the default 130
        // that is mCount 319.
        int shotAwakeCount = mCount - 60;
        int shotLoopCount = shotAwakeCount % phase3Period;
        animateBody(slamBodies, shotLoopCount, 8);
        if (shotLoopCount == 30) {
          mBulletType = 108;
          mBulletSpeed = 0;
          shot(mX - 200, mY - 100);
          shot(mX + 200, mY - 100);
          shot(mX - 200, mY + 200);
          shot(mX + 200, mY + 200);
          playSound("fire");
        }

        if (shotAwakeCount != phase3Period * 2 - 1) {
          break;
        }
        chooseNextPhase();
        break;
      case 4:
        if (mCount < 50) {
          mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
          break;
        }

        // Timeline with the default period of 60: face the player until 50, wind up over 50–89,
        // low sweep over 90–149 with shots at 100, final sweep over 150–209 with shots at 160, and
        // move on at 280.
        int startCount = 50;
        final int swingCount = 40;

        if (mCount < startCount + swingCount) {
          int swingAwakeCount = mCount - startCount;
          animateBody(sweepBodies, swingAwakeCount, 8);
          break;
        }
        int modeAmount = startCount + swingCount;
        if (mCount < modeAmount + phase4Period) {
          int shotCountAwake = mCount - modeAmount;
          animateBody(sweepLowBodies, shotCountAwake, 6);
          if (mCount == 100) {
            // The low sweep fires three shots, 400 apart, on the side the boss faces; the final
            // sweep below uses the opposite test, so its shots land on the other side.
            if (!mIsDirRight) {
              shotByRadian(mX - 500, 100, 0);
              shotByRadian(mX - 500 - 400, 100, 0);
              shotByRadian(mX - 500 - 400 * 2, 100, 0);
            } else {
              shotByRadian(mX + 500, -100, Math.PI);
              shotByRadian(mX + 500 + 400, -100, Math.PI);
              shotByRadian(mX + 500 + 400 * 2, -100, Math.PI);
            }
            playSound("tornado");
          }
          break;
        }

        if ((mCount < modeAmount + phase4Period * 2)) {
          int finalShotAwakeCount = mCount - (modeAmount + phase4Period);
          animateBody(finalSweepBodies, finalShotAwakeCount, 6);
          if (mCount == modeAmount + phase4Period + 10) {
            if (mIsDirRight) {
              shotByRadian(mX - 500, 100, 0);
              shotByRadian(mX - 500 - 400, 100, 0);
              shotByRadian(mX - 500 - 400 * 2, 100, 0);
            } else {
              shotByRadian(mX + 500, -100, Math.PI);
              shotByRadian(mX + 500 + 400, -100, Math.PI);
              shotByRadian(mX + 500 + 400 * 2, -100, Math.PI);
            }
            playSound("tornado");
          }
          break;
        }
        if (mCount != modeAmount + phase4Period * 2 + 70) {
          break;
        }
        chooseNextPhase();
        break;
    }
  }

  @Override
  protected void setProperBodyColor(GameCanvas g) {
    // Runs on each body paint, so the current fade alpha also sets the parts' transparency and
    // whether they can be hit.
    g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha));
    updateThroughAttack(alpha);
  }

  @Override
  public void setPositionForScene(int scene, ObjectList enemies) {
    // Saves the position before setPhase and applies it again afterwards, so the scene places the
    // boss where it already stood.
    int x = mX;
    int y = mY;
    setPhase(0);
    setXY(x, y);
    copyBody(airBody);

    // Sets the body half transparent, shows all the parts at full opacity and adds them to the
    // enemy list.
    alpha = 130;
    activate();
    head.setAlpha(255);
    leftHand.setFrameTime(255);
    rightHand.setFrameTime(255);
    backLeg.setFrameTime(255);
    frontLeg.setFrameTime(255);
    enemies.add(head);
    enemies.add(leftHand);
    enemies.add(rightHand);
    enemies.add(backLeg);
    enemies.add(frontLeg);
  }

}
