/*
 * A serpent-like flying boss that drags a chain of segment enemies behind it and runs a scripted
 * cycle of movement phases keyed on mCount. move() pushes each changed position onto a
 * fixed-length trail, and segment i sits at trail index (i + 1) * segmentSpacing, so the chain
 * retraces the head's path. myMove() drives each phase's motion and shooting. mySetPhase() zeroes
 * speed and sets each phase's pivot and random phaseEnd. isAtHome() gates the hand-overs: phase -1
 * leads into -10, phases 0 and 1 go to 2 and 3, phase 2 returns to 1, phase 3 goes to 4 or 0, and
 * phase 4 goes to 0.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class BossEnemy2 extends BossEnemy4 {
  public BossEnemy2(int x,
                    int y,
                    boolean isDirRight) {
    super(x, y, 203, 24, 0, isDirRight);
    mIsThroughBlock = true;
    reflectAtWall = true;
    noGravity = true;

    mBulletType = 107;
    mBulletSpeed = 14;
    mBulletOption = 15;
    if (difficulty == 2) {
      mBulletSpeed = 16;
      mBulletOption = 20;
    }
    setShotInfo(100, 1);

    double tmpX = x;
    double tmpY = y;

    mTrailX = new ObjectList();
    mTrailY = new ObjectList();
    segmentCount = 10;
    segmentSpacing = 12;
    // The trail is prefilled with (10 + 1) * 12 = 132 copies of the spawn point, so the deepest
    // index read in move(), 10 * 12 = 120, always exists before the boss has moved.
    for (int j = (segmentCount + 1) * segmentSpacing - 1; j >= 0; j--) {
      mTrailX.add(tmpX);
      mTrailY.add(tmpY);
    }

    mSegments = new ObjectList();
    SakuraBladeScene gameStage = (SakuraBladeScene) AppHolder.getGame();
    int size = DoubleUtil.toInt(10 * mScale);
    for (int j = 0; j < segmentCount; j++) {
      // The segments are registered with the stage as enemies of their own, so they are updated
      // and hit-tested apart from the boss.
      BurstEnemy enemy = new BurstEnemy(size, size, this);
      enemy.setFrameTime(0);
      mSegments.add(enemy);
      gameStage.addEnemy(enemy);
    }

    mJumpStep = 280;
    mJumpWaitCount = 50;
    if (difficulty == 0) {
      mJumpStep = 220;
      mJumpWaitCount = 100;
    } else if (difficulty == 2) {
      mJumpStep = 300;
      mJumpWaitCount = 45;
    }
    // The aimer never moves by itself; it is placed on the last segment before each volley, and
    // its block test decides whether that volley fires.
    mAimer = new ImmortalEnemy(size, size, this);
    mAimer.setThroughBlock(false);

    // The boss starts with its head at alpha 0; setProperBodyColor fades it in during frames 300
    // to 349 of phase -1, and frame 350 makes it fully opaque.
    clearBody();
    setFlashing(true);
    head.setAlpha(0);
  }

  /**
   * Returns true only once mCount has reached phaseEnd and the centre is well inside the map: at
   * least half the width plus 800 from each x limit, and with y strictly between disY - 1400 and
   * -(disY + 400). For example, mSizeH = 100 gives disY = 50, so y must lie in (-1350, -450).
   */
  private final boolean isAtHome() {
    int[] minMax = ((SakuraBladeScene) AppHolder.getGame()).getMapMinMaxXs();
    int disX = mSizeW / 2 + 800;
    int disY = mSizeH / 2;

    return phaseEnd <= mCount
        && (minMax[0] + disX < mRealX && mRealX < minMax[1] - disX)
        && (disY - 1400 < mRealY && mRealY < -(disY + 400));
  }

  @Override
  protected void deadAction() {
    super.deadAction();
    // The segments are only flagged here; deadMove kills them on the last frame of the death
    // sequence.
    for (int i = mSegments.size() - 1; i >= 0; i--) {
      ((BurstEnemy) mSegments.get(i)).setThroughAttack(true);
    }
  }

  @Override
  protected void deadMove() {
    super.deadMove();
    // This fires once, one frame before mCount reaches mDeadCount.
    if (mCount == mDeadCount - 1) {
      for (int i = mSegments.size() - 1; i >= 0; i--) {
        ((BurstEnemy) mSegments.get(i)).kill();
      }

    }
  }

  @Override
  protected void onAlphaChanged(int alpha) {
    // The alpha is passed to each segment as its frame time, so the chain shows or hides together
    // with the boss.
    for (int j = mSegments.size() - 1; j >= 0; j--) {
      ((BurstEnemy) mSegments.get(j)).setFrameTime(alpha);
    }
  }

  @Override
  public void move(ObjectList vector) {
    // The trail shifts only on frames where the position changed. Segment spacing is therefore
    // counted in moves, not frames, and the chain holds still while the boss does.
    if (mRealX != mTmpX || mRealY != mTmpY) {
      mTrailX.remove(mTrailX.size() - 1);
      mTrailY.remove(mTrailY.size() - 1);
      // The newest point goes in at index 0, so index 12 is the position from 12 moves ago.
      mTrailX.add(0, mRealX);
      mTrailY.add(0, mRealY);
      for (int i = mSegments.size() - 1; i >= 0; i--) {
        int index = (i + 1) * segmentSpacing;
        double targX = (double) mTrailX.get(index);
        double targY = (double) mTrailY.get(index);
        BurstEnemy e = (BurstEnemy) mSegments.get(i);
        e.setXY(targX, targY);
        if (mPhase == -1) {
          // During the entrance, each segment is revealed only when its target y passes below
          // screenY plus the segment's height, so the chain appears one piece at a time.
          if (screenY + e.getSizeH() < targY) {
            e.setFrameTime(255);
          }
        }
      }
    }
    super.move(vector);
  }

  @Override
  protected void myMove() {
    super.myMove();
    // This 0.1 is subtracted every frame. The bounds check at the end skips frames whose vertical
    // speed is exactly 0 or 0.1.
    mSpeedY -= 0.1;

    if (mPhase == -1) {
      // Entrance timeline. At frame 200 the boss rises at speed 2, stops at 230, and moves at
      // speed 5 from 300. At 350 it turns right and follows a sine wave of amplitude 180 and
      // period 120 frames around mRotY. At 470 it heads left at speed 4. At 520 it stops and
      // enters phase -10.
      if (mCount == 70) {
        playSound("animal");
      } else if (mCount == 200) {
        setSpeedY(2);
      } else if (mCount == 230) {
        setSpeedY(0);
      } else if (mCount == 300) {
        setSpeedY(5);
        playSound("sonic");
      } else if (mCount == 350) {
        setSpeedX(5);
        setSpeedY(0);
        head.setAlpha(255);
        mRotY = mY;
      } else if (350 < mCount && mCount < 470) {
        setY(mRotY + 180 * Math.sin(Math.PI * (mCount - 350) / 60.0));
      } else if (mCount == 470) {
        setSpeedX(-4);
      } else if (470 < mCount && mCount < 520) {
        setY(mRotY + 180 * Math.sin(Math.PI * (mCount - 470) / 60.0));
      } else if (mCount == 520) {
        setSpeedX(0);
        mRotX = mRealX + 20;
        mRotY = mRealY;
        setPhase(-10);
      }
    } else if (mPhase == -10) {
      // The boss traces an ellipse with radii 20 and 80 and a 60-frame period. At rad = 0 the
      // point is (mRotX - 20, mRotY), which is the spot recorded at frame 520.
      double rad = Math.PI * mCount / 30;
      setXY(mRotX - 20 * Math.cos(rad), mRotY - 80 * Math.sin(rad));
      updateEnergy();
    } else if (mPhase == 0 || mPhase == 1) {
      int sign = 0 < mSpeedX ? 1 : -1;
      // Horizontal speed swings between 4 and 14 over a 60-frame period and keeps the current
      // direction.
      setSpeedX(sign * (9 + 5 * Math.sin(Math.PI * mCount / 30.0)));

      // The boss bobs above and below the baseline mRotY. On normal difficulty it peaks 280 above
      // the baseline, and a full cycle takes 100 frames.
      setY(mRotY - mJumpStep * Math.sin(Math.PI * mCount / mJumpWaitCount));

      // Phase 1 fires unless difficulty is 0; on difficulty 2, phase 0 fires as well.
      if ((mPhase == 1 && difficulty != 0) || difficulty == 2) {
        int rem = mCount % 160;
        GameObject c = (GameObject) mSegments.get(mSegments.size() - 1);
        int x = c.getX();
        int y = c.getY();
        mAimer.setXY(x, y);
        // Volleys leave from the tail segment at remainders 0 and 40 of every 160 frames, aimed at
        // the player plus 0 to 29 degrees. A volley fires only when the aimer reports no block at
        // the tail.
        if ((rem == 0 || rem == 40)
            && mAimer.isAttackBlocks(AppHolder.getGame().getMap().getBlocks()) == -1) {
          double rad = c.getRadToMine() + (2 * Math.PI / 360) * AppHolder.getRandom().nextInt(30);
          shotByRadian(x, y, rad);
          shotByRadian(x, y, rad);
          playSound("fire");
        }
      }

      if (isAtHome()) {
        setPhase(mPhase + 2);
      }
    } else if (mPhase == 2) {
      if (mCount < 50) {
        mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
        // Over frames 0 to 49 the angle runs from pi to almost 3pi on a radius of 200 around mRotX
        // = start x + 200, so the loop starts at the boss's own position. At frame 50 the boss
        // dashes at the player at speed 20.
        double rad = Math.PI * mCount / 25 + Math.PI;
        setXY(mRotX + 200 * Math.cos(rad), mRotY + 200 * Math.sin(rad));
      } else if (mCount == 50) {
        setSpeedByRadian(getRadToMine(), 20);
        playSound("big_fire");
      } else if (isAtHome()) {
        setPhase(1);
      }
    } else if (mPhase == 3) {
      if (mCount < 60) {
        return;
      }
      int tmp = mCount - 60;
      // After a 60-frame pause, the angle advances pi/70 per frame (140 frames per turn). The
      // radius is 300 + 250 sin(pi * tmp / 240), which ranges from 50 to 550. At tmp = 0 the point
      // is mRotX - 300, the start x.
      double rad = Math.PI * tmp;
      double len = 300 + 250 * Math.sin(rad / 240);
      rad /= 70;
      setXY(mRotX - len * Math.cos(rad), mRotY - len * Math.sin(rad));
      // Tail volleys fire at remainders 0 and 30 of every 110 frames.
      int rem = tmp % 110;
      GameObject c = (GameObject) mSegments.get(mSegments.size() - 1);
      int x = c.getX();
      int y = c.getY();
      mAimer.setXY(x, y);
      if ((rem == 0 || rem == 30)
          && mAimer.isAttackBlocks(AppHolder.getGame().getMap().getBlocks()) == -1) {
        rad = c.getRadToMine() + (2 * Math.PI / 360) * AppHolder.getRandom().nextInt(30);
        shotByRadian(x, y, rad);
        shotByRadian(x, y, rad);
        playSound("fire");
      }
      if (isAtHome()) {
        setPhase(finalStage ? 4 : 0);
      }
    } else if (mPhase == 4) {
      if (mCount < 120) {
        return;
      }
      if (mCount < phaseEnd) {
        int tmp = mCount - 120;
        int rem = tmp % 50;
        // After 120 frames, and until phaseEnd, shots leave from the boss itself at remainders 0
        // and 18 of every 50 frames, using the bullet speed chosen in mySetPhase.
        if (rem == 0 || rem == 18) {
          double rad = getRadToMine() +
              (2 * Math.PI / 360) * AppHolder.getRandom().nextInt(30);
          shotByRadian(rad);
          shotByRadian(rad);
          playSound("fire");
        }
      }
      if (isAtHome()) {
        setPhase(0);
      }
    }

    if (mSpeedY == 0 || mSpeedY == 0.1) {
      return;
    }
    // Vertical movement stays within [-1800, -mSizeH / 2]. Crossing either limit flips the
    // vertical speed and clamps y to that limit.
    if (mY + mSpeedY < -1800) {
      mSpeedY *= -1;
      setY(-1800);
    } else if (-mSizeH / 2 < mY + mSpeedY) {
      mSpeedY *= -1;
      setY(-mSizeH / 2);
    }
  }

  @Override
  protected void mySetPhase(int value) {
    // Every phase starts from rest, and each branch below sets its own motion.
    setSpeedXY(0, 0);
    if (value == -1 || value == -10) {
      mIsDirRight = (mX < AppHolder.getGame().getMine().getX());
    } else if (value == 0 || value == 1) {
      // The boss starts at speed 9 toward the player, and mRotY fixes the bobbing baseline.
      setSpeedXY(9 * (mX < AppHolder.getGame().getMine().getX() ? 1 : -1), 0);
      mRotY = mRealY;
      phaseEnd = AppHolder.getRandom().nextInt(600, 1000);
      // This restores the starting speed after phase 4 set 18 or 13.
      mBulletSpeed = difficulty == 2 ? 16 : 14;
    } else if (value == 2) {
      // The pivot is placed 200 right of the current x, matching phase 2's radius, so the circle
      // passes through the start point.
      mRotX = mRealX + 200;
      mRotY = mRealY;
      phaseEnd = AppHolder.getRandom().nextInt(240, 360);
    } else if (value == 3) {
      // Offsetting the pivot by 300 matches the spiral's starting radius in phase 3.
      mRotX = mRealX + 300;
      mRotY = mRealY;
      phaseEnd = AppHolder.getRandom().nextInt(350, 460);
      playSound("sonic");
    } else if (value == 4) {
      phaseEnd = AppHolder.getRandom().nextInt(500, 600);
      mBulletSpeed = 18;
      if (difficulty == 0) {
        mBulletSpeed = 13;
      }
    }
  }

  @Override
  protected void moveHead() {
    // The head is placed at body point 6, mirrored by facing and scaled, relative to the real
    // position.
    int dir = (mIsDirRight ? -1 : 1);
    double x = (dir * mBody[0][6]) * mScale + mRealX;
    double y = mBody[1][6] * mScale + mRealY;
    head.setXY(x, y);
  }

  @Override
  protected void paintManBody(GameCanvas g, int[] xs, int[] ys, double dir) {
    // During the entrance nothing is drawn before frame 70, and the charge effect is drawn from
    // then on. After frame 200 the body appears. Until frame 350 it is clipped to a 400 by 600 box
    // hanging below screenX and screenY, and until frame 300 it is drawn in translucent black.
    if (mPhase == -1) {
      if (mCount < 70) {
        return;
      } else {
        paintCharge(g, 470);
      }
      if (200 < mCount) {
        boolean isWide = mCount < 350;
        if (isWide) {
          g.clipRect(screenX - 200, screenY, 400, 600);
        }
        if (mCount < 300) {
          g.setColor(new Color2(0, 0, 0, 100));
        }
        super.paintManBody(g, xs, ys, dir);
        if (isWide) {
          g.clearClip();
        }
      }
    } else {
      super.paintManBody(g, xs, ys, dir);
    }
  }

  @Override
  public void setPositionForScene(int scene, ObjectList enemies) {
    int tmpX = mX;
    int tmpY = mY;
    // setPhase(0) may move the boss, so the saved position is restored afterwards.
    setPhase(0);
    setXY(tmpX, tmpY);
    mIsDirRight = true;
    for (int i = mSegments.size() - 1; i >= 0; i--) {
      BurstEnemy e = (BurstEnemy) mSegments.get(i);
      // The chain is laid out diagonally, 90 left and 20 down per segment, and made fully visible
      // with the head.
      e.setXY(mX - 90 * (i + 1), mY + 20 * (i + 1));
      enemies.add(e);
    }
    enemies.add(head);
    moveHands();
    head.setAlpha(255);
    onAlphaChanged(255);
  }

  @Override
  protected void setProperBodyColor(GameCanvas g) {
    if (mPhase == -1 && mCount < 350) {
      if (300 <= mCount) {
        // The alpha ramps 5 per frame, from 0 at frame 300 to 245 at frame 349. Before frame 300
        // no colour is set here, which leaves the translucent black from paintManBody.
        int alpha = (mCount - 300) * 5;
        g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha));
        head.setAlpha(alpha);
      }
    } else {
      super.setProperBodyColor(g);
    }
  }

  private int segmentCount;
  /**
   * Trail entries between consecutive segments; the trail holds (segmentCount + 1) times this many
   * points.
   */
  private int segmentSpacing;
  private ObjectList mSegments;
  private int mJumpStep;
  private int mJumpWaitCount;
  private ImmortalEnemy mAimer;
  /**
   * Recent positions, newest first, kept at a constant length by move().
   */
  private ObjectList mTrailX;
  private ObjectList mTrailY;

  /**
   * Pivot for the current phase's circle, ellipse or spiral; mRotY is also the bobbing baseline in
   * phases 0 and 1.
   */
  private double mRotX;
  private double mRotY;
  /**
   * Frame count after which isAtHome() may end the phase; each phase draws a random value in
   * mySetPhase.
   */
  private int phaseEnd;
}
