// Stands in for Google Play Billing's SkuDetailsResponseListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
