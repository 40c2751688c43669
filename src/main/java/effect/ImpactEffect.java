/*
 * Draws a white ring that spreads from a fixed point and fades until count 15 kills it.
 */
package effect;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * エフェクト
 * ガード中の敵を倒したときに、その場で白い輪が広がる
 */
public class ImpactEffect extends Steerable
{
	public ImpactEffect(double x, double y)
	{
		super(x, y);
	}

	@Override
	protected void myMove()
	{
		//最後には消す
		if(15 <= mCount)
		{
			kill();
		}
	}

	@Override
	protected void myPaint(GameCanvas g)
	{
		// Radius grows 12 per frame from 20; alpha is 95 at count 10.
		int hr = 20 + mCount * 12;
		g.setColor(new Color2(255, 255, 255, 255 - mCount * 16));
		g.drawOval(mX - hr, mY - hr, hr * 2, hr * 2);
	}
}
