package effect;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

/**
 * エフェクト
 * （色違いの）円が広がるエフェクト
 */
public class ChargeEffect extends SparkEffect
{
	private StickMan mParent;

	private boolean mIsFullChargeMode;

	private int mCircleAmp;

	/**
	 * コンストラクタ
	 *
	 * @param x        位置x
	 * @param y        位置y
	 * @param r        色R(0-255)
	 * @param g        色G(0-255)
	 * @param b        色B(0-255)
	 * @param parent   親
	 * @param fullMode フルチャージ状態か
	 */
	public ChargeEffect(int x, int y, int r, int g, int b, StickMan parent, boolean fullMode)
	{
		super(x, y, r, g, b);

		mParent = parent;
		mIsFullChargeMode = fullMode;
		// Growth per frame scales with the parent's height: 100 px gives 10. Under 10 px the
		// circle never grows.
		mCircleAmp = parent.getSizeH() / 10;
	}

	/**
	 * 動かす
	 */
	protected void myMove()
	{
		//親の右手を追従
		setXY(mParent.getRightHandX(), mParent.getRightHandY());

		//最後には消す
		if(20 <= mCount)
		{
			kill();
		}
	}

	/**
	 * 描画
	 *
	 * @param g        グラフィックコンテキスト
	 */
	protected void myPaint(GameCanvas g)
	{
		// Half of ColorCircleEffect's opacity: 128 at count 0, 64 at count 10.
		int alpha = DoubleUtil.toInt((20 - mCount) * 128 / 20);
		if(0 < alpha)
		{
			int hr = (mCount + 1) * mCircleAmp;
			int mAlpha = alpha;
			// Same colour with zero alpha, so the gradient fades only opacity.
			Color2 transColor = new Color2(mRed, mGreen, mBlue, 0);//透明
			//Ｒ,Ｇ,Ｂ,透明度

			RadialGradient rg = new RadialGradient(
				mX, mY, hr,
				new float[]{0.0f, (mIsFullChargeMode) ? 0.2f : 0.8f, 1.0f},
				new Color2[]
					{
						transColor,
						transColor,
						new Color2(mRed, mGreen, mBlue, mAlpha),
					}
			);
			g.setGradient(rg);
			g.fillOval(mX - hr, mY - hr, hr * 2, hr * 2);
			// Cleared so later fills are not drawn with this gradient.
			g.setGradient(null);
		}
	}
}
