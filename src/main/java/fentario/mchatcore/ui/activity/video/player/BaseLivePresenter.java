/*
 * Base presenter for a live room screen that sets up the Zego engine's beauty effects, receives
 * room, player and publisher callbacks through LiveApi, and keeps the host and guest video tiles
 * in step with the streams in the room. Stream changes go first to the PK or duo-live match
 * presenter when that mode is active, then to the audio presenter for audio rooms, and only
 * otherwise through the guest-list logic here. The guest-list logic reconciles Zego streams with
 * the server's guest whitelist through GuestListManager, holding unknown streams as pending until
 * a whitelist arrives. The constructor registers this object with the view, the screen lifecycle
 * and EventBus, and destroyImpl undoes the EventBus registration and the effects environment.
 * Subclasses supply the phone-call hooks, the publish result hooks and updateCloseState.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import im.zego.zegoexpress.constants.ZegoLowlightEnhancementMode;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.constants.ZegoVideoDenoiseMode;
import im.zego.zegoexpress.constants.ZegoVideoDenoiseStrength;
import im.zego.zegoexpress.entity.ZegoColorEnhancementParams;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoVideoDenoiseParams;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.live.ILivePlayerCallback;
import fentario.mchatcore.live.ILivePublisherCallback;
import fentario.mchatcore.live.ILoginCompletionCallback;
import fentario.mchatcore.live.IRoomCallback;
import fentario.mchatcore.live.LiveApi;
import fentario.mchatcore.live.ZegoApiManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.room.BodyRoomBroadcast;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.event.RealTopFanChangedEvent;
import fentario.mchatcore.net.websocket.event.ReceiveGuestCountMsg;
import fentario.mchatcore.ui.activity.video.audio.AudioLivePresenter;
import fentario.mchatcore.ui.activity.video.audio.AudioViewContract;
import fentario.mchatcore.ui.activity.video.common.logic.AudioMicSettings;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchContract;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchPresenter;
import fentario.mchatcore.ui.activity.video.pk.PKMatchContract;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchPresenter;
import fentario.mchatcore.ui.dialog.beauty.model.ZegoBeautyConfig;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseLivePresenter implements ViewLiveContract.Presenter, ScreenLifecycle.Listener {
    /**
     * The view this presenter drives; the constructor registers this presenter on it before
     * anything else touches it.
     */
    ViewLiveContract.View mViewLive;
    /**
     * Current guests as GuestListManager last reported them; updateGuestList replaces the contents
     * in place, so the list object itself is never swapped.
     */
    ArrayList<StreamInfo> mGuestInfoList = new ArrayList<>();
    /**
     * Snapshot of mGuestInfoList taken at the last updateGuestViewPosition; it is compared with
     * the next list to detect guests who dropped out, and updateStreamState searches it for camera
     * changes.
     */
    ArrayList<StreamInfo> streamInfoOnScreen = new ArrayList<>();
    /**
     * Host tile state; many stream and camera paths dereference it without a null check, so it
     * must be set before room callbacks arrive.
     */
    StreamInfo hostInfo;
    /**
     * Room session id; while it is empty the server guest list is never fetched.
     */
    String sessionId;
    private AudioViewContract.Presenter audioPresenter;
    protected Context mContext;
    /**
     * Activity lifecycle stream; every Rx request here is bound to it until DESTROY.
     */
    private Observable<ActivityEvent> lifecycle;
    GuestListManager mGuestListManager;
    protected LiveApi mLiveApi;
    private ScreenLifecycle.Provider provider;
    protected boolean isFrontCam = true;
    /**
     * Set to the current user's id in the constructor and passed as the title of every published
     * stream.
     */
    private String mPublishTitle = "";
    private int mPublishFlag = 0;
    String mRoomID;
    String mStreamID;
    /**
     * Set on ringing and cleared on idle, so onCallStateIdle fires only for an idle that follows a
     * ringing.
     */
    boolean hasBeenCalled = false;
    /**
     * Reset to false each time the phone starts ringing.
     */
    boolean calledCoverUp = false;
    /**
     * Time of the last publish success; publish quality reports within ten seconds of it are
     * ignored.
     */
    private long startpublishTime = 0;
    /**
     * Last play quality per stream id, so a statistic is logged only when a stream's quality
     * changes; entries are removed when the stream is deleted.
     */
    private Map<String, Integer> streamIdQualityMap = new HashMap<>();
    /**
     * Last publish quality that was reported; -1 until the first report is accepted.
     */
    private int currentPublishQuality = -1;
    /**
     * Streams whose users were not yet known guests when they appeared; they wait here until a
     * whitelist arrives, which either plays them or drops them.
     */
    ArrayList<ZegoStream> mZegoStreamPendingInfos = new ArrayList<>();
    /**
     * Scheduled retry per stream id; the value is cast to ScheduledFuture and cancelled when that
     * stream starts playing.
     */
    private Map<String, Object> mMapRetryPlayStreams = new HashMap<>();
    /**
     * Created on first use by getDuoLiveMatchPresenter and dropped by resetDuoLiveMatch.
     */
    private DuoLiveMatchContract.Presenter duoLiveMatchPresenter;
    /**
     * Created on first use by getPKMatchPresenter and disposed and dropped by resetPKMatch.
     */
    private PKMatchContract.Presenter pkMatchPresenter;
    protected ViewLiveContract.Presenter.OnGameEventListener onGameEventListener;
    /**
     * Tracks onStart and onStop of the screen.
     */
    protected boolean isForeground = true;
    /**
     * Room mode, set by setRoomMode; mode 5 also makes handlePublishQualityUpdate report repeated
     * qualities.
     */
    protected int mode = 1;
    /**
     * When false, top-fan change events are ignored.
     */
    private boolean showPhotoWall;
    /**
     * Live type set by setLiveType; it decides between the audio and video paths throughout.
     */
    private int liveType;
    LiveStateManager liveStateManager;

    /**
     * Wiring order matters: the view gets its presenter, the lifecycle and EventBus listeners are
     * registered, LiveApi is built over the same GuestListManager used here, and the audio
     * presenter reuses that LiveApi so both share one engine session.
     */
    BaseLivePresenter(Activity activity, ViewLiveContract.View baseView, ScreenLifecycle.Provider provider, Observable<ActivityEvent> lifecycle) {
        super();
        mViewLive = baseView;
        mContext = activity;
        this.provider = provider;
        this.lifecycle = lifecycle;
        mViewLive.setPresenter(this);
        provider.registerLifeCycleListener(this);
        mGuestListManager = new GuestListManager();
        EventBus.getDefault().register(this);
        mLiveApi = new LiveApi(mGuestListManager);
        mPublishTitle = String.valueOf(Configs.GetUserId());
        liveStateManager = LiveStateManager.getInstance();
        // Starts the Zego effects environment, which destroyImpl stops.
        initZegoBeauty();
        // Fixes the capture orientation to portrait for this session.
        ZegoApiManager.getInstance().getZegoExpressEngine().setAppOrientation(ZegoOrientation.ORIENTATION_0);
        audioPresenter = new AudioLivePresenter(activity, mViewLive.getAudioView(), provider, mLiveApi);
        startSoundLevelListen();
    }

    /**
     * Maps a newly added stream to a guest, returning null when the Zego user id is not all digits
     * or GuestListManager does not accept that user as a legal guest; a null result sends the
     * stream to the pending list.
     */
    private StreamInfo buildAddGuestInfo(ZegoStream info) {
        if (info == null) return null;
        String userID = info.user.userID;
        if (!TextUtils.isDigitsOnly(userID)) {
            return null;
        }
        int id = Util.parseInt(userID);
        return mGuestListManager.getLegalUserInfo(id);
    }

    /**
     * Looks up an existing guest for a removed stream; null means the stream belongs to the host
     * or to a user who was never a guest.
     */
    private StreamInfo buildDeleteGuestInfo(ZegoStream info) {
        if (info == null) return null;
        String userID = info.user.userID;
        if (!TextUtils.isDigitsOnly(userID)) {
            return null;
        }
        int id = Util.parseInt(userID);
        return mGuestListManager.getGuestInfoByUserID(id);
    }

    /**
     * PK data needs both the host and the invited host; each PK entry point returns without action
     * when either is missing.
     */
    private boolean checkIllegal(PKDataBean data) {
        return data == null || data.getHost() == null || data.getInviteHost() == null;
    }

    @Override
    public void cancelPK(PKDataBean data) {
        if(checkIllegal(data)) return;
        getPKMatchPresenter().cancelPK(data);
    }

    /**
     * Resets all stream tracking; streamInfoOnScreen is emptied first so the
     * updateGuestViewPosition call at the end compares against an empty list and never shows the
     * disconnect hint.
     */
    void clear() {
        streamInfoOnScreen.clear();
        clearStreamPendingInfos();
        mMapRetryPlayStreams.clear();
        // Posts a GiftInteraction event as part of the reset.
        EventBus.getDefault().post(new EBGift.GiftInteraction());
        mGuestInfoList.clear();
        MoLog.zego("BaseLivePresenter--- updateGuestViewPosition-->clear");
        updateGuestViewPosition();
    }

    @Override
    public void connectDuoLive(DuoLiveDataBean duoLiveDataBean) {
        getDuoLiveMatchPresenter().connectDuoLive(duoLiveDataBean);
    }

    @Override
    public void delayStartPk(PKDataBean data) {
        if(checkIllegal(data)) return;
        getPKMatchPresenter().delayStartPk(data);
    }

    /**
     * Teardown: LiveApi callbacks are detached before the managers are cleared, so no late engine
     * callback touches cleared state.
     */
    void destroyImpl() {
        if (mLiveApi != null) {
            mLiveApi.clearCallbacks();
        }
        mGuestListManager.clear();
        liveStateManager.clear();
        EventBus.getDefault().unregister(this);
        gameTeletextDestroy();
        // The mic is re-enabled both in the engine and in the shared AudioMicSettings, so the next
        // session does not start muted.
        enableAudioMic(true);
        AudioMicSettings.getInstance().enableAudioMic(true);
        // Audio rooms also switch the camera back on during teardown.
        if (isAudioLive()) {
            enableCamera(true);
        }
        // Pairs with startEffectsEnv in initZegoBeauty.
        ZegoApiManager.getInstance().getZegoExpressEngine().stopEffectsEnv();
    }

    void enableAudioMic(boolean enable) {
        mLiveApi.enableMic(enable);
    }

    void enableCamera(boolean enable) {
        mLiveApi.enableCamera(enable);
    }

    /**
     * Asks the server for the room's guest whitelist; a success feeds handleValidRoomGuest, which
     * plays the pending streams that match, and a failure drops all pending streams.
     */
    private void getServerGuestList() {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        GuestManager.getInstance().getRoomStatus(hostInfo.getUid(), sessionId).compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ValidRoomGuestBean>() {
                    @Override
                    public void onNext(@NonNull ValidRoomGuestBean guestBean) {
                        super.onNext(guestBean);
                        MoLog.zego("手动获取服务器白名单.......");
                        handleValidRoomGuest(guestBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        clearStreamPendingInfos();
                    }
                });
    }

    @Override
    public void fetchStopPK() {
        getPKMatchPresenter().fetchStopPK();
    }

    @Override
    public void gameTeletextDestroy() {
    }

    /**
     * The camera toggle changes the host tile only before going live; after that, room broadcasts
     * drive the tile through onOpenCameraEvent and onCloseCameraEvent.
     */
    private void handleCameraSwitch(boolean enabled, boolean beforeGoLive) {
        if (beforeGoLive) {
            if (enabled) {
                hostInfo.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_VIDEO);
            } else {
                hostInfo.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
            }
            updateGuestViewState(hostInfo);
        }
    }

    /**
     * Reports publish quality changes with an event and a statistic. An unchanged quality is
     * skipped unless mode is 5, and nothing happens while not publishing. Example: publish
     * succeeds at t=0 and reports quality 2 at 4 s, which is dropped with currentPublishQuality
     * still -1; at 12 s quality 2 is recorded and posted, and a later 2 is skipped.
     */
    private void handlePublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
        if (Configs.IsDebug()) {
            MoLog.zego("BaseLivePresenter--- handlePublishQualityUpdate:" + quality + "\t streamID:" + streamID + "\t videoFPS:" + videoFPS + "\t videoBitrate:" + videoBitrate);
        }
        if (currentPublishQuality == quality && mode != 5) return;
        if (liveStateManager != null && liveStateManager.isPublishing()) {
            long currentPublishDuration = System.currentTimeMillis() - startpublishTime;
            // Ten-second grace period after publish success, measured from startpublishTime.
            if (currentPublishDuration < 10 * 1000) {
                return;
            }
            // Updated only after the grace check, so reports dropped during the grace period do
            // not count toward the dedup.
            currentPublishQuality = quality;
            EBLiveEvent.PublishQuality event = new EBLiveEvent.PublishQuality(quality);
            EventBus.getDefault().post(event);
            int userId = -1;
            if (hostInfo != null) {
                userId = hostInfo.getUid();
            }
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14036)
                    .putParam("quality", quality)
                    .putParam("host_id", userId)
                    .putParam("stream_id", streamID)
                    .putParam("network", NetworkStateManager.getNetwork().getValue())
                    .putParam("operator", NetworkStateManager.getOperator())
            );
        }
    }

    /**
     * For each removed stream, a known guest is marked LEAVING and the layout is refreshed;
     * otherwise, if the stream's user is the host, the host tile is marked LEAVING and a
     * host-stream-off event is posted. In every case the stream's quality entry is removed and
     * playback stops.
     */
    private void handleStreamDeleted(ArrayList<ZegoStream> streamList, String roomID) {
        if (streamList != null && !streamList.isEmpty()) {
            for (ZegoStream info : streamList) {
                MoLog.zego(info.user.userName + ": deleted stream(" + info.streamID + ")");
                StreamInfo guestInfo = buildDeleteGuestInfo(info);
                if (guestInfo != null) {
                    guestInfo.setVideoState(StreamInfo.VIDEO_STATE_LEAVING);
                    MoLog.zego("BaseLivePresenter--- updateGuestList---->22");
                    updateGuestViewPosition();
                } else {
                    if (hostInfo.getUid() == Util.parseInt(info.user.userID)) {
                        hostInfo.setVideoState(StreamInfo.VIDEO_STATE_LEAVING);
                        updateGuestViewState(hostInfo);
                        EBLiveEvent.HostStreamOnOffEvent event = new EBLiveEvent.HostStreamOnOffEvent(sessionId, false);
                        EventBus.getDefault().post(event);
                    }
                }
                // The quality entry is removed before playback stops, so a later stream with the
                // same id starts fresh from -1.
                if (!Util.isNullOrEmpty(info.streamID)) {
                    streamIdQualityMap.remove(info.streamID);
                }

                stopPlayStream(info.streamID);
            }
        }

    }

    /**
     * Loads the saved beauty settings as JSON from shared preferences, falling back to a default
     * ZegoBeautyConfig when none is stored, and applies basic beauty, low-light enhancement,
     * denoise and color enhancement to the main publish channel.
     */
    private void initZegoBeauty() {
        MoLog.zego("BaseLivePresenter--- initZegoBeauty");
        String json = SharePrefsManager.with(mContext.getApplicationContext()).getString("KEY_ZEGO_BEAUTY");
        ZegoBeautyConfig config;
        if (json != null && !json.isEmpty()) {
            config = new Gson().fromJson(json, ZegoBeautyConfig.class);
        } else {
            config = new ZegoBeautyConfig();
        }
        // The effects environment is started before any beauty parameter is set.
        ZegoApiManager.getInstance().getZegoExpressEngine().startEffectsEnv();
        //基础美颜
        ZegoEffectsBeautyParam param = new ZegoEffectsBeautyParam();
        param.whitenIntensity = config.getBasicBeauty().whiten;
        param.rosyIntensity = config.getBasicBeauty().rosy;
        param.smoothIntensity = config.getBasicBeauty().smooth;
        param.sharpenIntensity = config.getBasicBeauty().sharpen;
        ZegoApiManager.getInstance().getZegoExpressEngine().setEffectsBeautyParam(param);
        //暗光增强
        ZegoApiManager.getInstance().getZegoExpressEngine().setLowlightEnhancement(
                config.isEnableLowLightEnhancement() ? ZegoLowlightEnhancementMode.AUTO : ZegoLowlightEnhancementMode.OFF,
                ZegoPublishChannel.MAIN
        );
        //视频降噪
        ZegoVideoDenoiseParams denoiseParams = new ZegoVideoDenoiseParams();
        denoiseParams.mode = config.isEnableVideoDenoise() ? ZegoVideoDenoiseMode.AUTO : ZegoVideoDenoiseMode.OFF;
        // Denoise strength is always light; the config only decides whether denoise is on.
        denoiseParams.strength = ZegoVideoDenoiseStrength.LIGHT;//默认为轻降噪
        ZegoApiManager.getInstance().getZegoExpressEngine().setVideoDenoiseParams(denoiseParams, ZegoPublishChannel.MAIN);
        //美化
        ZegoColorEnhancementParams colorEnhancementParams = new ZegoColorEnhancementParams();
        colorEnhancementParams.intensity = config.getColorEnhancement().intensity;
        colorEnhancementParams.skinToneProtectionLevel = config.getColorEnhancement().skinTone;
        colorEnhancementParams.lipColorProtectionLevel = config.getColorEnhancement().lipoColor;
        ZegoApiManager.getInstance().getZegoExpressEngine().enableColorEnhancement(
                config.getColorEnhancement().isEnable(),
                colorEnhancementParams,
                ZegoPublishChannel.MAIN
        );
    }

    /**
     * Decides whether to show the guest-disconnected hint by comparing the previous snapshot with
     * the new guest list. An empty old list means no hint. For each old entry missing from the new
     * list, it returns true if the current user is the host or if the missing entry is the current
     * user. Example: host viewing, old [A, B], new [A] gives true; viewer C seeing the same change
     * gets false.
     */
    private boolean isNeedShowGuestDisconnected (List<StreamInfo> oldList, List<StreamInfo> newList) {
        if (mContext != null ) MoLog.zego("BaseLivePresenter--- activity : " + mContext.hashCode() + "  this:" + this.hashCode());
        MoLog.zego("BaseLivePresenter--- output old stream --->");
        printStreamInfo(oldList);
        MoLog.zego("BaseLivePresenter--- output new stream --->");
        printStreamInfo(newList);
        if (oldList.size() <= 0 ) return false;

        for (StreamInfo i : oldList) {
            // Membership uses StreamInfo.equals through List.contains.
            if (!newList.contains(i)) {
                MoLog.zego("BaseLivePresenter--- new stream item--->" +i.getUid() +" " +hostInfo.getUid()+"   " + Configs.GetUserId());
                if (hostInfo.getUid() == Configs.GetUserId()) {
                    return true;
                }
                if (i.getUid() == Configs.GetUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Forwards player state to the duo-live presenter only if one has been created.
     */
    private void onPlayStateUpdateDuringDuoLiveMatch(int state, String streamID) {
        if (duoLiveMatchPresenter == null) {
            return;
        }
        duoLiveMatchPresenter.onPlayStateUpdate(state, streamID);
    }

    /**
     * Forwards player state to the PK presenter only if one has been created.
     */
    private void onPlayStateUpdateDuringPKMatch(int state, String streamID) {
        if (pkMatchPresenter == null) {
            return;
        }
        pkMatchPresenter.onPlayStateUpdate(state, streamID);
    }

    /**
     * 如果在双人连麦模式中，直接传递出去处理
     *
     * @return 是否处理过了
     */
    private boolean onStreamUpdatedDuringDuoLiveMatch(int updateType, ArrayList<ZegoStream> streamList, String roomID) {
        //有流更新的时候去调用onStreamUpdated
        if (inDuoLiveMatchPageMode()) {
            if (duoLiveMatchPresenter == null) {
                return true;
            }
            duoLiveMatchPresenter.onStreamUpdated(updateType, streamList, roomID);

            return true;
        }

        return false;
    }

    /**
     * 如果在PK pk模式中，直接传递出去处理
     *
     * @return 是否处理过了
     */
    private boolean onStreamUpdatedDuringPKMatch(int updateType, ArrayList<ZegoStream> streamList, String roomID) {
        //有流更新的时候去调用onStreamUpdated
        if (inPKMatchPageMode()) {
            if (pkMatchPresenter == null) {
                return true;
            }
            pkMatchPresenter.onStreamUpdated(updateType, streamList, roomID);

            return true;
        }

        return false;
    }

    /**
     * Forwards a video size change to the duo-live presenter if one exists.
     */
    private void onVideoSizeChangedDuringDuoLiveMatch(String streamID, int width, int height) {
        if (duoLiveMatchPresenter == null) {
            return;
        }
        duoLiveMatchPresenter.onVideoSizeChanged(streamID, width, height);
    }

    /**
     * Forwards a video size change to the PK presenter if one exists.
     */
    private void onVideoSizeChangedDuringPKMatch(String streamID, int width, int height) {
        if (pkMatchPresenter == null) {
            return;
        }
        pkMatchPresenter.onVideoSizeChanged(streamID, width, height);
    }

    protected boolean isAudioLive() {
        return LiveTypeUtil.isAudioLiveType(liveType);
    }


    /**
     * An empty room id or a null callback makes this a no-op, so the callback is never invoked in
     * that case.
     */
    void loginRoom(String roomID, ILoginCompletionCallback callback) {
        if (TextUtils.isEmpty(roomID) || callback == null) {
            return;
        }
        mLiveApi.loginRoom(roomID, callback);
    }

    void logoutRoom() {
        mLiveApi.logoutRoom();
        MoLog.zego("logout room......");
    }

    /**
     * Called when a ringing call ends in idle; subclasses restore the live session.
     */
    protected abstract void onCallStateIdle();

    /**
     * Called when the phone starts ringing.
     */
    protected abstract void onCallStateRinging();

    /**
     * Toggles the shared camera setting, applies it to the engine through
     * onEnableCameraEvent(null), where the null skips the host tile update, and broadcasts the
     * change to the room. dataType is 2 when the camera was on and is being turned off, and 3 when
     * it is being turned on.
     */
    @Override
    public void onCameraIconClick(final StreamInfo info) {
        CameraSettings cameraSettings = CameraSettings.getInstance();
        boolean enabled = cameraSettings.isEnable();
        cameraSettings.enableCamera(!enabled);

        onEnableCameraEvent(null);
        requestCameraImpl(enabled ? 2 : 3, info.getUid());
    }

    /**
     * Room broadcast saying a user's camera went off: the host tile or that user's on-screen guest
     * tile switches to audio, then the room switches to audio only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseCameraEvent(EBRoomMessage.CloseCamera event) {
        MoLog.zego("BaseLivePresenter---[Camera] 接收到主播关闭摄相头......");
        RoomBroadcastMsg data = event.msg;
        if (data == null) return;

        int userId = RoomBroadcastMsg.getUserId(data);
        // Host and guest are told apart by comparing the message's user id with its host id.
        if (userId == RoomBroadcastMsg.getHostId(data)) {
            hostInfo.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
            updateGuestViewState(hostInfo);
        } else {
            updateStreamState(userId, StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
        }
        setOnlyAudio(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Applies whatever the shared CameraSettings currently holds; a null event, as sent from
     * onCameraIconClick, only changes the engine and not the host tile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnableCameraEvent(EBGoLive.EnableCamera event) {
        MoLog.zego("BaseLivePresenter---[Camera] 接收到主播启用摄相头.....");
        CameraSettings cameraSettings = CameraSettings.getInstance();
        boolean enabled = cameraSettings.isEnable();
        enableCamera(enabled);
        if (event != null) {
            handleCameraSwitch(enabled, event.beforeGoLive);
        }
    }

    @Override
    public void onGoLiveSuccess() {
        audioPresenter.onGoLiveSuccess();
    }

    /**
     * Off-hook is ignored. Ringing sets hasBeenCalled and calls onCallStateRinging. Idle calls
     * onCallStateIdle only after a ringing. Example: ringing, off-hook, idle gives one ringing
     * hook and one idle hook; idle alone gives nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListenerPhoneStateChange(EBPhoneStateEvent.PhoneState event) {
        int phoneState = event.phoneState;
        switch (phoneState) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                MoLog.zego("BaseLivePresenter--- call state ringing......");
                hasBeenCalled = true;
                calledCoverUp = false;
                onCallStateRinging();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                if (hasBeenCalled) {
                    hasBeenCalled = false;
                    MoLog.zego("BaseLivePresenter--- call state idle......");
                    onCallStateIdle();
                }
                break;
        }
    }

    /**
     * Mirror of onCloseCameraEvent: the host tile or the on-screen guest tile switches to video,
     * and audio-only mode is cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCameraEvent(EBRoomMessage.OpenCamera event) {
        MoLog.zego("BaseLivePresenter---[Camera] 接收到主播打开摄相头.....");
        RoomBroadcastMsg data = event.msg;
        if (data == null) return;

        int userId = RoomBroadcastMsg.getUserId(data);
        if (userId == RoomBroadcastMsg.getHostId(data)) {
            hostInfo.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_VIDEO);
            updateGuestViewState(hostInfo);
        } else {
            updateStreamState(userId, StreamInfo.VIDEO_STATE_PLAYING_VIDEO);
        }
        setOnlyAudio(false);
    }

    @Override
    public void onPause() {

    }

    /**
     * Called from handlePublishStop with the stream id and the publisher state.
     */
    abstract void onPublishStateUpdateFail(String streamID, int stateUpdateErrorCode);

    /**
     * Called when publishing reaches PUBLISHING, after startpublishTime is recorded.
     */
    abstract void onPublishStateUpdateSucc();

    /**
     * Top-fan updates are ignored while the photo wall is hidden and otherwise go to the video
     * view or to the audio presenter according to liveType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealTopFanChangedEvent(RealTopFanChangedEvent event) {
        if (!showPhotoWall) return;
        if (mViewLive != null && LiveTypeUtil.isVideoLiveType(liveType)) {
            mViewLive.onTopFansChanged(event.msg);
        }

        if (audioPresenter != null && LiveTypeUtil.isAudioLiveType(liveType)) {
            audioPresenter.onTopFansChnaged(event.msg);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGuestCountMsg(ReceiveGuestCountMsg event) {
        MoLog.zego("ReceiveGuestCountMsg");
    }

    /**
     * Push path for whitelist changes; it gives the same result as a fetch by getServerGuestList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveValidRoomGuestMsg(EBBroadcast.ValidRoomGuestChanged event) {
        MoLog.zego("ReceiveValidRoomGuestMsg.......");
        if (event == null) return;
        handleValidRoomGuest(event.validRoomGuestBean);
    }

    @Override
    public void onResume() {

    }

    /**
     * The first frame size reported for a guest stream means video is arriving, so every guest
     * with that stream id is marked as playing video.
     */
    void onVideoSizeChanged(String streamID, int width, int height) {
        for (StreamInfo info : mGuestInfoList) {
            String stream = info.getStreamID();
            if (!TextUtils.isEmpty(stream) && stream.equals(streamID)) {
                info.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_VIDEO);
                updateGuestViewState(info);
            }
        }
    }

    @Override
    public void penEndPk(PKDataBean data) {
        if (checkIllegal(data)) return;
        getPKMatchPresenter().penEndPk(data);
    }

    @Override
    public void penStartPk(PKDataBean data) {
        if (checkIllegal(data)) return;
        getPKMatchPresenter().penStartPk(data);
    }

    @Override
    public void prepareDuoLive(DuoLiveDataBean duoLiveDataBean) {
        getDuoLiveMatchPresenter().prepareDuoLive(duoLiveDataBean);
    }

    /**
     * Sends a room broadcast carrying dataType for userId under the current host and session; the
     * request is bound to DESTROY and its result goes to a plain BaseHttpObserver.
     */
    public void requestCameraImpl(int dataType, int userId) {
        ChatMessageManager.getInstance()
                .roomBroadcast(BodyRoomBroadcast.builder()
                        .hostId(hostInfo.getUid())
                        .sessionId(sessionId)
                        .userId(userId)
                        .message(BodyRoomBroadcast.Message.builder()
                                .dataType(dataType)
                                .userId(userId)
                                .build()
                        ).build()
                )
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver());
    }

    /**
     * Small tile view for this guest, as provided by the view.
     */
    public TextureView getMiniTextureViewByGuestInfo(StreamInfo guestInfo) {
        return mViewLive.getMiniTextureView(guestInfo);
    }

    /**
     * Null when no duo-live presenter exists.
     */
    public TextureView getDuoLiveMatchHostTextureView(String streamID) {
        if (duoLiveMatchPresenter != null) {
            return duoLiveMatchPresenter.getMatchHostTextureView(streamID);
        }

        return null;
    }

    /**
     * Created lazily, capturing the hostInfo object current at creation time; later camera and
     * stream calls reuse this instance until resetDuoLiveMatch.
     */
    public DuoLiveMatchContract.Presenter getDuoLiveMatchPresenter() {
        if (duoLiveMatchPresenter == null) {
            duoLiveMatchPresenter = new DuoLiveMatchPresenter(mContext, mViewLive.getDuoLiveMatchTextureView(), provider, mLiveApi, hostInfo);
        }
        return duoLiveMatchPresenter;
    }

    /**
     * Main tile view for this guest, as provided by the view.
     */
    public TextureView getTextureViewByGuestInfo(StreamInfo guestInfo) {
        return mViewLive.getTextureView(guestInfo);
    }

    /**
     * Null when no PK presenter exists.
     */
    public TextureView getPKMatchHostTextureView(String streamID) {
        if (pkMatchPresenter != null) {
            return pkMatchPresenter.getMatchHostTextureView(streamID);
        }

        return null;
    }

    /**
     * Created lazily with the hostInfo current at creation time; resetPKMatch disposes and drops
     * it.
     */
    public PKMatchContract.Presenter getPKMatchPresenter() {
        if (pkMatchPresenter == null) {
            pkMatchPresenter = new PKMatchPresenter(mContext, mViewLive.getPKMatchTextureView(), provider, mLiveApi, hostInfo);
        }
        return pkMatchPresenter;
    }

    /**
     * Only logs here; subclasses override it to react to room disconnects.
     */
    protected void handleDisconnect(int errorCode, String roomId) {
        MoLog.zego("User onDisconnected, roomID:" + roomId + ", errorCode:" + errorCode);
    }

    /**
     * A server fetch happens only while at least one stream is waiting for its user to be
     * recognised.
     */
    void handlePendingStreamList() {
        if (mZegoStreamPendingInfos != null && mZegoStreamPendingInfos.size() > 0) {
            getServerGuestList();
        }
    }

    /**
     * Player reported NO_PLAY: each guest playing that stream goes back to LOADING. The host tile
     * is not changed here.
     */
    void handlePlayStop(int state, String streamID) {
        if (TextUtils.isEmpty(streamID)) return;
        for (StreamInfo info : mGuestInfoList) {
            if (streamID.equals(info.getStreamID())) {
                MoLog.zego(info.getName() + "\t streamID:" + info.getStreamID() + " play error......");
                info.setVideoState(StreamInfo.VIDEO_STATE_LOADING);
                updateGuestViewState(info);
            }
        }
    }

    /**
     * Cancels any scheduled retry for the stream, interrupting it if it is running, then refreshes
     * the tiles that play it.
     */
    protected void handlePlaySucc(String streamID) {
        if (TextUtils.isEmpty(streamID)) return;
        ScheduledFuture future = (ScheduledFuture) mMapRetryPlayStreams.get(streamID);
        if (future != null) {
            future.cancel(true);
        }
        updatePlayViewState(streamID);
        MoLog.zego("BaseLivePresenter guest video list hash:" + mGuestInfoList);
    }

    /**
     * Runs the subclass failure hook, then posts PublishFail with the publisher state.
     */
    void handlePublishStop(int state, String streamID) {
        onPublishStateUpdateFail(streamID, state);
        EventBus.getDefault().post(new EBLiveEvent.PublishFail(state));
    }

    /**
     * startpublishTime is set before the subclass hook, so the quality grace period starts at this
     * moment.
     */
    void handlePublishSucc(String streamID) {
        MoLog.zego("handlePublishSucc:" + streamID);
        startpublishTime = System.currentTimeMillis();
        onPublishStateUpdateSucc();
        EventBus.getDefault().post(new EBLiveEvent.PublishSuccess());
    }

    /**
     * Plays whitelisted streams without re-queueing unknown ones, so a replay of pending streams
     * cannot add them back to the pending list.
     */
    void handleRoomStatusPlayList(ArrayList<ZegoStream> nInfos) {
        playAddOrPendingStreams(nInfos, false);

    }

    /**
     * Plays streams from known users and queues the rest, then fetches the whitelist if anything
     * was queued.
     */
    void handleStreamAdded(ArrayList<ZegoStream> streamList, String roomID) {
        playAddOrPendingStreams(streamList, true);
        handlePendingStreamList();
    }

    /**
     * The manager is updated first, and the deleted guests are computed against the old
     * mGuestInfoList before updateGuestList replaces it. Then the deleted guests' streams stop,
     * pending streams of now-known users play, and every remaining pending stream is dropped.
     * Example: with streams of users 7 and 9 pending and 7 in the new whitelist, 7's stream plays
     * and 9's is discarded.
     */
    void handleValidRoomGuest(ValidRoomGuestBean guestBean) {
        if (guestBean == null) return;
        mGuestListManager.updateValidRoomGuest(guestBean, mGuestInfoList);
        ArrayList<StreamInfo> deletedGuests = mGuestListManager.getDeletedGuestList(mGuestInfoList);
        updateGuestList();
        stopDeleteGuestState(deletedGuests);
        playPendingGuestList(mGuestListManager.guestList());
        clearStreamPendingInfos();
        MoLog.zego("BaseLivePresenter---- stream info on screen:" + streamInfoOnScreen);
        // Posts the host and the on-screen snapshot after all updates.
        EBLiveEvent.OnVideoStreamUpdate event = new EBLiveEvent.OnVideoStreamUpdate(hostInfo, streamInfoOnScreen);
        EventBus.getDefault().post(event);
    }

    /**
     * True only when the duo-live presenter exists and reports duo-live mode.
     */
    public boolean inDuoLiveMatchPageMode() {
        return duoLiveMatchPresenter != null && duoLiveMatchPresenter.inDuoLiveMode();
    }

    /**
     * 是否在PK模式
     */
    public boolean inPKMatchPageMode() {
        // Needs both a created PK presenter and the global PKMatchManager flag.
        return pkMatchPresenter != null && PKMatchManager.getInstance().inPKMode();
    }

    @Override
    public void onStart() {
        isForeground = true;
    }

    @Override
    public void onStop() {
        isForeground = false;
    }

    private void clearStreamPendingInfos() {
        if (mZegoStreamPendingInfos != null) {
            mZegoStreamPendingInfos.clear();
        }
    }

    /**
     * Host streams get their stream id, a LEAVING state until the player callback refreshes the
     * tile, playback, an orientation reset and a host-stream-on event. Guest streams play only for
     * legal guests, after the guest list is rebuilt so the tile exists. Streams from unknown users
     * are queued only when pendingIfUserNull is true.
     */
    private void playAddOrPendingStreams(List<ZegoStream> infoList, boolean pendingIfUserNull) {
        if (infoList == null || infoList.isEmpty()) return;

        for (ZegoStream info : infoList) {
            MoLog.zego("Room play list:" + info.user.userName + ": added stream(" + info.streamID + ")");
            //Play host stream
            if (hostInfo.getUid() == Util.parseInt(info.user.userID)) {
                hostInfo.setStreamID(info.streamID);
                hostInfo.setVideoState(StreamInfo.VIDEO_STATE_LEAVING);
                updateGuestViewState(hostInfo);
                startPlayStream(info.streamID, hostInfo);
                resetStreamOrientation(hostInfo.getStreamID());
                EventBus.getDefault().post(new EBLiveEvent.HostStreamOnOffEvent(this.sessionId, true));
            } else {
                //Play guest stream
                StreamInfo guestInfo = buildAddGuestInfo(info);
                if (guestInfo != null) {
                    guestInfo.setStreamID(info.streamID);
                    updateGuestList();
                    startPlayStream(info.streamID, guestInfo);
                    resetStreamOrientation(info.streamID);
                } else {
                    if (pendingIfUserNull) {
                        mZegoStreamPendingInfos.add(info);
                    }
                }
            }
        }
    }

    /**
     * Selects the pending streams whose user id appears in the given guest list and plays them
     * with queuing turned off.
     */
    private void playPendingGuestList(ArrayList<StreamInfo> guestList) {
        if (this.mZegoStreamPendingInfos == null || this.mZegoStreamPendingInfos.size() == 0) {
            return;
        }

        ArrayList<ZegoStream> playList = new ArrayList<>();
        for (ZegoStream pending : mZegoStreamPendingInfos) {
            for (StreamInfo info : guestList) {
                if (info.getUid() == Util.parseInt(pending.user.userID)) {
                    playList.add(pending);
                }
            }
        }
        handleRoomStatusPlayList(playList);
    }

    /**
     * Debug log of each StreamInfo between start and end markers.
     */
    private void printStreamInfo(List<StreamInfo> streamInfoList){
        MoLog.zego("BaseLivePresenter---BEGIN STREAM OUTPUT-------------------------->START");
        for(StreamInfo i : streamInfoList) {
            MoLog.zego("BaseLivePresenter---" + i.toString());
        }
        MoLog.zego("BaseLivePresenter---BEGIN STREAM OUTPUT-------------------------- > END");
    }

    @Override
    public void selectPKTheme(PKDataBean data) {
    }

    @Override
    public boolean selfUseMic() {
        return audioPresenter.selfUseMic();
    }

    void setAudioHostLive(int hostLive) {
        audioPresenter.setHostLive(hostLive);
    }

    public void setFrontCam(boolean frontCam) {
        mLiveApi.setFrontCam(frontCam);
    }

    /**
     * Play quality is logged as a statistic only when a stream's quality differs from its last
     * known value, starting at -1. PLAYING and NO_PLAY drive the tiles here, and every state and
     * size change is also passed to the PK and duo-live presenters, which ignore it when they do
     * not exist.
     */
    void setLivePlayerCallback() {
        mLiveApi.setLivePlayerCallback(new ILivePlayerCallback() {
            @Override
            public void onPlayQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
                int currentQuality = streamIdQualityMap.containsKey(streamID) ? streamIdQualityMap.get(streamID) : -1;

                if (currentQuality != quality) {
                    streamIdQualityMap.put(streamID, quality);
                    int userId = -1;
                    if (hostInfo != null) {
                        userId = hostInfo.getUid();
                    }
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14037)
                            .putParam("quality", quality)
                            .putParam("host_id", userId)
                            .putParam("stream_id", streamID)
                            .putParam("network", NetworkStateManager.getNetwork().getValue())
                            .putParam("operator", NetworkStateManager.getOperator())
                    );
                }

            }

            @Override
            public void onPlayStateUpdate(int state, String streamID) {
                if (state == ZegoPlayerState.PLAYING.value()) {
                    MoLog.zego("onPlayStateUpdate......success");
                    handlePlaySucc(streamID);

                } else if (state == ZegoPlayerState.NO_PLAY.value()) {
                    MoLog.zego("onPlayStateUpdate......state " + state);
                    handlePlayStop(state, streamID);
                }

                onPlayStateUpdateDuringPKMatch(state, streamID);
                onPlayStateUpdateDuringDuoLiveMatch(state, streamID);
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                onVideoSizeChanged(streamID, width, height);
                onVideoSizeChangedDuringPKMatch(streamID, width, height);
                onVideoSizeChangedDuringDuoLiveMatch(streamID, width, height);
            }
        });
    }

    /**
     * PUBLISHING gives the audio presenter the stream id and runs the success path; NO_PUBLISH
     * clears the id. Independently of the state, a non-zero error code other than 1003020 runs the
     * failure path.
     */
    void setLivePublisherCallback() {
        mLiveApi.setLivePublisherCallback(new ILivePublisherCallback() {
            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
            }

            @Override
            public void onPublishQualityUpdate(String streamID, int quality, double videoFPS, double videoBitrate) {
                handlePublishQualityUpdate(streamID, quality, videoFPS, videoBitrate);
            }

            @Override
            public void onPublishStateUpdate(String streamID, int state, int errorCode, JSONObject extendedData) {
                if (state == ZegoPublisherState.PUBLISHING.value()) {
                    audioPresenter.updatePublishStreamId(streamID);
                    handlePublishSucc(streamID);
                } else if (state == ZegoPublisherState.NO_PUBLISH.value()) {
                    audioPresenter.updatePublishStreamId("");
                }

                if (errorCode != 0 && errorCode != 1003020) {
                    handlePublishStop(state, streamID);
                }
            }
        });
    }

    /**
     * Also tells LiveStateManager whether the room is audio-only.
     */
    @Override
    public void setLiveType(int type) {
        liveType = type;
        liveStateManager.setAudioLive(isAudioLive());
    }

    @Override
    public void setMute(boolean mute, String streamID) {
        mLiveApi.mutePlayVolume(mute, streamID);
    }

    @Override
    public void setOnGameEventListener(ViewLiveContract.Presenter.OnGameEventListener onGameEventListener) {
        this.onGameEventListener = onGameEventListener;
    }

    void setOnlyAudio(boolean audio) {
    }

    void setPreview(TextureView view) {
        if (view == null) return;
        mLiveApi.setPreview(view);
        MoLog.zego("setPreview");
    }

    /**
     * Stream updates are routed in priority order: PK, then duo-live, then audio rooms, and only
     * then handled here for video rooms. Empty lists stop only the video path. Added and deleted
     * streams update the tiles, and afterwards an OnStreamUpdate event is posted for any non-empty
     * update.
     */
    void setRoomCallback() {
        mLiveApi.setRoomCallback(new IRoomCallback() {
            @Override
            public void onDisconnect(int errorCode, String roomID) {
                MoLog.zego("onDisconnect:" + errorCode);
                handleDisconnect(errorCode, roomID);
            }

            @Override
            public void onKickOut(int reason, String roomID) {
                MoLog.zego("onKickOut");
            }

            @Override
            public void onRecvCustomCommand(String userId, String userName, String content, String roomID) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ArrayList<ZegoStream> streamList, String roomId) {

            }

            @Override
            public void onStreamUpdated(int updateType, ArrayList<ZegoStream> streamList, String roomID) {
                if (onStreamUpdatedDuringPKMatch(updateType, streamList, roomID)) {
                    //如果pk处理过就不用再处理
                    return;
                }

                if (onStreamUpdatedDuringDuoLiveMatch(updateType, streamList, roomID)) {
                    return;
                }

                if (isAudioLive()) {
                    audioPresenter.onStreamUpdated(updateType, streamList, roomID);
                    return;
                }

                if (streamList == null || streamList.isEmpty()) {
                    return;
                }

                ZegoUpdateType zegoUpdateType = ZegoUpdateType.getZegoUpdateType(updateType);
                if (zegoUpdateType == ZegoUpdateType.ADD) {
                    handleStreamAdded(streamList, roomID);
                } else if (zegoUpdateType == ZegoUpdateType.DELETE) {
                    handleStreamDeleted(streamList, roomID);
                }
                EventBus.getDefault().post(new EBFullScreenGame.OnStreamUpdate());
            }
        });
    }

    /**
     * Stores the mode, tells the view, and returns whether the caller should treat the mode as
     * changed. During PK it returns true unless the event built from the mode reports a non-game
     * room; otherwise it returns true only for a real change. Example: setting 1 while in mode 1,
     * outside PK, returns false.
     */
    @Override
    public boolean setRoomMode(int mode) {
        int oldMode = this.mode;
        this.mode = mode;
        if (mViewLive != null) {
            mViewLive.updateRoomMode(mode);
        }
        if (PKMatchManager.getInstance().inPKMode()) {
            EBPKEvent.RoomModeChangeWhilePK event = new EBPKEvent.RoomModeChangeWhilePK(mode);
            if (!event.isNonGameRoom()) {
                //in pk
                return true;
            }
        }
        return oldMode != mode;
    }

    /**
     * Stores the flag and passes it to the video view or the audio presenter according to
     * liveType.
     */
    public void setShowPhotoWall(boolean showPhotoWall) {
        this.showPhotoWall = showPhotoWall;
        if (mViewLive != null && LiveTypeUtil.isVideoLiveType(liveType)) {
            mViewLive.resetPhotoWallStatus(showPhotoWall);
        }

        if (audioPresenter != null && LiveTypeUtil.isAudioLiveType(liveType)) {
            audioPresenter.updatePhotoWallStatus(showPhotoWall);
        }

    }

    void setTorchEnable(boolean enable) {
        mLiveApi.enableTorch(enable);
    }

    /**
     * rotate counts quarter turns; for example 1 becomes 90 degrees, and resetStreamOrientation
     * passes 0.
     */
    void setViewRotation(int rotate, String streamID) {
        mLiveApi.setViewRotation(90 * rotate, streamID);
    }

    /**
     * Restarts the streams of any match presenter that exists.
     */
    protected void startAllStream() {
        if (pkMatchPresenter != null) {
            pkMatchPresenter.startAllStream();
        }

        if (duoLiveMatchPresenter != null) {
            duoLiveMatchPresenter.startAllStream();
        }
    }

    @Override
    public void startDuoLive(String roomID, String streamID, boolean isAlreadyPreview) {
        getDuoLiveMatchPresenter().startDuoLive(roomID, streamID, isAlreadyPreview);
    }

    @Override
    public void startPKAni(PKDataBean data) {
        if (checkIllegal(data)) return;
        getPKMatchPresenter().startPKAni(data);
    }

    @Override
    public void startPk(PKDataBean data) {
        if (checkIllegal(data)) return;
        getPKMatchPresenter().startPK(data);
    }

    @Override
    public void startPkIdle(PKDataBean data) {
        if(checkIllegal(data)) return;
        getPKMatchPresenter().startPkIdle(data);
    }

    void startPlayAudio(LiveBean liveBean) {
        audioPresenter.startPlayAudio(liveBean);
    }

    /**
     * Sets the stream id on the StreamInfo, then plays the same stream into both the main and the
     * mini texture view of that user.
     */
    void startPlayStream(String streamID, StreamInfo guestInfo) {
        if (TextUtils.isEmpty(streamID) || guestInfo == null) return;

        MoLog.zego("start play stream:" + streamID + "\t view:" + getTextureViewByGuestInfo(guestInfo));
        guestInfo.setStreamID(streamID);
        mLiveApi.startPlay(streamID, getTextureViewByGuestInfo(guestInfo));
        mLiveApi.startPlay(streamID, getMiniTextureViewByGuestInfo(guestInfo));
    }

    /**
     * In PK or duo-live mode the given view is replaced by that presenter's host view; duo-live is
     * checked second, so its view wins if both modes report active.
     */
    void startPreview(TextureView view) {
        if (inPKMatchPageMode()) {
            if (pkMatchPresenter == null) {
                return;
            }
            view = pkMatchPresenter.getRoomHostTextureView();
        }

        if (inDuoLiveMatchPageMode()) {
            if (duoLiveMatchPresenter == null) {
                return;
            }
            view = duoLiveMatchPresenter.getRoomHostTextureView();
        }

        if (view == null) {
            return;
        }

        mLiveApi.startPreview(view);
        MoLog.zego("startPreview");
    }

    /**
     * The main view follows the same PK and duo-live substitution as startPreview, while the mini
     * view always comes from the view layer. Publishing starts once for each non-null view, and
     * nothing is published when both are null.
     */
    void startPublishStream(String streamID, StreamInfo guestInfo) {
        if (TextUtils.isEmpty(streamID) || guestInfo == null) return;
        guestInfo.setStreamID(streamID);
        TextureView textureView = getTextureViewByGuestInfo(guestInfo);
        TextureView miniTextView = getMiniTextureViewByGuestInfo(guestInfo);

        if (inPKMatchPageMode()) {
            if (pkMatchPresenter == null) {
                return;
            }
            textureView = pkMatchPresenter.getRoomHostTextureView();
        }

        if (inDuoLiveMatchPageMode()) {
            if (duoLiveMatchPresenter == null) {
                return;
            }
            textureView = duoLiveMatchPresenter.getRoomHostTextureView();
        }

        if (textureView == null && miniTextView == null) {
            return;
        }


        if (textureView != null) {
            mLiveApi.startPublish(streamID, mPublishTitle, mPublishFlag, textureView);
        }

        if (miniTextView != null) {
            mLiveApi.startPublish(streamID, mPublishTitle, mPublishFlag, miniTextView);
        }
    }

    /**
     * Returns without action for incomplete PK data.
     */
    @Override
    public void startShowSurprise(PKDataBean data, boolean isRandom) {
        if (checkIllegal(data)) return;
        getPKMatchPresenter().startShowSurprise(data, isRandom);
    }

    void startSoundLevelListen() {
        mLiveApi.startSoundLevelListen();
    }

    /**
     * Stops the streams of any match presenter that exists, and of the audio presenter.
     */
    protected void stopAllStream() {
        if (pkMatchPresenter != null) {
            pkMatchPresenter.stopAllStream();
        }

        if (duoLiveMatchPresenter != null) {
            duoLiveMatchPresenter.stopAllStream();
        }

        if (audioPresenter != null) {
            audioPresenter.stopAllStreams();
        }
    }

    /**
     * Only guests that are playing and have a stream id are set back to LOADING and have their
     * playback stopped.
     */
    void stopDeleteGuestState(ArrayList<StreamInfo> deletedGuests) {
        for (StreamInfo info : deletedGuests) {
            String streamID = info.getStreamID();
            if (info.isPlaying() && !TextUtils.isEmpty(streamID)) {
                info.setVideoState(StreamInfo.VIDEO_STATE_LOADING);
                stopPlayStream(streamID);
            }
        }

    }

    /**
     * The duo-live presenter is fetched, or created if missing, to stop the session, and then it
     * is dropped.
     */
    @Override
    public void stopDuoLive() {
        getDuoLiveMatchPresenter().stopDuoLive();
        resetDuoLiveMatch();
    }

    /**
     * Stops PK, then disposes and drops the PK presenter.
     */
    @Override
    public void stopPk(PKDataBean data) {
        getPKMatchPresenter().stopPK(data);
        resetPKMatch();
    }

    @Override
    public void stopPkIdle() {
        getPKMatchPresenter().stopPkIdle();
        resetPKMatch();
    }

    void stopPlayStream(String streamID) {
        if (TextUtils.isEmpty(streamID)) return;
        MoLog.zego("stop play stream:" + streamID);
        mLiveApi.stopPlayStream(streamID);
    }

    void stopPreview() {
        mLiveApi.stopPreview();
        MoLog.zego("stopPreview");
    }

    void stopPublish() {
        mLiveApi.stopPublish();
    }

    void stopSoundLevelListen() {
        mLiveApi.stopSoundLevelListen();
    }

    /**
     * Subclass refresh, run after each guest list rebuild.
     */
    abstract void updateCloseState();

    /**
     * Copies the manager's latest guest list into mGuestInfoList in place, refreshes tile
     * positions, then lets the subclass refresh its close state.
     */
    private void updateGuestList() {
        ArrayList<StreamInfo> guestInfos = mGuestListManager.getUpdateGuestStatusList();
        mGuestInfoList.clear();
        mGuestInfoList.addAll(guestInfos);
        MoLog.zego("BaseLivePresenter--- updateGuestList---->11");
        updateGuestViewPosition();
        updateCloseState();
    }

    /**
     * Shows the disconnect hint unless immersion mode is on, then takes a new snapshot. The view
     * gets a shallow clone, so changing the list does not change mGuestInfoList, but the
     * StreamInfo objects are shared.
     */
    void updateGuestViewPosition() {
        if(isNeedShowGuestDisconnected(streamInfoOnScreen, mGuestInfoList) && !LiveStateManager.getInstance().isImmersionMode()){
            CoreApp.showNote(Util.getText(R.string.guest_disconnected_hint));
        }

            streamInfoOnScreen.clear();
            if (mGuestInfoList!=null) {
                streamInfoOnScreen.addAll(mGuestInfoList);
            }

        mViewLive.updatePosition((ArrayList<StreamInfo>) mGuestInfoList.clone());
    }

    /**
     * Every tile state change also posts a full-screen game event with the same StreamInfo.
     */
    void updateGuestViewState(StreamInfo info) {
        mViewLive.updateViewState(info);
        EventBus.getDefault().post(new EBFullScreenGame.FullScreenGuestVideoStateChanged(info));
    }

    /**
     * A null view is ignored; otherwise the engine moves the stream's rendering to this view.
     */
    void updatePlayView(String streamID, TextureView view) {
        if (view == null) return;
        mLiveApi.updatePlayView(streamID, view);
        if (LiveStateManager.getInstance().isGamingMode()) {
            MoLog.zego("updatePlayView/isGamingMode");
        }
        MoLog.zego("updatePlayView");
    }

    /**
     * After a stream starts playing, every guest with that stream id and the host, if the stream
     * is the host's, get their tile refreshed: audio tiles stay audio and the rest keep their
     * current state. Both subscriptions are bound to DESTROY.
     */
    private void updatePlayViewState(String streamID) {
        if (TextUtils.isEmpty(streamID)) return;
        Observable.fromIterable(mGuestInfoList)
                .filter(stream -> streamID.equals(stream.getStreamID()))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(info -> {
                    MoLog.zego("BaseLivePresenter---- Guest Play successfully changed video audio state......:" + streamID);
                    if (info.getVideoState() == StreamInfo.VIDEO_STATE_PLAYING_AUDIO) {
                        setPlayAudioState(info);
                    } else {
                        setPlayVideoState(info);
                    }

                });
        Observable.just(hostInfo)
                .filter(host-> streamID.equals(host.getStreamID()))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(info->{
                    MoLog.zego("BaseLivePresenter----Host Play successfully changed video audio state......:" + streamID);
                    if(info.getVideoState() == StreamInfo.VIDEO_STATE_PLAYING_AUDIO) {
                        setPlayAudioState(info);
                    }else {
                        setPlayVideoState(info);
                    }
                });
    }

    /**
     * Forces the audio state and refreshes the tile.
     */
    private void setPlayAudioState(@NonNull  StreamInfo info){
        info.setVideoState(StreamInfo.VIDEO_STATE_PLAYING_AUDIO);
        updateGuestViewState(info);
        EventBus.getDefault().post(new EBFullScreenGame.FullScreenGuestVideoStateChanged(info));
    }

    /**
     * Keeps the current state and refreshes the tile.
     */
    private void setPlayVideoState(@NonNull StreamInfo info){
        info.setVideoState(info.getVideoState());
        updateGuestViewState(info);
        EventBus.getDefault().post(new EBFullScreenGame.FullScreenGuestVideoStateChanged(info));
    }

    /**
     * Passes the current session id and host to the audio presenter.
     */
    void updateSession() {
        audioPresenter.updateSession(sessionId, hostInfo);
    }

    /**
     * Searches the on-screen snapshot, whose entries are the same objects as in mGuestInfoList,
     * and updates each tile of the given user.
     */
    private void updateStreamState(int user, int state) {
        for (StreamInfo info : streamInfoOnScreen) {
            if (user == info.getUid()) {
                info.setVideoState((state));
                updateGuestViewState(info);
            }
        }
    }

    /**
     * Only portrait mode resets the stream's view rotation to 0 degrees.
     */
    public void resetStreamOrientation(String streamID) {
        if (!ScreenChangeManager.getInstance().isLandscape()) {
            setViewRotation(0, streamID);
            MoLog.zego("reset stream orientation......");
        }
    }

    void resumeAudioModule() {
        mLiveApi.resumeAudioModule();
    }

    /**
     * Drops the duo-live presenter without disposing it; the next getter call creates a new one.
     */
    public void resetDuoLiveMatch() {
        duoLiveMatchPresenter = null;
    }

    /**
     * Disposes the PK presenter before dropping it, so inPKMatchPageMode is false afterwards.
     */
    public void resetPKMatch() {
        if (pkMatchPresenter != null) {
            pkMatchPresenter.dispose();
        }
        pkMatchPresenter = null;
    }
}
