/*
 * A single-method interface, so a lambda can serve as the filter.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;

/**
 * 画像を加工するフィルタです。元画像は変更せず、加工後の画像を返します。
 */
public interface BitmapFilter {
	public Bitmap applyFilter(Bitmap src);
}
