/*
 * Runs a floating boss that sways on sine waves and can carry a tethered boss. While tethered it
 * only bobs vertically, and each tick it pins the tethered boss 440 units below mTmpY with zero
 * vertical speed. When the tether's energy reaches 0, the tether is dropped, the horizontal sway
 * starts and firing turns on. While firing, both hands shoot at random intervals.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class CarrierBoss extends BladeBoss3 {
    private int[][][] spinBody = {{{-3,-2,-17,-10,0,0,0,10,17,2,3},
        {6,1,-11,-6,4,0,0,-6,-11,1,6}},
        {{-3,-2,-6,-9,0,0,0,9,6,2,3},
            {6,1,15,5,4,0,0,5,15,1,6}},
        {{-3,-2,-20,-11,0,0,0,11,20,2,3},
            {6,1,5,-1,4,0,0,-1,4,1,6}},
        {{-3,-2,-17,-10,0,0,0,10,17,2,3},
            {6,1,-11,-6,4,0,0,-6,-11,1,6}}
    };
    private BladeBoss3 tether;//アンカー
    /**
     * Set only when a tether was passed in and never cleared, so the 30-129 tick fire gaps
     * continue after the release.
     */
    private boolean linked;
    private int originX;//基準座標
    private int originY;//基準座標
    private int waveCounter;
    private int waveWidth;
    private double waveSpeed;
    private int shotDelay;
	private boolean firing;
    private int nextFireCount;

    public CarrierBoss(int x, int y) {
        this(x, y, 1);
    }

    @Override
    protected void myMove() {
        super.myMove();
        mSpeedY -= 0.1;
        GameObject mine = AppHolder.getGame().getMine();
        mIsDirRight = mX < mine.getX();
        if (firing) {
            if (mCount == nextFireCount) {
                if (0 != difficulty) {
                    // Shots are skipped when the player is 3000 or more away vertically, but the
                    // next fire tick is still scheduled.
                    if (Math.abs(mine.getY() - mY) < 3000) {
                        shot(DoubleUtil.toInt(getLeftHandX()), DoubleUtil.toInt(getLeftHandY()));
                        shot(DoubleUtil.toInt(getRightHandX()), DoubleUtil.toInt(getRightHandY()));
                    }
                    // nextInt(100) yields 0..99, so tethered gaps are 30-129 ticks. Otherwise gaps
                    // run from shotDelay to shotDelay + 199, which is 120-319 by default.
                    nextFireCount = linked ? mCount + 30 + AppHolder.getRandom().nextInt(100)
                            : mCount + shotDelay + AppHolder.getRandom().nextInt(200);
                    AppHolder.getGame().playSound("fire");
                }
            }
        }
        int angle = ++waveCounter;
        if (tether == null) {
            // With waveSpeed PI/60 the sway repeats every 120 ticks across ±waveWidth, while the
            // vertical bob is ±20 with a 30-tick period.
            setXY(originX + waveWidth * Math.sin(angle * waveSpeed), originY + 20 * Math.sin(mCount * Math.PI / 15));
        } else {
            setY(originY + 60 * Math.sin(mCount * Math.PI / 15));
            tether.setXY(mTmpX, mTmpY + 440 + 30 * Math.sin(mCount * Math.PI / 15));
            tether.setSpeedY(0);
            // On release, waveCounter is reset to 0, so the sway starts at sin(0), centred on
            // originX.
            if (tether.getEnergy() == 0) {
                tether = null;
                waveCounter = 0;
                firing = true;
                nextFireCount = mCount + 30;
            }
        }
        animateBody(spinBody, mCount, 10, true);

    }

    @Override
    protected void moveHead() {
        // The head sits on body point 6, with its x offset mirrored when facing right.
        int bx = mIsDirRight ? -1 : 1;
        double hx = bx * mBody[0][6] * mScale + mRealX;
        double hy = mBody[1][6] * mScale + mRealY;
        head.setXY(hx, hy);
    }

    public CarrierBoss(int x, int y, double pScale) {
        this(x, y, pScale, null);
    }

    public CarrierBoss(int x, int y, double pScale, BladeBoss3 pTether) {
        super(x, y, 6, 1, 1, pScale);
        if (pTether != null) {
            tether = pTether;
            if (tether instanceof EnemyVisitor) {
                ((EnemyVisitor)tether).visit(this);
            }
            linked = true;
            AppHolder.getGame().addEffect(tether);
        }
        copyBody(spinBody[0]);
        originX = x;
        originY = y;
        // The random start phase (0..99) keeps several carriers from bobbing and swaying in step.
        mCount = waveCounter = AppHolder.getRandom().nextInt(100);
        noGravity = true;
        mIsThroughBlock = true;
        setFlashing(true);
        mBulletSpeed = 10;

        waveWidth = 140;
        waveSpeed = Math.PI / 60;
        shotDelay = 120;
        if (2 == difficulty) {
            mBulletSpeed = 13.0;
            shotDelay = 100;
        }
    }

    /**
     * Untethered variant: firing follows the flag, the first shot comes 30 ticks in, and the sway
     * is wider (220) and slower (200-tick period).
     */
    public CarrierBoss(int x, int y, double pScale, boolean pFire) {
        this(x, y, pScale, null);
        firing = pFire;
        nextFireCount = mCount + 30;
        waveWidth = 220;
        waveSpeed = Math.PI / 100;
    }
}
