/*
 * Character drawn from a chip sheet, with images indexed by facing row and frame column. After
 * each move, its facing becomes 1 up, 2 right, 4 down or 8 left, based on the change since
 * mTmpX/mTmpY.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public class CChipCharacter extends ShotCharacter {
	protected int mAnimKizami;
	protected int mDir;

	public CChipCharacter(double x, double y, int type, int w, int h, int animKizami, int resId) {
		super(x, y, type);
		mAnimKizami = animKizami;
		mDir = 4;
		mImages = SKMImageLoader.getInstance().loadImages(resId, 0, 0, w, h);
		mIsNotDieOut = true;
		setMaxAndSize(w, h);
	}

	protected void setMaxAndSize(int w, int h) {
		// The hit box is three quarters of the chip, and the half extents are half of that: 32 by
		// 32 gives 24 by 24 and 12 by 12.
		mSizeW = w * 3 / 4;
		mSizeH = h * 3 / 4;
		mMaxW = mSizeW / 2;
		mMaxH = mSizeH / 2;
	}

	public void setDir(int dir) {
		mDir = dir;
	}

	public int getDir() {
		return mDir;
	}

	@Override
	public void move(SKMArray<Block> blocks) {
		super.move(blocks);
		updateDir();
	}

	public void updateDir() {
		double dx = mRealX - mTmpX;
		double dy = mRealY - mTmpY;
		if (dx != 0 || dy != 0) {
			// Equal horizontal and vertical movement counts as horizontal; no movement keeps the
			// previous facing.
			if (Math.abs(dx) < Math.abs(dy)) {
				if(dy<0) {
					mDir = 1;
				} else {
					mDir = 4;
				}
			} else {
				if(dx<0) {
					mDir = 8;
				} else {
					mDir = 2;
				}
			}
		}
	}


	public int getImageIndex() {
		return getImageIndex(mCount, mAnimKizami);
	}

	public int getImageIndex(int count, int animKizami) {
		// Frames cycle 0,1,2,3 every animKizami counts; two columns give 0,1,0,1, three give
		// 0,1,2,1, and standing still shows column 1.
		int xi = SKMUtil.toInt(count / animKizami) % 4;
		if (mSpeedX == 0 && mSpeedY == 0) {
			xi = 1;
		} else {
			if (mImages[0].length == 2) {
				xi %= 2;
			} else if (mImages[0].length == 3) {
				if (xi == 3) {
					xi = 1;
				}
			}
		}
		return xi;
	}

	@Override
	protected void myPaint(SKMGraphics g) {
		int dirIndex = 0;
		if (mDir == 1) {
			dirIndex = 0;
		} else if (mDir == 2) {
			dirIndex = 1;
		} else if (mDir == 4) {
			dirIndex = 2;
		} else if (mDir == 8) {
			dirIndex = 3;
		}
		SKMImage image = mImages[dirIndex][getImageIndex()];
		// Shifts the chip so its bottom edge sits at mDrawY + mSizeH / 2: a height of 32 with a
		// size of 24 moves it up 4.
		g.drawCenteringImage(image, mDrawX, mDrawY - (image.getHeight() - mSizeH) / 2);
	}
}
