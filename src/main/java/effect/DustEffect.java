package effect;

import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;

/**
 * ダッシュエフェクト
 */
public class DustEffect extends Steerable
{
	//角度
	private double mRad;

	//画像
	private BitmapImage mImage;

	/**
	 * コンストラクタ
	 *
	 * @param x   位置x
	 * @param y   位置y
	 * @param rad 角度
	 */
	public DustEffect(int x, int y, double rad)
	{
		super(x, y);
		mRad = rad;
		mImage = new BitmapImage(ResourceIds.dash);
	}

	/**
	 * 動かす
	 */
	@Override
	protected void myMove()
	{
		//最後には消す
		if(20 == mCount)
		{
			kill();
		}
	}

	/**
	 * 描画
	 *
	 * @param g グラフィックコンテキスト
	 */
	@Override
	protected void myPaint(GameCanvas g)
	{
		g.saveTransform();
		g.rotate(mRad, mX, mY);

		//拡大縮小
		double scale = 1 + (mCount / 10.0);
		// Translate, scale, translate back, so scaling is centred on (mX, mY). Scale is 1.0 at
		// count 0 and 2.9 at count 19.
		g.translate(mX, mY);
		g.scale(scale, scale);
		g.translate(-mX, -mY);

		//描画
		mImage.setAlpha(128 - mCount * 6);
		g.drawCenteringImage(mImage, mX, mY);
		mImage.setAlpha(255);//元の値に戻す

		// Pairs with saveTransform above; later drawing would inherit the rotation and scale
		// without it.
		g.restoreTransform();
	}
}
