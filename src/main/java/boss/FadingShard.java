/*
 * A short-lived image effect that spins 0.18 radians per frame, in the direction chosen by mRight,
 * and kills itself at mCount 30. It ignores blocks and attacks and is drawn rotated about its draw
 * position.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class FadingShard extends GameObject
{
	public FadingShard(double x, double y, double rad, boolean right, BitmapImage image)
	{
		super(x, y, 0);
		mRad = rad;
		mRight = right;
		mImage = image;
		mIsThroughBlock = true;
		mIsThroughAttack = true;
	}
	@Override
	protected void myMove()
	{
	    mRad += 0.18 * (mRight ? 1 : -1);
	    if (mCount == 30) kill();
	}
	@Override
	protected void myPaint(GameCanvas g)
	{
		g.rotate(mRad, mDrawX, mDrawY);
		g.drawImage(mImage, mDrawX, mDrawY);
	}
	private double mRad;
	private boolean mRight;
	private BitmapImage mImage;
}
