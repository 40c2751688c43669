package jp.ne.valrevex.util.andr_applet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The billing over the client stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	private static final String[] PRODUCTS = {"option", "donation"};
	private final List<BillingResult> updates = new ArrayList<>();
	private final List<List<Purchase>> updatedPurchases = new ArrayList<>();
	private BillingManager billing;

	@Before
	public void connect() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		StringTable.init(activity.getPackageName());
		AppHolder.setStrings(new StringTable(activity.getResources()));
		billing = new BillingManager(activity, () -> {}, (result, purchases) -> {
			updates.add(result);
			updatedPurchases.add(purchases);
		}, PRODUCTS, new String[] {"option"}, new String[] {"option_on"});
		billing.startConnection();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<ProductDetails> listProducts() {
		List<ProductDetails> listed = new ArrayList<>();
		billing.queryProductDetails((result, details) -> listed.addAll(details), Arrays.asList(PRODUCTS));
		idle();
		return listed;
	}

	@Test
	public void theShopListsTheProductsAskedFor() {
		List<ProductDetails> listed = listProducts();
		String[] ids = new String[listed.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = listed.get(i).c();
		}
		assertArrayEquals(PRODUCTS, ids);
	}

	@Test
	public void aBuyAttemptEndsUnpaid() {
		listProducts();
		billing.launchPurchase("option");
		idle();
		assertEquals(1, updates.size());
		assertNotEquals(BillingResponseCode.OK, updates.get(0).b());
		assertNull(updatedPurchases.get(0));
	}

	@Test
	public void restoreReportsNothingToRestore() {
		String[] text = new String[1];
		billing.restoreAppPurchased(t -> text[0] = t);
		idle();
		assertEquals(AppHolder.getStrings().get("iap_nothing_to_restore"), text[0]);
	}
}
