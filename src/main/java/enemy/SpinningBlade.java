/*
 * Moves a base point along a straight heading that accelerates by 0.10 per frame, and draws the
 * blade offset sideways from it. The side offset swings with a 40-frame period, and its amplitude
 * varies between 1.0 and 2.0 times mMaxW over a 28-frame period. Alternate instances swing to
 * opposite sides through a shared counter. The speed from setSpeedByRadian is copied into
 * velocityX/Y and the object's own speed reset to zero, so position comes only from setXY.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class SpinningBlade extends AngledShot {
	private static int instanceCount;
	private double baseX;
	private double baseY;
	private double angle;
	private double velocityX;
	private double velocityY;
	private int phase;

	public SpinningBlade(double x, double y, double rad, double speed, int type, GameObject obj, int damage) {
		super(x, y, rad, speed, type, obj, damage);
		baseX = x;
		baseY = y;
		angle = rad;
		velocityX = mSpeedX;
		velocityY = mSpeedY;
		setSpeedXY(0, 0);
		this.phase = (instanceCount++) % 2;
		mCount = 0;
		mImages = new BitmapImage[1][1];
		mImages[0][0] = new BitmapImage(ResourceIds.spinningBlade);
	}

	@Override
	protected void myMove() {
		baseX += velocityX;
		baseY += velocityY;
		double amplitude = mMaxW * 1.5 + mMaxW * 0.5 * Math.sin(mCount * Math.PI / 14.0);
		double sway = (phase == 0 ? 1 : -1) * amplitude * Math.sin(mCount * Math.PI / 20.0);
		// (-sin, cos) of the heading is perpendicular to it, so the sway never advances the blade
		// along its path.
		double offsetX = -sway * Math.sin(angle);
		double offsetY = sway * Math.cos(angle);
		setXY(baseX + offsetX, baseY + offsetY);
		mSpeed += 0.10;
		setSpeedByRadian(angle, mSpeed);
		velocityX = mSpeedX;
		velocityY = mSpeedY;
		setSpeedXY(0, 0);
	}

	@Override
	protected void myPaint(GameCanvas g) {
		double dx = mDrawX - mTmpX;
		double dy = mDrawY - mTmpY;
		// The image is turned to face the step from the previous position, and phase 0 instances
		// are flipped.
		double radian = Math.atan2(dy,dx);
		g.rotate(radian, mDrawX, mDrawY);		
		g.drawImage(mImages[0][0], mDrawX, mDrawY, false, phase==0);
	}
}
