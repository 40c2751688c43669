/*
 * Drives a white stick figure that stands still until the object from getMine() is less than 900
 * units ahead on x, then dashes left, sometimes with a hop. It gradually fades out while it moves.
 * myMove updates speed, pose and fadeTicks each tick, and setProperBodyColor turns fadeTicks into
 * the drawing alpha.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

public class ChargerEnemy extends StickMan
{

  /**
   * Reset to 0 while standing and raised by one per moving tick; the alpha is 255 minus three per
   * tick, so the figure is invisible after 85 moving ticks.
   */
  private int   fadeTicks;
  private int[][] walkFrameA = {
      { 5, -9, 4, -7, -5, -17, -21, -10, 3, -4,  9},
      {20, 11, 3,  2,  1,   0,  -1,   4, 3, 10,  9},
  };
  private int[][] walkFrameB = {
      {11, -2, 2, -6, -5, -17, -22, -13, 2, -16, -1},
      {20,  9, 4,  3, 3,   1,   0,   5,  4,  9,   7},
  };
  private int[][][][] runBodies =
  {
      {
          {
              {0, -8, 0, -8, 2, -4, -7, 1, 0, -1, 2},
              {17, 10, 5, 6, 10, -2, -6, 3, 5, 14, 21},
          },
          {
              {1, -9, 4, -6, 1, -3, -5, 1, 6, 5, 13},
              {6, -1, 0, -4, -1, -10, -15, -5, 0, 7, 18},
          }
      },
      {
          {
              {0, -8, -14, -4, 2, -4, -7, 4, -6, -7, 3},
              {17, 10, 0, 6, 10, -2, -6, 4, 1, 16, 20},
          },
          {
              {1, -9, -5, 7, 1, -3, -5, -12, -24, 5, 13},
              {6, -1, -27, -17, -1, -10, -15, -10, -12, 7, 18},
          }
      }
  };

  private int variant;


  public ChargerEnemy(int x, int y, boolean alt)
  {
    super(x, y, 1);
    setScale(1.5);
    mBodyColor = Color2.WHITE;
    mIsNotDieOut = true;
    mIsThroughBlock = true;
    copyBody(mStandBody);
    variant = alt ? 1 : 0;
  }

  @Override
  protected void myMove()
  {
    // The distance is mine x minus own x, so a negative distance (mine behind) also starts a dash.
    if (mSpeedX == 0)
    {
      fadeTicks = 0;
      if (AppHolder.getGame().getMine().getX() - mX < 900)
      {
        if (AppHolder.getRandom().nextInt(3) == 0)
        {
          // One time in three the dash starts with an upward speed of 12, and the figure is lifted
          // one unit before the landing check at the end of this method runs.
          setSpeedXY(-25, -12);
          setY(mY - 1);
        } else
        {
          setSpeedX(-30);
        }
        mCount = 0;
      }
    } else
    {
      // mSpeedX is negative here, so subtracting speeds the leftward dash up near the mine and
      // adding slows it down elsewhere; from -30 at +0.1 per tick it reaches zero after about 300
      // ticks.
      if (AppHolder.getGame().getMine().getX() - mX < 200)
      {
        mSpeedX -= 0.2;
      } else
      {
        mSpeedX += 0.1;
      }
      // The dash ends once the speed turns positive or the mine is more than 2000 units ahead.
      if (0 < mSpeedX || AppHolder.getGame().getMine().getX() - mX > 2000)
      {
        mSpeedX = 0;
        copyBody(mStandBody);
      } else if (0 <= mSpeedY && mSpeedY <= 0.1)
      {
        // The walk cycle lasts 10 ticks below speed 14 and 8 ticks above it, with frame A in the
        // first half; for example, mCount 6 with period 8 gives 6 < 4 false, so frame B.
        int period = Math.abs(mSpeedX) < 14 ? 10 : 8;
        if (mCount % period < period / 2)
        {
          copyBody(walkFrameA);
        } else
        {
          copyBody(walkFrameB);
        }
      } else
      {
        // When the vertical speed is outside 0 to 0.1 the figure is in the air, and it plays the
        // running frames chosen by the alt flag.
        animateBody(runBodies[variant], mCount, 4);
      }
      fadeTicks++;
    }
    // Gravity of 0.1 per tick is added in every state, and the landing check then clamps the
    // figure to the ground.
    mSpeedY += 0.1;
    if (getHeight() <= 0)
    { // ブロック上にいるなら
      mSpeedY = 0;
      setY(-mSizeH / 2);
    }
  }

  @Override
  protected void setProperBodyColor(GameCanvas g)
  {
    int alpha = 255 - (fadeTicks * 3);
    if (alpha < 0) alpha = 0;
    g.setColor(new Color2(255, 255, 255, alpha));
  }
}
