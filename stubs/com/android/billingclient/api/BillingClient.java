// Stands in for Google Play Billing's BillingClient, with the legacy SKU calls and the product
// calls the app makes (no single billing library version has both). Google Play is an in-memory store in
// this process: connecting always succeeds; no product is listed and nothing is owned until a
// caller lists products with addTestProduct; a purchase flow ends unpaid (USER_CANCELED) unless
// setNextPurchase has given the purchase it completes with; a server checks a purchase with
// purchaseOf. Every answer reaches its listener on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** The store: listed products by ID, and owned purchases by product type. */
    private static final Map<String, ProductDetails> sProducts = new LinkedHashMap<>();
    private static final Map<String, SkuDetails> sSkus = new HashMap<>();
    private static final Map<String, List<Purchase>> sOwned = new HashMap<>();
    private static Purchase sNextPurchase;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener mListener;
    private int mConnectionState = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /** Lists a product in the store, from its Google Play JSON (productId, type, offers). */
    public static synchronized void addTestProduct(String productJson) throws JSONException {
        String productId = new JSONObject(productJson).getString("productId");
        sProducts.put(productId, new ProductDetails(productJson));
        sSkus.put(productId, new SkuDetails(productJson));
    }

    /** Makes the next purchase flow succeed with this purchase, which the user then owns. */
    public static synchronized void setNextPurchase(Purchase purchase) {
        sNextPurchase = purchase;
    }

    /**
     * Google Play's record of a purchase that a user owns, by its token, as Play answers a server that
     * checks a purchase; null when Play holds no such purchase.
     */
    public static synchronized Purchase purchaseOf(String purchaseToken) {
        for (List<Purchase> purchases : sOwned.values()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    private static List<Purchase> owned(String productType) {
        List<Purchase> purchases = sOwned.get(productType);
        if (purchases == null) {
            purchases = new ArrayList<>();
            sOwned.put(productType, purchases);
        }
        return purchases;
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    private static BillingResult notReady() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected.");
    }

    private void post(Runnable answer) {
        mMainHandler.post(answer);
    }

    /**
     * The context is ignored, so a null one passes; Google Play Billing needs a valid Context and
     * rejects a null one when building.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return mConnectionState == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return mConnectionState;
    }

    /**
     * The state becomes CONNECTED even after endConnection, and onBillingServiceDisconnected is
     * never called; Google Play Billing does not reuse a client it has closed.
     */
    public void startConnection(BillingClientStateListener listener) {
        mConnectionState = ConnectionState.CONNECTED;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
        mConnectionState = ConnectionState.CLOSED;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onSkuDetailsResponse(notReady(), null));
            return;
        }
        List<SkuDetails> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = sSkus.get(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    list.add(details);
                }
            }
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onProductDetailsResponse(notReady(), null));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                ProductDetails details = sProducts.get(product.getProductId());
                if (details != null && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                } else {
                    unfetched.add(new UnfetchedProduct(product.getProductId(), UnfetchedProduct.PRODUCT_NOT_FOUND));
                }
            }
        }
        QueryProductDetailsResult queryResult = new QueryProductDetailsResult(found, unfetched);
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), queryResult));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onQueryPurchasesResponse(notReady(), Collections.emptyList()));
            return;
        }
        List<Purchase> purchases;
        synchronized (BillingClient.class) {
            purchases = new ArrayList<>(owned(productType));
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.getProductType(), listener);
    }

    /**
     * Opens the purchase flow and reports its end to the client's PurchasesUpdatedListener: OK
     * with the purchase setNextPurchase gave, ITEM_ALREADY_OWNED for an owned one-time product,
     * else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return notReady();
        }
        // The activity is never used and no purchase screen opens; in Google Play Billing it hosts
        // the Play purchase UI.
        String productId = params.getProductId();
        if (productId == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy.");
        }
        BillingResult flowResult;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            boolean alreadyOwned = false;
            for (Purchase owned : owned(ProductType.INAPP)) {
                alreadyOwned |= owned.getProducts().contains(productId);
            }
            if (alreadyOwned) {
                flowResult = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (sNextPurchase != null) {
                purchases = Collections.singletonList(sNextPurchase);
                // The purchase is stored as it was given, and its product IDs are never compared
                // with the product being bought; Google Play always completes a flow with a
                // purchase of that product.
                owned(params.getProductType()).add(sNextPurchase);
                sNextPurchase = null;
                flowResult = result(BillingResponseCode.OK, "");
            } else {
                flowResult = result(BillingResponseCode.USER_CANCELED, "The purchase was not paid.");
            }
        }
        if (mListener != null) {
            List<Purchase> updated = purchases;
            post(() -> mListener.onPurchasesUpdated(flowResult, updated));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * A purchase that is never acknowledged stays owned here without limit, while Google Play
     * refunds unacknowledged purchases after three days.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onAcknowledgePurchaseResponse(notReady()));
            return;
        }
        BillingResult ackResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found.");
        synchronized (BillingClient.class) {
            for (List<Purchase> purchases : sOwned.values()) {
                for (int i = 0; i < purchases.size(); i++) {
                    Purchase purchase = purchases.get(i);
                    if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                        try {
                            JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                            purchases.set(i, new Purchase(json.toString(), purchase.getSignature()));
                        } catch (JSONException e) {
                            throw new IllegalStateException(e);
                        }
                        ackResult = result(BillingResponseCode.OK, "");
                    }
                }
            }
        }
        BillingResult answer = ackResult;
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        if (!isReady()) {
            post(() -> listener.onConsumeResponse(notReady(), params.getPurchaseToken()));
            return;
        }
        BillingResult consumeResult = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found.");
        synchronized (BillingClient.class) {
            for (Iterator<Purchase> it = owned(ProductType.INAPP).iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(params.getPurchaseToken())) {
                    it.remove();
                    consumeResult = result(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult answer = consumeResult;
        post(() -> listener.onConsumeResponse(answer, params.getPurchaseToken()));
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * This does nothing; in Google Play Billing it makes the client reconnect after the
         * service drops, which never happens here.
         */
        public Builder enableAutoServiceReconnection() {
            return this;
        }

        /**
         * A null listener is accepted, and nothing checks that pending purchases were enabled;
         * Google Play Billing's build throws IllegalArgumentException in both cases.
         */
        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }
}
