/*
 * Backs ZegoAudioEffectPlayer with native players, each named by the int index that
 * createZegoAudioEffectPlayerJni returns. A static concurrent map ties each Java player to an
 * IdxAndHandler holding that index, its event handler, and two maps from sequence number to
 * pending load and seek callbacks. createAudioEffectPlayer adds the entry. Each instance method
 * looks up its own entry and forwards to ZegoAudioEffectPlayerJniAPI with the index as the last
 * argument. The destroy methods clear the entry, destroy the native player and remove the entry,
 * after which instance methods do nothing and getters return -1. The same map and mUIHandler are
 * read by ZegoAudioEffectPlayerJniCallback when results come back.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoAudioEffectPlayer;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerEventHandler;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerLoadResourceCallback;
import im.zego.zegoexpress.callback.IZegoAudioEffectPlayerSeekToCallback;
import im.zego.zegoexpress.entity.ZegoAudioEffectPlayConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZegoAudioEffectPlayerInternalImpl extends ZegoAudioEffectPlayer {
    /**
     * Main-thread Handler shared with ZegoAudioEffectPlayerJniCallback, which posts every
     * play-state, load and seek callback through it.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-player state. Only kAudioEffectPlayerIdx is set by the constructor; the two callback
     * maps are filled in by createAudioEffectPlayer.
     */
    static class IdxAndHandler {
        IdxAndHandler(int idx) { this.kAudioEffectPlayerIdx = idx; }
        int kAudioEffectPlayerIdx;
        IZegoAudioEffectPlayerEventHandler eventHandler;
        /**
         * Holds pending seek callbacks keyed by the sequence number seekToJni returns. The JNI
         * callback removes an entry on the main thread after invoking it.
         */
        ConcurrentHashMap<Integer, IZegoAudioEffectPlayerSeekToCallback> seekToTimeCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoAudioEffectPlayerLoadResourceCallback> loadResourceCallbackHashMap;
    }

    /**
     * Concurrent so JNI callback threads can iterate it while app threads create or destroy
     * players.
     */
    public static ConcurrentHashMap<ZegoAudioEffectPlayer, IdxAndHandler> audioEffectPlayerToIdxAndEventhandler = new ConcurrentHashMap<ZegoAudioEffectPlayer, IdxAndHandler>();

    /**
     * A negative index from native means creation failed: null is returned and nothing is
     * registered. Both callback maps are created before the put, so a registered live player never
     * has a null map.
     */
    public static ZegoAudioEffectPlayer createAudioEffectPlayer() {
        int index = ZegoAudioEffectPlayerJniAPI.createZegoAudioEffectPlayerJni();
        if (index >= 0) {
            ZegoAudioEffectPlayerInternalImpl player = new ZegoAudioEffectPlayerInternalImpl();
            IdxAndHandler idx_handler = new IdxAndHandler(index);
            idx_handler.seekToTimeCallbackHashMap = new ConcurrentHashMap<Integer, IZegoAudioEffectPlayerSeekToCallback>();
            idx_handler.loadResourceCallbackHashMap = new ConcurrentHashMap<Integer, IZegoAudioEffectPlayerLoadResourceCallback>();
            audioEffectPlayerToIdxAndEventhandler.put(player, idx_handler);
            return player;
        }
        return null;
    }
    /**
     * Tears down every registered player. For each one it drops the handler, empties and nulls the
     * callback maps, destroys the native player by its index, and removes the entry through the
     * iterator.
     */
    public static void destroyAllAudioEffectPlayer() {
        Iterator<Map.Entry<ZegoAudioEffectPlayer, IdxAndHandler>> iter = audioEffectPlayerToIdxAndEventhandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<ZegoAudioEffectPlayer, IdxAndHandler> entry = iter.next();
            if (entry.getKey() != null) {
                // reset callback stub
                entry.getValue().eventHandler = null;
                // The load map is nulled without being emptied, while the seek map is emptied
                // first. A Runnable already posted still runs its callback, and its null check on
                // the map skips the removal.
                entry.getValue().loadResourceCallbackHashMap = null;
                Iterator<Map.Entry<Integer, IZegoAudioEffectPlayerSeekToCallback>> hashmap_iter = entry.getValue().seekToTimeCallbackHashMap.entrySet().iterator();
                while (hashmap_iter.hasNext()) {
                    hashmap_iter.next();
                    hashmap_iter.remove();
                }

                entry.getValue().seekToTimeCallbackHashMap = null;
                // The native player is destroyed only after the Java-side callbacks are cleared,
                // so a result that arrives during teardown finds no handler to call.
                ZegoAudioEffectPlayerJniAPI.destroyAudioEffectPlayerJni(entry.getValue().kAudioEffectPlayerIdx);
                iter.remove();
            }
        }
    }
    /**
     * Destroys one player, found by reference equality (==) with the given object, using the same
     * teardown steps as destroyAllAudioEffectPlayer. It stops after the first match, and an
     * unregistered player is ignored.
     */
    public static void destroyAudioEffectPlayer(ZegoAudioEffectPlayer player) {
        Iterator<Map.Entry<ZegoAudioEffectPlayer, IdxAndHandler>> iter = audioEffectPlayerToIdxAndEventhandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (entry.getKey() == player) {
                // reset callback stub
                ((IdxAndHandler)entry.getValue()).eventHandler = null;
                ((IdxAndHandler)entry.getValue()).loadResourceCallbackHashMap = null;
                Iterator<Map.Entry<Integer, IZegoAudioEffectPlayerSeekToCallback>> hashmap_iter = ((IdxAndHandler)entry.getValue()).seekToTimeCallbackHashMap.entrySet().iterator();
                while (hashmap_iter.hasNext()) {
                    hashmap_iter.next();
                    hashmap_iter.remove();
                }
                ((IdxAndHandler)entry.getValue()).seekToTimeCallbackHashMap = null;

                ZegoAudioEffectPlayerJniAPI.destroyAudioEffectPlayerJni(((IdxAndHandler)entry.getValue()).kAudioEffectPlayerIdx);
                iter.remove();
                break;
            }
        }
    }
    /**
     * Returns -1 when this player is no longer in the map, for example after it was destroyed.
     * Otherwise it returns the native value for the given effect.
     */
    @Override
    public long getCurrentProgress(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            return ZegoAudioEffectPlayerJniAPI.getCurrentProgress(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
        return -1;
    }

    /**
     * The native index of this player, or -1 once it has been destroyed.
     */
    @Override
    public int getIndex() {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            return entry.kAudioEffectPlayerIdx;
        }
        return -1;
    }

    @Override
    public long getTotalDuration(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            return ZegoAudioEffectPlayerJniAPI.getTotalDuration(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
        return -1;
    }

    /**
     * The sequence number returned by loadResourceJni keys the callback. That same number comes
     * back as seq in onLoadResourceCallback. If a number repeats, put replaces the callback still
     * pending under it.
     */
    @Override
    public void loadResource(int audioEffectID, String path, IZegoAudioEffectPlayerLoadResourceCallback callback) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            // Locks the same class monitor as the JNI callback scan around both the native call
            // and the put, so an answer that comes back at once waits until its callback is stored.
            synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
                int loadResourceIndex = ZegoAudioEffectPlayerJniAPI.loadResourceJni(audioEffectID, entry.kAudioEffectPlayerIdx, path);
                entry.loadResourceCallbackHashMap.put(loadResourceIndex, callback);
            }
        }
    }

    /**
     * Like every plain forwarding method below, does nothing when the player is not registered, so
     * calls after destroy are silently ignored.
     */
    @Override
    public void pause(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.pause(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void pauseAll() {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.pauseAll(entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void resume(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.resume(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void resumeAll() {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.resumeAll(entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void seekTo(int audioEffectID, long millisecond, IZegoAudioEffectPlayerSeekToCallback seekToTimeCallback) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            synchronized (ZegoAudioEffectPlayerInternalImpl.class) {
                int seekto_index = ZegoAudioEffectPlayerJniAPI.seekToJni(audioEffectID, entry.kAudioEffectPlayerIdx, millisecond);
                // Key is the sequence number from seekToJni, which comes back as seq in
                // onSeekToTimeCallback.
                entry.seekToTimeCallbackHashMap.put(seekto_index, seekToTimeCallback);
            }
        }
    }

    /**
     * Stores the handler in the shared entry. onAudioEffectPlayerPlayStateUpdate reads it when
     * each native event arrives, so only events that arrive after this call see the new handler.
     */
    @Override
    public void setEventHandler(IZegoAudioEffectPlayerEventHandler eventHandler) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            entry.eventHandler = eventHandler;
        }
    }

    /**
     * Argument order puts the player index last, after the effect ID and the speed, as in the
     * other forwarding calls.
     */
    @Override
    public void setPlaySpeed(int audioEffectID, float speed) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setPlaySpeed(audioEffectID, speed, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setPlayVolume(int audioEffectID, int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setPlayVolume(audioEffectID, volume, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setPlayVolumeAll(int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setPlayVolumeAll(volume, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setPublishVolume(int audioEffectID, int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setPublishVolume(audioEffectID, volume, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setPublishVolumeAll(int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setPublishVolumeAll(volume, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setVolume(int audioEffectID, int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setVolume(audioEffectID, volume, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void setVolumeAll(int volume) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.setVolumeAll(volume, entry.kAudioEffectPlayerIdx);
        }
    }

    /**
     * path and config are passed to native as given, with no checks here.
     */
    @Override
    public void start(int audioEffectID, String path, ZegoAudioEffectPlayConfig config) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.start(audioEffectID, path, config, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void stop(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.stop(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void stopAll() {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.stopAll(entry.kAudioEffectPlayerIdx);
        }
    }

    @Override
    public void unloadResource(int audioEffectID) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.unloadResource(audioEffectID, entry.kAudioEffectPlayerIdx);
        }
    }

    /**
     * The position array is passed to native as it stands, and its length is not checked here.
     */
    @Override
    public void updatePosition(int audioEffectID, float[] position) {
        IdxAndHandler entry = audioEffectPlayerToIdxAndEventhandler.get(this);
        if (entry != null) {
            ZegoAudioEffectPlayerJniAPI.updatePosition(audioEffectID, position, entry.kAudioEffectPlayerIdx);
        }
    }
}
