/*
 * Returns a darkened copy of src. All pixels are read into one array, red, green and blue are
 * scaled by RATE with truncation, alpha is kept, and the array is written into a mutable ARGB_8888
 * copy.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 押されたボタンの画像を作ります。RGBにRATEを掛けて暗くし、アルファはそのままです。
 */
public class PixelFilter implements BitmapFilter
{
	private static final double RATE = 0.7;

	public Bitmap applyFilter(Bitmap src)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i = pixels.length - 1; i >= 0; i--)
		{
			int p = pixels[i];
			// For example, a channel of 255 gives (int) 178.5 = 178.
			pixels[i] = Color.argb(Color.alpha(p), (int)(Color.red(p) * RATE),
					(int)(Color.green(p) * RATE), (int)(Color.blue(p) * RATE));
		}
		Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
		dst.setPixels(pixels, 0, w, 0, 0, w, h);
		return dst;
	}
}
