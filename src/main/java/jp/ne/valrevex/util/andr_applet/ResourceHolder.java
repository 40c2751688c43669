/*
 * A lazily created singleton that cuts a resource image into a grid of BitmapImage tiles and
 * passes the cache setting through to ImageLoader. Each tile is paddingX by paddingY, starting
 * from the offset. A count of -1 takes as many whole tiles as fit.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import jp.ne.valrevex.util.image.ImageLoader;

/**
 * SK Applet用の画像ローダークラスです。
 */
public final class ResourceHolder {

	private static ResourceHolder sInstance;
	/**
	 * インスタンスを取得します。
	 */
	public static ResourceHolder getInstance() {
		if (sInstance == null) {
			sInstance = new ResourceHolder();
		}
		return sInstance;
	}
	/**
	 * リソース画像を指定の大きさで切り分けたSKMImageの2次元配列を取得します。<br>
	 * numX、numYが-1なら取り出せるだけ取り出します。
	 * imagesがnullなら新しい配列を作成します。
	 */
	public final BitmapImage[][] loadImages(int resourceId, int offsX, int offsY,
			int paddingX, int paddingY, int numX, int numY,
			BitmapImage[][] images){
		Bitmap image = ImageLoader.getInstance().loadImage(resourceId, false);

		// Integer division drops partial tiles; a width of 100 with offsX 4 and paddingX 32 gives
		// 96 / 32 = 3 columns.
		if(numX == -1) numX = (image.getWidth() - offsX) / paddingX;
		if(numY == -1) numY = (image.getHeight() - offsY) / paddingY;
		// Rows are indexed by y and columns by x.
		Bitmap[][] cropImages = new Bitmap[numY][numX];
		for (int y=0 ; y<numY && y<cropImages.length ; y++) {
			for (int x=0 ; x<numX && x<cropImages[y].length ; x++) {
				cropImages[y][x] = Bitmap.createBitmap(image,
						x * paddingX + offsX, y * paddingY + offsY,
						paddingX, paddingY);
			}
		}
		// The size of a supplied array drives the next loop, so every index in it must exist in
		// the crop grid.
		if(images == null){
			images = new BitmapImage[cropImages.length][cropImages[0].length];
		}
		for (int y=0 ; y<images.length ; y++) {
			for (int x=0 ; x<images[y].length ; x++) {
				// The tiles get no key, so their release() does not recycle them.
				images[y][x] = new BitmapImage(
						new BitmapDrawable(ImageLoader.getResources(), cropImages[y][x]));
			}
		}
		image.recycle();
		return images;
	}
	/**
	 * リソース画像を指定の大きさで切り分けたSKMImageの2次元配列を取得します。<br>
	 * すべて取り出せるだけ取り出します。
	 */
	public final BitmapImage[][] loadImages(int resourceId, int offsX, int offsY,
			int paddingX, int paddingY,
			BitmapImage[][] images){
		return loadImages(resourceId, offsX, offsY,
				paddingX, paddingY, -1, -1, images);
	}
	/**
	 * トリミングされたSKMImageの2次元配列を取得します。<br>
	 * すべて取り出せるだけ取り出します。
	 */
	public final BitmapImage[][] loadImages(int resourceId, int offsX, int offsY,
			int paddingX, int paddingY){
		return loadImages(resourceId, offsX, offsY,
				paddingX, paddingY, -1, -1, null);
	}

	public void setUseCache(boolean f) {
		ImageLoader.getInstance().setUseCache(f);
	}
	public boolean isUseCache() {
		return ImageLoader.getInstance().isUseCache();
	}
}
