package effect;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * エフェクト
 * （色違いの）円が広がるエフェクト
 */
public class SparkEffect extends Steerable
{
	protected int mRed;

	protected int mGreen;

	protected int mBlue;

	/**
	 * コンストラクタ
	 *
	 * @param x 位置x
	 * @param y 位置y
	 * @param r 色R(0-255)
	 * @param g 色G(0-255)
	 * @param b 色B(0-255)
	 */
	public SparkEffect(int x, int y, int r, int g, int b)
	{
		super(x, y);
		mRed = r;
		mGreen = g;
		mBlue = b;
	}

	/**
	 * 動かす
	 */
	protected void myMove()
	{
		//Mineを追従
		GameObject mine = AppHolder.getGame().getMine();
		// Re-centred on the mine every frame, so the circle moves with it.
		setXY(mine.getX(), mine.getY());

		//最後には消す
		if(20 <= mCount)
		{
			kill();
		}
	}

	/**
	 * 描画
	 *
	 * @param g グラフィックコンテキスト
	 */
	protected void myPaint(GameCanvas g)
	{
		// Fades from 255 at count 0 to 127 at count 10 and 0 at count 20, so nothing is drawn once
		// the count reaches 20.
		int alpha = DoubleUtil.toInt((20 - mCount) * 255 / 20);
		if(0 < alpha)
		{
			// Radius grows 10 px per frame: 10 at count 0, 200 at count 19.
			int hr = (mCount + 1) * 10;
			g.setColor(new Color2(mRed, mGreen, mBlue, alpha));
			g.fillOval(mX - hr, mY - hr, hr * 2, hr * 2);
		}
	}
}
