/*
 * Drives the two-host PK match screen. It turns server PK data, EventBus events and Zego stream
 * callbacks into calls on the view and stream playback on the left and right texture views. PK
 * data is stored through the base class with setPKData, and nearly every method reads it back with
 * getPKData, so each entry point stores the new data before it refreshes the view. Each timed PK
 * state runs one foreground countdown; when it finishes it pushes its state string back through
 * updatePKState. The constructor registers with EventBus and the screen lifecycle, and onDestroy
 * clears the match and unregisters from EventBus.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.annotation.NonNull;

import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoStream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedUpdateStateMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.timer.LoopsCountdownUtil;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKMatchPresenter extends PKMatchBasePresenter implements PKMatchContract.Presenter {
    /**
     * Set once in the constructor, and setPresenter is called on it before prepareNewMatch runs,
     * so the first reset already has a view to work on.
     */
    private final PKMatchContract.View pkView;
    /**
     * The one pending delayed replay of the left host's stream. It is disposed before each new one
     * is scheduled, and again when streams stop, so at most one retry is waiting.
     */
    private Disposable playStreamTask;
    /**
     * The countdown for the current timed PK state. startLimitedTimePKState always calls
     * stopCountdown before it builds a new one, so two countdowns never tick at once.
     */
    private LoopsCountdownUtil pkStateCD;

    public PKMatchPresenter(Context context,
                            @NonNull PKMatchContract.View view,
                            @NonNull ScreenLifecycle.Provider lifecycleProvider,
                            @NonNull LiveApi api,
                            @NonNull StreamInfo streamInfo) {
        super(context, api);

        // Registration happens before the view is wired up, and dispose undoes it. onDestroy calls
        // dispose last, so @Subscribe handlers keep firing until then.
        EventBus.getDefault().register(this);
        lifecycleProvider.registerLifeCycleListener(this);
        setStreamInfo(streamInfo);
        pkView = view;
        pkView.setPresenter(this);

        prepareNewMatch();
    }

    @Override
    public void dispose() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        MoLog.pk("onDestroy");
        super.onDestroy();

        // Cancels any running countdown and resets the view. clearPKData then drops the host
        // streams and the data before the EventBus subscription is removed.
        prepareNewMatch();
        clearPKData();

        dispose();
    }

    @Override
    protected void updatePKState(String state) {
        // For "10040" the guest mode is reset to 0 first. In battle mode the string is then
        // replaced by "10041", so the base class sees "10041". This also applies when a "10040"
        // countdown from penEndPk finishes, or when the user confirms stopping.
        if(state.equals("10040")){
            LiveStateManager.getInstance().setGuestMode(0);
            if(PKMatchManager.getInstance().inBattleMode()){
                state = "10041";
            }
        }

        super.updatePKState(state);
    }

    @Override
    protected void clearPKData() {
        // The silent button is hidden with mode 1 and the right host is unmuted before the streams
        // are cleared, so the view and the audio state match once the data is gone.
        pkView.showBtnSilentHostAtRight(false, 1);
        silentHostAtRight(false);
        clearHostStreams();
        super.clearPKData();
    }

    private void prepareNewMatch() {
        // Cancels the countdown even when no view is attached. Only the view reset and the log
        // line depend on pkView, and the log line reports -1 for both values when there is no PK
        // data.
        stopCountdown();
        if (pkView == null) {
            return;
        }
        pkView.resetMatch();
        int pkState = getPKData() == null ? -1 : getPKData().getState();
        int pkWsMsgType = getPKData() == null ? -1 : getPKData().getWsMsgType();
        MoLog.pk("prepareNewMatch?pkWsMsgType=" + pkWsMsgType + "&pkState=" + pkState);
    }

    /**
     * pk stream
     */
    private void streamMatchHosts() {
        if (pkView == null || getStreamInfo() == null) {
            return;
        }

        PKDataBean pkData = getPKData();
        if(pkData == null){
            return;
        }

        // A watcher in gaming mode does not get the left host's stream here. The right host's
        // stream is started in every case.
        if(!(PKMatchManager.getInstance().isWatcher() && LiveStateManager.getInstance().isGamingMode())){
            startStreamOnView(pkView.getLiveViewAtLeft(), pkData.getHostAtLeft());
        }
        startStreamOnView(pkView.getLiveViewAtRight(), pkData.getHostAtRight());
    }

    private void startLimitedTimePKState(@NonNull String pkState, int timeoutInSec){
        startLimitedTimePKState(pkState, timeoutInSec, 0);
    }

    private void startLimitedTimePKState(@NonNull String pkState, int timeoutInSec, int strId) {
        stopCountdown();

        // Negative timeouts are clamped to 0, so a server value of -5 gives a zero-second
        // countdown rather than an invalid one.
        int waitInSec = Math.max(timeoutInSec, 0);
        pkStateCD = new LoopsCountdownUtil.RunOnForeground.TickInSecond(waitInSec) {
            @Override
            protected void onStart(Disposable d) {
                MoLog.pk("pk countdown starts for " + timeoutInSec);
            }

            private String getPrefixStr(int strId) {
                // An id of 0 means no prefix text, and the overload without strId passes 0.
                return strId == 0? "": Util.getText(strId);
            }

            // "10030" and "10050" show the seconds in brackets, so a tick of 12 gives "(12s)".
            // Every other state is formatted with TimeUtil.secToTime. A null tick yields a null
            // text.
            private String getTimeStr(String pkState, Long aLong) {
                if(aLong == null){
                    return null;
                }else if(pkState.equals("10030")
                        || pkState.equals("10050")){
                    return String.format(Locale.ENGLISH, "(%ds)", aLong.intValue());
                }else {
                    return TimeUtil.secToTime(aLong.intValue());
                }
            }

            @Override
            protected void onTick(Long aLong) {
                // The remaining seconds are written into the manager's PK data on each tick, so
                // other readers see the live remaining time. onCountdownStopped resets it to 0.
                PKDataBean data = PKMatchManager.getInstance().getPKData();
                if(data != null){
                    data.setStateTimeout(aLong.intValue());
                }
                if (pkView != null) {
                    pkView.showCountdown(getPrefixStr(strId), getTimeStr(pkState, aLong));

                    // Fires once, when exactly 15 seconds remain, and only during the "10001"
                    // countdown started by startPK.
                    if (aLong == 15 && pkState.equals("10001")) {
                        MoLog.pk("pk showEndCountDownAni");
                        pkView.showEndCountDownAni();
                    }
                }
            }

            @Override
            protected void onFinish() {
                MoLog.pk("pk countdown end, updating pk state to " + pkState);

                // The countdown reports its own state string back when it finishes. For example, a
                // "10040" countdown calls updatePKState("10040"), which the override here may turn
                // into "10041". The view-side cleanup in onCountdownStopped runs only when a view
                // exists.
                updatePKState(pkState);
                if (pkView != null) {
                    pkView.showCountdown(null, null);
                    onCountdownStopped(pkState);
                }
            }

            @Override
            protected void onError(Throwable e) {
                MoLog.pk("pk countdown error");

                if (pkView != null) {
                    pkView.showCountdown(null, null);
                    onCountdownStopped(pkState);
                }
            }

            @Override
            protected void onCancel() {
                MoLog.pk("pk countdown cancel");

                if (pkView != null) {
                    pkView.showCountdown(null, null);
                    onCountdownStopped(pkState);
                }
            }
        };

        pkStateCD.start();
    }

    /**
     * Shared end path for finish, error and cancel. It zeroes the stored timeout and then runs
     * extra steps only for "10050" and "10030".
     */
    private void onCountdownStopped(String pkState) {
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        // reset
        if(pkData != null){
            pkData.setStateTimeout(0);
        }

        if (pkState.equals("10050")) {
            // The statistics entry is written only when the current user is the host in the PK
            // data. "10050" sends status 1, and "10030" sends status 2 after clearing the winner
            // display with null.
            if(pkData != null && Configs.GetUserId() == pkData.getHostId()){
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id",pkData.getInviteHostId())
                        .putParam("type", 16)
                        .putParam("flag",1)
                        .putParam("status",1));
            }
        } else if (pkState.equals("10030")) {
            if (pkView != null) {
                pkView.revealMatchWinner(null);
            }
            if(pkData != null && Configs.GetUserId() == pkData.getHostId()){
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14658)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id",pkData.getInviteHostId())
                        .putParam("type", 16)
                        .putParam("flag",1)
                        .putParam("status",2));
            }
        }
    }

    private void stopCountdown() {
        if (pkStateCD == null) {
            return;
        }
        // Setting the field to null afterwards makes repeated calls harmless, since the null check
        // returns early.
        pkStateCD.cancel();
        pkStateCD = null;
    }

    @Override
    public void startPK(PKDataBean pkData) {
        // The data must be stored first: prepareNewMatch, showMatch and updateMatchState all read
        // it back through getPKData. The "10001" countdown starts last, after the view has been
        // reset and rebound.
        if (pkData == null) {
            return;
        }
        MoLog.pk("startPK?pkData=" + pkData);

        setPKData(pkData);
        prepareNewMatch();
        showMatch();
        updateAudioStreamOfHostAtRight();
        updateMatchState();
        startLimitedTimePKState("10001", pkData.getCountDownTimeout());
    }

    @Override
    public void penStartPk(PKDataBean pkData) {
        setPKData(pkData);
        showMatch();
        updateMatchState();
        showMatchResult();
        startLimitedTimePKState("10030", pkData.getCountDownTimeout(), R.string.pk_punish_countdown_str);
    }

    @Override
    public void penEndPk(PKDataBean pkData) {
        setPKData(pkData);
        setMatchTitle();
        startLimitedTimePKState("10040", pkData.getCountDownTimeout());
    }

    @Override
    public void delayStartPk(PKDataBean pkData) {
        setPKData(pkData);
        showMatch();
        showMatchResult();
        startLimitedTimePKState("10050", pkData.getCountDownTimeout(), R.string.pk_invalid_countdown_str);
    }

    @Override
    public void stopPK(PKDataBean pkData) {
        setPKData(pkData);
        setMatchTitle();
        prepareNewMatch();
        clearPKData();
    }

    @Override
    public void cancelPK(PKDataBean pkData) {
        setPKData(pkData);
        setMatchTitle();
        prepareNewMatch();
        clearPKData();
    }

    @Override
    public void startPKAni(PKDataBean pkData) {
        MoLog.pk("startPKAni with PKData = " + pkData);
        if (pkView == null || pkData == null) {
            return;
        }

        // Binds the match and the right host's audio, then stops any running state countdown. The
        // view then plays start effect 3 and hides the start button.
        setPKData(pkData);
        showMatch();
        updateAudioStreamOfHostAtRight();
        stopCountdown();
        pkView.showPKStartEffect(3);
        pkView.showPKStartBtn(false);
    }

    @Override
    public void startShowSurprise(PKDataBean pkData, boolean isPreState) {
    }

    @Override
    public void startPkIdle(@NonNull PKDataBean pkData) {
        MoLog.pk("startPkIdle with pkData = " + pkData);
        // The data is stored and the view is reset before showMatch binds it, and the follow panel
        // is refreshed once more after the titles are cleared.
        if (pkData == null) {
            return;
        }
        setPKData(pkData);
        prepareNewMatch();
        showMatch();
        updateAudioStreamOfHostAtRight();
        setMatchTitle();
        pkView.updateFollowPanel(pkData);
    }

    @Override
    public void stopPkIdle() {
        MoLog.pk("stopPkIdle");
        prepareNewMatch();
        clearPKData();
    }

    /**
     * Requires PK data. Host streams start before the view is made visible and bound, so the
     * texture views already have streams when the match appears.
     */
    public void showMatch() {
        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return;
        }

        MoLog.pk("showMatch?pkWsMsgType=" + pkData.getWsMsgType() + "&pkState=" + pkData.getState());
        streamMatchHosts();
        pkView.showMatch(true);
        pkView.bindData(pkData);
        pkView.updateFollowPanel(pkData);
    }

    /**
     * Reads the stored mute flag for the right host and applies it to the stream. The button then
     * shows mode 2 when muted and mode 1 when not. Any exception is only printed.
     */
    private void updateAudioStreamOfHostAtRight() {
        try {
            boolean isHostAtRightMuted = PKMatchManager.getInstance().isHostAtRightMuted();
            silentHostAtRight(isHostAtRightMuted);
            if (pkView != null) {
                pkView.showBtnSilentHostAtRight(true, isHostAtRightMuted ? 2 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void silentHostAtRight(boolean isSilent) {
        try {
            // The mute is applied only in PK mode; outside it the call does nothing.
            if (PKMatchManager.getInstance().inPKMode()) {
                silentHostStream(isSilent, PKMatchHostView.POSITION.RIGHT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPKRequest() {
        // The start button is hidden before the guards run, so it stays hidden even when no
        // request is sent.
        if (pkView != null) {
            pkView.showPKStartBtn(false);
        }

        // Only a host who is not a watcher, with PK data present, in the ready-battle mode sends
        // the request.
        PKDataBean pkData = PKMatchManager.getInstance().getPKData();
        if (pkData == null ||
                PKMatchManager.getInstance().isWatcher() ||
                !PKMatchManager.getInstance().inReadyBattleMode()) {
            return;
        }

        // The hostStartPK flag is set to false at subscription, before any response arrives. Bad
        // requests are logged and then left to the base observer.
        startPKWithLastConfig().doOnSubscribe(disposable -> PKMatchManager.getInstance().setHostStartPK(false)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean != null) {
                    MoLog.pk("startPKRequest/error?code=" + errorBean.getCode() + "&msg=" + errorBean.getMsg());
                }
                return super.onBadRequest(errorBean);
            }
        });
    }

    @Override
    public void fetchStopPK() {
        // Only the positive button runs the stop path. The negative callback is empty, so
        // cancelling leaves the match untouched.
        CommonDialogManager.showAlert(getContext(), null, Util.getText(R.string.pk_end_confirm),
                (dialog, which) -> onFetchStopPKConfirmed(),
                (dialog, which) -> {
                }, Util.getText(R.string.ok),
                Util.getText(R.string.cancel), false, false);
    }

    @Override
    public void acceptPKRequest() {
        PKDataBean pkData = getPKData();
        // Only the invited host, and never a watcher, can accept. It needs PK data for the match
        // id sent with responsePK(id, true, false).
        if (pkData == null || !PKMatchManager.getInstance().isInviteeHost() || PKMatchManager.getInstance().isWatcher()) {
            return;
        }

        // The directStart flag is cleared at subscription time, before the response arrives.
        PKMatchManager.getInstance().responsePK(pkData.getId(), true, false)
                .doOnSubscribe(disposable -> PKMatchManager.getInstance().setDirectStart(false))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Shows the server's message and returns true when one is present. It
                        // returns false when the error or its message is null.
                        if(errorBean != null
                                && errorBean.getMsg() != null){
                            CoreApp.showNote(errorBean.getMsg());
                            return true;
                        }else{
                            return false;
                        }
                    }

                    @Override
                    public void onFailure(int status) {
                        // Any non-HTTP-error failure shows the generic failed hint.
                        CoreApp.showNote(Util.getText(R.string.failed_hint));
                    }
                });
    }

    private void onFetchStopPKConfirmed() {
        MoLog.pk("Exit PK Confirmed");
        // Idle mode is read before the state update and the clearing run, so it reflects the mode
        // before this stop. Only in that case is StopPKIdle posted afterwards.
        boolean isOnIdlePK = PKMatchManager.getInstance().inIdleMode();
        updatePKState("10040");
        prepareNewMatch();
        clearPKData();
        if(isOnIdlePK){
            EventBus.getDefault().post(new EBPKEvent.StopPKIdle());
        }
    }

    @Override
    public void startAllStream() {
        startAllStreams();
    }

    @Override
    public void stopAllStream() {
        // The pending left-host retry is disposed first, so a delayed replay cannot restart a
        // stream after they have all been stopped.
        Util.disposable(playStreamTask);
        stopHostStreams();
    }

    @Override
    public TextureView getRoomHostTextureView() {
        TextureView textureView;

        // Any exception, including missing stream info, makes this return null instead of
        // throwing.
        try {
            String zegoStreamId = getStreamInfo().getStreamID();
            MoLog.pk("getRoomHostTextureView?zegoStreamId=" + zegoStreamId);
            textureView = getTextureViewByStreamId(zegoStreamId);
        } catch (Exception e) {
            textureView = null;
        }

        return textureView;
    }

    @Override
    public TextureView getMatchHostTextureView(String streamId) {
        TextureView textureView = getTextureViewByStreamId(streamId);
        return textureView;
    }

    /**
     * Maps a stream id to the left or right live view using the PK data's checkStreamIdHost. It
     * returns null for an empty id, no PK data, an id that matches neither host, or no view.
     */
    @Override
    protected TextureView getTextureViewByStreamId(String streamId) {
        if(Util.isNullOrEmpty(streamId)){
            return null;
        }

        if(getPKData() == null){
            return null;
        }

        TextureView textureView = null;
        try {
            PKMatchHostView.POSITION position = getPKData().checkStreamIdHost(streamId);
            if (position == null) {
                return null;
            }
            MoLog.pk("getTextureViewByStreamId/" + position + "?zegoStreamId=" + streamId);

            if(pkView == null){
                return null;
            }

            if (position == PKMatchHostView.POSITION.LEFT) {
                textureView = pkView.getLiveViewAtLeft();
            } else if (position == PKMatchHostView.POSITION.RIGHT) {
                textureView = pkView.getLiveViewAtRight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return textureView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteGeekLog(EBPKEvent.WriteGeekLog msg) {
        // Empty messages are dropped, so the view's log only receives text.
        if (!Util.isNullOrEmpty(msg.getMsg())) {
            if (pkView != null) {
                pkView.writeGeekLog(msg.getMsg());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedUpdateStateMsg(ReceivedUpdateStateMsg updateStateMsg) {
        MoLog.pk("onReceivedUpdateStateMsg");
        // The data sent over the websocket replaces the stored data before the score, supporters
        // and titles are redrawn from it.
        setPKData(updateStateMsg.getPKData());
        updateMatchState();
    }

    /**
     * Requires PK data and a view, but both titles are always set to the empty string.
     */
    private void setMatchTitle() {
        PKDataBean pkData = getPKData();
        if (pkData == null || pkView == null) {
            return;
        }

        pkView.setTitleAtTop("");
        pkView.setTitleAtBottom("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickGiftBtn(EBPKEvent.ClickGiftBtn msg) {
        pkView.hideVoteTips();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowingCountChanged(EBUser.FollowingCountChange msg) {
        PKDataBean pkData = getPKData();
        if (pkView == null || pkData == null) {
            return;
        }
        pkView.updateFollowPanel(pkData);
    }

    private void showMatchResult() {
        PKDataBean pkData = getPKData();
        MoLog.pk("showMatchResult");
        if (pkData == null) {
            return;
        }
        setMatchTitle();
        if (pkView == null) {
            return;
        }
        pkView.showVote(false);
        // The leading host is decided by the manager, not by this PK data object.
        pkView.revealMatchWinner(PKMatchManager.getInstance().checkLeadingHost());
    }

    /**
     * Redraws the status logo, score and top supporters from the stored data. The titles are
     * cleared first.
     */
    private void updateMatchState() {
        PKDataBean pkData = getPKData();
        if (pkData == null || pkView == null) {
            return;
        }
        setMatchTitle();
        pkView.showPKStatusLogo(true);
        pkView.updateMatchScore(pkData);
        pkView.updateTopSupporters(pkData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCurrentHostOpenCamera(EBRoomMessage.OpenCamera msg) {
        // The room's own host is always the left side. The base check decides whether the message
        // applies, and an opened camera records video code 3.
        if (onRoomHostCameraStateUpdated(msg.msg, true)) {
            MoLog.pk("onRoomHostCameraStateUpdated/opened");
            onHostVideoStateUpdated(PKMatchHostView.POSITION.LEFT, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCurrentHostCloseCamera(EBRoomMessage.CloseCamera msg) {
        // A closed camera for the room's own host records video code 2 on the left side.
        if (onRoomHostCameraStateUpdated(msg.msg, false)) {
            MoLog.pk("onRoomHostCameraStateUpdated/closed");
            onHostVideoStateUpdated(PKMatchHostView.POSITION.LEFT, 2);
        }
    }

    /**
     * Events about the other host always update the right side: code 3 on open and code 2 on
     * close.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnotherHostOpenCamera(EBRoomMessage.AnotherHostOpenCamera msg) {
        MoLog.pk("onEventAnotherHostCloseCamera");
        onHostVideoStateUpdated(PKMatchHostView.POSITION.RIGHT, 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnotherHostCloseCamera(EBRoomMessage.AnotherHostCloseCamera msg){
        MoLog.pk("onEventAnotherHostCloseCamera");
        onHostVideoStateUpdated(PKMatchHostView.POSITION.RIGHT, 2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnotherHostMuted(EBRoomMessage.AnotherHostMuted msg) {
        try {
            // Applies only when the message's user id equals this room's stream uid, and only for
            // watchers. The right host is muted and the button shows mode 2. Errors such as a null
            // stream info are logged.
            if(msg.msg != null
                    && getStreamInfo().getUid() == RoomBroadcastMsg.getUserId(msg.msg)){
                MoLog.pk("onEventAnotherHostMuted");
                if (PKMatchManager.getInstance().isWatcher()) {
                    silentHostAtRight(true);
                    pkView.showBtnSilentHostAtRight(true, 2);
                }
            }
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnotherHostUnmuted(EBRoomMessage.AnotherHostUnmuted msg) {
        try {
            // Mirror of the muted handler: for watchers the right host is unmuted and the button
            // shows mode 1.
            if(msg.msg != null
                    && getStreamInfo().getUid() == RoomBroadcastMsg.getUserId(msg.msg)){
                MoLog.pk("onEventAnotherHostUnmuted");
                if (PKMatchManager.getInstance().isWatcher()) {
                    silentHostAtRight(false);
                    pkView.showBtnSilentHostAtRight(true, 1);
                }
            }
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    /**
     * Writes the video code into the PK data and then redraws that side's user view. Codes used in
     * this class are 1 when a stream is deleted, 2 on camera close and play-state changes, and 3
     * on camera open and size changes.
     */
    protected void onHostVideoStateUpdated(PKMatchHostView.POSITION position, int state) {
        if(position == null || position == PKMatchHostView.POSITION.NONE){
            return;
        }

        PKDataBean pkData = getPKData();
        if (pkData == null) {
            return;
        }

        if (position == PKMatchHostView.POSITION.LEFT) {
            MoLog.pk("onHostStateUpdated/hostAtLeft?videoStateCode=" + state);
            pkData.updateHostVideoState(PKMatchHostView.POSITION.LEFT, state);
            pkView.updatePKMatchUserViewAtLeft(getHostAtLeft());
        } else if (position == PKMatchHostView.POSITION.RIGHT) {
            MoLog.pk("onHostStateUpdated/hostAtRight?videoStateCode=" + state);
            pkData.updateHostVideoState(PKMatchHostView.POSITION.RIGHT, state);
            pkView.updatePKMatchUserViewAtRight(getHostAtRight());
        } else {
            MoLog.pk("onHostStateUpdated/invalid?videoStateCode=" + state);
        }
    }

    @Override
    public void onPlayStateUpdate(int state, String streamID) {
        if(TextUtils.isEmpty(streamID)){
            return;
        }

        PKDataBean pkData = getPKData();
        // Play states are ignored outside PK mode. Every play state for a known stream first
        // records code 2 on its side, whatever the state value.
        if(pkData == null || !PKMatchManager.getInstance().inPKMode()){
            return;
        }

        PKMatchHostView.POSITION position = pkData.checkStreamIdHost(streamID);

        if(position == PKMatchHostView.POSITION.LEFT){
            MoLog.pk("onPlayStateUpdate/hostAtLeft?zegoStreamId=" + streamID);
            onHostVideoStateUpdated(PKMatchHostView.POSITION.LEFT, 2);
        }else if(position == PKMatchHostView.POSITION.RIGHT){
            MoLog.pk("onPlayStateUpdate/hostAtRight?zegoStreamId=" + streamID);
            onHostVideoStateUpdated(PKMatchHostView.POSITION.RIGHT, 2);
        }else{
            MoLog.pk("onPlayStateUpdate/invalid?zegoStreamId=" + streamID);
            return;
        }

        // Retries apply only to the left stream. PLAYING cancels a pending retry, and NO_PLAY
        // replaces it with a replay five seconds later. For example, NO_PLAY at 0s and again at 3s
        // leaves one replay at 8s. Other states leave any pending retry running.
        if (position == PKMatchHostView.POSITION.LEFT) {  // only hostA of pk
            if (state == ZegoPlayerState.PLAYING.value()) {
                Util.disposable(playStreamTask);
            } else if (state == ZegoPlayerState.NO_PLAY.value()) {
                Util.disposable(playStreamTask);
                playStreamTask = Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
                    // The texture view is looked up when the timer fires, not when it is
                    // scheduled. If the PK data is gone by then, the lookup returns null.
                    startPlayStream(streamID, getTextureViewByStreamId(streamID));
                });
            }
        }
    }

    @Override
    public void onVideoSizeChanged(String streamID, int srcWidth, int srcHeight) {
        PKDataBean pkData = getPKData();
        if(pkData == null){
            return;
        }

        if(TextUtils.isEmpty(streamID)){
            return;
        }

        // Any size report for a known stream records code 3 on its side; the width and height are
        // not used.
        PKMatchHostView.POSITION position = pkData.checkStreamIdHost(streamID);

        if(position == PKMatchHostView.POSITION.LEFT){
            MoLog.pk("onVideoSizeChanged/hostAtLeft?zegoStreamId=" + streamID);
            onHostVideoStateUpdated(PKMatchHostView.POSITION.LEFT, 3);
        }else if(position == PKMatchHostView.POSITION.RIGHT){
            MoLog.pk("onVideoSizeChanged/hostAtRight?zegoStreamId=" + streamID);
            onHostVideoStateUpdated(PKMatchHostView.POSITION.RIGHT, 3);
        }else {
            MoLog.pk("onVideoSizeChanged/invalid?zegoStreamId=" + streamID);
        }
    }

    private void onStreamAdded(ArrayList<ZegoStream> zegoStreamList) {
        PKDataBean pkData = getPKData();
        if (pkData == null || zegoStreamList == null || zegoStreamList.isEmpty()) {
            return;
        }

        // Entries with an empty stream id are skipped. A matching stream starts playing on its
        // side's view and that side's user view is refreshed. Unknown ids are only logged.
        for (ZegoStream zegoStream : zegoStreamList) {
            String zegoStreamId = zegoStream.streamID;
            if (TextUtils.isEmpty(zegoStreamId)){
                continue;
            }

            PKMatchHostView.POSITION position = pkData.checkStreamIdHost(zegoStreamId);

            if(position == PKMatchHostView.POSITION.LEFT){
                MoLog.pk("onStreamAdded/hostAtLeft?zegoStreamId=" + zegoStreamId);
                startPlayStream(zegoStreamId, pkView.getLiveViewAtLeft());
                pkView.updatePKMatchUserViewAtLeft(getHostAtLeft());
            }else if(position == PKMatchHostView.POSITION.RIGHT){
                MoLog.pk("onStreamAdded/hostAtRight?zegoStreamId=" + zegoStreamId);
                startPlayStream(zegoStreamId, pkView.getLiveViewAtRight());
                pkView.updatePKMatchUserViewAtRight(getHostAtRight());
            }else {
                MoLog.pk("onStreamAdded/invalid?zegoStreamId=" + zegoStreamId);
            }

        }
    }

    private void onStreamDeleted(ArrayList<ZegoStream> zegoStreamList) {
        PKDataBean pkData = getPKData();
        if (pkData == null || zegoStreamList == null || zegoStreamList.isEmpty()) {
            return;
        }

        for (ZegoStream zegoStream : zegoStreamList) {
            String zegoStreamId = zegoStream.streamID;
            if (TextUtils.isEmpty(zegoStreamId)){
                continue;
            }

            PKMatchHostView.POSITION position = pkData.checkStreamIdHost(zegoStreamId);

            if(position == PKMatchHostView.POSITION.LEFT){
                MoLog.pk("onStreamDeleted/hostAtLeft?zegoStreamId=" + zegoStreamId);
                // Playback of the removed stream stops before code 1 is recorded for its side.
                stopPlayStream(zegoStreamId);
                onHostVideoStateUpdated(PKMatchHostView.POSITION.LEFT, 1);
            }else if(position == PKMatchHostView.POSITION.RIGHT){
                MoLog.pk("onStreamDeleted/hostAtRight?zegoStreamId=" + zegoStreamId);
                stopPlayStream(zegoStreamId);
                onHostVideoStateUpdated(PKMatchHostView.POSITION.RIGHT, 1);
            }else {
                MoLog.pk("onStreamDeleted/invalid?zegoStreamId=" + zegoStreamId);
            }
        }
    }

    @Override
    public void onStreamUpdated(int updateType, ArrayList<ZegoStream> zegoStreamList, String roomID) {
        if(Util.isNullOrEmpty(zegoStreamList)){
            return;
        }

        // Only ADD and DELETE updates are handled; any other update type is ignored.
        ZegoUpdateType zegoUpdateType = ZegoUpdateType.getZegoUpdateType(updateType);
        if (zegoUpdateType == ZegoUpdateType.ADD) { // add new stream
            onStreamAdded(zegoStreamList);
        } else if (zegoUpdateType == ZegoUpdateType.DELETE) { // delete stream
            onStreamDeleted(zegoStreamList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomModeChangeWhilePK(EBPKEvent.RoomModeChangeWhilePK msg) {
        int roomMode = msg.getRoomMode();
        boolean isGameInFore = msg.isGameInFore();
        boolean isGameInBack = msg.isGameInBack();
        boolean isNonGameRoom = msg.isNonGameRoom();

        MoLog.pk("onRoomModeChange?mode=" + roomMode);
        MoLog.pk("onRoomModeChange?isGameInFore=" + isGameInFore);
        MoLog.pk("onRoomModeChange?isGameInBack=" + isGameInBack);
        MoLog.pk("onRoomModeChange?isNonGameRoom=" + isNonGameRoom);

        try {
            // The flags are checked in order: non-game room, then game in the foreground, then
            // game in the background. Only the first true one applies. Exceptions, such as a
            // missing view, are swallowed.
            if (isNonGameRoom) {
                pkView.showMatch(true);
                resumePlayStream();
            } else if (isGameInFore) {
                pkView.showMatch(false);
            } else if (isGameInBack) {
                pkView.showMatch(true);
                resumePlayStream();
                updateMatchState();
            }
        } catch (Exception ignore) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKStartCountdownNotifyEnd(EBPKEvent.PKStartCountdown.NotifyEnd event) {
        MoLog.pk("onPKStartCountdownNotifyEnd");
        if (pkView != null) {
            // The countdown end hides the start button and plays start effect 2.
            pkView.showPKStartBtn(false);
            pkView.showPKStartEffect(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPKStartCountdownNotifyStart(EBPKEvent.PKStartCountdown.NotifyStart event) {
        MoLog.pk("onPKStartCountdownNotifyStart");
        // The button stays hidden when the notice request succeeds, and is shown again on error. A
        // bad request also shows the server's message before the base observer handles it.
        pkNoticeAniStart().doOnNext(responseBody -> {
                    if (pkView != null) {
                        pkView.showPKStartBtn(false);
                    }
                }).doOnError(e -> {
                    if (pkView != null) {
                        pkView.showPKStartBtn(true);
                    }
                })
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return super.onBadRequest(errorBean);
                    }
                });
    }

}
