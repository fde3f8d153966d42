/*
 * Wraps the Zego express engine, taken from the ZegoApiManager singleton, for one live session:
 * camera, mic and torch switches, room login, preview, publishing, playing and sound-level
 * monitoring. Each callback setter wraps the caller's listener in a null-checking adapter and
 * registers it with ZegoApiManager, and clearCallbacks unregisters all four. startPublish starts
 * the preview, with beauty effects, before publishing, and stopPublish undoes both in reverse
 * order. updatePlayView moves a playing stream onto another TextureView and posts OnDisconnected
 * on EventBus when the stream fails the guest check or the engine refuses the rebind. Media-side
 * data is only flagged and logged.
 */
package fentario.mchatcore.live;

import android.text.TextUtils;
import android.view.TextureView;

import com.zego.zegoavkit2.mediaside.IZegoMediaSideCallback;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;

import java.nio.ByteBuffer;
import java.util.HashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.floatview.LastWindowInfo;
import fentario.mchatcore.ui.activity.video.player.GuestListManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveApi {

    private static final String TAG = "LiveApi";

    private int zegoAvConfigLevel = -1;
    /**
     * May be null; rebindCanvas then skips the guest-stream check entirely.
     */
    private GuestListManager guestListManager;
    /**
     * Gates sendLiveMediaSideInfo; stays false until setLiveMediaSideFlag(true, ...) is called.
     */
    private boolean mediaSideEnabled;
    private IZegoMediaSideCallback mediaSideCallback;

    public LiveApi(GuestListManager guestListManager) {
        this.guestListManager = guestListManager;
    }

    public void enableCamera(boolean enable) {
        ZegoApiManager.getInstance().getZegoExpressEngine().enableCamera(enable);
    }

    public void enableMic(boolean enable) {
        // The flag is inverted for the engine: enableMic(true) becomes muteMicrophone(false).
        ZegoApiManager.getInstance().getZegoExpressEngine().muteMicrophone(!enable);
    }

    public void enableTorch(boolean enable) {
        // The boolean is spliced in as a bare JSON literal, so enable=true gives {"method":
        // "express.device.enable_torch","params": {"enable": true}}.
        String experimentalAPI = "{\"method\": \"express.device.enable_torch\",\"params\": {\"enable\": " + enable + "}}";
        ZegoApiManager.getInstance().getZegoExpressEngine().callExperimentalAPI(experimentalAPI);
    }

    public void loginRoom(String roomID, ILoginCompletionCallback loginCallback) {
        // Login goes through ZegoApiManager, which receives the completion callback; most other
        // calls here go straight to the engine.
        ZegoApiManager.getInstance().loginRoom(roomID, loginCallback);
    }

    public void logoutRoom() {
        ZegoApiManager.getInstance().getZegoExpressEngine().logoutRoom();
    }

    public void mutePlayVolume(boolean mute, String streamID) {
        // Only the audio of that one stream is muted or unmuted; its playback keeps running.
        ZegoApiManager.getInstance().getZegoExpressEngine().mutePlayStreamAudio(streamID, mute);
    }

    public void resumeAudioModule() {
        // Unmutes only the published stream's audio; the microphone mute that enableMic sets is a
        // separate engine switch.
        ZegoApiManager.getInstance().getZegoExpressEngine().mutePublishStreamAudio(false);
    }

    public void setFrontCam(boolean useFront) {
        ZegoApiManager.getInstance().getZegoExpressEngine().useFrontCamera(useFront);
    }

    public void setLivePlayerCallback(ILivePlayerCallback livePlayerCallback) {
        // A new adapter is registered on every call, replacing the previous one. Passing null
        // still registers an adapter, which then drops every event.
        ZegoApiManager.getInstance().setLivePlayerCallback(new ILivePlayerCallback() {
            @Override
            public void onPlayQualityUpdate(String streamID, int level, double videoKBPS, double audioKBPS) {
                if (livePlayerCallback != null) {
                    livePlayerCallback.onPlayQualityUpdate(streamID, level, videoKBPS, audioKBPS);
                }
            }

            @Override
            public void onPlayStateUpdate(int state, String streamID) {
                if (livePlayerCallback != null) {
                    livePlayerCallback.onPlayStateUpdate(state, streamID);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                if (livePlayerCallback != null) {
                    livePlayerCallback.onVideoSizeChangedTo(streamID, width, height);
                }
            }
        });
    }

    public void setLivePublisherCallback(ILivePublisherCallback livePublisherCallback) {
        ZegoApiManager.getInstance().setLivePublisherCallback(new ILivePublisherCallback() {
            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                if (livePublisherCallback != null) {
                    livePublisherCallback.onCaptureVideoSizeChangedTo(width, height);
                }
            }

            @Override
            public void onPublishQualityUpdate(String streamID, int level, double videoKBPS, double audioKBPS) {
                if (livePublisherCallback != null) {
                    livePublisherCallback.onPublishQualityUpdate(streamID, level, videoKBPS, audioKBPS);
                }
            }

            @Override
            public void onPublishStateUpdate(String streamID, int state, int code, JSONObject extendedData) {
                if (livePublisherCallback != null) {
                    livePublisherCallback.onPublishStateUpdate(streamID, state, code, extendedData);
                }
            }
        });
    }

    /**
     * Side info rides in the published stream; onlyAudio marks a publish without video.
     */
    public void setLiveMediaSideFlag(boolean enable, boolean onlyAudio) {
        MoLog.zego("LiveApi--- setLiveMediaSideFlag enable:" + enable + " onlyAudio:" + onlyAudio);
        mediaSideEnabled = enable;
    }

    /**
     * Sends the first dataLen bytes of data; nothing is sent before setLiveMediaSideFlag(true, ...).
     * The engine here carries no side data, so the frame is only logged.
     */
    public void sendLiveMediaSideInfo(ByteBuffer data, int dataLen, boolean packet) {
        if (!mediaSideEnabled || data == null) return;
        MoLog.zego("LiveApi--- sendLiveMediaSideInfo len:" + dataLen + " packet:" + packet);
    }

    /**
     * Listener for side info of the playing streams; null clears it. The engine here delivers
     * none, so it is only kept.
     */
    public void setLiveMediaSideCallback(IZegoMediaSideCallback callback) {
        mediaSideCallback = callback;
    }

    public void setPreview(TextureView canvas) {
        // Same as startPreview, so it also turns beauty effects on.
        startPreview(canvas);
    }

    public void setRoomCallback(IRoomCallback roomCallback) {
        // Null is ignored here, so this cannot clear the room callback; clearCallbacks does that.
        if (roomCallback == null) return;
        ZegoApiManager.getInstance().setRoomCallback(roomCallback);
    }

    public void setSoundLevelCallback(ILiveSoundLevelCallback soundCallback) {
        ZegoApiManager.getInstance().setLiveSoundLevelCallback(new ILiveSoundLevelCallback() {
            @Override
            public void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo soundLevelInfo) {
                if (soundCallback != null) {
                    soundCallback.onCapturedSoundLevelInfoUpdate(soundLevelInfo);
                }
            }

            @Override
            public void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos) {
                if (soundCallback != null) {
                    soundCallback.onRemoteSoundLevelInfoUpdate(soundLevelInfos);
                }
            }
        });
    }

    public boolean setViewRotation(int rotation, String stream) {
        return false;
    }

    public void startPlay(String streamID, TextureView canvas) {
        // A null canvas goes through only during audio live, where nothing is drawn; otherwise the
        // call returns without playing.
        if (canvas == null && !LiveStateManager.getInstance().isAudioLive()) {
            return;
        }
        ZegoCanvas zegoCanvas = new ZegoCanvas(canvas);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        ZegoApiManager.getInstance().getZegoExpressEngine().startPlayingStream(streamID, zegoCanvas);
    }

    public void startPreview(TextureView canvas) {
        MoLog.zego("LiveApi--- enableEffectsBeauty true");
        // Beauty effects go on together with the preview, and stopPreview turns them off again.
        ZegoApiManager.getInstance().getZegoExpressEngine().enableEffectsBeauty(true);
        MoLog.zego("LiveApi--- startPreview");
        ZegoCanvas zegoCanvas = new ZegoCanvas(canvas);
        zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
        ZegoApiManager.getInstance().getZegoExpressEngine().startPreview(zegoCanvas);
    }

    public void startPublish(String publishStreamID, String channelName, int expressMode, TextureView previewCanvas) {
        MoLog.zego("LiveApi--- startPublish - publishStreamID:" + publishStreamID);
        // The preview uses the same canvas and starts before the stream is published under
        // publishStreamID.
        startPreview(previewCanvas);
        ZegoApiManager.getInstance().getZegoExpressEngine().startPublishingStream(publishStreamID);
    }

    public void startSoundLevelListen() {
        // The engine reports sound levels every 1000 ms until stopSoundLevelListen is called.
        ZegoExpressEngine.getEngine().startSoundLevelMonitor(1000);
    }

    public void stopPlay(String streamID) {
        // Same as stopPlayStream; both stop the stream by ID only.
        stopPlayStream(streamID);
    }

    public void stopPlayStream(String streamID) {
        ZegoApiManager.getInstance().getZegoExpressEngine().stopPlayingStream(streamID);
    }

    public void stopPreview() {
        MoLog.zego("LiveApi--- enableEffectsBeauty false");
        ZegoApiManager.getInstance().getZegoExpressEngine().enableEffectsBeauty(false);
        MoLog.zego("LiveApi--- stopPreview");
        ZegoApiManager.getInstance().getZegoExpressEngine().stopPreview();
    }

    public void stopPublish() {
        // Reverse order of startPublish: the preview and beauty effects stop first, then
        // publishing.
        stopPreview();
        ZegoApiManager.getInstance().getZegoExpressEngine().stopPublishingStream();
    }

    public void stopSoundLevelListen() {
        ZegoExpressEngine.getEngine().stopSoundLevelMonitor();
    }

    public void updatePlayView(String streamID, TextureView canvas) {
        // Defaults to running the guest-stream check.
        updatePlayView(streamID, canvas, true);
    }

    private void rebindCanvas(String streamID, TextureView canvas, boolean checkGuest) {
        // Without a canvas or a stream ID, nothing is rebound and no event is posted.
        if (canvas != null && !TextUtils.isEmpty(streamID)) {
            // A stream counts as the user's own when its ID contains "-<userId>-sa-"; with user ID
            // 123, "x-123-sa-1" matches.
            boolean isLocalStream = streamID.contains("-" + Configs.GetUserId() + "-sa-");
            // True only for a video live that is not a direct duo live and whose live bean is
            // absent or not in PK mode.
            boolean isLiveOrGuest = !LiveStateManager.getInstance().isAudioLive() && !LiveStateManager.getInstance().isDuoLiveDirect() &&
                    (LiveStateManager.getInstance().getLiveBean() == null || !LiveStateManager.getInstance().getLiveBean().isPkMode());
            // In that mode, a remote stream unknown to guestListManager is not rebound;
            // OnDisconnected is posted instead.
            if (checkGuest && isLiveOrGuest && !isLocalStream && guestListManager != null && !guestListManager.isGuestStream(streamID)) {
                MoLog.e("UPLOAD_LOG_TAG", "updatePlayView fail， replay it.");
                EventBus.getDefault().post(new EBLiveEvent.OnDisconnected());
                return;
            }

            // View.post queues the rebind on the UI thread, so it runs after this method returns.
            canvas.post(() -> {
                ZegoCanvas zegoCanvas = new ZegoCanvas(canvas);
                zegoCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
                int res = ZegoApiManager.getInstance().getZegoExpressEngine().updatePlayingCanvas(streamID, zegoCanvas);
                // A non-zero result means the rebind failed and posts the same OnDisconnected
                // event; the log line below runs in both cases.
                if (res != 0) {
                    MoLog.e("UPLOAD_LOG_TAG", "updatePlayView fail， replay it.");
                    EventBus.getDefault().post(new EBLiveEvent.OnDisconnected());
                }
                MoLog.zego("Rebind canvas for stream: " + streamID + " ret=" + res);
            });
        }
    }

    public void clearCallbacks() {
        // Null is handed straight to the manager, which bypasses the adapters that the setters
        // install.
        ZegoApiManager.getInstance().setLivePublisherCallback(null);
        ZegoApiManager.getInstance().setLivePlayerCallback(null);
        ZegoApiManager.getInstance().setRoomCallback(null);
        ZegoApiManager.getInstance().setLiveSoundLevelCallback(null);
    }

    public void updatePlayView(String streamID, TextureView canvas, boolean checkGuest) {
        MoLog.w(TAG, "[ZEGO] updatePlayView stream id:" + streamID + "\t view:" + canvas);
        // Do not switch canvas while the last window is showing
        if (LastWindowInfo.getInstance().isShowing()) {
            return;
        }
        rebindCanvas(streamID, canvas, checkGuest);
    }
}
