package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.game.Block;

/**
 * 建物
 * 屋根、壁、石垣　で構成
 * 使用画像
 * roof ishigaki
 */
public class HouseBlock extends Block
{
	public static final int MIN_WIDTH = 300;

	private SKMImage mRoofImage;

	private SKMImage mIshigakiImage;

	/**
	 * コンストラクタ
	 *
	 * @param ltx   位置x＝床の左端のx
	 * @param rtx   位置x＝床の右端のx
	 * @param floor 階数
	 */
	public HouseBlock(int ltx, int rtx, int floor)
	{
		// Centred between ltx and rtx, with its centre half the height above the ground at y = 0.
		// Height floor*60+130 is always even, so the height set below comes out exact: for floor
		// 2, y = -125 and height 250.
		super(
			(rtx - ltx) / 2 + ltx,   //x
			- (floor * 60 + 130) / 2,  //y
			0
		);

		//よこ幅
		mMaxW = mSizeW = (rtx - ltx);
		//たて幅は地面から上端まで
		mMaxH = mSizeH = - mY * 2;

		//画像
		mRoofImage = new SKMImage(R.raw.roof);
		mIshigakiImage = new SKMImage(R.raw.ishigaki);
	}

	/**
	 * 壁を単色で塗り潰してから
	 * 屋根と石垣の画像を繰り返して描画
	 *
	 * @param g グラフィックコンテキスト
	 */
	protected void myPaint(SKMGraphics g)
	{
		//必要な値生成
		int startX = mDrawX - mSizeW / 2;//壁の描画の開始位置（左端）

		int yaneStartY = mDrawY - mSizeH / 2;
		// The wall starts 80 px below the roof's top edge.
		int douStartY = yaneStartY + 80;

		int ishigakiHeight = mIshigakiImage.getHeight();

		//まず単色で塗りつぶす
		SKMColor douColor = new SKMColor(220, 220, 255);
		g.setColor(douColor);
		// Wall height is the total minus the roof (80) and the stone base, plus one pixel.
		g.fillRect(startX, douStartY, mSizeW, mSizeH - 80 - ishigakiHeight + 1);

		//画像を必要なだけ　繰り返す
		for(int i = 0; i < mSizeW; i += MIN_WIDTH)
		{
			g.drawImage(mRoofImage, startX + i, yaneStartY);

			// Bottom-aligned so the stone base sits on the ground.
			g.drawImage(mIshigakiImage, startX + i, mDrawY + mSizeH / 2 - ishigakiHeight);
		}
	}
}
