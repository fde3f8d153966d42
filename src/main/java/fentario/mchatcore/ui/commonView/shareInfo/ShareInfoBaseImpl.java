/*
 * Drives a share-and-top-up flow for a live session. requestShareInfo loads the share and top-up
 * info for a LiveBean, prefetches their images, and creates the share-rule dialog and a TopupImpl
 * presenter. A GameTopUpEvent on the EventBus then makes TopupImpl fetch store items, and the
 * first item is offered in LiveGameTopUpDialog; closing that dialog rejects the item and opens
 * LiveGameTopUpShareDialog instead. Purchase results end in notifyOfferItemPurchased, which closes
 * the dialogs and posts a "gameTopupResult" message for the JS side. Each new dialog first
 * dismisses the others, and the activity's DESTROY event disposes the pending request and
 * unregisters from the EventBus.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.imagepipeline.common.Priority;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopupRejectBean;
import fentario.mchatcore.ui.activity.topup.TopUpBasePresenterImpl;
import fentario.mchatcore.ui.dialog.share.ShareRuleDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Subclasses start the flow with setLiveBean and requestShareInfo, and receive results through the
 * three onGetShareInfo callbacks.
 */
public abstract class ShareInfoBaseImpl {

    private final Activity activity;
    protected final Observable<ActivityEvent> lifecycle;
    private LiveBean liveBean;
    /**
     * Stays -1 until setGameId is called; it is sent as game_id in every offer log, and reset does
     * not clear it.
     */
    private int gameId = -1;
    private LiveShareInfo liveShareInfo;
    private TopUpShareInfo topUpShareInfo;
    private ShareRuleDialog shareRuleDialog;
    private LiveGameTopUpShareDialog liveGameShareDialog;
    private LiveGameTopUpDialog liveGameTopUpDialog;
    private TopupImpl topupImpl;
    /**
     * Holds the latest share-info request. It is replaced on each request and disposed by reset,
     * by the next request and on DESTROY.
     */
    private Disposable getShareInfoTask;

    public ShareInfoBaseImpl(Activity activity,
                             Observable<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.lifecycle = lifecycle;

        bindToLifeCycle();
    }

    private void bindToLifeCycle() {
        // With a null lifecycle the object never registers on the EventBus, so
        // onTopupForGameReceived is never called and no offer dialog appears.
        if (lifecycle != null) {
            EventBus.getDefault().register(this);

            lifecycle.subscribe(event -> {
                if (event == ActivityEvent.DESTROY) {
                    Util.disposable(getShareInfoTask);
                    EventBus.getDefault().unregister(ShareInfoBaseImpl.this);
                }
            });
        }
    }

    /**
     * The dialog is built only when share info has loaded with a non-empty rule URL; otherwise the
     * field stays null and showShareRuleDialog does nothing. Its invite button restarts the
     * new-user flow.
     */
    private void createShareRuleDialog() {
        if (liveShareInfo != null) {
            String strUrl = liveShareInfo.getShareRuleUrl();
            if (!Util.isNullOrEmpty(strUrl)) {
                shareRuleDialog = new ShareRuleDialog(getActivity(), liveBean, strUrl) {
                    @Override
                    public void onBtnInviteClicked() {
                        ShareInfoBaseImpl.this.initFlowForNewUser();
                    }
                };
            }
        }
    }

    /**
     * Built at most once, so later share-info reloads reuse the same presenter together with its
     * offer list, bet coins and flags.
     */
    private void createTopupImpl() {
        if (topupImpl == null) {
            topupImpl = new TopupImpl(activity, lifecycle) {
                @Override
                void onOfferItemPurchased(boolean success) {
                    notifyOfferItemPurchased(success);
                }

                @Override
                void onOfferItemFetched(MoAvailablePurchaseItem offerItem) {
                    showLiveGameTopUpDialog(offerItem);
                }
            };
        }
    }

    /**
     * Only successful purchases are logged; a failure adds nothing.
     */
    private void logDI14630(boolean purchaseSuccess) {
        if (purchaseSuccess) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14630)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 1));
        }
    }

    private void logDI14648(String cokeProductId) {
    }

    private void logDI14649(String cokeProductId) {
    }

    private void logDI14650(int eventFlag) {
    }

    private void logDI19() {
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        // Without a live session the host id falls back to 0 and the session id to an empty
        // string.
        statistics.addLogObject(new LogObject(19)
                .putParam("channel", 5)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", liveBean == null ? 0 : liveBean.getUser().getId())
                .putParam("sid", liveBean == null ? "" : liveBean.getSession_id()));
    }

    /**
     * The shown, purchased and rejected offer logs use the same event and differ only in flag: 1
     * for shown, 2 for purchased and 3 for rejected.
     */
    private void logDIOnOfferItemPurchased(String cokeProductId, String eventItemId, int betCoins) {
        logDI14649(cokeProductId);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14654)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", cokeProductId)
                .putParam("item_id", eventItemId)
                .putParam("game_id", gameId)
                .putParam("reason", betCoins + "")
                .putParam("flag", 2));
    }

    private void logDIOnOfferItemRejected(String cokeProductId, String eventItemId, int betCoins) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14654)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", cokeProductId)
                .putParam("item_id", eventItemId)
                .putParam("game_id", gameId)
                .putParam("reason", betCoins + "")
                .putParam("flag", 3));
    }

    private void logDIOnOfferItemShown(String cokeProductId, String eventItemId, int betCoins) {
        logDI14648(cokeProductId);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14654)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", cokeProductId)
                .putParam("item_id", eventItemId)
                .putParam("game_id", gameId)
                .putParam("reason", betCoins + "")
                .putParam("flag", 1));
    }

    private void notifyOfferItemPurchased(boolean success) {
        // Dialog dismissal is posted to the Android main thread, while the JS message and the log
        // are sent on the calling thread.
        AndroidSchedulers.mainThread().scheduleDirect(this::dismissAllDialogs);

        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("success", success);
            EventBus.getDefault().post(new MsgEmitEventToJS("gameTopupResult", jsonData));
        } catch (Exception ex) {
            // Do nothing.
        } finally {
            // The log is written in finally, so it is added even if building or posting the JSON
            // message throws.
            logDI14630(success);
        }
    }

    private void purchaseOfferItem(MoAvailablePurchaseItem offerItem) {
        try {
            String cokeProductId = offerItem.getProductId();
            String eventItemId = offerItem.getEventItemId();

            // The purchase attempt is logged before any purchase starts; the bet is -1 when no
            // presenter exists.
            logDIOnOfferItemPurchased(cokeProductId, eventItemId, topupImpl == null ? -1 : topupImpl.getBetCoins());

            if (Configs.IsDebug() && !Configs.IsProductionEnv()) {
                // In a debug, non-production build no store purchase happens: the result fails
                // only when the current millisecond count is divisible by 3. For example, 1001
                // gives a remainder of 2 and a mock success.
                boolean success = System.currentTimeMillis() % 3 != 0;
                CoreApp.showNote("MOCK PURCHASE " + (success ? "SUCCESSFULLY" : "UNSUCCESSFULLY"));
                notifyOfferItemPurchased(success);
                return;
            }

            // A real purchase reports back asynchronously, through TopupImpl.onTopupFlowCompleted,
            // then onOfferItemPurchased, then notifyOfferItemPurchased.
            if (topupImpl != null) {
                topupImpl.purchaseStoreItem(offerItem);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showLiveGameTopUpDialog(MoAvailablePurchaseItem offerItem) {
        if (Util.isInvalidActivity(getActivity())) {
            return;
        }

        // Existing dialogs are dismissed even when offerItem is null, in which case nothing new is
        // shown.
        dismissAllDialogs();

        if (offerItem != null) {
            liveGameTopUpDialog = new LiveGameTopUpDialog(activity,
                    liveShareInfo,
                    topUpShareInfo,
                    liveBean,
                    offerItem) {
                @Override
                void onDialogShow() {
                    try {
                        logDIOnOfferItemShown(offerItem.getProductId(), offerItem.getEventItemId(), topupImpl == null ? -1 : topupImpl.getBetCoins());
                    } catch (Exception ignored) {
                    }

                }

                @Override
                void onBtnCloseClicked() {
                    // Closing the offer does more than close it: it rejects the item on the server
                    // and replaces the dialog with the share dialog.
                    showLiveGameTopUpShareDialog();
                }

                @Override
                void onBtnPurchaseClicked(MoAvailablePurchaseItem offerItem) {
                    purchaseOfferItem(offerItem);
                }
            };

            liveGameTopUpDialog.show();
        }
    }

    private void showLiveGameTopUpShareDialog() {
        if (topupImpl != null) {
            // The rejected log can still read the first offer item, because rejectOfferItem sends
            // the request without clearing the list.
            topupImpl.rejectOfferItem();

            MoAvailablePurchaseItem offerItem = topupImpl.getOfferItem();
            if (offerItem != null) {
                logDIOnOfferItemRejected(offerItem.getProductId(), offerItem.getEventItemId(), topupImpl.getBetCoins());
            }
        }

        dismissAllDialogs();
        liveGameShareDialog = new LiveGameTopUpShareDialog(activity, liveShareInfo, topUpShareInfo, liveBean) {
            @Override
            void onButtonShareClicked() {
                logDI14650(1);
            }

            @Override
            void onDialogShow() {
                logDI14650(3);
            }

            @Override
            void onBtnCloseClicked() {
                // Closing the share dialog asks the JS side to refresh its bet number, using an
                // empty payload.
                updateLiveGameBetNumber();
                logDI14650(2);
            }
        };

        liveGameShareDialog.show();
    }

    private void updateLiveGameBetNumber() {
        try {
            JSONObject jsonData = new JSONObject();
            EventBus.getDefault().post(new MsgEmitEventToJS("updateBetNumFunc", jsonData));
        } catch (Exception ex) {
        }
    }

    protected void dismissAllDialogs() {
        // When the activity is invalid, nothing is dismissed and the fields keep their dialogs.
        if (Util.isInvalidActivity(getActivity())) {
            return;
        }

        if (liveGameTopUpDialog != null) {
            liveGameTopUpDialog.dismiss();
        }

        if (liveGameShareDialog != null) {
            liveGameShareDialog.dismiss();
        }

        if (shareRuleDialog != null) {
            shareRuleDialog.dismiss();
        }

        // Clearing the fields makes every later show call build a fresh dialog instead of reusing
        // a dismissed one.
        liveGameTopUpDialog = null;
        liveGameShareDialog = null;
        shareRuleDialog = null;
    }

    protected Activity getActivity() {
        return activity;
    }

    public LiveBean getLiveBean() {
        return liveBean;
    }

    protected LiveShareInfo getLiveShareInfo() {
        return liveShareInfo;
    }

    protected TopUpShareInfo getTopUpShareInfo() {
        return topUpShareInfo;
    }

    public void initFlowForNewUser() {
        // Requires a valid activity and loaded share info. The new-user flow is handed to
        // ShareInfoManager with the share info's activity type, and only then is the event logged.
        if (Util.isInvalidActivity(getActivity()) || liveShareInfo == null) {
            return;
        }

        ShareInfoManager.getsInstance().initFlowForNewUser(
                activity,
                liveShareInfo,
                liveBean,
                liveShareInfo.getActivityType());

        logDI19();
    }

    /**
     * Called after the base observer has handled a general failure with the given error code.
     */
    protected abstract void onGetShareInfoFailed(int errorCode);

    /**
     * Returning true consumes the bad request, so the base BaseHttpObserver handling is skipped.
     */
    protected abstract boolean onGetShareInfoFailed(ErrorBean errorBean);

    protected abstract void onGetShareInfoSuccess(LiveShareInfoResponse response, LiveBean liveBean);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopupForGameReceived(GameTopUpEvent.GameShowTopUpDialogEvent event) {
        // Events are ignored until share info has loaded once, because topupImpl is created there,
        // and while a fetch is in progress. A null event passes a bet of -1.
        if (topupImpl != null && !topupImpl.isFetchingOfferItem()) {
            topupImpl.requestStoreItems(event == null ? -1 : event.getCurrentBet());
        }
    }

    protected void requestShareInfo(int shareType, final LiveBean liveBean) {
        // The previous request is disposed first, so only the latest response can fill the fields.
        Util.disposable(getShareInfoTask);

        ShareInfoManager.getsInstance().getShareInfo(shareType, liveBean)
                .doOnSubscribe(disposable -> getShareInfoTask = disposable)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnNext(response -> {
                    // doOnNext runs before the observer's onNext. That order lets
                    // createShareRuleDialog and onGetShareInfoSuccess see the new share info and
                    // the presenter.
                    liveShareInfo = response.getShareInfo();
                    topUpShareInfo = response.getTopUpShareInfo();
                    ArrayList<String> arrUrl = new ArrayList<>();
                    // Image URLs are collected only for the parts present in the response; the two
                    // static top-up backgrounds are added only when top-up info exists.
                    if (liveShareInfo != null) arrUrl.add(liveShareInfo.getBackGroundUrl());
                    if (topUpShareInfo != null) {
                        arrUrl.add(topUpShareInfo.getInvitePicUrl());
                        arrUrl.add(topUpShareInfo.getBackGroundUrl());
                        arrUrl.add(TopUpShareInfo.getInsufficientBGUrl());
                        arrUrl.add(TopUpShareInfo.getMoreDiscountBG());
                    }

                    createTopupImpl();
                    FrescoProxy.prefetchImagesWithUrls(activity, Priority.HIGH, arrUrl.toArray(new String[0]));
                })
                .subscribe(new BaseHttpObserver<LiveShareInfoResponse>() {
                    @Override
                    public void onNext(@NonNull LiveShareInfoResponse
                                               liveShareInfoResponse) {
                        super.onNext(liveShareInfoResponse);

                        createShareRuleDialog();
                        onGetShareInfoSuccess(liveShareInfoResponse, liveBean);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // The subclass gets the first chance to handle a bad request before the
                        // default handling runs.
                        if (onGetShareInfoFailed(errorBean)) return true;
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        onGetShareInfoFailed(errorCode);
                    }
                });
    }

    protected void reset() {
        // The presenter and gameId are kept, so a pending offer list survives a reset.
        liveBean = null;
        liveShareInfo = null;
        topUpShareInfo = null;

        dismissAllDialogs();
        Util.disposable(getShareInfoTask);
    }

    protected void setGameId(int gameId) {
        this.gameId = gameId;
    }

    protected void setLiveBean(LiveBean liveBean) {
        // Resetting first keeps the previous session's share info, dialogs and request from
        // carrying over to the new one.
        reset();
        this.liveBean = liveBean;
    }

    protected void showShareRuleDialog() {
        if (Util.isInvalidActivity(getActivity()) || shareRuleDialog == null) {
            return;
        }

        // A local reference is kept because dismissAllDialogs dismisses the same instance and
        // nulls the field; that instance is then shown again.
        ShareRuleDialog dialog = shareRuleDialog;
        dismissAllDialogs();
        dialog.show();
    }

    /**
     * Wraps the store purchase presenter to fetch one offer for a bet, to reject it, or to buy it.
     * It reports back through the two abstract hooks.
     */
    private static abstract class TopupImpl extends TopUpBasePresenterImpl {
        private final List<MoAvailablePurchaseItem> offerItems = new ArrayList<>();
        private int betCoins = -1;
        /**
         * Blocks new store-item requests from the moment requestStoreItems is called until one
         * second after items arrive, or at once when none arrive.
         */
        private boolean isFetchingOfferItem = false;
        /**
         * Holds the server's verdict from handleTopupResult; a completed flow counts as success
         * only if this is also true.
         */
        private boolean isTopupSuccessAtServer = false;

        public TopupImpl(Activity activity, Observable<ActivityEvent> observable) {
            super(activity, observable);
        }

        @Override
        protected int getBetCoins() {
            return betCoins;
        }

        public MoAvailablePurchaseItem getOfferItem() {
            return Util.isNullOrEmpty(offerItems) ? null : offerItems.get(0);
        }

        @Override
        protected int getUsageType() {
            // This fixed usage type is also passed to rejectTopupItem.
            return 4;
        }

        @Override
        protected void handlePurchaseFlowResult(IAPProxy.ClientState clientState) {
            super.handlePurchaseFlowResult(clientState);

            // When the purchase state is not verified, the flow ends at once as a failure, which
            // closes the dialogs.
            if (!clientState.isPurchaseStateVerified()) {
                onTopupFlowCompleted(false);
            }
        }

        @Override
        protected void handleTopupResult(boolean isTopUpSuccess,
                                         MoAvailablePurchaseItem purchaseItem) {
            // The note text is chosen from the result before the base handling runs and is shown
            // for 3000 ms.
            String strTitle = Util.getText(isTopUpSuccess ? R.string.top_up_succ_str : R.string.top_up_fail_title);
            super.handleTopupResult(isTopUpSuccess, purchaseItem);

            isTopupSuccessAtServer = isTopUpSuccess;

            CoreApp.showNote(strTitle, 3000);
        }

        public boolean isFetchingOfferItem() {
            return isFetchingOfferItem;
        }

        abstract void onOfferItemFetched(MoAvailablePurchaseItem offerItem);

        abstract void onOfferItemPurchased(boolean success);

        @Override
        protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> items) {
            super.onReceivedStoreItems(items);
            // An empty or null list clears the flag and shows no dialog.
            if (Util.isNullOrEmpty(items)) {
                isFetchingOfferItem = false;
                return;
            }

            offerItems.clear();
            offerItems.addAll(items);

            onOfferItemFetched(getOfferItem());

            // The fetching flag is cleared one second after the items arrive, so repeated
            // show-dialog events in that window are ignored by onTopupForGameReceived. If the item
            // list is empty, the flag is cleared at once before the early return.
            Schedulers.computation().scheduleDirect(() -> isFetchingOfferItem = false, 1, TimeUnit.SECONDS);
        }

        @Override
        protected void onTopupFlowCompleted(boolean success) {
            // A client success is reported only if the server also confirmed it. For example, a
            // successful store flow with a server failure reports false.
            success = success && isTopupSuccessAtServer;
            super.onTopupFlowCompleted(success);

            onOfferItemPurchased(success);

            // Clearing the list after the flow makes getOfferItem return null and rejectOfferItem
            // a no-op until the next fetch.
            offerItems.clear();
        }

        @Override
        protected void onTopupFlowStarted() {
            super.onTopupFlowStarted();
        }

        @Override
        public void purchaseStoreItem(MoAvailablePurchaseItem item) {
            super.purchaseStoreItem(item);
        }

        public void rejectOfferItem() {
            // Nothing is sent when no offer has been fetched or the list was cleared after a
            // purchase.
            if (Util.isNullOrEmpty(offerItems)) {
                return;
            }

            // The reject response is ignored apart from the default BaseHttpObserver handling.
            TopupManager.getInstance().rejectTopupItem(getPlatformCode(), getUsageType(), offerItems.get(0))
                    .subscribe(new BaseHttpObserver<TopupRejectBean>() {
                    });
        }

        public void requestStoreItems(int betCoins) {
            // The bet is stored for the logs and for getBetCoins, and the flag is set before the
            // request so that concurrent show events are dropped.
            this.betCoins = betCoins;
            this.isFetchingOfferItem = true;
            super.requestStoreItems();
        }
    }
}
