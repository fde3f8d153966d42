package im.zego.zegoexpress.internal;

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

import java.util.Map;

/**
 * Holds no state of its own. All lookups go through static members of
 * ZegoCopyrightedMusicInternalImpl, so the registration code there must fill the map, the index
 * and the per-request callback maps before any of these methods can deliver anything.
 */
public class ZegoCopyrightedMusicJniCallback {

    /**
     * Sends a download progress value to the event handler of each matching instance. Unlike the
     * request methods, it removes nothing, so the handler keeps receiving every later update.
     */
    public static void onDownloadProgressUpdate(final String resourceID, final float progressRate){
        for (final Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
            // Only entries whose index equals 1 take part. Any other entry is skipped without
            // being inspected further.
            if(item.getValue().kCopyrightedMusicIdx != 1) continue;
            final IZegoCopyrightedMusicEventHandler eventHandler = item.getValue().eventHandler;
            // A null handler stops the whole scan with break rather than continue, so entries
            // later in the map's iteration order are not reached on this call.
            if(eventHandler == null) break;
            // Posting defers the call and returns at once. The handler and the map entry are
            // captured as final locals, and item.getKey() is read only when the Runnable runs, not
            // at posting time.
            ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The ZegoCopyrightedMusic key is passed as the first argument, so one handler
                    // shared by several instances can still tell which instance reported the
                    // progress.
                    eventHandler.onDownloadProgressUpdate(item.getKey(),resourceID,progressRate);
                }
            });	
        }
    }

    /**
     * Same flow as onDownloadProgressUpdate, carrying a resource ID, a duration and a pitch. This
     * method does not take the class lock either.
     */
    public static void onCurrentPitchValueUpdate(final String resourceID, final int duration, final int pitch){
        for (final Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
            if(item.getValue().kCopyrightedMusicIdx != 1) continue;
            final IZegoCopyrightedMusicEventHandler eventHandler = item.getValue().eventHandler;
            if(eventHandler == null) break;
            ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Arguments are forwarded in the order they were received, after the instance
                    // key.
                    eventHandler.onCurrentPitchValueUpdate(item.getKey(),resourceID,duration,pitch);
                }
            });	
        }
    }

    /**
     * Completes one extended request. The callback registered under requestId is looked up and
     * consumed, then invoked with the error code, the command and the result text.
     */
    public static void onSendExtendedRequestCallback(int requestId, int errorCode, final String command, final String result){
        // The scan and the removal happen while holding the lock on
        // ZegoCopyrightedMusicInternalImpl.class. Code that adds callbacks and locks the same
        // class cannot insert into these maps in the middle of a lookup-and-remove.
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                // A requestId that was never registered, or that has already been consumed, yields
                // null. The Integer-keyed get relies on the int being autoboxed.
                final IZegoCopyrightedMusicSendExtendedRequestCallback sendExtendedRequestCallback = item.getValue().sendExtendedRequestCallbackHashMap.get(requestId);
                // Removal comes before the null check and before posting, so each requestId fires
                // at most once per entry. For example, if requestId 7 is registered, the first
                // result for 7 gets the callback, deletes the key and posts it; a repeated result
                // for 7 finds null and posts nothing.
                item.getValue().sendExtendedRequestCallbackHashMap.remove(requestId);
                // Without a callback for this id, the scan ends here. Remaining entries with index
                // 1 keep any callback they hold under the same id.
                if(sendExtendedRequestCallback == null) break;
                // errorCode is captured in the Runnable even though it is not declared final. That
                // is legal only because it is never reassigned, which makes it effectively final.
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendExtendedRequestCallback.onSendExtendedRequestCallback(errorCode,command,result);
                    }
                });	
            }
        }
    }

    /**
     * Consumes the one-shot download callback for requestId and posts only the error code to it.
     * Progress for the same download arrives separately through onDownloadProgressUpdate and never
     * removes anything.
     */
    public static void onDownloadCallback(int requestId, int errorCode){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicDownloadCallback downloadCallback = item.getValue().downloadCallbackHashMap.get(requestId);
                item.getValue().downloadCallbackHashMap.remove(requestId);
                if(downloadCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadCallback.onDownloadCallback(errorCode);
                    }
                });	
            }
        }
    }

    /**
     * Consumes the song-request callback for requestId and posts the error code together with the
     * resource ID, using the same lock, remove-then-break sequence as the other request methods.
     */
    public static void onRequestSongCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicRequestSongCallback requestSongCallback = item.getValue().requestSongCallbackHashMap.get(requestId);
                item.getValue().requestSongCallbackHashMap.remove(requestId);
                if(requestSongCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestSongCallback.onRequestSongCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }

    /**
     * Accompaniment request result. It is looked up in its own map,
     * requestAccompanimentCallbackHashMap, so an id recorded for a song request is never matched
     * here even if the numbers collide.
     */
    public static void onRequestAccompanimentCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicRequestAccompanimentCallback requestAccompanimentCallback = item.getValue().requestAccompanimentCallbackHashMap.get(requestId);
                item.getValue().requestAccompanimentCallbackHashMap.remove(requestId);
                if(requestAccompanimentCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestAccompanimentCallback.onRequestAccompanimentCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }
    /**
     * Accompaniment-clip result. It follows the same consume-once path through
     * requestAccompanimentClipCallbackHashMap and forwards the error code and the resource ID.
     */
    public static void onRequestAccompanimentClipCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicRequestAccompanimentClipCallback requestAccompanimentClipCallback = item.getValue().requestAccompanimentClipCallbackHashMap.get(requestId);
                item.getValue().requestAccompanimentClipCallbackHashMap.remove(requestId);
                if(requestAccompanimentClipCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestAccompanimentClipCallback.onRequestAccompanimentClipCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }
    /**
     * Generic resource request result. The callback is taken from requestResourceCallbackHashMap
     * and receives the error code and the resource ID on the handler's thread.
     */
    public static void onRequestResourceCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicRequestResourceCallback requestResourceCallback = item.getValue().requestResourceCallbackHashMap.get(requestId);
                item.getValue().requestResourceCallbackHashMap.remove(requestId);
                if(requestResourceCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestResourceCallback.onRequestResourceCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }

    /**
     * Delivers LRC lyric text. The lyrics string is forwarded unchanged, and its content is never
     * parsed or checked here.
     */
    public static void onGetLrcLyricCallback(int requestId, int errorCode, final String lyrics){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicGetLrcLyricCallback getLrcLyricCallback = item.getValue().getLrcLyricCallbackHashMap.get(requestId);
                item.getValue().getLrcLyricCallbackHashMap.remove(requestId);
                if(getLrcLyricCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getLrcLyricCallback.onGetLrcLyricCallback(errorCode,lyrics);
                    }
                });	
            }
        }
    }

    /**
     * Completes an init request. Only the error code is delivered, and the callback is removed so
     * a second result for the same requestId does nothing.
     */
    public static void onInitCallback(int requestId, int errorCode){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicInitCallback initCallback = item.getValue().initCallbackHashMap.get(requestId);
                item.getValue().initCallbackHashMap.remove(requestId);
                if(initCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initCallback.onInitCallback(errorCode);
                    }
                });	
            }
        }
    }

     /**
      * Result of fetching music by token. The callback is consumed from
      * getMusicByTokenCallbackHashMap and gets the error code and the resource ID.
      */
     public static void onGetMusicByTokenCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicGetMusicByTokenCallback getMusicByTokenCallback = item.getValue().getMusicByTokenCallbackHashMap.get(requestId);
                item.getValue().getMusicByTokenCallbackHashMap.remove(requestId);
                if(getMusicByTokenCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMusicByTokenCallback.onGetMusicByTokenCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }

    /**
     * Standard-pitch data arrives as a String and is passed through as-is to the callback
     * registered for requestId.
     */
    public static void onGetStandardPitchCallback(int requestId, int errorCode, final String pitch){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicGetStandardPitchCallback getStandardPitchCallback = item.getValue().getStandardPitchCallbackHashMap.get(requestId);
                item.getValue().getStandardPitchCallbackHashMap.remove(requestId);
                if(getStandardPitchCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getStandardPitchCallback.onGetStandardPitchCallback(errorCode,pitch);
                    }
                });	
            }
        }
    }

    /**
     * Delivers KRC lyric text fetched by token. Like the LRC path, it removes the callback before
     * posting and ends the scan if none is registered for the id.
     */
    public static void onGetKrcLyricByTokenCallback(int requestId, int errorCode, final String lyrics){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicGetKrcLyricByTokenCallback getKrcLyricByTokenCallback = item.getValue().getKrcLyricByTokenCallbackHashMap.get(requestId);
                item.getValue().getKrcLyricByTokenCallbackHashMap.remove(requestId);
                if(getKrcLyricByTokenCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getKrcLyricByTokenCallback.onGetKrcLyricByTokenCallback(errorCode,lyrics);
                    }
                });	
            }
        }
    }

    /**
     * Shared-resource request result, consumed from getSharedResourceCallbackHashMap under the
     * class lock like every other request method.
     */
    public static void onGetSharedResourceCallback(int requestId, int errorCode, final String resourceID){
        synchronized (ZegoCopyrightedMusicInternalImpl.class) {
            for (Map.Entry<ZegoCopyrightedMusic, ZegoCopyrightedMusicInternalImpl.IdxAndHandler> item : ZegoCopyrightedMusicInternalImpl.copyrightedMusicToIdxAndEventhandler.entrySet()) {
                if(item.getValue().kCopyrightedMusicIdx != 1) continue;
                final IZegoCopyrightedMusicGetSharedResourceCallback getSharedResourceCallback = item.getValue().getSharedResourceCallbackHashMap.get(requestId);
                item.getValue().getSharedResourceCallbackHashMap.remove(requestId);
                if(getSharedResourceCallback == null) break;
                ZegoCopyrightedMusicInternalImpl.mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the handler's thread, after the lock has been released, so
                        // a callback that registers a new request cannot deadlock against this
                        // method's synchronized block.
                        getSharedResourceCallback.onGetSharedResourceCallback(errorCode,resourceID);
                    }
                });	
            }
        }
    }

}
