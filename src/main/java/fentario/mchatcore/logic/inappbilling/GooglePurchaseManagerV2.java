/*
 * Implements the parent purchase manager on top of Google Play's BillingClient, using SkuDetails
 * and purchase tokens. Each public operation builds its own GIABV4Client, calls connect(), and
 * waits for that client's setup callback. It then sends one request (SKU details, owned purchases,
 * acknowledge, consume or a billing flow) and ends the connection when the reply or purchase
 * update arrives. The outcome goes to a ProcessConsumer through runOnMainThread. The "all" queries
 * run the one-time query before the subscription query and gather both results in one list shared
 * by two listeners.
 */
package fentario.mchatcore.logic.inappbilling;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fentario.mchatcore.util.MoLog;

/**
 * Response codes are checked only against BillingClient.BillingResponseCode and
 * Purchase.PurchaseState constants. No BillingClient is kept between calls, so operations do not
 * share connection state and may run at the same time.
 */
class GooglePurchaseManagerV2 extends GooglePurchaseManager {

    /**
     * The tag is taken from the parent class, so log lines from this subclass appear under the
     * same tag as GooglePurchaseManager.
     */
    private static final String TAG = GooglePurchaseManager.class.getSimpleName();

    protected GooglePurchaseManagerV2() {
        // The constructor only logs which implementation was picked. All billing state lives in
        // the per-call clients.
        MoLog.d(TAG, "GooglePurchaseManager=v2");
    }

    /**
     * Adapts BillingClient's two listener interfaces to a single ClientCallback, handing over the
     * BillingClient so the callback can issue requests and end the connection itself. The boolean
     * passed to onBillingSetupFinished means "the setup callback was reached". It does not mean
     * "setup returned OK", so receivers must still check the response code.
     */
    protected static class GIABV4Client implements BillingClientStateListener, PurchasesUpdatedListener {

        private final BillingClient billingClient;
        private final ClientCallback callback;
        /**
         * A cold Completable: building it runs nothing, and each subscribe runs the getInstance()
         * failure handler again on an io thread. Only onBillingServiceDisconnected subscribes to
         * it.
         */
        private final Completable onBillingClientFailed;

        public GIABV4Client(Context context, ClientCallback callback) {
            this.callback = callback;
            // Init BillingClient.
            BillingClient.Builder builder = BillingClient.newBuilder(context);
            // The Billing library refuses to build a client unless pending purchases are enabled,
            // so this must come before build().
            builder.enablePendingPurchases();
            // Registering this object as the listener routes the results of launchBillingFlow into
            // onPurchasesUpdated below, which forwards them to the ClientCallback.
            builder.setListener(this);
            billingClient = builder.build();
            // The lambda captures the context given to this client and hands it to the shared
            // manager's failure hook when the Completable is subscribed.
            onBillingClientFailed = Completable.fromRunnable(() -> getInstance().diForBillingClientFailure(context))
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Same as the constructor. Nothing connects until connect() is called on the result.
         */
        public static GIABV4Client buildWith(Context context, ClientCallback callback) {
            return new GIABV4Client(context, callback);
        }

        /**
         * Returns the code unchanged and logs the code and debug message only for non-zero codes;
         * 0 is BillingResponseCode.OK. For example, a SERVICE_DISCONNECTED result is logged twice
         * and its code is returned as is.
         */
        static int getResponseCode(@NonNull BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
            if (responseCode != 0) {
                MoLog.d(TAG, "BillingClient::billingResult?responseCode=" + responseCode);
                MoLog.d(TAG, "BillingClient::billingResult?errorMessage=" + billingResult.getDebugMessage());
            }
            return responseCode;
        }

        /**
         * startConnection runs only when the client is not ready. A freshly built client is never
         * ready, so every operation here starts a connection. On an already-ready client no new
         * setup callback would be triggered by this call. Returns this so buildWith(...).connect()
         * can be chained.
         */
        public GIABV4Client connect() {
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
                MoLog.d(TAG, "GIABV4Client::start_connection");
            } else MoLog.d(TAG, "GIABV4Client::resume_connection");
            return this;
        }

        /**
         * Callback for billing client connection state changes.
         */
        @Override
        public void onBillingServiceDisconnected() {
            // A disconnect is turned into a SERVICE_DISCONNECTED result with the flag false. Each
            // operation's callback therefore handles it like a failed setup and reports onFailed.
            MoLog.d(TAG, "GIABV4Client::service_disconnected?state=" + billingClient.getConnectionState());
            if (callback != null) {
                callback.onBillingSetupFinished(
                        billingClient,
                        BillingResult.newBuilder()
                                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                                .setDebugMessage("Billing Client isn't working right now.")
                                .build(),
                        false
                );
            }
            // The callback is told first, then the failure Completable runs. Errors from it are
            // only printed, and the Disposable is not kept.
            onBillingClientFailed.subscribe(
                    () -> MoLog.d(TAG, "GIABV4Client::di_on_failure"),
                    Throwable::printStackTrace
            );
        }

        /**
         * Callback for billing client setup.
         */
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Every setup result, OK or not, is forwarded with the flag true. The operations below
            // branch on isSuccessCode to tell the two apart.
            int responseCode = getResponseCode(billingResult);
            MoLog.d(TAG, "GIABV4Client::service_connected?responseCode=" + responseCode);
            if (callback != null) callback.onBillingSetupFinished(billingClient, billingResult, true);
        }

        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            // The list may be null, for example when the user cancels. It is forwarded unchanged
            // together with the client that produced it.
            int responseCode = getResponseCode(billingResult);
            MoLog.d(TAG, "BillingClient::purchase_updated?responseCode=" + responseCode);
            if (callback != null) callback.onPurchasesUpdated(billingClient, billingResult, purchases);
        }

    }

    /**
     * Returns at once, without any callback, when the callback is null or the type is empty.
     * SKU_TYPE is the upper-cased type used only in logs, while setType below receives skuType
     * unchanged. For example, "inapp" is sent as "inapp" and logged as "INAPP".
     */
    private void queryListedProductDetails(Context context, List<String> skuIds, String skuType, ProcessConsumer<List<SkuDetails>> callback) {
        if (callback == null) return;
        if (TextUtils.isEmpty(skuType)) return;
        final String SKU_TYPE = skuType.toUpperCase();
        MoLog.d(TAG, "BillingClient::queryListedProductDetails::executed?=type" + SKU_TYPE);
        GIABV4Client.buildWith(context, new ClientCallback() {

            @Override
            public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                // A false flag comes only from a disconnect. The failure is built from that
                // synthesized result and posted to the main thread.
                if (!billingSetupSucceed) {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    return;
                }
                // A null result ends the handler with no callback and leaves the connection as it
                // is.
                if (result == null) return;
                int responseCode = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::queryListedProductDetails::connection?type=" + SKU_TYPE + "&responseCode=" + responseCode);
                if (isSuccessCode(responseCode)) {
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // The same skuIds list is sent for either type. Ids that do not exist for the
                    // type are not returned in the details list.
                    params.setSkusList(skuIds).setType(skuType);
                    billingClient.querySkuDetailsAsync(
                            params.build(),
                            (billingResult, skuDetailsList) -> {
                                int responseCode2 = GIABV4Client.getResponseCode(billingResult);
                                MoLog.d(TAG, "BillingClient::queryListedProductDetails::querySkuDetailsAsync?type=" + SKU_TYPE + "&responseCode=" + responseCode2);
                                // The connection is ended before the result is dispatched, so this
                                // client cannot be reused. A later request needs a new
                                // GIABV4Client.
                                billingClient.endConnection();
                                MoLog.d(TAG, "BillingClient::queryListedProductDetails::terminated?type=" + SKU_TYPE);
                                // On OK the list is forwarded even if it is null. The loop that
                                // follows only builds the id list for the log line.
                                if (isSuccessCode(responseCode2)) {
                                    runOnMainThread(() -> {
                                        if (callback != null)
                                            callback.onSucceed(skuDetailsList);
                                    });
                                    if (skuDetailsList != null) {
                                        List<String> skuIds = new ArrayList<>();
                                        for(SkuDetails skuDetails : skuDetailsList) {
                                            skuIds.add(skuDetails.getSku());
                                        }
                                        MoLog.d(TAG, "BillingClient::queryListedProductDetails::onSucceed?type=" + SKU_TYPE + "&skuIds=" + Arrays.toString(skuIds.toArray()));
                                    } else MoLog.d(TAG, "BillingClient::queryListedProductDetails::onSucceed?type=" + SKU_TYPE + "&skuIds=[]");
                                } else {
                                    MoLog.d(TAG, "BillingClient::queryListedProductDetails::onFailed?type=" + SKU_TYPE);
                                    runOnMainThread(() -> {
                                        if (callback != null) callback.onFailed(ClientResponse.parse(billingResult));
                                    });
                                }
                            }
                    );
                } else {
                    billingClient.endConnection();
                    MoLog.d(TAG, "BillingClient::queryListedProductDetails::terminated?type=" + SKU_TYPE);
                }
            }

            @Override
            public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) { }

        }).connect();

        // connect() only starts the connection. This line logs the request without waiting for
        // setup or the query.
        MoLog.d(TAG, "BillingClient::queryListedProductDetails?skuType=" + SKU_TYPE + "&productIds=" + Arrays.toString(skuIds.toArray()));
    }

    /**
     * Uses the same connect, request, end connection, dispatch sequence as
     * queryListedProductDetails, but calls queryPurchasesAsync for owned purchases of one type. A
     * null callback or empty type returns at once.
     */
    private void queryPurchasedProduct(Context context, String type, ProcessConsumer<List<Purchase>> callback) {
        if (callback == null) return;
        if (TextUtils.isEmpty(type)) return;
        final String SKU_TYPE = type.toUpperCase();
        MoLog.d(TAG, "BillingClient::queryPurchasedProduct::executed?type=" + SKU_TYPE);
        GIABV4Client.buildWith(context, new ClientCallback() {
            @Override
            public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                if (!billingSetupSucceed) {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    return;
                }
                if (result == null) return;
                int responseCode = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::queryPurchasedProduct::connection?type=" + SKU_TYPE + "&responseCode=" + responseCode);
                if (isSuccessCode(responseCode)) {
                    // The unmodified type string goes to queryPurchasesAsync; the upper-cased copy
                    // is for logs only.
                    billingClient.queryPurchasesAsync(
                            type,
                            (billingResult1, purchases) -> {
                                int responseCode2 = GIABV4Client.getResponseCode(billingResult1);
                                MoLog.d(TAG, "BillingClient::queryPurchasedProduct::queryPurchasesAsync?type=" + SKU_TYPE + "&responseCode=" + responseCode2);
                                billingClient.endConnection();
                                MoLog.d(TAG, "BillingClient::queryPurchasedProduct::terminated?type=" + SKU_TYPE);
                                if (isSuccessCode(responseCode2)) {
                                    // The tokens are gathered only for the log line, and null
                                    // entries are skipped there. The callback receives the
                                    // library's list as returned.
                                    List<String> tokens = new ArrayList<>();
                                    for(Purchase purchase : purchases) {
                                        if (purchase == null) continue;
                                        tokens.add(purchase.getPurchaseToken());
                                    }
                                    runOnMainThread(() -> {
                                        if (callback != null) callback.onSucceed(purchases);
                                    });
                                    MoLog.d(TAG, "BillingClient::queryPurchasedProduct::onSucceed?type=" + SKU_TYPE + "&tokens=" + Arrays.toString(tokens.toArray()));
                                } else {
                                    runOnMainThread(() -> {
                                        if (callback != null)
                                            callback.onFailed(ClientResponse.parse(billingResult1));
                                    });
                                    MoLog.d(TAG, "BillingClient::queryPurchasedProduct::onFailed?type=" + SKU_TYPE);
                                }
                            }
                    );
                } else {
                    billingClient.endConnection();
                    MoLog.d(TAG, "BillingClient::queryPurchasedProduct::terminated?type=" + SKU_TYPE);
                }
            }

            @Override
            public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) { }

        }).connect();
    }

    /**
     * Only BillingResponseCode.OK counts as success. ITEM_ALREADY_OWNED, for example, does not,
     * and is checked separately by isItemAlreadyOwned.
     */
    public boolean isSuccessCode(int code) {
        return code == BillingClient.BillingResponseCode.OK;
    }

    @Override
    public boolean isServiceUnavailable(int code) {
        // Groups the four codes that mean the Play service or billing itself cannot be reached.
        // For example, SERVICE_TIMEOUT gives true and ERROR or USER_CANCELED give false.
        return code == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
                || code == BillingClient.BillingResponseCode.SERVICE_TIMEOUT
                || code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED;
    }

    @Override
    public void queryAllListedProducts(Context context, List<String> productIds, ProcessConsumer<List<SkuDetails>> callback) {
        // This list is shared by the one-time listener and the subscription listener, so one-time
        // details come first in the final list. For example, 2 one-time items and 1 subscription
        // give a list of 3 with the subscription last.
        List<SkuDetails> mSkuDetailsList = new ArrayList<>();
        // Receives the subscription result, which decides the final outcome. On success it appends
        // and delivers the combined list. On failure it reports only the subscription error, and
        // any one-time details already collected are not delivered.
        ProcessConsumer<List<SkuDetails>> skuDetailsListener = new ProcessConsumer<List<SkuDetails>>() {
            @Override
            public void onSucceed(List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) mSkuDetailsList.addAll(skuDetailsList);
                if (callback != null) runOnMainThread(() -> {
                    callback.onSucceed(mSkuDetailsList);
                });
            }
            @Override
            public void onFailed(ClientResponse result) {
                if (callback != null) runOnMainThread(() -> {
                    callback.onFailed(result);
                });
            }
        };
        // The subscription query starts only after the one-time query has answered, whether that
        // answer was success or failure. A one-time failure is therefore not reported.
        queryListedOneTimeProducts(context, productIds, new ProcessConsumer<List<SkuDetails>>() {
            @Override
            public void onSucceed(List<SkuDetails> skuDetailsList) {
                if (skuDetailsList != null) mSkuDetailsList.addAll(skuDetailsList);
                queryListedSubscriptions(context, productIds, skuDetailsListener);
            }
            @Override
            public void onFailed(ClientResponse result) {
                queryListedSubscriptions(context, productIds, skuDetailsListener);
            }
        });
    }

    @Override
    public void queryAllPurchasedProducts(Context context, ProcessConsumer<List<Purchase>> callback) {
        // Accumulates purchases from both queries in the same way as queryAllListedProducts, with
        // one-time purchases first and subscriptions appended by purchasesListener.
        List<Purchase> mPurchases = new ArrayList<>();
        ProcessConsumer<List<Purchase>> purchasesListener = new ProcessConsumer<List<Purchase>>() {
            @Override
            public void onSucceed(List<Purchase> purchases) {
                if (purchases != null) mPurchases.addAll(purchases);
                if (callback != null) runOnMainThread(() -> {
                    callback.onSucceed(mPurchases);
                });
            }
            @Override
            public void onFailed(ClientResponse result) {
                if (callback != null) runOnMainThread(() -> {
                    callback.onFailed(result);
                });
            }
        };
        // The one-time query runs first. Its success adds to mPurchases, its failure is dropped,
        // and in both cases the subscription query follows and decides whether the callback gets
        // onSucceed or onFailed.
        queryPurchasedOneTimeProducts(context, new ProcessConsumer<List<Purchase>>() {
            @Override
            public void onSucceed(List<Purchase> purchases) {
                if (purchases != null) mPurchases.addAll(purchases);
                queryPurchasedSubscriptions(context, purchasesListener);
            }
            @Override
            public void onFailed(ClientResponse result) {
                queryPurchasedSubscriptions(context, purchasesListener);
            }
        });
    }

    @Override
    public boolean isPurchasedState(int state) {
        // Only PURCHASED counts. A PENDING purchase returns false here.
        return state == Purchase.PurchaseState.PURCHASED;
    }

    @Override
    public boolean isPurchaseStateVerified(int state) {
        // Compares against a constant defined by ClientResponse, not by the Billing library, so
        // its value depends on how ClientResponse sets purchase states.
        return state == ClientResponse.ITEM_VERIFIED_PURCHASE_STATE;
    }

    @Override
    public boolean isItemAlreadyOwned(int code) {
        return code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
    }

    @Override
    public boolean isErrorCode(int code) {
        return code == BillingClient.BillingResponseCode.ERROR;
    }

    @Override
    public boolean isPurchaseCanceled(int code) {
        return code == BillingClient.BillingResponseCode.USER_CANCELED;
    }

    @Override
    public void acknowledgePurchasedSubscription(Context context, Purchase purchase, ProcessConsumer<String> callback) {
        if (callback == null) return;
        if (purchase == null) return;
        MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::executed");
        // purchase is already known to be non-null here, so the token always comes from it. It is
        // held in a final local so the nested lambdas can use it.
        final String purchaseToken = purchase != null ? purchase.getPurchaseToken() : null;
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            GIABV4Client.buildWith(context, new ClientCallback() {
                @Override
                public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                    if (!billingSetupSucceed) {
                        runOnMainThread(() -> {
                            if (callback != null) callback.onFailed(ClientResponse.parse(result));
                        });
                        return;
                    }
                    if (result == null) return;
                    int responseCode = GIABV4Client.getResponseCode(result);
                    MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::connection?responseCode=" + responseCode);
                    if (isSuccessCode(responseCode)) {
                        AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                        builder.setPurchaseToken(purchaseToken);
                        MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription?purchaseToken=" + purchaseToken);
                        billingClient.acknowledgePurchase(
                                builder.build(),
                                billingResult -> {
                                    int responseCode2 = GIABV4Client.getResponseCode(billingResult);
                                    MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::acknowledgePurchase?responseCode=" + responseCode2);
                                    // The connection is ended before the callback is posted,
                                    // matching the query methods.
                                    billingClient.endConnection();
                                    MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::terminated");
                                    if (isSuccessCode(responseCode2)) {
                                        runOnMainThread(() -> {
                                            // acknowledgePurchase's listener supplies only a
                                            // BillingResult, so success reports the token that was
                                            // sent.
                                            if (callback != null) callback.onSucceed(purchaseToken);
                                        });
                                        MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::onSucceed?purchaseToken=" + purchaseToken);
                                    } else {
                                        runOnMainThread(() -> {
                                            if (callback != null) callback.onFailed(ClientResponse.parse(billingResult));
                                        });
                                        MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::onFailed");
                                    }
                                }
                        );
                    } else {
                        billingClient.endConnection();
                        MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::terminated");
                    }
                }
                @Override
                public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) { }
            }).connect();
        } else MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::is_acknowledged?purchaseToken=" + purchaseToken);
    }

    @Override
    public void consumePurchasedOneTimeProduct(Context context, Purchase purchase, ProcessConsumer<String> callback) {
        if (callback == null) return;
        if (purchase == null) return;
        MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::executed");
        final String purchaseToken = purchase != null ? purchase.getPurchaseToken() : null;
        GIABV4Client.buildWith(context, new ClientCallback() {
            @Override
            public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                if (!billingSetupSucceed) {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    return;
                }
                if (result == null) return;
                int responseCode = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::connection?responseCode=" + responseCode);
                if (isSuccessCode(responseCode)) {
                    ConsumeParams.Builder builder = ConsumeParams.newBuilder();
                    builder.setPurchaseToken(purchaseToken);
                    MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct?purchaseToken=" + purchaseToken);
                    billingClient.consumeAsync(
                            builder.build(),
                            (billingResult, responsePurchaseToken) -> {
                                int responseCode2 = GIABV4Client.getResponseCode(billingResult);
                                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::consumeAsync?responseCode=" + responseCode2);
                                billingClient.endConnection();
                                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::terminated");
                                if (isSuccessCode(responseCode2)) {
                                    runOnMainThread(() -> {
                                        // Success reports the token returned by consumeAsync, not
                                        // the one captured from the purchase.
                                        if (callback != null) callback.onSucceed(responsePurchaseToken);
                                    });
                                    MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onSucceed?purchaseToken=" + responsePurchaseToken);
                                } else {
                                    runOnMainThread(() -> {
                                        if (callback != null) callback.onFailed(ClientResponse.parse(billingResult));
                                    });
                                    MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onFailed");
                                }
                            }
                    );
                } else {
                    billingClient.endConnection();
                    MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::terminated");
                }
            }
            @Override
            public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) { }
        }).connect();
    }

    @Override
    public void queryListedOneTimeProducts(Context context, List<String> productIds, ProcessConsumer<List<SkuDetails>> callback) {
        if (callback == null) return;
        queryListedProductDetails(context, productIds, BillingClient.SkuType.INAPP, callback);
    }

    @Override
    public void queryListedSubscriptions(Context context, List<String> productIds, ProcessConsumer<List<SkuDetails>> callback) {
        if (callback == null) return;
        queryListedProductDetails(context, productIds, BillingClient.SkuType.SUBS, new ProcessConsumer<List<SkuDetails>>() {
            @Override
            public void onSucceed(List<SkuDetails> skuDetailsList) {
                runOnMainThread(() -> {
                    if (callback != null) callback.onSucceed(skuDetailsList);
                });
            }
            @Override
            public void onFailed(ClientResponse result) {
                runOnMainThread(() -> {
                    if (callback != null) callback.onFailed(result);
                });
            }
        });
    }

    @Override
    public void queryPurchasedOneTimeProducts(Context context, ProcessConsumer<List<Purchase>> callback) {
        queryPurchasedProduct(context, BillingClient.SkuType.INAPP, callback);
    }

    @Override
    public void queryPurchasedSubscriptions(Context context, ProcessConsumer<List<Purchase>> callback) {
        queryPurchasedProduct(context, BillingClient.SkuType.SUBS, callback);
    }

    @Override
    public void launchOneTimeProductsPurchaseFlow(Context context, SkuDetails skuDetails, ProcessConsumer<Purchase> callback) {
        if (callback == null) return;
        if (skuDetails == null) return;
        MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::executed");
        GIABV4Client.buildWith(context, new ClientCallback() {
            @Override
            public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                if (!billingSetupSucceed) {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    return;
                }
                if (result == null) return;
                int responseCode = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::connection?responseCode=" + responseCode);
                if (isSuccessCode(responseCode)) {
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    builder.setSkuDetails(skuDetails);
                    runOnMainThread(() -> {
                        // launchBillingFlow runs on the main thread and needs an Activity. The
                        // cast throws ClassCastException if the caller passes any other Context.
                        billingClient.launchBillingFlow((Activity) context, builder.build());
                    });
                } else {
                    billingClient.endConnection();
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::terminated");
                }
            }

            @Override
            public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) {
                int responseCode1 = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::launchBillingFlow?responseCode=" + responseCode1);
                billingClient.endConnection();
                MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::terminated");
                // Picks the first non-null purchase whose SKU list contains the requested SKU and
                // returns after reporting it. An OK result with a null list takes the failure
                // branch with that OK result, and a list with no matching entry ends without
                // either callback.
                if (isSuccessCode(responseCode1) && purchases != null) {
                    for (Purchase mPurchase : purchases) {
                        if (mPurchase == null) continue;
                        if (mPurchase.getSkus().contains(skuDetails.getSku())) {
                            runOnMainThread(() -> {
                                if (callback != null) callback.onSucceed(mPurchase);
                            });
                            MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::onSucceed");
                            return;
                        }
                    }
                } else {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::onFailed");
                }
            }
        }).connect();

        MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow?skuDetails=" + skuDetails.getOriginalJson());
    }

    @Override
    public void launchSubscriptionPurchaseFlow(Context context, SkuDetails skuDetails, ProcessConsumer<Purchase> callback) {
        // A plain new subscription: a null token means no update parameters are built, and
        // upgrading is then ignored.
        launchSubscriptionPurchaseFlow(context, false, null, skuDetails, callback);
    }

    @Override
    public void launchSubscriptionPurchaseFlow(Context context, boolean upgrading, String subscribedSkuToken, SkuDetails skuDetails, ProcessConsumer<Purchase> callback) {
        if (callback == null) return;
        if (skuDetails == null) return;
        MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::executed");
        // Whether an existing subscription is replaced depends only on the token being non-empty.
        // The upgrading flag only picks the proration mode. For example, upgrading=true with a
        // null token is a new purchase, and upgrading=false with a token is a deferred downgrade.
        final boolean updating = !TextUtils.isEmpty(subscribedSkuToken);
        GIABV4Client.buildWith(context, new ClientCallback() {
            @Override
            public void onBillingSetupFinished(BillingClient billingClient, BillingResult result, boolean billingSetupSucceed) {
                if (!billingSetupSucceed) {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    return;
                }
                if (result == null) return;
                int responseCode = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::connection?responseCode=" + responseCode);
                if (isSuccessCode(responseCode)) {
                    BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                    builder.setSkuDetails(skuDetails);
                    if (updating) {
                        BillingFlowParams.SubscriptionUpdateParams.Builder updateParamsBuilder = BillingFlowParams.SubscriptionUpdateParams.newBuilder();
                        // The old purchase token tells Play which existing subscription the new
                        // SKU replaces.
                        updateParamsBuilder.setOldSkuPurchaseToken(subscribedSkuToken);
                        // Upgrading
                        if (upgrading) {
                            // For an upgrade, the change applies immediately and the unused time
                            // of the old plan is credited toward the new one.
                            updateParamsBuilder.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION);
                            MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::upgrade?mode=ProrationMode.IMMEDIATE_WITH_TIME_PRORATION&purchaseToken=" + subscribedSkuToken);
                        }
                        // Downgrading
                        else {
                            // For a downgrade, the new plan starts only when the current one
                            // renews, so the user keeps the old plan until then.
                            updateParamsBuilder.setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.DEFERRED);
                            MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::downgrade?mode=ProrationMode.DEFERRED&purchaseToken=" + subscribedSkuToken);
                        }
                        // Set update
                        builder.setSubscriptionUpdateParams(updateParamsBuilder.build());
                    }
                    // Launching is posted to the main thread, with the same Activity cast
                    // requirement as the one-time flow.
                    runOnMainThread(
                            () -> {
                                // Start purchase flow
                                billingClient.launchBillingFlow((Activity) context, builder.build());
                            }
                    );
                } else {
                    // Terminated
                    billingClient.endConnection();
                    MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::terminated");
                }
            }
            @Override
            public void onPurchasesUpdated(BillingClient billingClient, BillingResult result, List<Purchase> purchases) {
                int responseCode1 = GIABV4Client.getResponseCode(result);
                MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::launchBillingFlow?responseCode=" + responseCode1 + "&isUpgrade=" + upgrading);
                // Ending the connection here closes the client that was kept open since the flow
                // was launched.
                billingClient.endConnection();
                MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::terminated");
                // Unlike the one-time flow, any OK result leads to onSucceed. The purchase passed
                // on is the first one whose SKUs include the requested SKU, or null when the list
                // is null or nothing matches, so callers must accept a null purchase.
                if (isSuccessCode(responseCode1)) {
                    MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow:::onSucceed");
                    Purchase mPurchase = null;
                    if (purchases != null) {
                        for(Purchase p : purchases) {
                            if (p == null) continue;
                            if (p.getSkus().contains(skuDetails.getSku())) {
                                mPurchase = p;
                                break;
                            }
                        }
                    }
                    // mPurchase is reassigned in the loop, so a final copy is needed for the
                    // lambda to capture it.
                    final Purchase PURCHASE = mPurchase;
                    runOnMainThread(() -> {
                        if (callback != null) callback.onSucceed(PURCHASE);
                    });
                    // The log label comes from both flags: with a token, upgrading selects upgrade
                    // or downgrade, and without a token the purchase is a new subscription.
                    MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::onSucceed::" + (updating ? (upgrading ? "upgrading_subscription" : "downgrading_subscription") : "new_subscription"));
                } else {
                    runOnMainThread(() -> {
                        if (callback != null) callback.onFailed(ClientResponse.parse(result));
                    });
                    MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow::onFailed");
                }
            }
        }).connect();

        // Logs the old token, which may be null, and the SKU's JSON once connect() has returned,
        // without waiting for the flow.
        MoLog.d(TAG, "BillingClient::launchSubscriptionPurchaseFlow?purchaseToken=" + subscribedSkuToken + "&skuDetails=" + skuDetails.getOriginalJson());
    }

}
