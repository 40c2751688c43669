/*
 * Hazard that follows a spot near the camera view until activate is called, after which it chases
 * the player in 500-frame cycles. Within each cycle it re-aims at the player every 70 frames from
 * 0 to 350, six times, and stops at frame 420 until the cycle restarts. The stage type chooses the
 * sprite size, the no-damage flag makes it translucent, and difficulty sets the speed to 3, 8 or
 * 12.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Tornado extends GameObject
{
  private SakuraBladeScene game;
  private boolean activated;
  private double spin;
  private int startY;
  private int imageIndex;


  public Tornado(int mx,int my,boolean hasShimi, int type)
  {
    super(mx, my, 0);
    // High energy and no score; it is drawn with the white burst when destroyed.
    mEnergy = 10000;
    startY = my;
    mScore = 0;
    mBurstType = 6;
    if (type == StageInfo.TYPE_BOSS)
    {
      mImages = ResourceHolder.getInstance().loadImages(ResourceIds.tornadoHuge,0,0,324,324);
    }
    else if (type == StageInfo.TYPE_TRAP)
    {
      mImages = ResourceHolder.getInstance().loadImages(ResourceIds.tornadoLarge,0,0,288,288);
    }
    else if (type == StageInfo.TYPE_ITEM)
    {
      mImages = ResourceHolder.getInstance().loadImages(ResourceIds.tornadoMedium,0,0,216,216);
    }
    else
    {
      mImages = ResourceHolder.getInstance().loadImages(ResourceIds.tornadoSmall,0,0,144,144);
    }

    if (((SakuraBladeScene)AppHolder.getGame()).getStageInfo().isNoDamage())
    {
      mImages[0][0].setAlpha(60);
    }
    // The alternate image is used only when hasShimi is set and type is at most TYPE_ITEM.
    if (hasShimi && type <= StageInfo.TYPE_ITEM)
    {
      imageIndex = 1;
    }
    else
    {
      imageIndex = 0;
    }

    mSizeW = mImages[0][0].getWidth();
    mSizeH = mImages[0][0].getWidth();
    mIsNotDieOut = true;
    mIsThroughBlock = true;
    game = (SakuraBladeScene)AppHolder.getGame();
    int d = game.getDifficulty();
    mSpeed = 8.0;
    switch(d)
    {
      case 0:
        mSpeed = 3.0;
        break;
      case 2:
        mSpeed = 12.0;
        break;
    }
  }

  /**
   * Until this is called the hitbox and damage keep their prior values; afterwards the box is the
   * sprite size minus 80, so a 216 sprite gets a 136 square.
   */
  public void activate()
  {
    activated = true;
    int ww = (mSizeW-80);
    mMaxW = ww;
    mMaxH = ww;
    mDamage = 1;
  }

  @Override
  protected void burst(GameCanvas g)
  {
    whiteBurst(g, mCount);
  }

  @Override
  protected void myMove()
  {
    if (activated)
    {
      // Spin grows by 0.16 radians each frame only after activation, and myPaint rotates by it.
      spin += 0.16;
      int mod = mCount % 500;
      if (mod == 420)
      {
        // The velocity is cleared here and nothing changes it again until the count wraps, so
        // frames 420 to 499 are a pause.
        setSpeedXY(0,0);
      }
      else if (mod < 420)
      {
        int mod70 = mod % 70;
        if (mod70 == 0)
        {
          double rad = getRadToMine();
          setSpeedByRadian(rad,mSpeed);
          AppHolder.getGame().playSound("tornado");
        }
      }
    }
    else
    {
      Camera cam = game.getViewCamera();
      if (cam == null)
      {
        return;
      }
      // While parked, x is tied to the camera and y takes the higher (smaller) of the start y and
      // 200 below the view top.
      double baseX = cam.getX() - game.getBaseDrawWidth()/2/0.28 +280;
      double baseY = cam.getY()- game.getDrawHeight()/2+200;
      double parkedY = startY < baseY ? startY : baseY;
      setXY(baseX,parkedY);
    }
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    if (spin != 0)
    {
      g.rotate(spin, mDrawX,mDrawY);
    }
    g.drawCenteringImage(mImages[0][imageIndex],mDrawX,mDrawY);
  }
}
