// Stand-in for Play Billing's BillingClient: lists the products asked for, owns none, sells none.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Every answer but launchPurchase's comes later on the main thread. */
public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int UNAVAILABLE = 2;
        int ITEM_ALREADY_OWNED = 3;
    }

    /** Told of completed purchases. No purchase completes here; only a test calls it. */
    final BiConsumer<BillingResult, List<Purchase>> purchasesListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public BillingClient(Context context, BiConsumer<BillingResult, List<Purchase>> purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void startConnection(Consumer<BillingResult> listener) {
        handler.post(() -> {
            ready = true;
            listener.accept(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetails(List<String> productIds, BiConsumer<BillingResult, List<ProductDetails>> listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (String id : productIds) {
            list.add(new ProductDetails(id, id + " (stand-in)", "Not for sale in this build.", "-"));
        }
        handler.post(() -> listener.accept(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** Owned products: none. */
    public void queryPurchases(BiConsumer<BillingResult, List<Purchase>> listener) {
        handler.post(() -> listener.accept(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    /** The purchase flow does not open: the answer is at once, and no purchase follows. */
    public BillingResult launchPurchase(Activity activity, ProductDetails product) {
        return new BillingResult(BillingResponseCode.UNAVAILABLE, "Purchases are not available in this build.");
    }

    public void acknowledgePurchase(String purchaseToken, Consumer<BillingResult> listener) {
        handler.post(() -> listener.accept(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void consumePurchase(String purchaseToken, BiConsumer<BillingResult, String> listener) {
        handler.post(() -> listener.accept(new BillingResult(BillingResponseCode.OK, ""), purchaseToken));
    }
}
