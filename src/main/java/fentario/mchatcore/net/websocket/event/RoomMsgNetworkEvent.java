/*
 * Event carrying one room message of any RoomMsg subtype, stored widened to the RoomMsg type.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class RoomMsgNetworkEvent {
  public RoomMsg msg;

  public <T extends RoomMsg> RoomMsgNetworkEvent(T msg) {
    this.msg = msg;
  }
}
