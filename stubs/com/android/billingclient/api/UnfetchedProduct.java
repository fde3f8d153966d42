// Stands in for Google Play Billing's UnfetchedProduct, a queried product that Google Play did not return (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public final class UnfetchedProduct {
    /** Status code of a product ID that no listed product has. */
    static final int PRODUCT_NOT_FOUND = 2;

    private final String mProductId;
    private final int mStatusCode;

    UnfetchedProduct(String productId, int statusCode) {
        mProductId = productId;
        mStatusCode = statusCode;
    }

    public String getProductId() {
        return mProductId;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
