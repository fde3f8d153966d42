/*
 * Presenter for the share button in a live room. setLiveBean resets state, then asks the server
 * whether to show the button; the reply drives the button, a timed tip, a statistics log and an
 * optional rule dialog whose callback runs onBtnClick. A click starts a share through
 * ShareBtnApiManager with type 2, which posts LiveShareNewClickEvent; onShareClick records it, and
 * the next onActivityResume starts a one-time countdown that hides the button after shareTime
 * minutes. It also runs a game top-up flow: EventBus events open a dialog for a store item picked
 * by index from the list the inner TopupImpl loads, buy it, and forward the result to JS as
 * "gameTopupResult". The constructor registers on EventBus and onActivityDestroy unregisters.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfoResponse;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.ui.activity.topup.TopUpBasePresenterImpl;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareBtnPresenterIml implements ShareBtnContract.Presenter {
    /**
     * Null until the server replies and again after reset; onBtnClick, startCountDown,
     * onActivityResume and onGameTopup check it before use.
     */
    private LiveShareInfo liveShareInfo;
    private ShareBtnContract.View view;
    private LiveBean liveBean;
    private Activity activity;
    private Observable<ActivityEvent> lifecycle;
    /**
     * Countdown subscription; only release disposes it, not reset, so a running countdown survives
     * setLiveBean.
     */
    private Disposable disposable;
    /**
     * Tips from the last LiveShareNewClickEvent, shown on the next resume.
     */
    private String sharedTips;
    private boolean shareClicked;
    /**
     * Set to false only once it has been used, so the countdown starts at most once for each
     * presenter.
     */
    private boolean firstShare = true;
    private LiveGameTopUpDialog liveGameTopUpDialog;
    private TopupImpl topupImpl;

    private TopUpShareInfo topUpShareInfo;
    /**
     * Store items from TopupImpl; null until loaded, and onGameTopup does nothing before then.
     */
    private List<MoAvailablePurchaseItem> loopsCoinsList;

    private Disposable checkNeedShowShareBtnDisposable;
    private Disposable showTipsDispose;

    /**
     * Registers on EventBus, so onActivityDestroy must be called to unregister; building TopupImpl
     * requests the store items at once.
     */
    public ShareBtnPresenterIml(Activity activity, ShareBtnContract.View view, Observable<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        this.view.setPresenter(this);
        topupImpl = new TopupImpl(activity, lifecycle, this);
        EventBus.getDefault().register(this);
    }

    /**
     * Needs liveBean to be set; the request is bound to the activity's DESTROY event and its
     * disposable is kept so reset can cancel an older request.
     */
    private void initOrUpdate() {
        ShareBtnApiManager.getsInstance().checkNeedShowShareBtn(liveBean.getHostId(), liveBean.getSession_id())
                .doOnSubscribe(disposable -> checkNeedShowShareBtnDisposable = disposable)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<LiveShareInfoResponse>() {
                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }

                    @Override
                    public void onNext(@NonNull LiveShareInfoResponse response) {
                        super.onNext(response);
                        if (response != null) {
                            liveShareInfo = response.getShareInfo();
                            topUpShareInfo = response.getTopUpShareInfo();
                            view.showShareBtn(liveShareInfo);

                            // The pre-share tip appears only when the button is shown, tips are
                            // enabled and the text is not empty.
                            if (liveShareInfo.isShowShare() && liveShareInfo.isShowTips() && !TextUtils.isEmpty(liveShareInfo.getShareTipsBefore())) {
                                showTips(liveShareInfo.getShareTipsBefore());
                            }

                            if (liveShareInfo.isShowShare() && liveBean != null) {
                                Statistics statistics = StatisticsFactory.getLoginStatIns();
                                // Records a statistics entry with channel, user, host and session
                                // whenever the button is shown.
                                LogObject logObject = new LogObject(14625);
                                logObject.putParam("channel", 5);
                                logObject.putParam("user_id", Configs.GetUserId());
                                logObject.putParam("host_id", liveBean.getUser().getId());
                                logObject.putParam("sid", liveBean.getSession_id());
                                statistics.addLogObject(logObject);
                            }
                            // A non-empty rule URL opens ShareRuleDialog, whose callback runs
                            // onBtnClick, so confirming the rules starts a share.
                            if (!TextUtils.isEmpty(response.getShareInfo().getShareRuleUrl())) {
                                ShareRuleDialog dialog = new ShareRuleDialog(activity, liveBean, response.getShareInfo().getShareRuleUrl(), () -> {
                                    onBtnClick();
                                });
                                dialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Unlike reset, release also stops the share countdown.
     */
    private void release() {
        reset();
        Util.disposable(disposable);
    }

    /**
     * Clears the current session data, cancels a pending show-button check and tip timer, resets
     * the view and dismisses any top-up dialog.
     */
    private void reset() {
        liveShareInfo = null;
        liveBean = null;
        Util.disposable(checkNeedShowShareBtnDisposable);
        Util.disposable(showTipsDispose);
        view.reset();

        if (liveGameTopUpDialog != null) {
            liveGameTopUpDialog.dismissAll();
        }
    }

    /**
     * interval emits tick 0 at once and then one each second, so the hint is hidden at tick 4,
     * about four seconds after it appears; a finishing activity stops the timer early.
     */
    private void showTips(String tips) {
        view.showPopupHint(tips);
        showTipsDispose = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (activity == null || activity.isFinishing()) {
                Util.disposable(showTipsDispose);
            } else {
                if (aLong == 4) {
                    view.hidPopupHint();
                    Util.disposable(showTipsDispose);
                }
            }
        });
    }

    /**
     * shareTime is in minutes: with shareTime 5, tick 0 shows 300 seconds left, and at tick 300
     * leftTime reaches 0, which hides the countdown and the button and stops the timer.
     */
    private void startCountDown(int shareTime) {
        if (liveShareInfo == null) return;
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (activity == null || activity.isFinishing()) {
                Util.disposable(disposable);
            } else {
                long leftTime = shareTime * 60 - aLong;
                // The formatter is given milliseconds, hence the factor 1000.
                view.setCountDownText(Util.generateTimeMinuteAndSecond(1000 * leftTime));
                if (leftTime <= 0) {
                    view.hidCountDown();
                    view.hidShareBtn();
                    Util.disposable(disposable);
                }
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResume() {
        // A resume after the share chooser closes starts the countdown and shows the recorded
        // tips, but only the first time a share was clicked.
        if (shareClicked && firstShare && liveShareInfo != null) {
            startCountDown(liveShareInfo.getShareTime());
            firstShare = false;
            showTips(sharedTips);
        }
    }

    @Override
    public void onBtnClick() {
        // Both the session and the show-button reply are needed; type 2 makes the manager post the
        // click event that onShareClick handles.
        if (liveBean != null && liveShareInfo != null) {
            ShareBtnApiManager.getsInstance().startShare(activity, liveShareInfo, liveBean, 2);

            Statistics statistics = StatisticsFactory.getLoginStatIns();
            // Records a statistics entry for the click with channel, user, host and session.
            LogObject logObject = new LogObject(19);
            logObject.putParam("channel", 5);
            logObject.putParam("user_id", Configs.GetUserId());
            logObject.putParam("host_id", liveBean.getUser().getId());
            logObject.putParam("sid", liveBean.getSession_id());
            statistics.addLogObject(logObject);
        }
    }

    /**
     * Runs on the main thread; a failed purchase start is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTopUpDialogClickTopUpEvent(GameTopUpEvent.GameTopUpDialogClickTopUpEvent event) {
        try {
            topupImpl.purchaseStoreItem(event.moAvailablePurchaseItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTopup(GameTopUpEvent.GameShowTopUpDialogEvent event) {
        // Needs the session data and the top-up info from the show-button reply.
        if (topUpShareInfo == null || liveShareInfo == null || liveBean == null) {
            return;
        }

        // The store list must hold the configured index; for example index 2 needs at least three
        // items.
        if (loopsCoinsList == null || loopsCoinsList.size() == 0 || loopsCoinsList.size() <= topUpShareInfo.getTopUpItemIndex()) {
            return;
        }

        try {
            liveGameTopUpDialog = new LiveGameTopUpDialog(activity, liveShareInfo, topUpShareInfo, loopsCoinsList.get(topUpShareInfo.getTopUpItemIndex()), liveBean);
            liveGameTopUpDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the event posted by TopupImpl.onTopupFlowCompleted, closes the dialog and sends
     * {"success": bool} to JS through MsgEmitEventToJS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTopupResult(GameTopUpEvent.GameShowTopUpDialogTopUpSuccessEvent event) {
        if (liveGameTopUpDialog != null) {
            liveGameTopUpDialog.dismiss();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("success", event.isTopupSuccess());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new MsgEmitEventToJS("gameTopupResult", data));
    }

    /**
     * Stopping the live releases state but keeps the EventBus registration.
     */
    @Override
    public void onLiveStop() {
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareClick(EBLiveEvent.LiveShareNewClickEvent event) {
        shareClicked = true;
        sharedTips = event.tips;
    }

    /**
     * reset runs first so requests and tips from the previous session cannot act on the new one.
     */
    @Override
    public void setLiveBean(LiveBean liveBean) {
        reset();
        this.liveBean = liveBean;
        initOrUpdate();
    }


    /**
     * Hooks the base top-up presenter's purchase steps to log them, hands the loaded store list to
     * the presenter and reports the final result on EventBus.
     */
    private class TopupImpl extends TopUpBasePresenterImpl {
        /**
         * Result of the last handleTopupResult, combined with the flow's own result in
         * onTopupFlowCompleted.
         */
        private boolean isTopupSuccess = false;
        private final ShareBtnPresenterIml presenter;

        public TopupImpl(Activity context, Observable<ActivityEvent> lifecycle, ShareBtnPresenterIml presenter) {
            super(context, lifecycle);
            this.presenter = presenter;
            requestStoreItems();
        }

        @Override
        protected void handlePurchaseFlowResult(IAPProxy.ClientState response) {
            super.handlePurchaseFlowResult(response);
            // A purchase that was not cancelled but failed verification ends the flow here as a
            // failure.
            if (!response.isPurchaseCanceled()) {
                if (!response.isPurchaseStateVerified()) {
                    onTopupFlowCompleted(false);
                }
            }
        }

        @Override
        protected void handleTopupResult(boolean topupSuccess, MoAvailablePurchaseItem purchaseItem) {
            MoLog.j("Purchasing Loops Coin Result " + (topupSuccess ? "Successfully" : "Unsuccessfully"));
            super.handleTopupResult(topupSuccess, purchaseItem);
            isTopupSuccess = topupSuccess;
            if (topupSuccess) {
                CoreApp.showNote(Util.getText(R.string.top_up_succ_str), 3000);
            } else {
                CoreApp.showNote(Util.getText(R.string.top_up_fail_title), 3000);
            }
        }

        @Override
        protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> list) {
            super.onReceivedStoreItems(list);
            presenter.setLoopsCoinsList(list);
        }

        @Override
        protected void onTopupFlowCompleted(boolean topupSuccess) {
            MoLog.j("Purchasing Loops Coin Ended");
            // Success needs both inputs: a flow reporting true after handleTopupResult reported
            // false ends as false.
            topupSuccess = topupSuccess && isTopupSuccess;
            super.onTopupFlowCompleted(topupSuccess);

            if (topupSuccess) {
                Statistics statistics = StatisticsFactory.getLoginStatIns();
                LogObject logObject = new LogObject(14630);
                logObject.putParam("user_id", Configs.GetUserId());
                logObject.putParam("type", 1);
                statistics.addLogObject(logObject);
            }

            // Picked up by onGameTopupResult in the enclosing presenter.
            EventBus.getDefault().post(new GameTopUpEvent.GameShowTopUpDialogTopUpSuccessEvent(topupSuccess));
        }

        @Override
        protected void onTopupFlowStarted() {
            MoLog.j("Purchasing Loops Coin Begin");
            super.onTopupFlowStarted();
        }

        @Override
        public void purchaseStoreItem(MoAvailablePurchaseItem storeItem) {
            MoLog.j("Purchasing Loops Coin Clicked");
            super.purchaseStoreItem(storeItem);
        }

        @Override
        protected int getUsageType() {
            return 3;
        }
    }

    /**
     * Called by TopupImpl.onReceivedStoreItems once the store items arrive.
     */
    public void setLoopsCoinsList(List<MoAvailablePurchaseItem> loopsCoinsList) {
        this.loopsCoinsList = loopsCoinsList;
    }
}
