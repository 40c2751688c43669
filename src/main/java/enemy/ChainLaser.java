/*
 * Laser that follows its owner for 40 counts, collecting points along the owner's path and
 * widening into a yellow, fading polygon. For a non-Mine owner, tracking shots are fired along the
 * path as it goes. For a Mine owner the points are stored and fired all at once at count 40, with
 * an extra shot at a BladeBoss3 head when the path passed over it. The object then kills itself.
 */
package enemy;

import boss.BladeBoss;
import boss.BladeBoss3;
import boss.EnemyTarget;
import boss.SegmentBoss;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.DoublePoint;
import jp.ne.valrevex.util.andr_applet.game.BulletShooter;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

//持ち主の移動の軌跡に沿って弾を放つレーザー。
public class ChainLaser extends GameObject {
    /**
     * The object being followed, which also receives every fired bullet.
     */
    private BulletShooter owner;
    private GameObject target;
    /**
     * Points of the drawn polygon: one side is prepended and the other appended each move, so the
     * list stays a closed outline.
     */
    private ObjectList leftPoints;
    /**
     * Path points stored for a Mine owner and fired at count 40.
     */
    private ObjectList rightPoints;
    private boolean usesMine;

    public ChainLaser(int x, int y, BulletShooter owner, GameObject target) {
        super(x, y, 32771);
        this.owner = owner;
        mDamage = 0;
        leftPoints = new ObjectList();
        leftPoints.add(new DoublePoint(x, y));
        rightPoints = new ObjectList();
        mIsNotDieOut = true; //画面外では消さない。
        usesMine = (this.owner instanceof Mine);
        this.target = target;
    }

    /**
     * Picks size, speed and count for the TrackingShot: Mine owners get 30/2/3, non-BladeBoss
     * owners 30/2/2 and BladeBoss owners 80/60/3. Size is used for both width and height.
     */
    private final void fireBullet(int x, int y, boolean forMine, GameObject target) {
        int size;
        int speed;
        int count;
        if (forMine) {
            size = 30;
            speed = 2;
            count = 3;
        } else if (!(owner instanceof BladeBoss)) {
            size = 30;
            speed = 2;
            count = 2;
        } else {
            size = 80;
            speed = 60;
            count = 3;
        }
        owner.setBullet(new TrackingShot(x, y, mType, size, size, speed, count, owner, target));
    }


    @Override
    public boolean isOut() {
        return false;
    }

    @Override
    protected void myMove() {
        boolean forMine = owner instanceof Mine;
        // At count 40, path points are fired from newest to oldest with no target. The object is
        // then killed either way, and the return stops any further point updates.
        if (mCount == 40) {
            //マインなら弾を発射する。
            if (forMine) {
                for (int i = rightPoints.size() - 1; i >= 0; i--) {
                    DoublePoint p = (DoublePoint) rightPoints.get(i);
                    fireBullet(DoubleUtil.toInt(p.getX()), DoubleUtil.toInt(p.getY()), usesMine, null);
                }
                if (target instanceof BladeBoss3) {
                    EnemyTarget head = ((BladeBoss3) target).getHead();
                    boolean isHit = false;
                    // A target that is also a SegmentBoss counts as hit without a position check.
                    if (target instanceof SegmentBoss) {
                        isHit = true;
                    } else {
                        //ヘッドの位置と合うかを見る
                        double x = head.getPrevX();
                        double y = head.getPrevY();
                        // The check is a square box test, not a circle: a head with max width 100
                        // gives r 80, so any path point within 80 on both axes counts.
                        double r = head.getMaxW() / 2 + 30;
                        for (int i = rightPoints.size() - 1; i >= 0; i--) {
                            DoublePoint p = (DoublePoint) rightPoints.get(i);
                            double dx = Math.abs(x - p.getX());
                            double dy = Math.abs(y - p.getY());
                            if (dx < r && dy < r) {
                                isHit = true;
                                break;
                            }
                        }
                    }
                    if (isHit) {
                        // This extra shot starts at the head and is given the head as its target.
                        fireBullet(head.getX(), head.getY(), usesMine, head);
                    }
                }
            }
            kill();
            return;
        }
        //mRealX,mRealYを設定。
        setXY(owner.getX(), owner.getY());
        // On the first move, the segment from mTmp to mReal is split into 20 steps covering 0/20
        // to 19/20 of it; the end point itself is added by the per-move step below.
        if (mCount == 0) {
            double sizeX = (mRealX - mTmpX) / 20d;
            double sizeY = (mRealY - mTmpY) / 20d;
            for (int i = 0; i < 20; i++) {
                if (usesMine) {
                    //マインなら、追加する。
                    DoublePoint p = new DoublePoint(mTmpX + sizeX * i, mTmpY + sizeY * i);
                    rightPoints.add(p);
                } else {
                    fireBullet(DoubleUtil.toInt(mTmpX + sizeX * i)
                            , DoubleUtil.toInt(mTmpY + sizeY * i), usesMine, null);
                }
            }
        }
        double rad;
        if (usesMine) {
            // Each move adds or fires one point at the current position.
            rightPoints.add(new DoublePoint(mX, mY));
        } else {
            fireBullet(mX, mY, usesMine, null);
        }

        //進行方向の左右に広げる。
        rad = Math.atan2(mRealY - mTmpY, mRealX - mTmpX);
        // Width grows with the count: depth is 10 at count 0 and 20 at count 30.
        int depth = 10 + DoubleUtil.toInt(mCount / 3);
        // Points are taken perpendicular to the movement on both sides. Prepending one side and
        // appending the other keeps the polygon vertices in order around the outline.
        leftPoints.add(0, new DoublePoint(mRealX + depth * Math.cos(rad + Math.PI / 2)
                , mRealY + depth * Math.sin(rad + Math.PI / 2)));
        leftPoints.add(new DoublePoint(mRealX + depth * Math.cos(rad - Math.PI / 2)
                , mRealY + depth * Math.sin(rad - Math.PI / 2)));
    }

    @Override
    protected void myPaint(GameCanvas g) {
        try {
            //だんだん薄くなる。
            int maxCount = 41;
            int length = leftPoints.size();
            int[] xPoints = new int[length];
            int[] yPoints = new int[length];
            for (int i = length - 1; i >= 0; i--) {
                DoublePoint p = (DoublePoint) leftPoints.get(i);
                xPoints[i] = DoubleUtil.toInt(p.getX());
                yPoints[i] = DoubleUtil.toInt(p.getY());
            }
            // Alpha fades linearly over 41 counts: 255 at count 0 and about 6 at count 40.
            int alpha = DoubleUtil.toInt(255 * (maxCount - mCount) / (double) maxCount);
            g.setColor(new Color2(255, 255, 0, alpha));
            g.fillPolygon(xPoints, yPoints);
        } catch (Exception e) {
        }
    }
}
