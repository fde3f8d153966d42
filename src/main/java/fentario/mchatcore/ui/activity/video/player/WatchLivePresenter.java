/*
 * Drives a viewer's side of a live room: play(LiveBean) builds the host's StreamInfo, registers
 * the publisher, player and room callbacks and logs in, and the login callback then plays the
 * room's streams. A viewer becomes a guest when a select-guest message or a fetched ticket names
 * this room and the user is in the guest whitelist (or arrives with a newer whitelist version).
 * The guest then publishes, and after the first successful publish a repeating heartbeat keeps the
 * seat alive. Shared flags (isGuest, hasLogoutRoom, calledCoverUp, pendingGuestStreamID) link
 * these paths to the lifecycle, call-state and EventBus handlers. The heartbeat subscription is
 * started and stopped under synchronized(this).
 */
package fentario.mchatcore.ui.activity.video.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.android.ActivityEvent;

import im.zego.zegoexpress.entity.ZegoStream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.live.ILoginCompletionCallback;
import fentario.mchatcore.logic.IpManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.net.retrofit.entities.ZegoTicketBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.chat.CloseGuestMsg;
import fentario.mchatcore.net.websocket.chat.SelectGuestMsg;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.PKStartNoticeToOldUserOnMicEvent;
import fentario.mchatcore.net.websocket.event.ReceiveCloseGuestMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.BottomMenuFlickerManager;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Audience and Guest can use this to drive the flow of live
 * Player is a role enjoy live video and is unable to share his video
 */
public class WatchLivePresenter extends BaseLivePresenter implements ViewLiveContract.ZegoWatchPresenter {

    /**
     * True while this user publishes as a guest. It changes through setGuest so LiveStateManager
     * stays in step; restoreState sets both directly. It is written to the saved state under
     * "isGuest".
     */
    private boolean isGuest;
    /**
     * Subscription of the repeating guest heartbeat. heartbeat replaces it, stopHeartbeat and
     * onDestroy dispose it and null it out.
     */
    private Disposable lastHeartbeatTask;
    /**
     * Set by logoutRoom and cleared again by play. While set, playGuests, onStop and
     * handleValidRoomGuest return early.
     */
    private boolean hasLogoutRoom;
    /**
     * Flipped when the guest taps their own tile, and forced back to true on an orientation event
     * with value 2.
     */
    private boolean isFrontCam = true;
    /**
     * Re-applied through setTorchEnable after every camera switch, so the torch state carries over
     * to the other camera.
     */
    private boolean enableTorch = false;
    /**
     * True when the presenter was built from saved state. While true, both "play immediately"
     * checks return false, so streams wait for the room's stream list instead of starting early.
     */
    private boolean isRestore;
    /**
     * Room description given to play; null before that. Heartbeats, reports and statistics read
     * the host id, session id and title from it.
     */
    private LiveBean liveBean;
    private AudioManager audioManager;
    /**
     * Whether music was playing at onCreate; only then is transient audio focus requested, and
     * abandoned again in onDestroy.
     */
    private boolean isMusicActive;
    /**
     * Consecutive heartbeat failures. It is reset to 0 when a heartbeat starts and after each
     * successful response.
     */
    private volatile int retryCount;
    private MyOnAudioFocusChangeListener audioFocusChangeListener;
    private int currentLayoutMode = 0;//切换横屏与竖屏使用

    /**
     * Stream id from a ticket that arrived before this user was in the whitelist.
     * handleValidRoomGuest consumes it once the user appears.
     */
    private String pendingGuestStreamID;

    /**
     * The camera direction is applied right away. A non-null bundle marks a restore, which
     * disables the early-play shortcuts and brings back the guest flag.
     */
    public WatchLivePresenter(Activity activity, ViewLiveContract.View view, ScreenLifecycle.Provider screenLifecycleProvider, Observable<ActivityEvent> activityEventObservable, Bundle bundle) {
        super(activity, view, screenLifecycleProvider, activityEventObservable);
        lifecycle = activityEventObservable;
        setFrontCam(isFrontCam);

        if (bundle != null) {
            isRestore = true;
            restoreState(bundle);
        } else {
            isRestore = false;
        }
    }


    /**
     * Passed to loginRoom by audienceLoginRoom; it runs after the room login finishes.
     */
    private ILoginCompletionCallback iLoginCompletionCallback = new ILoginCompletionCallback() {
        @Override
        public void onLoginFailed(int errorCode) {
            // Posts PlayFail so listeners can react to the failed login, then logs the failure
            // with the session and node IP.
            MoLog.zego("WatchLivePresenter--- [ZEGO] onLoginFailed..." + errorCode);
            EventBus.getDefault().post(new EBLiveEvent.PlayFail());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14068)
                    .putParam("reason", 0)
                    .putParam("sid", sessionId)
                    .putParam("node_ip", IpManager.getInstance().getCloudIp()));
        }

        @Override
        public void onLoginSuccess() {
            MoLog.zego("WatchLivePresenter--- [ZEGO] onLoginSuccess...");
            // Passing null takes the empty-list branch of handleAudienceLoginRoomSuccess, so the
            // host is marked as leaving until onVideoSizeChanged marks it as playing video.
            handleAudienceLoginRoomSuccess(null);
            // A user who is still a guest at this point, for example after a restore, asks for a
            // new ticket so publishing can resume.
            if (isGuest) {
                getTicket();
            }
            // Only the first login sets the enter time, so later re-logins in the same room keep
            // the original value.
            if (LiveStateManager.getInstance().getEnterLiveTime() <= 0) {
                LiveStateManager.getInstance().setEnterLiveTime();
            }
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14153).putParam("sid", sessionId).putParam("host_id", hostInfo.getUid()).
                    putParam("self_public_ip", IpManager.getInstance().getOuterIp())
                    .putParam("wangsucloud_ip", IpManager.getInstance().getCloudIp()).putParam("unique_enter_time", LiveStateManager.getInstance().getEnterRoomTime()));
            // resetStreamOrientation is applied to the host stream after every successful login.
            resetStreamOrientation(hostInfo.getStreamID());
        }
    };

    private Observable<ActivityEvent> lifecycle;

    /**
     * audience entry room
     */
    private void audienceLoginRoom() {
        // Reads mRoomID, so play must have set it before this is called.
        MoLog.zego("WatchLivePresenter--- [ZEGO] audienceLoginRoom room id:" + mRoomID + " sessionId:" + sessionId);
        loginRoom(mRoomID,  iLoginCompletionCallback);
    }


    /**
     * @param zegoTicketBean
     * @return true if ticket is legal
     */
    private boolean checkJoinLive(ZegoTicketBean zegoTicketBean) {
        if (zegoTicketBean == null) {
            return false;
        }
        String roomID = zegoTicketBean.getZegoRoomId();
        return roomID != null && roomID.equals(mRoomID);
    }


    /**
     * Remote setting that makes guests play straight from the guest list in playGuests. It is
     * false when the config is missing or during a restore, and then guests are played from the
     * login stream list instead.
     */
    private boolean checkPlayGuestsImmediately() {
        SettingGeneralBean bean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (null == bean) {
            return false;
        }
        if (isRestore) {
            return false;
        }
        return bean.isEnable_watchGuestsFirst();

    }

    /**
     * Same rule for the host. When true, play starts the host stream before login finishes and the
     * stream-list path skips the host.
     */
    private boolean checkPlayImmediately() {
        SettingGeneralBean bean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (null == bean) {
            return false;
        }
        if (isRestore) {
            return false;
        }
        return bean.isEnable_watcherPlayFirst();
    }

    /**
     * The server is told first. Publishing stops locally only when the close request succeeds; on
     * failure a note is shown and the guest keeps publishing.
     */
    private void closeWithServer(StreamInfo guestItemData) {
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] guest 关闭自己:" + guestItemData.getName());

        GuestManager.getInstance().guestClose(hostInfo.getUid(), sessionId).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
                disconnectJoinLive();

            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                CoreApp.showNote(Util.getText(R.string.close_fail));
            }
        });
    }

    /**
     * Guest need use this to check his state
     *
     * @return if this Guest is in white list, will return corresponding StreamInfo
     */
    private StreamInfo getLegalStream() {
        // Looks up the current user in the guest list by id; null means the user is not
        // whitelisted yet.
        return mGuestListManager.getLegalUserInfo(Configs.GetUserId());
    }


    /**
     * Guest need use this to get ticket from server
     */
    private void getTicket() {
        // A ticket leads to one of two outcomes: publish at once if the user is whitelisted, or
        // keep the stream id pending until the whitelist catches up. Tickets with an empty stream
        // id or for another room are ignored, and errors are only logged.
        GuestManager.getInstance().fetchTicket(hostInfo.getUid(), sessionId).subscribe(new BaseHttpObserver<ZegoTicketBean>() {
            @Override
            public void onNext(ZegoTicketBean zegoTicketBean) {
                if (null != zegoTicketBean) {
                    MoLog.zego("WatchLivePresenter[ZEGO] 请求ticket成功 roomID:" + zegoTicketBean.getZegoRoomId() + "\t streamID:" + zegoTicketBean.getZegoStreamId());
                    String streamId = zegoTicketBean.getZegoStreamId();
                    if (!TextUtils.isEmpty(streamId) && checkJoinLive(zegoTicketBean)) {
                        StreamInfo streamInfo = getLegalStream();
                        if (streamInfo != null) {
                            guestStartPublish(streamId, streamInfo);
                        } else {
                            MoLog.zego("恢复不在白名单，记住这个流，等待白名单");
                            pendingGuestStreamID = streamId;
                        }
                    }
                }
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                MoLog.zego("WatchLivePresenter--- [ZEGO] Get Ticket onBadRequest:" + errorBean.getCode() + "\t " + errorBean.getMsg());
                return false;
            }

            @Override
            public void onFailure(int errorCode) {
                MoLog.zego("WatchLivePresenter--- Get Ticket onFail:");
            }
        });
    }

    /**
     * if Guest is in white list， will start publish
     *
     * @param streamID
     */
    private void guestStartPublish(String streamID, StreamInfo streamInfo) {
        // The stream id is written into the entry before publishing so the tile and the whitelist
        // entry refer to the same stream. The result arrives in onPublishStateUpdateSucc or
        // onPublishStateUpdateFail.
        streamInfo.setStreamID(streamID);
        startPublishStream(streamID, streamInfo);
        setGuest(true);
        MoLog.zego("[ZEGO] 在白名单，执行推流");
    }

    private void guestStopPublish() {
        // Does nothing when the user is not a guest, so repeated disconnects do not stop
        // publishing twice.
        if (isGuest) {
            stopPublish();
            setGuest(false);
        }
    }

    /**
     * audience get room streamList not empty will play them
     *
     * @param streamList
     */
    private void handleAudienceLoginRoomSuccess(ZegoStream[] streamList) {
        // Sorts each stream by owner. Own streams and user id 0 are skipped. Other guests play if
        // whitelisted and are otherwise queued in mZegoStreamPendingInfos. The host plays unless
        // play already started it. Example: host 100, unlisted guest 200, self 300 gives host
        // played, 200 queued, 300 skipped.
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                ZegoStream stream = streamList[i];
                String streamID = stream.streamID;
                MoLog.zego("WatchLivePresenter--- [ZEGO] login success streamID " + i + " :" + streamID);
                int userID = Util.parseInt(stream.user.userID);

                if (0 == userID || Configs.GetUserId() == userID) {
                    MoLog.zego("WatchLivePresenter--- [ZEGO] 自己包含在zego 的guest列表中,不在此播放.....");
                } else {
                    if (userID != hostInfo.getUid()) {
                        // With guests-first enabled, playGuests handles guest playback instead.
                        if (!checkPlayGuestsImmediately()) {
                            StreamInfo streamInfo = mGuestListManager.getLegalUserInfo(userID);
                            if (streamInfo != null) {
                                startPlayStream(streamID, streamInfo);
                                resetStreamOrientation(streamID);
                            } else {
                                mZegoStreamPendingInfos.add(stream);
                            }
                        }
                    } else {
                        // With play-immediately enabled, play already started the host stream, so
                        // it is not started twice.
                        if (!checkPlayImmediately()) {
                            startPlayStream(streamID, hostInfo);
                        }
                    }
                }
            }
            // Runs after the loop so the queue holds every unlisted guest from this list.
            handlePendingStreamList();
        } else {
            //room stream is empty.
            hostInfo.setVideoState(StreamInfo.VIDEO_STATE_LEAVING);
            mViewLive.updateHostData(hostInfo);
        }
    }

    private void heartbeat() {
        // Runs under the same lock as startHeartbeat and stopHeartbeat. Without a liveBean there
        // is no host or session to report, so nothing starts.
        synchronized (this) {
            if (liveBean == null) {
                return;
            }
            retryCount = 0;
            MoLog.d("WatchLivePresenter", "start heartBeat");
            // repeatWhen resubscribes after each completed request, once the configured interval
            // has passed. retryWhen retries failed requests after the retry interval until
            // retryCount reaches the configured limit; past that, the error ends the heartbeat.
            // Example: limit 3 means errors 1 to 3 are retried and a fourth consecutive error
            // stops it. Config values are read again on every cycle.
            lastHeartbeatTask = GuestManager.getInstance()
                    .sendGuestHeartbeat(liveBean.getUser().getId(), liveBean.getSession_id())
                    .repeatWhen(oos -> oos.delay(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_interval(), TimeUnit.MILLISECONDS))
                    .retryWhen(oos -> oos.flatMap((Function<Throwable, ObservableSource<?>>) e -> {
                        MoLog.d("WatchLivePresenter", "heartbeat retry " + retryCount);
                        if (retryCount++ < FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_count()) {
                            return Observable.timer(FireBaseConfigs.getInstance().getCommonConfig().getBroadcast_heartbeat_retry_interval(), TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(e);
                    }))
                    .doOnDispose(() -> MoLog.d("WatchLivePresenter", "GuestManager.getInstance().sendGuestHeartbeat doOnDispose(() -> {}"))
                    .subscribeWith(new BaseHttpObserver<ValidRoomGuestBean>() {
                        @Override
                        public void onNext(@NonNull ValidRoomGuestBean validRoomGuestBean) {
                            // Every response is broadcast as ValidRoomGuestChanged, and a success
                            // resets the failure count.
                            EventBus.getDefault().post(new EBBroadcast.ValidRoomGuestChanged(validRoomGuestBean));
                            retryCount = 0;
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                        }
                    });
        }
    }

    private boolean isMe(StreamInfo guestInfo) {
        // Compares by user id only, so any entry carrying this user's uid counts as self.
        return guestInfo.getUid() == Configs.GetUserId();
    }


    private void restoreState(Bundle savedInstanceState) {
        // Reads the flag that onSaveInstanceState stores and mirrors it into LiveStateManager.
        isGuest = (boolean) savedInstanceState.get("isGuest");
        LiveStateManager.getInstance().setVideoGuest(isGuest);
        MoLog.zego("WatchLivePresenter--- [ZEGO] savedInstanceState.........:" + isGuest);
    }

    /**
     * Rebinds the host and each guest stream to both the main and the mini texture views. The
     * user's own tile gets the camera preview instead of a play view, and the rotation of the
     * other guest streams is reset to 0.
     */
    private void restoreStreamToVerticalLayout() {
        MoLog.d("WatchLivePresenter", "restoreStreamToVerticalLayout");
        if (hostInfo != null) {
            updatePlayView(hostInfo.getStreamID(), mViewLive.getTextureView(hostInfo));
            updatePlayView(hostInfo.getStreamID(), mViewLive.getMiniTextureView(hostInfo));
        }
        if (null != mGuestInfoList) {
            for (StreamInfo streamInfo : mGuestInfoList) {
                StreamInfo selfInfo;
                if (streamInfo.getUid() == Configs.GetUserId()) {
                    selfInfo = streamInfo;
                    setPreview(mViewLive.getTextureView(selfInfo));
                    setPreview(mViewLive.getMiniTextureView(selfInfo));
                    continue;
                }
                updatePlayView(streamInfo.getStreamID(), mViewLive.getTextureView(streamInfo));
                updatePlayView(streamInfo.getStreamID(), mViewLive.getMiniTextureView(streamInfo));
                setViewRotation(0, streamInfo.getStreamID());
            }
        }
    }


    private void setGuest(boolean isGuest) {
        this.isGuest = isGuest;
        // Keeps LiveStateManager's guest flag equal to the local one.
        liveStateManager.setVideoGuest(isGuest);

    }

    private void startHeartbeat() {
        synchronized (this) {
            // Stopping first leaves at most one heartbeat subscription running. The nested
            // synchronized blocks are reentrant for this thread.
            stopHeartbeat();
            heartbeat();
        }
    }

    private void stopHeartbeat() {
        synchronized (this) {
            MoLog.d("WatchLivePresenter", "stopHeartbeat");
            // Checking isDisposed and nulling the field afterwards make extra calls do nothing.
            if (null != lastHeartbeatTask && !lastHeartbeatTask.isDisposed()) {
                MoLog.d("WatchLivePresenter", "stopHeartbeat dispose");
                lastHeartbeatTask.dispose();
                lastHeartbeatTask = null;
            }
        }
    }

    /**
     * Focus changes are not acted on. The same instance must be passed to abandonAudioFocus for
     * the request made in onCreate to be released.
     */
    public class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        // implement the interface AudioManager.OnAudioFocusChangeListener
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transient focus is requested only if music was already active, and onDestroy abandons it
        // under the same condition.
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            isMusicActive = audioManager.isMusicActive();
        }
        if (isMusicActive && audioManager != null) {
            audioFocusChangeListener = new MyOnAudioFocusChangeListener();
            audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDynamicBgChange(DynamicBackgroundEvent dynamicBackgroundEvent) {
        // The dynamic theme applies only to video-type rooms that are not audio lives.
        if (!isAudioLive() && liveBean.isVideoType()) {
            hostInfo.setDynBackgroundRes(dynamicBackgroundEvent.getDynamicBackgroundMsg().getRoomThemeUrl());
            mViewLive.updateHostData(hostInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedAudioBgChange(EBAudioLive.ChangeAudioBgEvent changeAudioBgEvent) {
        // The audio background is stored on the host info only for video-type rooms, and then the
        // host view is refreshed.
        if (liveBean.isVideoType()) {
            hostInfo.setBackgroundRes(changeAudioBgEvent.backgroundRes);
            mViewLive.updateHostData(hostInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeEvent) {
        boolean currentImmersionMode = LiveStateManager.getInstance().isImmersionMode();
        // Video views are hidden while immersion mode is on and shown when it is off, based on
        // LiveStateManager's current value.
        mViewLive.showHostGuestVideoView(!LiveStateManager.getInstance().isImmersionMode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrientationChange(EBConfiguration.OnScreenOrientationChange event) {
        // Only orientation value 2 resets the camera; any other value leaves it as it is.
        if (null != event && event.getOrientation() == 2) {
            isFrontCam = true;
            setFrontCam(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeFullscreenGuestVideo(EBFullScreenGame.CloseGuestVideo event) {
        // onGuestCloseClick acts only when the entry belongs to this user.
        this.onGuestCloseClick(event.info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStreamRotationChange(EBGame.GameIconClick event) {
        // In mode 3 with a listener set, the click is a video click; otherwise it is handled as a
        // game icon click.
        if (mode == 3) {
            if (onGameEventListener != null) {
                onGameEventListener.onVideoClick();
                return;
            }
        }
        this.onGameIconClick(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode event) {
        if (event != null) {
            // Mode 2 posts the host and on-screen stream so listeners can rebind them. Mode 0
            // rebinds the portrait views only when arriving from another mode. The mode is stored
            // last so this comparison sees the previous value. Example: 2 then 0 rebinds, 0 then 0
            // does not.
            if (event.mode == 2) {
                EventBus.getDefault().post(new EBLiveEvent.OnVideoStreamUpdate(hostInfo, streamInfoOnScreen));
            } else if (event.mode == 0) {
                if (currentLayoutMode != 0) {
                    restoreStreamToVerticalLayout();
                }
            }
            currentLayoutMode = event.mode;
        }
    }


    /**
     * Local stop only: publishing and heartbeat end, but the server is not contacted here;
     * closeWithServer and onPublishStateUpdateFail call the server themselves.
     */
    public void disconnectJoinLive() {
        guestStopPublish();
        stopHeartbeat();
    }

    @Override
    public void finish() {
        // Streams stop before logout. The server close request is sent only if the user is still a
        // guest; that check runs before setGuest(false), and the response is not waited on.
        destroyImpl();
        stopAllStream();
        logoutRoom();
        if (isGuest() && hostInfo != null) {
            GuestManager.getInstance().guestClose(hostInfo.getUid(), sessionId).subscribe(new BaseHttpObserver<>());
        }
        setGuest(false);
        liveStateManager.setPlaying(false);
        stopSoundLevelListen();
    }

    @Override
    public boolean isResumeFromCalling() {
        // calledCoverUp is set in onStop when a call interrupted playback and cleared in play.
        return calledCoverUp;
    }


    @Override
    void logoutRoom() {
        super.logoutRoom();
        // Marks the logout so later callbacks and lifecycle steps skip room work until play runs
        // again.
        hasLogoutRoom = true;
    }


    @Override
    protected void onCallStateIdle() {
        // When a call ends, streams restart unless the call caused a logout (calledCoverUp). A
        // guest restarts only while in the foreground.
        if (!calledCoverUp) {
            if (!isGuest() || isForeground) {
                startAllStream();
            }
        }
    }

    @Override
    protected void onCallStateRinging() {
        // Stops both playing and, for a guest, publishing while the phone rings.
        stopAllStream();
    }

    @Override
    public void playGuests() {
        // Runs only with the guests-first setting, a non-empty guest list and the room not logged
        // out. The user's own entry is skipped because it is published, not played.
        if (mGuestInfoList.isEmpty() || !checkPlayGuestsImmediately()) {
            return;
        }
        if (hasLogoutRoom) {
            return;
        }
        Observable.fromIterable(mGuestInfoList).filter(streamInfo -> streamInfo.getUid() != Configs.GetUserId()).subscribe(streamInfo -> {
            MoLog.zego("WatchLivePresenter--- [ZEGO] enter room play guest......stream id:" + streamInfo.getStreamID());
            startPlayStream(streamInfo.getStreamID(), streamInfo);
            resetStreamOrientation(streamInfo.getStreamID());

        });
    }

    @Override
    public void play(LiveBean liveBean) {
        // A null bean or a bean without a user is ignored, leaving the previous state untouched.
        if (liveBean == null || liveBean.getUser() == null) {
            return;
        }
        this.liveBean = liveBean;
        // Host, session and room id are set before the callbacks and the login, because
        // audienceLoginRoom reads mRoomID and the login callback reads hostInfo and sessionId.
        hostInfo = StreamInfo.builder()
                .uid(liveBean.getUser().getId())
                .avatar(liveBean.getCover_url())
                .name(liveBean.getUser().getNameToDisplay())
                .roomId(liveBean.getRoom_id())
                .profileUrl(liveBean.getUser().getProfile_url())
                .streamID(liveBean.getStreamId())
                .openIncognitoPrivilege(liveBean.getUser().isOpenIcognitoPrivilege())
                .guestEffect(liveBean.getUser().getGuestEffect())
                .build();
        sessionId = liveBean.getSession_id();
        mRoomID = liveBean.getRoom_id();
        hasLogoutRoom = false;

        mViewLive.updateHostData(hostInfo);
        setLivePublisherCallback();
        setLivePlayerCallback();
        setRoomCallback();
        audienceLoginRoom();

        // With the setting on, the host stream starts without waiting for the login result.
        boolean playImmediate = checkPlayImmediately();
        if (playImmediate) {
            MoLog.zego("WatchLivePresenter--- [ZEGO] play host stream immediately......");
            startPlayStream(hostInfo.getStreamID(), hostInfo);
        }
        // A new play is not a resume from a call.
        calledCoverUp = false;
        LiveStateManager.getInstance().setHostInfo(hostInfo);

        updateSession();
        startPlayAudio(this.liveBean);

    }


    @Override
    public void requestJoinLive(ReceiveSelectGuestMsg receiveSelectGuestMsg) {
        if (receiveSelectGuestMsg == null || receiveSelectGuestMsg.getSelectGuestMsg() == null) {
            return;
        }

        MoLog.zego("WatchLivePresenterrequestJoinLive-->" + receiveSelectGuestMsg.getSelectGuestMsg());

        SelectGuestMsg selectGuestMsg = receiveSelectGuestMsg.getSelectGuestMsg();
        ZegoTicketBean zegoTicketBean = selectGuestMsg.getTicket();
        OwnerProfileBeen profileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (checkJoinLive(zegoTicketBean)) {
            String streamId = zegoTicketBean.getZegoStreamId();

            long version = selectGuestMsg.getVersion();
            MoLog.zego("WatchLivePresenter[ZEGO] 接收连麦请求带过来version:" + version);
            if (version > mGuestListManager.getlatestGuestListVersion()) {
                MoLog.zego("WatchLivePresenter[ZEGO] 白名单没有当前Guest，手动生成Guest然后插入到第一个位置");
                StreamInfo streamInfo = StreamInfo.builder()
                        .streamID(zegoTicketBean.getZegoStreamId())
                        .uid(Configs.GetUserId())
                        .roomId(zegoTicketBean.getZegoRoomId())
                        .avatar(profileBeen.getAvatar())
                        .videoState(StreamInfo.VIDEO_STATE_LOADING)
                        .showClose(true)
                        .openIncognitoPrivilege(profileBeen.getUser().isOpenIcognitoPrivilege())
                        .guestEffect(profileBeen.getUser().getGuestEffect())
                        .build();
                // Inserting at index 0 puts the new guest first before the views are repositioned
                // and publishing starts.
                mGuestInfoList.add(0, streamInfo);
                MoLog.zego("WatchLivePresenter---> ready to publish up stream--->1");
                updateGuestViewPosition();
                guestStartPublish(streamId, streamInfo);
            } else {
                StreamInfo streamInfo = getLegalStream();
                if (streamInfo != null) {
                    MoLog.zego("WatchLivePresenter---> ready to publish up stream---->2");
                    guestStartPublish(streamId, streamInfo);
                    MoLog.zego("WatchLivePresenter[ZEGO] 在白名单，执行推流");
                } else {
                    MoLog.zego("WatchLivePresenter[ZEGO] version和白名单version一样， 但在白名单找不到，丢弃此guest");
                }

            }
        }
    }

    @Override
    public void setRestore(boolean restore) {
        isRestore = restore;
    }


    @Override
    public boolean setRoomMode(int mode) {
        // Returns the base result. When accepted, views are rebound to portrait only in layout
        // mode 0 and for modes other than 5 and 6.
        boolean flag = super.setRoomMode(mode);
        if (flag) {
            if (currentLayoutMode != 0) {
                return true;
            }
            if (mode != 5 && mode != 6) {
                if (!inPKMatchPageMode() || (inPKMatchPageMode() || mode == 3)) {
                    restoreStreamToVerticalLayout();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        String hostStreamId = hostInfo.getStreamID();
        TextureView hostTextureView = getTextureViewByGuestInfo(hostInfo);
        TextureView miniHostTextureView = getMiniTextureViewByGuestInfo(hostInfo);

        if (inPKMatchPageMode()) {
            TextureView pkHostTextureView = getPKMatchHostTextureView(hostStreamId);
            if (pkHostTextureView != null) {
                hostTextureView = pkHostTextureView;
            }
        }
        if (inDuoLiveMatchPageMode()) {
            TextureView dloHostTextureView = getDuoLiveMatchHostTextureView(hostStreamId);
            if (dloHostTextureView != null) {
                hostTextureView = dloHostTextureView;
            }
        }

        updatePlayView(hostStreamId, miniHostTextureView);
        updatePlayView(hostStreamId, hostTextureView);

        resumeAudioModule();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        MoLog.w("WatchLivePresenter", ".........onSaveInstanceState():" + outState);
        // Only the guest flag is saved; room and stream data come from play again.
        outState.putBoolean("isGuest", isGuest);
    }


    @Override
    public void onDestroy() {
        if (isMusicActive) {
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusChangeListener);
            }
        }

        if (null != lastHeartbeatTask && !lastHeartbeatTask.isDisposed()) {
            MoLog.d("WatchLivePresenter", "stopHeartbeat dispose");
            lastHeartbeatTask.dispose();
            lastHeartbeatTask = null;
            MoLog.d("WatchLivePresenter", "lastHeartbeatTask.dispose() on Destroy");
        }

        BottomMenuFlickerManager.getInstance().resetStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        if (hasLogoutRoom) {
            return;
        }
        if (!hasBeenCalled) {
            if (isGuest()) {
                stopAllStream();
                logoutRoom();
            }
        } else {
            calledCoverUp = true;
            logoutRoom();
        }
        if (isGuest() && liveBean != null) {
            stopHeartbeat();
            GuestManager.getInstance().sendGuestHeartbeat(liveBean.getUser().getId(), liveBean.getSession_id()).subscribe(new BaseHttpObserver<>());
        }
    }


    @Override
    public void stop() {
        stopAndLogout();
        setGuest(false);
        clear();
    }

    @Override
    protected void startAllStream() {
        startPlayStream(hostInfo.getStreamID(), hostInfo);
        for (StreamInfo guestInfo : mGuestInfoList) {
            if (isGuest && isMe(guestInfo)) {
                guestStartPublish(guestInfo.getStreamID(), guestInfo);
                continue;
            }
            startPlayStream(guestInfo.getStreamID(), guestInfo);
        }
    }

    @Override
    protected void stopAllStream() {
        if (hostInfo != null) {
            stopPlayStream(hostInfo.getStreamID());
        }
        for (StreamInfo guestInfo : mGuestInfoList) {
            guestInfo.setVideoState(StreamInfo.VIDEO_STATE_LOADING);
            if (isGuest && isMe(guestInfo)) {
                stopPublish();
                continue;
            }
            stopPlayStream(guestInfo.getStreamID());
        }
        super.stopAllStream();

    }

    @Override
    public void stopAndLogout() {
        // The heartbeat stops first so no heartbeat is sent after leaving the room.
        stopHeartbeat();
        stopAllStream();
        logoutRoom();
    }

    @Override
    void stopDeleteGuestState(ArrayList<StreamInfo> deletedList) {
        super.stopDeleteGuestState(deletedList);
        for (StreamInfo streamInfo : deletedList) {
            if (isMe(streamInfo)) {
                disconnectJoinLive();
            }
        }
    }

    @Override
    public void stopPk(PKDataBean pkDataBean) {
        // After a PK ends, streams go back to their portrait views.
        super.stopPk(pkDataBean);
        restoreStreamToVerticalLayout();
    }


    @Override
    public void stopWithoutLogout() {
        stopHeartbeat();
        stopAllStream();
        setGuest(false);
        clear();
    }

    @Override
    void updateCloseState() {
        for (StreamInfo streamInfo : mGuestInfoList) {
            if (isMe(streamInfo)) {
                streamInfo.setShowClose(true);
            } else {
                streamInfo.setShowClose(false);
            }
            updateGuestViewState(streamInfo);
        }
    }

    @Override
    protected void handlePlaySucc(String streamId) {
        super.handlePlaySucc(streamId);
        liveStateManager.setPlaying(true);
        if (!TextUtils.isEmpty(streamId) && streamId.equals(hostInfo.getStreamID())) {
            setOnlyAudio(true);
            EventBus.getDefault().post(new EBLiveEvent.PlaySuccessOnly());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14069)
                    .putParam("sid", sessionId)
                    .putParam("host_id", hostInfo.getUid())
            );
        }

    }

    @Override
    void handlePlayStop(int errorCode, String streamId) {
        super.handlePlayStop(errorCode, streamId);
        if (!TextUtils.isEmpty(streamId) && streamId.equals(hostInfo.getStreamID())) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14068)
                    .putParam("reason", 3)
                    .putParam("sid", sessionId)
                    .putParam("node_ip", IpManager.getInstance().getCloudIp()));
            EventBus.getDefault().post(new EBLiveEvent.PlayFail());
        }
    }

    @Override
    protected void handleDisconnect(int errorCode, String roomID) {
        super.handleDisconnect(errorCode, roomID);
        // After the base class handles the disconnect, listeners are told through OnDisconnected.
        EventBus.getDefault().post(new EBLiveEvent.OnDisconnected());

    }

    @Override
    void handleValidRoomGuest(ValidRoomGuestBean validRoomGuestBean) {
        // Ignored after logout. Once the base class has applied the new whitelist, a pending
        // ticket stream is given to the user's own entry and published. If the user is still
        // missing, it stays pending for the next update.
        if (hasLogoutRoom) {
            return;
        }
        super.handleValidRoomGuest(validRoomGuestBean);
        if (pendingGuestStreamID != null) {
            MoLog.zego("restore pendingGuestStreamID:" + pendingGuestStreamID);

            for (StreamInfo guestInfo : mGuestInfoList) {
                if (isMe(guestInfo)) {
                    guestInfo.setStreamID(pendingGuestStreamID);
                    guestStartPublish(pendingGuestStreamID, guestInfo);
                    pendingGuestStreamID = null;
                }
            }
        }
    }

    @Override
    public boolean isGuest() {
        return isGuest;
    }

    /**
     * Returns true once the room has been logged out.
     */
    @Override
    public boolean hasLogoutRoom() {
        return hasLogoutRoom;
    }

    @Override
    public void onGuestVideoViewClick(StreamInfo streamInfo) {
        // Checks run in order: a minimized tile is restored first. The user's own tile while a
        // guest switches cameras and re-applies the torch. Another guest opens a profile dialog,
        // with report context only when the room and session are known. The host tile goes to the
        // game listener.
        if (streamInfo == null) return;

        if (streamInfo.isMinimumInGameMode()) {
            streamInfo.setMinimumInGameMode(false);
            mViewLive.updateViewState(streamInfo);
            updatePlayView(streamInfo.getStreamID(), mViewLive.getTextureView(streamInfo));
            updatePlayView(streamInfo.getStreamID(), mViewLive.getMiniTextureView(streamInfo));

            return;
        }

        if (isMe(streamInfo) && isGuest) {
            setFrontCam(isFrontCam = !isFrontCam);
            setTorchEnable(enableTorch);
            return;
        }

        if (streamInfo.getUid() != hostInfo.getUid()) {
            ReportModel reportModel = new ReportModel();
            if (liveBean != null && !Util.isNullOrEmpty(sessionId)) {
                reportModel.setLocation(AbuseReportDialog.Location.guest.value);
                reportModel.setSessionId(sessionId);
                reportModel.setTitle(liveBean.getTitle());
            }
            ProfileDialog.show(mContext, streamInfo.getUid(), reportModel, 109);

        } else {
            //主播单独处理
            if (onGameEventListener != null) {
                onGameEventListener.onVideoClick();
            }
        }
    }

    @Override
    public void onGuestCloseClick(StreamInfo streamInfo) {
        // Only the user's own tile can be closed. Confirming logs a statistic and asks the server
        // to close the seat; cancelling does nothing.
        if (isMe(streamInfo)) {
            CommonDialogManager.showAlert(mContext, "", Util.getText(R.string.are_you_sure_to_disconnect),
                    (dialog, which) -> {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14049).putParam("sid", sessionId)
                                .putParam("host_id", hostInfo.getUid()));
                        closeWithServer(streamInfo);
                    },
                    (dialog, which) -> {

                    }
                    , Util.getText(R.string.sure),
                    Util.getText(R.string.cancel));
        }
    }

    @Override
    public void onMinimumClick(StreamInfo streamInfo) {
        // The listener is told first, then the tile is marked minimized and its streams are
        // rebound so the views match the new state.
        if (onGameEventListener != null) {
            onGameEventListener.onMinimumClick(streamInfo);
        }
        if (streamInfo != null) {
            streamInfo.setMinimumInGameMode(true);
            mViewLive.updateViewState(streamInfo);
            updatePlayView(streamInfo.getStreamID(), mViewLive.getTextureView(streamInfo));
            updatePlayView(streamInfo.getStreamID(), mViewLive.getMiniTextureView(streamInfo));
        }

    }

    public void onGameIconClick(StreamInfo streamInfo) {
        // Forwards the game icon click to the listener when one is set.
        if (onGameEventListener != null) {
            onGameEventListener.onGameIconClick();
        }

    }

    @Override
    public void onPublishStateUpdateSucc() {
        MoLog.zego("[ZEGO] Guest 推流成功......");

        if (liveBean != null && liveBean.getUser() != null) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14072)
                            .putParam("sid", liveBean.getSession_id())
                            .putParam("host_id", liveBean.getUser().getId())
                    );
        }

        for (StreamInfo streamInfo : mGuestInfoList) {
            if (isMe(streamInfo)) {
                streamInfo.setVideoState(CameraSettings.getInstance().isEnable() ?
                        StreamInfo.VIDEO_STATE_PLAYING_VIDEO : StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
                streamInfo.setShowClose(true);
                updateGuestViewState(streamInfo);
                startHeartbeat();

                break;
            }
        }
    }

    @Override
    public void onPublishStateUpdateFail(String streamID, int stateCode) {
        MoLog.w("WatchLivePresenter", "Guest 推流失败......");

        if (!Util.isNullOrEmpty(sessionId)) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14066)
                            .putParam("host_id", liveBean == null ? 0 : liveBean.getUser().getId())
                            .putParam("error_code", stateCode)
                            .putParam("sid", sessionId)
                            .putParam("host_id", hostInfo.getUid()));
        }

        GuestManager.getInstance().guestClose(hostInfo.getUid(), sessionId).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                super.onNext(responseBody);
            }
        });

        disconnectJoinLive();
    }


    @Override
    void onVideoSizeChanged(String streamID, int width, int height) {
        super.onVideoSizeChanged(streamID, width, height);

        MoLog.zego("WatchLivePresenter--- [ZEGO] watch live onVideoSizeChanged......streamID:" + streamID);

        // PlaySuccess is posted for any stream whose size changes, not just the host's.
        EventBus.getDefault().post(new EBLiveEvent.PlaySuccess());

        // For the host stream, video is switched on and the tile shows video playback.
        if (!TextUtils.isEmpty(streamID) && streamID.equals(hostInfo.getStreamID())) {
            hostInfo.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_VIDEO);
            updateGuestViewState(hostInfo);
            setOnlyAudio(false);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14154)
                    .putParam("sid", sessionId)
                    .putParam("host_id", hostInfo.getUid())
                    .putParam("self_public_ip", IpManager.getInstance().getOuterIp())
                    .putParam("wangsucloud_ip", IpManager.getInstance().getCloudIp())
                    .putParam("unique_enter_time", LiveStateManager.getInstance().getEnterRoomTime()));

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGameShowProfile(EBGame.GameShowProfile event) {
        ReportModel reportModel = new ReportModel();
        reportModel.setLocation(AbuseReportDialog.Location.host.value);
        reportModel.setSessionId(sessionId);
        reportModel.setTitle(liveBean.getTitle() + "");
        ProfileDialog.show(mContext, event.userId, reportModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStartNoticeToOldUserOnMicMsg(PKStartNoticeToOldUserOnMicEvent event) {

        int type = event.getMsg().getUserType();
        List<Integer> versions = event.getMsg().getVersion();

        // The notice is used only when its version list contains 2. Type 1 shows the toast to
        // everyone; type 2 only if this user's id is in the id list. The text language follows
        // LanguageManager.isRLanguage.
        boolean versionControl = versions != null && versions.contains(2);
        if (versionControl) {
            String toastMessage = "";
            if (type == 1) {
                boolean isRLanguage = LanguageManager.isRLanguage();
                toastMessage = isRLanguage ? event.getMsg().getToastMsgAr() : event.getMsg().getToastMsgEn();
                CoreApp.showNote(toastMessage);
            } else if (type == 2) {
                List<Integer> ids = event.getMsg().getIdList();
                if (ids == null || ids.size() == 0) {
                    return;
                }
                for (int id : ids) {
                    if (id == Configs.GetUserId()) {
                        boolean isRLanguage = LanguageManager.isRLanguage();
                        toastMessage = isRLanguage ? event.getMsg().getToastMsgAr() : event.getMsg().getToastMsgEn();
                        CoreApp.showNote(toastMessage);
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCloseGuestMsg(ReceiveCloseGuestMsg msg) {
        MoLog.d("UPLOAD_LOG_TAG", "[ZEGO] ReceiveCloseGuestMsg");

        CloseGuestMsg guestMsg = msg.getCloseGuestMsg();
        if (guestMsg != null && guestMsg.getGuestId() == Configs.GetUserId()) {
            if (isGuest) {
                disconnectJoinLive();
            }
        }
    }

}
