/*
 * Draws a turret shot as its own animation, with two wheel images stacked behind it along the
 * launch direction and swaying sideways. myMove only updates the sway. myPaint rotates the canvas
 * to the launch angle and draws the inner wheel, then the outer wheel, then the body.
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

// 回転砲台

public class Spinner extends AngledShot {
	private BitmapImage[] outerImages;// 外側の車輪
	private BitmapImage[] innerImages;
	private double baseAngle;
	private int sway;
	
	public Spinner(double x, double y, double angle, double speed, int bulletType, GameObject orb, int attackType) {
		super(x, y, angle, speed, bulletType, orb, 30);
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		if (scene.getDifficulty() == 2) {
			mDamage = 2;// HARDなら2ダメにする
		} else {
			mDamage = 1;
		}
		baseAngle = angle;
		outerImages = ResourceHolder.getInstance().loadImages(ResourceIds.resWheel, 0, 0, 120, 180)[0];
		innerImages = ResourceHolder.getInstance().loadImages(ResourceIds.resSmallWheel, 0, 0, 90, 135)[0];
	}

	@Override
	protected void myMove() {
		// The sway repeats every 8 ticks: mCount 2 gives 20, 6 gives -20, and 0 and 4 give 0.
		sway = DoubleUtil.toInt(20 * Math.sin(Math.PI * mCount / 4));
	}
	
	@Override
	protected void myPaint(GameCanvas g) {
		// The canvas turns by baseAngle less a quarter turn, so the offsets below are in rotated
		// coordinates.
		g.rotate(baseAngle - Math.PI / 2, mDrawX, mDrawY);
		// The inner wheel sits 360 px out and sways half as far in the opposite direction; adding
		// 8 keeps its frame two frames ahead of the body.
		g.drawImage(innerImages[DoubleUtil.toInt((mCount + 2 * 4) / 4) % innerImages.length], 
				mDrawX - sway / 2, mDrawY - 120 * 3);
		// The outer wheel sits 180 px out with the full sway, and its frame runs one frame ahead
		// of the body.
		g.drawImage(outerImages[DoubleUtil.toInt((mCount + 1 * 4) / 4) % outerImages.length], 
				mDrawX + sway, mDrawY - 120 * 3 / 2);
		g.drawImage(mImages[0][DoubleUtil.toInt(mCount / 4) % mImages[0].length], mDrawX, mDrawY);		
	}
}
