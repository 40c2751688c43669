/*
 * Replaces every pixel whose ARGB value exactly equals the old colour with the new colour, and
 * returns the result as a new bitmap.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;

public class SKMChangeFilter implements BitmapFilter
{
	// 変換元の色
	private int mOldColor;
	// 変換後の色
	private int mNewColor;
	
	public SKMChangeFilter(int oldColor, int newColor)
	{
		mOldColor = oldColor;
		mNewColor = newColor;
	}
	
	public Bitmap applyFilter(Bitmap src)
	{
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		for(int i = pixels.length - 1; i >= 0; i--)
		{
			if(pixels[i] == mOldColor)
			{
				pixels[i] = mNewColor;
			}
		}
		// The copy is mutable, so setPixels can write the changed array.
		Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
		dst.setPixels(pixels, 0, w, 0, 0, w, h);
		return dst;
	}

}
