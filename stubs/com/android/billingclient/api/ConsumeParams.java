// Stands in for Google Play Billing's ConsumeParams (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public final class ConsumeParams {
    private String mPurchaseToken;

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            // Unlike Google Play Billing, whose build throws when no token was set, this build
            // does not check.
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
