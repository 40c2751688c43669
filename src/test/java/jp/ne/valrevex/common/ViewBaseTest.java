package jp.ne.valrevex.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.ne.valrevex.util.andr_applet.game.Camera;

@RunWith(RobolectricTestRunner.class)
public class ViewBaseTest {
	@Test
	public void touchPointsMapThroughTheLetterboxAndTheCamera() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewBase view = new ViewBase(activity, 480, 800) {
			protected void myRun() {
			}

			protected void myPaint(Canvas canvas, Paint paint) {
			}
		};
		// 480x800 fits 1080x1920 at scale 2.25 with 60 px bars above and below.
		view.surfaceChanged(null, 0, 1080, 1920);
		assertEquals(240f, view.getViewsX(540f), 0.001f);
		assertEquals(100f, view.getViewsY(285f), 0.001f);
		Camera camera = new Camera();
		camera.setXY(1000, 500);
		assertEquals(1000f, view.getViewsX(540f, camera), 0.001f);
		assertEquals(200f, view.getViewsY(285f, camera), 0.001f);
	}
}
