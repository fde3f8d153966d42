/*
 * Room message that adds one public, mutable GameInfosBean field named gameinfo, with no
 * accessors.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class HostCreateGameStartMsg  extends RoomMsg{
    public GameInfosBean gameinfo;
}
