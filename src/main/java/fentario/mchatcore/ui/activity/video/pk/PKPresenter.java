/*
 * Coordinates a two-host live battle screen by taking battle data through phase callbacks (theme
 * selection, start, penalty, delayed start, surprise, end, stop, idle) and storing each one in
 * pkData and pkMode, which setPkData mirrors into PKManager. It starts and stops the two hosts'
 * streams through LiveApi into the view's two texture views. It runs one-second countdowns that
 * send a state code to the server at zero, but only from the sponsor's client. Role checks compare
 * the logged-in user id and the room owner's uid with pkData, so a phase callback must have set
 * pkData before most of them give a meaningful answer. EventBus delivers score updates and
 * gift-button clicks, and onDestroy ends the battle, tears down the view and unregisters.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle.Listener;
import fentario.mchatcore.ScreenLifecycle.Provider;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.logic.pk.PKManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.net.websocket.event.pk.ReceivedUpdateStateMsg;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView.POSITION;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.pk.PKSurprise;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Roles come from three ids. The sponsor is the logged-in user when they are pkData's host side. A
 * watcher is anyone who is neither side's host. A host or invite-host watcher is a watcher in a
 * room owned by that side.
 */
public class PKPresenter implements PKContract.Presenter, Listener {

    private PKContract.View view;
    private Context context;
    private PKDataBean pkData;
    /**
     * Starts at -2 until the first setPkData call. inPkMode treats only -1 and 6 as outside a
     * battle, so the initial -2 counts as inside. inPkPageMode treats -2 and 6 as outside.
     */
    private int pkMode = -2;
    private LiveApi liveApi;
    private StreamInfo hostInfo;
    /**
     * Set only by selectPKTheme and startPK. changePKState and fetchStopPK send it as the battle
     * id.
     */
    private int PKID;
    /**
     * Holds the one live countdown subscription, because countdown() disposes the previous
     * subscription before returning a new one.
     */
    private Disposable countdownDisposable;
    private Disposable voteTipsTask;
    /**
     * Pending five-second replay after a failed play, kept so a later success or teardown can
     * cancel it.
     */
    private Disposable playFailStreamDisposal;
    /**
     * Stream ids this presenter started for remote hosts, used to stop or replay them all at once.
     * add() does not check for duplicates.
     */
    private ArrayList<String> playStreamList = new ArrayList<>();

    public PKPresenter(Context activity, PKContract.View view, Provider provider, LiveApi api, StreamInfo info) {
        liveApi = api;
        this.view = view;
        this.context = activity;
        this.hostInfo = info;
        view.setPresenter(this);
        provider.registerLifeCycleListener(this);
        EventBus.getDefault().register(this);
    }

    private void addPlayStreams(String streamID) {
        playStreamList.add(streamID);
    }

    /**
     * Adds both sides' votes, for example 30 + 20 = 50. A null bean gives 0.
     */
    private int cacuTotalVote(PKDataBean bean) {
        if(bean != null){
            int host = bean.getHost().getVotes();
            int invite = bean.getInviteHost().getVotes();
            return host + invite;
        }else {
            return 0;
        }

    }

    /**
     * Only a watcher can get a nonzero count. Because && binds tighter than ||, the first test
     * reads: sent a host gift and the left side won, or sent an invite gift and the left side did
     * not win. For example, 50 votes at a winner percent of 15 gives ceil(50 * 15 * 0.01) =
     * ceil(7.5) = 8. A watcher in the winner's room who sent nothing uses the no-support percent
     * instead.
     */
    private int calcuMaxGiftCount(PKDataBean bean, int totalVotes) {
        if(bean == null){
            return 0;
        }

        if(isWatcher()) {
            if (PKManager.getInstance().isSendHostGift() && bean.leftHostWin() || PKManager.getInstance().isSendInviteHostGift() && !bean.leftHostWin()) {
                MoLog.d("UPLOAD_LOG_TAG", "[PK] + have sended gift to winner host getWinnerPercent=" + bean.getGift().getWinnerPercent());
                return (int) Math.ceil((float) totalVotes * bean.getGift().getWinnerPercent() * 0.01f);
            } else if (PKManager.getInstance().sendNoneGift() && isWinnerHostWatcher()) {
                MoLog.d("UPLOAD_LOG_TAG", "[PK] + not sended gift to winner host getWinnerNoSupportPercent=" + bean.getGift().getWinnerNoSupportPercent());

                return (int) Math.ceil((float) totalVotes * bean.getGift().getWinnerNoSupportPercent() * 0.01f);
            }
        }

        return 0;
    }

    private void cancelVote() {
        EventBus.getDefault().post(new EBPKEvent.CancelVote());
    }

    /**
     * Countdowns reach zero on every client, but only the sponsor reports the new state. A bare
     * BaseHttpObserver ignores the response.
     */
    private void changePKState(String state) {
        if (!isSponsor()) return;
        PKManager.getInstance().changePKState(PKID, state).subscribe(new BaseHttpObserver<>());
    }

    /**
     * Resets the score view to 0:0 with a 50 split. stopPlayStreams runs before clearPlayStreams
     * because it walks the list, and clearing first would leave those streams playing. pkData and
     * pkMode are not reset here.
     */
    private void clearPk() {
        view.displayPKView(false);
        view.updatePKScoreView(0, 0, 50, isSponsor() || isHostWatcher());
        view.clearView();
        PKManager.getInstance().clearPkData();
        stopCountdown();
        stopPlayStreams();
        clearPlayStreams();
        cancelVote();
        stopFailStreamDisposalTask();
    }

    private void clearPlayStreams() {
        playStreamList.clear();
    }

    /**
     * The observable is cold and does nothing until it is subscribed. It emits time, time-1, down
     * to 0, one per second, starting at once. For example, time=3 gives ticks 0..3 mapped to 3, 2,
     * 1, 0, and take(4) then completes it. A negative time is clamped to 0, which gives a single
     * 0. doOnSubscribe stores the disposable so the next stopCountdown can cancel it.
     */
    private Observable<Integer> countdown(int time) {
        stopCountdown();
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> countTime - tick.intValue())
                .take(time + 1)
                .doOnSubscribe(disposable -> countdownDisposable = disposable);
    }

    /**
     * For example, a timeout of 30 and a theme duration of 20 give 10 seconds. A theme duration of
     * 40 would go negative and is floored to 0. A missing pkData or theme gives 0.
     */
    private int delayShowTitleInSelectMode() {
        if (pkData == null || pkData.getTheme() == null) return 0;
        int duration = pkData.getCountDownTimeout() - pkData.getTheme().getThemeDuration();
        return duration < 0 ? 0 : duration;
    }

    /**
     * Records a statistics event with the clicked side's host id, session id and user type. The
     * callers pass 1 for the left side and 2 for the right.
     */
    private void diProfile(PKUserInfoBean userInfoBean, int userType) {
        if (userInfoBean == null) return;
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14269);
        logObject.putParam("profile_uid", userInfoBean.getHostId());
        logObject.putParam("sid", userInfoBean.getSessionId());
        logObject.putParam("user_type", userType);
        statistics.addLogObject(logObject);
    }

    /**
     * Records a statistics event for a vote with the voted side's host id and session id.
     */
    private void diVote(PKUserInfoBean userInfoBean) {
        if (userInfoBean == null) return;
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14270);
        logObject.putParam("host", userInfoBean.getHostId());
        logObject.putParam("sid", userInfoBean.getSessionId());
        statistics.addLogObject(logObject);
    }

    /**
     * Picks the session of whichever battle side owns this room: the host side when the room uid
     * equals pkData's host id, otherwise the invite side. pkData must be non-null.
     */
    private String getRoomSessionId() {
        return hostInfo.getUid() == pkData.getHostId() ? pkData.getHost().getSessionId() : pkData.getInviteHost().getSessionId();
    }

    /**
     * True only when the logged-in user is pkData's host side. A null pkData or host gives false.
     */
    private boolean isSponsor() {
        if (pkData == null) return false;
        PKUserInfoBean host = pkData.getHost();
        return host != null && Configs.GetUserId() == host.getHostId();
    }

    /**
     * Checks leftHostWin and rightHostWin separately, so data where neither is true makes nobody
     * the winner host. pkData must be non-null.
     */
    private boolean isWinnerHost() {
        return (pkData.leftHostWin() && Configs.GetUserId() == pkData.getHostId())
                || (pkData.rightHostWin() && Configs.GetUserId() == pkData.getInviteHostId());
    }

    /**
     * Each entry's stream id is matched against the two sides' stream ids. The host stream plays
     * in the host texture and the invite stream in the battle texture, and unmatched ids are
     * ignored. These plays are not added to playStreamList.
     */
    private void onStreamAdd(ZegoStreamInfo[] removedPublishInfo) {
        if (pkData == null) return;
        PKUserInfoBean hostBean = pkData.getHost();
        PKUserInfoBean inviteBean = pkData.getInviteHost();
        if (removedPublishInfo != null && removedPublishInfo.length > 0) {
            for (ZegoStreamInfo info : removedPublishInfo) {
                String streamID = info.streamID;
                if (TextUtils.equals(streamID, hostBean.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[PK] onStreamUpdated Add host streamID:" + streamID);
                    startPlayStream(streamID, view.getHostTextureView());
                    view.bindHostData(hostBean);
                } else if (TextUtils.equals(streamID, inviteBean.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[PK] onStreamUpdated Add invite streamID:" + streamID);
                    startPlayStream(streamID, view.getPKStreamTextureView());
                    view.bindPKData(inviteBean);
                }
            }
        }
    }

    /**
     * The matched side's playback stops and its video state becomes 2. Rebinding pushes that state
     * to the view.
     */
    private void onStreamDelete(ZegoStreamInfo[] removedPublishInfo) {
        if (pkData == null) return;
        PKUserInfoBean hostBean = pkData.getHost();
        PKUserInfoBean inviteBean = pkData.getInviteHost();
        if (removedPublishInfo != null && removedPublishInfo.length > 0) {
            for (ZegoStreamInfo info : removedPublishInfo) {
                String streamID = info.streamID;
                if (TextUtils.equals(streamID, hostBean.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[PK] onStreamUpdated Delete host streamID:" + streamID);
                    stopPlayStream(streamID);
                    hostBean.setVideoState(2);
                    view.bindHostData(hostBean);
                } else if (TextUtils.equals(streamID, inviteBean.getStreamId())) {
                    MoLog.d("UPLOAD_LOG_TAG", "[PK] onStreamUpdated Delete invite streamID:" + streamID);
                    stopPlayStream(streamID);
                    inviteBean.setVideoState(2);
                    view.bindPKData(inviteBean);
                }
            }
        }
    }

    /**
     * Subscribes to countdown and calls changePKState with stateCode on the tick that reaches 0.
     * Non-sponsor clients only count down.
     */
    private void pkStateCountdown(String stateCode, int delay, int show_countdown_str) {
        countdown(delay)
                .doOnNext(integer -> {
                    if (integer == 0) {
                        changePKState(stateCode);
                    }
                })
                .subscribe();
    }

    /**
     * Plays the stream in the smaller battle texture.
     */
    private void startPlayPkStream(PKUserInfoBean bean) {
        startPlayPkStream(bean, false);
    }

    private void startPlayStream(String streamID, TextureView view) {
        liveApi.startPlay(streamID, view);
    }

    /**
     * Replays each recorded stream into the texture that currently matches its id in pkData, and
     * skips ids that no longer match either side.
     */
    private void startPlayStreams() {
        for (String streamid : playStreamList) {
            TextureView view = getTextureByStreamId(streamid);
            if (view != null) {
                startPlayStream(streamid, view);
            }
        }
    }

    /**
     * Cancels the current countdown. The stored disposable is not cleared.
     */
    private void stopCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    private void stopFailStreamDisposalTask() {
        if (playFailStreamDisposal != null && !playFailStreamDisposal.isDisposed()) {
            playFailStreamDisposal.dispose();
        }
    }

    private void stopPlayStream(String id) {
        // A null id is skipped without calling stopPlay.
        if (id == null) return;
        liveApi.stopPlay(id);
    }

    private void stopPlayStreams() {
        for (String streamid : playStreamList) {
            stopPlayStream(streamid);
        }
    }

    /**
     * The percent is the host's share, truncated. For example, 30 and 70 give 30, and 2 and 1 give
     * 66.66, which becomes 66. When both scores are 0, the 0:0 case shows 50 and avoids dividing
     * by zero. The last argument tells the view whether the viewer is the sponsor or a host
     * watcher.
     */
    private void updatePkScore(PKDataBean data) {
        int hostScroe = data.getHostScore();
        int inviteScroe = data.getInviteScore();
        if (hostScroe == 0 && inviteScroe == 0) {
            view.updatePKScoreView(0, 0, 50, isSponsor() || isHostWatcher());
        } else {
            int percent = (int) (((float) hostScroe / (hostScroe + inviteScroe)) * 100);
            view.updatePKScoreView(hostScroe, inviteScroe, percent, isSponsor() || isHostWatcher());
        }
    }

    @Override
    public boolean canVote() {
        // Voting is allowed only in mode 1, which startPK sets.
        return pkMode == 1;
    }

    /**
     * Sets mode 4, and the sponsor sends "10050" when the countdown ends. Voting is hidden and
     * cancelled, and the draw state comes from the data.
     */
    @Override
    public void delayStartPk(PKDataBean data) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] delayStartPk pk data:" + data.toString());
        setPkData(data, 4);
        view.bindPKTitle(data);
        if (isWinnerHost()) {
            // delay pop suprise dialog
            view.showSupriseDialog();
        }
        pkStateCountdown("10050", data.getCountDownTimeout(), R.string.Disconnect_countdown_str);
        view.showVote(false);
        cancelVote();
        view.showDrawView(data.isDraw());
    }

    /**
     * Chooses the titles from PKManager's phase, which setPkData keeps in step with this
     * presenter. In theme selection, a user for whom pkData.isHost is true sees no titles. Others
     * see hidden titles until the delay passes, then the lower title counts the remaining time.
     * For example, a timeout of 30 and a theme of 20 give a delay of 10, then 20 seconds shown. An
     * invite host also gets the upper theme title.
     */
    @Override
    public void displayPKTitle() {
        if (pkData == null) {
            return;
        }

        if (PKManager.getInstance().pkInSelectThemeMode()) {
            if (pkData.isHost(Configs.GetUserId())) {
                view.hidePKUpperTitle();
                view.hidePKLowerTitle();
            } else {
                int delay = delayShowTitleInSelectMode();
                // The timer's subscription is not stored, so stopCountdown and clearPk do not
                // cancel it.
                Observable.timer(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> {
                            view.hidePKUpperTitle();
                            view.hidePKLowerTitle();
                        })
                        .subscribe(aLong -> {
                            if (pkData.isInviteHost(Configs.GetUserId())) {
                                view.showPKUpperTitle(Util.getText(R.string.view_pk_theme));
                                int timeout = pkData.getCountDownTimeout() - delay;
                                view.showPKLowerTitle(Util.getText(R.string.waiting_select_theme), timeout, false);
                            } else {
                                int timeout = pkData.getCountDownTimeout() - delay;
                                view.showPKLowerTitle(Util.getText(R.string.waiting_select_theme), timeout, false);
                            }
                        });
            }

        } else if (PKManager.getInstance().pkCanVote()) {
            view.showPKUpperTitle(Util.getText(R.string.pk_title_theme, pkData.getTheme().getPkTheme()));
            view.showPKLowerTitle(null, pkData.getCountDownTimeout(), true);

        } else if (PKManager.getInstance().pkInPenMode()) {
            view.showPKUpperTitle(Util.getText(R.string.pk_title_penalty, pkData.getTheme().getPenTheme()));
            view.showPKLowerTitle(null, pkData.getCountDownTimeout(), true);

        } else if (PKManager.getInstance().pkInDisConnectionMode()) {
            view.hidePKUpperTitle();
            view.showPKLowerTitle(Util.getText(R.string.disconnect), pkData.getCountDownTimeout(), true);
        } else if (PKManager.getInstance().pkInSuprisenMode()) {
            view.hidePKUpperTitle();
            if (isWinnerHost()) {
                view.changePKLowerTitle(Util.getText(R.string.title_suprise_winner_host),false);
            } else if (isWinnerHostWatcher()){
                view.changePKLowerTitle(Util.getText(R.string.title_suprise_winner_watcher),false);
            } else {
                view.changePKLowerTitle(Util.getText(R.string.title_suprise_loser),false);
            }
        }
    }

    @Override
    public void endPK(PKDataBean data) {
        setPkData(data, 0);
    }

    /**
     * Asks for confirmation first, and cancel does nothing. Normally it sends "10040" with PKID.
     * In idle mode (-1), it sends "10060" with the user's own id and first posts StopPKIdle.
     */
    @Override
    public void fetchStopPK() {
        CommonDialogManager.showAlert(context,
                null,
                Util.getText(R.string.pk_end_confirm),
                (dialog, which) -> {
                    int pkId = PKID;
                    String stateCode = "10040";
                    boolean stopIdlePk = pkMode == -1;
                    if (stopIdlePk) {
                        pkId = Configs.GetUserId();
                        stateCode = "10060";
                    }
                    if (stopIdlePk) {
                        EventBus.getDefault().post(new EBPKEvent.StopPKIdle());
                    }
                    PKManager.getInstance().changePKState(pkId, stateCode).subscribe(new PKPresenterChangePKStateObserver(this));
                },
                (dialog, which) -> {
                },
                Util.getText(R.string.ok), Util.getText(R.string.cancel), false, false);
    }

    /**
     * Returns the texture for the logged-in user's own side: the host texture for the host side,
     * the battle texture for the invite side, and null for watchers or a missing pkData.
     */
    @Override
    public TextureView getPkTextureView() {
        int uid = Configs.GetUserId();
        if (pkData != null && pkData.isHost(uid)){
            return view.getHostTextureView();
        }

        if(pkData != null && pkData.isInviteHost(uid)) {
            return view.getPKStreamTextureView();
        }

        return null;
    }

    /**
     * Returns null when pkData is missing or neither side owns the stream id. Callers such as
     * startPlayStreams skip a null result.
     */
    @Override
    public TextureView getTextureByStreamId(String streamID) {
        if(pkData != null && pkData.isHostByStreamId(streamID)){
            return view.getHostTextureView();
        }

        if(pkData != null && pkData.isInviteHostByStreamId(streamID)){
            return view.getPKStreamTextureView();
        }
        return null;
    }

    @Override
    public boolean inPkMode() {
        return pkMode != -1 && pkMode != 6;
    }

    @Override
    public boolean inPkPageMode() {
        return pkMode != 6 && pkMode != -2;
    }

    /**
     * Compares the logged-in user with the room owner only, and does not depend on pkData.
     */
    @Override
    public boolean isHost() {
        return Configs.GetUserId() == hostInfo.getUid();
    }

    @Override
    public boolean isHostWatcher() {
        // isWatcher is false when pkData is null, so the && stops pkData from being dereferenced
        // here.
        return isWatcher() && hostInfo.getUid() == pkData.getHostId();
    }

    public boolean isInviteHostWatcher() {
        return isWatcher() && hostInfo.getUid() == pkData.getInviteHostId();
    }

    /**
     * Both sides must be present. The user counts as a watcher only when they are neither side's
     * host.
     */
    public boolean isWatcher() {
        if (pkData == null) return false;
        PKUserInfoBean host = pkData.getHost();
        PKUserInfoBean invite = pkData.getInviteHost();
        return host != null && invite != null && Configs.GetUserId() != host.getHostId() && Configs.GetUserId() != invite.getHostId();
    }

    /**
     * True for a watcher in the room of whichever side won.
     */
    public boolean isWinnerHostWatcher() {
        return (isHostWatcher() && pkData.leftHostWin()) || (isInviteHostWatcher() && pkData.rightHostWin());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * A sponsor in an active battle reports "10040" before teardown. Unregistering last stops
     * EventBus from delivering events after the view is cleared. With no pkData, nothing is sent
     * because the sponsor check fails.
     */
    @Override
    public void onDestroy() {
        if (inPkMode()) {
            changePKState("10040");
        }
        clearPk();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * pkData is read without a null check. A missing host side gives uid 0. The user's own profile
     * is not opened, but the click is still logged as type 1.
     */
    @Override
    public void onLeftClick() {
        PKUserInfoBean hostBean = pkData.getHost();
        int uid = hostBean != null ? hostBean.getHostId() : 0;
        if (uid != Configs.GetUserId()) {
            ProfileDialog.show(context, uid, null, 111);
        }
        diProfile(hostBean, 1);
    }

    /**
     * Ignored outside a battle or without data. Any stream id that is not the host's is treated as
     * the invite side when rebinding. Only the room owner retries playback. Success cancels a
     * pending retry, and failure replaces it with a new five-second timer on RxJava's default
     * computation scheduler.
     */
    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        if (!inPkMode() || pkData == null) {
            return;
        }
        MoLog.w("UPLOAD_LOG_TAG", "[PK] onPlayStateUpdate stateCode:" + stateCode + "\t streamID:" + streamID);
        pkData.setVideoState(streamID, 3);
        if (pkData.isHostByStreamId(streamID)) {
            view.bindHostData(pkData.getHost());
        } else {
            view.bindPKData(pkData.getInviteHost());
        }

        if (!isHost()) return;

        if (stateCode == 0) {
            MoLog.w("UPLOAD_LOG_TAG", "[PK] stream id:" + streamID + " 播放成功......");
            stopFailStreamDisposalTask();
        } else {
            stopFailStreamDisposalTask();
            playFailStreamDisposal = Observable.timer(5, TimeUnit.SECONDS)
                    .subscribe(aLong -> {
                        MoLog.w("UPLOAD_LOG_TAG", "[PK] stream id:" + streamID + " 播放失败，隔5秒再次播放......stateCode:" + stateCode);
                        startPlayStream(streamID, getTextureByStreamId(streamID));
                    });
        }
    }

    /**
     * Hides the vote tips when the gift button is clicked, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHidePKAccepte(EBPKEvent.ClickGiftBtn event) {
        view.hideVoteTips();
    }

    /**
     * Applies scores from the event's data, but takes the room session from the stored pkData, so
     * pkData must already be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdate(ReceivedUpdateStateMsg event) {
        PKDataBean data = event.getPKData();
        MoLog.w("UPLOAD_LOG_TAG", "[PK] 接收到Pk过程中状态更新比分等:" + data.toString());
        updatePkScore(data);
        view.updateTop3Support(data, getRoomSessionId());
    }

    /**
     * Mirrors onLeftClick for the invite side, with type 2, and returns early when pkData is null.
     */
    @Override
    public void onRightClick() {
        if (pkData == null) return;

        PKUserInfoBean inviteBean = pkData.getInviteHost();
        int uid = inviteBean != null ? inviteBean.getHostId() : 0;
        if (uid != Configs.GetUserId()) {
            ProfileDialog.show(context, uid, null, 112);
        }
        diProfile(inviteBean, 2);
    }

    /**
     * Null or empty arrays are ignored. Types other than 2001 and 2002 fall through with no
     * action.
     */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] removedPublishInfo, String streamID) {
        if (removedPublishInfo == null || removedPublishInfo.length <= 0) {
            return;
        }

        // 2001: streams added, 2002: streams deleted
        switch (type) {
            case 2001:
                onStreamAdd(removedPublishInfo);
                break;
            case 2002:
                onStreamDelete(removedPublishInfo);
                break;
        }
    }

    /**
     * The first size report for a stream marks its side as video state 1. The invite side is
     * checked before the host side.
     */
    @Override
    public void onVideoSizeChanged(String streamID, int width, int height) {
        MoLog.d("UPLOAD_LOG_TAG", "[PK] onVideoSizeChanged streamID:" + streamID);
        if (pkData == null) return;
        PKUserInfoBean inviteBean = pkData.getInviteHost();
        PKUserInfoBean hostBean = pkData.getHost();
        if (inviteBean != null && TextUtils.equals(streamID, inviteBean.getStreamId())) {
            inviteBean.setVideoState(1);
            view.bindPKData(inviteBean);
        } else if (hostBean != null && TextUtils.equals(streamID, hostBean.getStreamId())) {
            hostBean.setVideoState(1);
            view.bindHostData(hostBean);
        }
    }

    /**
     * Posts a left-side vote for another subscriber to handle, then logs it against the host side.
     */
    @Override
    public void onVoteLeft() {
        EventBus.getDefault().post(new EBPKEvent.Vote(POSITION.LEFT));
        if (pkData != null) {
            diVote(pkData.getHost());
        }
    }

    /**
     * Posts a right-side vote and logs it against the invite side.
     */
    @Override
    public void onVoteRight() {
        EventBus.getDefault().post(new EBPKEvent.Vote(POSITION.RIGHT));
        if (pkData != null) {
            diVote(pkData.getInviteHost());
        }
    }

    /**
     * Sets mode 3, and the sponsor sends "10040" when the countdown ends.
     */
    @Override
    public void penEnd(PKDataBean data) {
        setPkData(data, 3);
        pkStateCountdown("10040", data.getCountDownTimeout(), R.string.Disconnect_countdown_str);
    }

    /**
     * Sets mode 2, and the sponsor sends "10030" at zero. The winner banner and fireworks use
     * leftHostWin, and voting is turned off.
     */
    @Override
    public void penStart(PKDataBean data) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] penStart pk data:" + data.toString());
        setPkData(data, 2);
        view.bindPKTitle(data);
        pkStateCountdown("10030", data.getCountDownTimeout(), R.string.punish_countdown_str);
        view.showWinner(data.leftHostWin());
        view.showWinnerFirework(data.leftHostWin());
        view.showVote(false);
        cancelVote();
    }

    /**
     * Sets mode 8 and reads PKID from the stored data. The host plays in the large texture and the
     * invite host in the small one. Only the two hosts see the theme picker, and scores are reset
     * to 0:0.
     */
    @Override
    public void selectPKTheme(PKDataBean data) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] select pk them,pk data:" + data.toString());
        setPkData(data, 8);
        PKID = pkData.getId();
        PKUserInfoBean host = data.getHost();
        startPlayPkStream(host, true);
        startPlayPkStream(data.getInviteHost());
        MoLog.w("UPLOAD_LOG_TAG", "[PK] select pk them,isWatcher=" + isWatcher());
        if (!isWatcher()) {
            view.showSelectPKThemeView(data);
        }
        view.displayPKView(true);
        view.bindData(data);
        view.updatePKScoreView(0, 0, 50, isSponsor() || isHostWatcher());
    }

    /**
     * Reports the grabbed reward with the room's session id, and sends nothing when that id is
     * empty.
     */
    @Override
    public void sendGrapGiftSuccessEvent() {
        String sessionId = getRoomSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            PKManager.getInstance().grabReward(pkData, sessionId).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    super.onNext(responseBody);
                    MoLog.d("UPLOAD_LOG_TAG", "[PK] grab reward gift send server success!");
                }
            });
        }
    }

    /**
     * The single place that updates both fields and PKManager together, so PKManager's phase
     * checks match this presenter's mode.
     */
    public void setPkData(PKDataBean data, int mode) {
        pkData = data;
        pkMode = mode;
        PKManager.getInstance().setPkData(data, mode);
    }

    /**
     * Opens the surprise dialog only for the winner host, and only when the context resolves to an
     * Activity.
     */
    @Override
    public void showSupriseDialog() {
        if (isWinnerHost()) {
            Activity activity = Util.getActivityFromContext(context);
            if (activity != null) {
                PKSurprise.show(activity.getFragmentManager(), pkData.getId());
            }
        }
    }

    @Override
    public void startAllStream() {
        startPlayStreams();
    }

    /**
     * Sets mode 1, then follows the server state when joining mid-battle. State 2 counts down to
     * "10001". State 4 hands over to penStart, which changes the mode to 2. State 6 hands over to
     * delayStartPk, which sets mode 4, and adds a surprise without a dialog when eventId is 1,
     * leaving mode 9. Other states keep mode 1.
     */
    @Override
    public void startPK(PKDataBean data) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] startPK pk data:" + data.toString());
        setPkData(data, 1);
        PKID = data.getId();
        startPlayPkStream(data.getHost(), true);
        startPlayPkStream(data.getInviteHost());
        view.dimissSelectPKThemeView();
        view.displayPKView(true);
        view.bindData(data);
        view.startPkAnim();
        updatePkScore(data);
        view.updateTop3Support(data, getRoomSessionId());
        int state = data.getState();
        switch (state) {
            case 2:
                pkStateCountdown("10001", data.getCountDownTimeout(), R.string.pk_countdown_str);
                break;
            case 4:
                penStart(data);
                break;
            case 6:
                delayStartPk(data);
                if (data.getEventId() == 1) {
                    startPKSurprise(data, false);
                }
                break;
        }
    }

    /**
     * Sets mode 9. The gift count is computed only when a dialog is requested, otherwise 0 is
     * passed to the view.
     */
    @Override
    public void startPKSurprise(PKDataBean data, boolean needShowSupriseDialog) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] startPKSurprise pk data:" + data.toString() + " canClick=" + needShowSupriseDialog);
        setPkData(data, 9);
        view.bindPKTitle(data);
        int open_gift = needShowSupriseDialog ? calcuMaxGiftCount(data, cacuTotalVote(data)) : 0;
        MoLog.w("UPLOAD_LOG_TAG", "[PK] startPKSurprise open max drop gift=" + open_gift);
        view.showDropGiftRain(open_gift);
    }

    /**
     * Sets mode -1 and plays both sides with 0:0 scores. PKID is left unchanged.
     */
    @Override
    public void startPkIdle(PKDataBean data) {
        setPkData(data, -1);
        startPlayPkStream(pkData.getHost(), true);
        startPlayPkStream(pkData.getInviteHost());
        view.displayPKView(true);
        view.bindData(pkData);
        view.updatePKScoreView(0, 0, 50, isSponsor() || isHostWatcher());
    }

    /**
     * Hides the given view after three seconds on the main thread. Any earlier pending hide is
     * cancelled first, so only the latest call acts.
     */
    @Override
    public void startVoteTipsTask(View vg) {
        stopVoteTipsTask();
        voteTipsTask = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> vg.setVisibility(View.GONE));
    }

    @Override
    public void stopAllStream() {
        stopPlayStreams();
    }

    /**
     * Mode 6 makes inPkMode and inPkPageMode false before the view is cleared.
     */
    @Override
    public void stopPK(PKDataBean data) {
        MoLog.w("UPLOAD_LOG_TAG", "[PK] stopPK pk data:" + data.toString());
        setPkData(data, 6);
        view.dimissSelectPKThemeView();
        clearPk();
    }

    /**
     * Clears the view and streams but keeps the current mode.
     */
    @Override
    public void stopPkIdle() {
        clearPk();
    }

    @Override
    public void stopVoteTipsTask() {
        if (voteTipsTask != null && !voteTipsTask.isDisposed()) {
            voteTipsTask.dispose();
        }
    }

    /**
     * There are three cases. On the user's own side, the local preview goes into the texture with
     * state 1. On the room owner's side, updatePlayView moves the existing playback with state 1.
     * For any other host, a new play starts with state 0 and its id is recorded. Only that third
     * case adds to playStreamList, so stopPlayStreams stops only those plays.
     */
    private void startPlayPkStream(PKUserInfoBean bean, boolean bigView) {
        if(bean == null) return;

        TextureView texture;
        if (bigView) {
            texture = view.getHostTextureView();
        } else {
            texture = view.getPKStreamTextureView();
        }
        String streamId = bean.getStreamId();
        int pkHostId = bean.getHostId();
        MoLog.d("UPLOAD_LOG_TAG", "[PK] startPlayPkStream pkHostId:" + pkHostId + "\t stream id:" + streamId);
        if (Configs.GetUserId() == pkHostId) {
            bean.setVideoState(1);
            liveApi.setPreview(texture);

        } else if (hostInfo.getUid() == pkHostId) {
            bean.setVideoState(1);
            liveApi.updatePlayView(streamId, texture, false);

        } else {
            bean.setVideoState(0);
            startPlayStream(streamId, texture);
            addPlayStreams(streamId);
        }
    }
}
