/*
 * A projectile launched by the boss at each stage change or by a kind 1 spawner: it travels along
 * the player's direction of motion, slows to a stop, releases a ring of DelayedOrb objects and
 * then kills its head. It cannot be hit and scores nothing. paintFace draws its eye with red
 * radial gradients.
 */
package boss;

import enemy.DelayedOrb;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class BurstOrb extends BladeBoss3
{
  private final int[][] shape = {
      { 3, -1, -16, -9, 0, -2, -5, 6, 17, 8, 9 },
      { 21, 11, 0, -5, 2, -8, -14, -13, -12, 4, 15 }
  };

  private double angle;

  public BurstOrb(double startX, double startY)
  {
    super(startX, startY, 0, 1, 0);
    copyBody(shape);

    GameObject mine = AppHolder.getGame().getMine();
    // The heading comes once from the player's velocity and is never updated.
    angle = getRad(mine.getSpeedX(), mine.getSpeedY());
    mSpeed = 50;
    mScore = 0;
    mIsThroughAttack = true;
    mIsThroughBlock = true;
    head.setThroughAttack(true);
    setFlashing(true);
  }

  @Override
  protected void myMove()
  {
    // Speed falls 2 per frame from 50, so the release happens on the 25th call.
    mSpeed -= 2;
    if (mSpeed <= 0)
    {
      // Stopped: release orbs evenly around a random start angle
      setSpeedXY(0.0, 0.0);
      int count = 4;
      if (difficulty == 0)
      {
        count = 4;
      }
      else
      {
        count = 8;
      }
      // Orbs are spaced 360/count degrees apart, 90 or 45, from a random start below one step,
      // converted to radians.
      int step = DoubleUtil.toInt(360 / count);
      double initialRad = AppHolder.getRandom().nextInt(step);
      for (int i = 0; i < count; i++)
      {
        GameObject killer = new DelayedOrb(mX, mY, ((step * i) + initialRad) * 0.017453292519943295, 2000.0, this);
        AppHolder.getGame().addEnemy(killer);
      }
      AppHolder.getGame().setScreenShake(true, 1);
      AppHolder.getGame().playSound("burst_air");
      head.die();
    }
    else
    {
      setSpeedByRadian(angle, mSpeed);
      super.myMove();
    }
  }

  @Override
  protected void paintFace(GameCanvas g, int[] xPoints, int[] yPoints, double dx)
  {
    // Anchored at outline point 6: a disk of radius 5·dx, then two ovals of radius 1.8·dx, shifted
    // 0.8·dx toward the facing side, red at the centre fading to body colour.
    int baseEyeX = xPoints[6];
    int baseEyeY = yPoints[6];

    int w = DoubleUtil.toInt(5 * dx);
    g.fillOval(baseEyeX - w, baseEyeY - w, w * 2, w * 2);

    int eyeOffsetX = (mIsDirRight ? 1 : -1) * DoubleUtil.toInt(0.8 * dx);
    int eyeOffsetY = -DoubleUtil.toInt(1.2 * dx);

    int eyeX = baseEyeX + eyeOffsetX;
    int eyeY = baseEyeY + eyeOffsetY;

    int size = DoubleUtil.toInt(1.8 * dx);
    Color2 startColor = new Color2(255, 0, 0, mBodyColor.getAlpha());
    Color2 endColor = mBodyColor;
    int technicalOffset = DoubleUtil.toInt(0.4 * dx);
    int pupilOffset = DoubleUtil.toInt(0.1 * dx);

    float[] fractions = { 0, 0.1f, 1 };
    Color2[] eyeColors = { startColor, startColor, endColor };

    float f_size = (float) size;

    // Left eye
    float lx = eyeX - size - technicalOffset;
    float ly = eyeY - pupilOffset;
    g.setGradient(new RadialGradient(lx, ly, f_size, fractions, eyeColors));
    // Spans eyeX - 2·size - technicalOffset to eyeX - technicalOffset, centred on lx; the right
    // oval mirrors it.
    g.fillOval(eyeX - (size * 2) - technicalOffset, eyeY - pupilOffset - size, (size * 2), (size * 2));

    // Right eye
    float[] rightFractions = { 0, 0.1f, 1 };
    Color2[] rightEyeColors = { startColor, startColor, endColor };
    float rx = size + eyeX + technicalOffset;
    float ry = eyeY - pupilOffset;
    g.setGradient(new RadialGradient(rx, ry, f_size, rightFractions, rightEyeColors));
    g.fillOval(eyeX + technicalOffset, eyeY - pupilOffset - size, (size * 2), (size * 2));

    // Clears the gradient so later fills use plain colour.
    g.setGradient(null);
  }

}
