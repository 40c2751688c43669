/*
 * Decodes Android bitmaps from resource IDs or file paths into one static map. The map is keyed by
 * the path or by the decimal string of the ID. initialize recycles and clears the cache, stores
 * the Resources and creates a new singleton, so it must run before getInstance or any load by ID.
 * Each load overload without a cache flag uses mIsUseCache.
 */
package jp.ne.valrevex.util.image;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ImageLoader {

	private static ImageLoader sInstance;
	private static android.content.res.Resources sResources;
	/**
	 * The map is static, so it outlives instance replacement. Resource ID 42 and a file named "42"
	 * share the key "42".
	 */
	private static Map<String, Bitmap> sCache = new HashMap<String, Bitmap>();
	private boolean mIsUseCache = true;

	private ImageLoader() {}

	public static void initialize(android.content.res.Resources resource) {
		finalizeAll();
		sResources = resource;
		sInstance = new ImageLoader();
	}

	public static Resources getResources() {
		return sResources;
	}

	public static ImageLoader getInstance() {
		return sInstance;
	}

	public void setUseCache(boolean useCache) {
		mIsUseCache = useCache;
	}

	public boolean isUseCache() {
		return mIsUseCache;
	}

	public boolean isCached(String filename) {
		return sCache.containsKey(filename);
	}

	public boolean isCached(int id) {
		return sCache.containsKey(""+id);
	}


	public Bitmap loadImage(int id) {
		return loadImage(id, mIsUseCache);
	}

	public Bitmap loadImage(int id, boolean isUseCache) {
		Bitmap ret;
		if (isUseCache && sCache.containsKey(""+id)) {
			ret = sCache.get(""+id);
		} else {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// inScaled false decodes at the image's own pixel size, without density scaling.
			opt.inScaled = false;
			ret = BitmapFactory.decodeResource(sResources, id, opt);
			// If decodeResource yields null, the raw resource stream is decoded instead. The
			// stream is closed in finally, and any error from close is ignored.
			if (ret == null) {
				InputStream is = sResources.openRawResource(id);
				try {
					ret = BitmapFactory.decodeStream(is, null, opt);
				} finally {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}
			// A null result is cached too, so later cached loads of that key return null until
			// finalizeAll.
			if (isUseCache) {
				sCache.put(""+id, ret);
			}
		}
		return ret;
	}

	public Bitmap loadImage(String filename) {
		return loadImage(filename, mIsUseCache);
	}

	public Bitmap loadImage(String filename, boolean isUseCache) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inScaled = false;
		return loadImage(filename,  opt, isUseCache);
	}

	public Bitmap loadImage(String filename, BitmapFactory.Options options) {
		return loadImage(filename, options, mIsUseCache);
	}

	public Bitmap loadImage(String filename, BitmapFactory.Options options, boolean isUseCache) {
		Bitmap ret;
		if (isUseCache && sCache.containsKey(filename)) {
			ret = sCache.get(filename);
		} else {
			// The options take effect only on a cache miss. A cached hit returns the stored bitmap
			// whatever options are given.
			ret = BitmapFactory.decodeFile(filename, options);
			if (isUseCache) {
				sCache.put(filename, ret);
			}
		}
		return ret;
	}


	public String getPartKey(String filename, int x, int y, int w, int h) {
		// For "sprite.png" with x=0, y=16, w=32, h=32 this gives "sprite.png_0_16_32_32", a key
		// meant for cache and getCache.
		return filename+"_"+x + "_" + y + "_" + w + "_" + h;
	}

	public void cache(String filename, Bitmap image) {
		sCache.put(filename, image);
	}

	public Bitmap getCache(String filename) {
		return sCache.get(filename);
	}


	/**
	 * Recycles every non-null cached bitmap, so bitmaps handed out earlier can no longer be drawn.
	 */
	public static void finalizeAll() {
		Collection<Bitmap> col = sCache.values();
		Iterator<Bitmap> itr = col.iterator();
		while (itr.hasNext()) {
			Bitmap image = itr.next();
			if (image != null) {
				image.recycle();
			}
		}
		sCache.clear();

	}


}
