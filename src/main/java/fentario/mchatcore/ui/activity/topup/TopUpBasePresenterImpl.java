/*
 * Drives the coin top-up screen's purchase flow between the backend, the in-app billing proxy and
 * analytics, leaving UI reactions to subclass hooks. The store list comes from the backend and is
 * merged with the billing store's product details, then handed to onReceivedStoreItems. A purchase
 * first looks for an unconsumed purchase of the chosen product and otherwise launches the billing
 * flow; a confirmed purchase is sent to the backend, then consumed, then reported to analytics. A
 * global transaction lock in TopupManager keeps purchases from overlapping and is released on each
 * terminal branch that calls unlockTransaction. All state lives in this instance and is shared by
 * the asynchronous callbacks.
 */
package fentario.mchatcore.ui.activity.topup;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.NewStoreListBean;
import fentario.mchatcore.net.retrofit.entities.TopUpBean;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses supply backend query parameters through the protected getters and react through the
 * empty protected hooks; the store item fields are changed only through clearStoreItems and
 * addStoreItem.
 */
public abstract class TopUpBasePresenterImpl {
    private static final String TAG = "TopUpBasePresenterImpl";

    private final Activity activity;
    private final Observable<ActivityEvent> lifecycle;

    /**
     * The three store collections are filled together by addStoreItem: the id list feeds the
     * billing store query, the list keeps backend order for display, and the map finds the item
     * for a purchase by product id.
     */
    private final List<String> loopsCoinsIds = new ArrayList<>();
    private final ArrayList<MoAvailablePurchaseItem> loopsCoinsList = new ArrayList<>();
    private final HashMap<String, MoAvailablePurchaseItem> loopsCoinsMap = new HashMap<>();
    /**
     * Billing store product details keyed by product id, rebuilt on each successful store query; a
     * purchase only starts for ids present here.
     */
    private final HashMap<String, IAPProxy.ProductInfo> productInfoMap = new HashMap<>();

    /**
     * Product id of the purchase in progress, read by the later asynchronous callbacks to match
     * purchases and look up items.
     */
    private String purchasedItemId = "";
    /**
     * Delay in milliseconds before the next backend top-up retry; grows by 1000 per failure and
     * resets when a purchased item is found.
     */
    private long topupApiUsageInterval = 0;
    /**
     * Pending scheduled retry of handlePurchasedTopup, disposed before each new attempt and on
     * destroy so at most one retry waits.
     */
    private Disposable topupTask = null;

    private NewStoreListBean newStoreListBean;
    protected String discountRemark;
    /**
     * Retry count per purchase token, so a purchase seen again keeps its count; removed when the
     * purchase is found purchased.
     */
    private final HashMap<String, Integer> topupRetryRecord = new HashMap<>();

    public TopUpBasePresenterImpl(Activity activity, Observable<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        bindLifecycle();
        // Releases any lock left held so a new screen is not blocked by an earlier unfinished
        // transaction.
        TopupManager.getInstance().unlockTransaction();
    }

    public Observable<ActivityEvent> getLifecycle() {
        return lifecycle;
    }

    public void onResume() {
        // The balance is fetched only for a logged-in user with a positive id.
        if (!Configs.IsAutoLoginEnabled() || Configs.GetUserId() <= 0) {
            return;
        }
        updateCoinBalance();
    }

    public void onPause() {
    }

    public void onDestroy() {
        TopupManager.getInstance().unlockTransaction();
        Util.disposable(topupTask);
    }

    /**
     * Routes the activity's lifecycle events to the matching presenter callbacks; with a null
     * lifecycle nothing is routed and onDestroy must be called by hand.
     */
    private void bindLifecycle() {
        if (lifecycle != null) {
            lifecycle.subscribe(
                    activityEvent -> {
                        if (activityEvent == ActivityEvent.DESTROY) {
                            onDestroy();
                        } else if (activityEvent == ActivityEvent.RESUME) {
                            onResume();
                        } else if (activityEvent == ActivityEvent.PAUSE) {
                            onPause();
                        }
                    },
                    Throwable::printStackTrace
            );
        }
    }

    public void requestStoreItems() {
        fetchStoreItems();
    }

    public void queryPurchasedStoreItems() {
        queryListedOneTimeProducts();
    }

    public void purchaseStoreItem(MoAvailablePurchaseItem item) {
        purchaseOneTimeProduct(item);
    }

    /**
     * Stores the remark before notifying the hook, so the hook can read the field as well as the
     * argument.
     */
    public void setDiscountRemark(String discountRemark) {
        this.discountRemark = discountRemark;
        onDiscountRemarkChanged(discountRemark);
    }

    public void updateCoinBalance() {
        // The request is dropped when the activity is destroyed, so no result reaches a dead
        // screen.
        ProfileDataManager.getInstance().getBalanceFromServer()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<>());
    }

    /**
     * Does nothing for a null item or one with no store product details, for example before the
     * store query has succeeded.
     */
    private void purchaseOneTimeProduct(MoAvailablePurchaseItem consumable) {
        if (consumable != null) {
            purchasedItemId = consumable.getProductId();

            IAPProxy.ProductInfo target = productInfoMap.get(purchasedItemId);
            if (target != null) {
                // A false return means another transaction holds the lock, so this tap is ignored
                // rather than queued.
                if (!TopupManager.getInstance().tryLockTransaction()) {
                    MoLog.d(TAG, "transaction in progress");
                } else {
                    // Checks owned purchases first, so an unconsumed purchase of the same product
                    // is credited instead of a new flow being launched.
                    queryPurchasedOneTimeProducts();
                    MoLog.d(TAG, "BillingClient::purchaseStoreItem::?sku=" + this.purchasedItemId + "&desc=" + target.getDescription());
                }
            }
        }
    }

    /**
     * Shows the billing purchase screen; every branch except a confirmed purchase or an
     * already-owned item releases the lock, because those two continue into the purchase query.
     */
    private void launchOneTimeProductsPurchaseFlow(IAPProxy.ProductInfo productInfo) {
        IAPProxy.getInstance().launchOneTimeProductsPurchaseFlow(activity, productInfo, new IAPProxy.ServiceConsumer<IAPProxy.BillingInfo>() {
            @Override
            public void onSucceed(IAPProxy.BillingInfo billingInfo) {
                MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::onSucceed::?sku=" + purchasedItemId + "&purchaseResult=" + billingInfo.getJsonString());
                boolean purchaseStateOk = IAPProxy.getInstance().isPurchasedState(billingInfo.getState());
                if (purchaseStateOk) {
                    // A confirmed purchase is processed through the purchase query, which finds it
                    // and starts the backend top-up.
                    IAPProxy.getInstance().logPurchaseFlow(productInfo, billingInfo.getOrderId(), 201);
                    queryPurchasedOneTimeProducts();
                } else {
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::purchase pending");
                    IAPProxy.getInstance().logPurchaseFlow(productInfo, billingInfo.getOrderId(), 202);
                    // A pending purchase ends the flow here and releases the lock, so the user can
                    // try again.
                    TopupManager.getInstance().unlockTransaction();
                }
                // The subclass is told the outcome in every case, after the lock handling above.
                handlePurchaseFlowResult(IAPProxy.ClientState.parsePurchaseState(purchaseStateOk));
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::onFailed?response=" + clientState.toString());
                if (clientState.isServiceUnavailable()) {
                    onBillingClientUnavailable(clientState);
                } else if(clientState.isItemAlreadyOwned()) {
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::purchase fail, item already owned, very unlikely");
                    IAPProxy.getInstance().logPurchaseFlow(productInfo, "", clientState.getCode());
                    queryPurchasedOneTimeProducts();
                } else if (clientState.isPurchaseCanceled()) {
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow::user cancelled");
                    TopupManager.getInstance().unlockTransaction();
                } else if (clientState.isErrorCode()) {
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow: purchase failed");
                    IAPProxy.getInstance().logPurchaseFlow(productInfo, "", clientState.getCode());
                    TopupManager.getInstance().unlockTransaction();
                } else {
                    MoLog.d(TAG, "BillingClient::launchOneTimeProductsPurchaseFlow:: something else, very unlikely for sku: " + purchasedItemId);
                    IAPProxy.getInstance().logPurchaseFlow(productInfo, "", clientState.getCode());
                    TopupManager.getInstance().unlockTransaction();
                }
                handlePurchaseFlowResult(clientState);
            }
        });
    }

    /**
     * Looks for an owned purchase of purchasedItemId in purchased state and tops it up; if none is
     * found it launches the purchase flow. It runs both before a purchase and after a confirmed
     * one.
     */
    private void queryPurchasedOneTimeProducts() {
        IAPProxy.getInstance().queryPurchasedOneTimeProducts(activity, new IAPProxy.ServiceConsumer<List<IAPProxy.BillingInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.BillingInfo> billingInfoList) {
                MoLog.d(TAG, "BillingClient::queryPurchasedOneTimeProducts::onSucceed");
                boolean purchasedResultOk = false;
                if (!Util.isNullOrEmpty(billingInfoList)) {
                    for (IAPProxy.BillingInfo purchaseResult : billingInfoList) {
                        if (purchaseResult != null) {
                            // Only purchases whose product list contains the current product id
                            // are considered; others are left untouched.
                            boolean isCurrentPurchase = purchaseResult.getSkus().contains(purchasedItemId);
                            if (isCurrentPurchase) {
                                int purchaseState = purchaseResult.getState();
                                purchasedResultOk = IAPProxy.getInstance().isPurchasedState(purchaseState);
                                if (purchasedResultOk) {
                                    MoLog.d(TAG, "BillingClient::queryPurchasedOneTimeProducts::onSucceed::MSG_ON_PURCHASE_SUCCESS?purchaseState=" + purchaseState + "&purchasedItemId=" + purchasedItemId);
                                    topupApiUsageInterval = 0;
                                    topupRetryRecord.remove(purchaseResult.getToken());
                                    handlePurchasedTopup(purchaseResult);
                                    // Only the first matching purchase in purchased state is
                                    // handled per query.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Reached when no purchase was found, including when the list was empty, so the
                // billing screen is shown for the product.
                if (!purchasedResultOk) {
                    IAPProxy.ProductInfo productInfo = productInfoMap.get(purchasedItemId);
                    if (productInfo == null) {
                        return;
                    }
                    launchOneTimeProductsPurchaseFlow(productInfo);
                    MoLog.d(TAG, "BillingClient::queryPurchasedOneTimeProducts::onSucceed::MSG_ON_PURCHASE_LAUNCHED");
                }
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d(TAG, "BillingClient::queryPurchasedOneTimeProducts::onFailed?response=" + clientState.toString());
                // Any query failure ends the transaction and releases the lock.
                TopupManager.getInstance().unlockTransaction();
                if (clientState.isServiceUnavailable()) {
                    onBillingClientUnavailable(clientState);
                }
            }
        });
    }

    /**
     * Asks the billing store for details of the backend's product ids and merges them into the
     * backend items, for example to show store prices.
     */
    private void queryListedOneTimeProducts() {
        if (Util.isNullOrEmpty(loopsCoinsIds)) {
            MoLog.d(TAG, "没有获取到商品列表，不向谷歌Play查询真实价格");
            return;
        }

        IAPProxy.getInstance().queryListedOneTimeProducts(activity, loopsCoinsIds, new IAPProxy.ServiceConsumer<List<IAPProxy.ProductInfo>>() {
            @Override
            public void onSucceed(List<IAPProxy.ProductInfo> productDetails) {
                // The map is rebuilt only on success; on failure the previous entries remain.
                productInfoMap.clear();
                for (IAPProxy.ProductInfo productDetail : productDetails) {
                    if (productDetail != null) {
                        productInfoMap.put(productDetail.getProductId(), productDetail);
                    }
                }

                for (MoAvailablePurchaseItem consumable : loopsCoinsList) {
                    IAPProxy.ProductInfo productInfo = productInfoMap.get(consumable.getProductId());
                    // Backend items with no store match keep their backend values.
                    if (productInfo != null) {
                        consumable.mergeWith(productInfo);
                    }
                }

                MoLog.d(TAG, "BillingClient::queryListedOneTimeProducts::onSucceed?productInfoMap.size=" + productInfoMap.size());
                onReceivedStoreItems(loopsCoinsList);
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d(TAG, "BillingClient::queryListedOneTimeProducts::onFailed?productInfoMap.size=" + productInfoMap.size() + "&errorCode=" + clientState.toString());
                // The backend list is still delivered on failure, so the screen shows items even
                // without store details.
                onReceivedStoreItems(loopsCoinsList);
                if (clientState.isServiceUnavailable()) {
                    onBillingClientUnavailable(clientState);
                }
            }
        });
    }

    /**
     * Consumes the purchase after the backend credited it, so the product can be bought again;
     * only after a successful consume are the result, analytics and completion reported.
     */
    private void consumePurchasedOneTimeProduct(IAPProxy.BillingInfo purchaseResult, StringBuilder receiptId, MoAvailablePurchaseItem consumable) {
        IAPProxy.getInstance().consumePurchasedOneTimeProduct(activity, purchaseResult, new IAPProxy.ServiceConsumer<String>() {
            @Override
            public void onSucceed(String purchaseToken) {
                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onSucceed?sku=" + purchasedItemId + "&purchaseToken=" + purchaseToken);
                // handleTopupResult releases the lock before analytics run.
                handleTopupResult(true, consumable);
                sendDIForCompletedTopup(receiptId, consumable);
                onTopupFlowCompleted(true);
            }

            @Override
            public void onFailed(IAPProxy.ClientState clientState) {
                MoLog.d(TAG, "BillingClient::consumePurchasedOneTimeProduct::onFailed?sku=" + purchasedItemId + "&purchaseToken=" + clientState.toString());
                if (clientState.isServiceUnavailable()) {
                    onBillingClientUnavailable(clientState);
                }
                // A failed consume still ends the flow for the subclass, reported as unsuccessful.
                onTopupFlowCompleted(false);
            }
        });
    }

    /**
     * Sends the purchase data and signature to the backend to credit coins, retrying failed calls
     * with a growing delay.
     */
    private void handlePurchasedTopup(IAPProxy.BillingInfo purchaseResult) {
        // Cancels any waiting retry so a new attempt never runs alongside an old one.
        Util.disposable(topupTask);

        if (purchaseResult == null) {
            return;
        }
        MoAvailablePurchaseItem consumable = loopsCoinsMap.get(purchasedItemId);
        // Returns without contacting the backend when the product is no longer in the current
        // store list.
        if (consumable == null) {
            return;
        }

        MoLog.d(TAG, "BillingClient::queryPurchasedOneTimeProducts::onSucceed::executeTopup()?purchase=" + purchaseResult.getJsonString());
        String purchaseJsonStr = purchaseResult.getJsonString();
        String purchaseSignature = purchaseResult.getSignature();
        // The receipt id is built from the same purchase data and signature sent to the backend
        // and is later logged by sendDIForCompletedTopup.
        StringBuilder receiptId = TopupManager.getInstance().generatePurchaseReceipt(purchaseJsonStr, purchaseSignature);
        TopupManager.getInstance()
                .topUp(
                        purchaseJsonStr,
                        purchaseSignature,
                        consumable.getEventID(), getTopupRewardId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> onTopupFlowStarted())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<TopUpBean>() {
                    @Override
                    public void onNext(@NonNull TopUpBean data) {
                        super.onNext(data);
                        consumePurchasedOneTimeProduct(purchaseResult, receiptId, consumable);
                        updateCoinBalance();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // A bad-request answer from the backend also leads to consuming the
                        // purchase, the same as success, but without refreshing the balance.
                        consumePurchasedOneTimeProduct(purchaseResult, receiptId, consumable);
                        return true;
                    }

                    @Override
                    public void onFailure(int error) {
                        super.onFailure(error);
                        try {
                            Integer retryTimes = topupRetryRecord.get(purchaseResult.getToken());
                            // The first failure records 1; the count is then stored one higher
                            // before scheduling. Trace: failures one to four schedule retries
                            // after 1000, 2000, 3000 and 4000 ms; the fifth sees 5 and reports a
                            // failed top-up.
                            if (retryTimes == null) {
                                retryTimes = 1;
                                topupRetryRecord.put(purchaseResult.getToken(), retryTimes);
                            }

                            if (retryTimes >= 5) {
                                // Giving up releases the lock through handleTopupResult; the
                                // purchase stays unconsumed.
                                handleTopupResult(false, null);
                                return;
                            }

                            topupRetryRecord.put(purchaseResult.getToken(), retryTimes + 1);
                            // retry with a growing delay
                            topupApiUsageInterval += 1000L;
                            // The retry runs on the main thread and is kept in topupTask so
                            // destroy or a newer attempt can cancel it.
                            topupTask = AndroidSchedulers.mainThread().scheduleDirect(
                                    () -> handlePurchasedTopup(purchaseResult),
                                    topupApiUsageInterval,
                                    TimeUnit.MILLISECONDS
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the purchasable items from the backend, replaces the stored list and then asks the
     * billing store for their details.
     */
    private void fetchStoreItems() {
        MoLog.d(TAG, "1. Fetch Loops Coins From Backend");

        TopupManager.getInstance()
                .fetchStoreItems(getPlatformCode(), getUsageType(), getBetCoins(), getTopupRewardId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<NewStoreListBean>() {
                    @Override
                    public void onNext(NewStoreListBean data) {
                        // Kept for sendDIForCompletedTopup, which reads backend prices and
                        // currencies from it.
                        newStoreListBean = data;
                        List<NewStoreListBean.StoreItemsBean> storeItemsBeans = data.getStoreItems();
                        setDiscountRemark(data.getDiscountRemark());
                        // An empty or null list keeps the previous items and skips the store
                        // query; the discount remark is updated either way.
                        if (storeItemsBeans != null && storeItemsBeans.size() > 0) {
                            clearStoreItems();
                            for (NewStoreListBean.StoreItemsBean bean : storeItemsBeans) {
                                // Items with an empty id cannot be matched to a store product, so
                                // they are skipped.
                                if (TextUtils.isEmpty(bean.getItemId())) {
                                    continue;
                                }
                                MoAvailablePurchaseItem item = NewStoreListBean.Convert(bean);
                                addStoreItem(item);
                            }
                            queryListedOneTimeProducts();
                        }
                    }
                });
    }

    /**
     * Reports a completed top-up to the analytics services, preferring the backend item's price
     * and currency when the product appears in the last backend list.
     */
    private void sendDIForCompletedTopup(StringBuilder receiptId, MoAvailablePurchaseItem purchaseItem) {
        if (purchaseItem == null) {
            return;
        }

        Activity activity = this.activity;
        new BranchEvent("branch_topup_success")
                .addCustomDataProperty("user_id", Configs.GetUserId() + "")
                .addCustomDataProperty("price", purchaseItem.getPurchasePrice() + "")
                .addCustomDataProperty("currency", purchaseItem.getCurrency() + "")
                .addCustomDataProperty("platform", 0 + "")
                .setCustomerEventAlias("branch_topup_success").logEvent(activity);

        // The receipt is logged only when one was produced.
        if (receiptId != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14056).putParam("receipt_id", receiptId.toString()));
        }

        boolean sendIt = false;
        if (newStoreListBean != null) {
            List<NewStoreListBean.StoreItemsBean> storeItemsBeans = newStoreListBean.getStoreItems();
            if (storeItemsBeans != null) {
                for (NewStoreListBean.StoreItemsBean bean : storeItemsBeans) {
                    // Each backend entry with the purchased product id produces one set of events,
                    // so duplicate ids would report more than once.
                    if (purchaseItem.getProductId().equals(bean.getItemId())) {
                        Map<String, Object> afPayload = new HashMap<>();
                        afPayload.put("uid", Configs.GetUserId());
                        afPayload.put("af_revenue", bean.getPrice());
                        afPayload.put("af_currency", bean.getCurrency());
                        AppFlyerManager.logEvent(activity, "af_purchase", afPayload);

                        AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("purchase");
                        // Coins divided by 100, for example 500 coins give 5.0, used as the
                        // reported revenue value.
                        Double value = bean.getCoins() / 100D;
                        AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("value", (double) value);

                        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                        event.setRevenue(value, "USD");
                        event.setOrderId(bean.getEventItemId());
                        event.addCallbackParameter("value", value.toString());
                        event.addCallbackParameter("product_id", bean.getItemId());
                        event.addCallbackParameter("product_desc", bean.getDescription());
                        event.addCallbackParameter("source", "google_play_topup");
                        Adjust.trackEvent(event);

                        sendIt = true;
                    }
                }
            }
        }
        // Fallback when the backend list is missing or has no matching id, using the merged item's
        // own values.
        if (!sendIt) {
            Map<String, Object> afPayload = new HashMap<>();
            afPayload.put("uid", Configs.GetUserId());
            try {
                // A price that fails to parse is left out of the payload instead of stopping the
                // report.
                afPayload.put("af_revenue", PurchasePriceParser.parseToDouble(purchaseItem.getPurchasePrice()));
            } catch (Exception e) {
            }
            afPayload.put("af_currency", purchaseItem.getCurrency());
            AppFlyerManager.logEvent(activity, "af_purchase", afPayload);

            AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("purchase");
            Double value = purchaseItem.getCoins() / 100D;
            AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("value", (double) value);

            AdjustEvent event = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
            event.setRevenue(value, "USD");
            event.setOrderId(purchaseItem.getEventItemId());
            event.addCallbackParameter("value", value.toString());
            event.addCallbackParameter("product_id", purchaseItem.getProductId());
            event.addCallbackParameter("product_desc", purchaseItem.getDescription());
            event.addCallbackParameter("source", "google_play_topup");
            Adjust.trackEvent(event);
        }
    }

    /**
     * Defaults sent to the backend store query; subclasses override them to change which items are
     * returned.
     */
    protected int getUsageType() {
        return -1;
    }

    protected int getBetCoins() {
        return -1;
    }

    /**
     * Also sent with each top-up request, so the value used to fetch items is the one used to
     * credit them.
     */
    protected int getTopupRewardId() {
        return 0;
    }

    protected int getPlatformCode() {
        return 0;
    }

    protected void handlePurchaseFlowResult(IAPProxy.ClientState clientState) {

    }

    /**
     * Always releases the lock; on success it asks for a profile refresh and, for a user not yet
     * marked paid, posts the first top-up event and marks the user paid.
     */
    protected void handleTopupResult(boolean isSuccess, MoAvailablePurchaseItem purchaseItem) {
        TopupManager.getInstance().unlockTransaction();
        if (isSuccess) {
            try {
                if (purchaseItem != null) {
                    // Runs before the paid flag is set below, so the milestone's first top-up flag
                    // reflects the state before this purchase.
                    logLegacyNormalTopupMilestone(purchaseItem);
                }
            } catch (Exception ignored) {
            }
            EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
            if (!ProfileDataManager.getInstance().isPaidUser()) {
                EventBus.getDefault().post(new EBGift.FirstTopUpEvent());
                ProfileDataManager.getInstance().setPaidUser(true);
            }
        }
    }

    /**
     * Records the recharge milestone with price in cents, the coins given rounded to a whole
     * number, and 1 as the first top-up flag when the user was not yet paid.
     */
    private void logLegacyNormalTopupMilestone(MoAvailablePurchaseItem purchaseItem) {
        long priceCents = purchaseItemPriceCents(purchaseItem);
        String tier = MilestoneTracker.rechargeTierFromPriceCents(purchaseItem.getOriginalCoins());
        long loopsGiven = Math.round(purchaseItem.getCoins());
        long firstTopupFlag = ProfileDataManager.getInstance().isPaidUser() ? 0 : 1;
        MilestoneTracker.rechargeComplete(tier, priceCents, 1, ProfileDataManager.getInstance().getTopupReasonStatistic(), loopsGiven, firstTopupFlag);
    }

    /**
     * Prefers the store's micro amount: 4,990,000 micros divided by 10,000 gives 499 cents.
     * Otherwise parses the price text with a comma read as a decimal point, so "12,50" becomes
     * 1250; empty or unparsable text gives 0.
     */
    private static long purchaseItemPriceCents(MoAvailablePurchaseItem purchaseItem) {
        long micros = purchaseItem.getPriceAmountMicros();
        if (micros > 0) {
            return micros / 10_000L;
        }
        String purchasePrice = purchaseItem.getPurchasePrice();
        if (purchasePrice == null || purchasePrice.trim().isEmpty()) {
            return 0L;
        }
        try {
            return (long) (Double.parseDouble(purchasePrice.trim().replace(',', '.')) * 100D);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> list) {
    }

    /**
     * Cancels any waiting retry and releases the lock; overrides that skip the super call leave
     * the lock held.
     */
    protected void onBillingClientUnavailable(IAPProxy.ClientState clientState) {
        Util.disposable(topupTask);
        TopupManager.getInstance().unlockTransaction();
    }

    protected void onTopupFlowStarted() {

    }

    protected void onTopupFlowCompleted(boolean isSuccess) {

    }

    protected void onDiscountRemarkChanged(String remark) {
    }

    /**
     * Empties all three store collections together so they stay in step.
     */
    protected final void clearStoreItems() {
        try {
            loopsCoinsList.clear();
            loopsCoinsIds.clear();
            loopsCoinsMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to all three collections; a duplicate product id appears twice in the list and id list
     * while the map keeps the last item.
     */
    protected final void addStoreItem(MoAvailablePurchaseItem item) {
        try {
            loopsCoinsList.add(item);
            loopsCoinsIds.add(item.getProductId());
            loopsCoinsMap.put(item.getProductId(), item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
