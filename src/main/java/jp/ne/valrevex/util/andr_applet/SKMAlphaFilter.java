/*
 * Returns an ARGB_8888 copy of a bitmap in which matching pixels get alpha mAlpha, which is 0
 * (fully transparent) by default. A pixel matches when its RGB equals mAlphaColor, and every pixel
 * matches when mAlphaColor is -1. Other pixels keep their alpha, and the source bitmap is not
 * modified.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.Color;

public class SKMAlphaFilter implements BitmapFilter {
	private int mAlpha;
	private int mAlphaColor;
	
	public SKMAlphaFilter(int alphaColor) {
		this(alphaColor, 0);
	}

	public SKMAlphaFilter(int alphaColor, int alpha) {
		mAlphaColor = alphaColor;
		mAlpha = alpha;
	}

	@Override
	public Bitmap applyFilter(Bitmap src) {
		// int[]にセット
		int width = src.getWidth();
		int height = src.getHeight();
		int num = width * height;
		int[] pixelArray = new int[num];
		src.getPixels(pixelArray, 0, width, 0, 0, width, height);

		for (int i = num - 1; i >= 0; i--) {
			int a = Color.alpha(pixelArray[i]);
			int r = Color.red(pixelArray[i]);
			int g = Color.green(pixelArray[i]);
			int b = Color.blue(pixelArray[i]);
			// rgb leaves out alpha, so alphaColor must be given as 0xRRGGBB. White is 0xFFFFFF,
			// whereas -1 is never equal to any rgb and therefore selects all pixels.
			int rgb = (r << 16) + (g << 8) + b;
			if(mAlphaColor == -1 || mAlphaColor == rgb){
				a = mAlpha;
			}
			pixelArray[i] = Color.argb(a, r, g, b);
		}

		// 32bitの画像
		Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
		ret.setPixels(pixelArray, 0, width, 0, 0, width, height);
		return ret;
	}

}
