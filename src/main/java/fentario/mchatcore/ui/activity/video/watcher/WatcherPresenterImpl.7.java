package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import io.reactivex.rxjava3.disposables.Disposable;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.LivePushRewardEvent;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.websocket.event.ReceiveGameStatusMsg;
import fentario.mchatcore.net.websocket.event.ReceiveMaintainMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.net.websocket.event.RecieveClubSpecialGiftMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchNextMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStartMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStopMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKSelectThemeMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStopMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKSurpriseMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPenEndMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPenStartMsg;
import fentario.mchatcore.net.websocket.game.GameStatusMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.common.view.KolRateDialog;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$ZegoWatchPresenter;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.mchatcore.ui.activity.video.redpacket.SendRedPacketDialog;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$Presenter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.reward.LivePushRewardDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatcherPresenterImpl implements WatcherContract$Presenter {
    private boolean hasOpenGiftPanel;
    private boolean isEnd;
    private Disposable showBackgroundActionDispose;
    private LiveBean videoBean;
    private boolean isOnForeground = true;
    private boolean isGameStart = false;
    private int roomMode = 4;
    private long currentMsgVersion = -1L;
    private boolean openAlready = false;
    private Activity activity;
    private WatcherContract$View view;
    private ChatLayerContract$Presenter chatLayerPresenter;
    private ShareBtnContract$Presenter shareBtnPresenter;
    private ViewLiveContract$ZegoWatchPresenter zegoPresenter;
    private LoopsWebGameController gameController;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKSelectTheme(ReceivedPKSelectThemeMsg event) {
        MoLog.pk("观看端连接成功，进入选PK主题环节.......");
        handlePKSelectTheme(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg event) {
        MoLog.pk("观看端接收到pk开始，进入pk状态.......");
        // Puts the PK match manager in idle mode before the start data is applied.
        PKMatchManager.getInstance().inIdleMode();
        handlePKStart(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStop(ReceivedPKStopMsg event) {
        MoLog.pk("观看端接收到pk终止");
        // A null event still shows an empty note and passes null PK data on.
        String tip = event == null ? "" : event.getWatcherSideWarningMsg();
        CoreApp.showNote(tip, 3000);
        handPKStop(event == null ? null : event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKVote(EBPKEvent.Vote event) {
        DialogFragment giftDialog = GiftPanelDialogFragment.newInstance(videoBean, false, event.position);
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // The tag carries the vote position, so panels for different positions get different tags.
        giftDialog.show(fragmentManager, "gift_vote:" + event.position);
        // Runs the show transaction at once so the dialog is attached before hasOpenGiftPanel is
        // set.
        fragmentManager.executePendingTransactions();
        hasOpenGiftPanel = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenEnd(ReceivedPenEndMsg event) {
        MoLog.pk("观看端接收到pk惩罚结束.......");
        zegoPresenter.penEndPk(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenStart(ReceivedPenStartMsg event) {
        MoLog.pk("观看端接收到pk惩罚开始.......");
        handlePKPenaltyStart(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePushReward(LivePushRewardEvent event) {
        LivePushRewardDialog dialog = new LivePushRewardDialog(activity,
                event.getLivePushRewardBean(), videoBean.getSession_id());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSelectGuestMsg(ReceiveSelectGuestMsg event) {
        MoLog.d("Watcher", "onReceiveSelectGuestMsg : " + event.toString());
        // A selection is ignored once the session has ended or when it is not for this user. The
        // queue is cleared even in the background, but the join request is only sent while the
        // page is in the foreground.
        if (!isEnd && isSelectedMe(event)) {
            chatLayerPresenter.clearQueuing();
            if (isOnForeground) {
                // Logs only when the host is known; the join request below is sent either way.
                if (videoBean != null && videoBean.getUser() != null) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14073).putParam("sid", videoBean.getSession_id())
                                    .putParam("host", videoBean.getUser().getId()));
                }
                zegoPresenter.requestJoinLive(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionMaintainMsg(ReceiveMaintainMsg event) {
        MoLog.d("Watcher", "onReceiveMaintainMsg....: " + event.isMaintain());
        // Applies only to the session being watched; a message for another session id is ignored.
        if (view != null && videoBean != null && event.getSessionMaintainMessage().getSessionId().equals(videoBean.getSession_id())) {
            view.onShowHostMaintain(event.isMaintain());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionOfflineMsg(ReceiveSessionOfflineMsg message) {
        MoLog.d("UPLOAD_LOG_TAG", "onReceiveSessionOfflineMsg....");
        // Posts a rotation change with 0 and false before the end handling.
        EventBus.getDefault().post(new EBGoLive.ChangeRotation(0, false));
        // The rating dialog appears only when the remote flag is on and the popup type is 1;
        // setToEnd runs in every case.
        if (FireBaseConfigs.getInstance().getSettingGeneralConfig().isKolEndLiveDialogFunctionOn() &&
                message.getSessionOfflineMsg().getPopUpType() == 1) {
            KolRateDialog dialog = new KolRateDialog(activity, videoBean, this::onSessionOfflineKolRateClosed);
            dialog.show();
        }
        setToEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSpecialGift(RecieveClubSpecialGiftMsg message) {
        if (view != null) {
            view.onShowReceiverSpecialGift(message.getGiftMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSurprise(ReceivedPKSurpriseMsg event) {
        MoLog.pk("观看端接收到掉落礼物，开始下全屏礼物雨.......");
        handlePKSurprise(event.getPKData(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWarningMsgMsg(EBBroadcast.LiveWarningMessageEvent event) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.alert),
                event.msg, (v, s) -> {
                }, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWatcherClosePageEvent(EBLiveEvent.WatcherClosePageEvent event) {
        // The game is closed before the page is finished.
        closeGame();
        finishCompat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchNextMsg(ReceivedDuoLiveMatchNextMsg event) {
        // Match messages are only acted on when the room is not in mode 1.
        if (roomMode != 1) {
            MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchNextMsg，.......");
            if (event != null) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onReceivedDuoLiveMatchNextMsg，......." + event.getMatchData().toString());
                // Duo live starts only when this room's host is in the match and no connection is
                // already in progress; mode 6 is set before the stream starts.
                if (liveHostInDuoLiveMatchMsg(event.getMatchData())) {
                    if (!DuoLiveMatchManager.getInstance().inConnectingMode()) {
                        if (roomMode != 6) {
                            setRoomMode(6);
                        }
                        zegoPresenter.startDuoLive(videoBean.getSession_id(), videoBean.getStreamId(), false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStartMsg(ReceivedDuoLiveMatchStartMsg event) {
        if (event != null) {
            DuoLiveDataBean duoLiveDataBean = event.getMatchData();
            MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] ReceivedDuoLiveMatchStartMsg duoLiveDataBean=" + duoLiveDataBean.toString());
            handleDuoLiveMatchData(duoLiveDataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStopMsg(ReceivedDuoLiveMatchStopMsg event) {
        if (roomMode != 1) {
            MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchStopMsg，.......");
            if (event != null) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchStopMsg，......." + event.getMatchData().toString());
                DuoLiveMatchUser user = event.getMatchData().getHost();
                // A stop message for another host keeps or starts duo live in this room; a stop
                // for this room's host ends it and returns to mode 1. Host ids are compared as
                // primitives with == and !=.
                if (videoBean.getHostId() != user.getHostId() && !DuoLiveMatchManager.getInstance().inConnectingMode()) {
                    if (roomMode != 6) {
                        setRoomMode(6);
                    }
                    zegoPresenter.startDuoLive(videoBean.getSession_id(), videoBean.getStreamId(), false);
                } else if (videoBean.getHostId() == user.getHostId()) {
                    zegoPresenter.stopDuoLive();
                    setRoomMode(1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenGameClose(EBFullScreenGame.FullScreenGameClose event) {
        closePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenGameStart(EBFullScreenGame.FullScreenGameStart event) {
        // openAlready is set only after a game started inline, so this branch marks a switch from
        // the game background to full screen rather than a user click.
        if (openAlready) {
            setRoomMode(2);
            //观看端已经是全屏了，已游戏背景模式，再由游戏背景切换至全屏，就不应该走点击的逻辑
            view.showFullScreenGame(false);
        } else {
            view.showFullScreenGame(true);
        }
        onFullScreenGameStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameEnd(EBGame.GameEnd event) {
        // Ignores end events when no game was started here, so mode, controller and teletext are
        // not reset twice.
        if (!isGameStart) {
            return;
        }
        MoLog.w("Watcher", "onReceivedGame end......");
        onFullScreenGameEnd();
        setRoomMode(1);
        if (!TextUtils.isEmpty(event.gameEndMsg)) {
            CoreApp.showNote(event.gameEndMsg);
        }
        // The flag is cleared only after the full-screen teardown and mode reset, and before the
        // controller is rebuilt.
        isGameStart = false;
        zegoPresenter.gameTeletextDestroy();
        initGameController(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameStatusMsg(ReceiveGameStatusMsg event) {
        // Drops messages older than the last accepted one; an equal version is still processed, so
        // a resent message is handled again. The initial -1 lets the first message through
        // whenever its version is 0 or more.
        if (event == null || event.gameStatusMsg == null || event.gameStatusMsg.getMsg_version() < currentMsgVersion) {
            return;
        }
        currentMsgVersion = event.gameStatusMsg.getMsg_version();

        GameStatusMsg gameStatusMsg = event.gameStatusMsg;
        // A status for the game the watcher last closed is ignored, so a still-running game does
        // not pop back open right after being closed; it also means no mode change happens for
        // that id until the controller clears it.
        if (gameController != null && gameController.getPreClosedGameId() == gameStatusMsg.getApp_id()) {
            MoLog.w("Watcher", "onReceivedGameStatusMsg.....和上次关闭的游戏同一个游戏，5秒后打开 id:" + gameStatusMsg.getApp_id());
            return;
        }

        if (gameStatusMsg.isGame_on()) {
            if (!isGameStart) {
                MoLog.d("Watcher", "switch game to foreground....");
                // Full-screen games are handed off without setting isGameStart or openAlready
                // here; those flags are set only for the inline game path below.
                if (gameStatusMsg.isFullScreenGame()) {
                    handleFullScreenMsg();
                } else {
                    if (!autoOpenGame()) {
                        setRoomMode(2);
                    } else {
                        gameController.onWatcherGameClick();
                        setRoomMode(3);
                    }
                    isGameStart = true;
                    openAlready = true;
                }
            } else {
                // Once a game has started, only a room in neither mode 2 nor mode 3 is pushed to
                // mode 2, so a later status message never takes a watcher out of an opened game.
                if (roomMode == 3 || roomMode == 2) {
                    return;
                }
                MoLog.d("Watcher", "onReceivedGameStatusMsg: set game background");
                setRoomMode(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostCloseGame(EBGame.HostCloseGameEvent event) {
        MoLog.pk("onReceiveHHostCloseGame");
        //关闭游戏
        if (videoBean != null && videoBean.getGameInfo() != null) {
            // gameController is dereferenced only when the bean carries game info; the code after
            // this block runs regardless and needs videoBean to be non-null.
            gameController.reset();
            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(), Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(), new UrlActionHandler(activity));
            gameController.setSessionID(videoBean.getSession_id());
        }
        videoBean.setPlaying_game(false);
        videoBean.setGameInfo(null);
        LiveStateManager.getInstance().resetGameInfosBean();
        LiveStateManager.getInstance().setGamingMode(false);
        // -1 is passed as the game id once the host has closed the game.
        shareBtnPresenter.setGameId(-1);
        setRoomMode(1);
        // Cancels any pending switch to background mode so it cannot run after the room has gone
        // back to mode 1.
        Util.disposable(showBackgroundActionDispose);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostStartGame(EBGame.GameStart event) {
        if (isGameStart) {
            return;
        } else {
            MoLog.w("Watcher", "onReceivedGame start.......");
            // Same start path as a game status message with game_on; isGameStart guards against
            // the two sources both opening the game.
            if (!autoOpenGame()) {
                setRoomMode(2);
            } else {
                gameController.onWatcherGameClick();
                setRoomMode(3);
            }
            isGameStart = true;
            openAlready = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedInsufficientDeposit(EBGame.InsufficientDeposit event) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.not_enough_coins), Util.getText(R.string.please_top_up_coins), this::onInsufficientDepositConfirm, (dialog, which) -> {
        }, Util.getText(R.string.top_up), Util.getText(R.string.cancel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenAcPage(EBOpActivity.OpenOpActivityPage event) {
        if (event != null && event.liveBannerBean != null) {
            LiveBannerBean liveBannerBean = event.liveBannerBean;
            Context mContext = activity;
            // -1 is used as the host id when there is no bean.
            int hostId = videoBean == null ? -1 : videoBean.getHostId();
            if (event.liveBannerBean.isOneClickPay()) {
                MoLog.j("liveBannerBean.isOneClickPay:true");
                // The result is consumed only through the side-effect callbacks; the subscribe
                // consumer is empty and errors go to doOnError.
                TopupManager.getInstance()
                        .checkOneClickPayAvailability(OneClickPayBean.FROM_NUDGE_INSIDE, hostId)
                        .doOnNext(availability ->
                                onOneClickPayAvailable(liveBannerBean, mContext, availability))
                        .doOnError(throwable ->
                                onOneClickPayError(liveBannerBean, event, throwable))
                        .subscribe(topupResponse -> {
                        });
            } else {
                // One-click share URLs go straight to the URL handler; any other URL opens the
                // activity page and is logged as a one-click-pay entry point.
                if (Util.isOneClickShareUrl(liveBannerBean.getOpenUrl())) {
                    new UrlActionHandler(mContext).handlerUrl(liveBannerBean.getOpenUrl());
                } else {
                    MoLog.j("liveBannerBean.isOneClickPay:false");
                    view.showOpActivityPage(event.liveBannerBean);
                    Util.diForOnclickPay(liveBannerBean.getOpenUrl(), 1, "nudge_inside");
                }
            }
            // The click log needs a session id, so it is skipped when there is no bean.
            if (videoBean != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14147)
                        .putParam("location", event.liveBannerBean.getPosition())
                        .putParam("title", event.liveBannerBean.getTitle())
                        .putParam("sid", videoBean.getSession_id()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenLuckyGameEvent(EBGame.WatcherOpenLuckyGameEvent event) {
        // The room switches to game background only when the live carries game info.
        if (videoBean != null && videoBean.getGameInfo() != null) {
            setRoomMode(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenTopUpPage(EBGame.OpenTopUpPage event) {
        Intent intent = new Intent(activity, TopUpCoinsActivity.class);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSoftKeyboardChanges(EBLiveEvent.ReceivedSoftKeyboardChanges event) {
        LiveStateManager.getInstance().setSoftKeyBoardShown(event.shown);
        // Re-applies the current room mode so the player layout follows the new keyboard state.
        zegoPresenter.setRoomMode(roomMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPocketClickMsg(EBGift.RedPacketClcikEvent ev) {
        if (videoBean != null) {
            // Users below the unlock level get a note showing that level and the dialog is not
            // opened.
            if (UserManager.getInstance().getLevel() < RedPacketManager.getInstance().getRedPacketUnlockLevel()) {
                CoreApp.showNote(Util.getText(R.string.red_packet_lv_limited, "" + RedPacketManager.getInstance().getRedPacketUnlockLevel()));
                return;
            }
            // Uses the platform fragment manager, not the support one used for the gift panel.
            SendRedPacketDialog.show(activity.getFragmentManager(), videoBean, 1);
        }
    }

    @Override
    public void onResume() {
        // Both collaborators may still be unset when resume runs, so each is null-checked.
        if (gameController != null) {
            gameController.onResume();
        }
        if (shareBtnPresenter != null) {
            shareBtnPresenter.onActivityResume();
        }
    }

}
