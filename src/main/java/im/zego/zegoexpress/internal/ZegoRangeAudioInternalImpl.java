/*
 * Wraps a native range-audio instance that is identified by an integer index. createRangeAudio
 * asks native for an index, builds a wrapper and registers it in the shared static map together
 * with an IdxAndHandler. Most instance methods look this object up in that map and forward their
 * arguments plus the index to ZegoRangeAudioJniAPI. When the object is not registered, they do
 * nothing or return 1000090. destroyRangeAudio clears the handler, destroys the native instance
 * and removes the entry. ZegoRangeAudioJniCallback reads the same map and main-thread handler to
 * deliver events.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoRangeAudio;
import im.zego.zegoexpress.callback.IZegoRangeAudioEventHandler;
import im.zego.zegoexpress.constants.ZegoRangeAudioListenMode;
import im.zego.zegoexpress.constants.ZegoRangeAudioMode;
import im.zego.zegoexpress.constants.ZegoRangeAudioSpeakMode;
import im.zego.zegoexpress.entity.ZegoReceiveRangeParam;
import im.zego.zegoexpress.entity.ZegoVocalRangeParam;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZegoRangeAudioInternalImpl extends ZegoRangeAudio {

    /**
     * Bound to the main looper, so runnables that ZegoRangeAudioJniCallback posts here run on the
     * Android main thread; one handler is shared by all instances.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Registry of live instances: an entry exists from createRangeAudio until destroyRangeAudio,
     * and instance methods resolve their native index only through it. Being a ConcurrentHashMap,
     * it can be iterated while other threads add or remove entries without
     * ConcurrentModificationException.
     */
    public static ConcurrentHashMap<ZegoRangeAudio, IdxAndHandler> rangeAudioToIdxAndEventhandler = new ConcurrentHashMap<>();

    @Override
    public void setAudioReceiveRange(float range) {
        // A missing entry means the object was destroyed or never registered; the call is then
        // dropped silently, as in every void forwarding method below.
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setAudioReceiveRangeJni(range, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setStreamVocalRange(String streamID, float range) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setStreamVocalRangeJni(streamID, range, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public int setAudioReceiveRange(ZegoReceiveRangeParam param) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoRangeAudioJniAPI.setAudioReceiveRangeJni(param, idxAndHandler.kRangeAudioIdx);
        }
        // Returned when this object is not registered, so callers of the parameter-object
        // overloads get a nonzero code rather than a silent no-op; otherwise the native result
        // passes straight through.
        return 1000090;
    }

    @Override
    public int setStreamVocalRange(String streamID, ZegoVocalRangeParam param) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return ZegoRangeAudioJniAPI.setStreamVocalRangeJni(streamID, param, idxAndHandler.kRangeAudioIdx);
        }
        return 1000090;
    }

    public static ZegoRangeAudio createRangeAudio() {
        // Native allocates the instance and returns its index; any negative value is treated as
        // failure, yielding null with nothing registered.
        int kRangeAudioIdx = ZegoRangeAudioJniAPI.createRangeAudioJni();
        if (kRangeAudioIdx >= 0) {
            ZegoRangeAudioInternalImpl rangeAudio = new ZegoRangeAudioInternalImpl();
            IdxAndHandler idxAndHandler = new IdxAndHandler(kRangeAudioIdx);
            // Registration happens before the wrapper is returned, because its methods and the
            // native callbacks can only find the index through this map.
            rangeAudioToIdxAndEventhandler.put(rangeAudio, idxAndHandler);
            return rangeAudio;
        }else{
            return null;
        }
    }

    public static void destroyRangeAudio(ZegoRangeAudio rangeAudio) {
        // Scans entries and compares keys by reference, stopping at the first match; an object
        // that is not registered, including one already destroyed, leaves native untouched, so a
        // second destroy does nothing.
        for (Iterator<Map.Entry<ZegoRangeAudio, IdxAndHandler>> it = rangeAudioToIdxAndEventhandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeAudio, IdxAndHandler> item = it.next();
            if (item.getKey() == rangeAudio) {
                // Clearing the handler first means a microphone callback that still finds this
                // entry sees null and posts nothing.
                item.getValue().eventHandler = null;
                ZegoRangeAudioJniAPI.destroyRangeAudioJni(item.getValue().kRangeAudioIdx);
                // Removing through the iterator drops the mapping, so later calls on this object
                // become no-ops and getIndex reports -1.
                it.remove();
                break;
            }
        }
    }

    @Override
    public void enableMicrophone(boolean enable) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.enableMicrophoneJni(enable, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void enableSpatializer(boolean enable) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.enableSpatializerJni(enable, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void enableSpeaker(boolean enable) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.enableSpeakerJni(enable, idxAndHandler.kRangeAudioIdx);
        }
    }

    /**
     * Returns the native index, or -1 once the object is not registered; createRangeAudio only
     * registers non-negative indexes, so -1 cannot collide with a live one.
     */
    public int getIndex() {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            return idxAndHandler.kRangeAudioIdx;
        } else {
            return -1;
        }
    }

    @Override
    public void muteUser(String userID, boolean mute) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.muteUserJni(userID, mute, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setEventHandler(IZegoRangeAudioEventHandler eventHandler) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            // Stored on the shared entry, which ZegoRangeAudioJniCallback reads when an event
            // arrives, so a replacement or null takes effect for the next event; ignored after
            // destroy.
            idxAndHandler.eventHandler = eventHandler;
        }
    }

    @Override
    public void setPositionUpdateFrequency(int frequency) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setPositionUpdateFrequencyJni(frequency, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setRangeAudioCustomMode(ZegoRangeAudioSpeakMode speakMode, ZegoRangeAudioListenMode listenMode) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            // Enums cross JNI as their value() ints; a null mode throws NullPointerException here,
            // but only while the object is registered.
            ZegoRangeAudioJniAPI.setRangeAudioCustomModeJni(speakMode.value(), listenMode.value(), idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setRangeAudioMode(ZegoRangeAudioMode mode) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setRangeAudioModeJni(mode.value(), idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setRangeAudioVolume(int volume) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setRangeAudioVolumeJni(volume, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void setTeamID(String teamID) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if(idxAndHandler != null) {
            ZegoRangeAudioJniAPI.setTeamIDJni(teamID, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void updateAudioSource(String streamID, float[] position) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            // The position array goes to native as given; its length and layout are not checked on
            // this side.
            ZegoRangeAudioJniAPI.updateAudioSourceJni(streamID, position, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void updateSelfPosition(float[] position, float[] forward, float[] up, float[] right) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            // All four vectors travel together in one native call; none are validated here.
            ZegoRangeAudioJniAPI.updateSelfPositionJni(position, forward, up, right, idxAndHandler.kRangeAudioIdx);
        }
    }

    @Override
    public void updateStreamPosition(String streamID, float[] position) {
        IdxAndHandler idxAndHandler = rangeAudioToIdxAndEventhandler.get(this);
        if (idxAndHandler != null) {
            ZegoRangeAudioJniAPI.updateStreamPositionJni(streamID, position, idxAndHandler.kRangeAudioIdx);
        }
    }

    /**
     * Pairs the native index, fixed at creation, with the replaceable event handler; one instance
     * exists per registered wrapper.
     */
    static class IdxAndHandler {
        int kRangeAudioIdx;
        IZegoRangeAudioEventHandler eventHandler;

        IdxAndHandler(int kRangeAudioIdx) {
            this.kRangeAudioIdx = kRangeAudioIdx;
        }
    }

}
