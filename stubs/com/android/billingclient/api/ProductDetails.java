// Stands in for Google Play Billing's ProductDetails, a listed product read from its Google Play
// JSON: productId, type, description, oneTimePurchaseOfferDetailsList (or one
// oneTimePurchaseOfferDetails) and subscriptionOfferDetails with their pricingPhases (the billing
// library and Google Play are not here; see BillingClient).
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the product's Google Play JSON and reads each field from it on request; missing keys give
 * empty strings or null, and missing lists give null. Unlike the billing library, which returns
 * its own RentalDetails and PreorderDetails types, getRentalDetails and getPreorderDetails here
 * hand back the raw JSONObject typed as Object, so callers can't use the library's accessors on
 * them.
 */
public final class ProductDetails {
    private final String mJsonString;
    private final JSONObject mParsedJson;

    public ProductDetails(String jsonString) throws JSONException {
        mJsonString = jsonString;
        mParsedJson = new JSONObject(jsonString);
    }

    public String getProductId() {
        return mParsedJson.optString("productId");
    }

    public String getProductType() {
        return mParsedJson.optString("type");
    }

    public String getDescription() {
        return mParsedJson.optString("description");
    }

    /** Null when the product has no one-time offer. */
    public List<OneTimePurchaseOfferDetails> getOneTimePurchaseOfferDetailsList() {
        JSONArray offers = mParsedJson.optJSONArray("oneTimePurchaseOfferDetailsList");
        JSONObject single = mParsedJson.optJSONObject("oneTimePurchaseOfferDetails");
        if (offers == null && single == null) {
            return null;
        }
        List<OneTimePurchaseOfferDetails> list = new ArrayList<>();
        if (offers == null) {
            list.add(new OneTimePurchaseOfferDetails(single));
        } else {
            for (int i = 0; i < offers.length(); i++) {
                list.add(new OneTimePurchaseOfferDetails(offers.optJSONObject(i)));
            }
        }
        return list;
    }

    /** Null when the product is no subscription. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        JSONArray offers = mParsedJson.optJSONArray("subscriptionOfferDetails");
        if (offers == null) {
            return null;
        }
        List<SubscriptionOfferDetails> list = new ArrayList<>();
        for (int i = 0; i < offers.length(); i++) {
            list.add(new SubscriptionOfferDetails(offers.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + mJsonString + "'}";
    }

    /** Reads its price like a PricingPhase. */
    public static final class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(JSONObject json) {
            super(json);
        }

        public String getOfferToken() {
            return mJson.optString("offerIdToken");
        }

        public String getPurchaseOptionId() {
            return mJson.optString("purchaseOptionId", null);
        }

        public String getOfferId() {
            return mJson.optString("offerId", null);
        }

        /** Null unless the offer is a rental. */
        public Object getRentalDetails() {
            return mJson.optJSONObject("rentalDetails");
        }

        /** Null unless the offer is a pre-order. */
        public Object getPreorderDetails() {
            return mJson.optJSONObject("preorderDetails");
        }
    }

    public static final class SubscriptionOfferDetails {
        private final JSONObject mJson;

        SubscriptionOfferDetails(JSONObject json) {
            mJson = json;
        }

        public String getBasePlanId() {
            return mJson.optString("basePlanId");
        }

        public String getOfferId() {
            return mJson.optString("offerId", null);
        }

        public String getOfferToken() {
            return mJson.optString("offerIdToken");
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(mJson.optJSONArray("pricingPhases"));
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> mPricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray phases) {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                mPricingPhaseList.add(new PricingPhase(phases.optJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mPricingPhaseList;
        }
    }

    public static class PricingPhase {
        final JSONObject mJson;

        PricingPhase(JSONObject json) {
            mJson = json;
        }

        public String getFormattedPrice() {
            return mJson.optString("formattedPrice");
        }

        public long getPriceAmountMicros() {
            return mJson.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return mJson.optString("priceCurrencyCode");
        }
    }
}
