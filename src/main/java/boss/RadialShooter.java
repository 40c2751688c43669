/*
 * Runs a floating shooter whose head circles its centre. When not being damaged, it bobs ±20
 * around baseY with a 160-tick period. During damage, on damage tick 20, it fires a five-way
 * spread aimed around the player. Only the face is painted.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class RadialShooter extends BladeBoss3 {
    private int mOrbitCount;
    private double baseY;

    public RadialShooter(int x, int y, boolean pDirRight) {
        this(x, y, pDirRight, 1);
    }

    @Override
    protected void myMove() {
        if (isDamaging()) {
            if (mDamageCount == 20) {
                // 自機方向を中心に30度間隔で5方向
                double rad = getRad(AppHolder.getGame().getMine()) - Math.PI / 3;
                for (int i = 0; i < 5; i++) {
                    shotByRadian(rad + i * (Math.PI / 6));
                }
                AppHolder.getGame().playSound("big_fire");
            }
        } else {
            setY(baseY + 20 * Math.sin(mCount * Math.PI / 80));
        }
    }

    @Override
    protected void moveHead() {
        // The head circles at radius 11 * mScale, completing one turn every 200 ticks; facing sets
        // the direction of travel.
        double rad = ++mOrbitCount * (mIsDirRight ? 1 : -1) * Math.PI / 100;
        double r = mScale * 11;
        double bx = Math.cos(rad) * r;
        double by = Math.sin(rad) * r;
        double hx = bx + mRealX;
        double hy = by + mRealY;
        head.setXY(hx, hy);
    }

    @Override
    protected void paintManBody(GameCanvas pG, int[] px, int[] py, double pScale) {
        paintFace(pG, px, py, pScale);
    }

    public RadialShooter(int x, int y, boolean pIsDirRight, double pScale) {
        super(x, (double) y, 4, 2, 0, pScale);
        mIsDirRight = pIsDirRight;
        baseY = y;
        mCount = AppHolder.getRandom().nextInt(100);
        mBulletType = 102;
        mBulletSpeed = 7;
        if (2 == difficulty) {
            mBulletSpeed = 11.0;
            mPowerRate = 2;
        }
        clearBody();
    }
}
