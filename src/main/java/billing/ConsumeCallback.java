package billing;

import com.android.billingclient.api.BillingResult;

/**
 * Gets the result of consuming a purchase, with its purchase token.
 */
public interface ConsumeCallback {
	void onConsumed(BillingResult result, String purchaseToken);
}
