// Stands in for Google Play Billing's ProductDetailsResponseListener (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult);
}
