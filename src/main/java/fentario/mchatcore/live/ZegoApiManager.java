/*
 * Wraps the ZegoExpress live-streaming engine as a lazily built singleton that creates the engine
 * from Firebase common config (or per-environment fallbacks) and routes engine events to listener
 * fields. getInstance creates the object, retries engine setup until it succeeds, and reloads the
 * cached user identity whenever the configured user ID differs. The single event handler passed to
 * createEngine reads the room, login, publisher, player and sound-level listener fields at event
 * time, so setting a listener redirects later events. A zone-config event re-reads the app ID and
 * sign key and rebuilds the engine only when either value differs.
 */
package fentario.mchatcore.live;

import android.text.TextUtils;
import android.widget.Toast;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.file.AppDataZegoSDK;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ZegoApiManager {

    /**
     * Shared instance; created under the class lock and afterwards only read by getInstance.
     */
    private static ZegoApiManager sInstance;

    private boolean mUseExternalRender = false;

    /**
     * True once init has either created an engine or found an existing one; getInstance retries
     * initSDK on every call while it stays false.
     */
    private boolean isUserInitZegoSdk;

    private ILoginCompletionCallback loginCompletionCallback;
    private IRoomCallback roomCallback;
    private ILivePublisherCallback publisherCallback;
    private ILivePlayerCallback playerCallback;
    private ILiveSoundLevelCallback soundLevelCallback;

    private String mUserID = "";
    private String mUserName = "";
    /**
     * Last app ID and sign key handed to init; onZoneConfigChange compares fresh config against
     * these to skip a rebuild when nothing changed.
     */
    private long mAppID = 1;
    private String signKeyString = "";

    /**
     * Compares the configured user ID, turned into a string, with the ID last read from the cached
     * profile.
     */
    private boolean checkUserChanged() {
        return !TextUtils.equals(String.valueOf(Configs.GetUserId()), mUserID);
    }

    private CommonBean commonConfigsBean() {
        return FireBaseConfigs.getInstance().getCommonConfig();
    }

    /**
     * Each call runs three double-checked steps in order: create the instance, initialise the
     * engine if the flag is still false, then reload user info if the user changed. Because
     * initUserInfo leaves mUserID untouched when no cached profile exists, the user check can stay
     * true and rerun on later calls.
     */
    public static ZegoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ZegoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ZegoApiManager();
                }
            }
        }
        if (!sInstance.isUserInitZegoSdk) {
            synchronized (ZegoApiManager.class) {
                if (!sInstance.isUserInitZegoSdk) {
                    sInstance.initSDK();
                }
            }
        }

        if (sInstance.checkUserChanged()) {
            synchronized (ZegoApiManager.class) {
                if (sInstance.checkUserChanged()) {
                    sInstance.initUserInfo();
                }
            }
        }

        return sInstance;
    }

    private ZegoApiManager() {
        EventBus.getDefault().register(this);
    }

    public ZegoExpressEngine getZegoExpressEngine() {
        return ZegoExpressEngine.getEngine();
    }


    /**
     * 初始化即时通信服务
     */
    private void initSDK() {
        // Neither getter below can return 0, because a zero config app ID falls back to a nonzero
        // default, so only an empty sign key from config makes this branch skip init.
        String signKey = getSignKey();
        long appId = getZegoAppid();

        if (signKey == null || signKey.isEmpty() || appId == 0) {
            MoLog.zego("get signKey or appID null......");
        }else {
            // The values are stored before init so a later zone-config event can tell whether they
            // changed.
            mAppID = appId;
            signKeyString = signKey;
            init(appId, signKey);
        }
    }

    /**
     * Falls back to the environment default only when the config bean or its key is null; an empty
     * string from config is returned as is.
     */
    private String getSignKey(){
        CommonBean mCommonBean = commonConfigsBean();
        if (mCommonBean != null && mCommonBean.getZego_appkey_str() != null) {
            return mCommonBean.getZego_appkey_str();
        }else {
            if (Configs.IsProductionEnv()) {
                return "YOUR_ZEGO_APP_SIGN_PRODUCTION";
            } else {
                return "YOUR_ZEGO_APP_SIGN_TEST";
            }
        }
    }

    private long getZegoAppid(){
        CommonBean mCommonBean = commonConfigsBean();
        // A config app ID of 0 counts as unset, so the production or test default is used instead.
        if (mCommonBean != null && mCommonBean.getZego_appid() != 0) {
            return mCommonBean.getZego_appid();
        }else {
            if (Configs.IsProductionEnv()) {
                return 1000000001L;
            } else {
                return 1000000002L;
            }
        }
    }

    private void init(long appId, String signKey){
        // User info is loaded first so loginRoom has an ID and name even if engine creation fails.
        initUserInfo();

        // Log settings are applied before the engine is created; the UnsatisfiedLinkError catch
        // lets creation go ahead when the native library cannot be loaded.
        try {
            ZegoLogConfig logConfig = new ZegoLogConfig();
            logConfig.logPath = AppDataZegoSDK.with().getParentDir().getPath();
            ZegoExpressEngine.setLogConfig(logConfig);
        } catch (java.lang.UnsatisfiedLinkError e) {
            MoLog.e("ZegoApiManager", "setLogConfig failed (native lib not loaded): " + e.getMessage());
        }

        MoLog.zego("appID:" + appId);

        // An engine that already exists is reused with its own app ID and sign key, and the flag
        // below is still set.
        if (ZegoExpressEngine.getEngine() == null) {
            ZegoEngineProfile profile = new ZegoEngineProfile();
            profile.appID = appId;
            profile.appSign = signKey;
            profile.application = CoreApp.getInst();
            profile.scenario = ZegoScenario.BROADCAST;
            ZegoExpressEngine engine = ZegoExpressEngine.createEngine(profile, new IZegoEventHandler() {

                @Override
                public void onRoomStateChanged(String roomID, ZegoRoomStateChangedReason reason, int errorCode, JSONObject extendedData) {
                    super.onRoomStateChanged(roomID, reason, errorCode, extendedData);
                    // Only these four reasons are forwarded: login success or failure go to the
                    // login listener, reconnect failure and kick-out go to the room listener.
                    switch (reason) {
                        case LOGINED:
                            if (loginCompletionCallback != null) {
                                loginCompletionCallback.onLoginSuccess();
                            }
                            break;
                        case LOGIN_FAILED:
                            if (loginCompletionCallback != null) {
                                loginCompletionCallback.onLoginFailed(errorCode);
                            }
                            break;
                        case RECONNECT_FAILED:
                            if (roomCallback != null) {
                                roomCallback.onDisconnect(errorCode, roomID);
                            }
                            break;
                        case KICK_OUT:
                            if (roomCallback != null) {
                                roomCallback.onKickOut(errorCode, roomID);
                            }
                            break;
                        default: break;
                    }
                }

                @Override
                public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList) {
                    super.onRoomStreamExtraInfoUpdate(roomID, streamList);

                    if (roomCallback != null) {
                        roomCallback.onStreamExtraInfoUpdated(streamList, roomID);
                    }
                }

                @Override
                public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList, JSONObject extendedData) {
                    super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData);
                    if (roomCallback != null) {
                        // The update type reaches the listener as its integer value, not the enum.
                        roomCallback.onStreamUpdated(updateType.value(), streamList, roomID);
                    }

                }

                @Override
                public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
                    super.onPublisherStateUpdate(streamID, state, errorCode, extendedData);
                    MoLog.zego("ZegoApiManager - onPublisherStateUpdate state:" + state.value() + " -errorCode:" + errorCode);
                    if (publisherCallback != null) {
                        publisherCallback.onPublishStateUpdate(streamID, state.value(), errorCode, extendedData);
                    }
                }

                @Override
                public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
                    super.onPlayerStateUpdate(streamID, state, errorCode, extendedData);
                    MoLog.zego("ZegoApiManager - onPlayerStateUpdate state:" + state.value() + " -errorCode:" + errorCode);

                    if (playerCallback != null) {
                        playerCallback.onPlayStateUpdate(state.value(), streamID);
                    }
                }

                @Override
                public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
                    super.onPlayerQualityUpdate(streamID, quality);
                    if (playerCallback != null) {
                        // The quality level reaches the listener as an integer along with decode
                        // FPS and received bytes.
                        playerCallback.onPlayQualityUpdate(streamID, quality.level.value(), quality.videoDecodeFPS, quality.videoRecvBytes);
                    }
                }

                @Override
                public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
                    super.onPublisherQualityUpdate(streamID, quality);
                    if (publisherCallback != null) {
                        // Mirrors the player case with capture FPS and sent bytes.
                        publisherCallback.onPublishQualityUpdate(streamID, quality.level.value(), quality.videoCaptureFPS, quality.videoSendBytes);
                    }
                }


                @Override
                public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
                    super.onPlayerVideoSizeChanged(streamID, width, height);
                    if (playerCallback != null) {
                        playerCallback.onVideoSizeChangedTo(streamID, width, height);
                    }

                }

                @Override
                public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel channel) {
                    super.onPublisherVideoSizeChanged(width, height, channel);
                    if (publisherCallback != null) {
                        // The publish channel is dropped, so the listener cannot tell channels
                        // apart.
                        publisherCallback.onCaptureVideoSizeChangedTo(width, height);
                    }
                }

                @Override
                public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
                    super.onIMRecvCustomCommand(roomID, fromUser, command);
                    if (roomCallback != null) {
                        // Only the sender's ID and name are passed on, not the ZegoUser object.
                        roomCallback.onRecvCustomCommand(fromUser.userID, fromUser.userName, command, roomID);
                    }
                }

                @Override
                public void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
                    super.onRemoteSoundLevelInfoUpdate(soundLevelInfos);
                    if (soundLevelCallback != null) {
                        soundLevelCallback.onRemoteSoundLevelInfoUpdate(soundLevelInfos);
                    }
                }

                @Override
                public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo soundLevelInfo) {
                    super.onCapturedSoundLevelInfoUpdate(soundLevelInfo);
                    if (soundLevelCallback != null) {
                        soundLevelCallback.onCapturedSoundLevelInfoUpdate(soundLevelInfo);
                    }
                }
            });

            // On failure the flag stays false so the next getInstance call tries again; the toast
            // shows only in debug builds.
            if (engine == null) {
                if (Configs.IsDebug()) {
                    Toast.makeText(CoreApp.getInst(), "Zego SDK初始化失败!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        isUserInitZegoSdk = true;
        MoLog.zego("init sdk success");
        // Echo cancellation and both noise-suppression modes are enabled on every successful init,
        // including when an existing engine is reused.
        ZegoExpressEngine.getEngine().enableAEC(true); //消除回声
        ZegoExpressEngine.getEngine().enableANS(true); //降噪
        ZegoExpressEngine.getEngine().enableTransientANS(true); //噪声处理
    }

    /**
     * Returns the same flag as isInitSuccess.
     */
    public boolean getUserInitZegoSdk(){
        return isUserInitZegoSdk;
    }

    public boolean isInitSuccess() {
        return isUserInitZegoSdk;
    }

    /**
     * Any exception while reading the cached profile is printed and swallowed, leaving the
     * previous ID and name in place.
     */
    private void initUserInfo() {
        try{
            OwnerProfileBeen mOwnerBean = ProfileDataManager.getInstance().getCachedOwnerProfile();
            if (mOwnerBean != null ) {
                UserBean mUserBean = mOwnerBean.getUser();
                if (mUserBean != null) {
                    mUserName = mUserBean.getNameToProcess();
                    mUserID = String.valueOf(mUserBean.getId());
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike initSDK, this passes the values straight to init without checking for an empty key or
     * zero app ID.
     */
    public void reInitSDK(long appId, String signKey){
        init(appId, signKey);
    }

    public void releaseSDK() {
        if (ZegoExpressEngine.getEngine() != null) {
            // Destruction completes asynchronously; the completion callback does nothing.
            ZegoExpressEngine.destroyEngine(() -> {
            });
        }
    }

    /**
     * Runs on the main thread. Example: if initSDK skipped init because config gave an empty key,
     * mAppID is still 1 and signKeyString is empty, so a later config with a real key differs and
     * triggers a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneConfigChange(EBConfig.ZoneConfigUpdated updated) {
        String signKey = getSignKey();
        long appId = getZegoAppid();

        if (appId == mAppID && TextUtils.equals(signKey, signKeyString)) {
            MoLog.zego("ZoneConfigUpdated same appId and signKey");
            return;
        }

        if (signKey == null || signKey.isEmpty() || appId == 0) {
            MoLog.zego("get signKey or appID null......");
        }else {
            // The flag is cleared before release so getInstance callers blocked on the class lock
            // see it false until reInitSDK sets it again.
            synchronized (ZegoApiManager.class) {
                isUserInitZegoSdk = false;
                releaseSDK();
                mAppID = appId;
                signKeyString = signKey;
                reInitSDK(appId, signKey);
            }
        }
    }

    /**
     * 即时通信登录房间，须在即时通信初始化成功之后调用
     */
    public void loginRoom(String roomID, ILoginCompletionCallback loginCompletionCallback) {

        // With no user ID or name loaded, nothing happens, the listener is not stored, and no
        // login callback follows.
        if (mUserID != null && mUserName != null && !TextUtils.isEmpty(mUserID) && !TextUtils.isEmpty(mUserName)) {
            ZegoUser user = new ZegoUser(mUserID, mUserName);
            ZegoExpressEngine.getEngine().loginRoom(roomID, user);
            // The listener is kept in a shared field, so a second login replaces the first
            // caller's listener.
            this.loginCompletionCallback = loginCompletionCallback;
        }
    }

    /**
     * Each setter swaps one shared listener; passing null silences that group of events, since the
     * handler checks for null before each call.
     */
    public void setRoomCallback(IRoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    public void setLivePublisherCallback(ILivePublisherCallback publisherCallback) {
        this.publisherCallback = publisherCallback;
    }

    public void setLivePlayerCallback(ILivePlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    public void setLiveSoundLevelCallback(ILiveSoundLevelCallback soundLevelCallback) {
        this.soundLevelCallback = soundLevelCallback;
    }



}
