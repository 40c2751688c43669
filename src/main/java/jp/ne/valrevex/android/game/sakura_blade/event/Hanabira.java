/*
 * A single petal that drifts down at a constant random speed while its horizontal speed swings
 * back and forth, drawn with a steady spin. Its image depends on MainView's mine number.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

/**
 * 舞散る花びら
 */
class Hanabira {
  private double mX;
  private double mY;
  private double mSpeedX;
  private boolean mIsMoveToRight;
  private double mSpeedY;
  private SKMImage mImage;
  private int mCount;

  public Hanabira(double x, double y, SKMRandomTool random) {
    mX = x;
    mY = y + random.nextInt(300);
    // Starts moving left at 0 to -2.9 px per frame.
    mSpeedX = -random.nextInt(30) / 10.;
    // Fall speed is fixed for life, about 2.0 to 4.0 px per frame.
    mSpeedY = random.nextInt(20,40) / 10.;
    int mineNumber = ((MainView) SKM.getManager()).getMineNumber();
    mImage = new SKMImage(mineNumber == 0 ? R.raw.leaf_0 : R.raw.leaf_1);
    // A random start count puts each petal's spin out of phase.
    mCount = random.nextInt(100);
  }

  public double getX() {
    return mX;
  }

  public double getY() {
    return mY;
  }

  public void move() {
    if (mIsMoveToRight) {
      mSpeedX += 0.3;
    } else {
      mSpeedX -= 0.1;
    }
    // Steps of 0.1 and 0.3 are below 1, so the truncated speed cannot skip past -18 or 2, where
    // the direction flips; from -1.0 it takes about 170 frames to reach -18.
    int checkSpeed = SKMUtil.toInt(mSpeedX);
    if (checkSpeed == -18 || checkSpeed == 2) {
      mIsMoveToRight = !mIsMoveToRight;
    }
    mX += mSpeedX;
    mY += mSpeedY;
    mCount++;
  }

  public void paint(SKMGraphics g) {
    g.saveTransform();
    // Turns 0.06 rad per frame around the petal's own position.
    g.rotate(0.06 * mCount, mX, mY);
    g.drawCenteringImage(mImage, SKMUtil.toInt(mX), SKMUtil.toInt(mY));
    g.restoreTransform();
  }
}
