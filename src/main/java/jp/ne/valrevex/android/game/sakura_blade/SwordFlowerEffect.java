/*
 * Fans five petals around the right hand of the global mine object. Each frame the petals spread
 * outward, turn faster and fade, and the effect kills itself at count 20.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Effect;

/**
 * 桜花弁エフェクト
 */
class SwordFlowerEffect extends Effect
{
	//画像
	private SKMImage mHanabiraImage;

	/**
	 * コンストラクタ
	 *
	 * @param x           位置x
	 * @param y           位置y
	 * @param mineNumber  自機の番号（花びら画像の選択）
	 */
	SwordFlowerEffect(int x, int y, int mineNumber)
	{
		super(x, y);

		mHanabiraImage = new SKMImage(
				(mineNumber == 0) ? R.raw.small_leaf_0 : R.raw.small_leaf_1
		);
	}

	/**
	 * 動かす
	 */
	@Override
	protected void myMove()
	{
		//Mineの右手を追従
		Mine mine = (Mine) SKM.getManager().getMine();
		setXY(mine.getRightHandX(), mine.getRightHandY());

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
	@Override
	protected void myPaint(SKMGraphics g)
	{
		//回転の角度
		double rad = -mCount * mCount * 0.003;

		//桜の花びらの距離
		int len = SKMUtil.toInt(mCount * mCount * 0.08) + 10;

		//描画
		mHanabiraImage.setAlpha(255 - (20 - (20 - mCount)) * 12);
		// Alpha works out to 255 − 12 × count, which is 15 at count 20; at count 10 the petals sit
		// 18 px out (8 + 10) with the fan turned −0.3 rad.
		g.saveTransform();
		g.rotate(rad, mX, mY);
		for(int i = 0; i < 5; i++)
		{
			// Rotations accumulate inside the saved transform, so the petals land 72° apart.
			g.rotate(Math.PI * 2 / (double) 5, mX, mY);
			g.drawImage(mHanabiraImage, mX + len, mY - mHanabiraImage.getHeight() / 2);
		}
		g.restoreTransform();
	}
}
