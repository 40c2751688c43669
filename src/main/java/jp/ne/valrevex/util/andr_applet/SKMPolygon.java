/*
 * Holds one Path, empty at creation, filled through getPolygon's object.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Path;

/**
 * GameCanvas.clip()に渡す多角形です。
 */
public class SKMPolygon {
	private Path mPath = new Path();

	public Path getPolygon() {
		return mPath;
	}
}
