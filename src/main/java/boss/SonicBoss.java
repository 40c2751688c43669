/*
 * Boss driven by mPhase. An intro (-1) reveals the body parts at timed counts and ends in a hold
 * state (-10). The fight then loops through walking right (0), rising to shoot (1), walking left
 * (2), rising to shoot (3) and diving (4). myMove runs each phase, mySetPhase sets speeds and the
 * body shape on entry, and isAttackBlocks turns block hits into phase changes.
 */
package boss;

import app.game.Branch;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * ソニックボス
 */
public class SonicBoss extends BossEnemy4 {
  private int nextTurnCount;
  private int nextShotCount;
  private int[][][] bodyFrames = {
    { { 12, 6,  -5, -4, 7,  -10, -14, -22, -20, 2,  8, },//X
      { 20, 13, 20,  4, 3,  8,    6,   9,   20,  14, 20,  },//Y
    },
    { { 20, 12, -5, -7,  9,  -10, -15, -23, -28, 0,  8, },//X
      { 20, 13, 20,  9,  1,  4,   1,   11,  20,  10, 20,  },//Y
    },
    { { 9,  -2, -16,-11, 10, -11, -15, -16, -24, 5,  17, },//X
      { 20, 12, 20,  11,  5,  6,   3,   12,  20,  14, 20,  },//Y
    },
    { { 7,  -1, -18,-15, 8,  -12, -16, -9,  -14, 11, 23, },//X
      { 20, 15, 20,  11,  7,  8,   4,   10,  20,  14, 20,  },//Y
    },
    { { 8,  2,  -20,-22, 7,  -10, -14, -4,  -5,  6,  12, },//X
      { 20, 14, 20,  9,   3,  8,   6,   4,   20,  13, 20,  },//Y
    },
  };
  private int[][] diveBody = {
    { -8, -3,  -17, -9,  7,  0,  -3, -7, -15, 2,  6, },//X
    { 11, 3,  -17, -22,  1,  -9, -13, -2,  -9, 7,  18, },//Y
  };
  /**
   * Filled in the constructor from bodyFrames, and used to pose and animate the body while rising
   * in phases 1 and 3.
   */
  private int[][][] mirroredFrames;//XとYを入れ替えたフレーム
  private double walkSpeed;

  public SonicBoss(int x, int y, boolean is_right) {
    super(x, y, 201, 12, 2, is_right);
    copyBody(bodyFrames[0]);
    setShotInfo(20, 1);
    mBulletSpeed = 20;
    if (difficulty == 0) {
      mBulletSpeed = 15;
    } else  if (difficulty == 2) {
      mBulletSpeed = 24;
    }
    mBulletType = 104;
    mSizeW = mSizeH;//横方向もこれ
    mirroredFrames = new int[bodyFrames.length][2][11];//XとYを入れ替える
    for (int i = 0 ; i < mirroredFrames.length; i++) {
      for (int j = 0; j < 11; j++) {
        int frame_x = bodyFrames[i][0][j];
        int frame_y = bodyFrames[i][1][j];
        mirroredFrames[i][0][j] = frame_y;
        mirroredFrames[i][1][j] = frame_x;
      }
    }
    walkSpeed = 20;
    if (difficulty == 0) {
      walkSpeed = 15;
    }
    setFlashing(true);
    // The head starts at alpha 0 and the limbs at frame time 0. The intro raises them to 255 at
    // counts 200, 210 and 240 as the boss is revealed.
    head.setAlpha(0);
    rightHand.setFrameTime(0);
    leftHand.setFrameTime(0);
    backLeg.setFrameTime(0);
    frontLeg.setFrameTime(0);
  }

  @Override
  public int isAttackBlocks(ObjectList blocks) {
    // Speeds are saved before the block check. An axis whose speed was nonzero before and is zero
    // after counts as a hit on that axis.
    double pre_speed_x = mSpeedX;
    double pre_speed_y = mSpeedY;

    int info = super.isAttackBlocks(blocks);
    if (mEnergy == 0) {//死んでいる時は除く
      return info;
    }

    // A wall hit ends the intro (-1 to -10) or turns a walk into a rise: the right walk (0) leads
    // to 1 and the left walk (2) leads to 3.
    if ((mSpeedX == 0) && (pre_speed_x != 0)) {//X方向に当たった
      if (mPhase == -1) {
        setPhase(-10);
      } else if (mPhase == 0) {
        setPhase(1);
      } else if (mPhase == 2) {
        setPhase(3);
      }
    } else if ((mSpeedY == 0) && (pre_speed_y != 0)) {//Y方向に当たったとき
      if (mPhase == 4) {//地上に着いた
        // The boss keeps walking in the direction of the dive: a negative X speed leads to the
        // left walk (2), anything else to the right walk (0).
        if (mSpeedX < 0) {
          setPhase(2);
        } else {
          setPhase(0);
        }
      }
    }
    return info;
  }

  @Override
  public boolean isNotAttackBlock(NoDieOutSprite enemy, double x, double y, double speed_x, double speed_y) {
    // Only a Branch makes the boss take the given position and speed. Every other sprite
    // gets false.
    if (enemy instanceof Branch) {
      setXY(x, y);
      setSpeedXY(speed_x, speed_y);
      return true;
    }
    return false;
  }

  @Override
  protected void moveFrontLeg() {
    //前足。点0と点1を結ぶ
    double body0_x = getBodyPointX(0);
    double body0_y = getBodyPointY(0);
    double body1_x = getBodyPointX(1);
    double body1_y = getBodyPointY(1);
    // Places the leg 2*mScale along the line from point 0 toward point 1. With mScale 3 and point
    // 1 directly at a larger y, rad is π/2 and the leg sits 6 below point 0 in y.
    double rad = Math.atan2(body1_y - body0_y, body1_x - body0_x);
    double x = body0_x + 2 * mScale * Math.cos(rad);
    double y = body0_y + 2 * mScale * Math.sin(rad);
    frontLeg.setXY(DoubleUtil.toInt(x), DoubleUtil.toInt(y));
  }

  @Override
  protected void moveLeftHand(){
    //左手。手と肘を結ぶ
    double point0_x = getLeftHandX();
    double point0_y = getLeftHandY();
    double point1_x = getLeftElbowX();
    double point1_y = getLeftElbowY();
    double rad = Math.atan2(point1_y - point0_y, point1_x - point0_x);
    double x = point0_x + 2 * mScale * Math.cos(rad);
    double y = point0_y + 2 * mScale * Math.sin(rad);
    leftHand.setXY(DoubleUtil.toInt(x), DoubleUtil.toInt(y));
  }

  @Override
  protected void myMove() {
    super.myMove();
    // Rising phases get a small upward pull each frame, and every other phase gains 0.3 of
    // downward speed per frame.
    if ((mPhase == 1) || (mPhase == 3)) {
      mSpeedY -= 0.1;//ふわふわさせる
    } else {
      mSpeedY += 0.30000000000000004;
    }
    
    if (mPhase == -1) {//登場シーン
      // Intro timeline: a sound plays at 70, and the boss is held at screenX + 150, screenY - 30
      // until 200. It then drifts left with its hands shown, the head appears at 210, and it runs
      // fast with its legs at 240. From 201 to 239 only Y stays pinned.
      if (mCount == 70) {
        playSound("animal");
      } else if (mCount < 200) {
        setXY(screenX + 150, screenY - 30);
        setSpeedY(0);
      } else if (mCount == 200) {
        setSpeedX(-6);
        rightHand.setFrameTime(255);
        leftHand.setFrameTime(255);
        playSound("sonic");
      } else if (mCount == 210) {
        head.setAlpha(255);
      } else if (mCount >= 240) {
        if (mCount == 240) {
          setSpeedX(-16);
          backLeg.setFrameTime(255);
          frontLeg.setFrameTime(255);
        }
      } else {
        setY(screenY - 30);
        setSpeedY(0);
      }
      // The intro ends at the left edge, x -5850, where the boss is clamped and goes into hold
      // phase -10.
      if (mX < -5850) {
        setX(-5850);
        setPhase(-10);
      }
      animateBody(bodyFrames, mCount, 4, true);
    } else {
      if (mPhase == -10) {
        updateEnergy();
        return;
      } else if (mPhase == 0) {//右へ歩き
        // Stop-and-go walking is skipped on difficulty 2. Otherwise, each time mCount reaches
        // nextTurnCount, the boss toggles between walking and standing and picks the next span
        // with nextInt(50, 80) or nextInt(30, 60). mCount is then reset so the next span is
        // counted from this point.
        if ((difficulty != 2)
            && (mCount == nextTurnCount)) {
          if (mSpeedX == 0) {
            setSpeedX(walkSpeed);
            nextTurnCount = AppHolder.getRandom().nextInt(50, 80);
          } else {
            setSpeedX(0);
            nextTurnCount = AppHolder.getRandom().nextInt(30, 60);
          }
          mCount = 0;//歩き直し
        }
        if (mSpeedX != 0) {
          animateBody(bodyFrames, mCount, 4, true);
        }
        // The right edge is x -2250. Passing it clamps the boss and starts the rise in phase 1.
        if (-2250 < mX) {
          setX(-2250);
          setPhase(1);
        }
      } else if (mPhase == 1) {//上昇して射撃
        if (mCount == 24) {
          setSpeedY(0);//止める
          nextShotCount = mCount + AppHolder.getRandom().nextInt(20, 60);
        }
        if (mSpeedY != 0) {
          animateBody(mirroredFrames, mCount, 4, true);
        }
        if (24 < mCount) {
          GameObject mine = AppHolder.getGame().getMine();
          // In this phase the condition holds only on difficulty 2. The three shots fan out in
          // negative steps of π/6 (rad, rad - π/6, rad - π/3). The base angle is first turned by
          // -π/4 when the boss's Y is less than the player's.
          if (((mPhase == 3) || (difficulty == 2))
              && (mCount == nextShotCount)) {
            double rad = getRadToMine();
            if (mY < mine.getY()) {
              int sub = 0;
              if (mPhase == 1) {
                sub = -1;
              }
              rad += sub * Math.PI / 4;
            }
            int way = 1;
            if (mPhase == 1) {
              way = -1;
            }
            double dis = way * Math.PI / 6;
            for (int i = 0; i < 3; i++) {
              shotByRadian(rad + i * dis);
            }
            playSound("tornado");
            nextShotCount = mCount + AppHolder.getRandom().nextInt(40, 100);
          }
          // The hover ends in a dive at count 180, or sooner once the player is within 500 in X.
          if ((mCount == 180) || (Math.abs(getX() - mine.getX()) < 500)) {
            setPhase(4);
          }
        }
      } else if (mPhase == 2) {//左へ歩き
        // Stop-and-go walking to the left happens only on difficulty 0.
        if ((difficulty == 0)
            && (mCount == nextTurnCount)) {
          if (mSpeedX == 0) {
            setSpeedX(-walkSpeed);
            nextTurnCount = AppHolder.getRandom().nextInt(50, 80);
          } else {
            setSpeedX(0);
            nextTurnCount = AppHolder.getRandom().nextInt(30, 60);
          }
          mCount = 0;
        }
        if (mSpeedX != 0) {
          animateBody(bodyFrames, mCount, 4, true);
        }
        if (mX < -5850) {
          setX(-5850);
          setPhase(3);
        }
      } else if (mPhase == 3) {//上昇して射撃
        if ((mCount == 24)) {
          setSpeedY(0);//止める
          nextShotCount = mCount + AppHolder.getRandom().nextInt(20, 60);
        }
        if (mSpeedY != 0) {
          animateBody(mirroredFrames, mCount, 4, true);
        }
        if (24 < mCount) {
          GameObject mine = AppHolder.getGame().getMine();
          if (((mPhase == 3) || (difficulty == 2))
              && (mCount == nextShotCount)) {
            double rad = getRadToMine();
            // Here shots fire on every difficulty, fanning out in positive steps of π/6: rad, rad
            // + π/6, rad + π/3.
            double dis = Math.PI / 6;
            for (int i = 0; i < 3; i++) {
              shotByRadian(rad + i * dis);
            }
            playSound("tornado");
            nextShotCount = mCount + AppHolder.getRandom().nextInt(40, 100);
          }
          if ((mCount == 180) || (Math.abs(getX() - mine.getX()) < 500)) {
            setPhase(4);
          }
        }
      } else if (mPhase == 4) {//ダイブ中
        // At zero height or below, the boss is set on y = -mSizeH / 2 with no vertical speed, and
        // the check below treats that as a landing.
        if (getHeight() <= 0) {
          mSpeedY = 0;
          setY(-DoubleUtil.toInt(mSizeH / 2));
        }
        if (mSpeedY == 0) {//地面に着いた
          if (mSpeedX < 0) {
            setPhase(2);
          } else {
            setPhase(0);
          }
        }
      }
    }
  }

  
  @Override
  protected void mySetPhase(int phase) {
    if (phase == 0){
      // Coming from the intro or hold phase, the boss is moved to x -5800, near the left edge,
      // before the walk right starts.
      if (mPhase < 0) {
        setX(-5800);
      }
      setSpeedX(walkSpeed);
      nextTurnCount = AppHolder.getRandom().nextInt(50, 80);
      copyBody(bodyFrames[0]);
      playSound("sonic");
    } else if (phase == 1){
      setSpeedXY(0, -20);
      copyBody(mirroredFrames[0]);
      mIsDirRight = false;
    } else if (phase == 2){
      setSpeedX(-walkSpeed);
      nextTurnCount = AppHolder.getRandom().nextInt(50, 80);
      copyBody(bodyFrames[0]);
      playSound("sonic");
    } else if (phase == 3){
      setSpeedXY(0, -20);
      copyBody(mirroredFrames[0]);
      mIsDirRight = true;
    } else if (phase == 4){//ダイブ
      // Example: with walkSpeed 20 and mX -3000, dir is -1, so the speed is -35 in X and -4 in Y.
      int dir = (-4000 < mX)? -1 : 1;//位置で向きを決める
      setSpeedXY(dir * (walkSpeed + 15), -4);
      copyBody(diveBody);
      playSound("animal");
    }
  }

  @Override
  protected void moveBackLeg(){
    //後ろ足。点10と点9を結ぶ
    double body0_x = getBodyPointX(10);
    double body0_y = getBodyPointY(10);
    double body1_x = getBodyPointX(9);
    double body1_y = getBodyPointY(9);
    double rad = Math.atan2(body1_y - body0_y, body1_x - body0_x);
    double x = body0_x + 2 * mScale * Math.cos(rad);
    double y = body0_y + 2 * mScale * Math.sin(rad);
    backLeg.setXY(DoubleUtil.toInt(x + 0), DoubleUtil.toInt(y + 0));
  }

  @Override
  protected void moveRightHand() {
    double point0_x = getRightHandX();
    double point0_y = getRightHandY();
    double point1_x = getRightElbowX();
    double point1_y = getRightElbowY();
    double rad = Math.atan2(point1_y - point0_y, point1_x - point0_x);
    double x = point0_x + 2 * mScale * Math.cos(rad);
    double y = point0_y + 2 * mScale * Math.sin(rad);
    rightHand.setXY(DoubleUtil.toInt(x), DoubleUtil.toInt(y));
  }

  @Override
  protected void paintManBody(GameCanvas g, int[] trans_x, int[] trans_y, double plus) {//カットシーン
    // During the intro nothing is drawn before count 70. The charge effect is drawn from 70 and
    // the body from 200. From 200 to 249 the body is clipped to a 400 by 600 box that lies left of
    // screenX and spans screenY ± 300.
    if (mPhase == -1) {
      if (mCount < 70) {
        return;
      }
      paintCharge(g, -1);
      boolean need_clip = (200 <= mCount) && (mCount < 250);
      if (need_clip) {
        g.clipRect(
            screenX - 400,
            screenY - 300,
            400,
            600);
      }
      if (200 <= mCount) {
        setProperBodyColor(g);
        super.paintManBody(g, trans_x, trans_y, plus);
      }
      if (need_clip) {
        g.clearClip();
      }
      return;
    }

    super.paintManBody(g, trans_x, trans_y, plus);
  }

  @Override
  public void setPositionForScene(int stage, ObjectList enemies) {
    // The position is saved first because setPhase(0) from a negative phase moves the boss to x
    // -5800 and sets a walking speed.
    final int X = mX;
    final int Y = mY;
    muted = true;
    setPhase(0);
    setXY(X, Y);
    mIsDirRight = true;
    animateBody(bodyFrames, 5, 3);
    moveHands();//手
    //顔つける
    head.setAlpha(255);
    leftHand.setFrameTime(255);
    rightHand.setFrameTime(255);
    frontLeg.setFrameTime(255);
    backLeg.setFrameTime(255);
    enemies.add(head);
    enemies.add(leftHand);
    enemies.add(rightHand);
    enemies.add(frontLeg);
    enemies.add(backLeg);
  }

}
