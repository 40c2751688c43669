package com.android.billingclient.api;

import java.util.Collections;

/**
 * Test side only: completes a purchase through the listener the billing stand-in was built with,
 * as a paid client would.
 */
public class PaidPurchase {
    public static void complete(BillingClient client, String productId) {
        client.purchasesListener.accept(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                Collections.singletonList(new Purchase(Collections.singletonList(productId), "paid-" + productId)));
    }
}
