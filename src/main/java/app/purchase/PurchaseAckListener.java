/*
 * Reacts to the acknowledgement result for one purchase and reports the outcome to the screen it
 * holds. On success it matches the purchase's SKUs against the screen's skus, then either consumes
 * the purchase through a ConsumeListener, which finishes later, or records it at once. Other
 * results move the screen to the list, message or error phase.
 */
package app.purchase;

import app.util.Logger;

import billing.AckCallback;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import jp.ne.valrevex.util.andr_applet.AppHolder;

/**
 * 購入確認を行います。
 */
class PurchaseAckListener implements AckCallback {

  final PurchaseScreen screen;
  final Purchase purchase;

  PurchaseAckListener(PurchaseScreen s, Purchase p) {
    screen = s;
    purchase = p;
  }

  @Override
  public void onAcknowledged(BillingResult result) {
    if (result.b() == BillingResponseCode.OK) {
      for (int i = screen.skus.length - 1; i >= 0; i--) {
        for (String sk : (List<String>) purchase.c()) {
          if (sk.equals(screen.skus[i])) {
            // Consumable items leave handlePurchase and phase 3 to ConsumeListener. When
            // consumable is null, every item is treated as non-consumable.
            if (screen.consumable != null && screen.consumable[i]) {
              //消費型の場合は、消費します
              screen.billing.consumePurchase(purchase.e(), new ConsumeListener(this));
            } else {
              screen.handlePurchase(purchase);
              screen.setPhase(3);
            }
            break;
          }
        }
      }
    } else if (result.b() == BillingResponseCode.USER_CANCELED) {
      screen.setPhase(1);
    } else if (result.b() == BillingResponseCode.ITEM_ALREADY_OWNED) {
      screen.message = AppHolder.getStrings().get("iap_already_bought");
      screen.setPhase(5);
    } else {
      Logger.log("acknowledgePurchase: " + result.b() + ": " + result.a());
      screen.message = AppHolder.getStrings().get("ERROR_CONNECTION")
              + "\n(Error code: " + result.b() + ", error message: " + result.a() + ")";
      screen.setPhase(4);
    }
  }
}
