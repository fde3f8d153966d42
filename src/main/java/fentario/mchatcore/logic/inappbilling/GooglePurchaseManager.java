/*
 * Defines the billing front end as an abstract base whose single instance is created lazily as
 * GooglePurchaseManagerV2. It declares product queries, purchase flows and consume or acknowledge
 * steps that report back through ProcessConsumer. Failures reach callers as ClientResponse objects
 * wrapping a billing result code and message, or a verified/verifying purchase state. Their
 * predicate methods defer to the singleton's abstract code checks, so the subclass decides what
 * each code means. The base also logs a diagnostic event when the billing client fails and can
 * post work to the Android main thread.
 */
package fentario.mchatcore.logic.inappbilling;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.util.PackageUtils;

public abstract class GooglePurchaseManager {

    private static GooglePurchaseManager INSTANCE;

    protected GooglePurchaseManager() {}

    /**
     * Double-checked locking, so concurrent first calls construct only one instance; the concrete
     * class is fixed here.
     */
    public static GooglePurchaseManager getInstance() {
        if (INSTANCE == null) {
            synchronized (GooglePurchaseManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GooglePurchaseManagerV2();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Logs event 14121 with three diagnostics: whether the Play Store package is installed (1 or
     * 0), the Play services version constant from GoogleApiAvailability, and whether the last
     * saved login type is Google (1 or 0).
     */
    public void diForBillingClientFailure(Context context) {
        boolean isInstalledGooglePlay = PackageUtils.isAppInstalled(context, "com.android.vending");
        boolean googleAccountLogin = LoginType.GOOGLE.getTPId().equals(SharedPreferencesFactory.getLastLoginType(context));
        Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14121);
        logObject.putParam("google_play", isInstalledGooglePlay ? 1 : 0);
        logObject.putParam("google_service_version", String.valueOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        logObject.putParam("google_account_login", googleAccountLogin ? 1 : 0);
        loginStatIns.addLogObject(logObject);

    }

    /**
     * Posts r to the main-thread scheduler and returns without waiting for it to run.
     */
    protected void runOnMainThread(Runnable r) {
        AndroidSchedulers.mainThread().scheduleDirect(r);
    }

    /**
     * Listing queries take product ids and hand the resulting SkuDetails list, or a failure
     * ClientResponse, to consumer.
     */
    public abstract void queryAllListedProducts(Context context, List<String> productsList, final ProcessConsumer<List<SkuDetails>> consumer);
    public abstract void queryListedOneTimeProducts(Context context, List<String> productsList, final ProcessConsumer<List<SkuDetails>> consumer);
    public abstract void queryListedSubscriptions(Context context, List<String> productsList, final ProcessConsumer<List<SkuDetails>> consumer);

    public abstract void queryAllPurchasedProducts(Context context, final ProcessConsumer<List<Purchase>> consumer);
    public abstract void queryPurchasedOneTimeProducts(Context context, final ProcessConsumer<List<Purchase>> consumer);
    public abstract void queryPurchasedSubscriptions(Context context, final ProcessConsumer<List<Purchase>> consumer);

    /**
     * Purchase flows start from a SkuDetails and report the resulting Purchase through consumer.
     */
    public abstract void launchOneTimeProductsPurchaseFlow(Context context, SkuDetails skuDetails, final ProcessConsumer<Purchase> consumer);
    public abstract void launchSubscriptionPurchaseFlow(Context context, SkuDetails skuDetails, final ProcessConsumer<Purchase> consumer);
    public abstract void launchSubscriptionPurchaseFlow(Context context, boolean isToReplaced, String oldPurchasedSkuToken, SkuDetails skuDetails, final ProcessConsumer<Purchase> consumer);

    /**
     * Completion steps for an owned purchase; the String delivered on success is defined by the
     * implementation.
     */
    public abstract void consumePurchasedOneTimeProduct(Context context, Purchase purchase, final ProcessConsumer<String> consumer);
    public abstract void acknowledgePurchasedSubscription(Context context, Purchase purchase, final ProcessConsumer<String> consumer);

    /**
     * Code classifiers used by ClientResponse. The codes may be billing response codes or the two
     * purchase-state constants.
     */
    public abstract boolean isServiceUnavailable(int code);
    public abstract boolean isItemAlreadyOwned(int code);
    public abstract boolean isPurchaseStateVerified(int code);
    public abstract boolean isPurchaseCanceled(int code);
    public abstract boolean isPurchasedState(int code);
    public abstract boolean isErrorCode(int code);

    /**
     * Outcome object passed to ProcessConsumer.onFailed, also built to report a purchase's
     * verification state.
     */
    public static class ClientResponse {
        /**
         * Negative codes set only by parsePurchaseState to mark a purchase as verified or still
         * verifying.
         */
        public static int ITEM_VERIFIED_PURCHASE_STATE = -881;
        public static int ITEM_VERIFYING_PURCHASE_STATE = -882;

        int code;
        String msg;

        /**
         * Copies the response code and debug message from a billing result.
         */
        static ClientResponse parse(BillingResult result) {
            ClientResponse response = new ClientResponse();
            response.setCode(result.getResponseCode());
            response.setMsg(result.getDebugMessage());
            return response;
        }

        /**
         * Builds a state-only response and leaves msg null.
         */
        public static ClientResponse parsePurchaseState(boolean isPurchasedStateVerified) {
            ClientResponse response = new ClientResponse();
            response.setCode(isPurchasedStateVerified ? ITEM_VERIFIED_PURCHASE_STATE : ITEM_VERIFYING_PURCHASE_STATE);
            return response;
        }

        @Override
        public String toString() {
            // Serializes code and msg with Gson, which omits a null msg, for example
            // {"code":-882}.
            return new Gson().toJson(this);
        }

        /**
         * Each predicate delegates to the singleton, so calling one creates the instance if
         * needed.
         */
        public boolean isItemAlreadyOwned() {
            return getInstance().isItemAlreadyOwned(code);
        }

        public boolean isServiceUnavailable() {
            return getInstance().isServiceUnavailable(code);
        }

        public boolean isPurchaseCanceled() {
            return getInstance().isPurchaseCanceled(code);
        }

        /**
         * Whether the code marks the purchased item as verified.
         * @return verified
         */
        public boolean isPurchaseStateVerified() {
            return getInstance().isPurchaseStateVerified(code);
        }

        public boolean isErrorCode() {
            return getInstance().isErrorCode(code);
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Lets a subclass refuse equality. equals checks it on the other object so that
         * comparisons stay symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof ClientResponse;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ClientResponse)) return false;
            final ClientResponse other = (ClientResponse) o;
            if (!other.canEqual(this)) return false;
            if (this.getCode() != other.getCode()) return false;
            final Object thisMsg = this.getMsg();
            final Object otherMsg = other.getMsg();
            if (thisMsg == null ? otherMsg != null : !thisMsg.equals(otherMsg)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares. Example: code 0 and a null msg
            // give (1*59+0)*59+43 = 3524.
            int result = 1;
            final int PRIME = 59;
            result = result * PRIME + this.getCode();
            final Object msgValue = this.getMsg();
            result = result * PRIME + (msgValue == null ? 43 : msgValue.hashCode());
            return result;
        }
    }

    /**
     * Receives billing client setup completion and purchase update notifications.
     */
    public interface ClientCallback {
        void onBillingSetupFinished(final BillingClient client, final BillingResult result, boolean sessionStarted);
        void onPurchasesUpdated(final BillingClient client, final BillingResult result, final List<Purchase> purchases);
    }

    /**
     * Success delivers the operation's data, and failure delivers a ClientResponse.
     */
    public interface ProcessConsumer<Data> {
        void onSucceed(Data data);
        void onFailed(ClientResponse response);
    }
}
