/*
 * Arrow projectile whose kind enables spiral flight, homing, or both. In phase 0 it turns toward
 * its target and self-fires once its frame count passes 16. A spiral arrow moves its own center
 * with saved velocity, places itself each frame on a widening sine offset across its heading,
 * spawns a TrackingShot, and grows a ribbon polygon painted behind the arrow. Homing only changes
 * the heading and speed; with spiral on, that heading steers the spiral's center line.
 */
package enemy;

import app.game.SolidBlock;
import boss.BladeBoss3;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoublePoint;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.BulletShooter;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * 矢 (スパイラル・ホーミング可)
 */
public class OrbitingBlade extends Enemy {

    private double angle;
    private BulletShooter player;
    private boolean spiral; // スパイラルするか
    private boolean homing; // ホーミングするか
    private GameObject target; // 目標
    private BitmapImage arrowImage;
    /**
     * Spiral center and its velocity. While spiraling, the sprite's own velocity is kept at zero,
     * and these fields carry the motion instead.
     */
    private double savedX;
    private double savedY;
    private double savedSpeedX;
    private double savedSpeedY;
    private ObjectList chain;
    private int side; // 発射ごとに 0 / 1 を交互
    /**
     * Static, so sides alternate across every spiral arrow created, not per shooter.
     */
    private static int shotCount = 0; // 何発目か
    private int firedCount; // 発射時の mCount

    // kind : 1,3 はスパイラル   2,3 はホーミング
    public OrbitingBlade(double x, double y, double pAngle, double pspeed, GameObject player, int kind, GameObject target) {
        // The bullet type argument is 7 for odd kinds and 6 for even kinds.
        super(x, y, pAngle, 0, kind % 2 + 6, 1, player);
        angle = pAngle;
        this.player = (BulletShooter) player;
        if (kind == 1 || kind == 3) spiral = true;
        else spiral = false;
        if (2 <= kind) {
            homing = true;
            mIsAvoidDamageCount = true; // ダメージを避ける
            mDeadCount = 30;
        }
        this.target = target;
        mEnergy = 10000;
        mSpeed = pspeed;
        mIsThroughBlock = true;
        arrowImage = ((Mine) AppHolder.getGame().getMine()).getArrowImage();
        // The player's arrow image is used only when it exists and the shooter is the player.
        // Otherwise the default arrow resource is loaded.
        if (arrowImage == null || !(player instanceof Mine)) {
            arrowImage = new BitmapImage(ResourceIds.arrow);
        }
        mSizeH = 40;
        mSizeW = 40;
        if (DeviceInfo.isLargeScreen()) {
            mMaxH = 60;
            mMaxW = 60;
        } else {
            mMaxH = 30;
            mMaxW = 30;
        }
        if (spiral) {
            mIsAvoidDamageCount = false;
            // Spiral arrows start three times faster. On small screens their max size doubles from
            // 30 to 60, matching the large-screen value.
            mSpeed *= 3;
            if (!DeviceInfo.isLargeScreen()) {
                mMaxH *= 2;
                mMaxW *= 2;
            }
            if (homing) mDamage = 3;
            else mDamage = 2;
            // Post-increment of the shared counter gives sides 0, 1, 0, 1 in creation order.
            side = shotCount++ % 2;
            if (getBulletType() == 7) mIsThroughDamage = true;
        }
    }

    public void fire() {
        if (mPhase == 0) {
            angle = getRad(target);
            setSpeedByRadian(angle, mSpeed);
            if (spiral) {
                // The launch velocity just computed is moved into the saved fields and the real
                // velocity zeroed. From here on, position is set directly each frame from the
                // saved center.
                savedX = mRealX;
                savedY = mRealY;
                savedSpeedX = mSpeedX;
                savedSpeedY = mSpeedY;
                setSpeedXY(0, 0);
                chain = new ObjectList();
                DoublePoint life = new DoublePoint(mRealX, mRealY);
                chain.add(life);
                // Resetting mCount makes the spiral phase, the ribbon alpha and firedCount all
                // start at zero.
                mDeadCount = 80;
                mCount = 0;
            }
            firedCount = mCount;
            mPhase = 1;
        }
    }

    public boolean isFired() {
        return mPhase != 0;
    }

    @Override
    public boolean isNotAttackBlock(NoDieOutSprite sBlock, double realX, double realY, double tmpRealX, double tmpRealY) {
        SolidBlock block = (SolidBlock) sBlock;
        if (block.isSolid()) return true;
        die();
        return false;
    }

    @Override
    public void move(ObjectList c) {
        super.move(c);
        if (mPhase == 1 && mEnergy > 0) {
            // Removes an arrow that has not moved since the previous frame, once two frames have
            // passed.
            if (2 < mCount && (mTmpX == mRealX && mTmpY == mRealY)) die();
        }
    }

    @Override
    protected void myMove() {
        if (mPhase == 0) {
            angle = getRad(target);
            if (16 < mCount) fire();
        } else {
            // Block pass-through ends ten frames after launch.
            if (mCount - firedCount == 10) mIsThroughBlock = false;
            if (homing) {
                if (target.isDamaging() || target.getEnergy() == 0) homing = false;
                else {
                    if (target.getEnergy() != 0) {
                        // Squared-distance check. Once the target is within one step, the arrow
                        // lands on it and stops homing.
                        if (getDistance2(target) <= (mSpeed * mSpeed)) {
                            setXY(target.getRealX(), target.getRealY());
                            homing = false;
                        } else {
                            // Aims at a BladeBoss3's head rather than its body.
                            angle = getRad(target instanceof BladeBoss3 ? ((BladeBoss3) target).getHead() : target);
                            setSpeedByRadian(angle, mSpeed);
                        }
                    }
                }
            }
            if (spiral) {
                savedX += savedSpeedX;
                savedY += savedSpeedY;
                int direction = side == 0 ? 1 : -1;
                // The amplitude grows 3 per frame from 40, and the sine repeats every 16 frames.
                // Side 1 is mirrored and shifted by a quarter pi. For example, side 0 at mCount 4
                // gives z = 52 * sin(pi/2) = 52.
                double z = direction * (40 + mCount * 3) * Math.sin(mCount * Math.PI / 8  + (side == 0 ? 0 : Math.PI / 4));
                // (-sin, cos) of the heading is the unit vector perpendicular to it. At heading 0,
                // z = 52 moves the arrow 52 along y.
                double x = -z * Math.sin(angle);
                double y = z * Math.cos(angle);
                setXY(savedX + x, savedY + y);
                mSpeed += 0.15;
                // Speed grows 0.15 per frame along the heading. The velocity is saved for the next
                // center step, then cleared so only setXY moves the arrow.
                setSpeedByRadian(angle, mSpeed);
                savedSpeedX = mSpeedX;
                savedSpeedY = mSpeedY;
                setSpeedXY(0, 0);
                // Spawns a TrackingShot at the current spot every frame.
                player.setBullet(new TrackingShot(mX, mY, mType, 50, 50, 20, mDamage, player, null));
                // Points 15 to each side of the arrow are added, one at the front of the list and
                // one at the end. The list therefore runs down one edge and back along the other,
                // forming a closed ribbon about 30 wide.
                DoublePoint life = new DoublePoint(mRealX + 15 * Math.cos(angle + Math.PI / 2), mRealY + 15 * Math.sin(angle + Math.PI / 2));
                chain.add(0, life);
                DoublePoint life2 = new DoublePoint(mRealX + 15 * Math.cos(angle - Math.PI / 2), mRealY + 15 * Math.sin(angle - Math.PI / 2));
                chain.add(life2);
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        if (spiral && mPhase == 1) {
            // Chain
            try {
                int num = chain.size();
                int[] xPoints = new int[num];
                int[] yPoints = new int[num];
                for (int i = num - 1; 0 <= i; i--) {
                    DoublePoint life = (DoublePoint) chain.get(i);
                    xPoints[i] = DoubleUtil.toInt(life.getX());
                    yPoints[i] = DoubleUtil.toInt(life.getY());
                }
                // Fades from 255 at mCount 0 to 129 at 40 and 3 at 80. Side 0 is drawn bright
                // yellow, side 1 a darker yellow.
                int alpha = DoubleUtil.toInt((81 - mCount) * 255 / 81.0);
                int col = (side == 0) ? 255 : 140;
                g.setColor(new Color2(col, col, 0, alpha));
                g.fillPolygon(xPoints, yPoints);
            } catch (Exception ignored) {
            }
        }
        g.rotate(angle, mDrawX, mDrawY);
        g.drawImage(arrowImage, mDrawX, mDrawY);
    }
}
