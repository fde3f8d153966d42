package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoCopyrightedMusic;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicDownloadCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicEventHandler;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetKrcLyricByTokenCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetLrcLyricCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetMusicByTokenCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetSharedResourceCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicGetStandardPitchCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicInitCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestAccompanimentCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestAccompanimentClipCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestResourceCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicRequestSongCallback;
import im.zego.zegoexpress.callback.IZegoCopyrightedMusicSendExtendedRequestCallback;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicResourceType;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicType;
import im.zego.zegoexpress.constants.ZegoCopyrightedMusicVendorID;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicGetLyricConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicGetSharedConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicGetSharedConfigV2;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicQueryCacheConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicQueryCacheConfigV2;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicRequestConfig;
import im.zego.zegoexpress.entity.ZegoCopyrightedMusicRequestConfigV2;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ZegoCopyrightedMusic
 *
 * Implementation of copyrighted music manager.
 */
public class ZegoCopyrightedMusicInternalImpl extends ZegoCopyrightedMusic {

    /**
     * Holds the one instance that create returns, or null when none exists. It is read and written
     * only under the class lock in create and destroy. Destroy resets it, so the next create
     * builds a fresh native instance.
     */
    private static volatile ZegoCopyrightedMusic mCopyrightedMusic = null;

    /**
     * A Handler bound to the Android main thread's looper, so anything posted to it runs on the UI
     * thread.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Per-instance record holding the native index, the event handler and one callback map per
     * asynchronous request kind. The constructor leaves every map null; create fills them and
     * destroy nulls them again, which is why each store checks its map for null first.
     */
    static class IdxAndHandler {
        /**
         * Passed to destroyCopyrightedMusicJni at teardown; create always sets it to 1.
         */
        int kCopyrightedMusicIdx;

        // copyrighted music callbacks
        IZegoCopyrightedMusicEventHandler eventHandler;
        /**
         * Like every map below, this is keyed by the int request ID that the matching native call
         * returned. A repeated ID overwrites the earlier callback.
         */
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicInitCallback> initCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicSendExtendedRequestCallback> sendExtendedRequestCallbackHashMap;
        /**
         * Shared by all three getLrcLyric overloads, so their callbacks are told apart only by
         * request ID.
         */
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicGetLrcLyricCallback> getLrcLyricCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicGetKrcLyricByTokenCallback> getKrcLyricByTokenCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicRequestSongCallback> requestSongCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicRequestAccompanimentCallback> requestAccompanimentCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicRequestAccompanimentClipCallback> requestAccompanimentClipCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicGetMusicByTokenCallback> getMusicByTokenCallbackHashMap;
        /**
         * Shared by both requestResource overloads.
         */
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicRequestResourceCallback> requestResourceCallbackHashMap;
        /**
         * Shared by both getSharedResource overloads.
         */
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicGetSharedResourceCallback> getSharedResourceCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicDownloadCallback> downloadCallbackHashMap;
        ConcurrentHashMap<Integer, IZegoCopyrightedMusicGetStandardPitchCallback> getStandardPitchCallbackHashMap;

        /**
         * Sets only the index; the caller must create the callback maps before registering the
         * record.
         */
        IdxAndHandler(int kCopyrightedMusicIdx) {
            this.kCopyrightedMusicIdx = kCopyrightedMusicIdx;
        }
    }

    // Map of Copyrighted Music To IdxAndEventhandler.
    // K is copyrightedMusic instance, V is an IdxAndHandler Object
    public static ConcurrentHashMap<ZegoCopyrightedMusic, IdxAndHandler> copyrightedMusicToIdxAndEventhandler = new ConcurrentHashMap<>();


    /**
     * Stores the handler on this instance's record without taking the lock. Passing null clears
     * it. If the instance is not registered, the call is silently ignored.
     */
    @Override
    public void setEventHandler(IZegoCopyrightedMusicEventHandler eventHandler) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            m.eventHandler= eventHandler;
        }
    }

    /**
     * Each score query below uses this gate: the native call takes no instance index, so the map
     * lookup is the only check that this object is still the live one. When unregistered it
     * returns 0, which a caller cannot tell apart from a native result of 0.
     */
    @Override
    public int getFullScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getFullScore(resourceID);
        }
        return 0;
    }
    /**
     * No-op when this instance is not registered; the level goes to native unchanged.
     */
    @Override
    public void setScoringLevel(int level) {
    	if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
    		ZegoCopyrightedMusicJniAPI.setScoringLevel(level);
        }
    }
    /**
     * Returns 0 without reaching native when this instance is not registered.
     */
    @Override
    public int getCurrentPitch(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getCurrentPitch(resourceID);
        }
        return 0;
    }

    /**
     * Same gate as getFullScore; falls back to 0.
     */
    @Override
    public int getAverageScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getAverageScore(resourceID);
        }
        return 0;
    }

    /**
     * Same gate as getFullScore; falls back to 0.
     */
    @Override
    public int getTotalScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getTotalScore(resourceID);
        }
        return 0;
    }

    /**
     * Same gate as getFullScore; falls back to 0.
     */
    @Override
    public int getPreviousScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getPreviousScore(resourceID);
        }
        return 0;
    }

    /**
     * The time argument is passed through unchanged; the method returns 0 if this instance is not
     * registered.
     */
    @Override
    public int startScore(String resourceID, int time) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.startScore(resourceID, time);
        }
        return 0;
    }

    /**
     * Forwards only while this instance is registered, otherwise returns 0.
     */
    @Override
    public int pauseScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.pauseScore(resourceID);
        }
        return 0;
    }

    /**
     * Forwards only while this instance is registered, otherwise returns 0.
     */
    @Override
    public int resumeScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.resumeScore(resourceID);
        }
        return 0;
    }

    /**
     * Forwards only while this instance is registered, otherwise returns 0.
     */
    @Override
    public int stopScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.stopScore(resourceID);
        }
        return 0;
    }

    /**
     * Forwards only while this instance is registered, otherwise returns 0.
     */
    @Override
    public int resetScore(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.resetScore(resourceID);
        }
        return 0;
    }

    /**
     * Returns a long; the fallback 0 is widened from int when this instance is not registered.
     */
    @Override
    public long getDuration(String resourceID) {
        if (copyrightedMusicToIdxAndEventhandler.get(this) != null) {
            return ZegoCopyrightedMusicJniAPI.getDuration(resourceID);
        }
        return 0;
    }

    @Override
    public void getStandardPitch(String resourceID, IZegoCopyrightedMusicGetStandardPitchCallback callback) {
        // The record is fetched before the lock is taken. If destroy runs in between, the map
        // field reads null inside the lock, so the native request is sent but its callback is not
        // stored.
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            // The request ID exists only after the native call returns, so the callback is stored
            // afterwards under that ID. A repeated ID replaces the earlier callback, since put
            // overwrites.
            // The class lock is the one held by create and destroy, so a put never runs while
            // destroy is clearing these same fields; it covers the native call too, so an answer
            // that comes back at once waits in the callback's lookup until its callback is stored.
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getStandardPitch(resourceID);
                if (m.getStandardPitchCallbackHashMap != null) {
                    m.getStandardPitchCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Same store-after-call pattern as getStandardPitch, using downloadCallbackHashMap.
     */
    @Override
    public void download(String resourceID, IZegoCopyrightedMusicDownloadCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.download(resourceID);
                if (m.downloadCallbackHashMap != null) {
                    m.downloadCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Not gated on registration, so it reaches native even when no instance exists.
     */
    @Override
    public void cancelDownload(String resourceID) {
        ZegoCopyrightedMusicJniAPI.cancelDownload(resourceID);
    }

    /**
     * Ungated, unlike the score queries; it asks native directly.
     */
    @Override
    public long getCacheSize() {
        return ZegoCopyrightedMusicJniAPI.getCacheSize();
    }

    /**
     * Ungated; it calls native whether or not an instance is registered.
     */
    @Override
    public void clearCache() {
        ZegoCopyrightedMusicJniAPI.clearCache();
    }

    /**
     * The resource type enum is turned into its int value for native. The callback lands in the
     * same map as the V2 overload's.
     */
    @Override
    public void getSharedResource(ZegoCopyrightedMusicGetSharedConfig getSharedConfig, ZegoCopyrightedMusicResourceType resourceType, IZegoCopyrightedMusicGetSharedResourceCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getSharedResource(getSharedConfig, resourceType.value());
                if (m.getSharedResourceCallbackHashMap != null) {
                    m.getSharedResourceCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Synchronous, so it needs no callback map and no lock; it returns false when this instance is
     * not registered.
     */
    @Override
    public boolean queryCache(String musicID, ZegoCopyrightedMusicType type) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            boolean result = ZegoCopyrightedMusicJniAPI.queryCache(musicID, type.value());
            return result;
        }
        return false;
    }

    /**
     * The resource type goes to native as its int value; the callback is stored under the returned
     * ID.
     */
    @Override
    public void requestResource(ZegoCopyrightedMusicRequestConfig requestConfig, ZegoCopyrightedMusicResourceType resourceType, IZegoCopyrightedMusicRequestResourceCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.requestResource(requestConfig, resourceType.value());
                if (m.requestResourceCallbackHashMap != null) {
                    m.requestResourceCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Adds the vendor's int value to the native query; false when this instance is not registered.
     */
    @Override
    public boolean queryCache(String musicID, ZegoCopyrightedMusicType type, ZegoCopyrightedMusicVendorID vendorID) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            boolean result = ZegoCopyrightedMusicJniAPI.queryCache(musicID, type.value(), vendorID.value());
            return result;
        }
        return false;
    }

    /**
     * The vendor goes to native as its int value; the callback joins the shared LRC map.
     */
    @Override
    public void getLrcLyric(String musicID, ZegoCopyrightedMusicVendorID vendorID,
            IZegoCopyrightedMusicGetLrcLyricCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getLrcLyric(musicID, vendorID.value());
                if (m.getLrcLyricCallbackHashMap != null) {
                    m.getLrcLyricCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * A single config object carries every parameter here, so no separate resource type is
     * converted.
     */
    @Override
    public void getSharedResource(ZegoCopyrightedMusicGetSharedConfigV2 resourceConfig, IZegoCopyrightedMusicGetSharedResourceCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getSharedResource(resourceConfig);
                if (m.getSharedResourceCallbackHashMap != null) {
                    m.getSharedResourceCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Passes the config object straight to native; false when this instance is not registered.
     */
    @Override
    public boolean queryCache(ZegoCopyrightedMusicQueryCacheConfig cacheConfig) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            boolean result = ZegoCopyrightedMusicJniAPI.queryCache(cacheConfig);
            return result;
        }
        return false;
    }

    /**
     * Config-object form of requestResource; it stores into the same map as the other overload.
     */
    @Override
    public void requestResource(ZegoCopyrightedMusicRequestConfigV2 resourceConfig, IZegoCopyrightedMusicRequestResourceCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.requestResource(resourceConfig);
                if (m.requestResourceCallbackHashMap != null) {
                    m.requestResourceCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Passes the V2 config straight to native; false when this instance is not registered.
     */
    @Override
    public boolean queryCache(ZegoCopyrightedMusicQueryCacheConfigV2 cacheConfig) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            boolean result = ZegoCopyrightedMusicJniAPI.queryCache(cacheConfig);
            return result;
        }
        return false;
    }

    /**
     * Config-object form of getLrcLyric; it stores into the shared LRC map.
     */
    @Override
    public void getLrcLyric(ZegoCopyrightedMusicGetLyricConfig lyricConfig, IZegoCopyrightedMusicGetLrcLyricCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getLrcLyric(lyricConfig);
                if (m.getLrcLyricCallbackHashMap != null) {
                    m.getLrcLyricCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Idempotent: a second call returns the existing object without touching native. For example,
     * the first call with a native result of 0 builds and registers an instance with index 1, and
     * the next call returns that same object. A nonzero native result returns null and leaves
     * mCopyrightedMusic null, so a later call retries.
     */
    public static ZegoCopyrightedMusic createCopyrightedMusic() {
        // Single shared instance, created under the class lock
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            if (mCopyrightedMusic == null) {
                // The native side is created before any Java object, so a failure leaves no
                // half-registered record.
                int ret = ZegoCopyrightedMusicJniAPI.createCopyrightedMusicJni();
                if(ret != 0) {
                    return null;
                }

                mCopyrightedMusic = new ZegoCopyrightedMusicInternalImpl();
                // The index is fixed at 1 because at most one instance exists at a time.
                IdxAndHandler m = new IdxAndHandler(1);
                // All twelve maps must exist before registration, since request methods skip
                // storing a callback when its map is null.
                m.initCallbackHashMap = new ConcurrentHashMap<>();
                m.sendExtendedRequestCallbackHashMap = new ConcurrentHashMap<>();
                m.getLrcLyricCallbackHashMap = new ConcurrentHashMap<>();
                m.getKrcLyricByTokenCallbackHashMap = new ConcurrentHashMap<>();
                m.requestSongCallbackHashMap = new ConcurrentHashMap<>();
                m.requestAccompanimentCallbackHashMap = new ConcurrentHashMap<>();
                m.requestAccompanimentClipCallbackHashMap = new ConcurrentHashMap<>();
                m.getMusicByTokenCallbackHashMap = new ConcurrentHashMap<>();
                m.requestResourceCallbackHashMap = new ConcurrentHashMap<>();
                m.getSharedResourceCallbackHashMap = new ConcurrentHashMap<>();
                m.downloadCallbackHashMap = new ConcurrentHashMap<>();
                m.getStandardPitchCallbackHashMap = new ConcurrentHashMap<>();

                // Registering last means a lookup either finds nothing or a record whose maps are
                // all filled.
                copyrightedMusicToIdxAndEventhandler.put(mCopyrightedMusic, m);
                return mCopyrightedMusic;
            }
            return mCopyrightedMusic;
        }
    }

    /**
     * Acts only when given the current instance; null or any other object is ignored. Afterwards
     * the old object's methods fall back to their defaults, because its map entry is gone.
     */
    public static void destroyCopyrightedMusic(ZegoCopyrightedMusic copyrightedMusic) {
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            if (copyrightedMusic != null && copyrightedMusic == mCopyrightedMusic) {
                // Keys are compared by identity, matching the single instance built in create.
                Iterator<Map.Entry<ZegoCopyrightedMusic, IdxAndHandler>> iterator = copyrightedMusicToIdxAndEventhandler.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ZegoCopyrightedMusic, IdxAndHandler> entry = iterator.next();
                    if (entry.getKey() == copyrightedMusic) {
                        // The fields are nulled before the native destroy. A request method that
                        // already fetched this record, and is waiting on the lock, therefore finds
                        // null maps and stores nothing.
                        entry.getValue().eventHandler = null;
                        entry.getValue().initCallbackHashMap = null;
                        entry.getValue().sendExtendedRequestCallbackHashMap = null;
                        entry.getValue().getLrcLyricCallbackHashMap = null;
                        entry.getValue().getKrcLyricByTokenCallbackHashMap = null;
                        entry.getValue().requestSongCallbackHashMap = null;
                        entry.getValue().requestAccompanimentCallbackHashMap = null;
                        entry.getValue().requestAccompanimentClipCallbackHashMap = null;
                        entry.getValue().getMusicByTokenCallbackHashMap = null;
                        entry.getValue().requestResourceCallbackHashMap = null;
                        entry.getValue().getSharedResourceCallbackHashMap = null;
                        entry.getValue().downloadCallbackHashMap = null;
                        entry.getValue().getStandardPitchCallbackHashMap = null;

                        // Uses the index stored at creation. The break after removal stops the
                        // scan, since only one entry can match.
                        ZegoCopyrightedMusicJniAPI.destroyCopyrightedMusicJni(entry.getValue().kCopyrightedMusicIdx);
                        // Removing through the iterator is permitted on a ConcurrentHashMap's
                        // entry set.
                        iterator.remove();
                        break;
                    }
                }

                // Cleared even if no map entry matched, so the next create starts over.
                mCopyrightedMusic = null;
            }
        }
    }

    /**
     * Init follows the same pattern: the native call runs under the lock and the callback is
     * stored under its returned ID.
     */
    @Override
    public void initCopyrightedMusic(ZegoCopyrightedMusicConfig config, IZegoCopyrightedMusicInitCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.initCopyrightedMusic(config);
                if (m.initCallbackHashMap != null) {
                    m.initCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Command and param go to native unchanged; the callback is stored under the returned ID.
     */
    @Override
    public void sendExtendedRequest(String command, String param, IZegoCopyrightedMusicSendExtendedRequestCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.sendExtendedRequest(command, param);
                if (m.sendExtendedRequestCallbackHashMap != null) {
                    m.sendExtendedRequestCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Song-ID form of getLrcLyric; it shares the LRC callback map with the other overloads.
     */
    @Override
    public void getLrcLyric(String songID, IZegoCopyrightedMusicGetLrcLyricCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getLrcLyric(songID);
                if (m.getLrcLyricCallbackHashMap != null) {
                    m.getLrcLyricCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Stores the callback in the KRC map under the ID returned for this token.
     */
    @Override
    public void getKrcLyricByToken(String token, IZegoCopyrightedMusicGetKrcLyricByTokenCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getKrcLyricByToken(token);
                if (m.getKrcLyricByTokenCallbackHashMap != null) {
                    m.getKrcLyricByTokenCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * The request config goes to native as is; the song callback is stored under the returned ID.
     */
    @Override
    public void requestSong(ZegoCopyrightedMusicRequestConfig requestConfig, IZegoCopyrightedMusicRequestSongCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.requestSong(requestConfig);
                if (m.requestSongCallbackHashMap != null) {
                    m.requestSongCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Same config type as requestSong, but the callback goes into the accompaniment map.
     */
    @Override
    public void requestAccompaniment(ZegoCopyrightedMusicRequestConfig requestConfig, IZegoCopyrightedMusicRequestAccompanimentCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.requestAccompaniment(requestConfig);
                if (m.requestAccompanimentCallbackHashMap != null) {
                    m.requestAccompanimentCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * Same config type as requestSong; the callback goes into the clip map.
     */
    @Override
    public void requestAccompanimentClip(ZegoCopyrightedMusicRequestConfig requestConfig, IZegoCopyrightedMusicRequestAccompanimentClipCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.requestAccompanimentClip(requestConfig);
                if (m.requestAccompanimentClipCallbackHashMap != null) {
                    m.requestAccompanimentClipCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }

    /**
     * The token goes to native unchanged; the callback is stored under the returned ID.
     */
    @Override
    public void getMusicByToken(String token, IZegoCopyrightedMusicGetMusicByTokenCallback callback) {
        IdxAndHandler m = copyrightedMusicToIdxAndEventhandler.get(this);
        if (m != null) {
            synchronized (ZegoCopyrightedMusicInternalImpl.class) {
                int requestID = ZegoCopyrightedMusicJniAPI.getMusicByToken(token);
                if (m.getMusicByTokenCallbackHashMap != null) {
                    m.getMusicByTokenCallbackHashMap.put(requestID, callback);
                }
            }
        }
    }
}
