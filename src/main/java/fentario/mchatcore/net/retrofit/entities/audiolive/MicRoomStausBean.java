/*
 * Wraps the list of microphone seats reported for an audio-live room.
 */
package fentario.mchatcore.net.retrofit.entities.audiolive;

import java.util.ArrayList;

import lombok.Data;

@Data
public class MicRoomStausBean {
    private ArrayList<MicBean> list;
}
