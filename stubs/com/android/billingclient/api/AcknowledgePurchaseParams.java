// Stands in for Google Play Billing's AcknowledgePurchaseParams (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AcknowledgePurchaseParams mParams = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * Unlike Google Play Billing, which throws IllegalArgumentException here when no purchase
         * token was set, this build does not check.
         */
        public AcknowledgePurchaseParams build() {
            return mParams;
        }
    }
}
