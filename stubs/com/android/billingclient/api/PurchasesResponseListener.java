// Stands in for Google Play Billing's PurchasesResponseListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
