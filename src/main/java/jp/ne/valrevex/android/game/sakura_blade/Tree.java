package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 木
 * 使用画像
 * leaf0109 leaf0110
 */
public class Tree extends GameCharacter
{
	//使用画像
	private SKMImage mImage;

	//反転しているか？
	private boolean mIsReverse;

	/**
	 * コンストラクタ
	 *
	 * @param x          位置x
	 * @param n          n-th
	 * @param isToRight  反転して描画するか
	 */
	public Tree(int x, int n, boolean isToRight)
	{
		super(x, 0.0, 0);

		// Only 0 picks leaf0109; any other value picks leaf0110.
		mImage = new SKMImage((n == 0) ? R.raw.leaf0109 : R.raw.leaf0110);
		mIsReverse = isToRight;

		// Size comes from the image so the Y set below puts the bottom edge on the ground at y =
		// 0.
		mSizeW = mImage.getWidth();
		mSizeH = mImage.getHeight();

		//地面の上に
		setY(- mSizeH / 2);

		mIsNotDieOut = true;//消えない
	}

	/**
	 * 描画
	 */
	protected void myPaint(SKMGraphics g)
	{
		g.drawCenteringImage(mImage, mDrawX, mDrawY, mIsReverse, false);
	}
}
