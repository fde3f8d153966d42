// Stands in for Google Play Billing's PurchasesUpdatedListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
