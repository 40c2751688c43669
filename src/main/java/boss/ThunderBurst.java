/*
 * Forms one segment of a lightning column: an ImmortalEnemy dealing damage 2 that, on death, jumps
 * to a random nearby point in deadAction and shows a radial ring whose gradient centre deadMove
 * jitters every 3 ticks.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class ThunderBurst  extends ImmortalEnemy {

	private int centerX;
	private int centerY;
	
	public ThunderBurst(double x, double y, int d, GameObject parent) {
		super(d, d, parent);
		setXY(x, y);
		mDeadCount = 30;
		mDamage = 2;
	}

	@Override
	protected void burst(GameCanvas g, int count) {
		// The alpha is (30 - count)·12, so the ring is drawn only for counts 9 to 30; for example,
		// count 9 gives 252 and count 8 gives 264, which is skipped.
		final int alpha = (mDeadCount - count) * 12;
		if(alpha < 0 || 0xff < alpha) {
			return;
		}
		// The gradient is clear out to 80% of the radius, then rises to alpha at the edge, which
		// draws a ring.
		Color2 color0 = new Color2(0xff, 0xff, 0xff, 0);
		float []fractions = {0, 0.8f, 1.0f};
		Color2 []colors = {color0, color0, new Color2(0xff, 0xf0, 0xff, alpha)};
		g.setGradient(new RadialGradient(centerX, centerY, mSizeW*2, fractions, colors));
		g.fillOval(mDrawX - mSizeW*2, mDrawY - mSizeW*2, mSizeW*4, mSizeH*4);
		g.setGradient(null);
	}
	
	@Override
	protected void deadAction() {
		RandomTool rand = AppHolder.getRandom();
		setXY(mRealX + rand.nextSignInt(200), mRealY + rand.nextSignInt(60));
		centerX = mX + rand.nextSignInt(50);
		centerY = mY + rand.nextSignInt(50);
	}
	
	protected void deadMove() {
		if(mCount % 3 == 0) {
			RandomTool rand = AppHolder.getRandom();
			centerX = mX + rand.nextSignInt(10);
			centerY = mY + rand.nextSignInt(10);
		}
	}
	
	
}
