/*
 * Room message subclass that adds no fields of its own beyond RoomMsg.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class HostCloseGameMsg  extends RoomMsg{
}
