package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.event.LevelupInLiveToReportEvent;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.websocket.WebSocketManager;
import fentario.mchatcore.net.websocket.data.RoomMsgSource;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract$Presenter;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.activity.video.pk.PKCommonCenterDialog;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$ZegoWatchPresenter;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract$Presenter;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract$Presenter;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.ProductionDetailDialog;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatcherPresenterImpl implements WatcherContract.Presenter {

    private RoomMsgSource roomMsgSource;

    private Disposable delayedOnLivePlayedDispose;

    private boolean hasSlide;

    private GameInfosBean gameInfo;

    private LiveBean videoBean;

    private boolean isEnd;

    private ShareInviteDialog liveInviteDialog;

    PKCommonCenterDialog pkCommonDialog;

    private boolean isOnForeground = true;

    private LoopsWebGameController gameController;
    private boolean playSuccess = false;

    private boolean enterSuccess = false;
    private boolean isGameStart = false;

    private int roomMode = 4;

    private List<LiveBean> liveBeanList = new ArrayList<>();

    private int currentPosition = 0;
    private int freeSpecialGiftCount = 0;

    private Activity activity;
    private WatcherContract.View view;
    private BroadcastSource broadcastSource;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    private WebSocketManager webSocketManager;
    private ChatLayerContract$Presenter chatLayerPresenter;
    private EndPageContract$Presenter endPagePresenter;
    private LiveJoinNewMemberBroadcastContract$Presenter memberJoinPresenter;
    private NewUserWelcomeContract$Presenter welcomePresenter;
    private ShareBtnContract$Presenter shareBtnPresenter;
    private ViewLiveContract$ZegoWatchPresenter zegoPresenter;

    @Override
    public void onRootViewClick() {
        // Root taps do nothing after the room ends or while the room mode is 3.
        if (!isEnd && roomMode != 3) {
            // In action mode the compact toggle is gated by a remote config flag; otherwise the
            // tap leaves action mode.
            if (view.getChatLayerView().isInputBarInActionMode()) {
                if (FireBaseRemoteConfigManager.getIns().show("viewer_touch_hiden_enable")) {
                    view.getChatLayerView().toggleAsCompactView();
                }
            } else {
                view.getChatLayerView().inputBarActionMode(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFreeMsgCount(ClubEvent.SendFreeSpecialEvent event) {
        // The free special gift count is decremented only while a room is set and can go below
        // zero; the view is notified only if it exists.
        if (videoBean != null) {
            freeSpecialGiftCount--;
            if (view != null) {
                view.onSendFreeSpecialGift();
            }
        }
    }

    private boolean hasSendGift;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(EBRoomMessage.SendGift sendGift) {
        // The gift is sent only once the user is logged in
        FeatureGate.requireLogin(activity, FeatureGate.Feature.SEND_GIFT, () -> onSendGiftAfterLogin());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftSuccess(EBRoomMessage.SendGiftSuccessEvent giftSuccessEvent) {
        hasSendGift = true;
    }

    @Override
    public void onStart() {
        // Reconnects only when coming back from the background, for a live room that has not
        // ended, and only if the player logged out of the room or is resuming from a call; restore
        // mode is set before play.
        if (!isOnForeground) {
            isOnForeground = true;
            if (videoBean != null && !isEnd && (zegoPresenter.hasLogoutRoom() || zegoPresenter.isResumeFromCalling())) {
                setRestore(true);
                zegoPresenter.play(videoBean);
                enterBroadCast(videoBean);
                getPKMatchState(videoBean);
                getDuoLiveMatchState(videoBean);
            }
        }
        // The game state is broadcast on every start, including the first.
        broadcastGameState();
    }

    @Override
    public void onStop() {
        // Game view state 3 is reported to the page whenever the activity stops.
        isOnForeground = false;
        GameUtil.callbackGameViewStateToHtml(3);
    }

    @Override
    public void onVIPGameClickDI(int gameId) {
        if (videoBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(14643).putParam("host_id", videoBean.getHostId())
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("game_id", gameId)
                            .putParam("sid", videoBean.getSession_id()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveProductCloseClickEvent(EBLiveEvent.WatchLiveProductCloseClickEvent event) {
        closePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatcherGameLoadingSuccess(EBGame.WatcherGameLoadingSuccess event) {
        // The condition has no body, so this handler has no effect; videoBean is still
        // dereferenced when gameInfo is non-null.
        if (isEnd || gameInfo == null || event.gameId != gameInfo.getRealGameId()
                || !event.sessionId.equals(videoBean.getSession_id())) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlevelupInlive(LevelupInLiveToReportEvent event) {
        if (videoBean != null) {
            MaintainManager.getsInstance().levelUpInLiveReport(videoBean.getSession_id(), videoBean.getHostId());
        }
    }

    @Override
    public void playVideo(LiveBean videoBean, boolean resetList) {
        // Switches rooms only for a non-null bean that differs from the current one; an empty
        // session id on either side always counts as different, so two beans without ids still
        // trigger a full switch.
        if (videoBean != null && (this.videoBean == null || TextUtils.isEmpty(this.videoBean.getSession_id()) || TextUtils.isEmpty(videoBean.getSession_id()) || !this.videoBean.getSession_id().equals(videoBean.getSession_id()))) {
            if (this.videoBean != null) {
                // Exit statistics and the Branch exit event are sent only when the previous room
                // actually played, so rooms that never started are not reported as exits.
                if (playSuccess) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(15).putParam("sid", this.videoBean.getSession_id())
                                    .putParam("host", this.videoBean.getUser().getId()));

                    new BranchEvent("branch_bdc_exit")
                            .addCustomDataProperty("host_id", "" + this.videoBean.getHostId())
                            .addCustomDataProperty("sid", this.videoBean.getSession_id())
                            .addCustomDataProperty("user_id", "" + Configs.GetUserId())
                            .setCustomerEventAlias("branch_bdc_exit")
                            .logEvent(activity);
                }
                // The previous room is torn down before any state is reset: playback stops without
                // a logout, the broadcast is left and the gamified watch task is ended, all keyed
                // on the old session id, which is lost once this.videoBean is replaced.
                zegoPresenter.stopWithoutLogout();
                broadcastSource.leaveBroadcast(this.videoBean.getSession_id());
                LiveStateManager.getInstance().gamiWatchLive(this.videoBean.getSession_id(), false)
                        .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe();

                clearPrevRoomInfo();

                // Duo live and PK are stopped if either the old bean was in that mode or the
                // global manager still reports it, covering state that outlived the bean.
                if (this.videoBean.isDuoLiveMatchMode() || DuoLiveMatchManager.getInstance().inDuoLiveMatch()) {
                    zegoPresenter.stopDuoLive();
                }

                if (this.videoBean.isPKMatchMode() || PKMatchManager.getInstance().inPKMode()) {
                    zegoPresenter.stopPk(null);
                }

                if (this.videoBean.isPlaying_game()) {
                    closeGame();
                }

                view.initOrUnInitSpecialGiftLayout(false);
                clearTasks();

                // With resetList the history is replaced by the new bean alone. Without it the new
                // bean is not added here, so currentPosition relies on it already being in the
                // list; otherwise lastIndexOf returns -1.
                if (resetList) {
                    liveBeanList.clear();
                    this.videoBean = null;
                    liveBeanList.add(videoBean);
                }
            } else {
                liveBeanList.add(videoBean);
            }

            MoLog.d("UPLOAD_LOG_TAG", "playstart" + videoBean.getSession_id());
            LiveStateManager.getInstance().setEnterLiveTime();

            this.videoBean = videoBean;
            // lastIndexOf is used because the same bean can be added to the list more than once;
            // the position then points at the latest entry. When resetList is true the list holds
            // only this bean, so the position is 0.
            currentPosition = liveBeanList.lastIndexOf(videoBean);
            isEnd = false;
            playSuccess = false;
            enterSuccess = false;
            isGameStart = false;
            chatLayerPresenter.onResume();
            setLiveType();
            setRoomMode(1);
            chatLayerPresenter.checkShowOfficialHouseStyle(videoBean.getHostId(), videoBean.getLiveHouseMode());
            memberJoinPresenter.setLiveBean(videoBean);
            welcomePresenter.setLiveBean(videoBean);
            endPagePresenter.clear();
            updateVideoBean(videoBean);
            refreshUI(videoBean);

            // Mode 7 maps to the current room mode in setRoomMode, so a PK room keeps the mode
            // that was just set to 1 above.
            if (videoBean.isPkMode()) {
                setRoomMode(7);
            }

            // The message source is reused and reset across rooms rather than recreated; it is
            // created only for the first room.
            if (roomMsgSource != null) {
                roomMsgSource.reset();
            } else {
                roomMsgSource = new RoomMsgSource();
            }
            webSocketManager.startConnect(videoBean.getUser().getId(), Configs.GetUserId(), videoBean.getSession_id(), Configs.getZone(), Configs.getCountry());
            view.forceCloseOpActivityPage();
            LiveStateManager.getInstance().setLiveBean(videoBean);

            startWatcherHeartbeat();

            view.initSpecialClubInfo(videoBean.getClub());
            view.initOrUnInitSpecialGiftLayout(true);

            WatcherModeratorManager.getInst().init(videoBean.getHostId());
        }
    }

    @Override
    public void productClick() {
        if (videoBean != null && gameInfo != null) {
            ProductionDetailDialog.show(activity.getFragmentManager(), gameInfo.getRealGameId(),
                    videoBean.getSession_id());
        }
    }

    @Override
    public void sendDIForGameFullScreen() {
        // Exceptions are caught so that a null gameInfo or videoBean only skips the statistic.
        try {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14620)
                            .putParam("status",
                                    LiveStateManager.getInstance().isGamingFullscreen() ? 1 : 2)
                            .putParam("type", gameInfo.getRealGameId())
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", videoBean.getHostId())
                            .putParam("sid", videoBean.getSession_id()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGameViewFullScreen(boolean fullScreen) {
        LiveStateManager.getInstance().setGamingFullscreen(fullScreen);
        EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
    }


    public void setLiveType() {
        // Type 0 is for video rooms and 1 for the others.
        zegoPresenter.setLiveType(isVideoType() ? 0 : 1);
    }

    @Override
    public void setRestore(boolean restore) {
        if (zegoPresenter != null) {
            zegoPresenter.setRestore(restore);
        }
    }

    @Override
    public void setRoomMode(int mode) {
        // Mode 7 keeps the current room mode
        int newMode = mode;
        if (mode == 7) {
            newMode = roomMode;
        }
        roomMode = newMode;
        LiveStateManager.getInstance().setGamingMode(roomMode, videoBean);

        MoLog.d("Watcher", "setRoomMode - Watcher?mode=" + mode);
        MoLog.d("Watcher", "setRoomMode - Watcher?newMode=" + newMode);

        if (activity != null && !activity.isFinishing()) {
            // Both game views are hidden first, so each branch below starts from a known state.
            view.setGameControllerVisible(false);
            view.setGameFloatVisible(false);

            if (LiveStateManager.isGameInForeground(roomMode)) {
                view.setGameControllerVisible(true);
                view.setGameFloatVisible(false);
                GameUtil.callbackGameViewStateToHtml(1);
            } else if (LiveStateManager.isGameInBackground(roomMode)) {
                view.setGameControllerVisible(false);
                view.setGameFloatVisible(true);
            } else {
                view.setGameFloatVisible(false);
                GameUtil.callbackGameViewStateToHtml(2);
            }

            if (zegoPresenter != null) {
                zegoPresenter.setRoomMode(roomMode);
            }
            if (chatLayerPresenter != null) {
                chatLayerPresenter.setRoomMode(roomMode);
            }

            // Before the first slide the immersion change is posted at once. After a slide
            // onLivePlayed is scheduled 888 ms later on the main thread, and any pending call is
            // disposed first so rapid mode changes run it only once.
            if (!hasSlide) {
                EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
            } else {
                Util.disposable(delayedOnLivePlayedDispose);
                delayedOnLivePlayedDispose = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    onLivePlayed();
                }, 888, TimeUnit.MILLISECONDS);
            }

            if (PKMatchManager.getInstance().inPKMode()) {
                EventBus.getDefault().post(new EBPKEvent.RoomModeChangeWhilePK(roomMode));
            }
            broadcastGameState();
            showGamingOpEntrance();
        }
    }

    @Override
    public void setToEnd() {
        // Guards against repeated end handling. isEnd is cleared again only by playVideo when a
        // new room starts.
        if (isEnd) {
            return;
        }

        isEnd = true;
        stopWebsocket();
        chatLayerPresenter.setToEnd();
        endPagePresenter.onEventEnd(videoBean);
        shareBtnPresenter.onLiveStop();
        zegoPresenter.stop();
        onFullScreenGameEnd();
        EventBus.getDefault().post(EBGame.NotifyFullScreen.builder().fullScreen(false).build());
        view.onShowHostMaintain(false);
        view.onHidePreview(false);
        view.initOrUnInitSpecialGiftLayout(false);
        clearTasks();

        // The end event always carries a string; it is empty when no bean is set.
        EventBus.getDefault().post(new EBLiveEvent.WatchLiveEndEvent(videoBean == null ? "" : videoBean.getSession_id()));

        // For rooms with a game, the game controller is reset and rebuilt for the same session, so
        // the game view stays usable on the end page.
        if (videoBean != null && videoBean.getGameInfo() != null) {
            gameController.reset();
            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(),
                    Configs.GetUserId(),
                    Configs.GetUserId(),
                    Configs.getZone().toLowerCase(),
                    new UrlActionHandler(activity));
            gameController.setSessionID(videoBean.getSession_id());
        }

        if (liveInviteDialog != null) {
            liveInviteDialog.dissmiss();
        }

        if (pkCommonDialog != null && pkCommonDialog.isShowing()) {
            pkCommonDialog.dismiss();
        }
        // The reference is dropped even if the dialog was not showing, so the next room starts
        // without a stale dialog.
        pkCommonDialog = null;
    }



    @Override
    public void updateVideoBean(LiveBean bean) {
        // Shared live state gets the game info before the presenters are updated, and play is
        // called last with the new bean.
        LiveStateManager.getInstance().setGameInfosBean(bean.getGameInfo());
        chatLayerPresenter.updateVideoBean(bean);
        endPagePresenter.onEventInfoChange(bean);
        zegoPresenter.play(bean);
    }

    /**
     * The page finishes with the reveal animation whether the request succeeds or fails.
     */
    public void watchLiveGamiTask(String session_id) {
        LiveStateManager.getInstance().gamiWatchLive(session_id, false)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        view.finishWithRevealAnimation();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        view.finishWithRevealAnimation();
                    }
                });
    }

    private class ReplayPlayBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A replay play broadcast closes this watcher page unless it is already finishing.
            if ("android.intent.action.ReplayPlay".equals(intent.getAction())) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

}
