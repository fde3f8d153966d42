/*
 * Room message with one public GameInfosBean field, the same shape as HostCreateGameStartMsg.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class HostCreateGameSuccessMsg  extends RoomMsg{

    public GameInfosBean gameinfo;
}
