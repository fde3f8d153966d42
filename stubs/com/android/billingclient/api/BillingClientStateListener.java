// Stands in for Google Play Billing's BillingClientStateListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
