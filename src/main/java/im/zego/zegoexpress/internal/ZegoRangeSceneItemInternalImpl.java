/*
 * Item operations for one range scene, bound to a native scene handle at construction. Each
 * asynchronous operation (bind, create, destroy, unbind, command update, status update) first
 * finds the scene's HandleAndHandler in ZegoRangeSceneInternalImpl's shared map by handle. It then
 * takes the ZegoRangeSceneInternalImpl class lock and issues the native call with a fresh ZegoSeq.
 * On a nonzero error or a missing scene, the callback is posted to the main thread with the error.
 * On success, the callback is stored in that scene's per-operation map under the sequence number
 * so that a later reply can find it. setEventHandler attaches the item event handler to the same
 * scene entry.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.ZegoRangeSceneItem;
import im.zego.zegoexpress.callback.IZegoRangeSceneBindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneCreateItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneDestroyItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneItemEventHandler;
import im.zego.zegoexpress.callback.IZegoRangeSceneUnbindItemCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemCommandCallback;
import im.zego.zegoexpress.callback.IZegoRangeSceneUpdateItemStatusCallback;
import im.zego.zegoexpress.entity.ZegoItemParam;
import im.zego.zegoexpress.entity.ZegoPosition;
import im.zego.zegoexpress.entity.ZegoSeq;

import java.util.Iterator;
import java.util.Map;

public class ZegoRangeSceneItemInternalImpl extends ZegoRangeSceneItem {
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Native scene handle fixed by the constructor; every operation locates the scene's callback
     * registry by matching this value.
     */
    private int rangeSceneHandle;

    @Override
    public void bindItem(final long itemID, final IZegoRangeSceneBindItemCallback callback) {
        int error = 0;
        // Handed to native with the request; its seq field is read afterwards as the key for the
        // pending callback, pairing a later reply with this call.
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;
        // The lookup runs outside the lock and keeps the last entry with this handle; finding none
        // means the scene is not registered.
        for (Iterator<Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }

        // All six item operations lock the same class object, so each native call and its callback
        // registration complete as one unit relative to the others.
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                error = ZegoRangeSceneItemJniAPI.bindItem(rangeSceneHandle, zegoSeq, itemID);
            } else {
                // Used when no registered scene has this handle; native is not called, and the
                // code then takes the same callback path as a native failure.
                error = 1019001;
            }

            // With a null callback the request is still sent, but neither an error nor a later
            // reply is delivered for it.
            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    // Failures go through post rather than a direct call, so the callback runs on
                    // the main thread and, when bindItem itself is called on that thread, only
                    // after bindItem returns.
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onBindItemCallback(finalError, itemID);
                            }
                        }
                    });

                } else {
                    // The callback is stored only after native accepts the request. The lock held
                    // since before the native call makes a reply for this sequence number wait in
                    // ZegoRangeSceneJniCallback until this put has run.
                    tmpItem.bindItemCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }
    }

    @Override
    public void createItem(final ZegoItemParam param, final IZegoRangeSceneCreateItemCallback callback) {
        int error = 0;
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;

        for (Iterator<Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                // The item description travels in param; on failure the callback reports
                // param.itemID, read when the posted runnable runs.
                error = ZegoRangeSceneItemJniAPI.createItem(rangeSceneHandle, zegoSeq, param);
            } else {
                error = 1019001;
            }

            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onCreateItemCallback(finalError, param.itemID);
                            }
                        }
                    });

                } else {
                    // Stored in the create-specific map on the scene entry, separate from the maps
                    // used by the other five operations.
                    tmpItem.createItemCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }
    }

    @Override
    public void destroyItem(final long itemID, final IZegoRangeSceneDestroyItemCallback callback) {
        int error = 0;
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;
        for (Iterator<Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                // Same flow as bindItem: a locked native call with a fresh sequence number, then
                // either a posted error or a stored callback.
                error = ZegoRangeSceneItemJniAPI.destroyItem(rangeSceneHandle, zegoSeq, itemID);
            } else {
                error = 1019001;
            }

            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onDestroyItemCallback(finalError, itemID);
                            }
                        }
                    });

                } else {
                    tmpItem.destroyItemCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }

    }

    /**
     * Stores the handler on the first scene entry with this handle and reports whether one was
     * found. Because the handler lives on the scene entry, every item wrapper for the same handle
     * shares it, and each call overwrites the previous one.
     */
    public  boolean setEventHandler(IZegoRangeSceneItemEventHandler rangeSceneItemEventHandler) {
        for (Iterator<Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                item.getValue().rangeSceneItemEventHandler = rangeSceneItemEventHandler;
               return true;
            }
        }

        return false;
    }

    @Override
    public void unbindItem(final long itemID, final IZegoRangeSceneUnbindItemCallback callback) {
        int error = 0;
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;
        for (Iterator<java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                // Unbind follows bindItem; on success the callback waits in
                // unbindItemCallbackHashMap under this sequence number.
                error = ZegoRangeSceneItemJniAPI.unbindItem(rangeSceneHandle, zegoSeq, itemID);
            } else {
                error = 1019001;
            }

            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onUnbindItemCallback(finalError, itemID);
                            }
                        }
                    });
                } else {
                    tmpItem.unbindItemCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }

    }

    @Override
    public void updateItemCommand(final long itemID, final ZegoPosition pos, int commandParam, byte[] data, final IZegoRangeSceneUpdateItemCommandCallback callback) {
        int error = 0;
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;
        for (Iterator<java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                // Position, command parameter and data bytes pass to native unchanged and are not
                // checked here; the callback reports only the error and the itemID.
                error = ZegoRangeSceneItemJniAPI.updateItemCommand(rangeSceneHandle, zegoSeq, itemID, pos, commandParam, data);
            } else {
                error = 1019001;

            }

            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onUpdateItemCommandCallback(finalError, itemID);
                            }
                        }
                    });


                } else {
                    tmpItem.updateItemCommandCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }

    }

    @Override
    public void updateItemStatus(final long itemID, final ZegoPosition pos, int status, byte[] data, final IZegoRangeSceneUpdateItemStatusCallback callback) {
        int error = 0;
        final ZegoSeq zegoSeq = new ZegoSeq();
        ZegoRangeSceneInternalImpl.HandleAndHandler tmpItem = null;
        for (Iterator<java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            java.util.Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                tmpItem = item.getValue();
            }
        }
        synchronized (ZegoRangeSceneInternalImpl.class) {
            if (tmpItem != null) {
                // Same path as the command update, with status in place of commandParam and a
                // separate callback map.
                error = ZegoRangeSceneItemJniAPI.updateItemStatus(rangeSceneHandle, zegoSeq, itemID, pos, status, data);
            } else {
                error = 1019001;
            }

            if (callback != null) {
                if (error != 0) {
                    final int finalError = error;
                    mUIHandler.post(new Runnable() {
                        public void run() {
                            if (callback != null) {

                                callback.onUpdateItemStatusCallback(finalError, itemID);
                            }
                        }
                    });

                } else {
                    tmpItem.updateItemStatusCallbackHashMap.put(zegoSeq.seq, callback);
                }
            }
        }

    }

    /**
     * Package-private, so wrappers are built inside this package from a scene handle. If no
     * registered scene has that handle, every asynchronous operation reports 1019001 and
     * setEventHandler returns false.
     */
    ZegoRangeSceneItemInternalImpl(int rangeSceneHandle) {
        this.rangeSceneHandle = rangeSceneHandle;

    }
}
