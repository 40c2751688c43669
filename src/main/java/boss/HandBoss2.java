/*
 * A boss that carries a held BladeShot in its left hand. It runs an intro (phase -1), an energy
 * phase (-10) and a combat phase (0). The intro moves the player into place, fades in a glow and
 * the body, then jumps, flashes and shows its parts while turning the blade toward the player. In
 * combat it swings from side to side with acceleration and bobs vertically, turns the blade toward
 * the player and steps the blade each frame. Below half energy it releases a sonic BladeShot and
 * releases another 300 frames after that one dies.
 */
package boss;

import effect.BlockEffect;
import enemy.Bomb;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage39Info;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class HandBoss2 extends BossEnemy4
{
  private boolean mHighPriority;
  /**
   * Three body poses that animateBody blends between during the intro.
   */
  private final int[][][] mBodies =
  {
    {
      {-2, -3, -1, 7, 9, 9, 8, 12, 3, 1, 2},
      {20, 7, 7, 3, 8, -5, -9, 3, 3, 8, 20}
    },
    {
      {-2, -1, 2, 2, 0, 0, 0, -3, -10, 1, 2},
      {20, 9, 9, -1, 1, -10, -15, 0, 3, 10, 20}
    },
    {
      {-2, -1, 2, 2, 0, 0, 0, 0, -15, 1, 2},
      {20, 9, 9, -1, 1, -10, -15, -10, 3, 10, 20}
    }
  };
  /**
   * Fixed combat pose; point 8 is recomputed from point 7 each frame so that it follows the blade
   * angle.
   */
  private final int[][] mBody3 =
  {
    {-2, -1, 6, 4, 0, 0, 0, 0, -19, 1, 2},
    {20, 9, 8, -2, 1, -10, -15, -10, -10, 10, 20}
  };
  private int mGlowColor;
  private int mGlowAlpha;
  private int mBodyColor2;
  private int mAlpha;
  private BladeShot mHand; 
  private GameObject mMine;
  private double mAngle;
  private double mBaseY;
  private int mTime;
  private boolean mToFar;
  private boolean mIsAccel;
  private double mToFarSpeed;
  private double mRotSpeed;
  private BladeShot mLittleBoss; 
  private int mLittleTime;
  /**
   * The limb parts start with frame time 0 and the head with alpha 0; they are set to 255 at intro
   * count 230. Blade turn speed per frame: 0.014, 0.008 on easy, 0.018 on hard.
   */
  public HandBoss2(int mx, int my, boolean isDirRight)
  {
    super(mx, my, 208, 40, 2, isDirRight);
    copyBody(mBodies[0]);
    gravity = 0;
    mHighPriority = true;
    mIsThroughBlock = true;
    setShotInfo(20, 1);
    mBodyColor = Color2.BODY;

    leftHand.setFrameTime(0);
    rightHand.setFrameTime(0);
    backLeg.setFrameTime(0);
    frontLeg.setFrameTime(0);
    head.setAlpha(0);
    
    mRotSpeed = 0.014;
    if(difficulty==0)
    {
      mRotSpeed = 0.008;
    }
    else if(difficulty==2)
    {
      mRotSpeed = 0.018;
    }
    mAlpha = 0;
    mBodyColor2 = 0;
    mMine = AppHolder.getGame().getMine();
    mAngle = -Math.PI / 2;//自分の方向にむける
    mHand = new BladeShot(0, 0, mAngle, this, false);
  }

  private boolean mIsHit;
  @Override
  public void damaged(int power, GameObject obj)
  {
    // Only the first Bomb hit counts: it drops the blade turn speed to 0.009 (0.003 on easy) for
    // the rest of the fight and adds a block effect. Damage is applied in every case.
    if((obj instanceof Bomb) &&  (!mIsHit))
    {
      mIsHit = true;
      mRotSpeed = (difficulty==0) ? 0.003 : 0.009;
      gameStage.addEffect(new BlockEffect(head, obj, true));
    }

    super.damaged(power, obj);
  }
  @Override
  protected void deadAction()
  {
    super.deadAction();
    // Kills the held blade and any sonic blade so that none of them outlives the boss.
    mHand.getHead().die();
    if(mLittleBoss != null)
    {
      mLittleBoss.getHead().die();
    }
  }
  @Override
  protected void myMove()
  {
    super.myMove();
    // Facing is recomputed each frame from the player's x.
    mIsDirRight = mX < mMine.getX();
    if(mPhase == -1)
    {
      if(mSubPhase == 0)
      {
        //SakuraMineを初期位置にしておく
        final int STOP_TIME = 39;
        // Except on stage 52, the player is held at x 5000 until count 39, then launched left at
        // speed 12. From count 42 to 119 that speed is eased by 0.03 per frame, which over 78
        // frames adds 2.34.
        if(gameStage.getStage()!=52)
        {
          if(mCount < STOP_TIME)
          {
            mMine.setX(5000.0);//他所へとばす
          }
          else if(mCount == STOP_TIME)
          {
            mMine.setSpeedX(-12.0);
          }
          else if(42<=mCount && mCount < 120)
          {
            double mineSpeedX = mMine.getSpeedX();
            if(mineSpeedX < 0)
            {
              mineSpeedX += 0.03;
              if(0 < mineSpeedX)
              {
                mineSpeedX = 0;
              }
              mMine.setSpeedX(mineSpeedX);
            }
          }
        }
        final int SHINE =80;
        final int SHINE_FINISH =SHINE+40;
        final int SHINE2 =160;
        final int SHINE2_FINISH =277;
        // Fade-in: frames 80–119 add 1 on even frames (+20), and frames 160–276 add 2 per frame
        // (+234), so mAlpha and mGlowAlpha reach 254 and the two colours reach 234.
        if((SHINE <= mCount) &&(mCount<SHINE_FINISH))
        {
          if(mCount%2==0)
          {
            mAlpha++;
            mGlowAlpha ++;
          }
        }
        else if((SHINE2 <= mCount) &&(mCount<SHINE2_FINISH))
        {
          mBodyColor2 +=2;
          mAlpha +=2;
          mGlowColor +=2;
          mGlowAlpha +=2;
        }
        if(mCount == 380)
        {
          setSubPhase(1);
        }
      }
      else if(mSubPhase == 1)
      {
        if(100<=mCount)//glow fade out
        {
          // Fades the glow by 4 per frame without going below zero; from 254 it reaches 0 after 64
          // frames.
          if(0<= mGlowAlpha-4)
          {
            mGlowAlpha -= 4;
          }
          else
          {
            mGlowAlpha = 0;
          }
        }
        if(mCount < 110)
        {
          animateBody(mBodies, mCount, 100);
        }
        // Jump: speed -26 at 170, +0.6 per frame for 45 frames (+27), +0.3 for 15 frames (+4.5),
        // then stopped at 240.
        if(mCount == 170)
        {
          mSpeedY = -26;
        }
        else if((180<=mCount) &&(mCount<225))
        {
          mSpeedY +=0.6;
        }
        else if((225<=mCount) &&(mCount<240))
        {
          mSpeedY +=0.3;
        }
        else if(mCount == 240)
        {
          mSpeedY =0;
        }

        if(mCount == 230)
        {
          for(int i=0; i<4; i++)
          {
            effects.add(new FlashEffect(mX, mY, i));
          }
          setFlashing(true);
          playSound("animal");
          leftHand.setFrameTime(255);
          rightHand.setFrameTime(255);
          backLeg.setFrameTime(255);
          frontLeg.setFrameTime(255);
          head.setAlpha(255);
        }
        final int COUNT2 =120;
        // From count 320 to 439 the body animates a second time and the blade angle rises by 0.02
        // per frame while it is below the angle to the player.
        int counter = mCount-200;
        if((COUNT2 <= counter) &&(counter<COUNT2+120))
        {
          animateBody(mBodies, counter, COUNT2);
          double toMine = getRadToMine(getLeftHandX(),getLeftHandY());
          if(mAngle < toMine)
          {
            mAngle += 0.02;
          }

        }
        if(mCount == 520)
        {
          setPhase(-10);
        }
      }
      // During the intro the blade is only placed, aimed and faded, and is not stepped, so it does
      // not fire.
      mHand.setXY(getLeftHandX(), getLeftHandY());
      mHand.setAngle(mAngle);
      mHand.setAlpha(mAlpha);

    }
    else   if(mPhase == -10)
    {
      updateEnergy();
    }
    else if(mPhase == 0)
    {
      if(!mToFar)
      {
        // Starts a new swing. The target speed has the random sign and 17 added to its size (30 on
        // hard); a zero roll goes right.
        double ss = AppHolder.getRandom().nextSignInt(50) / 10.0;

        //速度調整
        mToFarSpeed = ss;
        int ls = 17;
        if(difficulty==2)
        {
          ls =30;
        }
        if(mToFarSpeed < 0)
        {
          mToFarSpeed -= ls;
        }
        else
        {
          mToFarSpeed += ls;
        }
        mSpeedX = 0;
        mToFar = true;
        mIsAccel = true;
      }
      if(mIsAccel)
      {
        // Speeds up by 0.1 per frame until past the target, then slows by 0.1 per frame until the
        // speed changes sign. With target 20, each half takes about 200 frames.
        mSpeedX +=0.1 * ((mToFarSpeed < 0) ? -1:1);
        if(Math.abs(mToFarSpeed) < Math.abs(mSpeedX))
        {
          mIsAccel = false;
        }
      }
      else 
      {
        mSpeedX -=0.1  * ((mToFarSpeed < 0) ? -1:1);
        if((mSpeedX * mToFarSpeed)<0)
        {
          mToFar = false;
        }
      }
      int[] minMaxXs = ((SakuraBladeScene)AppHolder.getGame()).getMapMinMaxXs();
      // At a map edge, both the speed and the target flip, so the swing carries on inward.
      if((mSpeedX < 0)&&((mX-mSizeW/2) < minMaxXs[0]))
      {
        setX((double)(minMaxXs[0]+mSizeW/2));
        mSpeedX *=-1;
        mToFarSpeed *=-1;
      }
      else if((0 < mSpeedX)&&(minMaxXs[1] < (mX+mSizeW/2)))
      {
        setX((double)(minMaxXs[1]-mSizeW/2));
        mSpeedX *=-1;
        mToFarSpeed *=-1;
      }

      // Vertical bob of amplitude 300 with a period of 200 frames, about the y stored by
      // mySetPhase.
      setY(mBaseY + (300 * Math.sin(Math.PI * mTime / 100)));
      mTime++;
      double angle = getRadToMine(getBodyPointX(7), getBodyPointY(7));
      mAngle += MathFuncs.getSignToRad(mAngle, angle) * mRotSpeed;

      double xbt = mAngle + 0.17;
      copyBody(mBody3);
      // Point 8 is placed 19 units from point 7 along mAngle+0.17; its x is negated when facing
      // right.
      mBody[0][8] = DoubleUtil.toInt(mBody[0][7] + 19 * Math.cos(xbt));
      mBody[1][8] = DoubleUtil.toInt(mBody[1][7] + 19 * Math.sin(xbt));
      if(mIsDirRight)
      {
        mBody[0][8] *= -1;
      }

      mHand.setXY(getLeftHandX(), getLeftHandY());
      mHand.setAngle(mAngle);
      // Steps the held blade, which moves and fires it during combat.
      mHand.move(null);
      if(mEnergy < mMaxEnergy/2)
      {
        // Below half energy, a sonic blade is released once. On stage 38 it is also registered
        // with the stage info.
        if(mLittleBoss == null)
        {
          mLittleBoss = new BladeShot(mHand.getRealX(), mHand.getRealY(), mAngle, this, true);
          AppHolder.getGame().addEnemy(mLittleBoss);
          playSound("sonic");
          if(AppHolder.getGame().getStage() == 38)
          {
            ((Stage39Info)((SakuraBladeScene)AppHolder.getGame()).getStageInfo()).setBoss(mLittleBoss);
          }
        }
        else if(mLittleTime == 0)
        {
          // When the sonic blade runs out of energy, a timer starts at 1. At 300 the reference is
          // cleared, so the next frame releases a new one.
          if(mLittleBoss.getEnergy()==0)
          {
            mLittleTime = 1;
          }
        }
        else 
        {
          mLittleTime++;
          if(mLittleTime == 300)
          {
           mLittleTime = 0;
           mLittleBoss = null; 
          }
        }
      }

    }
  }
  @Override
  protected void myPaint(GameCanvas g)
  {
    // Glow quad drawn behind the body during the intro.
    if((mPhase == -1) && (mGlowAlpha != 0))
    {
      g.setColor(
        new Color2(mGlowColor, mGlowColor, 0,
                   mGlowAlpha));
      int[] x = new int[4];
      x[0]=mDrawX-180;
      x[1]=mDrawX-80;
      x[2]=mDrawX-80;
      x[3]=mDrawX-180;
      int[] y = new int[4];
      y[0]=mDrawY-330;
      y[1]=mDrawY-320;
      y[2]=mDrawY+90;
      y[3]=mDrawY+90;
      int[][] xy = new int[2][];
      xy[0] = x;
      xy[1] = y;
      g.fillPolygon(xy);
    }
    // The blade is painted before the body when facing left and after it when facing right, so it
    // sits on the correct side.
    if(!mIsDirRight)
    {
      mHand.paint(g);
    }
    super.myPaint(g);
    //上にする
    if((mPhase == -1) && (mGlowAlpha != 0))
    {
      g.setColor(
        new Color2(mGlowColor, mGlowColor, 0,
                   mGlowAlpha));
      int w = 140;
      int h = 100;
      // Glow oval drawn over the body.
      g.fillOval(mDrawX - w-40, mDrawY+90, w, h);
    }
    if(mIsDirRight)
    {
      mHand.paint(g);
    }
  }
  @Override
  protected void mySetPhase(int phase)
  {
    // Every phase change anchors the vertical bob at the current y.
    mBaseY = mRealY;
  }
  @Override
  protected void paintFace(GameCanvas g, int[] centerX, int[] centerY, double rate)
  {
    super.paintFace(g, centerX, centerY,rate);
    int[][] xy = new int[][]{{10, 50, 70, 30},{-30, -110, -100, -30}};
    // Mirrors the face quad about point 6 according to facing, and fades it with mAlpha.
    int dir = mIsDirRight ? -1:1;
    for(int i=xy[0].length-1; 0<=i; i--)
    {
      xy[0][i] = centerX[6]+ xy[0][i]*dir;
      xy[1][i] += centerY[6];
    }
    g.setColor(new Color2(50, 50, 50, mAlpha));
    g.fillPolygon(xy);
    g.fillArc(centerX[6]-40, centerY[6]-50, 80, 60, 0, 180);
  }

  @Override
  public void setPositionForScene(int stage, ObjectList originalParts)
  {
    // The position is saved before setPhase(0) and written back after it. The boss is then posed
    // in combat form with the blade at -π/6, fully shown, and its parts and blade are added to
    // originalParts.
    int mx = mX;
    int my = mY;
    setPhase(0);
    setXY(mx, my);
    mIsDirRight = true;
    copyBody(mBody3);
    mAngle = -Math.PI / 6;//自分の方向にむける
    double xbt = mAngle + 0.17;
    mBody[0][8] = DoubleUtil.toInt(mBody[0][7] + 19 * Math.cos(xbt));
    mBody[1][8] = DoubleUtil.toInt(mBody[1][7] + 19 * Math.sin(xbt));
    if(mIsDirRight)
    {
      mBody[0][8] *= -1;
    }
    mHand.setXY(getLeftHandX(), getLeftHandY());
    mHand.setAngle(mAngle);
    moveHands();
    head.setAlpha(255);
    leftHand.setFrameTime(255);
    rightHand.setFrameTime(255);
    backLeg.setFrameTime(255);
    frontLeg.setFrameTime(255);
    originalParts.add(head);
    originalParts.add(leftHand);
    originalParts.add(rightHand);
    originalParts.add(backLeg);
    originalParts.add(frontLeg);
    mAlpha = 255;
    setFlashing(true);
    originalParts.add(mHand);
    
  }
  @Override
  protected void setProperBodyColor(GameCanvas g)
  {
    // While taking damage the parent colour is used; otherwise the body is a grey of level
    // mBodyColor2 at alpha mAlpha.
    if(isDamaging())
    {
      super.setProperBodyColor(g);
    }
    else
    {
      g.setColor(new Color2(mBodyColor2, mBodyColor2, mBodyColor2, mAlpha));
    }
  }
  @Override
  public void activate()
  {
    super.activate();

    // Stops the player and puts it at a fixed x when the fight becomes active.
    mMine.setSpeedX(0.0);
    mMine.setX(-3475.0);
  }

}
