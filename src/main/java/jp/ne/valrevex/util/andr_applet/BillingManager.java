package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;

import app.purchase.TextListener;

import billing.AckCallback;
import billing.BillingListener;
import billing.ConsumeCallback;
import billing.QueryCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app billing: connects to the billing client, lists the products, buys, acknowledges, consumes
 * and restores. Answers of the client come on the main thread.
 */
public class BillingManager {

	private final Activity activity;
	private final TextChangeListener readyListener;
	private final BillingListener purchaseListener;
	private final String[] optionIds;
	private final String[] optionKeys;
	/**
	 * The details last listed, by product id; a purchase is launched with them.
	 */
	private final Map<String, ProductDetails> details = new HashMap<>();
	final BillingClient client;

	/**
	 * @param readyListener told each time the client has connected
	 * @param productIds the shop's products; the screen lists them itself with queryProductDetails
	 * @param optionIds the products that unlock an option
	 * @param optionKeys the setting key each of optionIds turns on
	 */
	public BillingManager(Activity activity, TextChangeListener readyListener,
			BillingListener purchaseListener, String[] productIds, String[] optionIds, String[] optionKeys) {
		this.activity = activity;
		this.readyListener = readyListener;
		this.purchaseListener = purchaseListener;
		this.optionIds = optionIds;
		this.optionKeys = optionKeys;
		client = new BillingClient(activity, purchaseListener::onPurchasesUpdated);
	}

	/**
	 * Connects; once connected, the ready listener is told.
	 */
	public void startConnection() {
		client.startConnection(result -> {
			if (result.b() == BillingResponseCode.OK) {
				readyListener.onChanged();
			}
		});
	}

	public boolean isReady() {
		return client.isReady();
	}

	public void queryProductDetails(QueryCallback callback, List<String> productIds) {
		client.queryProductDetails(productIds, (result, list) -> {
			for (ProductDetails d : list) {
				details.put(d.c(), d);
			}
			callback.onQueryFinished(result, list);
		});
	}

	/**
	 * Starts buying a listed product. A flow that does not start is reported to the purchase
	 * listener at once.
	 */
	public void launchPurchase(String productId) {
		BillingResult result = client.launchPurchase(activity, details.get(productId));
		if (result.b() != BillingResponseCode.OK) {
			purchaseListener.onPurchasesUpdated(result, null);
		}
	}

	public void acknowledgePurchase(Purchase purchase, AckCallback callback) {
		client.acknowledgePurchase(purchase.e(), callback::onAcknowledged);
	}

	public void consumePurchase(String purchaseToken, ConsumeCallback callback) {
		client.consumePurchase(purchaseToken, callback::onConsumed);
	}

	/**
	 * Turns on the options whose products are owned.
	 */
	public void queryPurchases() {
		restoreAppPurchased(null);
	}

	/**
	 * Turns on the options whose products are owned, and tells the listener (if any) in a text
	 * whether any was found.
	 */
	public void restoreAppPurchased(TextListener listener) {
		client.queryPurchases((result, purchases) -> {
			StringTable t = AppHolder.getStrings();
			String text;
			if (result.b() != BillingResponseCode.OK) {
				text = t.get("ERROR_CONNECTION");
			} else {
				int restored = 0;
				for (Purchase purchase : purchases) {
					for (String id : purchase.c()) {
						for (int i = 0; i < optionIds.length; i++) {
							if (id.equals(optionIds[i])) {
								AppHolder.getGame().setSetting(optionKeys[i], true);
								restored++;
							}
						}
					}
				}
				if (0 < restored) {
					AppHolder.getGame().saveSettings();
				}
				text = t.get(0 < restored ? "iap_restored" : "iap_nothing_to_restore");
			}
			if (listener != null) {
				listener.onInput(text);
			}
		});
	}
}
