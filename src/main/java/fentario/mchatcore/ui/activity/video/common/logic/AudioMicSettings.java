/*
 * Holds one process-wide microphone on/off flag. The instance is created lazily on the first
 * getInstance call and stays enabled until enableAudioMic changes it.
 */
package fentario.mchatcore.ui.activity.video.common.logic;

public class AudioMicSettings {

    private boolean enable = true;
    private static AudioMicSettings audioMicSettings;

    public static AudioMicSettings getInstance() {
        if (audioMicSettings == null) {
            audioMicSettings = new AudioMicSettings();
        }
        return audioMicSettings;
    }

    public void enableAudioMic(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
