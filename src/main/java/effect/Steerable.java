/*
 * Tracks a moving object whose exact position is kept in doubles and mirrored into truncated ints;
 * move() bumps a frame counter, runs the myMove hook, then adds the velocity, and paint() copies
 * the int position into draw coordinates before calling the myPaint hook.
 */
package effect;

import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Steerable {
	protected double mRealX;
	protected double mRealY;
	protected int mX;
	protected int mY;
	protected int mDrawX;
	protected int mDrawY;

	protected double mSpeedX;
	protected double mSpeedY;

	protected boolean mIsDead;

	protected int mCount;

	public Steerable(double x, double y) {
		setXY(x, y);
	}

	public void setXY(double x, double y) {
		mRealX = x;
		mRealY = y;
		mX = (int) mRealX;
		mY = (int) mRealY;
	}

	public void move() {
		mCount++;
		myMove();
		setXY(mRealX + mSpeedX, mRealY + mSpeedY);
	}

	public void setVelocity(double vx, double vy) {
		mSpeedX = vx;
		mSpeedY = vy;
	}

	public void kill() {
		mIsDead = true;
	}

	public boolean isDead() {
		return mIsDead;
	}

	protected void myMove() {
		;
	}

	public void paint(GameCanvas g) {
		mDrawX = mX;
		mDrawY = mY;
		myPaint(g);
	}

	protected void myPaint(GameCanvas g) {
		;
	}
}
