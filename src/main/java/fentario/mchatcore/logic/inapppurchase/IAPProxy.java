/*
 * Defines the data types and the abstract provider contract for in-app billing, plus a lazily
 * created singleton provider. Callers get the provider from getInstance and ask it to query
 * products or purchases or to launch a purchase flow. Results come back through a ServiceConsumer,
 * either as data in onSucceed or as a ClientState in onFailed. Purchases arrive as BillingInfo,
 * which fromJSON parses from purchase JSON, and listed items arrive as ProductInfo. ClientState
 * reads its code by calling back into the same singleton, so the provider decides which codes mean
 * owned, canceled, unavailable or error.
 */
package fentario.mchatcore.logic.inapppurchase;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IAPProxy {
    public static final String TAG = IAPProxy.class.getSimpleName();
    private volatile static Provider INSTANCE;

    /**
     * Every call takes the class lock before checking, so the first caller creates the IAPProvider
     * and later callers reuse it. The volatile field makes the assigned instance visible to other
     * threads.
     */
    public static Provider getInstance() {
        synchronized (Provider.class) {
            if (INSTANCE == null) {
                INSTANCE = new IAPProvider();
            }
        }
        return INSTANCE;
    }

    public interface ClientActionDelegate {
        void logNoService(Context context);
    }

    public interface ClientEventCallback<IAPClient, IAPResult, IAPPurchase> {
        void onClientSetupCompleted(IAPClient client, IAPResult result, boolean availability);

        void onPurchaseStatusUpdated(IAPClient client, IAPResult result, List<IAPPurchase> purchases);
    }

    public interface ServiceConsumer<Data> {
        void onSucceed(Data data);

        void onFailed(ClientState state);
    }

    @Data
    public static class ClientState {
        public static int DEVELOPER_ERROR = -883;

        // Purchase verification states
        public static int ITEM_VERIFIED_PURCHASE_STATE = -881;
        public static int ITEM_VERIFYING_PURCHASE_STATE = -882;

        /**
         * Holds either a provider response code or one of the local constants above, and the
         * checks below read it.
         */
        private int code;
        private String msg;

        /**
         * Each of these checks passes this state's code to the singleton provider, so calling one
         * creates the provider if it does not exist yet.
         */
        public boolean isItemAlreadyOwned() {
            return getInstance().isItemAlreadyOwned(code);
        }

        public boolean isPurchaseCanceled() {
            return getInstance().isPurchaseCanceled(code);
        }

        public boolean isServiceUnavailable() {
            return getInstance().isServiceUnavailable(code);
        }

        public boolean isErrorCode() {
            return getInstance().isErrorCode(code);
        }

        public boolean isPurchaseStateVerified() {
            return getInstance().isPurchaseStateVerified(code);
        }

        /**
         * Maps a verification flag to one of the two local codes: true gives -881 and false gives
         * -882, while msg stays null.
         */
        public static ClientState parsePurchaseState(boolean isDone) {
            ClientState state = new ClientState();
            state.setCode(isDone ? ITEM_VERIFIED_PURCHASE_STATE : ITEM_VERIFYING_PURCHASE_STATE);
            return state;
        }

        @Override
        public String toString() {
            // Gson skips static fields and null values by default, so a fresh verifying state
            // serializes as {"code":-882}.
            return new Gson().toJson(this);
        }
    }

    @Data
    @Builder
    public static class BillingInfo {
        private String jsonString;
        private String packageName;
        private String devPayload;
        private String signature;
        private String orderId;
        private String token;
        private long time;
        private int state;
        private ArrayList<String> skus;
        private int quantity;
        private boolean isAcknowledged;
        private boolean isAutoRenewing;

        /**
         * Returns the first entry of skus. A null or empty list throws here, and the catch turns
         * that into an empty string.
         */
        protected String getProductId() {
            try {
                return getSkus().get(0);
            } catch (Exception e) {
                return "";
            }
        }

        /**
         * Returns null for null or empty input, for JSON without a usable token, and for any parse
         * failure, so callers must null-check the result.
         */
        public static BillingInfo fromJSON(String json) {
            try {
                if (Util.isNullOrEmpty(json)) return null;
                JSONObject jsonObject = new JSONObject(json);
                // Prefer 'purchaseToken', fall back to 'token'
                String token = jsonObject.optString("purchaseToken", jsonObject.optString("token"));
                // The token fallback is read only when purchaseToken is absent or null. An empty
                // purchaseToken gives an empty token, which returns null here.
                if (Util.isNullOrEmpty(token)) return null;

                ArrayList<String> skus = new ArrayList<>();
                // A productIds array takes precedence over a single productId, and blank entries
                // are dropped. For example, {"productIds":["a",""]} gives skus [a], and an object
                // with neither key gives an empty list.
                JSONArray productsJsonArray = jsonObject.optJSONArray("productIds");
                if (productsJsonArray != null) {
                    for (int j = 0; j < productsJsonArray.length(); j++) {
                        String productId = productsJsonArray.optString(j);
                        if (!Util.isNullOrEmpty(productId)) skus.add(productId);
                    }
                } else {
                    String productId = jsonObject.optString("productId");
                    if (!Util.isNullOrEmpty(productId)) skus.add(productId);
                }

                // Missing fields fall back to the org.json defaults of empty string, 0 or false,
                // except quantity, which defaults to 1. The signature is set to an empty string.
                return BillingInfo.builder()
                        .jsonString(json)
                        .packageName(jsonObject.optString("packageName"))
                        .devPayload(jsonObject.optString("developerPayload"))
                        .signature("")
                        .orderId(jsonObject.optString("orderId"))
                        .token(token)
                        .time(jsonObject.optLong("purchaseTime"))
                        .state(jsonObject.optInt("purchaseState"))
                        .skus(skus)
                        .quantity(jsonObject.optInt("quantity", 1))
                        .isAutoRenewing(jsonObject.optBoolean("autoRenewing"))
                        .isAcknowledged(jsonObject.optBoolean("acknowledged"))
                        .build();
            } catch (Exception e) {
                return null;
            }
        }
    }

    @Data
    @Builder
    public static class ProductInfo {
        private String productId;
        private String type;

        private String jsonString;
        private String jsonRaw;
        private String description;
        private String priceCurrency;
        private String priceDisplay;
        private long priceAmount;

        private String purchaseOptionId;
        private String basePlanId;
        private String offerId;
    }

    /**
     * Lombok generates a constructor that takes the context, which subclasses receive through it.
     */
    @AllArgsConstructor
    public abstract static class Client {
        final Context context;
    }

    public abstract static class Provider implements IAPStatistics {
        /**
         * Posts the action to the Android main thread through the RxAndroid scheduler and returns
         * without waiting for it to run.
         */
        protected void runOnMainThread(Runnable action) {
            AndroidSchedulers.mainThread().scheduleDirect(action);
        }

        public abstract void queryAllListedProducts(Context context, List<String> subsList, ServiceConsumer<List<ProductInfo>> subscriber);

        public abstract void queryListedOneTimeProducts(Context context, List<String> productList, ServiceConsumer<List<ProductInfo>> subscriber);

        public abstract void queryListedSubscriptions(Context context, List<String> subsList, ServiceConsumer<List<ProductInfo>> subscriber);

        public abstract void queryAllPurchasedProducts(Context context, ServiceConsumer<List<BillingInfo>> subscriber);

        public abstract void queryPurchasedOneTimeProducts(Context context, ServiceConsumer<List<BillingInfo>> subscriber);

        public abstract void queryPurchasedSubscriptions(Context context, ServiceConsumer<List<BillingInfo>> subscriber);

        public abstract void launchOneTimeProductsPurchaseFlow(Context context, ProductInfo productInfo, ServiceConsumer<BillingInfo> subscriber);

        public abstract void launchSubscriptionPurchaseFlow(Context context, ProductInfo productInfo, ServiceConsumer<BillingInfo> subscriber);

        /**
         * This variant also carries the old sku and purchase token of the subscription being
         * replaced, plus an isPlanUpgrade flag.
         */
        public abstract void launchSubscriptionPurchaseFlow(Context context, boolean isPlanUpgrade, String oldSku, String oldProductToken, ProductInfo productInfo, ServiceConsumer<BillingInfo> subscriber);

        /**
         * Trims the IAPUtil value so that surrounding whitespace is not passed on as the account
         * id.
         */
        protected String generateObfuscatedAccountId() {
            return IAPUtil.generateObfuscatedAccountId().trim();
        }

        public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

        public abstract void acknowledgePurchasedSubscription(Context context, BillingInfo purchaseInfo, ServiceConsumer<String> subscriber);

        public abstract void consumePurchasedOneTimeProduct(Context context, BillingInfo purchaseInfo, ServiceConsumer<String> subscriber);

        /**
         * The ClientState checks call these predicates with their code, so the meaning of each
         * code is decided by the concrete provider.
         */
        public abstract boolean isItemAlreadyOwned(int responseCode);

        public abstract boolean isPurchasedState(int purchaseState);

        public abstract boolean isPurchaseStateVerified(int purchaseState);

        public abstract boolean isPurchaseCanceled(int responseCode);

        public abstract boolean isServiceUnavailable(int responseCode);

        public abstract boolean isErrorCode(int responseCode);

    }
}
