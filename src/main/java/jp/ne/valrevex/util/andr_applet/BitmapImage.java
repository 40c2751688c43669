/*
 * Wraps an Android BitmapDrawable with a logical draw size, an alpha value, an anchor and an
 * optional cache key. The constructors load from a resource id through ImageLoader, from the
 * classpath under a shared static base path, or from a pixel array, or they wrap a drawable they
 * are given. getWidth and getHeight report the draw size when it is nonzero and the bitmap's own
 * size otherwise. getResizedImage builds scaled copies keyed by the key plus "_width_height" and
 * reuses ImageLoader's cache. release recycles the bitmap only when the image has a key that is
 * not cached.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import jp.ne.valrevex.util.image.ImageLoader;

/**
 * SK Applet用のAndroidのイメージを扱うためのラッパークラスです。<br>
 */
public class BitmapImage {
	/**
	 * 画像の実体となるAndroid標準のBitmapDrawableです。
	 */
	private BitmapDrawable mImage;
	/**
	 * 画像の実体の幅です。 0ならオリジナル画像の大きさです。
	 */
	private int mDrawWidth;
	/**
	 * 画像の実体の高さです。 0ならオリジナル画像の大きさです。
	 */
	private int mDrawHeight;
	/**
	 * 画像のアルファ値です。0 - 255まで設定できます。
	 */
	private int mAlpha = 255;

	/**
	 * 可能ならテーブルに登録するためのキーです。
	 */
	private String mKey;

	/**
	 * ファイル名で読む画像のクラスパス上のディレクトリです。
	 */
	private static String sBasePath = "";

	/**
	 * 描画の基準点です。drawImage()は常に左上を基準に描画します。
	 */
	private int mAnchorX;
	private int mAnchorY;

	/**
	 * 指定されたリソースのイメージを読み込みます。
	 * @param id リソースID
	 */
	public BitmapImage(int id) {
		// The id as text becomes the key, so resizing resource 7 to 32x16 looks up the cache under
		// "7_32_16".
		mKey = "" + id;
		mImage = new BitmapDrawable(ImageLoader.getResources(),
				ImageLoader.getInstance().loadImage(id));
	}
	/**
	 * setBasePath()のディレクトリにある画像をクラスパスから読み込みます。
	 * @param name ファイル名
	 */
	public BitmapImage(String name) {
		// The base path is read here, so setBasePath must be called before this constructor; base
		// "img/" with name "a.png" loads "img/a.png", which is also the key.
		mKey = sBasePath + name;
		InputStream in = BitmapImage.class.getClassLoader().getResourceAsStream(mKey);
		try {
			mImage = new BitmapDrawable(ImageLoader.getResources(), BitmapFactory.decodeStream(in));
		} finally {
			// getResourceAsStream returns null for a missing resource; the check keeps close from
			// being called on null, and close errors are ignored.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * 指定されたイメージをSKMImageとします。
	 * @param image Android標準のイメージ
	 */
	public BitmapImage(BitmapDrawable image){
		// No key is set, so release() never recycles this bitmap, and resized keys begin with
		// "null" through string concatenation.
		mImage = image;
	}
	/**
	 * 指定されたイメージをSKMImageとします。
	 * @param key キー。可能ならテーブルに登録するためのキーです。
	 * @param image Android標準のイメージ
	 */
	public BitmapImage(String key, BitmapDrawable image){
		mKey = key;
		mImage = image;
	}
	/**
	 * 画像をピクセルデータから作成します。
	 * @param pixels 画像のピクセルデータ
	 * @param width 画像の幅
	 * @param height 画像の高さ
	 */
	public BitmapImage(int[] pixels, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// A stride equal to width reads the array row by row, so pixels needs at least
		// width*height entries.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        mImage = new BitmapDrawable(ImageLoader.getResources(),
        		bitmap);
	}

	public static void setBasePath(String path) {
		sBasePath = path;
	}

	public void setAnchor(int x, int y) {
		mAnchorX = x;
		mAnchorY = y;
	}

	public int getWidth(){
		// A zero draw width falls back to the bitmap; resize(0, 40) on a 64x32 image gives width
		// 64 and height 40.
		return mDrawWidth != 0 ? mDrawWidth : mImage.getBitmap().getWidth();
	}
	public int getHeight(){
		return mDrawHeight != 0 ? mDrawHeight : mImage.getBitmap().getHeight();
	}
	/**
	 * 元の画像の幅を取得します。
	 */
	public int getBaseWidth(){
		return mImage.getBitmap().getWidth();
	}
	/**
	 * 元の画像の高さを取得します。
	 */
	public int getBaseHeight(){
		return mImage.getBitmap().getHeight();
	}
	/**
	 * 画像を指定のサイズにリサイズします。<br>
	 * 元画像が残るので、別にリサイズ画像を作成したい場合は
	 * getResizedImage()を使ってください。
	 */
	public BitmapImage resize(int width, int height){
		// Only the draw size is stored and the bitmap is left as it is, so callers that draw into
		// getWidth/getHeight stretch it at draw time.
		mDrawWidth = width;
		mDrawHeight = height;
		return this;
	}
	/**
	 * 画像を指定された透明度にします。
	 * @param alpha 0（完全に透明）から255（完全に不透明）の値です。
	 */
	public void setAlpha(int alpha){
		mAlpha = alpha;
	}
	/**
	 * 画像の透明度を取得します。
	 * @return 0（完全に透明）から255（完全に不透明）の値です。
	 */
	public int getAlpha(){
		return mAlpha;
	}
	public BitmapDrawable getImage() {
		return mImage;
	}

	/**
	 * リサイズ後のイメージを持った新しいSKMImageを作ります。
	 * キャッシュが有効ならキャッシュされ、同じものを作ったときはキャッシュから取得されます。
	 */
	public BitmapImage getResizedImage(int width, int height) {
		String newKey = mKey + getResizedKey(width, height);
		BitmapImage image;
		ImageLoader loader = ImageLoader.getInstance();
		// A cache hit wraps the stored bitmap with no scaling work.
		if (loader.isCached(newKey)) {
            image = new BitmapImage(
                    newKey,
                    new BitmapDrawable(ImageLoader.getResources(),
                            loader.getCache(newKey)));
        } else {
    		int rawWidth = mImage.getBitmap().getWidth();
    		int rawHeight = mImage.getBitmap().getHeight();
        	// The factors map the raw size onto the target; 64x32 to 32x64 gives sx 0.5 and sy
        	// 2.0, and the last argument turns on bitmap filtering.
        	float sx = (float)width / rawWidth;
        	float sy = (float)height / rawHeight;
        	Matrix matrix = new Matrix();
        	matrix.postScale(sx, sy);
        	Bitmap newBitmap = Bitmap.createBitmap(mImage.getBitmap(), 0, 0, rawWidth, rawHeight, matrix, true);
        	// Without caching, every call allocates a new scaled bitmap.
        	if (loader.isUseCache()) {
        		loader.cache(newKey, newBitmap);
        	}
        	image = new BitmapImage(newKey, new BitmapDrawable(ImageLoader.getResources(), newBitmap));
        }
        return image;
	}
	private final String getResizedKey(int width, int height) {
		return "_" + width + "_" + height;
	}
	/**
	 * 画像とメモリの参照を削除します。
	 */
	public void release() {
		// Cached bitmaps may be shared by several instances, so only keyed, uncached ones are
		// recycled; setting mImage to null makes later calls do nothing.
		if (mImage != null && mKey != null && !ImageLoader.getInstance().isCached(mKey)) {
			//キャッシュしていないならメモリを開放
			mImage.getBitmap().recycle();
			mImage = null;
		}
	}
	/**
	 * イメージをfinalize()します。
	 */
	@Override
	public void finalize() {
        release();
	}
}
