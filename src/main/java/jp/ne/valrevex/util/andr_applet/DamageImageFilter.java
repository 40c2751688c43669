/*
 * Returns a new ARGB_8888 copy of the bitmap with every pixel recoloured, and leaves the source
 * bitmap unchanged.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * ダメージ中の画像を作ります。GameObject.getDamagingColor()と同じく、
 * 色を黄色にして、明るさをmax(r, g) + 50 (最大255)にします。青は0、アルファはそのままです。
 */
public class DamageImageFilter implements BitmapFilter
{
	public Bitmap applyFilter(Bitmap src)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i = pixels.length - 1; i >= 0; i--)
		{
			// For red 180 and green 220 this gives 255 (220 + 50, capped); for red 10 and green 20
			// it gives 70.
			int c = Math.min(Math.max(Color.red(pixels[i]), Color.green(pixels[i])) + 50, 255);
			pixels[i] = Color.argb(Color.alpha(pixels[i]), c, c, 0);
		}
		// The copy must be mutable for setPixels to accept the filtered array.
		Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
		dst.setPixels(pixels, 0, w, 0, 0, w, h);
		return dst;
	}
}
