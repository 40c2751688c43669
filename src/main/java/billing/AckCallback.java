package billing;

import com.android.billingclient.api.BillingResult;

/**
 * Gets the result of acknowledging a purchase.
 */
public interface AckCallback {
	void onAcknowledged(BillingResult result);
}
