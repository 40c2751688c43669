/*
 * Draws an integer that, after each change, appears enlarged in a plus or minus colour and then
 * shrinks back to the base font and colour. setNumber restarts a counter at 0, move() raises it by
 * one per call up to mCountMax, and paint() derives font size and colour from it, so move and
 * paint are expected to run once per frame each.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class AnimNumber {
	private boolean mIsBigToUp;
	private boolean mIsRoundString;
	private boolean mIsUp;
	private int mNumber;
	private int mBaseX;
	private int mBaseY;
	private Font mBaseFont;
	private int mCountMax;
	private int mCount;

	private Color2 mBaseColor;
	private Color2 mPlusColor;
	private Color2 mMinusColor;
	private Color2 mRoundColor;

	public AnimNumber(int baseX, int baseY, Font baseFont) {
		mBaseX = baseX;
		mBaseY = baseY;
		mBaseFont = baseFont;
		mCountMax = 50;
		mCount = mCountMax;

		mBaseColor = Color2.WHITE;
		mPlusColor = Color2.ORANGE;
		mMinusColor = Color2.RED;
		mRoundColor = Color2.BLACK;
	}

	public void setBigToUp(boolean f) {
		mIsBigToUp = f;
	}

	public void setRoundString(boolean f) {
		mIsRoundString = f;
	}

	public void setNumber(int number) {
		// An equal value counts as a decrease, so setting the same number again animates in the
		// minus colour.
		mIsUp = mNumber < number;
		mNumber = number;
		mCount = 0;
	}

	public void setBaseX(int x) {
		mBaseX = x;
	}

	public int getBaseX() {
		return mBaseX;
	}

	public void setBaseY(int y) {
		mBaseY = y;
	}

	public int getBaseY() {
		return mBaseY;
	}

	public void setBaseXY(int x, int y) {
		mBaseX = x;
		mBaseY = y;
	}

	public void setBaseColor(Color2 color) {
		mBaseColor = color;
	}

	public void setPlusColor(Color2 color) {
		mPlusColor = color;
	}

	public void setMinusColor(Color2 color) {
		mMinusColor = color;
	}

	public void setRoundColor(Color2 color) {
		mRoundColor = color;
	}

	public void setCountMax(int max) {
		mCountMax = max;
		// Without this clamp mCount could never equal a smaller new maximum, leaving paint stuck
		// in the animated branch with a font smaller than the base.
		if (mCount > mCountMax) {
			mCount = mCountMax;
		}
	}

	public void reset() {
		mNumber = 0;
		mCount = mCountMax;
	}

	public void move() {
		if (mCount < mCountMax) {
			mCount++;
		}
	}

	public void paint(GameCanvas g) {
		g.setFont(mBaseFont);

		Color2 mainColor;

		String text = "" + mNumber;

		int baseFontSize = mBaseFont.getSize();
		int fontSize = baseFontSize;
		// The right edge is measured with the base font, and each draw call subtracts the width in
		// the current font, so enlarged text grows leftward from a fixed right edge.
		int rightX = mBaseX + g.stringWidth(text);
		if (mCount == mCountMax) {
			mainColor = mBaseColor;
		} else {
			if (mIsUp) {
				mainColor = mPlusColor;
			} else {
				mainColor = mMinusColor;
			}
			// Example: base size 20 and max 50 give 120 right after setNumber and 22 at count 49,
			// then the base font again.
			fontSize = baseFontSize + (mCountMax - mCount) * 2;
			g.setFont(new Font(mBaseFont.getFontName(), Font.BOLD, fontSize));
		}
		if (mIsRoundString) {
			if (mIsBigToUp) {
				g.drawRoundedString(text, rightX - g.stringWidth(text), mBaseY - baseFontSize + fontSize, mainColor,
						mRoundColor);
			} else {
				g.drawRoundedString(text, rightX - g.stringWidth(text), mBaseY, mainColor, mRoundColor);
			}
		} else {
			g.setColor(mainColor);
			if (mIsBigToUp) {
				g.drawString(text, rightX - g.stringWidth(text), mBaseY - baseFontSize + fontSize);
			} else {
				g.drawString(text, rightX - g.stringWidth(text), mBaseY);
			}
		}

	}

}
