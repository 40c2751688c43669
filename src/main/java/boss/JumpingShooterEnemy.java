/*
 * A large bitmap boss that rests in phase 0 and then leaps at the mine in phase 1. Every fourth
 * leap is a faster spinning charge. mySetPhase sets the launch speed and pose. myMove counts rest
 * ticks, spins the body during a charge and detects landing. isAttackBlocks also ends a leap when
 * it meets a block. paintBody replaces stick drawing with one of two sprites, rotated by
 * swingAngle while charging.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

public class JumpingShooterEnemy extends BladeBoss3
{

  private int[][] restBody =
  {
      {-5, -11, -14, -10, 1, 0, -1, 10, 14, 11, 6},
      {20, 13, 7, 0, 14, 4, 0, -1, 7, 12, 20}
  };
  private int[][] chargeBody =
  {
      {3, -4, -18, -13, 1, -1, -3, 9, 3, 8, 13},
      {24, 14, -12, -3, 8, -1, -5, -8, -19, 9, 19}
  };

  private int attackCounter;
  private BitmapImage restSprite;
  private BitmapImage activeSprite;

  private boolean isCharging;
  private double swingAngle;
  /**
   * The number of rest ticks after a charge: 300 on difficulty 0, 100 on difficulty 2, and 180
   * otherwise.
   */
  private int chargeLimit;


  public JumpingShooterEnemy(int x, int y)
  {
    this(x, y, 1.0);
  }
  public JumpingShooterEnemy(int x, int y, double scale)
  {
    super(x, y, 8, 1, 2);
    setScale(scale * 4);
    reflectAtWall = true;
    setUseAlpha(true);
    copyBody(restBody);
    // Leaps charge when the pre-increment counter mod 4 is 3, so a random start of 0, 1 or 2 makes
    // the first charge the fourth, third or second leap.
    attackCounter = AppHolder.getRandom().nextInt(3);
    mIsDirRight = (x < gameStage.getMine().getX());
    restSprite = new BitmapImage(ResourceIds.restImage);
    activeSprite = new BitmapImage(ResourceIds.jumpImage);
    chargeLimit = 180;
    if (difficulty == 0) chargeLimit = 300;
    else if (difficulty == 2) chargeLimit = 100;
  }

  @Override
  protected void deadAction()
  {
    super.deadAction();
    setSpeedXY(0, 0);
  }

  @Override
  public int isAttackBlocks(ObjectList blocks)
  {
    // While the figure rises or falls slower than about 0.3 per tick, blocks are not checked at
    // all.
    if (mSpeedY < 0.30000000000000004) return -1;
    int blockIndex = super.isAttackBlocks(blocks);
    if (blockIndex != -1 && mPhase == 1)
    {
      NoDieOutSprite block = (NoDieOutSprite)blocks.get(blockIndex);
      if (block.getY() - mSizeH / 2 < mY)
      { // めり込み防止
        setY(block.getY() - mSizeH / 2);
      }
      setPhase(0);
    }
    return blockIndex;
  }
  @Override
  protected void onAlphaChanged(int alpha)
  {
    restSprite.setAlpha(alpha);
    activeSprite.setAlpha(alpha);
  }
  @Override
  protected void myMove()
  {
    super.myMove();
    mSpeedY += 0.9;
    if (mPhase == 0)
    {
      // The rest count is held whenever the horizontal gap to the mine exceeds a third of the draw
      // width.
      if (gameStage.getDrawWidth() / 3 < Math.abs(mX - gameStage.getMine().getX()))
      { // 画面に映ってなければカウントストップ
        mCount--;
        return;
      }
      // isCharging still describes the leap that just ended, so a normal leap rests 3 ticks and a
      // charge rests chargeLimit ticks.
      if (mCount == (isCharging ? chargeLimit : 3))
      {
        isCharging = false;
        setPhase(1);
      }
    } else if (mPhase == 1)
    {
      if (isCharging)
      {
        copyBody(chargeBody);
        // The angle grows by -0.2 radians per tick, so tick 5 is -1 radian, and every body point
        // is rotated by the standard 2D rotation matrix.
        swingAngle = -mCount * 0.2;
        for (int i = mBody[0].length - 1; i >= 0; i--)
        {
          double sin = Math.sin(swingAngle);
          double cos = Math.cos(swingAngle);
          int nx = DoubleUtil.toInt((double)mBody[0][i] * cos - (double)mBody[1][i] * sin);
          int ny = DoubleUtil.toInt((double)mBody[0][i] * sin + (double)mBody[1][i] * cos);
          mBody[0][i] = nx;
          mBody[1][i] = ny;
        }
      }
      // A vertical speed of exactly 0 or 0.9 means the speed was reset by a block this tick and
      // gravity has been added at most once.
      if (mSpeedY == 0 || mSpeedY == 0.9)
      { // 着地したら
        setPhase(0);
      }
    }
  }
  @Override
  protected void mySetPhase(int phase)
  {
    if (phase == 0)
    {
      setSpeedX(0);
      copyBody(restBody);
    } else if (phase == 1)
    {
      // Launch speed is 60 for a charge and 30 otherwise, then clamped so the figure always rises
      // at least 5 per tick and moves at most 10 horizontally.
      isCharging = (attackCounter++ % 4 == 3);
      setSpeedByRadian(getRadToMine(), isCharging ? 60 : 30);
      if (-5 < mSpeedY) mSpeedY = -5;
      if (10 < Math.abs(mSpeedX)) mSpeedX = (mSpeedX < 0 ? -1 : 1) * 10;
      copyBody(chargeBody);
    }
  }

  @Override
  protected void paintBody(GameCanvas g, int[] drawXs, int[] drawYs, int x, int y,
      double sizeH, boolean noDepth)
  {
    // Sprites are drawn at a base size of 6, so other sizes are scaled about the draw point.
    if (sizeH != 6.0)
    {
      g.translate(x, y);
      g.scale(sizeH / 6.0, sizeH / 6.0);
      g.translate(-x, -y);
    }
    BitmapImage image;
    if (mPhase == 0)
    {
      image = restSprite;
      y += 55;
    } else
    {
      // The rotation sign follows the horizontal direction so that the spin matches the facing.
      if (isCharging) g.rotate((0 < mSpeedX ? -1 : 1) * swingAngle, x, y);
      y += 15;
      image = activeSprite;
    }
    g.drawImage(image, x, y, noDepth, false);
  }
}
