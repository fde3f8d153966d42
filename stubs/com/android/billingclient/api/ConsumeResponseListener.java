// Stands in for Google Play Billing's ConsumeResponseListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
