// Stands in for Google Play Billing's BillingResult (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public final class BillingResult {
    private int mResponseCode;
    private String mDebugMessage = "";
    private int mSubResponseCode;

    public int getResponseCode() {
        return mResponseCode;
    }

    public String getDebugMessage() {
        return mDebugMessage;
    }

    /**
     * This is always 0 here because no builder call sets it; Google Play Billing can fill it in
     * for a failed purchase flow.
     */
    public int getOnPurchasesUpdatedSubResponseCode() {
        return mSubResponseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult mResult = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            mResult.mResponseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            mResult.mDebugMessage = debugMessage;
            return this;
        }

        public BillingResult build() {
            return mResult;
        }
    }
}
