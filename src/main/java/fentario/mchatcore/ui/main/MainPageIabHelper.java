/*
 * Finishes Google Play purchases that are still in the purchased state when the main page starts.
 * init first asks the billing proxy for all purchases and then for the details of their skus, and
 * handleNextPurchasedProducts then works through the purchases one at a time. A sku whose id
 * matches a listed membership package is sent to the server as a subscription, and any other sku
 * as a top-up. Once the server accepts it, the purchase is acknowledged or consumed and the sale
 * is reported to several analytics services. The two queries fill the three collections and
 * handleNextPurchasedProducts drains them, so the queries must finish first.
 */
package fentario.mchatcore.ui.main;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.MemberShipPackage;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.TopUpBean;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

public class MainPageIabHelper {

    private static final String TAG = MainPageIabHelper.class.getSimpleName();

    /**
     * Used for every billing proxy call; its application context is also used for AppsFlyer
     * logging.
     */
    private final Context                                           context;
    /**
     * Activity lifecycle events; each server request is bound to this and disposed on DESTROY, so
     * no callback runs after the activity is destroyed.
     */
    private final Observable<ActivityEvent>                         lifecycle;
    /**
     * Distinct skus of all purchased-state purchases from the last purchase query; these are the
     * ids whose product details get looked up.
     */
    private final List<String>                                      purchasedIds      = new ArrayList<>();
    /**
     * Pending purchases mapped to their skus in insertion order; handleNextPurchasedProducts
     * removes the first entry on each round until the map is empty.
     */
    private final LinkedHashMap<IAPProxy.BillingInfo, ArrayList<String>> purchasedResults = new LinkedHashMap<>();
    /**
     * Product details keyed by product id, filled by queryAllListedProducts and never cleared
     * here, so entries from earlier queries stay.
     */
    private final HashMap<String, IAPProxy.ProductInfo>             productsMap       = new HashMap<>();

    /**
     * Only stores its arguments; nothing is queried until init is called.
     */
    public MainPageIabHelper(Context context, Observable<ActivityEvent> lifecycle) {
        this.context = context;
        this.lifecycle = lifecycle;
    }

    /**
     * Runs the two queries in order. The product lookup starts only when the purchase query
     * reports a pending purchase, and handling starts only when some product details came back.
     * Example: purchases with skus [a] and [a, b] give purchasedIds {a, b}; if Play returns
     * details for a only, sku b is later skipped.
     */
    public void init() {
        queryAllPurchasedProducts(new IAPProxy.ServiceConsumer<Boolean>() {
            @Override
            public void onSucceed(Boolean args) {
                if(args) {
                    MoLog.i(TAG, "Some purchased items require further process");
                    queryAllListedProducts(new IAPProxy.ServiceConsumer<Boolean>() {
                        @Override
                        public void onSucceed(Boolean args) {
                            if(args) {
                                MoLog.i(TAG, "Retrieved all sku details from Play Store");
                                handleNextPurchasedProducts();
                            } else {
                                MoLog.i(TAG, "Retrieved no sku details from Play Store");
                            }
                        }

                        @Override
                        public void onFailed(IAPProxy.ClientState state) {
                            MoLog.i(TAG, "No listed item matched with purchased items");
                        }
                    });
                } else {
                    MoLog.i(TAG, "No purchased item require further process");
                }
            }

            // A failed purchase query ends the flow here; nothing is retried.
            @Override
            public void onFailed(IAPProxy.ClientState state) {
            }
        });
    }

    // Takes the first pending purchase, handles its skus, then moves on to the next one.
    public void handleNextPurchasedProducts() {
        // The recursion ends here once every pending purchase has been taken out.
        if(purchasedResults.isEmpty()) {
            return;
        }

        List<String> purchasedItemIds = new ArrayList<>();
        String purchaseToken = null;
        IAPProxy.BillingInfo billingInfo = null;

        // Only the first entry in insertion order is read; the loop breaks on its first pass.
        try {
            for (Map.Entry<IAPProxy.BillingInfo, ArrayList<String>> entry : purchasedResults.entrySet()) {
                billingInfo = entry.getKey();
                // A null key leaves billingInfo null, so the entry is removed and skipped below.
                if(billingInfo == null) break;

                purchaseToken = billingInfo.getToken();
                purchasedItemIds = entry.getValue();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The entry is removed before any work starts, so a purchase whose handling fails is not
        // retried until the map is refilled by a new query.
        purchasedResults.remove(billingInfo);

        IAPProxy.BillingInfo billingInfoFinal = billingInfo;
        // An entry without a token or skus is dropped and the next one is taken at once by
        // recursion.
        if(billingInfo == null || Util.isNullOrEmpty(purchaseToken) || Util.isNullOrEmpty(purchasedItemIds)) {
            handleNextPurchasedProducts();
            MoLog.d(TAG, "Very unlikely, skipped this purchase which its purchase token is " + purchaseToken);
            return;
        }

        // Each sku is emitted 500 ms late on a background scheduler. Completion fires after the
        // last sku's handler has returned and then starts the next purchase. Because the handlers
        // only start their server requests, the next purchase can begin before those requests
        // finish.
        Observable.fromIterable(purchasedItemIds)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(sku -> {
                            try {
                                // A sku without Play product details has no price to report, so it
                                // is skipped.
                                if (productsMap.containsKey(sku)) {
                                    IAPProxy.ProductInfo productInfo = productsMap.get(sku);
                                    // Example: if the membership list holds a package whose id
                                    // equals this sku, it goes the subscription route; any other
                                    // sku, including when the list is null or empty, goes the
                                    // top-up route.
                                    if (isListedMemberships(sku)) {
                                        handlePurchasedSubscription(billingInfoFinal, productInfo);
                                        MoLog.d(TAG, "A subscription product, handled this sku which sku is " + sku);
                                    } else {
                                        handlePurchasedTopup(billingInfoFinal, productInfo);
                                        MoLog.d(TAG, "A one-time product, handled this sku which sku is " + sku);
                                    }
                                } else {
                                    MoLog.d(TAG, "Very unlikely, skipped this sku which its sku is " + sku);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            MoLog.d(TAG, "Unsuccessfully handled purchase which its purchase token is " + billingInfoFinal.getToken());
                            handleNextPurchasedProducts();
                        },
                        () -> {
                            MoLog.d(TAG, "Successfully handled purchase which its purchase token is " + billingInfoFinal.getToken());
                            handleNextPurchasedProducts();
                        });
    }

    /**
     * Membership package ids come from SubscribeManager; an empty sku never matches.
     */
    private boolean isListedMemberships(String sku) {
        if(TextUtils.isEmpty(sku)) {
            return false;
        }

        List<MemberShipPackage> memberShipPackageList = SubscribeManager.getsInstance().getAllMembershipPackages();
        if(memberShipPackageList != null && !memberShipPackageList.isEmpty()) {
            for(MemberShipPackage item : memberShipPackageList) {
                if (TextUtils.equals(item.getPackageId(), sku)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void queryAllListedProducts(IAPProxy.ServiceConsumer<Boolean> callback) {
        // With no purchased skus the callback gets false synchronously and Play is not asked.
        if(Util.isNullOrEmpty(purchasedIds)) {
            if(callback != null) {
                callback.onSucceed(false);
            }
            return;
        }
        IAPProxy.getInstance().queryAllListedProducts(context, purchasedIds, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productInfos) {
                // Null entries are skipped, and a later product with the same id overwrites the
                // earlier one.
                for(IAPProxy.ProductInfo productInfo : productInfos) {
                    if (productInfo == null) {
                        continue;
                    }
                    productsMap.put(productInfo.getProductId(), productInfo);
                }
                if(callback != null) {
                    // True as soon as the map holds any product, even if some purchased skus got
                    // no details.
                    callback.onSucceed(!productsMap.isEmpty());
                }
                MoLog.d(TAG, "BillingClient::queryAllListedProducts::onSucceed?productsMap.size=" + productsMap.size());
            }

            // On failure the caller's callback is not invoked, so init goes no further.
            @Override
            public void onFailed(IAPProxy.ClientState state) {
                MoLog.d(TAG, "BillingClient::queryAllListedProducts::onFailed?errorCode=" + state.toString());
            }
        });
    }

    private void queryAllPurchasedProducts(IAPProxy.ServiceConsumer<Boolean> callback) {
        IAPProxy.getInstance().queryAllPurchasedProducts(context, new IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.BillingInfo> billingInfos) {
                MoLog.d(TAG, "BillingClient::queryAllPurchasedProducts::onSucceed::purchases.size=" + billingInfos.size());
                // Both collections are reset on every successful query, so purchases from an
                // earlier query are not processed twice.
                purchasedIds.clear();
                purchasedResults.clear();
                Set<String> itemIdSet = new HashSet<>();
                if(!Util.isNullOrEmpty(billingInfos)) {
                    for(IAPProxy.BillingInfo billingInfo : billingInfos) {
                        if(billingInfo == null) continue;

                        // Only purchases that the proxy reports as being in the purchased state
                        // are kept.
                        if(IAPProxy.getInstance().isPurchasedState(billingInfo.getState())) {
                            purchasedResults.put(billingInfo, billingInfo.getSkus());
                            // A set is used so that a sku appearing in several purchases is looked
                            // up only once.
                            itemIdSet.addAll(billingInfo.getSkus());
                            MoLog.d(TAG, "BillingClient::queryAllPurchasedProducts::onSucceed?purchaseState=" + billingInfo.getState() + "&purchasedItemId=" + Arrays.toString(billingInfo.getSkus().toArray()));
                        }
                    }
                }
                purchasedIds.addAll(itemIdSet);

                if(callback != null) {
                    // True only when at least one purchased-state purchase with at least one sku
                    // was found.
                    callback.onSucceed(!purchasedIds.isEmpty() && !purchasedResults.isEmpty());
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState state) {
                MoLog.d(TAG, "BillingClient::queryAllPurchasedProducts::onFailed?response=" + state.toString());
            }
        });
    }

    /**
     * Called only after the server has accepted the subscription token; the sale is reported only
     * if the acknowledge succeeds.
     */
    private void acknowledgePurchasedSubscription(IAPProxy.BillingInfo billingInfo, StringBuilder receiptId, IAPProxy.ProductInfo productInfo) {
        final String purchasedItemId = productInfo.getProductId();
        IAPProxy.getInstance().acknowledgePurchasedSubscription(context, billingInfo, new IAPProxy.ServiceConsumer<String>() {
            @Override
            public void onSucceed(String s) {
                MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::onSucceed?sku=" + purchasedItemId + "&purchaseToken=" + s);
                sendDIForPurchase(receiptId, productInfo);
            }

            @Override
            public void onFailed(IAPProxy.ClientState state) {
                MoLog.d(TAG, "BillingClient::acknowledgePurchasedSubscription::onFailed?sku=" + purchasedItemId + "&purchaseToken=" + state.toString());
            }
        });
    }

    /**
     * Called after the server top-up step; the sale is reported only if the consume succeeds.
     */
    private void consumePurchasedOneTimeProduct(IAPProxy.BillingInfo billingInfo, StringBuilder receiptId, IAPProxy.ProductInfo productInfo) {
        final String purchasedItemId = productInfo.getProductId();
        IAPProxy.getInstance().consumePurchasedOneTimeProduct(context, billingInfo, new IAPProxy.ServiceConsumer<String>() {
            @Override
            public void onSucceed(String s) {
                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onSucceed?sku=" + purchasedItemId + "&purchaseToken=" + s);
                sendDIForPurchase(receiptId, productInfo);
            }

            @Override
            public void onFailed(IAPProxy.ClientState state) {
                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onFailed?sku=" + purchasedItemId + "&purchaseToken=" + state.toString());
            }
        });
    }

    /**
     * Reports one finished sale to the login statistics log, AppsFlyer, Facebook app events and
     * Adjust, using the receipt id as the Adjust order id.
     */
    private void sendDIForPurchase(StringBuilder receiptId, IAPProxy.ProductInfo productInfo) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14056).putParam("receipt_id", receiptId.toString()));

        Map<String, Object> extra_params = new HashMap<>();
        extra_params.put("uid", Configs.GetUserId());
        extra_params.put("af_revenue", productInfo.getPriceDisplay());
        extra_params.put("af_currency", productInfo.getPriceCurrency());
        AppFlyerManager.logEvent(context.getApplicationContext(), "af_purchase", extra_params);

        AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(CoreApp.getInst());
        appEventsLogger.logEvent("purchase");

        AdjustEvent event = new AdjustEvent("ADJUST_PURCHASE_EVENT_TOKEN");
        // The revenue is the display price parsed as a double, paired with the product's currency.
        event.setRevenue(Double.parseDouble(productInfo.getPriceDisplay()), productInfo.getPriceCurrency());
        event.setOrderId(receiptId.toString());
        event.addCallbackParameter("product_id", productInfo.getProductId());
        event.addCallbackParameter("source", "google_play_one_time");
        event.addCallbackParameter("product_desc", productInfo.getDescription());
        Adjust.trackEvent(event);
    }

    /**
     * Uploads the purchase token with the product id, and acknowledges the purchase only on a
     * successful response; a null argument returns without doing anything.
     */
    private void handlePurchasedSubscription(IAPProxy.BillingInfo billingInfo, IAPProxy.ProductInfo productInfo) {
        if(billingInfo == null || productInfo == null) {
            return;
        }
        try {
            String purchasedJsonString = billingInfo.getJsonString();
            String purchasedSignature = billingInfo.getSignature();
            // The receipt id is built from the signed purchase JSON before the request and is
            // carried through to the analytics calls.
            StringBuilder receiptId = TopupManager.getInstance().generatePurchaseReceipt(purchasedJsonString, purchasedSignature);
            SubscriptionApiManager.getInstance().uploadPurchaseToken(billingInfo.getToken(), productInfo.getProductId())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            MoLog.d(TAG, "handlePurchasedSubscription successfully");
                            acknowledgePurchasedSubscription(billingInfo, receiptId, productInfo);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            MoLog.d(TAG, "handlePurchasedSubscription bad request");
                            return true;
                        }

                        @Override
                        public void onFailure(int i) {
                            MoLog.d(TAG, "handlePurchasedSubscription unsuccessfully");
                        }
                    });
        } catch (Exception e) {
            // Exceptions while building the receipt or the request are printed, and this sku is
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Sends the signed purchase data to the top-up endpoint and then consumes the purchase.
     */
    private void handlePurchasedTopup(IAPProxy.BillingInfo billingInfo, IAPProxy.ProductInfo productInfo) {
        if(billingInfo == null || productInfo == null) {
            return;
        }
        try {
            String purchasedDataSignature = billingInfo.getSignature();
            String purchasedDataJsonString = billingInfo.getJsonString();

            StringBuilder receiptId = TopupManager.getInstance().generatePurchaseReceipt(purchasedDataJsonString, purchasedDataSignature);
            TopupManager.getInstance().topUp(purchasedDataJsonString, purchasedDataSignature, null, 0)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<TopUpBean>() {
                        @Override
                        public void onNext(@NonNull TopUpBean topUpBean) {
                            MoLog.d(TAG, "handlePurchasedTopup successfully");
                            consumePurchasedOneTimeProduct(billingInfo, receiptId, productInfo);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            MoLog.d(TAG, "handlePurchasedTopup bad request");
                            // Unlike the subscription path, a bad request here still consumes the
                            // purchase and reports the sale.
                            consumePurchasedOneTimeProduct(billingInfo, receiptId, productInfo);
                            return true;
                        }

                        @Override
                        public void onFailure(int i) {
                            MoLog.d(TAG, "handlePurchasedTopup unsuccessfully");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
