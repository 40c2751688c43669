/*
 * Creates a shot that passes through blocks, drawn as one of three orb images or as an animated
 * wheel depending on the scene's mine number. The base receives attack type 2 whatever attackType
 * is passed.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Orbiter extends Enemy {

	/**
	 * This field is static, so the cycle continues across all instances: the first orb created
	 * gets resOrb1, the second resOrb2, the third resOrb3 and the fourth resOrb1 again.
	 */
	private static int colorIndex;

	public Orbiter(double x, double y, double aMoveX, double aMoveY, int bulletType, GameObject orb, int attackType) {
		super(x, y, aMoveX, aMoveY, bulletType, 2, orb);
		int size;
		SakuraBladeScene scene = (SakuraBladeScene)AppHolder.getGame();
		if (scene.getMineNumber() == 1) {
			mImages = new BitmapImage[1][1];
			int resBase = 0;
			// 3種類の画像を順番に使う
			switch ((colorIndex++) % 3) {
			case 0:
				resBase = ResourceIds.resOrb1;
				break;
			case 1:
				resBase = ResourceIds.resOrb2;
				break;
			case 2:
				resBase = ResourceIds.resOrb3;
				break;
			}
			mImages[0][0] = new BitmapImage(resBase);
			// The orb uses half its image width as its size, while the wheel uses the full frame
			// width.
			size = mImages[0][0].getWidth() / 2;
		} else {
			mImages = ResourceHolder.getInstance().loadImages(ResourceIds.resWheel, 0, 0, 120, 180);
			size = mImages[0][0].getWidth();
		}
		mSizeW = mSizeH = size;
		// The hit box is 10 px smaller than the drawn size.
		mMaxW = mMaxH = mSizeW - 10;
		mIsThroughBlock = true;
	}

	@Override
	protected void myPaint(GameCanvas g) {
		// A single image is drawn as is; wheel frames change every 4 ticks.
		BitmapImage image = mImages[0].length == 1 ? mImages[0][0] : mImages[0][DoubleUtil.toInt(mCount / 4) % mImages[0].length];
		g.drawImage(image, mDrawX, mDrawY);
	}

}
