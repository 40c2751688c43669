/*
 * Plays a yellow fan-shaped sweep behind an arrow image for 40 ticks. The constructor records the
 * position after the first step as the fan's apex. Each tick, myMove advances the shot and adds
 * two side points to the trail. myPaint fills a triangle from the apex to points on either side of
 * the current position, then draws the arrow rotated to the launch angle.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoublePoint;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

// 扇型のブレード

public class Blade extends Enemy {
	/**
	 * A quarter turn, so the fan's two edge points sit perpendicular to the flight direction.
	 */
	private static final double ANGLE = Math.PI / 2;
	private static final double RADIUS = 15.0;

	private double angle_;
	private BitmapImage image;
	private ObjectList trail;
	private int originX;
	private int originY;

	public Blade(int x, int y, double angle, double speed, GameObject orb) {
		super(x, y, angle, speed, 8, 1, orb);
		angle_ = angle;
		mSizeH = 40;
		mSizeW = 40;
		mMaxH = 30;
		mMaxW = 30;
		mIsThroughBlock = true;
		Mine mine = (Mine)AppHolder.getGame().getMine();
		image = mine.getArrowImage();
		if (image == null || !(orb instanceof Mine)) {// 自機以外が撃った場合は既定の矢の画像にする
			image = new BitmapImage(ResourceIds.resArrow);
		}
		trail = new ObjectList();
		trail.add(new DoublePoint(mRealX, mRealY));
		// The spawn point goes into the trail before the shot steps one velocity ahead, so
		// originX/originY hold the stepped position, not the spawn point.
		setXY(mRealX + mSpeedX, mRealY + mSpeedY);
		originX = mX;
		originY = mY;
	}

	@Override
	protected void myMove() {
		if (mCount == 40) {
			kill();
		} else {
			super.myMove();
			// The points at plus and minus a quarter turn, 15 px from the centre, go to opposite
			// ends of the trail.
			trail.add(0, new DoublePoint(mRealX + Math.cos(angle_ + ANGLE) * RADIUS, mRealY + Math.sin(angle_ + ANGLE) * RADIUS));
			trail.add(new DoublePoint(mRealX + Math.cos(angle_ - ANGLE) * RADIUS, mRealY + Math.sin(angle_ - ANGLE) * RADIUS));
		}
	}

	@Override
	protected void myPaint(GameCanvas g) {
		try {
			int[] xs = new int[3];
			int[] ys = new int[3];
			xs[0] = DoubleUtil.toInt(mRealX + Math.cos(angle_ + ANGLE) * RADIUS);
			xs[1] = originX;
			xs[2] = DoubleUtil.toInt(mRealX + Math.cos(angle_ - ANGLE) * RADIUS);
			ys[0] = DoubleUtil
					.toInt(mRealY + Math.sin(angle_ + ANGLE) * RADIUS);
			ys[1] = originY;
			ys[2] = DoubleUtil
					.toInt(mRealY + Math.sin(angle_ - ANGLE) * RADIUS);
			// Alpha is 255 at mCount 0 and about 129 at tick 40, when the shot is killed, since
			// (81 - 40) * 255 / 81 is 129.07, so the fan is still half visible when it is removed.
			int alpha = DoubleUtil.toInt((81 - mCount) * 255 / 81.0);
			g.setColor(new Color2(255, 255, 0, alpha));// 黄色
			g.fillPolygon(xs, ys);
		} catch (Exception e) {
		}
		g.rotate(angle_, mDrawX, mDrawY);
		g.drawImage(image, mDrawX, mDrawY);
	}
}
