/*
 * Routes playback events, raw audio and video frames, data blocks and one-shot results that arrive
 * tagged with an integer player index to whatever is registered for that player. Every method
 * scans the shared static map ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler and
 * picks entries whose kMediaPlayerIdx equals the incoming index. It then reads the handler or
 * pending callback stored in that entry's IdxAndHandler. Event-handler notifications and load and
 * seek results are posted to ZegoMediaPlayerInternalImpl.mUIHandler, and snapshot results to
 * ZegoExpressEngineInternalImpl.mUIHandler, so they run later on that handler's thread. Audio,
 * video and data-block handlers are instead called directly on the calling thread. Load and seek
 * callbacks must already sit in the entry when their result arrives, otherwise the result is
 * dropped.
 */
package im.zego.zegoexpress.internal;

import android.graphics.Bitmap;
import android.os.Handler;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.callback.IZegoMediaPlayerAudioHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerBlockDataHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoMediaPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoMediaPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioChannel;
import im.zego.zegoexpress.constants.ZegoAudioSampleRate;
import im.zego.zegoexpress.constants.ZegoMediaPlayerFirstFrameEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerNetworkEvent;
import im.zego.zegoexpress.constants.ZegoMediaPlayerState;
import im.zego.zegoexpress.constants.ZegoVideoFrameFormat;
import im.zego.zegoexpress.entity.ZegoAudioFrameParam;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.nio.ByteBuffer;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ZegoMediaPlayerJniCallback {
    /**
     * Linear scan of the shared map that returns the first player whose entry carries the given
     * index. It returns null when nothing matches; for example, index 2 with entries only for 0
     * and 1 yields null.
     */
    public static ZegoMediaPlayer getMediaPlayerWithInstanceIndex(int mediaPlayerIndex) {
        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx == mediaPlayerIndex) {
                return item.getKey();
            }
        }
        return null;
    }

    // EVENT
    public static void onLoadResourceCallback(int index, int errorcode) {
                // Each load result is paired with the oldest pending load callback of the matching
                // player.
                for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                        ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
                    if(item.getValue().kMediaPlayerIdx != index) {
                        continue;
                    }

                    // With no pending callback the result is discarded and the scan ends, so a
                    // result that has no earlier registration has no effect.
                    if (item.getValue().loadResourceCallbacks.isEmpty()) {
                        return;
                    }

                    // The list head is removed here on the calling thread, before posting. Two
                    // results arriving back to back therefore consume two different callbacks in
                    // registration order, and the UI thread only runs the callback already chosen.
                    IZegoMediaPlayerLoadResourceCallback iZegoMediaPlayerLoadResourceCallback = item.getValue().loadResourceCallbacks.remove(0);
                    ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (iZegoMediaPlayerLoadResourceCallback != null) {
                                iZegoMediaPlayerLoadResourceCallback.onLoadResourceCallback(errorcode);
                            }
                        }
                    });
                }
    }

    /**
     * Delivers an audio frame synchronously. Nothing is posted, so the handler's work runs on the
     * calling thread and delays this method's return.
     */
    public static void onMediaPlayerAudioHandlerCallback(int index, ByteBuffer data, int dataLength, int channelIndex, int sampleRate) {

        // One parameter object is built before the scan and handed to every matching entry's
        // handler.
        ZegoAudioFrameParam zegoAudioFrameParam = new ZegoAudioFrameParam();
        // channelIndex is used as an ordinal of ZegoAudioChannel, so it must lie within
        // values().length. Any other value throws ArrayIndexOutOfBoundsException before any
        // handler is reached.
        zegoAudioFrameParam.channel = ZegoAudioChannel.values()[channelIndex];
        // The raw rate is converted through ZegoAudioSampleRate.getZegoAudioSampleRate rather than
        // by ordinal.
        zegoAudioFrameParam.sampleRate = ZegoAudioSampleRate.getZegoAudioSampleRate(sampleRate);
        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }
            IZegoMediaPlayerAudioHandler audioHandler = item.getValue().audioHandler;
            // A matching entry without an audio handler ends the whole call, so later entries are
            // not examined.
            if(audioHandler == null) {
                return;
            }
            audioHandler.onAudioFrame(item.getKey(), data, dataLength, zegoAudioFrameParam);
        }
    }

    /**
     * Announces the start of a named data block to the matching player's block handler, directly
     * on the calling thread.
     */
    public static void onMediaPlayerBlockBeginCallback(String dataBlockName, int mediaPlayerIndex) {
        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }
            IZegoMediaPlayerBlockDataHandler blockDataHandler = item.getValue().blockDataHandler;
            if(blockDataHandler == null) {
                // As with audio, a matching entry lacking a block handler stops the scan.
                return;
            }
            blockDataHandler.onBlockBegin(item.getKey(), dataBlockName);
        }
    }

    /**
     * Returns the block handler's integer result for this block, computed synchronously. A
     * matching entry without a handler is skipped and the scan continues. The method returns -1
     * when no matching entry has a handler; for example, index 5 with no registered player yields
     * -1.
     */
    public static int onMediaPlayerBlockDataCallback(ByteBuffer dataBlock, int mediaPlayerIndex) {
        for (Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }
            IZegoMediaPlayerBlockDataHandler blockDataHandler = item.getValue().blockDataHandler;
            if (blockDataHandler == null) {
                continue;
            }
            return blockDataHandler.onBlockData(item.getKey(), dataBlock);
        }
        return -1;
    }

    public static void onMediaPlayerFirstFrameEventCallback(int firstFrameEventIndex, int mediaPlayerIndex) {
        // The raw number is an ordinal into ZegoMediaPlayerFirstFrameEvent.values(). It is
        // converted once, before the scan, so an out-of-range value throws before any entry is
        // looked at.
        final ZegoMediaPlayerFirstFrameEvent zegoMediaPlayerFirstFrameEvent = ZegoMediaPlayerFirstFrameEvent.values()[firstFrameEventIndex];
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }

            // The handler is read now, on the calling thread, and captured by the runnable. A
            // handler replaced after this point still receives this one event.
            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                // No handler for the matching player means the event is dropped and the scan
                // stops.
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler
                                .onMediaPlayerFirstFrameEvent(item.getKey(), zegoMediaPlayerFirstFrameEvent);
                    }
                }
            });
        }
    }

    /**
     * Posts the spectrum array to the event handler. The same array reference is captured rather
     * than copied, so the handler sees whatever the array holds when the runnable runs.
     */
    public static void onMediaPlayerFrequencySpectrumUpdateCallback(final float[] spectrumList, int mediaPlayerIndex) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler
                                .onMediaPlayerFrequencySpectrumUpdate(item.getKey(), spectrumList);
                    }
                }
            });
        }
    }

    /**
     * Forwards a local-cache outcome. The handler receives code as its error code, followed by the
     * source path and the cache path, in that order.
     */
    public static void onMediaPlayerLocalCache(int code, String path, String cachePath, int mediaPlayerIndex) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // Final local copies give the anonymous Runnable fixed values to capture.
            final String path_ = path;
            final String cachePath_ = cachePath;
            final int errorCode_ = code;
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerLocalCache(item.getKey(), errorCode_, path_, cachePath_);
                    }
                }
            });
        }
    }

    /**
     * networkEventIndex is an ordinal of ZegoMediaPlayerNetworkEvent and must be in range, since
     * the lookup happens before the scan.
     */
    public static void onMediaPlayerNetWorkEventCallback(int networkEventIndex, int mediaPlayerIndex) {
        final ZegoMediaPlayerNetworkEvent zegoMediaPlayerNetworkEvent = ZegoMediaPlayerNetworkEvent
                .values()[networkEventIndex];
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerNetworkEvent(item.getKey(), zegoMediaPlayerNetworkEvent);
                    }
                }
            });
        }
    }

    /**
     * Here the player index comes first, while several sibling methods take it last, so the caller
     * must match each signature exactly. The millisecond value is passed unchanged to the handler
     * on the UI thread.
     */
    public static void onMediaPlayerPlayingProgressCallback(int index, long millisecond) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerPlayingProgress(item.getKey(), millisecond);
                    }
                }
            });
        }
    }

    /**
     * The SEI payload array is captured by reference and handed to the handler when the posted
     * runnable runs.
     */
    public static void onMediaPlayerRecvSEICallback(int index, final byte[] data) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerRecvSEI(item.getKey(), data);
                    }
                }
            });
        }
    }

    /**
     * Same routing as the playing-progress method, but the value goes to
     * onMediaPlayerRenderingProgress.
     */
    public static void onMediaPlayerRenderingProgressCallback(int index, long millisecond) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerRenderingProgress(item.getKey(), millisecond);
                    }
                }
            });
        }
    }

    /**
     * The sound level is passed through as received, with no scaling or clamping.
     */
    public static void onMediaPlayerSoundLevelUpdateCallback(final float soundlevel, int mediaPlayerIndex) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != mediaPlayerIndex) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerSoundLevelUpdate(item.getKey(), soundlevel);
                    }
                }
            });
        }
    }

    /**
     * Parameter order is state, error code, then player index.
     */
    public static void onMediaPlayerStateUpdateCallback(int state, int errorcode, int index) {
        // state is an ordinal of ZegoMediaPlayerState. The error code travels alongside it
        // unchanged.
        final ZegoMediaPlayerState zegoMediaPlayerState = ZegoMediaPlayerState.values()[state];
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerStateUpdate(item.getKey(), zegoMediaPlayerState, errorcode);
                    }
                }
            });
        }
    }

    /**
     * Builds frame metadata once and delivers the frame synchronously through
     * ZegoCallbackHelpers.callMediaVideoFrameMethod. The plane buffers and lengths arrays are
     * passed on as received.
     */
    public static void onMediaPlayerVideoHandlerCallback(int index, ByteBuffer[] data, int[] dataLength, int[] strides, int format, int width, int height, int rotation, String extraInfo) {

        ZegoVideoFrameParam zegoVideoFrameParam = new ZegoVideoFrameParam();
        zegoVideoFrameParam.height = height;
        // Strides are copied element by element into the param's own array, so strides.length must
        // not exceed that array's length. For example, three planes fill indices 0 to 2.
        for (int i = 0; i < strides.length; ++i) {
            zegoVideoFrameParam.strides[i] = strides[i];
        }
        zegoVideoFrameParam.width = width;
        // format is an ordinal of ZegoVideoFrameFormat and must be in range.
        zegoVideoFrameParam.format = ZegoVideoFrameFormat.values()[format];
        zegoVideoFrameParam.rotation = rotation;

        JSONObject extraInfoJSonObj = null;
        // extraInfo is parsed as JSON. On malformed text the stack trace is printed and an empty
        // object is used, so the handler always receives a JSONObject.
        try {
            extraInfoJSonObj = new JSONObject(extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            extraInfoJSonObj = new JSONObject();
        }

        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            // The video handler is held as a plain Object and passed to the helper together with
            // the player, buffers, lengths, param and parsed extra info.
            Object videoHandler = item.getValue().videoHandler;
            if(videoHandler == null) {
                // A matching entry without a video handler ends the call, and the frame is not
                // delivered.
                return;
            }

            ZegoCallbackHelpers.callMediaVideoFrameMethod(videoHandler, item.getKey(), data, dataLength, zegoVideoFrameParam, extraInfoJSonObj);
        }
    }

    /**
     * Width and height are final captures, so the posted runnable reports the size as it was when
     * this method was called.
     */
    public static void onMediaPlayerVideoSizeChangedCallback(int index, final int width, final int height) {
        // The callback is for the entity based on the instance index and index
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            final IZegoMediaPlayerEventHandler iZegoMediaPlayerEventHandler = item.getValue().eventHandler;
            if (iZegoMediaPlayerEventHandler == null) {
                return;
            }
            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (iZegoMediaPlayerEventHandler != null && item != null) {
                        iZegoMediaPlayerEventHandler.onMediaPlayerVideoSizeChanged(item.getKey(), width, height);
                    }
                }
            });
        }
    }

    /**
     * seq identifies one seek request, and its callback is looked up in the matching entry's map
     * by that number.
     */
    public static void onSeekToTimeCallback(final int seq, int index, final int errorcode) {
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item :
                ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            // A missing map only skips this entry and the scan continues, whereas an unknown seq
            // below ends the call.
            if(item.getValue().seekToTimeCallbackHashMap == null) {
                continue;
            }
            // The lookup does not remove the callback. It stays registered until the posted
            // runnable removes it, so until then the same seq still resolves to it.
            final IZegoMediaPlayerSeekToCallback seekToTimeCallback =  item.getValue().seekToTimeCallbackHashMap.get(seq);
            if(seekToTimeCallback == null) {
                return;
            }

            // All UI callbacks executed during the callback handler
            ZegoMediaPlayerInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekToTimeCallback != null) {
                        // The callback runs before its removal. For example, seq 7 receives
                        // errorcode, and then key 7 is deleted from the map.
                        seekToTimeCallback.onSeekToTimeCallback(errorcode);
                    }

                    // The entry, value and map are checked again at run time because the removal
                    // happens later, on the UI thread.
                    if (item != null && item.getValue() != null && item.getValue().seekToTimeCallbackHashMap != null) {
                        item.getValue().seekToTimeCallbackHashMap.remove(seq);
                    }
                }
            });
        }
    }

    /**
     * Snapshot results are posted through ZegoExpressEngineInternalImpl.mUIHandler, not the media
     * player's handler.
     */
    public static void onTakeSnapshotResult(int index, int code, Bitmap image){
        Handler handler = ZegoExpressEngineInternalImpl.mUIHandler;
        // If that handler is null, the result is dropped before any player lookup.
        if(handler == null) {
            return;
        }
        for (final Map.Entry<ZegoMediaPlayer, ZegoMediaPlayerInternalImpl.IdxAndHandler> item : ZegoMediaPlayerInternalImpl.mediaplayerToIdxAndEventhandler.entrySet()) {
            if (item.getValue().kMediaPlayerIdx != index) {
                continue;
            }

            // The snapshot callback is held as a plain Object and invoked through
            // ZegoCallbackHelpers.callMediaPlayerSnapshotMethod with the code and bitmap.
            Object takeSnapshotHandler = item.getValue().mediaPlayerTakeSnapshotCallback;
            if(takeSnapshotHandler == null) {
                // A matching entry with no pending snapshot callback ends the call, so the bitmap
                // is not delivered anywhere.
                return;
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The snapshot callback is invoked even when the image is null, so code can
                    // carry a failure reason.
                    if(takeSnapshotHandler != null)
                        ZegoCallbackHelpers.callMediaPlayerSnapshotMethod(takeSnapshotHandler, code, image);
                }
            });
        }
    }

}
