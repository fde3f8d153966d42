/*
 * Delivers native AI voice changer results to the app on the main thread. Each static method gets
 * a native instance index and scans ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler
 * for the entry whose IndexAndHandler.index equals it. It reads that entry's event handler and
 * posts one Runnable to mUIHandler, which calls the matching handler method with the voice changer
 * object from the entry key. The scan stops at the first matching index. If no entry matches, or
 * the matching entry has a null handler, the event is dropped with no error.
 */
package im.zego.zegoexpress.internal;

import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.ZegoAIVoiceChanger;
import im.zego.zegoexpress.callback.IZegoAIVoiceChangerEventHandler;
import im.zego.zegoexpress.constants.ZegoAIVoiceChangerEvent;
import im.zego.zegoexpress.entity.ZegoAIVoiceChangerSpeakerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

public class ZegoAIVoiceChangerJniCallback {

    /**
     * Bound to the main Looper when the class loads. Every handler call below runs on the main
     * thread, in the order the native side posted them, however many threads call in.
     */
    public static Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Finds the voice changer by a linear scan of the shared map rather than a keyed lookup,
     * because the map is keyed by the Java object and the native side only knows the int index.
     */
    public static void onInit(int index, int errorCode) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            // An index of, for example, 3 skips every entry until one with index 3 is found;
            // entries for other instances are left alone.
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            // The handler is read now, on the calling thread, and captured by the Runnable. A
            // handler set after this point does not receive an event that has already been posted.
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.onInit((ZegoAIVoiceChanger) entry.getKey(), errorCode);
                    }
                });
            }
            // Ends the scan after the first entry with this index, even when its handler was null,
            // so at most one Runnable is posted per native call.
            break;
        }
    }

    /**
     * Same lookup and main-thread delivery as onInit, carrying the update result code.
     */
    public static void onUpdate(int index, int errorCode) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.onUpdate((ZegoAIVoiceChanger) entry.getKey(), errorCode);
                    }
                });
            }
            break;
        }
    }

    /**
     * Same lookup and delivery as onInit, carrying the result code of setting a speaker.
     */
    public static void onSetSpeaker(int index, int errorCode) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.onSetSpeaker((ZegoAIVoiceChanger) entry.getKey(), errorCode);
                    }
                });
            }
            break;
        }
    }

    /**
     * Same lookup and delivery as onInit, but also converts the native speaker array into a list
     * for the handler.
     */
    public static void onGetSpeakerList(int index, int errorCode, ZegoAIVoiceChangerSpeakerInfo[] speakerList) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null array from native becomes an empty ArrayList, so the handler
                        // never gets null. A non-null array is copied into a new ArrayList, so the
                        // handler may change the list without touching the array.
                        eventHandler.onGetSpeakerList((ZegoAIVoiceChanger) entry.getKey(), errorCode,
                                speakerList != null ? new ArrayList<ZegoAIVoiceChangerSpeakerInfo>(Arrays.asList(speakerList)) : new ArrayList<ZegoAIVoiceChangerSpeakerInfo>());
                    }
                });
            }
            break;
        }
    }

    /**
     * Same lookup and delivery as onInit. The raw int event is turned into a
     * ZegoAIVoiceChangerEvent only inside the Runnable, on the main thread.
     */
    public static void onEvent(int index, int event) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.onEvent((ZegoAIVoiceChanger) entry.getKey(),
                                ZegoAIVoiceChangerEvent.getZegoAIVoiceChangerEvent(event));
                    }
                });
            }
            break;
        }
    }

    /**
     * Same lookup and delivery as onInit. progress, currentCount and totalCount are passed through
     * unchanged, with no range check or scaling here.
     */
    public static void onUpdateProgress(int index, double progress, int currentCount, int totalCount) {
        Iterator<Map.Entry<ZegoAIVoiceChanger, ZegoAIVoiceChangerInternalImpl.IndexAndHandler>> iter = ZegoAIVoiceChangerInternalImpl.aiVoiceChangerToIndexAndHandler.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = iter.next();
            if (((ZegoAIVoiceChangerInternalImpl.IndexAndHandler)entry.getValue()).index != index) { continue; }
            IZegoAIVoiceChangerEventHandler eventHandler = ((ZegoAIVoiceChangerInternalImpl.IndexAndHandler) entry.getValue()).eventHandler;
            if (eventHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        eventHandler.onUpdateProgress((ZegoAIVoiceChanger) entry.getKey(), progress, currentCount, totalCount);
                    }
                });
            }
            break;
        }
    }
}
