/*
 * A fading white glow that starts 100 px diagonally from its spawn point and curves away. orient 0
 * to 3 picks the start corner, the initial velocity and which velocity component changes each
 * frame; any other value leaves it still. It is painted as a 100-radius radial gradient whose
 * alpha drops 6 per frame, so it is invisible from mCount 43 on (255 - 258 = -3).
 */
package boss;

import effect.Steerable;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;

public class SparkParticle extends Steerable {
  public SparkParticle(int x, int y, int orient) {
    super(x, y);

    if (orient == 0) {
      mSpeedX = -8;
      mSpeedY = 6;
      mRealX -= 100;
      mRealY -= 100;
    } else if (orient == 1) {
      mSpeedX = 8;
      mSpeedY = 6;
      mRealX += 100;
      mRealY -= 100;
    } else if (orient == 2) {
      mSpeedX = -6;
      mSpeedY = 5;
      mRealX += 100;
      mRealY += 100;
    } else if (orient == 3) {
      mSpeedX = 6;
      mSpeedY = 5;
      mRealX -= 100;
      mRealY += 100;
    }
    direction = orient;
  }

  @Override
  protected void myMove() {
    // Directions 0 and 1 bend vertically and directions 2 and 3 bend horizontally, each at its own
    // rate.
    if (direction == 0) {
      mSpeedY -= 0.4;
    } else if (direction == 1) {
      mSpeedY -= 0.8;
    } else if (direction == 2) {
      mSpeedX += 0.8;
    } else if (direction == 3) {
      mSpeedX -= 0.4;
    }
    // Truncating to int each frame drops fractional movement, so the position stays on whole
    // pixels.
    mRealX = (int) (mRealX + mSpeedX);
    mRealY = (int) (mRealY + mSpeedY);
  }

  @Override
  protected void myPaint(GameCanvas g) {
    int alpha = 255 - mCount * 6;
    if (alpha <= 0) {
      return;
    }
    int drawX = DoubleUtil.toInt(mRealX);
    int drawY = DoubleUtil.toInt(mRealY);
    g.setGradient(new RadialGradient(drawX, drawY, 100, new float[]{0, 1},
        new Color2[]{new Color2(255, 255, 255, alpha),
            new Color2(255, 255, 255, 0)}));
    g.fillOval(drawX - 100, drawY - 100, 200, 200);
    g.setGradient(null);
  }

  private int direction;
}
