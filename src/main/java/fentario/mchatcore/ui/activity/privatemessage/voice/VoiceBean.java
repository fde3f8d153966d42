/*
 * Holds a voice clip's local path, remote sound URL and duration. Lombok @Data generates the
 * accessors.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import lombok.Data;

@Data
public class VoiceBean
{
    private String path;
    private String soundUrl;
    private float  duration;

    @Override
    public String toString()
    {
        return "voice path:" + path + "\t sound url:" + soundUrl;
    }
}
