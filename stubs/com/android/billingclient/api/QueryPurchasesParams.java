// Stands in for Google Play Billing's QueryPurchasesParams (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    private String mProductType;

    public String getProductType() {
        return mProductType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final QueryPurchasesParams mParams = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            mParams.mProductType = productType;
            return this;
        }

        /**
         * Unchecked here; the real build throws when no product type is set.
         */
        public QueryPurchasesParams build() {
            return mParams;
        }
    }
}
