package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;

import androidx.annotation.NonNull;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.TopupTaskResponseBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataWrap;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.video.common.webdialog.CommonWebDialog;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.dialog.SendLikeGiftDialog;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class WatcherPresenterImpl implements WatcherContract.Presenter {

    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    Observable<ActivityEvent> lifecycle;
    private WatcherContract.View view;
    private Activity activity;

    private LiveBean videoBean;
    private ChatLayerContract.Presenter chatLayerPresenter;
    private LoopsWebGameController gameController;

    private boolean isGameStart = false;
    private boolean maintain;
    private boolean hasSendGift;
    private boolean hasOpenGiftPanel;
    private boolean hasEnterPwdSuccess;
    private int preferenceType;
    private String targetCountry;

    private Disposable lastLadiesWelcomeTextDispose;

    private ViewLiveContract.ZegoWatchPresenter zegoPresenter;

    private int roomMode = 4;

    private List<LiveBean> liveBeanList = new ArrayList<>();

    private int currentPosition = 0;

    /**
     * Orientation is switched before the view shows the full-screen game, and the room mode is set
     * before the start callback runs.
     */
    private void enterFullScreenGame() {
        Util.setToLandscapeMode(activity);
        view.showFullScreenGame(true);
        setRoomMode(3);
        onFullScreenGameStart();
    }

    /**
     * Entries are matched by session id alone; the argument's session id must be non-null.
     */
    private boolean existInNativeList(LiveBean liveBean) {
        for (LiveBean liveBeanTmp : liveBeanList) {
            if(liveBean.getSession_id().equals(liveBeanTmp.getSession_id())){
                return true;
            }
        }
        return false;
    }

    private void fetchBackground(String url) {
        Fresco.getImagePipeline().prefetchToDiskCache(
                ImageRequest.fromUri(FetchPhotoSizeUtil.buildProperSize(LiveBackgroudManager.getsInstance().getBackgroundUrl(url), 360)), activity);
    }

    private void fetchClubState() {
        SubscriptionApiManager.getInstance().getOtherOwnClubs(videoBean.getHostId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> onClubStateSubscribe(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyOwnClub>() {
                    @Override
                    public void onNext(MyOwnClub myOwnClub) {
                        super.onNext(myOwnClub);

                        // The club state is only rewritten when the local club id and the server
                        // list disagree: no local club but the server lists one, or a local club
                        // but the server lists none. Matching states leave the bean untouched.
                        if (videoBean.getClubId() <= 0 && myOwnClub.getMyClubs().size() > 0) {
                            videoBean.setClubStateChanged(true);
                            // Only the first club returned by the server is kept.
                            videoBean.setLocalClubInfo(myOwnClub.getMyClubs().get(0));
                            chatLayerPresenter.updateClubState(videoBean);
                        } else if (videoBean.getClubId() > 0 && myOwnClub.getMyClubs().size() <= 0) {
                            videoBean.setClubStateChanged(true);
                            videoBean.setLocalClubInfo(null);
                            chatLayerPresenter.updateClubState(videoBean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    private void fetchInLiveWebDialog() {
        ChatMessageManager.getInstance().getSimpleTopupTask(videoBean.getHostId())
                .doOnSubscribe(disposable -> onWebDialogSubscribe(disposable))
                .compose(eventLifecycleProvider.<TopupTaskResponseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<TopupTaskResponseBean>() {
                    @Override
                    public void onNext(@NonNull TopupTaskResponseBean bean) {
                        super.onNext(bean);
                        if (bean.isNeedToOpen()) {
                            // A zero delay opens at once; when immersion mode is on the dialog is
                            // simply dropped, and no timer is started.
                            if (bean.getDelaySeconds() == 0) {
                                if (LiveStateManager.getInstance().isImmersionMode()) {
                                    return;
                                }
                                CommonWebDialog.showCommonWebDialog(activity, bean.getToOpenUrl());
                                return;
                            }
                            // tick every second until the requested delay has passed
                            setShowWebDialogDispose(WatcherPresenterImpl.this, io.reactivex.rxjava3.core.Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        // The ticker outlives nothing but the activity, so it
                                        // stops itself here once the activity is gone or
                                        // finishing.
                                        if (activity == null || activity.isFinishing()) {
                                            Util.disposable(getShowWebDialogDispose(WatcherPresenterImpl.this));
                                            return;
                                        }
                                        // Interval emits 0 immediately and then once per second,
                                        // so tick N arrives about N seconds after subscribing; a
                                        // delay of 5 opens the dialog on the sixth emission, 5
                                        // seconds in. Equality is tested rather than >=, so the
                                        // dialog opens at most once, and the subscription is then
                                        // disposed.
                                        if (aLong == bean.getDelaySeconds()) {
                                            // Immersion mode suppresses the dialog, but the ticker
                                            // is still disposed below so it never retries later.
                                            if (!LiveStateManager.getInstance().isImmersionMode()) {
                                                CommonWebDialog.showCommonWebDialog(activity, bean.getToOpenUrl());
                                            }
                                            Util.disposable(getShowWebDialogDispose(WatcherPresenterImpl.this));
                                        }
                                    }));
                        }
                    }
                });

    }


    private void fetchPreOrNextLivelist(boolean isNext, boolean autoNext) {
        // The position is captured now because the list may be grown before the asynchronous
        // response arrives, and indices below are computed from this snapshot.
        int currentPositionTmp = currentPosition;
        // Neighbours already held locally are shown without a network call; the server is asked
        // only at either end of the list.
        if (isNext && currentPositionTmp < liveBeanList.size() - 1) {
            di4Exposure();
            showNextVideo(liveBeanList.get(currentPositionTmp + 1),autoNext);

        } else if (!isNext && currentPositionTmp > 0) {
            di4Exposure();
            showPreVideo(liveBeanList.get(currentPositionTmp - 1),autoNext);
        } else {
            ChatMessageManager.getInstance().fetchPreOrNext(videoBean.getSession_id(), isNext, preferenceType, targetCountry)
                    .compose(eventLifecycleProvider.<List<LiveBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> onPreOrNextSubscribe(disposable))
                    .observeOn(Schedulers.io())
                    .map(liveBeans -> mapPreOrNextList(liveBeans))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<List<LiveBean>>() {
                        @Override
                        public void onNext(List<LiveBean> liveBeans) {
                            super.onNext(liveBeans);
                            // With nothing new from the server the list wraps around: next goes to
                            // the first entry, previous to the last.
                            if (liveBeans == null || liveBeans.size() == 0) {
                                if (isNext) {
                                    showNextVideo(liveBeanList.get(0), autoNext);
                                } else {
                                    showPreVideo(liveBeanList.get(liveBeanList.size() - 1), autoNext);
                                }
                                return;
                            }
                            // Preview state is reset only when new entries actually arrive.
                            resetPreviewState(WatcherPresenterImpl.this);
                            if (isNext) {
                                liveBeanList.addAll(liveBeans);
                                // Appending leaves existing indices unchanged, so the entry after
                                // the current one is still at currentPositionTmp + 1.
                                showNextVideo(liveBeanList.get(currentPositionTmp + 1),autoNext);
                            } else {
                                // Prepending shifts the current entry from currentPositionTmp to
                                // currentPositionTmp + n, so its predecessor is at
                                // currentPositionTmp + n - 1; with position 0 and 3 new entries
                                // that is index 2.
                                liveBeanList.addAll(0,liveBeans);
                                showPreVideo(liveBeanList.get(currentPositionTmp + liveBeans.size() - 1),autoNext);
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            view.onPreviewFail();
                        }
                    });
        }
    }

    private void finishCompat() {
        LiveStateManager.getInstance().setPlaying(false);
        // An empty string is passed when finishing.
        watchLiveGamiTask("");
    }

    private void finishWatcherActivity() {
        if (activity instanceof WatcherActivity) {
            ((WatcherActivity) activity).finish();
        }
    }

    private void getDuoLiveMatchState(LiveBean currentVideo) {
        if (currentVideo == null) {
            return;
        }
        DuoLiveMatchManager.getInstance().getMatchState(currentVideo.getHostId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DuoLiveDataWrap>() {
                    @Override
                    public void onNext(DuoLiveDataWrap duoLiveDataWrap) {
                        super.onNext(duoLiveDataWrap);
                        if (duoLiveDataWrap != null) {
                            forwardDuoLiveMatchData(WatcherPresenterImpl.this, duoLiveDataWrap.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * Picks whichever side of the match belongs to the host being watched, matched by host id. A
     * missing user on that side is filled from the watched video bean. Returns null if neither
     * side matches or either input is null.
     */
    private DuoLiveMatchUser getHost(DuoLiveDataBean data) {
        if (videoBean != null && data != null) {
            int currentHostID = videoBean.getHostId();
            DuoLiveMatchUser host1 = data.getHost();
            DuoLiveMatchUser host2 = data.getInviteHost();
            if (host1 != null && host1.getHostId() == currentHostID) {
                if (host1.getUser() == null && videoBean.getUser() != null) {
                    host1.setUser(videoBean.getUser());
                }
                return host1;
            } else if (host2 != null && host2.getHostId() == currentHostID) {
                if (host2.getUser() == null && videoBean.getUser() != null) {
                    host2.setUser(videoBean.getUser());
                }
                return host2;
            }
        }
        return null;
    }

    /**
     * Returns the first side whose host id differs from the watched host, checking the host before
     * the invited host; null if both match or data is absent.
     */
    private DuoLiveMatchUser getMatchHost(DuoLiveDataBean data) {
        if (videoBean != null && data != null) {
            int currentHostID = videoBean.getHostId();
            DuoLiveMatchUser host1 = data.getHost();
            DuoLiveMatchUser host2 = data.getInviteHost();
            if (host1 != null && host1.getHostId() != currentHostID) {
                return host1;
            } else if (host2 != null && host2.getHostId() != currentHostID) {
                return host2;
            }
        }
        return null;
    }

    private void getPKMatchState(LiveBean currentVideo) {
        if (currentVideo == null) {
            return;
        }
        PKMatchManager.getInstance().getPKState(currentVideo.getHostId())
                .map(pkState -> mapPKState(pkState))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PKState>() {
                    @Override
                    public void onNext(@NonNull PKState state) {
                        // PK data is read back from PKMatchManager rather than from the response,
                        // so nothing is forwarded when the manager holds none. The mode checks are
                        // exclusive, and the first match wins.
                        if (state.getData() != null) {
                            PKDataBean pkDataBean = PKMatchManager.getInstance().getPKData();
                            if (pkDataBean == null) {
                                return;
                            }
                            MoLog.pk("getPKMatchState?pkState=" + pkDataBean.getState() + "&pkData=" + pkDataBean);
                            if (PKMatchManager.getInstance().inThemeSelectMode()) {
                                forwardPKSelectTheme(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inGiftRainMode()) {
                                forwardPKSurprise(WatcherPresenterImpl.this, pkDataBean, true);
                            } else if (PKMatchManager.getInstance().inIdleMode()) {
                                forwardPKStartIdle(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inBattleMode()) {
                                forwardPKStart(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inPunishMode()) {
                                forwardPKPenaltyStart(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inDelayedStartMode()) {
                                forwardPKDelayStart(WatcherPresenterImpl.this, pkDataBean);
                            }
                            // Opponent state is handled a second later on the computation
                            // scheduler. The null check is repeated inside because the left host
                            // may be cleared during that delay.
                            if (pkDataBean.getHostAtLeft() != null) {
                                Schedulers.computation().scheduleDirect(() -> {
                                        if (pkDataBean.getHostAtLeft() != null) {
                                            pkDataBean.getHostAtLeft().handlePKOpponentState();
                                        }
                                    },
                                    1000, TimeUnit.MILLISECONDS);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * Leaving PK restores the room mode from what the room still carries: no game info gives 4, an
     * active game gives 3, and game info without gaming gives 2.
     */
    private void handPKStop(PKDataBean pkData) {
        videoBean.setPkMode(false);
        if (videoBean.getGameInfo() == null) {
            setRoomMode(4);
        } else if (LiveStateManager.getInstance().isGamingMode()) {
            setRoomMode(3);
        } else {
            setRoomMode(2);
        }
        zegoPresenter.stopPk(pkData);
        chatLayerPresenter.exitPK();
    }

    private void handleDuoLiveMatchData(DuoLiveDataBean data) {
        if (data == null) {
            return;
        }
        DuoLiveMatchUser host = getHost(data);
        DuoLiveMatchUser pkHost = getMatchHost(data);
        // Waiting needs only the watched host to be present, while connecting also needs the
        // opposite host. The room mode is only set when it changes, so a repeated message does not
        // reapply it.
        if (host != null && data.isWaitingState()) {
            if (roomMode != 6) {
                setRoomMode(6);
            }
            zegoPresenter.prepareDuoLive(data);
        } else if (host != null && pkHost != null && data.isConnectedState()) {
            if (roomMode != 6) {
                setRoomMode(6);
            }
            zegoPresenter.connectDuoLive(data);
        }
    }

    /**
     * When the game is opened automatically, the game click is sent before switching to landscape
     * full screen; otherwise only the room mode changes.
     */
    private void handleFullScreenMsg() {
        if (autoOpenGame()) {
            gameController.onWatcherGameClick();
            enterFullScreenGame();
        } else {
            setRoomMode(2);
        }
    }

    private void handlePKDelayStart(PKDataBean pkData) {
        zegoPresenter.delayStartPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKPenaltyStart(PKDataBean pkData) {
        zegoPresenter.penStartPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKSelectTheme(PKDataBean pkData) {
        zegoPresenter.selectPKTheme(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKStart(PKDataBean pkData) {
        // Battle and idle PK both mark the bean as PK and switch the room mode to 7. The other PK
        // phases below only forward to the player and chat layer and leave the mode unchanged.
        videoBean.setPkMode(true);
        setRoomMode(7);
        zegoPresenter.startPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKStartIdle(PKDataBean pkData) {
        videoBean.setPkMode(true);
        setRoomMode(7);
        zegoPresenter.startPkIdle(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKSurprise(PKDataBean pkData, boolean showFx) {
        zegoPresenter.startShowSurprise(pkData, showFx);
        chatLayerPresenter.enterPK();
    }

    /**
     * Nothing is shown for a dead or finishing activity or in immersion mode. On entering, the
     * hint shows to anyone who has not sent a gift; otherwise it only shows if the gift panel was
     * opened without sending.
     */
    private void handleSendGiftHintDialog(boolean enter) {
        if (activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed() ||
                LiveStateManager.getInstance().isImmersionMode()) {
            return;
        }
        if (enter) {
            if (!hasSendGift) {
                SendLikeGiftDialog.show(activity.getFragmentManager(), videoBean);
            }
        } else {
            if (hasOpenGiftPanel && !hasSendGift) {
                SendLikeGiftDialog.show(activity.getFragmentManager(), videoBean);
            }
        }
    }

    /**
     * Static setters let code outside this class write the presenter's private state through an
     * explicit instance.
     */
    static void setHasEnterPwdSuccess(WatcherPresenterImpl impl, boolean hasEnterPwdSuccess) {
        impl.hasEnterPwdSuccess = hasEnterPwdSuccess;
    }

    static void setGameStart(WatcherPresenterImpl impl, boolean isGameStart) {
        impl.isGameStart = isGameStart;
    }

    static void setLastLadiesWelcomeTextDispose(WatcherPresenterImpl impl, Disposable dispose) {
        impl.lastLadiesWelcomeTextDispose = dispose;
    }

    static void setMaintain(WatcherPresenterImpl impl, boolean maintain) {
        impl.maintain = maintain;
    }

    private void enterLadiesRoomFetchSetting() {
        LadiesLiveManager.getsInstance().getLadiesTopicSetting(videoBean.getHostId(), videoBean.getSession_id())
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> onLadiesTopicSettingSubscribe(disposable))
                .subscribe(new BaseHttpObserver<TopicSettingResponseBean>() {
                    @Override
                    public void onNext(TopicSettingResponseBean bean) {
                        super.onNext(bean);
                        applyTopicSetting(WatcherPresenterImpl.this, bean);
                        // The disposable is kept in a field so that tickTopicSetting, and anything
                        // holding this presenter, can stop the ticker.
                        lastLadiesWelcomeTextDispose = io.reactivex.rxjava3.core.Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> tickTopicSetting(bean, aLong));
                    }

                    // shows the topic setting once ten seconds have passed
                    private void tickTopicSetting(TopicSettingResponseBean bean, Long aLong) throws Throwable {
                        if (activity == null || activity.isFinishing()) {
                            Util.disposable(lastLadiesWelcomeTextDispose);
                            return;
                        }
                        // As above, tick 10 arrives about ten seconds after subscribing, so the
                        // topic setting is shown once at that point and the ticker is disposed
                        // first.
                        if (aLong == 10L) {
                            Util.disposable(lastLadiesWelcomeTextDispose);
                            showTopicSetting(WatcherPresenterImpl.this, bean);
                        }
                    }
                });

    }

}
