/*
 * Checks DamageImageFilter through SKMImageFuncs.getFilteredImage on a two-pixel bitmap, in native
 * graphics mode so pixels are real: each output pixel is yellow, with red and green both set to
 * the brighter of the source's red and green plus 50, capped at 255, and the source is left
 * unchanged.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DamageImageFilterTest {
	@Test
	public void damagedImageIsYellowAsBrightAsTheBrighterOfRedAndGreenPlus50() {
		Bitmap src = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, Color.rgb(100, 180, 30));
		src.setPixel(1, 0, Color.rgb(240, 10, 200));
		BitmapImage[] images = {new BitmapImage(new BitmapDrawable(null, src))};
		Bitmap dst = SKMImageFuncs.getFilteredImage(images, new DamageImageFilter())[0]
				.getImage().getBitmap();
		// (100, 180, 30): 180 + 50 = 230 gives (230, 230, 0); (240, 10, 200): 240 + 50 = 290 is
		// capped to 255; blue is dropped in both.
		assertEquals(Color.rgb(230, 230, 0), dst.getPixel(0, 0));
		assertEquals(Color.rgb(255, 255, 0), dst.getPixel(1, 0));
		assertEquals(Color.rgb(100, 180, 30), src.getPixel(0, 0));
	}
}
