package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Told of the result of a purchase flow, with the purchases made (null when none).
 */
public interface BillingListener {
	void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
