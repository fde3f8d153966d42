// Stands in for Google Play Billing's SkuDetailsParams (the billing library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private List<String> mSkusList = new ArrayList<>();
    private String mSkuType;

    public List<String> getSkusList() {
        return mSkusList;
    }

    public String getSkuType() {
        return mSkuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams mParams = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            mParams.mSkusList = new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            mParams.mSkuType = type;
            return this;
        }

        /**
         * Unchecked here; the real build throws when the SKU list or type is unset.
         */
        public SkuDetailsParams build() {
            return mParams;
        }
    }
}
