/*
 * Drives the broadcaster side of a live room: it builds the host's stream info, logs into the
 * room, publishes the host stream, plays guest streams and keeps a periodic broadcast heartbeat
 * running for the current session. startPublish stores the room and stream ids, installs callbacks
 * and starts a room login with a 60-second timeout. A successful login starts all streams, and a
 * successful publish state update starts the heartbeat. EventBus handlers on the main thread react
 * to camera, torch, layout, background and guest events. Lifecycle hooks tear down streams, the
 * heartbeat and the room login when the app goes to the background or the activity is destroyed,
 * and every Rx timer here is bound to the activity's DESTROY event.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import im.zego.zegoexpress.constants.ZegoOrientation;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.live.ILoginCompletionCallback;
import fentario.mchatcore.live.ZegoApiManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.BottomMenuFlickerManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.beauty.FaceppDialogFragment;
import fentario.mchatcore.ui.dialog.beauty.ZegoBeautySettingDialogFragment;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Manage player and publisher in host live, update the view
 */

public class HostLivePresenter  extends BaseLivePresenter implements ViewLiveContract.ZegoHostPresenter {
    /**
     * Guards startHeartbeat so a second call does not start a second polling timer; cleared by
     * stopHeartbeat and when heartbeat retries run out.
     */
    private boolean isHeartbeatStarted = false;
    /**
     * Torch state as last applied; kept in step with the engine by passing the new value to the
     * same-named enableTorch method before flipping this field.
     */
    private boolean enableTorch = false;
    /**
     * Room title, copied into the abuse report model when a guest's profile is opened.
     */
    private String title = "";
    /**
     * Live type from the constructor; each heartbeat uses it to send 0 for video live and 1 for
     * any other type.
     */
    private int mLiveType;
    /**
     * Activity lifecycle stream that every timer and request here is bound to, so they are
     * disposed on DESTROY.
     */
    private Observable<ActivityEvent> lifecycle;
    /**
     * Current game, or null; heartbeats send its real game id, or -1 when it is null.
     */
    private GameInfosBean mGameInfoBean;
    private Activity activity;
    /**
     * Game tips timer; only disposed here, in onDestroy through stopGameTipsTask.
     */
    private Disposable tipsTask;

    //登录房间超过max time, 退出房间
    private Disposable loginRoomTask;

    //心跳失败重试,做tag
    private volatile int retryCount;
    //游戏动效view layout mode
    private int currentLayoutMode = 0;
    /**
     * Periodic interval task that fires each heartbeat.
     */
    private Disposable lastHeartbeatTask;
    /**
     * In-flight single heartbeat request, including its retries; disposed together with the
     * interval task.
     */
    private Disposable lastHeartbeatTask2;

    public HostLivePresenter(Activity activity, ViewLiveContract.View view, ScreenLifecycle.Provider sourceProvider,
                             int liveType, Observable<ActivityEvent> lifecycle) {
        // The base class is set up first, so the engine helpers used below (setFrontCam,
        // setRoomMode) already work. Field initializers run after this call, so currentLayoutMode
        // is 0 when setRoomMode(1) runs below.
        super(activity, view, sourceProvider, lifecycle);
        this.activity = activity;
        // The host's own stream starts in the playing-video state with the current user's id,
        // profile url and guest effect; the stream id is added later in startPublish.
        hostInfo = StreamInfo.builder()
                .uid(Configs.GetUserId())
                .profileUrl(UserManager.getInstance().getUser().getProfile_url())
                .videoState(StreamInfo.VIDEO_STATE_PLAYING_VIDEO)
                .guestEffect(UserManager.getInstance().getUser().getGuestEffect())
                .build();
        // Pushes the initial camera-facing and torch state to the engine, so the engine matches
        // the fields before any preview starts.
        setFrontCam(isFrontCam);
        enableTorch(enableTorch);
        view.updateHostData(hostInfo);
        // Room mode 1 is applied before mLiveType and lifecycle are set; because currentLayoutMode
        // is still 0, a successful mode change also restores the vertical layout.
        setRoomMode(1);
        LiveStateManager.getInstance().setHostInfo(hostInfo);
        mLiveType = liveType;
        this.lifecycle = lifecycle;
        // Sets the audio-host state from the live type; isAudioLive, which other methods check,
        // relies on it.
        setAudioHostLive(liveType);
        BottomMenuFlickerManager.getInstance().setUseFrontCamera(isFrontCam);
    }

    //登录房间callback
    private ILoginCompletionCallback iLoginCompletionCallback = new ILoginCompletionCallback() {
        @Override
        public void onLoginFailed(int errorCode) {
            MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] onLoginFailed......" + errorCode);
            // Logged here; onLoginFail cancels the timeout and posts PublishFail with the engine's
            // error code.
            onLoginFail(errorCode);
        }

        @Override
        public void onLoginSuccess() {
            MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] onLoginSuccess.....ThreadName:" + Thread.currentThread().getName());
            clearLoginRoomTask();
            startAllStream();
            handlePendingStreamList();
        }
    };

    /**
     * Shared by the login callback and the login timeout (which passes -1); the timer is cleared
     * first so a failure reported by the callback is not reported a second time by the timeout.
     */
    private void onLoginFail(int errorCode) {
        clearLoginRoomTask();
        EventBus.getDefault().post(new EBLiveEvent.PublishFail(errorCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStreamRotationChange(EBFullScreenGame.StreamRotationChange event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStreamRotationChange(EBGame.GameIconClick event) {
        // In room mode 3, a registered game listener treats the icon click as a video click;
        // otherwise, or when no listener is registered, it falls through to onGameIconClick.
        if (mode == 3) {
            if (onGameEventListener != null) {
                onGameEventListener.onVideoClick();
                return;
            }
        }
        onGameIconClick(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPublishStateUpdateFail(String streamID, int errorCode) {
        // A failed publish state update ends heartbeats so the session is not kept alive while the
        // host stream is down.
        stopHeartbeat();
    }


    @Override
    public void preview() {
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO]preview");
        // A missing texture view is only logged; startPreview is still called with whatever the
        // view returns, for both the main and the mini view.
        if (mViewLive.getTextureView(hostInfo) == null) {
            MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] preview texture null");
        }
        startPreview(mViewLive.getTextureView(hostInfo));
        startPreview(mViewLive.getMiniTextureView(hostInfo));
    }

    @Override
    public void setLiveType(int liveType) {
        super.setLiveType(liveType);
        // Audio live always turns the camera off; video live follows the saved CameraSettings
        // state.
        if (isAudioLive()) {
            enableCamera(false);
        } else {
            enableCamera(CameraSettings.getInstance().isEnable());
        }
    }

    @Override
    protected void startAllStream() {
        // Publishes the host stream first, then plays each guest and resets that guest's stream
        // orientation, and only then lets the base class start its own streams.
        startPublishStream(mStreamID, hostInfo);
        for (StreamInfo guestInfo : mGuestInfoList) {
            //play guest stream
            startPlayStream(guestInfo.getStreamID(), guestInfo);
            resetStreamOrientation(guestInfo.getStreamID());
        }
        super.startAllStream();
    }

    @Override
    protected void stopAllStream() {
        MoLog.zego("HostLivePresenter - stopAllStream");
        // Stops publishing, then marks each guest as loading before stopping its playback, so the
        // views show a loading state until the streams restart.
        stopPublish();
        for (StreamInfo guestInfo : mGuestInfoList) {
            guestInfo.setVideoState(StreamInfo.VIDEO_STATE_LOADING);
            stopPlayStream(guestInfo.getStreamID());
        }
        super.stopAllStream();
    }

    @Override
    public void startHeartbeat() {
        // Needs a non-empty session id and no running heartbeat; stopHeartbeat is called anyway
        // inside the lock to dispose any leftover tasks before a new interval starts.
        if (!isHeartbeatStarted && !Util.isNullOrEmpty(sessionId)) {
            synchronized (this) {
                MoLog.d("UPLOAD_LOG_TAG", "startHeartbeat");
                stopHeartbeat();
                isHeartbeatStarted = true;
                sendHeartbeat();
            }
        }
    }

    @Override
    public void stopHeartbeat() {
        // Disposes both the interval and the in-flight request under the same lock that
        // startHeartbeat uses, so a start and a stop cannot interleave.
        synchronized (this) {
            MoLog.d("UPLOAD_LOG_TAG", "stopHeartbeat");
            isHeartbeatStarted = false;
            if (lastHeartbeatTask != null && !lastHeartbeatTask.isDisposed()) {
                lastHeartbeatTask.dispose();
            }
            if (lastHeartbeatTask2 != null && !lastHeartbeatTask2.isDisposed()) {
                lastHeartbeatTask2.dispose();
            }
        }
    }

    //定时多次轮询heartbeat, 不阻断
    private void sendHeartbeat(){
        if(TextUtils.isEmpty(sessionId)){
            return;
        }
        synchronized (this) {
            // Every new polling run starts with a fresh retry budget.
            retryCount = 0;
            int interval;
            // The interval comes from the common config in milliseconds; with no config, or a
            // value of 0, it is 60 * 1000 = 60000 ms. Observable.interval emits its first tick
            // only after one full interval, so the first heartbeat is sent 60 s after start with
            // the default.
            if (FireBaseConfigs.getInstance().getCommonConfig() != null &&
                    FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_interval() != 0) {
                interval = FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_interval();
            } else {
                interval = 60 * 1000;
            }
            // Each tick is moved to the main thread and sends one heartbeat; the request itself
            // runs on the io scheduler, so a slow request does not delay the next tick.
            lastHeartbeatTask = Observable.interval(interval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(aLong -> {
                        triggerSingleHeartbeat();
                    });
        }
    }

    /**
     * Sends one heartbeat. The second-to-last argument is 0 for video live and 1 otherwise. The
     * last is the game id, or -1 when no game is set. Without a common config, no retry is made.
     */
    private void triggerSingleHeartbeat() {
        // The retry budget is read once per heartbeat; with no common config it is 0, so the first
        // error goes straight to onFailure.
        int retryCountConfig = FireBaseConfigs.getInstance().getCommonConfig() == null ? 0 :
                FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count();
        lastHeartbeatTask2 = BroadcastSessionManager
                .getInstance().sendBroadcastHeartbeat(Configs.GetUserId(), sessionId,
                        LiveTypeUtil.isVideoLiveType(mLiveType) ? 0 : 1, mGameInfoBean == null ? -1 : mGameInfoBean.getRealGameId())
                .retryWhen(objectObservable -> objectObservable.flatMap((Function<Throwable, ObservableSource<?>>)
                        throwable -> triggerSingleHeartbeatRetry(retryCountConfig, throwable)))
                .subscribeOn(Schedulers.io())
                .subscribeWith(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        MoLog.d("UPLOAD_LOG_TAG", "heart beat success");
                        // A success resets the shared counter, so later failures get the full
                        // retry budget again.
                        retryCount = 0;
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(int errorCode) {
                        handleHeartbeatRetry(errorCode);
                    }
                });
    }

    //心跳失败重试
    private ObservableSource triggerSingleHeartbeatRetry(int retryCountConfig, Throwable throwable) throws Throwable {
        MoLog.d("UPLOAD_LOG_TAG", "heartbeat retry " + retryCount);
        if (retryCount++ < retryCountConfig) {
            return Observable.timer(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval(), TimeUnit.MILLISECONDS);
        } else {
            return Observable.error(throwable);
        }
    }

    /**
     * Runs after the inline retries have already raised retryCount to at least the budget (budget
     * 2 gives a count of 3), so this check only passes if the count was reset in the meantime;
     * otherwise the heartbeat is marked as not started, and a later startHeartbeat can start
     * polling again.
     */
    private void handleHeartbeatRetry(int errorCode) {
        MoLog.d("UPLOAD_LOG_TAG", "heart beat fail：" + errorCode);
        int retryCountConfig = FireBaseConfigs.getInstance().getCommonConfig() == null ? 0 :
                FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count();
        int retryDelay = FireBaseConfigs.getInstance().getCommonConfig() == null ? 0 :
                FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval();

        if (retryCount < retryCountConfig) {
            retryCount++;
            // A delayed resend on the main thread, bound to DESTROY so it cannot fire after the
            // activity is gone.
            Observable.timer(retryDelay, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(aLong -> triggerSingleHeartbeat());
        }else{
            MoLog.d("UPLOAD_LOG_TAG", "heart beat：" + errorCode);
            isHeartbeatStarted = false;
        }
    }

    private void clearLoginRoomTask(){
        if(loginRoomTask != null && !loginRoomTask.isDisposed()){
            loginRoomTask.dispose();
        }
    }

    /**
     * The 60-second timeout starts before the login call, so a login that never reports back still
     * ends the live.
     */
    private void anchorLoginRoom(){
        //设置最大登录房间的时间
        limitMaxTimeLoginRoomTask(60000L);
        loginRoom(mRoomID, iLoginCompletionCallback);
        if(!isAudioLive()) {
            // For video live, asks for camera mode 3 when the saved camera setting is on and 2
            // when it is off, using the host's own user id.
            requestCameraImpl(CameraSettings.getInstance().isEnable() ? 3 : 2, Configs.GetUserId());
        }
    }

    private void limitMaxTimeLoginRoomTask(long time){
        // If this timer is not cleared by a login result within the given time, it reports a
        // failure with code -1 and shows a network-error note.
        loginRoomTask = Observable.timer(time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    onLoginFail(-1);
                    CoreApp.showNote(Util.getText(R.string.live_end_with_net_work_error));
                    MoLog.e("UPLOAD_LOG_TAG", "Login room超过最大时间60s,就退出房间");
                });
    }

    private void closeGuestVideo(StreamInfo streamInfo){
        // Needs a session id; without one the guest is not closed and no request is sent.
        if(TextUtils.isEmpty(sessionId)){
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] 主播关闭guest:" + streamInfo.getName());
        // Asks the server to close the guest for this session; only failure is handled here, with
        // a note to the user.
        GuestManager.getInstance().closeGuest(streamInfo.getUid(), Configs.GetUserId(), sessionId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onFailure(int errorCode) {
                        CoreApp.showNote(Util.getText(R.string.close_fail));
                    }
                });

    }

    private static boolean isCameraOn(){
        return CameraSettings.getInstance().isEnable();
    }

    @Override
    public void handlePublishSucc(String streamID) {
        super.handlePublishSucc(streamID);
    }

    @Override
    public void handlePublishStop(int errorCode, String streamID) {
        super.handlePublishStop(errorCode, streamID);
    }

    public void enableTorch(boolean enable) {
        // Only sets the engine torch; callers keep the enableTorch field in step themselves.
        setTorchEnable(enable);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        LiveStateManager.getInstance().isImmersionMode();
        // Shows the host and guest video views only when immersion mode is off.
        mViewLive.showHostGuestVideoView(!LiveStateManager.getInstance().isImmersionMode());
    }

    @Override
    public boolean setRoomMode(int mode) {
        // Extra layout work runs only when the base class accepts the mode change, and only while
        // no game layout mode is active (currentLayoutMode 0); modes 5 and 6 never restore the
        // vertical layout.
        if (super.setRoomMode(mode)) {
            //详细见EBLiveEvent.UpdateLayoutMode该事件
            if (currentLayoutMode != 0) {
            } else {
                if (mode != 5 && mode != 6 &&
                        (!inPKMatchPageMode() || inPKMatchPageMode() || mode == 3))
                    restoreStreamToVerticalLayout();
            }
            return true;
        }
        return false;
    }

    @Override
    public void stopPkIdle() {
        super.stopPkIdle();
        // After the PK ends, host and guest streams are bound back to their normal views.
        restoreStreamToVerticalLayout();
    }

    @Override
    protected void onCallStateIdle() {
        // When a call arrived while the app was in the background, streams stay stopped here and
        // the idle call does not restart them.
        if(calledCoverUp){
            return;
        }
        // Streams restart only when the activity is in the foreground; in the background they stay
        // stopped.
        if(isForeground) {
            startAllStream();
        }
    }

    @Override
    protected void onCallStateRinging() {
        // Incoming calls pause all publishing and playback.
        stopAllStream();
    }

    @Override
    protected void handleDisconnect(int errorCode, String streamID) {
        // A disconnect ends the live: publishing stops, the state is cleared, the heartbeat stops
        // and PublishFail is posted with the engine's error code.
        super.handleDisconnect(errorCode, streamID);
        stopPublish();
        liveStateManager.setPublishing(false);
        stopHeartbeat();
        EventBus.getDefault().post(new EBLiveEvent.PublishFail(errorCode));
        MoLog.w("UPLOAD_LOG_TAG", "[ZEGO] 主播接收到handleDisconnect事件, 推流失败，退出房间......");
    }

    @Override
    public void startPublish(String roomID, String streamID) {
        // Both ids must be non-empty; otherwise the call only logs and returns, with no state
        // changed and no login attempted.
        if(!TextUtils.isEmpty(roomID) && !TextUtils.isEmpty(streamID)) {
            MoLog.d("UPLOAD_LOG_TAG", "start......roomID:" + roomID + " \t streamID:" + streamID);
        }else{
            MoLog.d("UPLOAD_LOG_TAG", "room id 或者 stream id 空，中断....");
            return;
        }
        mRoomID = roomID;
        mStreamID = streamID;
        // The host stream info must carry the stream id before login, because startAllStream
        // publishes hostInfo under mStreamID.
        hostInfo.setStreamID(streamID);
        // Publisher, player and room callbacks are installed before the login, so no early engine
        // event is missed.
        setLivePublisherCallback();
        setLivePlayerCallback();
        setRoomCallback();
        //start login room
        anchorLoginRoom();
    }

    @Override
    public void updateCover(String url) {
        hostInfo.setAvatar(url);
    }

    @Override
    public void updateTitle(String title) {
        this.title = title;
    }

    @Override
    public void updateSessionId(String sessionId) {
        this.sessionId = sessionId;
        // updateSession is called right after the new id is stored, so it works with the new
        // session.
        updateSession();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeRotation(EBGoLive.ChangeRotation event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenBackCamera(EBGoLive.HostCloseCamera event) {
        // Turning the camera off also turns the torch off and updates the bottom menu's flash
        // state; events that do not close the camera are ignored.
        if (event.close) {
            enableTorch(false);
            enableTorch = false;
            BottomMenuFlickerManager.getInstance().setFlashOn(enableTorch);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode event) {
        if (event != null) {
            // Switching from the default layout to mode 2 posts the host and on-screen stream info
            // so listeners can rebind the video; going back to mode 0 from any other mode restores
            // the vertical layout. The new mode is stored last so both checks compare against the
            // previous mode.
            if (event.mode == 2 && currentLayoutMode == 0) {
                EventBus.getDefault().post(new EBLiveEvent.OnVideoStreamUpdate(hostInfo, streamInfoOnScreen));
            }

            if (event.mode == 0 && currentLayoutMode != 0) {
                restoreStreamToVerticalLayout();
            }

            currentLayoutMode = event.mode;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        MoLog.d("HostLivePresenter", "Host live presenter onSaveInstanceState......");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the engine's app orientation to ORIENTATION_0 after the base teardown, then ends
        // publishing state, the heartbeat, the tips timer and the login timeout.
        ZegoApiManager.getInstance().getZegoExpressEngine().setAppOrientation(ZegoOrientation.ORIENTATION_0);
        liveStateManager.setPublishing(false);
        stopHeartbeat();
        stopGameTipsTask();
        clearLoginRoomTask();
    }

    private void stopGameTipsTask(){
        if (tipsTask != null && !tipsTask.isDisposed()) {
            tipsTask.dispose();
        }
    }

    @Override
    public void stop() {
        // Heartbeat first, then streams, room logout, state clear, engine teardown and sound level
        // listening, so no heartbeat is sent for a room the host has left.
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] host stop");
        stopHeartbeat();
        stopAllStream();
        logoutRoom();
        clear();
        destroyImpl();
        stopSoundLevelListen();
    }

    //监听角度变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationChange(EBConfiguration.OnScreenOrientationChange event) {
        // Landscape always forces the front camera; portrait changes do not switch the camera.
        if (event != null && event.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            isFrontCam = true;
            setFrontCam(isFrontCam);
        }
    }

    @Override
    void onVideoSizeChanged(String streamID, int width, int height) {
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] host live onVideoSizeChanged......streameID:" + streamID);
        super.onVideoSizeChanged(streamID, width, height);
    }

    @Override
    public void setGameInfoBean(GameInfosBean gameInfoBean) {
        mGameInfoBean = gameInfoBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicMute(EBGoLive.EnableAudioMic event) {
        enableAudioMic(event.enableMic);
    }

    @Override
    public void onMinimumClick(StreamInfo guestInfo) {
        if (onGameEventListener != null) {
            onGameEventListener.onMinimumClick(guestInfo);
        }
        if (guestInfo != null) {
            // Marks the guest as minimized and rebinds its stream to both the main and mini
            // texture views, since the view state update can swap which views are shown.
            guestInfo.setMinimumInGameMode(true);
            mViewLive.updateViewState(guestInfo);
            //make the host/guest preview again after minimum
            updatePlayView(guestInfo.getStreamID(), mViewLive.getTextureView(guestInfo));
            updatePlayView(guestInfo.getStreamID(), mViewLive.getMiniTextureView(guestInfo));
        }
    }

    @Override
    public void onGuestVideoViewClick(StreamInfo streamInfo) {
        // Ignores a null stream or a uid of 0 or below. A minimized stream is restored first;
        // otherwise a click on the host's own view goes to the game listener, and a click on a
        // guest opens that guest's profile.
        if (streamInfo != null && streamInfo.getUid() > 0) {
            if (streamInfo.isMinimumInGameMode()) {
                streamInfo.setMinimumInGameMode(false);
                mViewLive.updateViewState(streamInfo);
                updatePlayView(streamInfo.getStreamID(), mViewLive.getMiniTextureView(streamInfo));
            } else {
                if (streamInfo.getUid() == hostInfo.getUid()) {
                    if (onGameEventListener != null) {
                        onGameEventListener.onVideoClick();
                    }
                } else {
                    ReportModel reportModel = new ReportModel();
                    // The report model gets its location, session and title only when a session
                    // exists; otherwise an empty model is passed.
                    if (!Util.isNullOrEmpty(sessionId)) {
                        reportModel.setLocation(AbuseReportDialog.Location.guest.value);
                        reportModel.setSessionId(sessionId);
                        reportModel.setTitle(title);
                    }
                    ProfileDialog.show(mContext, streamInfo.getUid(), reportModel, 109);
                }
            }
        }
    }

    @Override
    public void stopDuoLive() {
        // After the base ends duo live, the host preview is pointed at the mini view and then the
        // main view, so the main view is the last preview target.
        super.stopDuoLive();

        setPreview(getMiniTextureViewByGuestInfo(hostInfo));
        setPreview(getTextureViewByGuestInfo(hostInfo));
    }

    @Override
    void updateCloseState(){
        // Each guest gets a close button, and its view is refreshed so the button appears.
        for (StreamInfo guestInfo : mGuestInfoList) {
            guestInfo.setShowClose(true);
            updateGuestViewState(guestInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowBeautySetting(EBGoLive.ShowBeautySetting setting) {
        // Uses the framework fragment manager of the activity.
        ZegoBeautySettingDialogFragment.showDialog(activity.getFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowPropSetting(EBGoLive.ShowPropSetting setting) {
        FaceppDialogFragment dialog = new FaceppDialogFragment();
        Bundle args = new Bundle();
        args.putString("session", sessionId);
        dialog.setArguments(args);
        // The cast needs the activity to be a FragmentActivity; the dialog gets the current
        // session id under the "session" key.
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "facepp");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchCamera(EBGoLive.SwitchCamera event) {
        // Leaving the back camera turns the torch off first and posts FlashStateChange, since the
        // front camera has no flash; the facing is flipped afterwards.
        if (!isFrontCam) {
            enableTorch(false);
            enableTorch = false;
            EventBus.getDefault().post(new EBGoLive.FlashStateChange(enableTorch));
        }
        isFrontCam = !isFrontCam;
        BottomMenuFlickerManager.getInstance().setUseFrontCamera(isFrontCam);
        setFrontCam(isFrontCam);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSwitchFlash(EBGoLive.SwitchFlash event) {
        // The front camera has no flash, so the toggle is refused with a note and the torch state
        // stays the same.
        if (isFrontCam) {
            CoreApp.showNote(Util.getText(R.string.cannot_use_flash_for_front_camera));
            return;
        }
        // Passes the new state to the engine, then stores it and updates the bottom menu.
        enableTorch(!enableTorch);
        enableTorch = !enableTorch;
        BottomMenuFlickerManager.getInstance().setFlashOn(enableTorch);
    }


    public void onGameIconClick(StreamInfo guestStreamInfo) {
        if (onGameEventListener != null) {
            onGameEventListener.onGameIconClick();
        }
    }

    @Override
    public void onGuestCloseClick(StreamInfo guestInfo) {

        // Guests with a uid of 0 or below are ignored. After the user confirms, a statistics event
        // with the session and guest ids is logged and the guest is closed; cancel does nothing.
        if (guestInfo != null && guestInfo.getUid() > 0) {
            CommonDialogManager.showAlert(mContext, "", Util.getText(R.string.are_you_sure_to_disconnect),
                    (dialog, which) -> {
                        StatisticsFactory.getLoginStatIns()
                                .addLogObject(
                                        new LogObject(14052)
                                                .putParam("sid", sessionId)
                                                .putParam("guest_id", guestInfo.getUid()));
                        closeGuestVideo(guestInfo);
                    }, (dialog, which) -> {
                    }, Util.getText(R.string.sure), Util.getText(R.string.cancel));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFullscreenCloseGuestVideo(EBFullScreenGame.CloseGuestVideo event) {
        onGuestCloseClick(event.info);
    }

    /**
     * Points the host preview at its main and mini views again, then rebinds each guest stream to
     * both of its views and resets its rotation to 0.
     */
    private void restoreStreamToVerticalLayout() {
        MoLog.d("UPLOAD_LOG_TAG", "restoreStreamToVerticalLayout");
        if (hostInfo != null) {
            setPreview(mViewLive.getTextureView(hostInfo));
            setPreview(mViewLive.getMiniTextureView(hostInfo));
        }

        if (mGuestInfoList != null) {
            for (StreamInfo streamInfo1 : mGuestInfoList) {
                updatePlayView(streamInfo1.getStreamID(), mViewLive.getTextureView(streamInfo1));
                updatePlayView(streamInfo1.getStreamID(), mViewLive.getMiniTextureView(streamInfo1));
                setViewRotation(0, streamInfo1.getStreamID());
            }
        }

    }

    @Override
    public void cancelPK(PKDataBean pkDataBean) {
        super.cancelPK(pkDataBean);
        restoreStreamToVerticalLayout();
    }

    @Override
    public void stopPreView() {
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] stopPreView");
        stopPreview();
    }

    @Override
    public void stopPk(PKDataBean pkDataBean) {
        super.stopPk(pkDataBean);
        //Host need retore the texture view after the pk end
        restoreStreamToVerticalLayout();
    }

    @Override
    public void onPublishStateUpdateSucc() {
        // Publishing is confirmed, so the heartbeat starts now; startHeartbeat does nothing
        // without a session id or when polling is already running.
        startHeartbeat();
        liveStateManager.setPublishing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDynamicBgChange(DynamicBackgroundEvent event) {
        // Video live only: stores the room theme url as the host's dynamic background and sets the
        // video state from the camera setting, so the background shows when the camera is off.
        if (!isAudioLive()) {
            hostInfo.setDynBackgroundRes(event.getDynamicBackgroundMsg().getRoomThemeUrl());
            hostInfo.setVideoState(isCameraOn() ? StreamInfo.VIDEO_STATE_PLAYING_VIDEO : StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
            mViewLive.updateHostData(hostInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedAudioBgChange(EBAudioLive.ChangeAudioBgEvent event) {
        // Same as the dynamic background handler, but with a background resource; skipped for
        // audio live.
        if (!isAudioLive()) {
            hostInfo.setBackgroundRes(event.backgroundRes);
            hostInfo.setVideoState(isCameraOn() ? StreamInfo.VIDEO_STATE_PLAYING_VIDEO : StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
            mViewLive.updateHostData(hostInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MoLog.d("UPLOAD_LOG_TAG", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        //延迟1秒再去处理
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    handleStop();
                });
    }

    private void handleStop() {
        // Only acts when the whole application is in the background, not merely this activity.
        if (!LifecycleHandler.isApplicationVisible()) {
            //退出房间前先结束心跳
            stopHeartbeat();
            if (liveStateManager.isPublishing()) {
                //呼叫中，设置标志位，等待挂断电话开始推流
                if (!hasBeenCalled) {
                    stopAllStream();
                } else {
                    calledCoverUp = true;
                }
                LiveStateManager.getInstance().setPublishing(false);

                // After leaving the room, one last heartbeat is sent with the same live type and
                // game id arguments as the periodic one; its result is only logged.
                logoutRoom();
                if (!Util.isNullOrEmpty(sessionId)) {
                    BroadcastSessionManager.getInstance().
                            sendBroadcastHeartbeat(Configs.GetUserId(), sessionId, LiveTypeUtil.isVideoLiveType(mLiveType) ? 0 : 1,
                                    mGameInfoBean == null ? -1 : mGameInfoBean.getRealGameId())
                            .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                            .subscribe(new BaseHttpObserver<ResponseBody>() {
                                @Override
                                public void onNext(@NonNull ResponseBody body) {
                                    super.onNext(body);
                                    MoLog.d("UPLOAD_LOG_TAG", "before stop heart beat success");
                                }

                                @Override
                                public void onFailure(int errorCode) {
                                    super.onFailure(errorCode);
                                    MoLog.e("UPLOAD_LOG_TAG", "before stop heart beat fail");
                                }
                            });
                }
            }
        }
    }
}
