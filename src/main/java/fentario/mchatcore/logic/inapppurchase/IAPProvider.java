/*
 * Implements in-app purchase operations on Google Play Billing: listing products, reading owned
 * purchases, launching purchase and subscription-replacement flows, acknowledging and consuming.
 * Each operation opens its own BillingClient through GIAPClient.setupWith(...).connect() and does
 * its work in onClientSetupCompleted. It ends the connection once the asynchronous result arrives
 * and reports the outcome through a ResultDispatcher wrapped around the caller's ServiceConsumer.
 * Purchase flows have two steps: a fresh product-details query picks the current offer token, then
 * the billing UI is launched on the main thread, and the final result arrives in
 * onPurchaseStatusUpdated. Combined queries run the one-time query first and the subscription
 * query second, collecting both into one shared list. Input checks (Activity context, product ID,
 * purchase token, completed state) fail before any connection is opened.
 */
package fentario.mchatcore.logic.inapppurchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.json.JSONObject;

/**
 * Declares no fields, so no client or result survives between calls; each method's anonymous
 * callbacks capture the locals they need, such as the dispatcher, the token or the product.
 */
public class IAPProvider extends GIAPProvider {
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false: purchase outcomes reach the ClientEventCallback's
        // onPurchaseStatusUpdated, not activity results.
        return false;
    }

    /**
     * Queries one-time products and then subscriptions for the same ID list, one after the other,
     * because both stages append to the same productsList; the caller receives one combined list
     * on the main thread.
     */
    @Override
    public void queryAllListedProducts(Context context, List<String> productsDetailsList, IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>> callback) {
        // Shared accumulator: one-time entries are added first and subscription entries after, so
        // two in-app items and one subscription give [inapp1, inapp2, sub1].
        List<IAPProxy.ProductInfo> productsList = new ArrayList<>();
        // Final stage: appends the subscription results and delivers the whole list. If the
        // subscription query fails, the caller only sees that failure, even when one-time products
        // were already collected.
        IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>> subsCallback = new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productInfos) {
                if (productInfos != null) {
                    productsList.addAll(productInfos);
                }

                if (callback != null) {
                    runOnMainThread(() -> callback.onSucceed(productsList));
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState error) {
                if (callback != null) {
                    runOnMainThread(() -> callback.onFailed(error));
                }
            }
        };

        // First stage. Whether it succeeds or fails, the chain moves on to subscriptions; on
        // failure nothing is added, so the combined list then holds subscriptions only.
        queryListedOneTimeProducts(context, productsDetailsList, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productInfos) {
                if (productInfos != null) {
                    productsList.addAll(productInfos);
                }

                queryListedSubscriptions(context, productsDetailsList, subsCallback);
            }

            @Override
            public void onFailed(IAPProxy.ClientState error) {
                queryListedSubscriptions(context, productsDetailsList, subsCallback);
            }
        });
    }

    /**
     * Same two-stage chain as queryAllListedProducts, applied to owned purchases: one-time
     * purchases first, then subscriptions, collected into purchasesDetailsList and delivered on
     * the main thread.
     */
    @Override
    public void queryAllPurchasedProducts(Context context, IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>> callback) {
        List<IAPProxy.BillingInfo> purchasesDetailsList = new ArrayList<>();
        IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>> subsCallback = new IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.BillingInfo> billingInfos) {
                if (billingInfos != null) {
                    purchasesDetailsList.addAll(billingInfos);
                }

                if (callback != null) {
                    runOnMainThread(() -> callback.onSucceed(purchasesDetailsList));
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState error) {
                if (callback != null) {
                    runOnMainThread(() -> callback.onFailed(error));
                }
            }
        };

        queryPurchasedOneTimeProducts(context, new IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.BillingInfo> billingInfos) {
                if (billingInfos != null) {
                    purchasesDetailsList.addAll(billingInfos);
                    // Only the one-time batch is passed to logPurchasesUpdate; subscription
                    // results are added without it.
                    logPurchasesUpdate(billingInfos);
                }

                queryPurchasedSubscriptions(context, subsCallback);
            }

            @Override
            public void onFailed(IAPProxy.ClientState error) {
                // A failed one-time query is skipped rather than reported; the caller still
                // receives the subscriptions, or the subscription failure.
                queryPurchasedSubscriptions(context, subsCallback);
            }
        });
    }

    /**
     * With a null callback nothing runs, not even the connection. Results are posted again with
     * runOnMainThread, whereas queryListedOneTimeProducts hands its callback straight to
     * queryListedProductDetails.
     */
    @Override
    public void queryListedSubscriptions(Context context, List<String> productsDetailsList, IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>> callback) {
        if (callback == null) {
            return;
        }

        queryListedProductDetails(context, productsDetailsList, BillingClient.ProductType.SUBS, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productInfos) {
                runOnMainThread(() -> callback.onSucceed(productInfos));
            }

            @Override
            public void onFailed(IAPProxy.ClientState error) {
                runOnMainThread(() -> callback.onFailed(error));
            }
        });
    }

    @Override
    public void queryListedOneTimeProducts(Context context, List<String> productsDetailsList, IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>> callback) {
        if (callback == null) {
            return;
        }

        // Passes the caller's callback through unchanged, without the extra runOnMainThread step
        // used for subscriptions.
        queryListedProductDetails(context, productsDetailsList, BillingClient.ProductType.INAPP, callback);
    }

    @Override
    public void launchSubscriptionPurchaseFlow(Context context, IAPProxy.ProductInfo product, IAPProxy.ServiceConsumer<IAPProxy.BillingInfo> callback) {
        // A plain new subscription: the old token and old product ID are both null, which passes
        // the both-or-neither check in the full overload.
        launchSubscriptionPurchaseFlow(context, false, null, null, product, callback);
    }

    /**
     * Launches a subscription purchase, optionally replacing an existing subscription. The steps
     * run as validation, connect, fresh offer lookup, launchBillingFlow on the main thread, then
     * onPurchaseStatusUpdated delivering the final purchase. isUpgrade only matters when both an
     * old token and an old product ID are given.
     */
    @Override
    public void launchSubscriptionPurchaseFlow(Context context,
                                               boolean isUpgrade,
                                               String oldPurchaseToken,
                                               String oldProductId,
                                               IAPProxy.ProductInfo product,
                                               IAPProxy.ServiceConsumer<IAPProxy.BillingInfo> callback) {
        if (callback == null) {
            return;
        }

        // Every outcome below goes through this dispatcher rather than the raw callback, including
        // the early validation failures.
        ResultDispatcher<IAPProxy.BillingInfo> result = new ResultDispatcher<>(callback);
        // launchBillingFlow needs an Activity; the later cast of context to Activity relies on
        // this check.
        if (!(context instanceof Activity)) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "An Activity is required to launch billing."));
            return;
        }
        // product.getProductId() is used without a guard later, when matching returned purchases
        // and logging, so a null product or empty ID is rejected before connecting.
        if (product == null || TextUtils.isEmpty(product.getProductId())) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Product information is missing."));
            return;
        }

        MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::executed");
        // The replacement path is keyed off the token alone; the next check makes sure the old
        // product ID agrees with it.
        boolean hasSubscriptionUpdate = !TextUtils.isEmpty(oldPurchaseToken);
        // Both-or-neither rule. Token "t1" with an empty old product ID gives true != false, so
        // the call fails. Both empty gives false != false, which is a new subscription. Both
        // present gives a replacement.
        if (hasSubscriptionUpdate != !TextUtils.isEmpty(oldProductId)) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Both the old purchase token and product ID are required for subscription replacement."));
            return;
        }

        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback =
                new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
                    @Override
                    public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                        // On setup failure the client is closed before the failure is reported, so
                        // no connection stays open.
                        if (!isSuccess) {
                            client.endConnection();
                            result.fail(parse(billingResult));
                            return;
                        }

                        MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::connection");
                        // Queries product details again instead of reusing the cached ProductInfo,
                        // so the offer token comes from the current Play response; an offer that
                        // has gone away fails with ITEM_UNAVAILABLE.
                        queryFreshOffer(IAPProvider.this, client, product, BillingClient.ProductType.SUBS, new FreshProductOfferCallback() {
                            @Override
                            public void onSucceed(ProductOffer freshOffer) {
                                BillingFlowParams.ProductDetailsParams.Builder productDetailsBuilder =
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(freshOffer.productDetails)
                                                .setOfferToken(freshOffer.offerToken);

                                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
                                // A replacement needs two pieces: the old product ID and a
                                // replacement mode on the product-level params, and the old
                                // purchase token on the flow-level SubscriptionUpdateParams.
                                // Upgrades use WITH_TIME_PRORATION and every other replacement
                                // uses the numeric mode on the next line.
                                if (hasSubscriptionUpdate) {
                                    int replacementMode = isUpgrade
                                            ? BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.ReplacementMode.WITH_TIME_PRORATION
                                            : 5;
                                    productDetailsBuilder.setSubscriptionProductReplacementParams(
                                                    BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                                                            .setOldProductId(oldProductId)
                                                            .setReplacementMode(replacementMode)
                                                            .build());
                                    billingFlowParamsBuilder.setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                    .setOldPurchaseToken(oldPurchaseToken)
                                                    .build());
                                    MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::replacement?mode="
                                            + (isUpgrade ? "WITH_TIME_PRORATION" : "DEFERRED")
                                            + "&oldProductId=" + oldProductId);
                                }

                                // Each flow carries exactly one product.
                                billingFlowParamsBuilder.setProductDetailsParamsList(
                                        Collections.singletonList(productDetailsBuilder.build()));
                                // The account ID is attached only when the generator returns a
                                // non-empty value; otherwise the field is left unset.
                                String obfuscatedId = generateObfuscatedAccountId();
                                if (!TextUtils.isEmpty(obfuscatedId)) {
                                    billingFlowParamsBuilder.setObfuscatedAccountId(obfuscatedId);
                                }

                                // After a successful launch the connection stays open.
                                // launchBillingFlowOnMainThread closes it on a launch error, and
                                // onPurchaseStatusUpdated closes it when Play reports the outcome.
                                startBillingFlow(IAPProvider.this, client, (Activity) context, billingFlowParamsBuilder.build(), result, "launchSubscriptionPurchaseFlow");
                            }

                            @Override
                            public void onFailed(IAPProxy.ClientState error) {
                                // The offer lookup failed and no billing flow will follow, so the
                                // client is closed here.
                                client.endConnection();
                                result.fail(error);
                            }
                        });
                    }

                    // Receives the result of the launched flow. The connection is ended first,
                    // then the returned purchases are searched for one that contains the requested
                    // product ID; a success code with no matching purchase is still reported as a
                    // failure.
                    @Override
                    public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> purchases) {
                        int responseCode = GIAPClient.getResponseCode(billingResult);
                        MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::launchBillingFlow?responseCode=" + responseCode + "&isUpgrade=" + isUpgrade);
                        client.endConnection();
                        MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::terminated");

                        if (isSuccessCode(responseCode)) {
                            MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::onSucceed");
                            Purchase resultPurchase = null;
                            if (purchases != null) {
                                for (Purchase purchase : purchases) {
                                    // A Purchase can list several products, and the first purchase
                                    // whose list contains the requested ID wins. For purchases
                                    // [{a}, {b, sub1}] and product sub1, the second one is
                                    // selected.
                                    if (purchase != null && purchase.getProducts().contains(product.getProductId())) {
                                        resultPurchase = purchase;
                                        break;
                                    }
                                }
                            }

                            if (resultPurchase != null) {
                                result.succeed(parse(resultPurchase));
                                MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::onSucceed::" + (hasSubscriptionUpdate
                                        ? (isUpgrade ? "upgrading_subscription" : "downgrading_subscription")
                                        : "new_subscription"));
                            } else {
                                result.fail(clientState(BillingClient.BillingResponseCode.ERROR,
                                        "Google Play returned no matching subscription purchase."));
                            }
                        } else {
                            // Non-success codes, user cancellation among them, keep Play's own
                            // response through parse(billingResult).
                            result.fail(parse(billingResult));
                            MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow::onFailed");
                        }
                    }
                };

        GIAPClient.setupWith(context, this, clientCallback).connect();
        MoLog.d(CLASS_TAG, "launchSubscriptionPurchaseFlow?hasSubscriptionUpdate=" + hasSubscriptionUpdate + "&productId=" + product.getProductId());
    }

    /**
     * Same structure as the subscription flow without replacement: validate, connect, fetch a
     * fresh INAPP offer, launch, then match the returned purchase by product ID.
     */
    @Override
    public void launchOneTimeProductsPurchaseFlow(Context context, IAPProxy.ProductInfo product, IAPProxy.ServiceConsumer<IAPProxy.BillingInfo> callback) {
        if (callback == null) {
            return;
        }

        ResultDispatcher<IAPProxy.BillingInfo> result = new ResultDispatcher<>(callback);
        if (!(context instanceof Activity)) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "An Activity is required to launch billing."));
            return;
        }
        if (product == null || TextUtils.isEmpty(product.getProductId())) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Product information is missing."));
            return;
        }

        MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::executed");

        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback =
                new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
                    @Override
                    public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                        if (!isSuccess) {
                            client.endConnection();
                            result.fail(parse(billingResult));
                            return;
                        }

                        MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::connection");
                        queryFreshOffer(IAPProvider.this, client, product, BillingClient.ProductType.INAPP, new FreshProductOfferCallback() {
                            @Override
                            public void onSucceed(ProductOffer freshOffer) {
                                BillingFlowParams.ProductDetailsParams productDetailsParams =
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(freshOffer.productDetails)
                                                .setOfferToken(freshOffer.offerToken)
                                                .build();
                                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(Collections.singletonList(productDetailsParams));
                                String obfuscatedId = generateObfuscatedAccountId();
                                if (!TextUtils.isEmpty(obfuscatedId)) {
                                    billingFlowParamsBuilder.setObfuscatedAccountId(obfuscatedId);
                                }

                                startBillingFlow(IAPProvider.this, client, (Activity) context, billingFlowParamsBuilder.build(), result, "launchOneTimeProductsPurchaseFlow");
                            }

                            @Override
                            public void onFailed(IAPProxy.ClientState error) {
                                client.endConnection();
                                result.fail(error);
                            }
                        });
                    }

                    @Override
                    public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> purchases) {
                        int responseCode = GIAPClient.getResponseCode(billingResult);
                        MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::launchBillingFlow?responseCode=" + responseCode);
                        client.endConnection();
                        MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::terminated");

                        // Unlike the subscription callback, matching runs only on a success code;
                        // on any error code resultPurchase stays null and the else branch below
                        // picks the message.
                        Purchase resultPurchase = null;
                        if (isSuccessCode(responseCode) && purchases != null) {
                            for (Purchase purchase : purchases) {
                                if (purchase != null && purchase.getProducts().contains(product.getProductId())) {
                                    resultPurchase = purchase;
                                    break;
                                }
                            }
                        }

                        if (resultPurchase != null) {
                            result.succeed(parse(resultPurchase));
                            MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::onSucceed");
                        } else {
                            // Separates the case where Play answered OK but returned nothing for
                            // this product, which becomes a generic ERROR, from a real Play error,
                            // which keeps its own response.
                            if (isSuccessCode(responseCode)) {
                                result.fail(clientState(BillingClient.BillingResponseCode.ERROR,
                                        "Google Play returned no matching purchase."));
                            } else {
                                result.fail(parse(billingResult));
                            }
                            MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow::onFailed");
                        }
                    }
                };

        GIAPClient.setupWith(context, this, clientCallback).connect();
        MoLog.d(CLASS_TAG, "launchOneTimeProductsPurchaseFlow?productId=" + product.getProductId());
    }

    /**
     * Acknowledges a subscription purchase by token. Two checks avoid a connection: an already
     * acknowledged purchase succeeds at once with its token, and a purchase that is not completed
     * fails. Otherwise it connects, calls acknowledgePurchase and reports the token on success.
     */
    @Override
    public void acknowledgePurchasedSubscription(Context context, IAPProxy.BillingInfo subscription, IAPProxy.ServiceConsumer<String> callback) {
        if (callback == null) {
            return;
        }

        ResultDispatcher<String> result = new ResultDispatcher<>(callback);
        if (subscription == null || TextUtils.isEmpty(subscription.getToken())) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Purchase token is missing."));
            return;
        }

        MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::executed");
        String purchaseToken = subscription.getToken();
        // Already acknowledged counts as success, so repeating the call for the same purchase
        // returns the token again without contacting Play.
        if (subscription.isAcknowledged()) {
            result.succeed(purchaseToken);
            MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::already_acknowledged?purchaseToken=" + purchaseToken);
            return;
        }

        // Pending or otherwise incomplete purchases are refused before connecting;
        // isCompletedGooglePlayPurchase holds the state check and its JSON fallback.
        if (!isCompletedGooglePlayPurchase(subscription)) {
            result.fail(clientState(
                    BillingClient.BillingResponseCode.ERROR,
                    "Only completed purchases can be acknowledged."));
            MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::purchase_not_completed?purchaseToken=" + purchaseToken);
            return;
        }

        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback =
                new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
                    @Override
                    public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                        if (!isSuccess) {
                            client.endConnection();
                            result.fail(parse(billingResult));
                            return;
                        }

                        MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::connection");
                        try {
                            AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder =
                                    AcknowledgePurchaseParams.newBuilder();
                            acknowledgePurchaseParamsBuilder.setPurchaseToken(purchaseToken);
                            MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription?purchaseToken=" + purchaseToken);

                            // The connection is ended inside the acknowledge callback, after the
                            // asynchronous result arrives, not straight after the call is made.
                            client.acknowledgePurchase(acknowledgePurchaseParamsBuilder.build(), acknowledgeBillingResult -> {
                                int responseCode = GIAPClient.getResponseCode(acknowledgeBillingResult);
                                MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::acknowledgePurchase?responseCode=" + responseCode);
                                client.endConnection();
                                MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::terminated");

                                if (isSuccessCode(responseCode)) {
                                    result.succeed(purchaseToken);
                                    MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::onSucceed?purchaseToken=" + purchaseToken);
                                } else {
                                    result.fail(parse(acknowledgeBillingResult));
                                    MoLog.d(CLASS_TAG, "acknowledgePurchasedSubscription::onFailed");
                                }
                            });
                        } catch (Exception e) {
                            // Any exception from building the params or starting the call closes
                            // the client and becomes a DEVELOPER_ERROR that carries the exception
                            // message.
                            client.endConnection();
                            result.fail(clientState(
                                    IAPProxy.ClientState.DEVELOPER_ERROR,
                                    "Unable to acknowledge purchase: " + e.getMessage()));
                        }
                    }

                    // No purchase flow is launched by this operation, so this callback does
                    // nothing.
                    @Override
                    public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> purchases) {
                    }
                };

        GIAPClient.setupWith(context, this, clientCallback).connect();
    }

    /**
     * Consumes a one-time purchase by token. The token must be present and the purchase completed.
     * Unlike acknowledgement, there is no early success for a purchase that was already handled,
     * so every valid call reaches consumeAsync.
     */
    @Override
    public void consumePurchasedOneTimeProduct(Context context, IAPProxy.BillingInfo product, IAPProxy.ServiceConsumer<String> callback) {
        if (callback == null) {
            return;
        }

        ResultDispatcher<String> result = new ResultDispatcher<>(callback);
        if (product == null || TextUtils.isEmpty(product.getToken())) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Purchase token is missing."));
            return;
        }

        if (!isCompletedGooglePlayPurchase(product)) {
            result.fail(clientState(
                    BillingClient.BillingResponseCode.ERROR,
                    "Only completed purchases can be consumed."));
            return;
        }

        MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::executed");
        String purchaseToken = product.getToken();
        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback =
                new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
                    @Override
                    public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                        if (!isSuccess) {
                            client.endConnection();
                            result.fail(parse(billingResult));
                            return;
                        }

                        MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::connection");
                        try {
                            ConsumeParams.Builder consumeParamsBuilder = ConsumeParams.newBuilder();
                            consumeParamsBuilder.setPurchaseToken(purchaseToken);
                            MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct?purchaseToken=" + purchaseToken);

                            // On success the callback delivers the token that consumeAsync reports
                            // back, not the one that was passed in.
                            client.consumeAsync(consumeParamsBuilder.build(), (billingResult1, purToken) -> {
                                int responseCode = GIAPClient.getResponseCode(billingResult1);
                                MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::consumeAsync?responseCode=" + responseCode);
                                client.endConnection();
                                MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::terminated");

                                if (isSuccessCode(responseCode)) {
                                    result.succeed(purToken);
                                    MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::onSucceed?purchaseToken=" + purToken);
                                } else {
                                    result.fail(parse(billingResult1));
                                    MoLog.d(CLASS_TAG, "consumePurchasedOneTimeProduct::onFailed");
                                }
                            });
                        } catch (Exception e) {
                            client.endConnection();
                            result.fail(clientState(
                                    IAPProxy.ClientState.DEVELOPER_ERROR,
                                    "Unable to consume purchase: " + e.getMessage()));
                        }
                    }

                    @Override
                    public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> purchases) {
                    }
                };

        GIAPClient.setupWith(context, this, clientCallback).connect();
    }

    /**
     * Thin wrapper choosing SUBS; queryPurchasedOneTimeProducts below chooses INAPP with the same
     * helper.
     */
    @Override
    public void queryPurchasedSubscriptions(Context context, IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>> callback) {
        queryPurchasedProduct(context, BillingClient.ProductType.SUBS, callback);
    }

    @Override
    public void queryPurchasedOneTimeProducts(Context context, IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>> callback) {
        queryPurchasedProduct(context, BillingClient.ProductType.INAPP, callback);
    }

    /**
     * Reads the currently owned purchases of one product type. Each non-null Purchase is converted
     * with parse, and conversions that return null are dropped. Tokens of all non-null purchases
     * are collected only for the success log line.
     */
    private void queryPurchasedProduct(Context context, String type, IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>> callback) {
        if (callback == null) {
            return;
        }

        ResultDispatcher<List<IAPProxy.BillingInfo>> result = new ResultDispatcher<>(callback);
        if (TextUtils.isEmpty(type)) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Product type is empty."));
            return;
        }

        // The upper-cased type appears only in log text; the original type goes into
        // QueryPurchasesParams.
        String productType = type.toUpperCase();
        MoLog.d(CLASS_TAG, "queryPurchasedProduct::executed?type=" + productType);
        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback = new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
            @Override
            public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                if (!isSuccess) {
                    client.endConnection();
                    result.fail(parse(billingResult));
                    return;
                }

                MoLog.d(CLASS_TAG, "queryPurchasedProduct::connection?type=" + productType);
                try {
                    QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                            .setProductType(type)
                            .build();
                    client.queryPurchasesAsync(params, (billingResult1, list) -> {
                        int responseCode = GIAPClient.getResponseCode(billingResult1);
                        MoLog.d(CLASS_TAG, "queryPurchasedProduct::queryPurchasesAsync?type=" + productType + "&responseCode=" + responseCode);
                        client.endConnection();
                        MoLog.d(CLASS_TAG, "queryPurchasedProduct::terminated?type=" + productType);

                        // A null or empty purchase list on success yields an empty list, not a
                        // failure.
                        if (isSuccessCode(responseCode)) {
                            List<String> productIds = new ArrayList<>();
                            List<IAPProxy.BillingInfo> billingInfos = new ArrayList<>();
                            if (list != null) {
                                for (Purchase purchase : list) {
                                    if (purchase != null) {
                                        IAPProxy.BillingInfo billingInfo = parse(purchase);
                                        if (billingInfo != null) {
                                            billingInfos.add(billingInfo);
                                        }
                                        productIds.add(purchase.getPurchaseToken());
                                    }
                                }
                            }
                            result.succeed(billingInfos);
                            MoLog.d(CLASS_TAG, "queryPurchasedProduct::onSucceed?type=" + productType + "&tokens=" + Arrays.toString(productIds.toArray()));
                        } else {
                            result.fail(parse(billingResult1));
                            MoLog.d(CLASS_TAG, "queryPurchasedProduct::onFailed?type=" + productType);
                        }
                    });
                } catch (Exception e) {
                    client.endConnection();
                    result.fail(clientState(
                            IAPProxy.ClientState.DEVELOPER_ERROR,
                            "Unable to query purchases: " + e.getMessage()));
                }
            }

            @Override
            public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> list) {

            }
        };
        GIAPClient.setupWith(context, this, clientCallback).connect();
    }

    /**
     * Fetches product details for one type. IDs are first cleaned by sanitizeProductIds, and if
     * none remain the caller gets an empty list at once without any client being created.
     * Otherwise details with a null or empty product ID are skipped, null parse results are
     * dropped, and products Play could not fetch are logged instead of being reported as errors.
     */
    private void queryListedProductDetails(Context context, List<String> skuList, String type, IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>> callback) {
        if (callback == null) {
            return;
        }

        ResultDispatcher<List<IAPProxy.ProductInfo>> result = new ResultDispatcher<>(callback);
        if (TextUtils.isEmpty(type)) {
            result.fail(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Product type is empty."));
            return;
        }

        List<String> validProductIds = sanitizeProductIds(skuList);
        if (validProductIds.isEmpty()) {
            result.succeed(new ArrayList<>());
            return;
        }

        String productType = type.toUpperCase();
        MoLog.d(CLASS_TAG, "queryListedProductDetails::executed?type=" + productType);
        IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> clientCallback = new IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase>() {
            @Override
            public void onClientSetupCompleted(BillingClient client, BillingResult billingResult, boolean isSuccess) {
                if (!isSuccess) {
                    client.endConnection();
                    result.fail(parse(billingResult));
                    return;
                }

                MoLog.d(CLASS_TAG, "queryListedProductDetails::connection?type=" + productType);
                try {
                    // Goes through the static buildQueryParams forwarder, which builds one query
                    // entry per cleaned ID with the original type string.
                    QueryProductDetailsParams queryParams = buildQueryParams(IAPProvider.this, validProductIds, type);
                    client.queryProductDetailsAsync(queryParams, (billingResult1, queryProductDetailsResult) -> {
                        int responseCode = GIAPClient.getResponseCode(billingResult1);
                        MoLog.d(CLASS_TAG, "queryListedProductDetails::queryProductDetailsAsync?type=" + productType
                                + "&responseCode=" + responseCode);
                        client.endConnection();
                        MoLog.d(CLASS_TAG, "queryListedProductDetails::terminated?type=" + productType);

                        if (isSuccessCode(responseCode)) {
                            List<IAPProxy.ProductInfo> productInfoList = new ArrayList<>();
                            List<String> productIds = new ArrayList<>();
                            if (queryProductDetailsResult != null) {
                                for (ProductDetails productDetail : queryProductDetailsResult.getProductDetailsList()) {
                                    if (productDetail != null && !Util.isNullOrEmpty(productDetail.getProductId())) {
                                        productIds.add(productDetail.getProductId());
                                        IAPProxy.ProductInfo productInfo = parse(productDetail);
                                        if (productInfo != null) {
                                            productInfoList.add(productInfo);
                                        }
                                    }
                                }
                                // Unfetched products reach only the log and the success result
                                // simply lacks them: three requested IDs with one unfetched give a
                                // two-element list, provided both parse.
                                reportUnfetchedProducts(IAPProvider.this, productType, queryProductDetailsResult);
                            }
                            result.succeed(productInfoList);
                            MoLog.d(CLASS_TAG, "queryListedProductDetails::onSucceed?type=" + productType + "&productIds=" + Arrays.toString(productIds.toArray()));
                        } else {
                            MoLog.d(CLASS_TAG, "queryListedProductDetails::onFailed?type=" + productType);
                            result.fail(parse(billingResult1));
                        }
                    });
                } catch (Exception e) {
                    client.endConnection();
                    result.fail(clientState(
                            IAPProxy.ClientState.DEVELOPER_ERROR,
                            "Unable to query product details: " + e.getMessage()));
                }
            }

            @Override
            public void onPurchaseStatusUpdated(BillingClient client, BillingResult billingResult, List<Purchase> list) {

            }
        };

        GIAPClient.setupWith(context, this, clientCallback).connect();
        MoLog.d(CLASS_TAG, "queryListedProductDetails?productType=" + productType + "&productIds=" + Arrays.toString(validProductIds.toArray()));
    }

    /**
     * Builds one Product entry per ID, all with the same type; callers pass either the cleaned
     * list or a single-element list.
     */
    private QueryProductDetailsParams buildQueryProductDetailsParams(List<String> productIdList, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String productId : productIdList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /**
     * Static forwarder to buildQueryProductDetailsParams; the raw List is cast to List<String>, so
     * callers must pass strings.
     */
    static QueryProductDetailsParams buildQueryParams(IAPProvider provider, List productIds, String productType) {
        return provider.buildQueryProductDetailsParams((List<String>) productIds, productType);
    }

    /**
     * Static forwarder to launchBillingFlowOnMainThread with the same arguments.
     */
    static void startBillingFlow(IAPProvider provider, BillingClient client, Activity activity, BillingFlowParams params, ResultDispatcher<?> result, String operation) {
        provider.launchBillingFlowOnMainThread(client, activity, params, result, operation);
    }

    /**
     * Static forwarder to logUnfetchedProducts.
     */
    static void reportUnfetchedProducts(IAPProvider provider, String productType, QueryProductDetailsResult result) {
        provider.logUnfetchedProducts(productType, result);
    }

    /**
     * Static forwarder to queryFreshProductOffer, which expects a client that is already
     * connected.
     */
    static void queryFreshOffer(IAPProvider provider, BillingClient client, IAPProxy.ProductInfo product, String productType, FreshProductOfferCallback callback) {
        provider.queryFreshProductOffer(client, product, productType, callback);
    }

    /**
     * Result channel for queryFreshProductOffer; each lookup calls one of these two methods once.
     */
    private interface FreshProductOfferCallback {
        void onSucceed(ProductOffer freshOffer);

        void onFailed(IAPProxy.ClientState error);
    }

    /**
     * Treats a purchase as completed when its mapped state is PURCHASED, or else when the raw
     * JSON's purchaseState reads as completed. A null product, a missing key (default -1) or JSON
     * that cannot be parsed give false.
     */
    private boolean isCompletedGooglePlayPurchase(IAPProxy.BillingInfo product) {
        if (product == null) {
            return false;
        }

        if (product.getState() == Purchase.PurchaseState.PURCHASED) {
            return true;
        }

        try {
            JSONObject jsonObject = new JSONObject(product.getJsonString());
            // In the raw purchase JSON, purchaseState 0 marks a completed purchase
            return jsonObject.optInt("purchaseState", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs launchBillingFlow on the main thread and reports only launch failures. A successful
     * launch reports nothing here, because the outcome arrives later in onPurchaseStatusUpdated.
     * On a failure code or an exception the client is ended, since no purchase result will follow.
     */
    private void launchBillingFlowOnMainThread(BillingClient client, Activity activity, BillingFlowParams billingFlowParams, ResultDispatcher<?> result, String operation) {
        runOnMainThread(() -> {
            try {
                BillingResult billingResult = client.launchBillingFlow(activity, billingFlowParams);
                int responseCode = GIAPClient.getResponseCode(billingResult);
                MoLog.d(CLASS_TAG, operation + "::launchBillingFlow?responseCode=" + responseCode);
                if (!isSuccessCode(responseCode)) {
                    client.endConnection();
                    result.fail(parse(billingResult));
                }
            } catch (Exception e) {
                client.endConnection();
                result.fail(clientState(
                        IAPProxy.ClientState.DEVELOPER_ERROR,
                        "Unable to launch Google Play Billing: " + e.getMessage()));
            }
        });
    }

    /**
     * Used only for logging: a null result or null unfetched list is ignored, and null entries are
     * skipped.
     */
    private void logUnfetchedProducts(String productType, QueryProductDetailsResult productDetailsResult) {
        if (productDetailsResult == null || productDetailsResult.getUnfetchedProductList() == null) {
            return;
        }

        for (UnfetchedProduct unfetchedProduct : productDetailsResult.getUnfetchedProductList()) {
            if (unfetchedProduct == null) {
                continue;
            }

            MoLog.d(CLASS_TAG, "queryListedProductDetails::unfetched?type=" + productType
                    + "&productId=" + unfetchedProduct.getProductId()
                    + "&statusCode=" + unfetchedProduct.getStatusCode());
        }
    }

    /**
     * Looks up current details for a single product ID on a connected client and picks an offer
     * with selectOffer. The client is not closed here: the FreshProductOfferCallback
     * implementations close it on failure, and the billing flow keeps it open on success.
     */
    private void queryFreshProductOffer(BillingClient client, IAPProxy.ProductInfo product, String productType, FreshProductOfferCallback callback) {
        try {
            QueryProductDetailsParams queryParams = buildQueryProductDetailsParams(Collections.singletonList(product.getProductId()), productType);
            client.queryProductDetailsAsync(queryParams, (billingResult, queryProductDetailsResult) -> {
                int responseCode = GIAPClient.getResponseCode(billingResult);
                if (!isSuccessCode(responseCode)) {
                    callback.onFailed(parse(billingResult));
                    return;
                }

                logUnfetchedProducts(productType, queryProductDetailsResult);
                ProductOffer offer = null;
                if (queryProductDetailsResult != null) {
                    for (ProductDetails productDetail : queryProductDetailsResult.getProductDetailsList()) {
                        // Matches by exact product ID; other details in the response are ignored,
                        // and the first match ends the search.
                        if (productDetail != null && product.getProductId().equals(productDetail.getProductId())) {
                            offer = selectOffer(productDetail, product);
                            break;
                        }
                    }
                }

                // No matching details, no offer, or an offer without a token all map to
                // ITEM_UNAVAILABLE with a message asking the user to refresh products.
                if (offer == null || TextUtils.isEmpty(offer.offerToken)) {
                    callback.onFailed(clientState(
                            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                            "The selected Google Play offer is no longer available. Refresh products and try again."));
                } else {
                    callback.onSucceed(offer);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or sending the query land here; exceptions
            // inside the asynchronous callback are not caught by this block.
            callback.onFailed(clientState(
                    IAPProxy.ClientState.DEVELOPER_ERROR,
                    "Unable to refresh product details: " + e.getMessage()));
        }
    }

    /**
     * Drops null and empty IDs and removes duplicates while keeping first-seen order, so ["a", "",
     * "b", "a", null] becomes ["a", "b"]. Null or empty input returns an immutable empty list.
     */
    private List<String> sanitizeProductIds(List<String> skuList) {
        if (skuList == null || skuList.isEmpty()) {
            return Collections.emptyList();
        }

        Set<String> productIds = new LinkedHashSet<>();
        for (String productId : skuList) {
            if (!TextUtils.isEmpty(productId)) {
                productIds.add(productId);
            }
        }
        // The LinkedHashSet preserves insertion order, and the result is a new ArrayList built
        // from it.
        return new ArrayList<>(productIds);
    }
}
