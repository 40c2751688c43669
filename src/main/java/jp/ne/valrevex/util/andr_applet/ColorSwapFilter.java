/*
 * Builds a recolored ARGB_8888 copy of a bitmap and only reads the input's pixels. When both color
 * arrays are null, it reorders each pixel's red, green and blue bytes using the three source
 * indices, which default to identity order. Otherwise it swaps exact ARGB values pair by pair, in
 * both directions.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;

public class ColorSwapFilter implements BitmapFilter {

	/**
	 * Scratch buffers reused for every pixel instead of being allocated for each one.
	 */
	private final int[] channels = new int[3];
	private final int[] mappedChannels = new int[3];

	private int redSource = 0;
	private int greenSource = 1;
	private int blueSource = 2;

	private int[] fromColors;
	private int[] toColors;
	
	public ColorSwapFilter(int[] fromColors, int[] toColors) {
		this.fromColors = fromColors;
		this.toColors = toColors;
	}
	
	public ColorSwapFilter(int fromColor, int toColor) {
		this.fromColors = new int[] {fromColor};
		this.toColors = new int[] {toColor};
	}

	@Override
	public Bitmap applyFilter(Bitmap original) {
		int[] pixels = new int[original.getWidth() * original.getHeight()];
		original.getPixels(pixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
		for (int i = pixels.length - 1; i >= 0; --i) {
			if (fromColors == null && toColors == null) {
				channels[0] = (pixels[i]  & 0x00FF0000) >>> 16;
				channels[1] = (pixels[i]  & 0x0000FF00) >>> 8;
				channels[2] = (pixels[i]  & 0x000000FF);
	
				// Each output channel copies the input channel named by its source index; for
				// example, redSource 2 puts the old blue byte into red. The alpha byte is carried
				// over unchanged.
				mappedChannels[0] = channels[redSource];
				mappedChannels[1] = channels[greenSource];
				mappedChannels[2] = channels[blueSource];
	
				// change the pixels in place.
				pixels[i] = (((pixels[i]  & 0xFF000000) >>> 24) << 24) + (mappedChannels[0] << 16)
						+ (mappedChannels[1] << 8) + mappedChannels[2];
			}
			else {
				// Only indices present in both arrays are used, and they are scanned from the last
				// down, so a later pair wins. With from {A, B} and to {C, D}, a pixel equal to B
				// becomes D, and a pixel equal to C becomes A.
				int index = Math.min(fromColors.length, toColors.length) -1;
				for (int ii = index; ii >= 0; ii--) {
					if (pixels[i] == fromColors[ii]) {
						pixels[i] = toColors[ii];
						break;
					}
					else if (pixels[i] == toColors[ii]) {
						pixels[i] = fromColors[ii];
						break;
					}
				}
			}
		}

		// copy() returns a mutable bitmap, so setPixels can write the new pixels into it.
		Bitmap output = original.copy(Bitmap.Config.ARGB_8888, true);
		output.setPixels(pixels, 0, original.getWidth(), 0, 0, original.getWidth(), original.getHeight());
		return output;
	}
}
