package jp.ne.valrevex.util.andr_applet.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class RequestReviewDialogActivityTest {
	@Test
	public void reviewGoesBackToTheCallerAndOpensTheStorePageOverIt() {
		Intent intent = new Intent("jp.ne.valrevex.RequestReviewDialog");
		intent.putExtra("activityClass", Activity.class.getName());
		Activity activity = Robolectric.buildActivity(RequestReviewDialogActivity.class, intent).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please write a review of this game.", shadowOf(dialog).getMessage().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// The latest start comes first: the store page over the caller's activity.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		assertEquals("market://details?id=" + activity.getPackageName(), app.getNextStartedActivity().getDataString());
		assertEquals(Activity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
	}
}
