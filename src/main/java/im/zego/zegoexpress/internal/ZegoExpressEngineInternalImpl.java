/*
 * Implements the engine facade as a process-wide singleton whose methods mostly turn Java
 * arguments into plain values and forward them to static native methods on
 * ZegoExpressEngineJniAPI. A static block loads the native library when the class is loaded, and
 * setEngineConfig can retry that load from a configured path before createEngine checks the native
 * version, initializes the native engine and builds the single instance with a main-thread
 * Handler. Asynchronous requests store the caller's callback in static maps keyed by the integer
 * the native call returns, with the call and the insert done under the class lock. Many overloads
 * fill in defaults, mostly the MAIN publish channel, a default view mode or an empty list, before
 * delegating to the fullest overload. destroyEngine runs release to clear every map, handler slot
 * and child-object registry, then starts the asynchronous native teardown.
 */
package im.zego.zegoexpress.internal;

import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import im.zego.zegoexpress.ZegoAIVoiceChanger;
import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.ZegoAudioVADClient;
import im.zego.zegoexpress.ZegoCopyrightedMusic;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.ZegoMediaDataPublisher;
import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.ZegoPictureCapturer;
import im.zego.zegoexpress.ZegoRangeAudio;
import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.ZegoRealTimeSequentialDataManager;
import im.zego.zegoexpress.callback.IZegoApiCalledEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioDataHandler;
import im.zego.zegoexpress.callback.IZegoAudioMixingHandler;
import im.zego.zegoexpress.callback.IZegoCustomAudioProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoCaptureHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoProcessHandler;
import im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler;
import im.zego.zegoexpress.callback.IZegoDataRecordEventHandler;
import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBarrageMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoIMSendCustomCommandCallback;
import im.zego.zegoexpress.callback.IZegoMixerStartCallback;
import im.zego.zegoexpress.callback.IZegoMixerStopCallback;
import im.zego.zegoexpress.callback.IZegoNetworkProbeResultCallback;
import im.zego.zegoexpress.callback.IZegoPlayerTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherSetStreamExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoPublisherTakeSnapshotCallback;
import im.zego.zegoexpress.callback.IZegoPublisherUpdateCdnUrlCallback;
import im.zego.zegoexpress.callback.IZegoRoomLoginCallback;
import im.zego.zegoexpress.callback.IZegoRoomLogoutCallback;
import im.zego.zegoexpress.callback.IZegoRoomSendTransparentMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.callback.IZegoTestNetworkConnectivityCallback;
import im.zego.zegoexpress.callback.IZegoUploadLogResultCallback;
import im.zego.zegoexpress.constants.ZegoAECMode;
import im.zego.zegoexpress.constants.ZegoANSMode;
import im.zego.zegoexpress.constants.ZegoAlphaLayoutType;
import im.zego.zegoexpress.constants.ZegoAudioCaptureStereoMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceMode;
import im.zego.zegoexpress.constants.ZegoAudioDeviceType;
import im.zego.zegoexpress.constants.ZegoAudioRoute;
import im.zego.zegoexpress.constants.ZegoAudioSourceType;
import im.zego.zegoexpress.constants.ZegoAudioVADStableStateMonitorType;
import im.zego.zegoexpress.constants.ZegoCameraExposureMode;
import im.zego.zegoexpress.constants.ZegoCameraFocusMode;
import im.zego.zegoexpress.constants.ZegoCapturePipelineScaleMode;
import im.zego.zegoexpress.constants.ZegoDataRecordType;
import im.zego.zegoexpress.constants.ZegoElectronicEffectsMode;
import im.zego.zegoexpress.constants.ZegoExpLowlightEnhancementType;
import im.zego.zegoexpress.constants.ZegoExpNotifyDeviceStateMode;
import im.zego.zegoexpress.constants.ZegoFeatureType;
import im.zego.zegoexpress.constants.ZegoGeoFenceType;
import im.zego.zegoexpress.constants.ZegoLowlightEnhancementMode;
import im.zego.zegoexpress.constants.ZegoObjectSegmentationType;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoOrientationMode;
import im.zego.zegoexpress.constants.ZegoProcessedDataUsageType;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoResourceType;
import im.zego.zegoexpress.constants.ZegoReverbPreset;
import im.zego.zegoexpress.constants.ZegoRoomMode;
import im.zego.zegoexpress.constants.ZegoRoomStreamListType;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoStreamAlignmentMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceSwitchMode;
import im.zego.zegoexpress.constants.ZegoStreamResourceType;
import im.zego.zegoexpress.constants.ZegoSwitchPlayingStreamType;
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode;
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode;
import im.zego.zegoexpress.constants.ZegoVideoCodecBackend;
import im.zego.zegoexpress.constants.ZegoVideoCodecID;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.constants.ZegoVideoMirrorMode;
import im.zego.zegoexpress.constants.ZegoVideoSourceType;
import im.zego.zegoexpress.constants.ZegoVideoStreamType;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.constants.ZegoViewUpdateType;
import im.zego.zegoexpress.constants.ZegoVoiceChangerPreset;
import im.zego.zegoexpress.constants.ZegoVolumeType;
import im.zego.zegoexpress.entity.ZegoAudioConfig;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoAudioSourceMixConfig;
import im.zego.zegoexpress.entity.ZegoAutoMixerTask;
import im.zego.zegoexpress.entity.ZegoBeautifyOption;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoColorEnhancementParams;
import im.zego.zegoexpress.entity.ZegoCrossAppInfo;
import im.zego.zegoexpress.entity.ZegoCustomAudioConfig;
import im.zego.zegoexpress.entity.ZegoCustomAudioProcessConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoCaptureConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoProcessConfig;
import im.zego.zegoexpress.entity.ZegoCustomVideoRenderConfig;
import im.zego.zegoexpress.entity.ZegoDataRecordConfig;
import im.zego.zegoexpress.entity.ZegoDummyCaptureImageParams;
import im.zego.zegoexpress.entity.ZegoDumpDataConfig;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoEngineConfig;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoExpLowlightEnhancementParams;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoMediaDataPublisherConfig;
import im.zego.zegoexpress.entity.ZegoMixerOutput;
import im.zego.zegoexpress.entity.ZegoMixerTask;
import im.zego.zegoexpress.entity.ZegoNetworkProbeConfig;
import im.zego.zegoexpress.entity.ZegoNetworkSpeedTestConfig;
import im.zego.zegoexpress.entity.ZegoNetworkTimeInfo;
import im.zego.zegoexpress.entity.ZegoObjectSegmentationConfig;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoProxyInfo;
import im.zego.zegoexpress.entity.ZegoPublishDualStreamConfig;
import im.zego.zegoexpress.entity.ZegoPublisherConfig;
import im.zego.zegoexpress.entity.ZegoPublisherTakeSnapshotConfig;
import im.zego.zegoexpress.entity.ZegoReverbAdvancedParam;
import im.zego.zegoexpress.entity.ZegoReverbEchoParam;
import im.zego.zegoexpress.entity.ZegoRoiRect;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomSendTransparentMessage;
import im.zego.zegoexpress.entity.ZegoRoomStreamList;
import im.zego.zegoexpress.entity.ZegoSEIConfig;
import im.zego.zegoexpress.entity.ZegoScenePlayerConfig;
import im.zego.zegoexpress.entity.ZegoScenePublisherConfig;
import im.zego.zegoexpress.entity.ZegoScreenCaptureConfig;
import im.zego.zegoexpress.entity.ZegoSoundLevelConfig;
import im.zego.zegoexpress.entity.ZegoSwitchPlayingStreamConfig;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoConfig;
import im.zego.zegoexpress.entity.ZegoVideoDenoiseParams;
import im.zego.zegoexpress.entity.ZegoVideoEncodedFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.entity.ZegoVoiceChangerParam;
import im.zego.zegoexpress.entity.ZegoWatermark;
import im.zego.zegoexpress.utils.ZegoLibraryLoadUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only one instance is built, by createEngine; the instance holds no fields of its own, so all
 * shared state lives in the static fields below and persists across an engine's destroy and
 * re-create unless release resets it.
 */
public class ZegoExpressEngineInternalImpl extends ZegoExpressEngine {
    /**
     * Compared with the string the native library reports in createEngine; a mismatch makes
     * createEngine throw instead of building an engine.
     */
    private static String version = "3.22.0.46141";
    /**
     * Assigned the Application in createEngine; release does not reset it, so it keeps the last
     * application passed in.
     */
    private static Context mContext;
    /**
     * Filled by setEngineConfig with the caller's object, or with a new default when the caller
     * passes null; getEngineConfig returns it, and it stays null until setEngineConfig has run
     * once.
     */
    private static ZegoEngineConfig mEngineConfig;
    /**
     * The singleton; volatile so getEngine, which reads it without taking the class lock, sees the
     * value written inside createEngine or release.
     */
    private static volatile ZegoExpressEngine engine;

    /**
     * Written only by setApiCalledCallback under the class lock; release leaves it in place, so it
     * outlives an engine's destruction.
     */
    public static IZegoApiCalledEventHandler apiCalledEventHandler;
    /**
     * Set through setEventHandler, which only accepts a new non-null handler when none is held;
     * release sets it back to null.
     */
    public static IZegoEventHandler eventHandler;
    /**
     * Bound to the main Looper in createEngine and nulled in release; showToastMsg uses it to move
     * toast display onto the main thread.
     */
    public static Handler mUIHandler;

    /**
     * Each map below pairs a pending asynchronous request with its callback, keyed by the integer
     * the matching native call returned; writers take the class lock, and release empties every
     * map without replacing it, so the same map objects serve a later engine.
     */
    public static HashMap<Integer, IZegoRoomSetRoomExtraInfoCallback> sRoomSetExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomLoginCallback> sRoomLoginResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomLogoutCallback> sRoomLogoutResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoPublisherUpdateCdnUrlCallback> sPublisherUpdateCDNURLHandler = new HashMap<>();
    public static HashMap<Integer, IZegoPublisherSetStreamExtraInfoCallback> sPublisherUpdateStreamExtraInfoHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendBarrageMessageCallback> sIMSendBarrageMessageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStartCallback> sMixerStartResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoMixerStopCallback> sMixerStopResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendBroadcastMessageCallback> sIMSendBroadcastMessageHandler = new HashMap<>();
    public static HashMap<Integer, IZegoIMSendCustomCommandCallback> sIMSendCustomCommandHandler = new HashMap<>();
    public static HashMap<Integer, IZegoRoomSendTransparentMessageCallback> sIMSendTransparentMessageHandler = new HashMap<>();
    /**
     * Keyed by publish channel value, not by a request number, so a second snapshot request on one
     * channel replaces the callback stored for the first.
     */
    public static HashMap<Integer, IZegoPublisherTakeSnapshotCallback> sPublisherTakeSnapshotResultHandler = new HashMap<>();
    /**
     * Keyed by stream ID string; a second snapshot request for the same stream replaces the
     * earlier callback.
     */
    public static HashMap<String, IZegoPlayerTakeSnapshotCallback> sPlayerTakeSnapshotResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoTestNetworkConnectivityCallback> sTestNetworkConnectivityHandler = new HashMap<>();
    public static HashMap<Integer, IZegoNetworkProbeResultCallback> sNetworkProbeResultHandler = new HashMap<>();
    public static HashMap<Integer, IZegoUploadLogResultCallback> sUploadLogResultHandler = new HashMap<>();
    /**
     * Handler slots below are plain static fields written by their setters without locking;
     * release sets all of them to null.
     */
    public static IZegoAudioMixingHandler iZegoAudioMixingHandler;
    public static IZegoAudioDataHandler iZegoAudioDataHandler;
    /**
     * Declared as Object so the field can hold whatever handler object setCustomVideoRenderHandler
     * receives; the capture and process slots below follow the same pattern.
     */
    public static Object mCustomVideoRenderHandler;
    public static Object mCustomVideoCaptureHandler;
    public static Object mCustomVideoProcessHandler;
    public static IZegoDataRecordEventHandler iZegoDataRecordEventHandler;
    public static IZegoCustomAudioProcessHandler iZegoCustomAudioProcessHandler;

    /**
     * Stored by destroyEngine before the asynchronous native uninit starts, and not cleared by
     * release, so it is still set while that teardown runs.
     */
    public static IZegoDestroyCompletionCallback iZegoDestroyCompletionCallback;
    /**
     * Tracks whether the native library is loaded; the static block sets it, and ensureSoLoaded
     * reads and updates it so an already loaded library is not loaded again.
     */
    private static volatile boolean hasSoLoaded = false;


    static {
        // The load failure is caught and only logged so class loading still succeeds, leaving
        // setEngineConfig with a soFullPath able to load the library afterwards through
        // ensureSoLoaded.
        try {
            // Loads the library by its short name from the app's native library directory; success
            // marks the flag so later ensureSoLoaded calls do nothing.
            System.loadLibrary("ZegoExpressEngine");
            hasSoLoaded = true;
        } catch(UnsatisfiedLinkError e) {
            Log.e("ZEGO", "load ZegoExpressSDK native library failed", e);
            hasSoLoaded = false;
        }
    }

    /**
     * Always passes false for the test-environment flag and unpacks the profile into the
     * six-argument createEngine on the base class; a null profile fails with NullPointerException
     * on the first field read.
     */
    public static ZegoExpressEngine createEngine(ZegoEngineProfile engineProfile, IZegoEventHandler iZegoEventHandler) {
        return ZegoExpressEngine.createEngine(engineProfile.appID, engineProfile.appSign, false, engineProfile.scenario, engineProfile.application, iZegoEventHandler);
    }

    /**
     * Builds the singleton on first use and returns the same object afterwards; the class lock
     * keeps two threads from both seeing null and initializing the native engine twice.
     */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnvironment, ZegoScenario scenario, Application application, IZegoEventHandler eventHandler) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            if (engine == null) {
                // The version check runs before anything else, so a jar paired with a different
                // native build stops here with a RuntimeException and nothing is initialized.
                if (!version.equals(getVersion())) {
                    throw new RuntimeException("[ZEGO] The version of SDK jar and native shared library (.so) does not match!");
                }
                // A null application is rejected with a RuntimeException because the native init
                // receives it and mContext is later set from it.
                if (application == null) {
                    throw new RuntimeException("[ZEGO] Android application context not set!");
                }
                // The scenario is passed as its integer value; any non-zero result counts as
                // failure.
                int ret = ZegoExpressEngineJniAPI.engineInitJni(appID, appSign, isTestEnvironment, scenario.value(), application);
                // On failure the handler, if given, gets onDebugError with the native code, null
                // is returned and engine stays null, so a later createEngine call tries the whole
                // initialization again.
                if (ret != 0) {
                    if (eventHandler != null) {
                        eventHandler.onDebugError(ret, "createEngine", "createEngine failed");
                    }
                    return null;
                }
                // The Handler is created before the engine is published, so it already exists once
                // another thread can see a non-null engine.
                mUIHandler = new Handler(Looper.getMainLooper());
                // engine must be assigned before setEventHandler below, because setEventHandler
                // ignores the handler while engine is null.
                engine = new ZegoExpressEngineInternalImpl();
                mContext = application;
                if (eventHandler != null) {
                    // Routed through setEventHandler rather than a direct field write, so the rule
                    // against replacing a held handler also applies here.
                    engine.setEventHandler(eventHandler);
                }
                return engine;
            } else {
                // A second call returns the existing engine untouched: the new appID, appSign,
                // scenario and event handler are all ignored.
                return engine;
            }
        }
    }

    /**
     * Same as the two-argument form with no application, so a soFullPath load attempt gets a null
     * context.
     */
    public static void setEngineConfig(ZegoEngineConfig engineConfig) {
        setEngineConfig(engineConfig, null);
    }

    /**
     * Stores the config, flattens its advanced settings and hands everything to the native side;
     * it can also load the native library, so it is the point where a custom library path takes
     * effect.
     */
    public static void setEngineConfig(ZegoEngineConfig engineConfig, Application application) {
        // A null config is replaced by a new default one, so getEngineConfig never returns null
        // after this method has run.
        if(engineConfig != null)
        {
            mEngineConfig = engineConfig;
        }
        else
        {
            mEngineConfig = new ZegoEngineConfig();
        }

        // Advanced settings become one string of key=value pairs each ending in a semicolon, for
        // example keys a and b with values 1 and 2 give a=1;b=2; with the order taken from the
        // map's key iteration.
        StringBuilder advancedConfigsFormatString = new StringBuilder();
        // A null advancedConfig leaves the string empty rather than failing.
        if(mEngineConfig.advancedConfig != null) {
            for (String key : mEngineConfig.advancedConfig.keySet()) {
                advancedConfigsFormatString.append(key);
                advancedConfigsFormatString.append("=");
                advancedConfigsFormatString.append(mEngineConfig.advancedConfig.get(key));
                advancedConfigsFormatString.append(";");
            }
        }

        // The extra load attempt only happens when a library path was configured; an empty or null
        // path skips it.
        if(!TextUtils.isEmpty(mEngineConfig.soFullPath)) {
            ensureSoLoaded(application, mEngineConfig.soFullPath, mEngineConfig.enableExtractLibFromAPK);
        }

        // Reads logConfig's path, size and count directly, so the config must carry a non-null
        // logConfig or this line throws NullPointerException.
        ZegoExpressEngineJniAPI.setEngineInitConfigToJni(mEngineConfig, mEngineConfig.logConfig.logPath, mEngineConfig.logConfig.logSize, mEngineConfig.logConfig.logCount, advancedConfigsFormatString.toString());
    }

    /**
     * Loads the native library if the static block could not: first from the given full path,
     * then, if that also failed, by file name through ZegoLibraryLoadUtil, optionally extracting
     * it from the APK.
     */
    static void ensureSoLoaded(Context context, String fullPath, boolean enableExtractLibFromAPK) {
        // When the library is already loaded both steps are skipped and the call does nothing.
        if (!hasSoLoaded) {
            if (!TextUtils.isEmpty(fullPath)) {
                hasSoLoaded = ZegoLibraryLoadUtil.loadSpecialLibrary(fullPath, context);
            }
        }
        // Runs when the special-path load failed or the path was empty, giving a second chance
        // through the name-based loader.
        if (!hasSoLoaded) {
            hasSoLoaded = ZegoLibraryLoadUtil.loadSoFile("libZegoExpressEngine.so", context, enableExtractLibFromAPK);
        }
    }

    /**
     * Returns null before createEngine succeeds and again after destroyEngine, since release
     * clears the field.
     */
    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    /**
     * Null until setEngineConfig has been called.
     */
    public static ZegoEngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /**
     * Asks the native library for its version string; createEngine compares this result with the
     * version field.
     */
    public static String getVersion() {
        return ZegoExpressEngineJniAPI.getVersionJni();
    }

    /**
     * Passes the feature's integer value and returns the native answer unchanged.
     */
    public static boolean isFeatureSupported(ZegoFeatureType featureType) {
        return ZegoExpressEngineJniAPI.isFeatureSupportedJni(featureType.value());
    }

    /**
     * Private static helpers that pass their arguments straight to native logging and language
     * setup; no caller appears in this class.
     */
    private static void logNotice(String type, String content) {
        ZegoExpressEngineJniAPI.logNoticeJni(type, content);
    }

    private static void setPlatformLanguage(int langIntVal) {
        ZegoExpressEngineJniAPI.setPlatformLanguageJni(langIntVal);
    }

    /**
     * Forwards the room and token as given, with no null replacement for the room ID.
     */
    @Override
    public void renewToken(String roomID, String token){
        ZegoExpressEngineJniAPI.renewTokenJni(roomID, token);
    }

    /**
     * Tears down the singleton under the class lock so it cannot interleave with createEngine.
     */
    public static void destroyEngine(IZegoDestroyCompletionCallback iZegoDestroyCompletionCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            if (engine != null) {
                // The callback is parked in a static field before native teardown starts, so it is
                // in place for the asynchronous uninit's completion.
                ZegoExpressEngineInternalImpl.iZegoDestroyCompletionCallback = iZegoDestroyCompletionCallback;
                ((ZegoExpressEngineInternalImpl) engine).release();
                // Only starts native teardown; completion is not awaited here.
                ZegoExpressEngineJniAPI.engineUninitAsyncJni();
            } else {
                // With no engine to destroy, the caller's completion callback is invoked at once
                // instead of waiting on native work.
                if (iZegoDestroyCompletionCallback != null) {
                    iZegoDestroyCompletionCallback.onDestroyCompletion();
                }
            }
        }
    }

    /**
     * Resets all engine-bound static state: removes the event handler, empties every
     * pending-callback map, nulls every data and process handler, drops the singleton and its
     * main-thread Handler, then destroys the child objects the sibling implementation classes
     * keep.
     */
    private void release() {
        eventHandler = null;
        // The null checks never fail for the maps as declared here, since they are initialized at
        // declaration and only cleared, never set to null, in this class.
        if (sRoomSetExtraInfoHandler != null) {
            sRoomSetExtraInfoHandler.clear();
        }
        if (sRoomLoginResultHandler != null) {
            sRoomLoginResultHandler.clear();
        }
        if (sRoomLogoutResultHandler != null) {
            sRoomLogoutResultHandler.clear();
        }
        if (sPublisherUpdateCDNURLHandler != null) {
            sPublisherUpdateCDNURLHandler.clear();
        }
        if (sPublisherUpdateStreamExtraInfoHandler != null) {
            sPublisherUpdateStreamExtraInfoHandler.clear();
        }
        if (sMixerStartResultHandler != null) {
            sMixerStartResultHandler.clear();
        }
        if (sMixerStopResultHandler != null) {
            sMixerStopResultHandler.clear();
        }
        if (sIMSendBroadcastMessageHandler != null) {
            sIMSendBroadcastMessageHandler.clear();
        }
        if (sIMSendCustomCommandHandler != null) {
            sIMSendCustomCommandHandler.clear();
        }
        if (sIMSendTransparentMessageHandler != null) {
            sIMSendTransparentMessageHandler.clear();
        }
        if (sIMSendBarrageMessageHandler != null) {
            sIMSendBarrageMessageHandler.clear();
        }
        if (sPublisherTakeSnapshotResultHandler != null) {
            sPublisherTakeSnapshotResultHandler.clear();
        }
        if (sPlayerTakeSnapshotResultHandler != null) {
            sPlayerTakeSnapshotResultHandler.clear();
        }
        if (sTestNetworkConnectivityHandler != null) {
            sTestNetworkConnectivityHandler.clear();
        }
        if (sNetworkProbeResultHandler != null) {
            sNetworkProbeResultHandler.clear();
        }
        if (sUploadLogResultHandler != null) {
            sUploadLogResultHandler.clear();
        }
        // Handlers are nulled rather than kept, so a re-created engine starts without any custom
        // audio, video or data-record handler until the setters run again.
        iZegoAudioMixingHandler = null;
        iZegoAudioDataHandler = null;
        mCustomVideoRenderHandler = null;
        mCustomVideoCaptureHandler = null;
        mCustomVideoProcessHandler = null;
        iZegoDataRecordEventHandler = null;
        iZegoCustomAudioProcessHandler = null;
        // Clearing engine here makes setEventHandler ignore calls until a new engine is created.
        engine = null;
        mUIHandler = null;
        // Child objects are destroyed through their own classes' static registries after the
        // engine fields are cleared; these four calls cover media players, range scenes, audio
        // effect players and AI voice changers.
        ZegoMediaPlayerInternalImpl.destroyAllMediaPlayer();
        ZegoRangeSceneInternalImpl.destroyAllRangeSceneInstance();
        ZegoAudioEffectPlayerInternalImpl.destroyAllAudioEffectPlayer();
        ZegoAIVoiceChangerInternalImpl.destroyAllAIVoiceChangerInstance();
    }

    /**
     * Shows a long toast on the main thread: directly when already on it, otherwise by posting
     * through mUIHandler; a null context does nothing.
     */
    public static void showToastMsg(final String msg, final Context context) {
        if (context != null) {
            try {
                // Compares the current thread with the main Looper's thread to decide whether
                // posting is needed.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    // Before createEngine or after release mUIHandler is null; the
                    // NullPointerException that causes is swallowed by the catch below, so the
                    // toast is silently dropped.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception e) {}
        }
    }

    // MARK : - ZegoExpressEngine Interface Implement (Basic APIs)

    @Override
    public void loginRoom(String roomID, ZegoUser user) {
        // Both short forms pass a null config and a null callback to the four-argument form.
        loginRoom(roomID, user, null, null);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        loginRoom(roomID, user, config, null);
    }

    @Override
    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config, IZegoRoomLoginCallback iZegoRoomLoginCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // A null room ID is sent as an empty string; the native result is used as the key for
            // the callback.
            int ret = ZegoExpressEngineJniAPI.loginRoomWithCallbackJni(user, roomID == null ? "" : roomID, config);
            // Without a callback nothing is stored, so the map only holds requests someone is
            // waiting on.
            if (iZegoRoomLoginCallback != null) {
                sRoomLoginResultHandler.put(ret, iZegoRoomLoginCallback);
            }
        }
    }

    @Override
    public void logoutRoom(String roomID) {
        logoutRoom(roomID, null);
    }

    @Override
    public void logoutRoom(String roomID, IZegoRoomLogoutCallback iZegoRoomLogoutCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.logoutRoomWithCallbackJni(roomID);
            if (iZegoRoomLogoutCallback != null) {
                sRoomLogoutResultHandler.put(ret, iZegoRoomLogoutCallback);
            }
        }
    }

    @Override
    public void logoutRoom() {
        // Logs out of every room and discards the native return value, so no callback can be
        // matched.
        ZegoExpressEngineJniAPI.logoutAllRoomWithCallbackJni();
    }

    @Override
    public void logoutRoom(IZegoRoomLogoutCallback iZegoRoomLogoutCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.logoutAllRoomWithCallbackJni();
            if (iZegoRoomLogoutCallback != null) {
                sRoomLogoutResultHandler.put(ret, iZegoRoomLogoutCallback);
            }
        }
    }

    @Override
    public void switchRoom(String fromRoomID, String toRoomID) {
        // A null config is passed to the three-argument form, which forwards it unchanged.
        switchRoom(fromRoomID, toRoomID, null);
    }

    @Override
    public void switchRoom(String fromRoomID, String toRoomID, ZegoRoomConfig config) {
        ZegoExpressEngineJniAPI.switchRoomJni(fromRoomID, toRoomID, config);
    }

    @Override
    public ZegoRoomStreamList getRoomStreamList(String roomID, ZegoRoomStreamListType streamListType) {
        // The list type is passed as its integer value; the native side builds the returned
        // ZegoRoomStreamList.
        return ZegoExpressEngineJniAPI.getRoomStreamListJni(roomID, streamListType.value());
    }

    @Override
    public void setRoomScenario(ZegoScenario scenario) {
        // Forwards the scenario's integer value; a null scenario throws NullPointerException here.
        ZegoExpressEngineJniAPI.setRoomScenario(scenario.value());
    }

    /** API for ZegoExpressEngine(video input ) */

    @Override
    public boolean isVideoDecoderSupported(ZegoVideoCodecID codecID) {
        // Checks support with the ANY backend and treats any non-zero answer as supported, for
        // example 1 or 2 both give true and 0 gives false.
        return isVideoDecoderSupported(codecID, ZegoVideoCodecBackend.ANY) != 0;
    }

    @Override
    public int isVideoDecoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend codecBackend) {
        // Returns the raw native integer so callers of this overload can tell different non-zero
        // answers apart.
        return ZegoExpressEngineJniAPI.isVideoDecoderSupportedJni(codecID.value(), codecBackend.value());
    }

    @Override
    public boolean isVideoEncoderSupported(ZegoVideoCodecID codecID) {
        // Same reduction as the decoder check: ANY backend, non-zero means true.
        return isVideoEncoderSupported(codecID, ZegoVideoCodecBackend.ANY) != 0;
    }

    @Override
    public int isVideoEncoderSupported(ZegoVideoCodecID codecID, ZegoVideoCodecBackend codecBackend) {
        return ZegoExpressEngineJniAPI.isVideoEncoderSupportedJni(codecID.value(), codecBackend.value());
    }

    @Override
    public void useFrontCamera(boolean bEnable) {
        // Every single-argument camera call here defaults to the MAIN publish channel.
        useFrontCamera(bEnable, ZegoPublishChannel.MAIN);
    }

    @Override
    public void useFrontCamera(boolean bEnable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.useFrontCameraJni(bEnable, channel.value());
    }

    @Override
    public void enableCamera(boolean bEnable) {
        enableCamera(bEnable, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCamera(boolean bEnable, ZegoPublishChannel channel) {
        // The two-argument form uses notify mode OPEN before reaching the native call.
        enableCamera(bEnable, ZegoExpNotifyDeviceStateMode.OPEN, channel);
    }

    @Override
    public void enableCamera(boolean bEnable, ZegoExpNotifyDeviceStateMode notifyDeviceStateMode, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCameraJni(bEnable, notifyDeviceStateMode.value(), channel.value());
    }

    @Override
    public void setVideoConfig(ZegoVideoConfig config) {
        setVideoConfig(config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setVideoConfig(ZegoVideoConfig config, ZegoPublishChannel channel) {
        // A missing config or codec falls back to the DEFAULT codec; the config object itself is
        // still passed on even when null.
        ZegoVideoCodecID codecID = (config != null && config.codecID != null) ? config.codecID : ZegoVideoCodecID.DEFAULT;
        ZegoExpressEngineJniAPI.setVideoConfigJni(config, channel.value(), codecID.value());
    }

    @Override
    public ZegoVideoConfig getVideoConfig() {
        return getVideoConfig(ZegoPublishChannel.MAIN);
    }

    @Override
    public ZegoVideoConfig getVideoConfig(ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.getVideoConfigJni(channel.value());
    }

    @Override
    public void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode) {
        setVideoMirrorMode(mirrorMode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setVideoMirrorMode(ZegoVideoMirrorMode mirrorMode, ZegoPublishChannel channel) {
        // A null mirror mode is sent as ONLY_PREVIEW_MIRROR instead of failing.
        if (mirrorMode == null) {
            ZegoExpressEngineJniAPI.ZegoVideoMirrorModeJni(ZegoVideoMirrorMode.ONLY_PREVIEW_MIRROR.value(), channel.value());
        } else {
            ZegoExpressEngineJniAPI.ZegoVideoMirrorModeJni(mirrorMode.value(), channel.value());
        }
    }

    @Override
    public void setAppOrientation(ZegoOrientation orientation) {
        setAppOrientation(orientation, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setAppOrientation(ZegoOrientation orientation, ZegoPublishChannel channel) {
        // A null orientation is sent as ORIENTATION_0.
        if (orientation == null) {
            ZegoExpressEngineJniAPI.setAppOrientationJni(ZegoOrientation.ORIENTATION_0.value(), channel.value());
        } else {
            ZegoExpressEngineJniAPI.setAppOrientationJni(orientation.value(), channel.value());
        }
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSourceType) {
        return setVideoSource(videoSourceType, ZegoPublishChannel.MAIN);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSourceType, ZegoPublishChannel channel) {
        // Overloads without an instance ID use 0; all four forms end in the single native call
        // below and return its result.
        return setVideoSource(videoSourceType, 0, channel);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSourceType, int instanceID) {
        return setVideoSource(videoSourceType, instanceID, ZegoPublishChannel.MAIN);
    }

    @Override
    public int setVideoSource(ZegoVideoSourceType videoSourceType, int instanceID, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setVideoSourceJni(videoSourceType.value(), instanceID, channel.value());
    }

    @Override
    public void initVideoSuperResolution() {
        ZegoExpressEngineJniAPI.initVideoSuperResolutionJni();
    }

    @Override
    public void uninitVideoSuperResolution() {
        ZegoExpressEngineJniAPI.uninitVideoSuperResolutionJni();
    }

    @Override
    public void enableVideoSuperResolution(String streamID, boolean enable) {
        ZegoExpressEngineJniAPI.enableVideoSuperResolutionJni(streamID, enable);
    }

    @Override
    public void setCapturePipelineScaleMode(ZegoCapturePipelineScaleMode mode) {
        // The mode must be non-null, since its integer value is read directly.
        ZegoExpressEngineJniAPI.setCapturePipelineScaleModeJni(mode.value());
    }

    @Override
    public void startScreenCapture() {
        // Uses a freshly constructed screen capture config with its default field values.
        startScreenCapture(new ZegoScreenCaptureConfig());
    }

    @Override
    public void startScreenCapture(ZegoScreenCaptureConfig config) {
        ZegoExpressEngineJniAPI.startScreenCaptureJni(config);
    }

    @Override
    public void updateScreenCaptureConfig(ZegoScreenCaptureConfig config) {
        ZegoExpressEngineJniAPI.updateScreenCaptureConfigJni(config);
    }

    @Override
    public void stopScreenCapture() {
        ZegoExpressEngineJniAPI.stopScreenCaptureJni();
    }

    // MARK : - ZegoExpressEngine Interface Implement (Media Play&Pre APIs)

    @Override
    public void startPreview() {
        // Passing a null canvas starts preview without a view.
        startPreview(null, ZegoPublishChannel.MAIN);
    }

    @Override
    public void startPreview(ZegoCanvas canvas) {
        startPreview(canvas, ZegoPublishChannel.MAIN);
    }

    @Override
    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        // A null canvas becomes null view, ASPECT_FILL, background 0, alpha blending off and
        // rotation 0; a canvas with no view mode also gets ASPECT_FILL.
        if (canvas == null) {
            ZegoExpressEngineJniAPI.startPreviewJni(null, ZegoViewMode.ASPECT_FILL.value(), 0, channel.value(), false, 0);
        } else {
            // The view mode is the only canvas field given a default; background color, alpha
            // blend and rotation are passed exactly as the canvas holds them.
            if(canvas.viewMode == null) {
                ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, ZegoViewMode.ASPECT_FILL.value(), canvas.backgroundColor, channel.value(), canvas.alphaBlend, canvas.rotation);
            }
            else {
                ZegoExpressEngineJniAPI.startPreviewJni(canvas.view, canvas.viewMode.value(), canvas.backgroundColor, channel.value(), canvas.alphaBlend, canvas.rotation);
            }
        }
    }

    @Override
    public void stopPreview() {
        stopPreview(ZegoPublishChannel.MAIN);
    }

    @Override
    public void stopPreview(ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.stopPreviewJni(channel.value());
    }

    @Override
    public void startPublishingStream(String streamID) {
        startPublishingStream(streamID, ZegoPublishChannel.MAIN);
    }

    @Override
    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        // The short forms reach this call with the MAIN channel and no publisher config.
        ZegoExpressEngineJniAPI.startPublishingStreamJni(streamID, channel.value());
    }

    @Override
    public void startPublishingStream(String streamID, ZegoPublisherConfig config, ZegoPublishChannel channel) {
        // The config is passed as an object without null replacement, unlike the player path
        // below, which unpacks its config field by field.
        ZegoExpressEngineJniAPI.startPublishingStreamWithConfigJni(streamID, channel.value(), config);
    }

    @Override
    public void startPublishingStreamInScene(String streamID, ZegoPublishChannel channel, ZegoScenePublisherConfig config) {
        ZegoExpressEngineJniAPI.startPublishingStreamInScene(streamID, channel.value(), config);
    }

    @Override
    public void stopPublishingStream() {
        // Stopping without a channel stops the MAIN channel only.
        stopPublishingStream(ZegoPublishChannel.MAIN);
    }

    @Override
    public void stopPublishingStream(ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.stopPublishingStreamJni(channel.value());
    }

    @Override
    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback) {
        // The short form snapshots the MAIN channel.
        takePublishStreamSnapshot(callback, ZegoPublishChannel.MAIN);
    }

    @Override
    public void takePublishStreamSnapshot(IZegoPublisherTakeSnapshotCallback callback, ZegoPublishChannel channel) {
        // The callback is stored before the native request is issued, so it is already in the map
        // when the request starts.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherTakeSnapshotResultHandler.put(channel.value(), callback);
        }
        ZegoExpressEngineJniAPI.takePublishStreamSnapshotJni(channel.value());
    }

    @Override
    public void takePublishStreamSnapshotByConfig(ZegoPublisherTakeSnapshotConfig config,
                                                  IZegoPublisherTakeSnapshotCallback callback, ZegoPublishChannel channel) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPublisherTakeSnapshotResultHandler.put(channel.value(), callback);
        }
        // Reads config.position, so both config and its position must be non-null.
        ZegoExpressEngineJniAPI.takePublishStreamSnapshotByConfigJni(config.position.value(), channel.value());
    }

    @Override
    public void startPlayingStream(String streamID) {
        // The three short forms all end in the four-argument form, with null for whichever of
        // canvas and config was left out.
        startPlayingStream(streamID, null, null);
    }

    @Override
    public void startPlayingStream(String streamID, ZegoPlayerConfig config) {
        startPlayingStream(streamID, null, config);
    }

    @Override
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        startPlayingStream(streamID, canvas, null);
    }

    /**
     * Unpacks the optional player config into plain values with defaults, then calls native with
     * or without a view depending on the canvas.
     */
    @Override
    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        ZegoCDNConfig cdnConfig = null;
        // No config, or no CDN config inside it, sends a null CDN config.
        if (config != null && config.cdnConfig != null) {
            cdnConfig = config.cdnConfig;
        }

        // A missing codec becomes UNKNOWN, unlike setVideoConfig, which defaults to DEFAULT.
        ZegoVideoCodecID codecID = (config != null && config.videoCodecID != null) ? config.videoCodecID : ZegoVideoCodecID.UNKNOWN;
        int videoCodecId = codecID.value();

        // Defaults: resource mode DEFAULT, source resource type RTC, template ID 0, switch mode
        // DEFAULT and stop-publish resource DEFAULT; each is replaced only when the config
        // supplies a non-null value.
        ZegoStreamResourceMode resourceMode = ZegoStreamResourceMode.DEFAULT;
        if(config != null && config.resourceMode != null){
            resourceMode = config.resourceMode;
        }

        ZegoResourceType sourceResourceType = ZegoResourceType.RTC;
        if(config != null && config.sourceResourceType != null){
            sourceResourceType = config.sourceResourceType;
        }

        int codecTemplateID = 0;
        if(config != null){
            codecTemplateID = config.codecTemplateID;
        }

        ZegoStreamResourceSwitchMode resourceSwitchMode = ZegoStreamResourceSwitchMode.DEFAULT;
        if(config != null && config.resourceSwitchMode != null) {
            resourceSwitchMode = config.resourceSwitchMode;
        }

        ZegoStreamResourceType streamResourceType = ZegoStreamResourceType.DEFAULT;
        if(config != null && config.resourceWhenStopPublish != null) {
            streamResourceType = config.resourceWhenStopPublish;
        }

        // Adaptive switch is 0 and the template list null without a config; with a config both are
        // copied as they stand, including a null list.
        int adaptiveSwitch = 0;
        int[] adaptiveTemplateIDList = null;
        if(config != null) {
            adaptiveSwitch = config.adaptiveSwitch;
            adaptiveTemplateIDList = config.adaptiveTemplateIDList;
        }

        // All three custom resource stages start as RTC and are replaced together when the config
        // carries a customResourceConfig.
        ZegoResourceType customResourceBeforePublish = ZegoResourceType.RTC;
        ZegoResourceType customResourcePublishing = ZegoResourceType.RTC;
        ZegoResourceType customResourceAfterPublish = ZegoResourceType.RTC;
        if(config != null && config.customResourceConfig != null) {
            customResourceBeforePublish = config.customResourceConfig.beforePublish;
            customResourcePublishing = config.customResourceConfig.publishing;
            customResourceAfterPublish = config.customResourceConfig.afterPublish;
        }

        if(canvas == null) {
            // Without a canvas the native call gets a null view, view mode 0, background 0, no
            // alpha, rotation 0 and no mirroring; the room ID becomes an empty string only when
            // there is no config.
            ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, null, 0, 0, cdnConfig,
                resourceMode.value(), config != null ? config.roomID : "", videoCodecId,
                sourceResourceType.value(), codecTemplateID, false, resourceSwitchMode.value(),
                streamResourceType.value(), adaptiveSwitch, adaptiveTemplateIDList,
                customResourceBeforePublish.value(), customResourcePublishing.value(),
                customResourceAfterPublish.value(), 0, false);
        } else {
            // A canvas without a view mode plays with ASPECT_FIT, whereas preview and
            // setPlayingCanvas default to ASPECT_FILL.
            if(canvas.viewMode == null) {
                ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, canvas.view, ZegoViewMode.ASPECT_FIT.value(),
                    canvas.backgroundColor, cdnConfig, resourceMode.value(),
                    config != null ? config.roomID : "", videoCodecId, sourceResourceType.value(),
                    codecTemplateID, canvas.alphaBlend, resourceSwitchMode.value(),
                    streamResourceType.value(), adaptiveSwitch, adaptiveTemplateIDList,
                    customResourceBeforePublish.value(), customResourcePublishing.value(),
                    customResourceAfterPublish.value(), canvas.rotation, canvas.mirror);
            } else {
                // With a full canvas every canvas field, including rotation and mirror, goes to
                // native as set.
                ZegoExpressEngineJniAPI.startPlayingStreamJni(streamID, canvas.view, canvas.viewMode.value(),
                    canvas.backgroundColor, cdnConfig, resourceMode.value(),
                    config != null ? config.roomID : "", videoCodecId, sourceResourceType.value(),
                    codecTemplateID, canvas.alphaBlend, resourceSwitchMode.value(),
                    streamResourceType.value(), adaptiveSwitch, adaptiveTemplateIDList,
                    customResourceBeforePublish.value(), customResourcePublishing.value(),
                    customResourceAfterPublish.value(), canvas.rotation, canvas.mirror);
            }
        }
    }

    @Override
    public void switchPlayingStream(String fromStreamID, String toStreamID, ZegoPlayerConfig config) {
        // Applies the same defaults as startPlayingStream, without any canvas or adaptive
        // settings, plus a switch type taken from the config's switchStreamConfig.
        ZegoCDNConfig cdnConfig = null;
        if (config != null && config.cdnConfig != null) {
            cdnConfig = config.cdnConfig;
        }

        ZegoStreamResourceMode resourceMode = ZegoStreamResourceMode.DEFAULT;
        if(config != null && config.resourceMode != null){
            resourceMode = config.resourceMode;
        }

        // A missing codec again becomes UNKNOWN.
        ZegoVideoCodecID codecID = (config != null && config.videoCodecID != null) ? config.videoCodecID : ZegoVideoCodecID.UNKNOWN;

        ZegoResourceType sourceResourceType = ZegoResourceType.RTC;
        if(config != null && config.sourceResourceType != null){
            sourceResourceType = config.sourceResourceType;
        }

        int codecTemplateID = 0;
        if(config != null){
            codecTemplateID = config.codecTemplateID;
        }

        ZegoStreamResourceSwitchMode resourceSwitchMode = ZegoStreamResourceSwitchMode.DEFAULT;
        if(config != null && config.resourceSwitchMode != null) {
            resourceSwitchMode = config.resourceSwitchMode;
        }

        ZegoResourceType customResourceBeforePublish = ZegoResourceType.RTC;
        ZegoResourceType customResourcePublishing = ZegoResourceType.RTC;
        ZegoResourceType customResourceAfterPublish = ZegoResourceType.RTC;
        if(config != null && config.customResourceConfig != null) {
            customResourceBeforePublish = config.customResourceConfig.beforePublish;
            customResourcePublishing = config.customResourceConfig.publishing;
            customResourceAfterPublish = config.customResourceConfig.afterPublish;
        }

        // The switch type stays DEFAULT unless the config carries a switchStreamConfig; its
        // switchType is then copied as it stands.
        ZegoSwitchPlayingStreamType switchType = ZegoSwitchPlayingStreamType.DEFAULT;
        if(config != null) {
            ZegoSwitchPlayingStreamConfig switchStreamConfig = config.switchStreamConfig;
            if(switchStreamConfig != null) {
                switchType = switchStreamConfig.switchType;
            }
        }

        // The room ID is an empty string only when there is no config at all.
        ZegoExpressEngineJniAPI.switchPlayingStreamJni(fromStreamID, toStreamID, cdnConfig, resourceMode.value(),
                config != null ? config.roomID : "", codecID.value(), sourceResourceType.value(), codecTemplateID,
                resourceSwitchMode.value(), customResourceBeforePublish.value(), customResourcePublishing.value(),
                customResourceAfterPublish.value(), switchType.value());
    }

    @Override
    public void startPlayingStreamInScene(String streamID, ZegoScenePlayerConfig config) {
        // The short form plays without a canvas.
        startPlayingStreamInScene(streamID, null, config);
    }

    @Override
    public void startPlayingStreamInScene(String streamID, ZegoCanvas canvas, ZegoScenePlayerConfig config) {
        // Resource mode defaults to DEFAULT and the CDN config to null, mirroring
        // startPlayingStream; other player options do not exist on this path.
        ZegoStreamResourceMode resourceMode = ZegoStreamResourceMode.DEFAULT;
        if(config != null && config.resourceMode != null){
            resourceMode = config.resourceMode;
        }

        ZegoCDNConfig cdnConfig = null;
        if (config != null && config.cdnConfig != null) {
            cdnConfig = config.cdnConfig;
        }
        // -1 marks that no range scene handle was given
        if(canvas == null) {
            ZegoExpressEngineJniAPI.startPlayingStreamInSceneJni(streamID, null, 0, 0, false, config != null ? config.rangeSceneHandle : -1, resourceMode.value(), cdnConfig, 0, false);
        } else {
            if(canvas.viewMode == null) {
                // A canvas without a view mode uses ASPECT_FIT, the same default as ordinary
                // playback.
                ZegoExpressEngineJniAPI.startPlayingStreamInSceneJni(streamID, canvas.view, ZegoViewMode.ASPECT_FIT.value(), canvas.backgroundColor, canvas.alphaBlend, config != null ? config.rangeSceneHandle : -1, resourceMode.value(), cdnConfig, canvas.rotation, canvas.mirror);
            } else {
                ZegoExpressEngineJniAPI.startPlayingStreamInSceneJni(streamID, canvas.view, canvas.viewMode.value(), canvas.backgroundColor, canvas.alphaBlend, config != null ? config.rangeSceneHandle : -1, resourceMode.value(), cdnConfig, canvas.rotation, canvas.mirror);
            }
        }
    }

    @Override
    public void stopPlayingStream(String streamID) {
        // Forwards the stream ID unchanged.
        ZegoExpressEngineJniAPI.stopPlayingStreamJni(streamID);
    }

    @Override
    public void takePlayStreamSnapshot(String streamID, IZegoPlayerTakeSnapshotCallback callback) {
        // Stored before the native request, under the stream ID as key.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            sPlayerTakeSnapshotResultHandler.put(streamID, callback);
        }
        ZegoExpressEngineJniAPI.takePlayStreamSnapshotJni(streamID);
    }

    @Override
    public int setPlayingCanvas(String streamID, ZegoViewUpdateType updateType, ZegoCanvas canvas) {
        // Returns the native result; a null canvas sends null view, ASPECT_FILL, background 0, no
        // alpha, rotation 0, no mirror and an empty view context.
        if (canvas == null) {
            // The update type must be non-null in every branch, since its value is read
            // unconditionally.
            return ZegoExpressEngineJniAPI.setPlayingCanvas(streamID, null, ZegoViewMode.ASPECT_FILL.value(), 0, false, 0, false, "", updateType.value());
        } else if (canvas.viewMode == null) {
            return ZegoExpressEngineJniAPI.setPlayingCanvas(streamID, canvas.view, ZegoViewMode.ASPECT_FILL.value(), canvas.backgroundColor, canvas.alphaBlend, canvas.rotation, canvas.mirror, canvas.viewContext, updateType.value());
        } else {
            return ZegoExpressEngineJniAPI.setPlayingCanvas(streamID, canvas.view, canvas.viewMode.value(), canvas.backgroundColor, canvas.alphaBlend, canvas.rotation, canvas.mirror, canvas.viewContext, updateType.value());
        }
    }

    @Override
    public int updatePlayingCanvas(String streamID, ZegoCanvas canvas) {
        if (canvas == null) {
            // Same defaults as setPlayingCanvas without alpha blending and view context; the
            // native result is returned unchanged.
            return ZegoExpressEngineJniAPI.updatePlayingCanvas(streamID, null, ZegoViewMode.ASPECT_FILL.value(), 0, 0, false);
        } else if (canvas.viewMode == null) {
            return ZegoExpressEngineJniAPI.updatePlayingCanvas(streamID, canvas.view, ZegoViewMode.ASPECT_FILL.value(), canvas.backgroundColor, canvas.rotation, canvas.mirror);
        } else {
            return ZegoExpressEngineJniAPI.updatePlayingCanvas(streamID, canvas.view, canvas.viewMode.value(), canvas.backgroundColor, canvas.rotation, canvas.mirror);
        }
    }

    @Override
    public void setPlayVolume(String streamID, int volume) {
        // Passes the volume as given; any range checks happen on the native side.
        ZegoExpressEngineJniAPI.setPlayVolumeJni(streamID, volume);
    }

    @Override
    public void setAllPlayStreamVolume(int volume) {
        // Applies one volume to all played streams without a stream ID.
        ZegoExpressEngineJniAPI.setAllPlayStreamVolume(volume);
    }

    @Override
    public void mutePlayStreamVideo(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamVideoJni(streamID, mute);
    }

    @Override
    public void mutePlayStreamAudio(String streamID, boolean mute) {
        ZegoExpressEngineJniAPI.mutePlayStreamAudioJni(streamID, mute);
    }

    @Override
    public void muteAllPlayStreamVideo(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamVideoJni(mute);
    }

    @Override
    public void muteAllPlayStreamAudio(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayStreamAudioJni(mute);
    }

    @Override
    public void muteAllPlayVideoStreams(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayVideoStreamsJni(mute);
    }

    @Override
    public void muteAllPlayAudioStreams(boolean mute) {
        ZegoExpressEngineJniAPI.muteAllPlayAudioStreamsJni(mute);
    }

    @Override
    public void setPlayStreamBufferIntervalRange(String streamID, int minBufferInterval, int maxBufferInterval) {
        ZegoExpressEngineJniAPI.setPlayStreamBufferIntervalRangeJni(streamID, minBufferInterval, maxBufferInterval);
    }

    @Override
    public void setPlayStreamCrossAppInfo(String streamID, ZegoCrossAppInfo appInfo){
        // Reads appID and token from appInfo, so a null appInfo throws NullPointerException.
        ZegoExpressEngineJniAPI.setPlayStreamCrossAppInfoJni(streamID, appInfo.appID, appInfo.token);
    }

    @Override
    public void setPlayStreamDecryptionKey(String streamID, String key) {
        // Forwards the key string to native as given.
        ZegoExpressEngineJniAPI.setPlayStreamDecryptionKeyJni(streamID, key);
    }

    /**
     * Static, so it can be called without an engine instance; passes the mode's integer value.
     */
    public static void setRoomMode(ZegoRoomMode mode) {
        ZegoExpressEngineJniAPI.setRoomModeJni(mode.value());
    }

    @Override
    public void setReverbPreset(ZegoReverbPreset preset) {
        // A null preset throws NullPointerException, unlike the parameter setters below, which
        // ignore null.
        ZegoExpressEngineJniAPI.setReverbPresetJni(preset.value());
    }

    @Override
    public void setReverbAdvancedParam(ZegoReverbAdvancedParam param) {
        // A null parameter object is silently ignored; otherwise its ten fields go to native
        // individually.
        if(param != null) {
            ZegoExpressEngineJniAPI.setReverbAdvancedParam(param.roomSize, param.reverberance, param.damping, param.wetOnly, param.wetGain, param.dryGain, param.toneLow, param.toneHigh, param.preDelay, param.stereoWidth);
        }
    }

    @Override
    public void setVoiceChangerParam(ZegoVoiceChangerParam param) {
        // Only the pitch field is used; a null parameter object does nothing.
        if(param != null) {
            ZegoExpressEngineJniAPI.setVoiceChangerParamJni(param.pitch);
        }
    }

    @Override
    public void setVoiceChangerPreset(ZegoVoiceChangerPreset preset) {
        ZegoExpressEngineJniAPI.setVoiceChangerPresetJni(preset.value());
    }

    @Override
    public void setReverbEchoParam(ZegoReverbEchoParam param) {
        // A null echo parameter is ignored; otherwise the whole object is passed to native.
        if(param != null){
            ZegoExpressEngineJniAPI.setReverbEchoParamJni(param);
        }
    }

    @Override
    public void enableHeadphoneMonitor(boolean enable) {
        ZegoExpressEngineJniAPI.enableHeadphoneMonitorJni(enable);
    }

    @Override
    public void setHeadphoneMonitorVolume(int volume){
        ZegoExpressEngineJniAPI.setHeadphoneMonitorVolumeJni(volume);
    }

    @Override
    public void enableHeadphoneAEC(boolean enable) {
        ZegoExpressEngineJniAPI.enableHeadphoneAECJni(enable);
    }

    @Override
    public void enablePlayStreamVirtualStereo(boolean enable, int angle, String streamID) {
        // Forwards enable, angle and stream ID in that order, without defaults.
        ZegoExpressEngineJniAPI.enablePlayStreamVirtualStereoJni(enable, angle, streamID);
    }

    @Override
    public void setPlayStreamFocusOn(String streamID) {
        ZegoExpressEngineJniAPI.setPlayStreamFocusOnJni(streamID);
    }

    @Override
    public void enableVirtualStereo(boolean enable, int angle) {
        ZegoExpressEngineJniAPI.enableVirtualStereoJni(enable, angle);
    }

    @Override
    public void setPlayStreamVideoType(String streamID, ZegoVideoStreamType streamType){
        ZegoExpressEngineJniAPI.setPlayStreamVideoTypeJni(streamID, streamType.value());
    }

    @Override
    public void stopEffectsEnv() {
        ZegoExpressEngineJniAPI.stopEffectsEnvJni();
    }

    @Override
    public void startEffectsEnv() {
        ZegoExpressEngineJniAPI.startEffectsEnvJni();
    }

    @Override
    public void enableEffectsBeauty(boolean enable) {
        ZegoExpressEngineJniAPI.enableEffectsBeautyJni(enable);
    }

    @Override
    public void setEffectsBeautyParam(ZegoEffectsBeautyParam param) {
        // The parameter object is passed without a null check.
        ZegoExpressEngineJniAPI.setEffectsBeautyParamJni(param);
    }

    @Override
    public void enableFaceDetection(boolean enable, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableFaceDetection(enable, channel.value());
    }

    @Override
    public void enableBeforeAudioPrepAudioData(boolean enable, ZegoAudioFrameParam audioFrameParam) {
        // Reads sampleRate and channel from the frame parameter, so it must be non-null with both
        // fields set.
        ZegoExpressEngineJniAPI.enableBeforeAudioPrepAudioData(enable, audioFrameParam.sampleRate.value(), audioFrameParam.channel.value());
    }

    @Override
    public void setElectronicEffects(boolean enable, ZegoElectronicEffectsMode mode, int parameter) {
        // The mode must be non-null; the integer parameter is passed unchanged.
        ZegoExpressEngineJniAPI.setElectronicEffectsJni(enable, mode.value(), parameter);
    }

    @Override
    public void enableSpeechEnhance(boolean enable, int parameter) {
        ZegoExpressEngineJniAPI.enableSpeechEnhanceJni(enable, parameter);
    }

    // MARK: ZegoExpressEngine(Media CustomProcess APIs)

    @Override
    public void enableVideoObjectSegmentation(boolean enable, ZegoObjectSegmentationType objectSegmentationType, ZegoPublishChannel channel) {
        // Two overloads: one passes only the segmentation type's value, the other passes the whole
        // config object.
        ZegoExpressEngineJniAPI.enableVideoObjectSegmentationJni(enable, objectSegmentationType.value(), channel.value());
    }

    @Override
    public void enableVideoObjectSegmentation(boolean enable, ZegoObjectSegmentationConfig objectSegmentationConfig, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableVideoObjectSegmentationWithConfigJni(enable, objectSegmentationConfig, channel.value());
    }

    @Override
    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config) {
        // The two-argument form uses the MAIN channel.
        enableCustomVideoProcessing(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCustomVideoProcessing(boolean enable, ZegoCustomVideoProcessConfig config, ZegoPublishChannel publishChannel) {
        ZegoExpressEngineJniAPI.enableCustomVideoProcessingJni(enable, config, publishChannel.value());
    }

    @Override
    public void enableCustomVideoRender(boolean enable, ZegoCustomVideoRenderConfig config) {
        // Render setup has no channel argument; the config is passed as given.
        ZegoExpressEngineJniAPI.enableCustomVideoRenderJni(enable, config);
    }

    @Override
    public void enableCapturedVideoCustomVideoRender(boolean enable, ZegoPublishChannel publishChannel) {
        ZegoExpressEngineJniAPI.enableCapturedVideoCustomVideoRenderJni(enable, publishChannel.value());
    }

    @Override
    public void enableRemoteVideoCustomVideoRender(boolean enable, String streamID) {
        ZegoExpressEngineJniAPI.enableRemoteVideoCustomVideoRenderJni(enable, streamID);
    }

    @Override
    public void setCustomVideoRenderHandler(IZegoCustomVideoRenderHandler handler) {
        // The setter only stores the handler; release clears it when the engine is destroyed.
        mCustomVideoRenderHandler = handler;
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config) {
        // The two-argument form uses the MAIN channel.
        enableCustomVideoCapture(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCustomVideoCapture(boolean enable, ZegoCustomVideoCaptureConfig config, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableCustomVideoCaptureJni(enable, config, channel.value());
    }

    @Override
    public void setCustomVideoCaptureHandler(IZegoCustomVideoCaptureHandler handler) {
        // Stored without locking; release resets it to null.
        mCustomVideoCaptureHandler = handler;
    }

    @Override
    public void setCustomVideoProcessHandler(IZegoCustomVideoProcessHandler handler) {
        mCustomVideoProcessHandler = handler;
    }

    @Override
    public void setDataRecordEventHandler(IZegoDataRecordEventHandler handler) {
        // Stored without locking; release resets it to null.
        iZegoDataRecordEventHandler = handler;
    }

    @Override
    public void setCustomAudioProcessHandler(IZegoCustomAudioProcessHandler handler) { iZegoCustomAudioProcessHandler = handler; }

    @Override
    public void startRecordingCapturedData(ZegoDataRecordConfig config, ZegoPublishChannel channel) {

        // A null config is replaced by a new default config, and a missing record type is written
        // back into the caller's config as DEFAULT.
        if(config == null){
            config = new ZegoDataRecordConfig();
        }
        if(config.recordType == null){
            config.recordType = ZegoDataRecordType.DEFAULT;
        }
        // A null channel means MAIN.
        ZegoPublishChannel publishChannel = channel == null ? ZegoPublishChannel.MAIN : channel;
        ZegoExpressEngineJniAPI.startRecordingCapturedDataJni(config.filePath, config.recordType.value(), publishChannel.value());
    }

    @Override
    public void stopRecordingCapturedData(ZegoPublishChannel channel) {
        // A null channel stops recording on MAIN.
        ZegoPublishChannel publishChannel = channel == null ? ZegoPublishChannel.MAIN : channel;
        ZegoExpressEngineJniAPI.stopRecordingCapturedDataJni(publishChannel.value());
    }

    @Override
    public void enableAlphaChannelVideoEncoder(boolean enable, ZegoAlphaLayoutType alphaLayout, ZegoPublishChannel channel) {
        // The layout and channel must be non-null since their values are read directly.
        ZegoExpressEngineJniAPI.enableAlphaChannelVideoEncoderJni(enable, alphaLayout.value(), channel.value());
    }

    @Override
    public void setDummyCaptureImagePath(String imagePath, ZegoPublishChannel channel) {
        // Image path and channel go to native; no check is made on the path.
        ZegoExpressEngineJniAPI.setDummyCaptureImagePathJni(imagePath, channel.value());
    }

    @Override
    public void setDummyCaptureImageParams(ZegoDummyCaptureImageParams params, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setDummyCaptureImageParamsJni(params, channel.value());
    }

    @Override
    public void setVideoDenoiseParams(ZegoVideoDenoiseParams params, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setVideoDenoiseParams(params, channel.value());
    }

    // MARK: ZegoExpressEngine(Message APIs)

    @Override
    public void sendBroadcastMessage(String roomID, String content, IZegoIMSendBroadcastMessageCallback iZegoIMSendBroadcastMessageCallback) {
        // The native call and the insert share the class lock; the callback is stored under the
        // returned request number even when it is null.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int requestId = ZegoExpressEngineJniAPI.sendBroadcastMessageJni(roomID, content);
            sIMSendBroadcastMessageHandler.put(requestId, iZegoIMSendBroadcastMessageCallback);
        }
    }

    @Override
    public void sendBarrageMessage(String roomID, String content, IZegoIMSendBarrageMessageCallback iZegoIMSendBarrageMessageCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Stored under the returned number even when the callback is null, unlike loginRoom,
            // which skips null callbacks.
            int ret = ZegoExpressEngineJniAPI.sendBarrageMessageJni(roomID, content);
            sIMSendBarrageMessageHandler.put(ret, iZegoIMSendBarrageMessageCallback);
        }
    }

    @Override
    public void sendCustomCommand(String roomID, String command, ArrayList<ZegoUser> toUserList, IZegoIMSendCustomCommandCallback iZegoIMSendCustomCommandCallback) {
        // A null recipient list is sent as an empty array; the list is converted to an array for
        // the native call.
        if(toUserList == null) {
            toUserList = new ArrayList<>();
        }
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Command, recipients and room ID are passed in that order, with the room ID last.
            int ret = ZegoExpressEngineJniAPI.sendCustomerMessageJni(command, toUserList.toArray(new ZegoUser[toUserList.size()]), roomID);
            sIMSendCustomCommandHandler.put(ret, iZegoIMSendCustomCommandCallback);
        }
    }

    @Override
    public void setSEIConfig(ZegoSEIConfig config){
        ZegoExpressEngineJniAPI.setSEIConfigJni(config);
    }

    @Override
    public void sendSEI(byte[] data) {
        sendSEI(data, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendSEI(byte[] data, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.sendSEIJni(data, channel.value());
    }

    @Override
    public void sendSEISyncWithCustomVideo(byte[] data, long timeStampNs, ZegoPublishChannel channel) {
        // The timestamp is in nanoseconds, as its name says, and goes to native with the data and
        // channel.
        ZegoExpressEngineJniAPI.sendSEISyncWithCustomVideoJni(data, timeStampNs, channel.value());
    }

    @Override
    public void sendTransparentMessage(String roomID, ZegoRoomSendTransparentMessage message,
                                       IZegoRoomSendTransparentMessageCallback sendTransparentMessageCallback) {
        // A null message returns without calling native and without storing the callback, so that
        // callback is never invoked.
        if(message == null){
            return;
        }
        // A null recipient list is replaced by an empty list inside the caller's message object
        // before conversion.
        if (message.recvUserList == null) {
            message.recvUserList = new ArrayList<>();
        }
        ZegoUser[] nativeRecvUserList = message.recvUserList.toArray(new ZegoUser[message.recvUserList.size()]);
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // sendMode and sendType must be non-null since their values are read; the result
            // number keys the callback.
            int ret = ZegoExpressEngineJniAPI.sendTransparentMessageJni(roomID, message.sendMode.value(), message.sendType.value(),
                                                nativeRecvUserList, message.content, message.timeOut);
            sIMSendTransparentMessageHandler.put(ret, sendTransparentMessageCallback);
        }
    }

    // MARK: ZegoExpressEngine(Device APIs)

    @Override
    public void setAudioRouteToSpeaker(boolean defaultToSpeaker) {
        ZegoExpressEngineJniAPI.setAudioRouteToSpeakerJni(defaultToSpeaker);
    }

    @Override
    public ZegoAudioRoute getAudioRouteType() {
        // Converts the native integer into a ZegoAudioRoute through the enum's lookup method.
        return ZegoAudioRoute.getZegoAudioRoute(ZegoExpressEngineJniAPI.getAudioRouteTypeJni());
    }

    @Override
    public void useAudioDevice(String deviceID, ZegoAudioDeviceType deviceType) {
        // The device type must be non-null; the device ID is passed as given.
        ZegoExpressEngineJniAPI.useAudioDeviceJni(deviceID, deviceType.value());
    }

    @Override
    public void muteMicrophone(boolean mute) {
        ZegoExpressEngineJniAPI.muteMicrophoneJni(mute);
    }

    @Override
    public boolean isMicrophoneMuted() {
        return ZegoExpressEngineJniAPI.isMicrophoneMutedJni();
    }

    @Override
    public void muteSpeaker(boolean mute) {
        ZegoExpressEngineJniAPI.muteSpeakerJni(mute);
    }

    @Override
    public boolean isSpeakerMuted() {
        return ZegoExpressEngineJniAPI.isSpeakerMutedJni();
    }

    @Override
    public void setAudioCaptureStereoMode(ZegoAudioCaptureStereoMode mode){
        ZegoExpressEngineJniAPI.setAudioCaptureStereoModeJni(mode.value());
    }

    @Override
    public void setPublishDualStreamConfig(ArrayList<ZegoPublishDualStreamConfig> configList, ZegoPublishChannel channel) {
        // A null list becomes an empty array for native, the same pattern as the recipient and
        // proxy lists.
        if (configList == null) {
            configList = new ArrayList<>();
        }
        ZegoPublishDualStreamConfig[] nativeConfigList = configList.toArray(new ZegoPublishDualStreamConfig[configList.size()]);
        ZegoExpressEngineJniAPI.setPublishDualStreamConfigJni(nativeConfigList, channel.value());
    }

    @Override
    public void enableCheckPoc(boolean enable)
    {
        ZegoExpressEngineJniAPI.enableCheckPocJni(enable);
    }

    @Override
    public void enableMixEnginePlayout(boolean enable){
        ZegoExpressEngineJniAPI.enableMixEnginePlayoutJni(enable);
    }

    @Override
    public void enableDebugAssistant(boolean enable) {
        ZegoExpressEngineJniAPI.enableDebugAssistant(enable);
    }

    // MARK: ZegoExpressEngine (Network APIs)

    @Override
    public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config) {
        // The short form uses an interval of 3000.
        startNetworkSpeedTest(config, 3000);
    }

    @Override
    public void startNetworkSpeedTest(ZegoNetworkSpeedTestConfig config, int interval) {
        ZegoExpressEngineJniAPI.startNetworkSpeedTest(config, interval);
    }

    @Override
    public void stopNetworkSpeedTest() {
        ZegoExpressEngineJniAPI.stopNetworkSpeedTest();
    }

    @Override
    public void startNetworkProbe(ZegoNetworkProbeConfig config, IZegoNetworkProbeResultCallback callback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // The returned number keys the callback, which is stored even when null.
            int ret = ZegoExpressEngineJniAPI.startNetworkProbeJni(config);
            sNetworkProbeResultHandler.put(ret, callback);
        }
    }

    @Override
    public void stopNetworkProbe() {
        ZegoExpressEngineJniAPI.stopNetworkProbeJni();
    }

    public void testNetworkConnectivity(IZegoTestNetworkConnectivityCallback callback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.testNetworkConnectivityJni();
            sTestNetworkConnectivityHandler.put(ret, callback);
        }
    }

    @Override
    public ZegoNetworkTimeInfo getNetworkTimeInfo() {
        // Returns whatever object the native side builds.
        return ZegoExpressEngineJniAPI.getNetworkTimeInfo();
    }

    // MARK: ZegoExpressEngine(Room Extra Info APIs)

    @Override
    public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback iZegoRoomSetRoomExtraInfoCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Key, value and room go to native; the returned number keys the callback.
            int ret = ZegoExpressEngineJniAPI.setRoomExtraInfoJni(roomID, key, value);
            sRoomSetExtraInfoHandler.put(ret, iZegoRoomSetRoomExtraInfoCallback);
        }
    }

    // MARK: ZegoExpressEngine (Publisher CDN APIs)

    @Override
    public void addPublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback iZegoPublisherUpdateCdnUrlCallback) {
        // The short form passes a timeout of 0.
        addPublishCdnUrl(streamID, targetURL, 0, iZegoPublisherUpdateCdnUrlCallback);
    }

    @Override
    public void addPublishCdnUrl(String streamID, String targetURL, int timeout, IZegoPublisherUpdateCdnUrlCallback iZegoPublisherUpdateCdnUrlCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Add and remove share one callback map, keyed by the number each native call returns.
            int ret = ZegoExpressEngineJniAPI.addPublishCdnUrlJni(streamID, targetURL, timeout);
            sPublisherUpdateCDNURLHandler.put(ret, iZegoPublisherUpdateCdnUrlCallback);
        }
    }

    @Override
    public void removePublishCdnUrl(String streamID, String targetURL, IZegoPublisherUpdateCdnUrlCallback iZegoPublisherUpdateCdnUrlCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.removePublishCdnUrlJni(streamID, targetURL);
            sPublisherUpdateCDNURLHandler.put(ret, iZegoPublisherUpdateCdnUrlCallback);
        }
    }

    @Override
    public void setStreamExtraInfo(String extraInfo, ZegoPublishChannel channel, IZegoPublisherSetStreamExtraInfoCallback iZegoPublisherSetStreamExtraInfoCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // The channel must be non-null; the two-argument overload further down uses MAIN.
            int ret = ZegoExpressEngineJniAPI.setStreamExtraInfoJni(extraInfo, channel.value());
            sPublisherUpdateStreamExtraInfoHandler.put(ret, iZegoPublisherSetStreamExtraInfoCallback);
        }
    }

    // MARK: ZegoExpressEngine(Mixer APIs)

    @Override
    public void setAudioConfig(ZegoAudioConfig config) {
        // The short form applies the config to MAIN.
        setAudioConfig(config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setAudioConfig(ZegoAudioConfig config, ZegoPublishChannel channel) {
        // With a config, bitrate, channel layout and codec come from it and must be non-null; a
        // null config sends -1 for all four values, including the publish channel.
        if (config != null) {
            ZegoExpressEngineJniAPI.setAudioConfigJni(config.bitrate, config.channel.value(), config.codecID.value(), channel.value());
        } else {
            ZegoExpressEngineJniAPI.setAudioConfigJni(-1, -1, -1, -1);
        }
    }

    @Override
    public ZegoAudioConfig getAudioConfig() {
        return getAudioConfig(ZegoPublishChannel.MAIN);
    }

    @Override
    public ZegoAudioConfig getAudioConfig(ZegoPublishChannel channel) {
        // Returns the native-built config for the given channel.
        return ZegoExpressEngineJniAPI.getAudioConfigJni(channel.value());
    }

    @Override
    public void startMixerTask(ZegoMixerTask task, IZegoMixerStartCallback iZegoMixerStartCallback) {
        // Outputs still at the default bitrate take the task's video bitrate
        for(int i = 0; i < task.outputList.size(); i++) {
            // A freshly constructed output for the same target supplies the default video bitrate
            // to compare against.
            ZegoMixerOutput output = new ZegoMixerOutput(task.outputList.get(i).target);
            // When the caller's output still has that default bitrate, it is replaced in the
            // task's list by the fresh output carrying the task's video bitrate plus the caller's
            // codec, profile, latency and low-bitrate HD flag; other fields of the original output
            // are not carried over.
            if(task.outputList.get(i).videoConfig.bitrate == output.videoConfig.bitrate){
                output.videoConfig.bitrate = task.videoConfig.bitrate;
                output.videoConfig.videoCodecID = task.outputList.get(i).videoConfig.videoCodecID;
                output.videoConfig.encodeProfile = task.outputList.get(i).videoConfig.encodeProfile;
                output.videoConfig.encodeLatency = task.outputList.get(i).videoConfig.encodeLatency;
                output.videoConfig.enableLowBitrateHD = task.outputList.get(i).videoConfig.enableLowBitrateHD;
                // This writes into the caller's task object, so the caller sees the rewritten
                // output list after the call.
                task.outputList.set(i, output);
            }
        }

        // The task's output list, rewritten above, is what the native call receives; the returned
        // number keys the start callback.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.startMixerJni(task);
            sMixerStartResultHandler.put(ret, iZegoMixerStartCallback);
        }
    }

    @Override
    public void stopMixerTask(ZegoMixerTask task, IZegoMixerStopCallback iZegoMixerStopCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Stop results are keyed in their own map, separate from start.
            int ret = ZegoExpressEngineJniAPI.stopMixerJni(task);
            sMixerStopResultHandler.put(ret, iZegoMixerStopCallback);
        }
    }

    @Override
    public void startAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStartCallback iZegoMixerStartCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Auto mixer start and stop share the maps of the manual mixer, told apart only by the
            // native return number.
            int ret = ZegoExpressEngineJniAPI.startOrStopAutoMixerJni(task, true);
            sMixerStartResultHandler.put(ret, iZegoMixerStartCallback);
        }
    }

    @Override
    public void stopAutoMixerTask(ZegoAutoMixerTask task, IZegoMixerStopCallback iZegoMixerStopCallback) {
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.startOrStopAutoMixerJni(task, false);
            sMixerStopResultHandler.put(ret, iZegoMixerStopCallback);
        }
    }

    // MARK: ZegoExpressEngine (Capture APIs)

    @Override
    public void startSoundLevelMonitor(int millisecond) {
        // The interval-only form disables VAD; the config form takes both values from the config.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(millisecond, false);
    }

    @Override
    public void startSoundLevelMonitor() {
        // The no-argument form uses an interval of 100 milliseconds.
        startSoundLevelMonitor(100);
    }

    @Override
    public void startSoundLevelMonitor(ZegoSoundLevelConfig config) {
        // Reads both fields from the config, so it must be non-null.
        ZegoExpressEngineJniAPI.startSoundLevelMonitorJni(config.millisecond, config.enableVAD);
    }

    @Override
    public void stopSoundLevelMonitor() {
        ZegoExpressEngineJniAPI.stopSoundLevelMonitorJni();
    }

    @Override
    public void setCaptureVolume(int volume) {
        ZegoExpressEngineJniAPI.setCaptureVolumeJni(volume);
    }

    @Override
    public void enableAudioCaptureDevice(boolean enable) {
        ZegoExpressEngineJniAPI.enableAudioCaptureDeviceJni(enable);
    }

    // MARK: ZegoExpressEngine (Audio Process APIs)

    @Override
    public void enableAEC(boolean enable){
        ZegoExpressEngineJniAPI.enableAECJni(enable);
    }

    @Override
    public void setAECMode(ZegoAECMode mode){
        // The mode must be non-null; its integer value is sent.
        ZegoExpressEngineJniAPI.setAECModeJni(mode.value());
    }

    @Override
    public void enableAGC(boolean enable){
        ZegoExpressEngineJniAPI.enableAGCJni(enable);
    }

    @Override
    public void enableANS(boolean enable){
        ZegoExpressEngineJniAPI.enableANSJni(enable);
    }

    @Override
    public void setANSMode(ZegoANSMode mode){
        ZegoExpressEngineJniAPI.setANSModeJni(mode.value());
    }

    @Override
    public void enableTransientANS(boolean enable){
        ZegoExpressEngineJniAPI.enableTransientANSJni(enable);
    }

    // MARK: ZegoExpressEngine (Audio Process APIs Plus)

    @Override
    public void setAudioEqualizerGain(int bandIndex, float bandGain){
        // Band index and gain go to native unchanged; valid ranges are not checked here.
        ZegoExpressEngineJniAPI.setAudioEqualizerGainJni(bandIndex, bandGain);
    }

    @Override
    public void setAudioDeviceMode(ZegoAudioDeviceMode mode) {
        ZegoExpressEngineJniAPI.setAudioDeviceModeJni(mode.value());
    }

    // MARK: enableCustomAudioIO

    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config) {
        // The two-argument form uses MAIN.
        enableCustomAudioIO(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableCustomAudioIO(boolean enable, ZegoCustomAudioConfig config, ZegoPublishChannel channel) {
        // A null config falls back to a new default config's source type, and a null channel to
        // MAIN.
        ZegoExpressEngineJniAPI.enableCustomAudioIOJni(enable, (config == null ? new ZegoCustomAudioConfig() : config).sourceType.value(), (channel == null ? ZegoPublishChannel.MAIN : channel).value());
    }

    @Override
    public void setCustomAudioIOAudioRoute(ZegoAudioRoute audioRoute) {
        // The route must be non-null.
        ZegoExpressEngineJniAPI.setCustomAudioIOAudioRoute(audioRoute.value());
    }

    @Override
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        // The short form sends on MAIN.
        sendCustomAudioCapturePCMData(data, dataLength, param, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomAudioCapturePCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param, ZegoPublishChannel channel) {
        // Missing frame parameters fall back to a new default ZegoAudioFrameParam, whose sample
        // rate and channel layout are then sent; a null channel means MAIN.
        ZegoAudioFrameParam audioFrameParam = (param == null ? new ZegoAudioFrameParam() : param);
        ZegoPublishChannel publishChannel   = (channel == null ? ZegoPublishChannel.MAIN : channel);
        ZegoExpressEngineJniAPI.sendCustomAudioCapturePCMDataJni(data, dataLength, audioFrameParam.sampleRate.value(), audioFrameParam.channel.value(), publishChannel.value());
    }

    @Override
    public void sendCustomAudioCaptureAACData(ByteBuffer data, int dataLength, int configLength, long referenceTimeMillisecond,
                                              int samples, ZegoAudioFrameParam param, ZegoPublishChannel channel) {
        // Same fallback for frame parameters; length, config length, timestamp and sample count go
        // to native unchanged.
        ZegoAudioFrameParam audioFrameParam = (param == null ? new ZegoAudioFrameParam() : param);
        ZegoExpressEngineJniAPI.sendCustomAudioCaptureAACDataJni(data, dataLength, configLength, referenceTimeMillisecond, samples,
                audioFrameParam.sampleRate.value(), audioFrameParam.channel.value(),
                channel == null ? ZegoPublishChannel.MAIN.value() : channel.value());
    }

    @Override
    public void fetchCustomAudioRenderPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        // Render fetch has no channel argument; missing frame parameters use the default object.
        ZegoAudioFrameParam audioFrameParam = (param == null ? new ZegoAudioFrameParam() : param);
        ZegoExpressEngineJniAPI.fetchCustomAudioRenderPCMDataJni(data, dataLength, audioFrameParam.sampleRate.value(), audioFrameParam.channel.value());
    }

    @Override
    public void sendReferenceAudioPCMData(ByteBuffer data, int dataLength, ZegoAudioFrameParam param) {
        ZegoAudioFrameParam audioFrameParam = (param == null ? new ZegoAudioFrameParam() : param);
        // Missing frame parameters use the default object, as in the other PCM paths.
        ZegoExpressEngineJniAPI.sendReferenceAudioPCMDataJni(data, dataLength, audioFrameParam.sampleRate.value(), audioFrameParam.channel.value());
    }

    // 自定义音频回调处理Api
    @Override
    public void enableCustomAudioCaptureProcessing(boolean enable, ZegoCustomAudioProcessConfig config) {
        // A null config sends 0 for samples, channel layout and sample rate; with a config, its
        // channel and sampleRate must be non-null.
        ZegoExpressEngineJniAPI.enableCustomAudioCaptureProcessingJni(enable,
                config == null ? 0 : config.samples,
                config == null ? 0 : config.channel.value(),
                config == null ? 0 : config.sampleRate.value());
    }

    @Override
    public void enableCustomAudioRemoteProcessing(boolean enable, ZegoCustomAudioProcessConfig config) {
        // Same zero fallback for remote processing.
        ZegoExpressEngineJniAPI.enableCustomAudioRemoteProcessingJni(enable,
                config == null ? 0 : config.samples,
                config == null ? 0 : config.channel.value(),
                config == null ? 0 : config.sampleRate.value());
    }

    @Override
    public void enableCustomAudioCaptureProcessingAfterHeadphoneMonitor(boolean enable, ZegoCustomAudioProcessConfig config) {
        // Same zero fallback for processing after headphone monitoring.
        ZegoExpressEngineJniAPI.enableCustomAudioCaptureProcessingAfterHeadphoneMonitorJni(enable,
                config == null ? 0 : config.samples,
                config == null ? 0 : config.channel.value(),
                config == null ? 0 : config.sampleRate.value());
    }

    @Override
    public void enableCustomAudioPlaybackProcessing(boolean enable, ZegoCustomAudioProcessConfig config) {
        // Same zero fallback for playback processing.
        ZegoExpressEngineJniAPI.enableCustomAudioPlaybackProcessingJni(enable,
                config == null ? 0 : config.samples,
                config == null ? 0 : config.channel.value(),
                config == null ? 0 : config.sampleRate.value());
    }

    @Override
    public void enableHardwareEncoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareEncoderJni(enable);
    }

    @Override
    public void enableHardwareDecoder(boolean enable) {
        ZegoExpressEngineJniAPI.enableHardwareDecoderJni(enable);
    }

    @Override
    public void enableH265EncodeFallback(boolean enable) {
        ZegoExpressEngineJniAPI.enableH265EncodeFallbackJni(enable);
    }

    @Override
    public void setLowlightEnhancement(ZegoLowlightEnhancementMode mode, ZegoPublishChannel channel) {
      // Wraps the mode in a params object with type NORMAL and goes through the params overload,
      // so both paths reach the same native call.
      ZegoExpLowlightEnhancementParams params = new ZegoExpLowlightEnhancementParams();
      params.mode = mode;
      params.type = ZegoExpLowlightEnhancementType.NORMAL;
      setLowlightEnhancementParams(params, channel);
    }

    @Override
    public void setLowlightEnhancementParams(ZegoExpLowlightEnhancementParams params, ZegoPublishChannel channel) {
      // Mode, type and channel must all be non-null here.
      ZegoExpressEngineJniAPI.setLowlightEnhancementJni(params.mode.value(), params.type.value(), channel.value());
    }

    @Override
    public void enableColorEnhancement(boolean enable, ZegoColorEnhancementParams params, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.enableColorEnhancementJni(enable, params, channel.value());
    }

    @Override
    public void enableAlignedAudioAuxData(boolean enable, ZegoAudioFrameParam param){
        // The frame parameter and both its fields must be non-null.
        ZegoExpressEngineJniAPI.enableAlignedAudioAuxData(enable, param.sampleRate.value(), param.channel.value());
    }

    @Override
    public void setAudioMixingHandler(IZegoAudioMixingHandler iZegoAudioMixingHandler) {
        // Stored without locking; release resets it to null.
        ZegoExpressEngineInternalImpl.iZegoAudioMixingHandler = iZegoAudioMixingHandler;
    }

    @Override
    public void setAudioDataHandler(IZegoAudioDataHandler iZegoAudioDataHandler) {
        // Stored without locking; release resets it to null.
        ZegoExpressEngineInternalImpl.iZegoAudioDataHandler = iZegoAudioDataHandler;
    }

    @Override
    public void enableBeautify(int feature) {
        // The single-argument beautify calls use MAIN.
        enableBeautify(feature, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setBeautifyOption(ZegoBeautifyOption option) {
        setBeautifyOption(option, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableBeautify(int feature, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableBeautifyJni(feature, channel.value());
    }

    @Override
    public void setBeautifyOption(ZegoBeautifyOption option, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setBeautifyOptionJni(option, channel.value());
    }

    @Override
    public void setStreamExtraInfo(String extraInfo, IZegoPublisherSetStreamExtraInfoCallback callback) {
        // The two-argument form uses MAIN.
        setStreamExtraInfo(extraInfo, ZegoPublishChannel.MAIN, callback);
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSource) {
        // The one-argument form uses MAIN and returns the native result.
        return setAudioSource(audioSource, ZegoPublishChannel.MAIN);
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSource, ZegoAudioSourceMixConfig audioSourceMixConfig) {
        // This overload takes a mix config and no channel; the native call gets the source value
        // and the config object.
        return ZegoExpressEngineJniAPI.setAudioSourceWithConfigJni(audioSource.value(), audioSourceMixConfig);
    }

    @Override
    public int setAudioSource(ZegoAudioSourceType audioSource, ZegoPublishChannel channel) {
        return ZegoExpressEngineJniAPI.setAudioSourceJni(audioSource.value(), channel.value());
    }

    @Override
    public void setAudioMixingVolume(int volume) {
        // Two forms: one without a volume type, and one that also passes the type's integer value.
        ZegoExpressEngineJniAPI.setAudioMixingVolumeJni(volume);
    }

    @Override
    public void setAudioMixingVolume(int volume, ZegoVolumeType volumeType) {
        ZegoExpressEngineJniAPI.setAudioMixingVolumeJniWithType(volume, volumeType.value());
    }

    @Override
    public void mutePublishStreamVideo(boolean mute) {
        // Mute calls without a channel apply to MAIN.
        mutePublishStreamVideo(mute, ZegoPublishChannel.MAIN);
    }

    @Override
    public void mutePublishStreamAudio(boolean mute) {
        mutePublishStreamAudio(mute, ZegoPublishChannel.MAIN);
    }

    @Override
    public void mutePublishStreamVideo(boolean mute, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamVideoJni(mute, channel.value());
    }

    @Override
    public void mutePublishStreamAudio(boolean mute, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.mutePublishStreamAudioJni(mute, channel.value());
    }

    @Override
    public void muteLocalAudioMixing(boolean mute) {
        ZegoExpressEngineJniAPI.muteLocalAudioMixingJni(mute);
    }

    @Override
    public SurfaceTexture getCustomVideoCaptureSurfaceTexture() {
        // Returns the native-provided SurfaceTexture for the MAIN channel.
        return ZegoExpressEngineJniAPI.getCustomVideoCaptureSurfaceTextureJni(ZegoPublishChannel.MAIN.value());
    }

    @Override
    public SurfaceTexture getCustomVideoCaptureSurfaceTexture(ZegoPublishChannel publishChannel) {
        return ZegoExpressEngineJniAPI.getCustomVideoCaptureSurfaceTextureJni(publishChannel.value());
    }

    @Override
    public void enableCameraAdaptiveFPS(boolean bEnable, int minFPS, int maxFPS, ZegoPublishChannel channel){
        // The FPS bounds go to native unchanged; no check that min is not above max.
        ZegoExpressEngineJniAPI.enableCameraAdaptiveFPSJni(bEnable, minFPS, maxFPS, channel.value());
    }

    @Override
    public boolean isCameraFocusSupported(ZegoPublishChannel channel){
        // The channel must be non-null.
        return ZegoExpressEngineJniAPI.isCameraFocusSupportedJni(channel.value());
    }

    @Override
    public void setCameraZoomFactor(float factor){
        // The one-argument form applies to MAIN.
        setCameraZoomFactor(factor, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setCameraZoomFactor(float factor, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.setCameraZoomFactorJni(factor, channel.value());
    }

    @Override
    public void startAudioSpectrumMonitor() {
        // The default interval is 100 milliseconds; the native method names it a frequency
        // spectrum monitor.
        startAudioSpectrumMonitor(100);
    }

    @Override
    public void startAudioSpectrumMonitor(int millisecond) {
        ZegoExpressEngineJniAPI.startFrequencySpectrumMonitorJni(millisecond);
    }

    @Override
    public void stopAudioSpectrumMonitor() {
        ZegoExpressEngineJniAPI.stopFrequencySpectrumMonitorJni();
    }

    @Override
    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode) {
        // The two-argument form uses MAIN.
        setMinVideoBitrateForTrafficControl(bitrate, mode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setMinVideoBitrateForTrafficControl(int bitrate, ZegoTrafficControlMinVideoBitrateMode mode, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setMinVideoBitrateForTrafficControlJni(bitrate, mode.value(), channel.value());
    }

    @Override
    public void setMinVideoFpsForTrafficControl(int fps, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setMinVideoFpsForTrafficControlJni(fps, channel.value());
    }

    @Override
    public void setMinVideoResolutionForTrafficControl(int width, int height, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setMinVideoResolutionForTrafficControlJni(width, height, channel.value());
    }

    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config) {
        // The two-argument form uses MAIN.
        enablePublishDirectToCDN(enable, config, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enablePublishDirectToCDN(boolean enable, ZegoCDNConfig config, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enablePublishDirectToCDNJni(enable, config, channel.value());
    }

    @Override
    public void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type) {
        // The short form uses 3000 milliseconds.
        startAudioVADStableStateMonitor(type, 3000);
    }

    @Override
    public void startAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type, int millisecond) {
        ZegoExpressEngineJniAPI.startAudioVADStableStateMonitorJni(type.value(), millisecond);
    }

    @Override
    public void stopAudioVADStableStateMonitor(ZegoAudioVADStableStateMonitorType type) {
        ZegoExpressEngineJniAPI.stopAudioVADStableStateMonitorJni(type.value());
    }

    @Override
    public void resetCustomVideoCaptureTextureContext(ZegoPublishChannel channel){
        // The channel must be non-null.
        ZegoExpressEngineJniAPI.resetCustomVideoCaptureTextureContextJni(channel.value());
    }

    @Override
    public void setAppOrientationMode(ZegoOrientationMode mode) {
        ZegoExpressEngineJniAPI.setAppOrientationModeJni(mode.value());
    }

    @Override
    public void setCameraStabilizationMode(int mode, ZegoPublishChannel channel){
        // The stabilization mode is a raw integer passed through unchanged.
        ZegoExpressEngineJniAPI.setCameraStabilizationModeJni(mode, channel.value());
    }

    @Override
    public void enableAudioMixing(boolean enable){
        ZegoExpressEngineJniAPI.enableAudioMixingJni(enable);
    }

    @Override
    public void enableAuxBgmBalance(boolean enable){
        ZegoExpressEngineJniAPI.enableAuxBgmBalance(enable);
    }

    @Override
    public void startDumpData(ZegoDumpDataConfig zegoDumpDataConfig){
        // Only the dump data type is read, so the config and its dataType must be non-null.
        ZegoExpressEngineJniAPI.startDumpDataJni(zegoDumpDataConfig.dataType.value());
    }

    @Override
    public void stopDumpData(){
        ZegoExpressEngineJniAPI.stopDumpDataJni();
    }

    @Override
    public void setCameraFocusMode(ZegoCameraFocusMode mode, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.setCameraFocusModeJni(mode.value(), channel.value());
    }

    @Override
    public void setCameraFocusPointInPreview(float x, float y, ZegoPublishChannel channel){
        // The point coordinates go to native as given.
        ZegoExpressEngineJniAPI.setCameraFocusPointInPreviewJni(x, y, channel.value());
    }

    @Override
    public void setCameraExposureMode(ZegoCameraExposureMode mode, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.setCameraExposureModeJni(mode.value(), channel.value());
    }

    @Override
    public void setCameraExposureCompensation(float value){
        // The one-argument form applies to MAIN.
        setCameraExposureCompensation(value, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setCameraExposureCompensation(float value, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.setCameraExposureCompensationJni(value, channel.value());
    }

    @Override
    public float getCameraMaxZoomFactor(){
        // The no-argument form reads MAIN and returns the native float.
        return getCameraMaxZoomFactor(ZegoPublishChannel.MAIN);
    }

    @Override
    public float getCameraMaxZoomFactor(ZegoPublishChannel channel){
        return ZegoExpressEngineJniAPI.getCameraMaxZoomFactorJni(channel.value());
    }

    @Override
    public void setCameraExposurePointInPreview(float x, float y, ZegoPublishChannel channel){
        ZegoExpressEngineJniAPI.setCameraExposurePointInPreviewJni(x, y, channel.value());
    }

    @Override
    public void sendAudioSideInfo(byte[] data, double timestamp, ZegoPublishChannel channel){
        // The data, timestamp and channel value go to native unchanged.
        ZegoExpressEngineJniAPI.sendAudioSideInfoJni(data, timestamp, channel.value());
    }

    @Override
    public void startAudioDataObserver(int callbackBitMask, ZegoAudioFrameParam param){
        // A null frame parameter falls back to the default object; the bit mask goes through as
        // given.
        ZegoAudioFrameParam audioFrameParam = (param == null ? new ZegoAudioFrameParam() : param);
        ZegoExpressEngineJniAPI.startAudioDataObserver(callbackBitMask, audioFrameParam.sampleRate.value(), audioFrameParam.channel.value());
    }

    @Override
    public void stopAudioDataObserver(){
        ZegoExpressEngineJniAPI.stopAudioDataObserver();
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param, long referenceTimeMillisecond) {
        // The short form sends on MAIN.
        sendCustomVideoCaptureRawData(data, dataLength, param, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureRawData(ByteBuffer data, int dataLength, ZegoVideoFrameParam param,
                                              long referenceTimeMillisecond, ZegoPublishChannel channel) {
        // The frame parameter must be non-null; its format, strides, size and rotation are
        // unpacked for native.
        ZegoExpressEngineJniAPI.sendCustomVideoCaptureRawDataJni(data, dataLength, param.format.value(), param.strides, param.width, param.height,
                referenceTimeMillisecond, channel.value(), param.rotation);
    }

    @Override
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond) {
        // The short form sends on MAIN.
        sendCustomVideoCaptureTextureData(textureID, width, height, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureTextureData(int textureID, int width, int height, double referenceTimeMillisecond,
                                                  ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.sendCustomVideoCaptureTextureDataJni(textureID, width, height, referenceTimeMillisecond, channel.value());
    }

    @Override
    public void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param, long referenceTimeMillisecond) {
        // The short form sends on MAIN.
        sendCustomVideoCaptureEncodedData(data, dataLength, param, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoCaptureEncodedData(ByteBuffer data, int dataLength, ZegoVideoEncodedFrameParam param,
                                                  long referenceTimeMillisecond, ZegoPublishChannel channel) {
        // Unpacks the encoded-frame parameters, including SEI data and its length and the
        // external-clock flag; the parameter must be non-null.
        ZegoExpressEngineJniAPI.sendCustomVideoCaptureEncodedDataJni(data, dataLength, param.format.value(), param.isKeyFrame,
                param.width, param.height, param.SEIData, param.SEIDataLength, param.rotation, referenceTimeMillisecond, param.isExternalClock, channel.value());
    }

    @Override
    public void setCustomVideoCaptureRegionOfInterest(ArrayList<ZegoRoiRect> roiRectList, ZegoPublishChannel channel) {
        // A null list becomes an empty array, so native receives zero regions.
        if (roiRectList == null) {
            roiRectList = new ArrayList<>();
        }
        ZegoRoiRect[] nativeRoiRectList = roiRectList.toArray(new ZegoRoiRect[roiRectList.size()]);
        ZegoExpressEngineJniAPI.setCustomVideoCaptureRegionOfInterestJni(nativeRoiRectList, channel.value());
    }

    @Override
    public void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode mode) {
        // The one-argument flip and fill mode forms apply to MAIN.
        setCustomVideoCaptureFlipMode(mode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setCustomVideoCaptureFlipMode(ZegoVideoFlipMode mode, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setCustomVideoCaptureFlipModeJni(mode.value(), channel.value());
    }

    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode mode) {
        setCustomVideoCaptureFillMode(mode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setCustomVideoCaptureFillMode(ZegoViewMode mode, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setCustomVideoCaptureFillModeJni(mode.value(), channel.value());
    }

    @Override
    public void setCustomVideoCaptureRotation(int rotation, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setCustomVideoCaptureRotationJni(rotation, channel.value());
    }

    @Override
    public void setCustomVideoCaptureTransformMatrix(float[] matrix, ZegoPublishChannel channel){
        // The matrix array is passed as is, without a length check.
        ZegoExpressEngineJniAPI.setCustomVideoCaptureTransformMatrixJni(matrix, channel.value());
    }

    @Override
    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode) {
        // The one-argument form applies to MAIN.
        setTrafficControlFocusOn(mode, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode mode, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setTrafficControlFocusOnJni(mode.value(), channel.value());
    }

    @Override
    public void enableTrafficControl(boolean enable, int property) {
        // The two-argument form applies to MAIN; the property is a raw integer.
        enableTrafficControl(enable, property, ZegoPublishChannel.MAIN);
    }

    @Override
    public void enableTrafficControl(boolean enable, int property, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.enableTrafficControlJni(enable, property, channel.value());
    }

    @Override
    public void setStreamAlignmentProperty(int alignment, ZegoPublishChannel channel) {
        // The alignment is a raw integer passed with the channel value.
        ZegoExpressEngineJniAPI.setStreamAlignmentPropertyJni(alignment, channel.value());
    }

    @Override
    public String callExperimentalAPI(String params) {
        // Sends the parameter string and returns the native reply string unchanged.
        return ZegoExpressEngineJniAPI.callExperimentalAPIJni(params);
    }

    @Override
    public ZegoCopyrightedMusic createCopyrightedMusic() {
        // Object creation and destruction from here on are delegated to static methods on the
        // matching implementation classes.
        return ZegoCopyrightedMusicInternalImpl.createCopyrightedMusic();
    }

    @Override
    public void destroyCopyrightedMusic(ZegoCopyrightedMusic zegoCopyrightedMusic) {
        ZegoCopyrightedMusicInternalImpl.destroyCopyrightedMusic(zegoCopyrightedMusic);
    }

    @Override
    public ZegoAIVoiceChanger createAIVoiceChanger() {
        return ZegoAIVoiceChangerInternalImpl.createAIVoiceChanger();
    }

    @Override
    public void destroyAIVoiceChanger(ZegoAIVoiceChanger zegoAIVoiceChanger) {
        ZegoAIVoiceChangerInternalImpl.destroyAIVoiceChanger(zegoAIVoiceChanger);
    }

    @Override
    public boolean isAIVoiceChangerSupported() {
        return ZegoAIVoiceChangerInternalImpl.isAIVoiceChangerSupported();
    }

    @Override
    public ZegoAudioEffectPlayer createAudioEffectPlayer() {
        return ZegoAudioEffectPlayerInternalImpl.createAudioEffectPlayer();
    }

    @Override
    public void destroyAudioEffectPlayer(ZegoAudioEffectPlayer player) {
        ZegoAudioEffectPlayerInternalImpl.destroyAudioEffectPlayer(player);
    }

    @Override
    public ZegoMediaPlayer createMediaPlayer() {
        return ZegoMediaPlayerInternalImpl.createMediaPlayer();
    }

    @Override
    public void destroyMediaPlayer(ZegoMediaPlayer player) {
        ZegoMediaPlayerInternalImpl.destroyMediaPlayer(player);
    }

    @Override
    public ZegoPictureCapturer createPictureCapturer() {
        return ZegoPictureCapturerInternalImpl.createPictureCapturer();
    }

    @Override
    public void destroyPictureCapturer(ZegoPictureCapturer capturer) {
        ZegoPictureCapturerInternalImpl.destroyPictureCapturer(capturer);
    }

    @Override
    public void startPerformanceMonitor(int millisecond) {
        // The interval goes to native unchanged.
        ZegoExpressEngineJniAPI.startPerformanceMonitorJni(millisecond);
    }

    @Override
    public void stopPerformanceMonitor() {
        ZegoExpressEngineJniAPI.stopPerformanceMonitorJni();
    }

    @Override
    public void setCustomVideoCaptureDeviceState(boolean onTop, ZegoRemoteDeviceState state, ZegoPublishChannel channel) {
        // The state and channel must be non-null.
        ZegoExpressEngineJniAPI.setCustomVideoCaptureDeviceStateJni(onTop, state.value(), channel.value());
    }

    @Override
    public void setPlayStreamsAlignmentProperty(ZegoStreamAlignmentMode mode) {
        // The mode must be non-null.
        ZegoExpressEngineJniAPI.setPlayStreamsAlignmentPropertyJni(mode.value());
    }

    @Override
    public void uploadDumpData(){
        ZegoExpressEngineJniAPI.uploadDumpDataJni();
    }

    @Override
    public void removeDumpData(){
        ZegoExpressEngineJniAPI.removeDumpDataJni();
    }

    @Override
    public void uploadLog() {
        // The return value is discarded, so no callback can be matched to this upload.
        ZegoExpressEngineJniAPI.uploadLogJni();
    }

    @Override
    public void uploadLog(IZegoUploadLogResultCallback callback) {
        // The returned number keys the callback, which is stored even when null.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            int ret = ZegoExpressEngineJniAPI.uploadLogJni();
            sUploadLogResultHandler.put(ret, callback);
        }
    }

    @Override
    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond) {
        // The short form uses MAIN, and the five-argument form below defaults the usage type to
        // BOTH.
        sendCustomVideoProcessedTextureData(textureID, width, height, referenceTimeMillisecond, ZegoPublishChannel.MAIN);
    }

    @Override
    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond,
                                                    ZegoPublishChannel channel) {
        sendCustomVideoProcessedTextureData(textureID, width, height, referenceTimeMillisecond, ZegoProcessedDataUsageType.BOTH, channel);
    }

    @Override
    public void sendCustomVideoProcessedTextureData(int textureID, int width, int height, long referenceTimeMillisecond,
                                                    ZegoProcessedDataUsageType dataUsageType, ZegoPublishChannel channel){
        // The usage type and channel must be non-null.
        ZegoExpressEngineJniAPI.sendCustomVideoProcessedTextureDataJni(textureID, width, height, referenceTimeMillisecond, dataUsageType.value(), channel.value());
    }

    @Override
    public SurfaceTexture getCustomVideoProcessOutputSurfaceTexture(int width, int height){
        // The two-argument form uses MAIN.
        return getCustomVideoProcessOutputSurfaceTexture(width, height, ZegoPublishChannel.MAIN);
    }

    @Override
    public SurfaceTexture getCustomVideoProcessOutputSurfaceTexture(int width, int height, ZegoPublishChannel channel){
        // A null channel means MAIN.
        return ZegoExpressEngineJniAPI.getCustomVideoProcessOutputSurfaceTextureJni(width, height, (channel == null ? ZegoPublishChannel.MAIN : channel).value());
    }

    @Override
    public void setEventHandler(IZegoEventHandler handler) {
        // The class lock makes the check and the assignment one step relative to createEngine and
        // destroyEngine.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            // Before createEngine or after release the call does nothing, which is why
            // createEngine assigns engine before calling this.
            if (engine != null) {
                // Replacing a held handler with another non-null one is refused and reported to
                // native with the given code; clearing with null first and then setting the new
                // one works, for example setEventHandler(null) followed by setEventHandler(h).
                if (eventHandler != null && handler != null) {
                    ZegoExpressEngineJniAPI.handleApiCalledResult("setEventHandler", 1000008);
                } else {
                    // Reached when no handler is held or when the new value is null, so null
                    // always clears the slot.
                    ZegoExpressEngineInternalImpl.eventHandler = handler;
                }
            }
        }
    }

    // MARK : - ZegoExpressEngine Interface Implement (Range Audio APIs)

    @Override
    public ZegoRangeAudio createRangeAudio(){
        // Delegates to ZegoRangeAudioInternalImpl.
        return ZegoRangeAudioInternalImpl.createRangeAudio();
    }

    @Override
    public void destroyRangeAudio(ZegoRangeAudio instance){
        ZegoRangeAudioInternalImpl.destroyRangeAudio(instance);
    }

    @Override
    public void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible)
    {
        // The two-argument form applies to MAIN.
        setPublishWatermark(watermark, isPreviewVisible, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setPublishWatermark(ZegoWatermark watermark, boolean isPreviewVisible, ZegoPublishChannel channel) {
        // The watermark object goes to native as given.
        ZegoExpressEngineJniAPI.setPublishWatermarkJni(watermark, isPreviewVisible, channel.value());
    }

    @Override
    public void setPublishStreamEncryptionKey(String streamEncryptionKey) {
        // The one-argument form applies to MAIN.
        setPublishStreamEncryptionKey(streamEncryptionKey, ZegoPublishChannel.MAIN);
    }

    @Override
    public void setPublishStreamEncryptionKey(String streamEncryptionKey, ZegoPublishChannel channel) {
        ZegoExpressEngineJniAPI.setPublishStreamEncryptionKeyJni(streamEncryptionKey, channel.value());
    }

    @Override
    public ZegoRangeScene createRangeScene() {
        // Range scenes are created here and also destroyed in bulk by release.
        return ZegoRangeSceneInternalImpl.createRangeScene();
    }

    @Override
    public void destroyRangeScene(ZegoRangeScene zegoRangeScene) {
        ZegoRangeSceneInternalImpl.destroyRangeSceneInstance(zegoRangeScene);
    }

    @Override
    public ZegoMediaDataPublisher createMediaDataPublisher(ZegoMediaDataPublisherConfig config) {
        // Passes the mode's integer value and the config's channel field as it stands; the config
        // must be non-null.
        return ZegoMediaDataInternalImpl.createMediaDataPublisher(config.mode.value(), config.channel);
    }

    @Override
    public void destroyMediaDataPublisher(ZegoMediaDataPublisher publisher) {
        ZegoMediaDataInternalImpl.destroyMediaDataPublisher(publisher);
    }

    @Override
    public ZegoAudioVADClient createAudioVADClient() {
        // Delegates to ZegoAudioVADClientInternalImpl.
        return ZegoAudioVADClientInternalImpl.createAudioVADClient();
    }

    @Override
    public void destroyAudioVADClient(ZegoAudioVADClient obj) {
        ZegoAudioVADClientInternalImpl.destroyAudioVADClient(obj);
    }

    // MARK:- Realtime Sequential Data

    @Override
    public ZegoRealTimeSequentialDataManager createRealTimeSequentialDataManager(String roomID) {
        // The room ID is passed through to the implementation class unchanged.
        return ZegoRealTimeSequentialDataManagerInternalImpl.createRealTimeSequentialDataManager(roomID);
    }

    @Override
    public void destroyRealTimeSequentialDataManager(ZegoRealTimeSequentialDataManager instance) {
        ZegoRealTimeSequentialDataManagerInternalImpl.destroyRealTimeSequentialDataManager(instance);
    }

    public static void setGeoFence(ZegoGeoFenceType fenceType, List<Integer> areaIds) {
        // A null list sends a null array; otherwise the Integer list is unboxed into an int array,
        // for example a list of 3 and 5 becomes an array of 3 and 5, and a null element throws
        // NullPointerException during unboxing.
        int[] nativeAreaIds = null;
        if(areaIds != null)
        {
            nativeAreaIds = new int[areaIds.size()];
            for(int i=0; i<areaIds.size(); i++){
                nativeAreaIds[i] = areaIds.get(i);
            }
        }
        // The fence type must be non-null.
        ZegoExpressEngineJniAPI.setGeoFenceJni(fenceType.value(), nativeAreaIds);
    }

    public static void setLicense(String license) {
        // Static, so it works before an engine exists; the license string goes to native
        // unchanged.
        ZegoExpressEngineJniAPI.setLicenseToJni(license);
    }

    public static void setApiCalledCallback(IZegoApiCalledEventHandler eventHandler) {
        // Assigned under the class lock; release does not clear it.
        synchronized (ZegoExpressEngineInternalImpl.class) {
            ZegoExpressEngineInternalImpl.apiCalledEventHandler = eventHandler;
        }
    }

    public static void setCloudProxyConfig(ArrayList<ZegoProxyInfo> proxyList, String token, boolean enableInChina){
        // A null proxy list becomes an empty array; the token and the region flag go to native
        // unchanged.
        if(proxyList == null) {
            proxyList = new ArrayList<>();
        }
        ZegoProxyInfo[] nativeProxyList = proxyList.toArray(new ZegoProxyInfo[proxyList.size()]);
        ZegoExpressEngineJniAPI.setCloudProxyConfigToJni(nativeProxyList, token, enableInChina);
    }

    public static void setLocalProxyConfig(ArrayList<ZegoProxyInfo> proxyList, boolean enableInChina){
        // Same empty-array fallback as the cloud proxy form, without a token.
        if(proxyList == null) {
            proxyList = new ArrayList<>();
        }
        ZegoProxyInfo[] nativeProxyList = proxyList.toArray(new ZegoProxyInfo[proxyList.size()]);
        ZegoExpressEngineJniAPI.setLocalProxyConfigToJni(nativeProxyList, enableInChina);
    }

    public static void setLogConfig(ZegoLogConfig config){
        // A null config is replaced by a default ZegoLogConfig, whose path, size and count are
        // then sent.
        if(config == null){
            config = new ZegoLogConfig();
        }
        ZegoExpressEngineJniAPI.setLogConfigToJni(config.logPath, config.logSize, config.logCount);
    }

    public static void submitLog() {
        // Makes the same native call as uploadLog(), discards the result and registers no
        // callback.
        ZegoExpressEngineJniAPI.uploadLogJni();
    }

}
