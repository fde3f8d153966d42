package fentario.mchatcore.net.retrofit.entities.room;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyRoomBroadcast {
    private int hostId;
    private Message message;

    private String sessionId;
    private int userId;

    /**
     * The pkId field travels with another host's id and session.
     */
    private int pkId;
    private int anotherHostId;
    private String anotherSessionId;


    @Builder
    @Data
    public static class Message {
        private int dataType;
        private int voiceType;
        private int userId;
    }

}
