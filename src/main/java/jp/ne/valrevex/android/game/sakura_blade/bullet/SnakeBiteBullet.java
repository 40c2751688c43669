/*
 * A fire bullet that runs along a straight, accelerating route and weaves sideways around it. The
 * route velocity is kept apart from the real speed, which stays zero; myMove places the bullet by
 * setXY at the route point plus a perpendicular offset. myPaint turns the image toward the last
 * step.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 蛇行して進む弾
 */
public class SnakeBiteBullet extends FireBullet {
	/**
	 * Shared counter, so successive bullets alternate mNumber 0 and 1 and weave in opposite
	 * phases.
	 */
	private static int sNumber;
	private double mRouteX;
	private double mRouteY;
	private double mRad;
	private double mRouteSpeedX;
	private double mRouteSpeedY;
	private int mNumber;

	/**
	 * コンストラクタ
	 */
	public SnakeBiteBullet(int x, int y, double rad, double speed, int type,
			GameCharacter shooter, int option) {
		super(x, y, rad, speed, type, shooter, option);
		mRouteX = x;
		mRouteY = y;
		mRad = rad;
		mRouteSpeedX = mSpeedX;
		mRouteSpeedY = mSpeedY;
		setSpeedXY(0.0, 0.0);
		mNumber = sNumber++ % 2;

		// At count 0 both sines are 0, so the bullet starts on its route.
		mCount = 0;

		mImages = new SKMImage[1][1];
		mImages[0][0] = new SKMImage(R.raw.fire004);
	}

	@Override
	protected void myMove() {
		mRouteX = mRouteX + mRouteSpeedX;
		mRouteY = mRouteY + mRouteSpeedY;

		// Amplitude swings between 1.0 and 2.0 times mMaxW every 28 frames; the offset itself
		// repeats every 40 frames.
		double r = 1.5*mMaxW + 0.5*mMaxW * Math.sin(mCount * Math.PI / 14);
		
		double height = (mNumber == 0 ? 1 : -1)
				* r * Math.sin(mCount * Math.PI / 20);
		double dx = -height * Math.sin(mRad);
		double dy = height * Math.cos(mRad);
		setXY(mRouteX + dx, mRouteY + dy);

		// Gains 0.1 speed per frame; the heading-based velocity is moved into the route and
		// cleared again.
		mSpeed = mSpeed + 0.1;
		setSpeedByRadian(mRad, mSpeed);
		mRouteSpeedX = mSpeedX;
		mRouteSpeedY = mSpeedY;
		setSpeedXY(0.0, 0.0);

	}

	@Override
	protected void myPaint(SKMGraphics g) {
		double dx = mDrawX - mTmpX;
		double dy = mDrawY - mTmpY;
		double rad = Math.atan2(dy, dx);
		g.rotate(rad, mDrawX, mDrawY);
		g.drawCenteringImage(mImages[0][0], mDrawX, mDrawY, false, mNumber==0);
	}
}
