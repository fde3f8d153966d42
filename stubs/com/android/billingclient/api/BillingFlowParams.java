// Stands in for Google Play Billing's BillingFlowParams, what a purchase flow buys: the legacy
// SkuDetails or a list of ProductDetailsParams (the billing library and Google Play are not here;
// see BillingClient). Replacement and account settings are accepted and not used.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    private SkuDetails mSkuDetails;
    private List<ProductDetailsParams> mProductDetailsParamsList = new ArrayList<>();

    /** The bought product's ID, or null when the params name none. */
    String getProductId() {
        if (mSkuDetails != null) {
            return mSkuDetails.getSku();
        }
        return mProductDetailsParamsList.isEmpty() ? null : mProductDetailsParamsList.get(0).mProductDetails.getProductId();
    }

    String getProductType() {
        if (mSkuDetails != null) {
            return mSkuDetails.getType();
        }
        return mProductDetailsParamsList.isEmpty() ? null : mProductDetailsParamsList.get(0).mProductDetails.getProductType();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            mParams.mProductDetailsParamsList = new ArrayList<>(productDetailsParamsList);
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            return this;
        }

        /**
         * An empty params object is accepted here, and launchBillingFlow then answers
         * DEVELOPER_ERROR; Google Play Billing's build throws when no product details were given.
         */
        public BillingFlowParams build() {
            return mParams;
        }
    }

    public @interface ProrationMode {
        int IMMEDIATE_WITH_TIME_PRORATION = 1;
        int DEFERRED = 4;
    }

    public static final class SubscriptionUpdateParams {

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {

            public Builder setOldSkuPurchaseToken(String purchaseToken) {
                return this;
            }

            public Builder setOldPurchaseToken(String purchaseToken) {
                return this;
            }

            public Builder setReplaceSkusProrationMode(int prorationMode) {
                return this;
            }

            public SubscriptionUpdateParams build() {
                return new SubscriptionUpdateParams();
            }
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetails mProductDetails;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams mParams = new ProductDetailsParams();

            public Builder setProductDetails(ProductDetails productDetails) {
                mParams.mProductDetails = productDetails;
                return this;
            }

            /**
             * The offer token is dropped, so the chosen offer never affects the flow; Google Play
             * Billing's build also rejects a subscription's params that have no offer token.
             */
            public Builder setOfferToken(String offerToken) {
                return this;
            }

            public Builder setSubscriptionProductReplacementParams(SubscriptionProductReplacementParams params) {
                return this;
            }

            public ProductDetailsParams build() {
                return mParams;
            }
        }

        public static final class SubscriptionProductReplacementParams {

            public @interface ReplacementMode {
                int WITH_TIME_PRORATION = 1;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static class Builder {

                public Builder setOldProductId(String productId) {
                    return this;
                }

                public Builder setReplacementMode(int replacementMode) {
                    return this;
                }

                public SubscriptionProductReplacementParams build() {
                    return new SubscriptionProductReplacementParams();
                }
            }
        }
    }
}
