package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Gets the details of the products asked for.
 */
public interface QueryCallback {
	void onQueryFinished(BillingResult result, List<ProductDetails> details);
}
