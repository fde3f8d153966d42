/*
 * Entry points the native layer calls when an audio effect player reports a play-state change or
 * finishes a load or seek. Each one scans
 * ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler for the entry whose
 * kAudioEffectPlayerIdx equals the native index. It takes either the player's event handler or the
 * one-shot callback stored under seq, and posts the call to
 * ZegoAudioEffectPlayerInternalImpl.mUIHandler. The load and seek paths hold the class lock that
 * loadResource and seekTo hold while they store callbacks. They also remove the used sequence
 * entry on the main thread once the callback has run.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerSeekToCallback;
import im.zego.zegoexpress.constants.ZegoAudioEffectPlayState;

import java.util.Iterator;
import java.util.Map;

/**
 * Receives audio effect player callbacks from JNI and posts them to the UI thread.
 */
class ZegoAudioEffectPlayerJniCallback {

    /**
     * iState is used as an ordinal into ZegoAudioEffectPlayState.values(), so it must lie between
     * 0 and values().length - 1.
     */
    public static void onAudioEffectPlayerPlayStateUpdate(final int audioEffectID, int iState, final int errorCode, final int index) {
        final ZegoAudioEffectPlayState zegoAudioEffectPlayerState = ZegoAudioEffectPlayState.values()[iState];
        Iterator<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iter = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler.entrySet().iterator();
        while (iter.hasNext()) {
            final Map.Entry entry = iter.next();
            // Unlike the AI voice changer callbacks, the scan has no break, so it goes on past a
            // matching entry to the end of the map.
            if (((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).kAudioEffectPlayerIdx == index) {
                final IZegoAudioEffectPlayerEventHandler eventHandler = ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).eventHandler;
                // A null handler returns from the whole method, ending the scan, and the event is
                // dropped.
                if (eventHandler == null) { return; }

                ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (eventHandler != null && entry != null) {
                            eventHandler.onAudioEffectPlayStateUpdate((ZegoAudioEffectPlayer)entry.getKey(), audioEffectID, zegoAudioEffectPlayerState, errorCode);
                        }
                    }
                });
            }
        }
    }

    /**
     * Holds the class lock across the scan, so a loadResource call that is still storing its
     * callback finishes the put before this lookup runs.
     */
    public static void  onLoadResourceCallback(final int seq, final int index, final int errorcode) {
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            Iterator<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iter = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler.entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry entry = iter.next();
                if (((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).kAudioEffectPlayerIdx == index) {
                    final IZegoAudioEffectPlayerLoadResourceCallback loadResourceCallback = ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).loadResourceCallbackHashMap.get(seq);
                    // When no callback is stored under seq, the result is dropped and the method
                    // returns at once.
                    if (loadResourceCallback == null) { return; }
                    ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (loadResourceCallback != null) {
                                loadResourceCallback.onLoadResourceCallback(errorcode);
                            }
                            // Removal happens after the callback, on the main thread. The null
                            // check covers a map that a destroy call nulled after this Runnable
                            // was posted.
                            if (entry != null && entry.getValue() != null && ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).loadResourceCallbackHashMap != null) {
                                ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).loadResourceCallbackHashMap.remove(seq);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same flow as onLoadResourceCallback, but for the pending seek callbacks and
     * seekToTimeCallbackHashMap.
     */
    public static void  onSeekToTimeCallback(final int seq, final int index, final int errorcode) {
        synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
            Iterator<Map.Entry<ZegoAudioEffectPlayer, ZegoAudioEffectPlayerInternalImpl.IdxAndHandler>> iter = ZegoAudioEffectPlayerInternalImpl.audioEffectPlayerToIdxAndEventhandler.entrySet().iterator();
            while (iter.hasNext()) {
                final Map.Entry entry = iter.next();
                if (((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).kAudioEffectPlayerIdx == index) {
                    final IZegoAudioEffectPlayerSeekToCallback seekToTimeCallback = ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).seekToTimeCallbackHashMap.get(seq);
                    // No stored seek callback for seq ends the method, with no post.
                    if (seekToTimeCallback == null) { return; }
                    ZegoAudioEffectPlayerInternalImpl.mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (seekToTimeCallback != null) {
                                seekToTimeCallback.onSeekToCallback(errorcode);
                            }
                            // Removes the used seq entry after the callback, unless a destroy call
                            // nulled the map in the meantime.
                            if (entry != null && entry.getValue() != null && ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).seekToTimeCallbackHashMap != null) {
                                ((ZegoAudioEffectPlayerInternalImpl.IdxAndHandler)entry.getValue()).seekToTimeCallbackHashMap.remove(seq);
                            }
                        }
                    });
                }
            }
        }
    }
}
