/*
 * Wraps an incoming voice guest message in a plain holder object so it can be passed along as an
 * event.
 */
package fentario.mchatcore.net.websocket.event.audio;

import fentario.mchatcore.net.websocket.audio.VoiceGuestMessage;

public class ReceivedVoiceGuestMsg {
    public VoiceGuestMessage voiceGuestMessage;

    public ReceivedVoiceGuestMsg(VoiceGuestMessage message) {
        voiceGuestMessage = message;
    }
}
