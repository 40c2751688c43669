/*
 * Moon sprite that shows one of two frames from a 144 px sheet, chosen once by the red flag. Its x
 * is re-derived from the camera's x on every move, while y keeps its constructed value.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

/**
 * 月
 * 使用画像
 * moon
 */
public class Moon extends GameCharacter
{
	//画像番号
	private int mImageIndex;

	/**
	 * コンストラクタ
	 *
	 * @param x     位置X
	 * @param y     位置Y
	 * @param isRed 赤か？
	 */
	public Moon(int x, int y, boolean isRed)
	{
		super(x, y, 0);
		mImages = SKMImageLoader.getInstance().loadImages(R.raw.moon, 0, 0, 144, 144);
		mImageIndex = (isRed) ? 1 : 0;
		mSizeW = mSizeH = mImages[0][0].getWidth();

		mIsNotDieOut = true;
	}

	/**
	 * 動かす
	 */
	protected void myMove()
	{
		//カメラに追従
		MainView manager = (MainView) SKM.getManager();
		double centerX = manager.getViewCamera().getX();
		// With a base draw width of 800: 400 / 0.28 ≈ 1428.6, so x = camera x − 1228.6.
		setX(centerX - (manager.getBaseDrawWidth() / 2) / 0.28 + 200);
	}

	/**
	 * 描画
	 */
	protected void myPaint(SKMGraphics gc)
	{
		gc.drawCenteringImage(mImages[0][mImageIndex], mDrawX, mDrawY);
	}
}
