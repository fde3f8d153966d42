// Stands in for the Zego Express SDK's ZegoExpressEngine, the live-video engine (native, not rebuilt).
// Rooms log in, streams publish and play, and each result arrives on the registered
// IZegoEventHandler on the main thread, as the SDK delivers it. No audio or video is captured,
// sent or rendered: camera, microphone and effect settings are accepted and have no effect.
package im.zego.zegoexpress;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoLowlightEnhancementMode;
import im.zego.zegoexpress.constants.ZegoOrientation;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoColorEnhancementParams;
import im.zego.zegoexpress.entity.ZegoEffectsBeautyParam;
import im.zego.zegoexpress.entity.ZegoEngineProfile;
import im.zego.zegoexpress.entity.ZegoLogConfig;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.entity.ZegoVideoDenoiseParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ZegoExpressEngine {

    /** Nonzero error codes: publishing outside a room, and a canvas for a stream not playing. */
    private static final int ERROR_NOT_LOGIN_ROOM = 1000002;
    private static final int ERROR_STREAM_NOT_PLAYING = 1004099;

    private static ZegoExpressEngine sEngine;
    /** Streams published in each room, by room ID and stream ID; shared by every engine. */
    private static final Map<String, Map<String, ZegoStream>> sRoomStreams = new HashMap<>();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IZegoEventHandler mEventHandler;
    private final Set<String> mPlayingStreams = new HashSet<>();
    private String mRoomID;
    private ZegoUser mUser;
    private String mPublishStreamID;
    private boolean mDestroyed;

    private ZegoExpressEngine(IZegoEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    public static ZegoExpressEngine createEngine(ZegoEngineProfile profile, IZegoEventHandler eventHandler) {
        if (sEngine == null) {
            sEngine = new ZegoExpressEngine(eventHandler);
        }
        return sEngine;
    }

    public static ZegoExpressEngine getEngine() {
        return sEngine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        ZegoExpressEngine engine = sEngine;
        sEngine = null;
        if (engine != null) {
            // A destroyed engine sends no more events.
            engine.mDestroyed = true;
            engine.leaveRoom();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onDestroyCompletion);
        }
    }

    /**
     * The body is empty here, while in the SDK this sets the log folder and file size and must be
     * called before createEngine.
     */
    public static void setLogConfig(ZegoLogConfig config) {
    }

    /**
     * Puts a stream published by another user into a room (add true) or takes it out, and tells
     * the engine's handler when the engine is in that room. This is how a remote host or guest
     * appears while no media server is reachable.
     */
    public static void setRemoteStream(String roomID, ZegoStream stream, boolean add) {
        Map<String, ZegoStream> streams = roomStreams(roomID);
        if (add) {
            streams.put(stream.streamID, stream);
        } else {
            streams.remove(stream.streamID);
        }
        if (sEngine != null && roomID.equals(sEngine.mRoomID)) {
            sEngine.postStreamUpdate(add ? ZegoUpdateType.ADD : ZegoUpdateType.DELETE, Collections.singletonList(stream));
        }
    }

    private static Map<String, ZegoStream> roomStreams(String roomID) {
        Map<String, ZegoStream> streams = sRoomStreams.get(roomID);
        if (streams == null) {
            streams = new LinkedHashMap<>();
            sRoomStreams.put(roomID, streams);
        }
        return streams;
    }

    private void post(Runnable event) {
        if (mEventHandler != null && !mDestroyed) {
            mMainHandler.post(event);
        }
    }

    private void postStreamUpdate(ZegoUpdateType type, Collection<ZegoStream> streams) {
        if (streams.isEmpty()) {
            return;
        }
        String roomID = mRoomID;
        ArrayList<ZegoStream> list = new ArrayList<>(streams);
        post(() -> mEventHandler.onRoomStreamUpdate(roomID, type, list, new JSONObject()));
    }

    /**
     * Logs in and reports LOGINED, then reports the streams other users already publish in the
     * room. A login to another room leaves the current one first, as the single-room SDK does.
     */
    public void loginRoom(String roomID, ZegoUser user) {
        if (mRoomID != null && !mRoomID.equals(roomID)) {
            leaveRoom();
        }
        mRoomID = roomID;
        mUser = user;
        // Only LOGINED is posted here, while the SDK reports LOGINING before LOGINED.
        post(() -> mEventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGINED, 0, new JSONObject()));
        ArrayList<ZegoStream> others = new ArrayList<>();
        for (ZegoStream stream : roomStreams(roomID).values()) {
            if (stream.user == null || !stream.user.userID.equals(user.userID)) {
                others.add(stream);
            }
        }
        postStreamUpdate(ZegoUpdateType.ADD, others);
    }

    public void logoutRoom() {
        leaveRoom();
    }

    /** Stops publishing and playing, and reports LOGOUT when the engine was in a room. */
    private void leaveRoom() {
        stopPublishingStream();
        for (String streamID : new ArrayList<>(mPlayingStreams)) {
            stopPlayingStream(streamID);
        }
        String roomID = mRoomID;
        mRoomID = null;
        if (roomID != null) {
            post(() -> mEventHandler.onRoomStateChanged(roomID, ZegoRoomStateChangedReason.LOGOUT, 0, new JSONObject()));
        }
    }

    public void startPublishingStream(String streamID) {
        if (mRoomID == null) {
            post(() -> mEventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, ERROR_NOT_LOGIN_ROOM, new JSONObject()));
            return;
        }
        mPublishStreamID = streamID;
        roomStreams(mRoomID).put(streamID, new ZegoStream(mUser, streamID));
        // PUBLISHING is posted at once here, while the SDK reports PUBLISH_REQUESTING first.
        post(() -> mEventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    public void stopPublishingStream() {
        String streamID = mPublishStreamID;
        if (streamID == null) {
            return;
        }
        mPublishStreamID = null;
        if (mRoomID != null) {
            roomStreams(mRoomID).remove(streamID);
        }
        post(() -> mEventHandler.onPublisherStateUpdate(streamID, ZegoPublisherState.NO_PUBLISH, 0, new JSONObject()));
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        mPlayingStreams.add(streamID);
        // PLAYING is posted at once, for any stream ID, while the SDK reports PLAY_REQUESTING
        // first.
        post(() -> mEventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.PLAYING, 0, new JSONObject()));
    }

    public void stopPlayingStream(String streamID) {
        if (mPlayingStreams.remove(streamID)) {
            post(() -> mEventHandler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
        }
    }

    /** Returns 0 when the stream is playing, else an error code. */
    public int updatePlayingCanvas(String streamID, ZegoCanvas canvas) {
        return mPlayingStreams.contains(streamID) ? 0 : ERROR_STREAM_NOT_PLAYING;
    }

    public void startPreview(ZegoCanvas canvas) {
    }

    public void stopPreview() {
    }

    public void enableCamera(boolean enable) {
    }

    public void useFrontCamera(boolean enable) {
    }

    public void muteMicrophone(boolean mute) {
    }

    public void mutePublishStreamAudio(boolean mute) {
    }

    public void mutePlayStreamAudio(String streamID, boolean mute) {
    }

    public void enableAEC(boolean enable) {
    }

    public void enableANS(boolean enable) {
    }

    public void enableTransientANS(boolean enable) {
    }

    /**
     * No sound-level callbacks follow here, while the SDK calls onCapturedSoundLevelUpdate and
     * onRemoteSoundLevelUpdate at the given interval.
     */
    public void startSoundLevelMonitor(int millisecond) {
    }

    public void stopSoundLevelMonitor() {
    }

    public void setAppOrientation(ZegoOrientation orientation) {
    }

    /**
     * This always returns an empty string, while the SDK returns the call's result as a JSON
     * string.
     */
    public String callExperimentalAPI(String params) {
        return "";
    }

    public void startEffectsEnv() {
    }

    public void stopEffectsEnv() {
    }

    public void enableEffectsBeauty(boolean enable) {
    }

    public void setEffectsBeautyParam(ZegoEffectsBeautyParam param) {
    }

    public void setLowlightEnhancement(ZegoLowlightEnhancementMode mode, ZegoPublishChannel channel) {
    }

    public void setVideoDenoiseParams(ZegoVideoDenoiseParams params, ZegoPublishChannel channel) {
    }

    public void enableColorEnhancement(boolean enable, ZegoColorEnhancementParams params, ZegoPublishChannel channel) {
    }
}
