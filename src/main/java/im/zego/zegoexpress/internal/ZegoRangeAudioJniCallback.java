/*
 * Relays native microphone-state notifications to the application: native code reports a state
 * ordinal, an error code and a range-audio index. The matching entry in
 * ZegoRangeAudioInternalImpl's shared registry supplies the event handler, which is invoked on the
 * main thread through that class's UI handler.
 */
package im.zego.zegoexpress.internal;

import im.zego.zegoexpress.ZegoRangeAudio;
import im.zego.zegoexpress.callback.IZegoRangeAudioEventHandler;
import im.zego.zegoexpress.constants.ZegoRangeAudioMicrophoneState;

import java.util.Iterator;
import java.util.Map;

public class ZegoRangeAudioJniCallback {

    public static void onRangeAudioMicrophoneStateUpdate(int state, int error_code, int kRangeAudioIdx) {
        // The state int is used as an enum ordinal, so a value outside values() throws
        // ArrayIndexOutOfBoundsException before any handler is looked up.
        final ZegoRangeAudioMicrophoneState microphoneState = ZegoRangeAudioMicrophoneState.values()[state];
        for (Iterator<Map.Entry<ZegoRangeAudio, ZegoRangeAudioInternalImpl.IdxAndHandler>> it = ZegoRangeAudioInternalImpl.rangeAudioToIdxAndEventhandler.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ZegoRangeAudio, ZegoRangeAudioInternalImpl.IdxAndHandler> item = it.next();
            if (item.getValue().kRangeAudioIdx == kRangeAudioIdx) {
                final IZegoRangeAudioEventHandler iZegoRangeAudioEventHandler = item.getValue().eventHandler;

                // A matching entry with no handler, including one just cleared by
                // destroyRangeAudio, ends the scan without posting anything.
                if (iZegoRangeAudioEventHandler == null) {
                    break;
                }

                ZegoRangeAudioInternalImpl.mUIHandler.post(new Runnable() {
                    public void run() {
                        // Runs later on the main thread and passes the registered wrapper as the
                        // first argument, so the handler can tell which instance reported the
                        // change.
                        iZegoRangeAudioEventHandler.onRangeAudioMicrophoneStateUpdate(item.getKey(),
                                microphoneState,
                                error_code);
                    }
                });
            }
        }
    }

}
