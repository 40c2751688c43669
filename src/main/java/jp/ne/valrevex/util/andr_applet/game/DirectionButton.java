/*
 * On-screen pad: after SKMButton accepts a touch, isHit turns it into either a direction bitmask
 * (8- or 4-way) or a raw angle, both measured from the pad centre. The painted circle and four
 * arrows light up from the stored bitmask while pressed; the analog type never lights them.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * 十字キーボタン.<br>
 * タッチ座標から押されたボタンの方向を出す
 *
 */
public class DirectionButton extends SKMButton {
	public final static int TYPE_8DIR = 0;
	public final static int TYPE_4DIR = 1;
	public final static int TYPE_ANALOG = 2;

	private int mDir;
	private double mRad;
	private int mType;
	private SKMColor mOnColor;
	private SKMColor mOffColor;

	public DirectionButton(int x, int y) {
		this(x, y, 100);
	}

	public DirectionButton(int x, int y, int size) {
		this(x, y, size, 0);
	}

	public DirectionButton(int x, int y, int size, int type) {
		super("", x, y, false, null, null);
		mWidth = size;
		mHeight = size;
		mType = type;
		mOnColor = new SKMColor(150, 150, 150, 100);
		mOffColor = new SKMColor(255, 255, 255, 100);
	}

	public void setType(int type) {
		mType = type;
		// Clears the previous reading so a value from the old mode is not reported in the new one.
		mDir = 0;
		mRad = 0;
	}

	public void setColor(SKMColor onColor, SKMColor offColor) {
		mOnColor = onColor;
		mOffColor = offColor;
	}

	@Override
	public boolean isHit(double x, double y, boolean isPress) {
		boolean ret = super.isHit(x, y, isPress);
		if (ret) {
			if (mType == TYPE_8DIR || mType == TYPE_4DIR) {
				mDir = calcDir(x, y);
			} else if (mType == TYPE_ANALOG) {
				mRad = calcRad(x, y);
			}
		}
		return ret;
	}


	// direction bits: 1 = up, 2 = right, 4 = down, 8 = left
	public int calcDir(double x, double y) {
		// Screen y grows downward, so a positive angle points below the centre, which is why down
		// (4) sits at +PI/2.
		double rad = Math.atan2(y - (mY + mHeight / 2), x - (mX + mWidth / 2));
		int dir = 0;
		if (mType == TYPE_8DIR) {
			if (-1 * (Math.PI / 8) < rad && rad <= Math.PI / 8) {
				dir = 2;
			} else if ((Math.PI / 8) < rad && rad <= 3 * (Math.PI / 8)) {
				// Diagonals combine bits: a touch 10 right and 10 below the centre gives PI/4,
				// which falls in this sector, so 6 = right + down.
				dir = 6;
			} else if (3 * (Math.PI / 8) < rad && rad <= 5 * (Math.PI / 8)) {
				dir = 4;
			} else if (5 * (Math.PI / 8) < rad && rad <= 7 * (Math.PI / 8)) {
				dir = 12;
			} else if (-7 * (Math.PI / 8) < rad && rad <= -5 * (Math.PI / 8)) {
				dir = 9;
			} else if (-5 * (Math.PI / 8) < rad && rad <= -3 * (Math.PI / 8)) {
				dir = 1;
			} else if (-3 * (Math.PI / 8) < rad && rad <= -1 * (Math.PI / 8)) {
				dir = 3;
			} else {
				// Left is the only sector that straddles plus and minus PI, so it is taken by the
				// else.
				dir = 8;
			}
		} else if (mType == TYPE_4DIR) {//　４方向
			// With quarter sectors, an angle exactly on PI/4 falls to right and one on -PI/4 falls
			// to up.
			if (Math.PI / 4 < rad && rad <= 3 * (Math.PI / 4)) {
				dir = 4;
			} else if (-1 * (Math.PI / 4) < rad && rad <= (Math.PI / 4)) {
				dir = 2;
			} else if (-3 * (Math.PI / 4) < rad && rad <= -1 * (Math.PI / 4)) {
				dir = 1;
			} else {
				dir = 8;
			}
		}
		mDir = dir;
		return dir;
	}

	public double calcRad(double x, double y) {
		mRad = Math.atan2(y - (mY + mHeight / 2), x - (mX + mWidth / 2));
		return mRad;
	}

	public int getDir() {
		return mDir;
	}

	public double getRad() {
		return mRad;
	}

	@Override
	protected void myPaint(SKMGraphics g) {
		g.setColor(mOffColor);
		g.drawOval(mX, mY, mWidth, mHeight);

		// One arrow points right, with its tip 3 pixels inside the rim and its 48-pixel base 24
		// pixels behind; the loop below draws rotated copies of it.
		int baseX = mWidth / 2 - 3;
		int[][] triangleXys = {
			{ baseX, baseX - 24, baseX - 24 },
			{ 0, 24, -24 },
		};
		int centerX = mX + mWidth / 2;
		int centerY = mY + mHeight / 2;
		for (int i = 0; i < triangleXys[0].length; i++) {
			triangleXys[0][i] += centerX;
			triangleXys[1][i] += centerY;
		}
		int[] dirs = { 2, 4, 8, 1 };
		for (int i = 0; i < 4; i++) {
			g.saveTransform();
			// The dirs array pairs rotations of 0, 90, 180 and 270 degrees with bits 2, 4, 8 and
			// 1; saving and restoring the transform keeps the turns from adding up.
			g.rotate(i * Math.PI / 2, centerX, centerY);
			g.setColor((mIsPressed && mType != TYPE_ANALOG && (dirs[i] & mDir) != 0) ? mOnColor : mOffColor);
			g.fillPolygon(triangleXys[0], triangleXys[1]);
			g.setColor(mOffColor);
			g.drawPolygon(triangleXys[0], triangleXys[1]);
			g.restoreTransform();
		}
	}
}
