/*
 * An x and y pair of doubles, set once in the constructor, with no setters.
 */
package jp.ne.valrevex.util.andr_applet;

/**
 * double値の座標です。
 */
public class DoublePoint {
	private double mX;
	private double mY;

	public DoublePoint(double x, double y) {
		mX = x;
		mY = y;
	}
	public double getX() {
		return mX;
	}
	public double getY() {
		return mY;
	}
}
