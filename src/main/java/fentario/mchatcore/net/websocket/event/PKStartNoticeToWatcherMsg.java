/*
 * Room message with id and version integer lists, a user type and two toast texts; Lombok
 * generates only getters and setters, and the lists may be null.
 */
package fentario.mchatcore.net.websocket.event;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Getter
@Setter
public class PKStartNoticeToWatcherMsg extends RoomMsg {

    private List<Integer> idList;

    private int userType;

    private List<Integer> version;



    private String toastMsgAr;
    private String toastMsgEn;
}
