/*
 * Stream controls for a range scene identified by a native handle: each control forwards the
 * handle and its arguments straight to ZegoRangeSceneStreamJniAPI and returns the native code.
 * Unlike the item operations, these controls skip the shared scene registry and take no lock, so
 * they reach native even when the scene is no longer registered. Only setEventHandler uses the
 * registry, attaching the stream handler to the scene entry.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoRangeScene;
import im.zego.zegoexpress.ZegoRangeSceneStream;
import im.zego.zegoexpress.callback.IZegoRangeSceneStreamEventHandler;
import im.zego.zegoexpress.entity.ZegoReceiveRangeParam;

import java.util.Iterator;
import java.util.Map;

public class ZegoRangeSceneStreamInternalImpl extends ZegoRangeSceneStream {
    /**
     * Set once by the constructor and sent with every native call, so it selects which scene the
     * stream controls act on.
     */
    private int rangeSceneHandle;

    @Override
    public int setReceiveRange(float range) {
        return ZegoRangeSceneStreamJniAPI.setReceiveRange(rangeSceneHandle, range);
    }

    @Override
    public int setReceiveRange(ZegoReceiveRangeParam param) {
        return ZegoRangeSceneStreamJniAPI.setReceiveRange(rangeSceneHandle, param);
    }

    ZegoRangeSceneStreamInternalImpl(int rangeSceneHandle) {
        this.rangeSceneHandle = rangeSceneHandle;
    }

    @Override
    public int enableRangeSpatializer(boolean enable) {
        return ZegoRangeSceneStreamJniAPI.enableRangeSpatializer(rangeSceneHandle, enable);

    }

    @Override
    public int mutePlayAudio(String streamID, boolean mute) {
        return ZegoRangeSceneStreamJniAPI.mutePlayAudio(rangeSceneHandle, streamID, mute);
    }

    @Override
    public int mutePlayVideo(String streamID, boolean mute) {
        return ZegoRangeSceneStreamJniAPI.mutePlayVideo(rangeSceneHandle, streamID, mute);
    }

    /**
     * Attaches the handler to the first scene entry with this handle and returns false if there is
     * none; the handler is shared by every stream wrapper for that handle, and each call replaces
     * it.
     */
    public boolean setEventHandler(IZegoRangeSceneStreamEventHandler rangeSceneStreamEventHandler) {
        for (Iterator<Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler>> it = ZegoRangeSceneInternalImpl.rangeSceneToHandleAndHandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeScene, ZegoRangeSceneInternalImpl.HandleAndHandler> item = it.next();
            if (item.getValue().rangeSceneHandle == rangeSceneHandle) {
                item.getValue().rangeSceneStreamEventHandler = rangeSceneStreamEventHandler;
               return true;
            }
        }

        return false;
    }


}
