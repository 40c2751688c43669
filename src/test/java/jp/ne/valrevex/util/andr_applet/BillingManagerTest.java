/*
 * Builds a BillingManager on a bare activity with the string table loaded, connects it and asks it
 * to restore purchases; since the billing client reports nothing paid, the callback must get the
 * "iap_nothing_to_restore" text.
 */
package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The billing over the client stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	@Test
	public void restoreReportsNothingToRestore() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The string table is set up and registered before the manager, since the expected message
		// is looked up through AppHolder.getStrings().
		StringTable.init(activity.getPackageName());
		AppHolder.setStrings(new StringTable(activity.getResources()));
		String[] products = {"option", "donation"};
		BillingManager billing = new BillingManager(activity, () -> {}, (result, purchases) -> {},
				products, new String[] {"option"}, new String[] {"option_on"});
		billing.startConnection();
		String[] text = new String[1];
		billing.restoreAppPurchased(t -> text[0] = t);
		// Idling the main looper runs what the billing work posted to it, so text[0] is set before
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(AppHolder.getStrings().get("iap_nothing_to_restore"), text[0]);
	}
}
