/*
 * Single-method callback that receives a new integer voice level.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice.listener;

public interface OnVoiceChangeListener {
    void onVoiceChange(int voiceLevel);
}
