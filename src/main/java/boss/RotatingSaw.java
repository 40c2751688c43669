/*
 * A bouncing saw enemy whose four blade images spin as one. Each frame, myMove rotates the eleven
 * offsets points into mBody by an angle that grows 0.11 per frame in the direction of horizontal
 * travel, and paintBody draws the blades in a 2x2 grid rotated by the same angle. Speed zeroed by
 * a wall reverses direction, and vertical speed zeroed by a block or by the parent's motion
 * becomes a bounce through bounceOff. On death, four FadingShards fly out along the diagonals.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class RotatingSaw extends BladeBoss3 {
  public RotatingSaw(double x, double y) {
    this(x, y, 1);
  }

  private double rotation;

  /**
   * If the top edge's y is less than the player's y, the saw rebounds with the stopped vertical
   * speed negated, at most -5. Otherwise it launches at the player, plus 0 to 9 degrees, at speed
   * 20 to 27.
   */
  private final void bounceOff(double vy1) {
    if (mY - mSizeH / 2 < gameStage.getMine().getY()) {
      mSpeedY = -vy1;
      if (-5 < mSpeedY) {
        mSpeedY = -5;
      }
    } else {
      setSpeedByRadian(getRadToMine()
          + (2 * Math.PI / 360) * AppHolder.getRandom().nextInt(10), AppHolder.getRandom().nextInt(20, 28));
    }
    gameStage.playSound("doon");
  }

  @Override
  protected void burst(GameCanvas g, int rad) {
    // intentionally empty
  }

  @Override
  protected void deadAction() {
    super.deadAction();

    GameObject tmp = gameStage.getMine();
    double vx = tmp.getSpeedX();
    double vy = tmp.getSpeedY();
    double rad = head.getRadToMine();
    // The shards take the player's speed, but never less than 19.
    double len = Math.sqrt(vx * vx + vy * vy);
    if (len < 19) {
      len = 19;
    }

    int xLen = mSizeW / 2 - 2;
    int yLen = mSizeH / 2 - 2;

    for (int i = 0; i < 4; i++) {
      // The shards fly at 45, 135, 225 and 315 degrees from the head's angle to the player. Each
      // starts at the corner offset (xLen, yLen) rotated by its own angle.
      double shardRad = i * Math.PI / 2 + (Math.PI / 4 + rad);
      double sin = Math.sin(shardRad);
      double cos = Math.cos(shardRad);
      double shardX = mRealX + xLen * cos - yLen * sin;
      double shardY = mRealY + xLen * sin + yLen * cos;

      // A shard spins one way when getSignToRad(rad, shardRad) returns -1, and the other way
      // otherwise.
      FadingShard shard = new FadingShard(shardX, shardY, 0, MathFuncs.getSignToRad(rad,
          shardRad) == -1, bladeImages[i]);
      shard.setSpeedByRadian(shardRad, len);
      gameStage.addEffect(shard);
    }
  }

  private int[][] offsets = {
      {-10, 0, 10, -15, 0, 0, 0, 0, 10, 15, -10},
      {-10, 15, -10, 0, 0, 0, 0, -15, 10, 0, 10}
  };

  private BitmapImage[] bladeImages;

  @Override
  public int isAttackBlocks(ObjectList blocks) {
    double oldVx = mSpeedX;
    double oldVy = mSpeedY;
    int b = super.isAttackBlocks(blocks);
    // The parent zeroes horizontal speed on a wall hit, so restoring the negated old speed makes
    // the saw turn around. If the old speed was already 0, it stays 0.
    if (mSpeedX == 0) {
      mSpeedX = -oldVx;
    }
    if (oldVy != 0 && mSpeedY == 0) {
      bounceOff(oldVy);
    }
    return b;
  }

  @Override
  protected void myMove() {
    double oldVy = mSpeedY;
    super.myMove();

    // Bounces triggered from myMove apply only while mY is above -1500.
    if (-1500 < mY && oldVy != 0 && mSpeedY == 0) {
      bounceOff(oldVy);
    }

    rotation += 0.11 * (mSpeedX < 0 ? -1 : 1);
    double sin = Math.sin(rotation);
    double cos = Math.cos(rotation);
    for (int i = offsets[0].length - 1; i >= 0; i--) {
      int x = offsets[0][i];
      int y = offsets[1][i];
      mBody[0][i] = DoubleUtil.toInt(x * cos - y * sin);
      mBody[1][i] = DoubleUtil.toInt(x * sin + y * cos);
    }
  }

  @Override
  protected void paintBody(GameCanvas g, int x0, int y0, double dir, boolean isRed) {
    g.rotate(rotation, mDrawX, mDrawY);

    // paint blades
    int[] xx = new int[4];
    int[] yy = new int[4];

    // A quarter of the full size is half a blade image. Each blade is therefore shifted toward its
    // own corner of the 2x2 grid that fills mSizeW by mSizeH.
    int xLen = mSizeW / 4 - 1;
    int yLen = mSizeH / 4 - 1;
    xx[0] = -xLen;
    xx[1] = xLen;
    xx[2] = xLen;
    xx[3] = -xLen;

    yy[0] = -yLen;
    yy[1] = -yLen;
    yy[2] = yLen;
    yy[3] = yLen;
    for (int i = 0; i < 4; i++) {
      g.drawImage(bladeImages[i], mDrawX + xx[i], mDrawY + yy[i]);
    }
  }

  public RotatingSaw(double x, double y, double scale) {
    super(x, y, 27, 11, 2, scale);

    head.setSizeLevel(DoubleUtil.toInt(16 * mScale));
    // The saw heads toward x = 0 at 1.0 to about 2.0 per frame. A positive x moves left.
    mSpeedX = (0 < x ? -1 : 1) * AppHolder.getRandom().nextInt(10, 20) / 10.0;
    gravity = 0.2;
    mIsOutReflect = true;

    mDeadCount = 2;

    // images
    bladeImages = new BitmapImage[4];
    int[] res1= {ResourceIds.BLADE_SMALL_0,ResourceIds.BLADE_SMALL_1,ResourceIds.BLADE_SMALL_2,ResourceIds.BLADE_SMALL_3};
    int[] res2= {ResourceIds.BLADE_LARGE_0,ResourceIds.BLADE_LARGE_1,ResourceIds.BLADE_LARGE_2,ResourceIds.BLADE_LARGE_3};
    // Scales below 1.25 use the small blades. The hit box is twice one blade image because four
    // blades tile it.
    if (scale < 1.25) {
      for (int i = 0; i < 4; i++) {
        bladeImages[i] = new BitmapImage(res1[i]);
      }
    } else {
      for (int i = 0; i < 4; i++) {
        bladeImages[i] = new BitmapImage(res2[i]);
      }
    }
    mSizeW = bladeImages[0].getWidth() * 2;
    mSizeH = bladeImages[0].getHeight() * 2;

    setFlashing(true);

    copyBody(offsets);
    // On difficulty 0 the saw loses its hands and legs and has only 6 energy.
    if (difficulty == 0) {
      leftHand.kill();
      leftHand = null;
      rightHand.kill();
      rightHand = null;
      frontLeg.kill();
      frontLeg = null;
      backLeg.kill();
      backLeg = null;
      mEnergy = 6;
      head.setEnergy(mEnergy);
    }
    moveHands();
  }
}
