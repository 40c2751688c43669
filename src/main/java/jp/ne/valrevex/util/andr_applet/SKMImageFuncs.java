package jp.ne.valrevex.util.andr_applet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import jp.ne.valrevex.util.image.ImageLoader;

/**
 * 画像に関するスタティックな関数をまとめたものです。
 */
public final class SKMImageFuncs {
	/**
	 * The reverse and rotate constants reuse the values 0 to 2, so they can only be told apart by
	 * which parameter they are passed to.
	 */
	public static final int REVERSE_HORIZONTAL = 0;
	public static final int REVERSE_VERTICAL = 1;
	public static final int ROTATE_90 = 0;
	public static final int ROTATE_180 = 1;
	public static final int ROTATE_270 = 2;

	/**
	 * 画像を加工して返します。<br>
	 * 第3引数は使われません。
	 * @param imgSource 加工する元画像
	 * @param imgFilter 画像を加工するクラス
	 * @param imageAfter 使われません
	 * @return 加工後の画像
	 */
	 public static BitmapImage getFilteredImage(BitmapImage imgSource,
    		BitmapFilter imgFilter, Object imageAfter){
		return getFilteredImage(imgSource, imgFilter);
    }
	/**
	 * 画像を、指定された方法で加工し、加工後の画像を返します。
	 * @param srcImage 加工する元画像
	 * @param filter 画像を加工するクラス
	 * @return 加工後の画像
	 */
	public static BitmapImage getFilteredImage(BitmapImage srcImage, BitmapFilter filter){
		// The filter receives the bitmap at its original resolution, not the drawn size.
		Bitmap bitmap = filter.applyFilter(srcImage.getImage().getBitmap());
		BitmapImage ret = new BitmapImage(new BitmapDrawable(
				ImageLoader.getResources(), bitmap));
		// The result takes over the source's drawn size, so it is displayed at the same size as
		// the source. It has no key.
		ret.resize(srcImage.getWidth(), srcImage.getHeight());
		return ret;
	}

	/**
	 * 画像を加工して返します。<br>
	 * 第3引数は使われません。
	 * @param imgSource 加工する元画像
	 * @param imgFilter 画像を加工するクラス
	 * @param imageAfter 使われません
	 * @return 加工後の画像
	 */
    public static BitmapImage[] getFilteredImage(BitmapImage[] imgSource,
    		BitmapFilter imgFilter, Object imageAfter){
    	return getFilteredImage(imgSource, imgFilter);
    }
	/**
	 * 画像を、指定された方法で加工し、加工後の画像を返します。
	 * @param srcImages 加工する元画像群
	 * @param filter 画像を加工するクラス
	 * @return 加工後の画像群
	 */
	public static BitmapImage[] getFilteredImage(BitmapImage[] srcImages, BitmapFilter filter){
		BitmapImage[] ret = new BitmapImage[srcImages.length];
		for (int i=0 ; i<srcImages.length ; i++) {
			Bitmap bitmap = filter.applyFilter(srcImages[i].getImage().getBitmap());
			ret[i] = new BitmapImage(new BitmapDrawable(
					ImageLoader.getResources(), bitmap));
			// Each result is paired with its source by index, so ret has the same length and order
			// as srcImages.
			ret[i].resize(srcImages[i].getWidth(), srcImages[i].getHeight());
		}
		return ret;
	}

	/**
	 * 画像を指定の範囲でクリッピングし、生成された画像を返します。
	 * @param image クリッピング元のイメージ
	 * @param x クリッピングを開始する横の座標
	 * @param y クリッピングを開始する縦の座標
	 * @param width クリッピングイメージの横幅
	 * @param height クリッピングイメージの縦幅
	 */
    public static BitmapImage cropImage(BitmapImage image,
    		int x, int y, int width, int height){
		// The target is a new ARGB_8888 bitmap of exactly width by height. x and y are in the
		// source's original pixels, not its drawn size.
		Bitmap source = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(source);
        Paint paint = new Paint();

        Rect srcRect = new Rect(x, y, x + width, y + height);
        Rect destRect = new Rect(0, 0, width, height);
        c.drawBitmap(image.getImage().getBitmap(), srcRect, destRect, paint);
		return new BitmapImage(new BitmapDrawable(
				ImageLoader.getResources(), source));
    }

	/**
	 * このクラスはすべて静的メソッドとして提供されるので、
	 * Instanceは必要ないはずです。
	 */
	private SKMImageFuncs(){}
}
