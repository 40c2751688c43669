/*
 * A blade enemy that fires Spinner bullets along its own angle, in one of two modes chosen at
 * construction. In the held mode, HandBoss2 sets its position and angle, steps it and paints it.
 * The sonic mode is added to the game on its own: it roams, bounces off walls and blocks, turns
 * toward the player and fires on a count cycle. Both modes die once the owning boss has zero
 * energy. Each bullet is handed to the boss through setBullet.
 */
package boss;

import enemy.Spinner;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;

class BladeShot extends BladeBoss3
{
  private boolean isSonic;
  private HandBoss2 boss;
  private double  mAngle;
  private BitmapImage mBladeU;
  private BitmapImage mBladeB;
  private int mBase;
  private boolean mDir;
  private double limitY;
  /**
   * isSonic selects the mode. The held mode passes through blocks and attacks, and removes its
   * head from the game's enemy list. On harder difficulty the bullet is faster and the second
   * setShotInfo value is smaller.
   */
  public BladeShot(double mx, double my, double angle, HandBoss2 boss, boolean isSonic)
  {
    super(mx, my,21,5,0);
    mAngle = angle;
    this.boss = boss;
    this.isSonic = isSonic;
    mIsNotDieOut = true;
    mBulletType = 115;
    mDeadCount=70;
    mBurstType = 6;
    gravity = 0;
    mScore = 0;
    clearBody();
    if(isSonic)
    {
      // Starting value of the count for the sonic fire cycle in myMove.
      mCount=91;
      reflectAtWall = true;
      mBulletSpeed =30;
      int ls=120;
      if(difficulty==0)
      {
        mBulletSpeed =25;
        ls=180;
      }
      else if(difficulty==2)
      {
        mBulletSpeed =40;
        ls=90;
      }
      setShotInfo(10,ls);
      
    }
    else
    {
      mIsThroughBlock = true;
      mIsThroughAttack = true;
      mBulletSpeed = 35;
      int ls =100;
      if(difficulty==0)
      {
        mBulletSpeed = 30;
        ls = 150;
      }
      else if(difficulty==2)
      {
        mBulletSpeed = 45;
        ls =55;
      }
      setShotInfo(10,ls);
      AppHolder.getGame().removeEnemy(head);
    }
    mBladeU = new BitmapImage(ResourceIds.BLADE_UPPER);
    mBladeB = new BitmapImage(ResourceIds.BLADE_BOTTOM);
    // Muzzle distance from the blade's position along mAngle, the mean of the two image widths;
    // widths of 100 and 140 would give 120.
    mBase = (mBladeU.getWidth() + mBladeB.getWidth())/2;

    mSizeW = 60;
    mMaxW = mSizeW;
    mSizeH = 60;
    mMaxH = mSizeH;
    // Ceiling for the sonic blade: when it moves upward past this y, it is clamped here and its
    // vertical speed is reversed.
    limitY = -2100;
  }
  @Override
  protected void burst(GameCanvas g, int cx)
  {
    whiteBurst(g, cx);
  }

  @Override
  protected void deadAction()
  {
    super.deadAction();
    setSpeedXY(0.0,0.0);
  }
  @Override
  public int isAttackBlocks(ObjectList blocks)
  {
    double tmx = mRealX;
    double tmy = mRealY;
    double sx = mSpeedX;
    double sy = mSpeedY;
    int ret = super.isAttackBlocks(blocks);
    if(ret != -1)
    {
      setXY(tmx, tmy);
      if(sx != 0)
      {
        if(mSpeedX==0)
        {
          mSpeedX=-sx;
        }
      }
      if(sy != 0)
      {
        if(mSpeedY==0)
        {
          mSpeedY=-sy;
        }
      }
    }
    return -1;
  }

  @Override
  protected void myMove()
  {
    // Once the boss has no energy, the blade dies and skips all movement and firing.
    if(boss.getEnergy()==0)
    {
      die();
      return;
    }
    super.myMove();
    // The spawn point lies mBase ahead along mAngle; at angle 0 with mBase 120 it is 120 to the
    // right.
    int x = DoubleUtil.toInt(mRealX+(mBase*Math.cos(mAngle)));
    int y = DoubleUtil.toInt(mRealY+(mBase*Math.sin(mAngle)));
    if(isSonic)
    {
      // Sonic cycle. At count 1 it picks a random heading from 0 to 358 degrees in 2-degree steps,
      // at speed 20. At mShotFreq it stops and fires. At 2*mShotFreq-10 the count resets, and the
      // cycle starts over.
      if(mCount == 1)
      {
        double r = AppHolder.getRandom().nextInt(180);
        setSpeedByRadian(r*2*(Math.PI/180), 20.0);
      }
      else if(mCount == mShotFreq)
      {
        setSpeedXY(0.0,0.0);
        // A blade outside the screen fires only on the hardest difficulty.
        if((difficulty == 2)|| (!isOut()))
        {
          boss.setBullet(new Spinner(x, y, mAngle, mBulletSpeed, mBulletType, boss, mBulletOption));
          AppHolder.getGame().playSound("big_fire");
        }
      }
      else if(mCount == mShotFreq*2-10)
      {
        mCount = 0;
      }
      double toMine = getRadToMine(getBodyPointX(7), getBodyPointY(7));
      double tr = 0.03;
      // Turns 0.03 rad per frame toward the player; getSignToRad picks the direction.
      mAngle += MathFuncs.getSignToRad(mAngle, toMine)*tr;
      if((mSpeedY<0)&&(mY<limitY))
      {
        setY(limitY);
        mSpeedY*=-1;
      }

    }
    else
    {
      if((difficulty == 2)|| (!isOut()))
      {
        // Fires once every mShotFreq frames, on the last count of each period.
        if(mCount %mShotFreq == mShotFreq-1)
        {
          Spinner s=new Spinner(x, y, mAngle, mBulletSpeed, mBulletType, boss, mBulletOption);
          boss.setBullet(s);
          AppHolder.getGame().playSound("big_fire");
        }
      }
    }
  }
  @Override
  protected void myPaint(GameCanvas g)
  {
    // Both images are drawn on a canvas rotated about the draw point, with the lower one 170 px
    // further along the rotated x axis; mDir mirrors the two in opposite senses.
    g.rotate(mAngle, mDrawX, mDrawY);
    g.drawImage(mBladeU, 
           mDrawX, mDrawY, false, !mDir);
    g.drawImage(mBladeB, mDrawX + 170, mDrawY, false, mDir);
  }
  public void setAlpha(int alpha)
  {
    mBladeU.setAlpha(alpha);
    mBladeB.setAlpha(alpha);
  }
  public void setAngle(double angle)
  {
    mAngle = angle;
  }
  @Override
  public void setDirRight(boolean isDirRight)
  {
    mDir = isDirRight;
  }
}
