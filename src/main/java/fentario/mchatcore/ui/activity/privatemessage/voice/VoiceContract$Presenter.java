package fentario.mchatcore.ui.activity.privatemessage.voice;

public interface VoiceContract$Presenter
{

    /**
     * Called when a recording is dropped rather than sent.
     */
    void cancelRecord();

    void recordVoiceFinish(VoiceBean voiceText);

}
