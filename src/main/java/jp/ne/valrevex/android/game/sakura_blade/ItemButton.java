/*
 * Image button that draws a frame under its image and darkens itself with a translucent black
 * overlay while disabled or pressed.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;

/**
 * アイテムボタン
 */
public class ItemButton extends SKMButton
{
	/**
	 * コンストラクタ
	 *
	 * @param image 画像
	 */
	public ItemButton(SKMImage image)
	{
		super(image, 0, 0, true);
		setPadSize(0, 0);
	}

	/**
	 * 描画
	 */
	protected void myPaint(SKMGraphics g)
	{
		int x = mX;
		int y = mY;
		g.drawFrame(x, y, mWidth, mHeight, 4, 1);
		super.myPaint(g);

		//無効の時・押されている時は暗くしておく
		if((!mIsEnable) || (mIsPressed))
		{
			g.setColor(new SKMColor(0, 0, 0, 160));//黒色半透明
			// The overlay is inset by 5 px, so on a 100 px wide button it spans x+5 to x+96.
			g.fillRect(x + 5, y + 5, mWidth - 9, mHeight - 9);
		}
	}
}
