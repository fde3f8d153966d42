/*
 * Holds one gift announcement in a room, with host session, sender details, colours, text and
 * time; Lombok @Data generates accessors, and callSuper makes equals and hashCode also compare the
 * RoomMsg fields.
 */
package fentario.mchatcore.net.websocket.chat;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@EqualsAndHashCode(callSuper = true)
public class SuperGiftAnnouncementMessage extends RoomMsg {

    private LiveBean hostLiveSession;
    private UserBean senderInfo;
    private int senderId;
    private String textColor;
    /**
     * Typed as ArrayList rather than List, so the generated setter accepts only ArrayList values.
     */
    private ArrayList<String> backgroundColorArr;
    private String msg;
    private long timeStamp;

}
