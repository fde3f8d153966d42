package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBeanResponse;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarItemBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarResponse;
import fentario.mchatcore.net.retrofit.entities.SlotProductResponse;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementEvent;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.pk.PKCommonCenterDialog;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.ProductHintDialog;
import fentario.mchatcore.ui.pruduct.ProductHintDialog1;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for a viewer watching a live room: wires the player, chat layer, game overlay and
 * product panels, and keeps the Rx subscriptions it starts so they can be tracked per task.
 */
public class WatcherPresenterImpl implements WatcherContract.Presenter {
    private GameInfosBean gameInfo;

    private LoopsWebGameController gameController;

    /**
     * With reset true, the controller is reset and the game container emptied before the game view
     * is inflated again, so views from the previous session are not left stacked under the new
     * one. Requires videoBean, view and zegoPresenter to be set, because the user id and session
     * id are read straight from videoBean.
     */
    private void initGameController(boolean reset, boolean isLand) {
        if (reset) {
            gameController.reset();
            ViewGroup container = view.getGameContainer();
            if (container != null) {
                container.removeAllViews();
            }
        }

        gameController.initGameView(
                LayoutInflater.from(activity),
                view.getGameContainer(),
                videoBean.getUser().getId(),
                Configs.GetUserId(),
                Configs.getZone().toLowerCase(),
                new UrlActionHandler(activity));
        gameController.setSessionID(videoBean.getSession_id());

        // Each call replaces the listener on the player presenter, so only the most recent
        // controller setup gets game icon, minimise and video clicks.
        zegoPresenter.setOnGameEventListener(new ViewLiveContract.Presenter.OnGameEventListener() {
            @Override
            public void onGameIconClick() {
                gameController.onWatcherGameClick();
                // gameInfo is dereferenced without a null check, so the game icon must not be
                // clickable before gameInfo is assigned.
                if (gameInfo.isSvipGame() && !UserManager.getInstance().getUser().isAllowSVIPGame()) {
                    new SvipGameHintDialog(activity).show();
                } else {
                    // Mode 3 is the game-in-front mode checked by isGameInForce; full-screen entry
                    // happens only after the mode switch, and only when the game asks for it.
                    setRoomMode(3);
                    if (isFullScreenGame()) {
                        callEnterFullScreenGame(WatcherPresenterImpl.this);
                    }
                }
            }

            @Override
            public void onMinimumClick(StreamInfo info) {
                gameController.onGameMinimumClick(info);
            }

            @Override
            public void onVideoClick() {
                gameController.onWatcherLeaveGameClick();
                // Leaving the game moves the room to mode 2; the field starts at 4 before any
                // switch happens.
                setRoomMode(2);
            }
        });
    }

    private void initOrResetQuickSendGiftTask(int quickSendGiftResponse) {
        chatLayerPresenter.getTopInfoPresenter().handleQuickSendGiftResponse(quickSendGiftResponse);
    }

    private Activity activity;
    private ViewLiveContract.ZegoWatchPresenter zegoPresenter;
    private ChatLayerContract.Presenter chatLayerPresenter;
    private WatcherContract.View view;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    private LiveBean videoBean;
    private Disposable enterRoomDispose;
    private Disposable lastLadiesWelcomeBulletDispose;
    private Disposable fetchWebDialogDispose;
    private Disposable showWebDialogDispose;
    private Disposable fetchClubInfoDispose;
    private Disposable fetchPreOrNextTask;
    private Disposable checkPrivateRoomTask;
    private Disposable showSendGiftHintDialogTask;
    private Disposable personalBigGiftNoticeTask;
    private Disposable requestProductInfoDispose;
    private Disposable requestBuyProgressDispose;
    private boolean isOnForeground = true;
    private int enterSuccessCount = 0;
    /**
     * Room mode as set through setRoomMode: 3 means the game is in front, 2 is set when the viewer
     * goes back to the video.
     */
    private int roomMode = 4;
    private boolean isFromHome;
    private int liveTabType;
    private Bitmap smallAvatar;
    private boolean isHostMaintaining;
    private boolean isEnd;

    /**
     * These setters are used as doOnSubscribe callbacks, so each field holds the Disposable of the
     * latest subscription for that task. The throws clause matches the RxJava functional
     * interface.
     */
    private void setEnterRoomDispose(Disposable disposable) throws Throwable {
        this.enterRoomDispose = disposable;
    }

    private void setLastLadiesWelcomeBulletDispose(Disposable disposable) throws Throwable {
        this.lastLadiesWelcomeBulletDispose = disposable;
    }

    private void setFetchClubInfoDispose(Disposable disposable) throws Throwable {
        this.fetchClubInfoDispose = disposable;
    }

    private void setFetchWebDialogDispose(Disposable disposable) throws Throwable {
        this.fetchWebDialogDispose = disposable;
    }

    private void setFetchPreOrNextTask(Disposable disposable) throws Throwable {
        this.fetchPreOrNextTask = disposable;
    }

    private void setRequestBuyProgressDispose(Disposable disposable) throws Throwable {
        this.requestBuyProgressDispose = disposable;
    }

    private void setRequestProductInfoDispose(Disposable disposable) throws Throwable {
        this.requestProductInfoDispose = disposable;
    }

    private void setCheckPrivateRoomTask(Disposable disposable) throws Throwable {
        this.checkPrivateRoomTask = disposable;
    }

    /**
     * Called on every heartbeat timer tick; the tick value is ignored.
     */
    private void onWatcherHeartbeatTick(Long tick) throws Throwable {
        diForWatchHeartbeat();
    }

    /**
     * Returns true, meaning the preview is skipped, when either the incoming or the current live
     * is missing.
     */
    private boolean interceptPreview(LiveBean newVideoBean) {
        return newVideoBean == null || videoBean == null;
    }

    private boolean openAlready = false;

    /**
     * Shaped as an Rx consumer of a timer value; it only sets the flag, and the value is ignored.
     */
    private void markOpenAlready(Long aLong) throws Throwable {
        openAlready = true;
    }

    private boolean isVideoType() {
        return videoBean.isVideoType();
    }

    private boolean isSelectedMe(ReceiveSelectGuestMsg eventBusData) {
        // Compares by ==, so both ids must be primitive numbers for this to be a value comparison.
        return eventBusData.getSelectGuestMsg().getGuestId() == Configs.GetUserId();
    }

    private boolean liveHostInDuoLiveMatchMsg(DuoLiveDataBean bean) {
        if (bean != null) {
            int hostId = videoBean.getHostId();
            DuoLiveMatchUser host = bean.getHost();
            DuoLiveMatchUser inviteHost = bean.getInviteHost();
            // && binds tighter than ||, so this reads as (host matches) or (invite host matches):
            // the current host may appear on either side of the duo match.
            if (host != null && host.getHostId() == hostId || inviteHost != null && inviteHost.getHostId() == hostId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only restarts playback while in the foreground, before the room has ended, and with a known
     * live. The old stream is stopped and logged out first, and restore mode is set before play so
     * that play resumes instead of starting fresh.
     */
    private void reconnectPlay() {
        if (!isOnForeground) {
            return;
        }
        if (isEnd) {
            return;
        }
        if (videoBean == null) {
            return;
        }
        if (zegoPresenter != null) {
            zegoPresenter.stopAndLogout();
            setRestore(true);
            this.zegoPresenter.play(videoBean);
        }
    }

    private void refreshUI(LiveBean preVideoBean) {
        if (!view.getChatLayerView().isShowing()) {
            view.getChatLayerView().toggleAsCompactView();
        }
        view.setCloseButtonVisibility(true);

    }

    /**
     * Returns Unit so it can be passed as a Kotlin function. executePendingTransactions commits
     * the dialog right away, so the panel is attached before hasOpenGiftPanel is set.
     */
    private Unit openGiftPanel() {
        DialogFragment fragment = GiftPanelDialogFragment.newInstance(videoBean, false);
        FragmentManager fragmentManager = ((FragmentActivity) (activity)).getSupportFragmentManager();
        fragment.show(fragmentManager, "chat_guide");
        fragmentManager.executePendingTransactions();
        hasOpenGiftPanel = true;
        return null;
    }

    /**
     * Runs only for one-dollar-buy games. A "save" response takes priority over a "popup"
     * response, so at most one hint dialog is shown per reply. Zero and an empty session id stand
     * in when gameInfo or videoBean is cleared before the reply arrives.
     */
    private void requestCurrentBuyProgress() {
        if (gameInfo != null && gameInfo.isOneDollarBuy()) {
            ProductApiManager.getInstance()
                    .getBuyProductProgress(gameInfo.getRealGameId())
                    .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> setRequestBuyProgressDispose(disposable))
                    .subscribe(new BaseHttpObserver<BuyProductProgressBeanResponse>() {
                        @Override
                        public void onNext(@NonNull BuyProductProgressBeanResponse buyProductProgressBeanResponse) {
                            super.onNext(buyProductProgressBeanResponse);
                            if (buyProductProgressBeanResponse != null && buyProductProgressBeanResponse.getContent() != null) {
                                view.updatePurchaseProgress(buyProductProgressBeanResponse.getContent());

                                if (buyProductProgressBeanResponse.getContent().isSave()) {
                                    ProductHintDialog1.show(activity.getFragmentManager(), buyProductProgressBeanResponse.getContent(), gameInfo != null ? gameInfo.getRealGameId() : 0, videoBean != null ? videoBean.getSession_id() : "");
                                } else if (buyProductProgressBeanResponse.getContent().isPopup()) {
                                    ProductHintDialog.show(activity.getFragmentManager(), buyProductProgressBeanResponse.getContent(), gameInfo != null ? gameInfo.getRealGameId() : 0, videoBean != null ? videoBean.getSession_id() : "");
                                }
                            }

                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                        }
                    });
        }
    }

    /**
     * In goods V2 mode, product details are fetched and the save-dollar list is requested at the
     * same time. In games V2 mode, the existing gameInfo is rendered without a request. gameInfo
     * must be non-null in goods mode.
     */
    private void requestProductInfo() {
        if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
            ProductApiManager.getInstance()
                    .getProductDetail(gameInfo.getRealGameId())
                    .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> setRequestProductInfoDispose(disposable))
                    .subscribe(new BaseHttpObserver<SlotProductResponse>() {
                        @Override
                        public void onNext(@NonNull SlotProductResponse slotProductResponse) {
                            super.onNext(slotProductResponse);
                            // fillProductInfo changes the shared gameInfo in place before it is
                            // rendered.
                            gameInfo.fillProductInfo(slotProductResponse.getVendingProduct());
                            view.renderProductInfo(gameInfo);
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                        }
                    });

            requestSaveDollarList();
        } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
            view.renderProductInfo(gameInfo);
        }
    }

    private void requestSaveDollarList() {
        // Asks for page 1 with 20 items, but only the first entry is announced; an empty or
        // missing list posts nothing.
        ProductApiManager.getInstance().getSaveDollarList(1, 20)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SaveDollarResponse>() {
                    @Override
                    public void onNext(@NonNull SaveDollarResponse saveDollarResponse) {
                        super.onNext(saveDollarResponse);
                        if (saveDollarResponse != null
                                && saveDollarResponse.getContent() != null
                                && saveDollarResponse.getContent().size() > 0) {
                            EventBus.getDefault().post(new LiveGoodsAnnouncementEvent(LiveGoodsAnnouncementMsg.buildFromSaveMsg((SaveDollarItemBean) saveDollarResponse.getContent().get(0))));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * Logged only for entries that came from home and only while enterSuccessCount is at most 1,
     * so re-entering the room later does not log it again.
     */
    private void sendDI14652() {
        if (videoBean == null) {
            return;
        }
        if (!this.isFromHome) {
            return;
        }

        if (enterSuccessCount > 1) {
            return;
        }

        Statistics statistics = StatisticsFactory.getLoginStatIns();
        statistics.addLogObject(new LogObject(14652)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", videoBean.getHostId())
                .putParam("sid", videoBean.getSession_id())
                .putParam("game_id", gameInfo == null ? 0 : gameInfo.getRealGameId())
                .putParam("type", liveTabType));
    }

    /**
     * Keeps recommended lives that are not already in the native list, in their original order. A
     * null or empty input gives an empty list, never null.
     */
    private List filterOutNativeLives(List newRecomList) throws Throwable {
        List<LiveBean> realRecomList = new ArrayList();

        if (newRecomList == null || newRecomList.size() == 0) {
            return realRecomList;
        }
        for (LiveBean item : (List<LiveBean>) newRecomList) {
            if (!existInNativeList(item)) {
                realRecomList.add(item);
            }
        }

        return realRecomList;
    }

    /**
     * The current PK is stopped and the stored PK data cleared before anything else, so a response
     * with no data leaves no PK state. The state is passed on unchanged so it can sit in the
     * middle of an Rx chain.
     */
    private PKState handlePkStateFetched(PKState pkState) throws Throwable {
        zegoPresenter.stopPk(null);
        PKMatchManager.getInstance().clearPkData();

        if (pkState != null && pkState.getData() != null) {
            PKDataBean pkDataBean = pkState.getData();
            PKMatchManager.getInstance().setPKData(pkDataBean);
        }
        return pkState;
    }

    /**
     * Does nothing in the background. status and sticker are read from the current videoBean,
     * while host, sid and flag come from the next live. Flag values: 2 for ladies live, 1 for
     * autoplay, 0 otherwise.
     */
    private void onRecommendLiveEnded(LiveBean cur) {
        if (isOnForeground) {
            if (cur != null && cur.getUser() != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14)
                        .putParam("host", cur.getUser().getId())
                        .putParam("sid", cur.getSession_id())
                        .putParam("room_type", cur.getRoomType())
                        .putParam("status", videoBean.getRedPacketStatus())
                        .putParam("sticker", videoBean.getTopicId())
                        .putParam("flag", cur.isLadiesLive() ? 2 : (cur.isAutoplay() ? 1 : 0))
                        .putParam("f", "end_recomm")
                );
            }

            playVideo(cur, true);
        }
    }

    private void finishOnSessionOffline() {
        finishCompat();
    }

    /**
     * Source code 7 is passed to the top-up screen for this entry point.
     */
    private void openTopUpOnInsufficientDeposit(DialogInterface dialogInterface, int i) {
        TopUpCoinsActivity.startTopupActivity(activity, 7);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(18)
                .putParam("f", "insufficient_coin"));
    }

    /**
     * Falls back to the plain activity page when the one-click-pay check fails or gives no jump
     * URL. Either way the URL that was actually opened is what gets logged.
     */
    private void handleOpenAcPageResult(LiveBannerBean opActivityBean, Context context, OneClickPayBean.Availability response) throws Throwable {
        if (response == null || !response.isSuccess() || Util.isNullOrEmpty(response.getJumpUrl())) {
            view.showOpActivityPage(opActivityBean);
            Util.diForOnclickPay(opActivityBean.getOpenUrl(), 1, "nudge_inside");
        } else {
            new UrlActionHandler(context).handlerUrl(response.getJumpUrl());
            Util.diForOnclickPay(response.getJumpUrl(), 1, "nudge_inside");
        }
    }

    /**
     * On a request error, the plain page is shown, the same as an unsuccessful response.
     */
    private void handleOpenAcPageError(LiveBannerBean opActivityBean, EBOpActivity.OpenOpActivityPage openOpActivityPage, Throwable throwable) throws Throwable {
        view.showOpActivityPage(opActivityBean);
        Util.diForOnclickPay(openOpActivityPage.liveBannerBean.getOpenUrl(), 1, "nudge_inside");

    }

    private boolean hasOpenGiftPanel;

    PKCommonCenterDialog pkCommonDialog;

    private void dismissPkCommonDialog(DialogInterface dialog, int which) {
        pkCommonDialog.dismiss();
    }

    private void confirmFinishPage(DialogInterface dialog, int which) {
        finishCompat();
    }

    /**
     * The close-event stat is logged only when a live is known; the game is closed before the page
     * finishes.
     */
    private void confirmCloseWithStatsDialog(DialogInterface dialog, int which) {
        if (videoBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14049)
                    .putParam("sid", videoBean.getSession_id() + "")
                    .putParam("host_id", videoBean.getUser().getId()));
        }
        closeGame();
        finishCompat();
    }

    private void confirmCloseDialog(DialogInterface dialog, int which) {
        closeGame();
        finishCompat();
    }

    private void onLivePlayed() {
        if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isImmersionMode()) {
            MoLog.pk("onImmersionModeChanged - hide view");
            view.hidePreviewGuide();
        }

        view.updateGameView();
        // The full-screen toggle is hidden in goods V2 and games V2 rooms. In other rooms it shows
        // unless immersion mode is on with a full-size game.
        view.showGameViewFullScreenToggle((!LiveStateManager.getInstance().isImmersionMode() || LiveStateManager.getInstance().isHalfScreenSizeGame())
                && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
        view.onShowHostMaintain(isHostMaintaining);
        view.onShowSpecialGift(!LiveStateManager.getInstance().isImmersionMode());

        // Top info layout by mode: V2 rooms keep the top info without top fans, immersion hides
        // the normal top info, other gaming rooms hide the top info without top fans, and
        // non-gaming rooms show everything.
        if (LiveStateManager.getInstance().isGamingMode()) {
            if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
                view.getChatLayerView().showNormalTopInfoWithoutTopFans();
            } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                view.getChatLayerView().showNormalTopInfoWithoutTopFans();
            } else if (LiveStateManager.getInstance().isImmersionMode()) {
                view.getChatLayerView().hideNormalTopInfo();
            } else {
                view.getChatLayerView().hideTopInfoWithoutTopfans();
            }

        } else {
            view.getChatLayerView().showNormalTopInfo();
        }
    }

    // Static accessors used from nested and anonymous classes.
    static void setPersonalBigGiftNoticeTask(WatcherPresenterImpl impl, Disposable disposable) {
        impl.personalBigGiftNoticeTask = disposable;
    }

    static void setShowSendGiftHintDialogTask(WatcherPresenterImpl impl, Disposable disposable) {
        impl.showSendGiftHintDialogTask = disposable;
    }

    static void setShowWebDialogDispose(WatcherPresenterImpl impl, Disposable disposable) {
        impl.showWebDialogDispose = disposable;
    }

    static void setSmallAvatar(WatcherPresenterImpl impl, Bitmap bitmap) {
        impl.smallAvatar = bitmap;
    }

    static void callAutoPostLadiesWelcomeBulletMsg(WatcherPresenterImpl impl, TopicSettingResponseBean bean) {
        impl.autoPostLadiesWelcomeBulletMsg(bean);
    }

    static void callAutoPostLadiesWelcomeTextMsg(WatcherPresenterImpl impl, TopicSettingResponseBean bean) {
        impl.autoPostLadiesWelcomeTextMsg(bean);
    }

    static void callCheckNeedShowGiftPanel(WatcherPresenterImpl impl) {
        impl.checkNeedShowGiftPanel();
    }

    static void callCloseGame(WatcherPresenterImpl impl) {
        impl.closeGame();
    }

    static void callDi4Exposure(WatcherPresenterImpl impl) {
        impl.di4Exposure();
    }

    static void callEnterBroadCast(WatcherPresenterImpl impl, LiveBean bean) {
        impl.enterBroadCast(bean);
    }

    private boolean isGameInForce() {
        return roomMode == 3;
    }
}
