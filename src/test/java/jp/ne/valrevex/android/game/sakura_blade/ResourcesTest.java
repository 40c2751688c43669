package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.io.InputStream;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.image.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourcesTest {
	@Test
	public void theIdsTheCodeHoldsFindTheirResources() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Resources resources = app.getResources();
		// The main layout and its container, by the hard-coded numbers MainActivity uses.
		assertTrue(LayoutInflater.from(app).inflate(LayoutIds.mainLayoutId, null)
				.findViewById(ViewIds.containerId) instanceof LinearLayout);
		// Images through the game's loader: a numbered field cut into frames, and a named field.
		ImageLoader.initialize(resources);
		BitmapImage[][] frames = ResourceHolder.getInstance().loadImages(ResourceIds.resN0, 0, 0, 60, 90);
		assertEquals(60, frames[0][1].getWidth());
		assertNotNull(ImageLoader.getInstance().loadImage(ResourceIds.chargeButtonA));
		assertNotNull(getClass().getClassLoader().getResource(
				"jp/ne/valrevex.android.game/sakura_blade/resource/image/w_radio_on.png"));
		// A sound of SakuraBladeScene.init and the string types of the two unused holders.
		try (InputStream sound = resources.openRawResource(ResourceIds.seWeaken)) {
			assertEquals('O', sound.read());
		}
		assertEquals("string", resources.getResourceTypeName(ExtraResourceIds.resExtraA));
		assertEquals("string", resources.getResourceTypeName(res.ResourceIds.resID));
		// Strings by key, as the string tables look them up.
		for (String key : new String[] { "stage53", "tweet_text53_perfect_2", "boss215", "ERROR_CONNECTION" }) {
			assertFalse(resources.getString(resources.getIdentifier(key, "string", app.getPackageName())).isEmpty());
		}
	}
}
