/*
 * Callback for a voice UI: trash visibility and whether trashing is allowed, sending a VoiceBean,
 * stopping playback, and a recording-state flag.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice.listener;

import fentario.mchatcore.ui.activity.privatemessage.voice.VoiceBean;

public interface OnVoiceListener {
    void onShowTrash(boolean show, boolean isCanTrash);

    void onSend(VoiceBean voiceBean);

    void stopPlayVoice();

    void setRecording(boolean isRecording);
}
