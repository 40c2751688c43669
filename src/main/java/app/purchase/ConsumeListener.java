/*
 * Handles the result of consuming a purchase by updating the PurchaseScreen reached through the
 * PurchaseAckListener that created this object. On success it records the purchase and shows phase
 * 3; a cancel returns to the list; other results set a message and show a message or error phase.
 */
package app.purchase;

import app.util.Logger;

import billing.ConsumeCallback;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;

import jp.ne.valrevex.util.andr_applet.AppHolder;

/**
 * 消費後処理を行います。
 */
class ConsumeListener implements ConsumeCallback {

  final PurchaseAckListener ackListener;

  ConsumeListener(PurchaseAckListener l) {
    ackListener = l;
  }

  @Override
  public void onConsumed(BillingResult result, String outToken) {
    if (result.b() == BillingResponseCode.OK) {
      ackListener.screen.handlePurchase(ackListener.purchase);
      ackListener.screen.setPhase(3);
    } else if (result.b() == BillingResponseCode.USER_CANCELED) {
      ackListener.screen.setPhase(1);
    } else if (result.b() == BillingResponseCode.ITEM_ALREADY_OWNED) {
      ackListener.screen.message = AppHolder.getStrings().get("iap_already_bought");
      ackListener.screen.setPhase(5);
    } else {
      // The error text shows result.b() and result.a() to the user and also writes them to the
      // log.
      Logger.log("consumePurchase: " + result.b() + ": " + result.a());
      ackListener.screen.message = AppHolder.getStrings().get("ERROR_CONNECTION")
              + "\n(Error code: " + result.b() + ", error message: " + result.a() + ")";
      ackListener.screen.setPhase(4);
    }
  }
}
