/*
 * Checks BaseGameView's touch mapping: an anonymous subclass with empty game hooks and a 480x800
 * world is given a 1080x1920 surface, then screen points are turned into world points without a
 * camera and with one.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ne.valrevex.util.andr_applet.game.Camera;

@RunWith(RobolectricTestRunner.class)
public class BaseGameViewTest {
	@Test
	public void touchPointsMapThroughTheLetterboxAndTheCamera() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BaseGameView view = new BaseGameView(activity, 480, 800) {
			protected void myRun() {
			}

			protected void drawGame(GameCanvas g) {
			}

			protected void postUpdate() {
			}
		};
		// 480x800 fits 1080x1920 at scale 2.25 with 60 px bars above and below.
		view.surfaceChanged(null, 0, 1080, 1920);
		assertEquals(240f, view.screenToWorldX(540f, null), 0.001f);
		assertEquals(100f, view.screenToWorldY(285f, null), 0.001f);
		Camera camera = new Camera();
		camera.setXY(1000, 500);
		assertEquals(1000f, view.screenToWorldX(540f, camera), 0.001f);
		assertEquals(200f, view.screenToWorldY(285f, camera), 0.001f);
	}
}
