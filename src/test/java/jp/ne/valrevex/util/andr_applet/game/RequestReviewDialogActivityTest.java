/*
 * Checks when a start asks for a review and how the review dialog's answers end. requestAt saves a
 * run count with the opening tutorial marked done, taps past the splash and returns the started
 * request, or null; answer opens RequestReviewDialogActivity with that request, presses one button
 * and checks the activity finishes.
 */
package jp.ne.valrevex.util.andr_applet.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowAlertDialog;

import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.android.game.sakura_blade.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestReviewDialogActivityTest {
	/** A start counted as the given run, past the splash: the review request it opens, or null. */
	private static Intent requestAt(int run) {
		GameDriver d = new GameDriver();
		d.frames(2);
		// The settings are saved so the start reads them, and earlier started activities are
		// cleared so only the tap's request is returned.
		d.game.setSetting("tutorial_opening_done", true);
		d.game.setSetting("run_count", run);
		d.game.saveSettings();
		shadowOf(d.activity).clearNextStartedActivities();
		d.tap(400, 250);
		return shadowOf(d.activity).getNextStartedActivity();
	}

	/** The request's dialog, answered with the button. */
	private static Activity answer(Intent request, int button) {
		Activity activity = Robolectric.buildActivity(RequestReviewDialogActivity.class, request).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please write a review of this game.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void backGoesBackToTheGameAndAsksAgainWhileReviewOpensTheStorePageAndIsKept() {
		// A request at run 20 answered with back restarts MainActivity, and run 60 still asks;
		// after a positive answer, run 100 asks nothing.
		Activity activity = answer(requestAt(20), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity = answer(requestAt(60), AlertDialog.BUTTON_POSITIVE);
		// The latest start comes first: the store page over the game.
		assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(requestAt(100));
	}
}
