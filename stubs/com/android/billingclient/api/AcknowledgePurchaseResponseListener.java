// Stands in for Google Play Billing's AcknowledgePurchaseResponseListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
