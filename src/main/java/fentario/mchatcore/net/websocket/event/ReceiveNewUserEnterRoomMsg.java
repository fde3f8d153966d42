/*
 * Event holding one NewUserEnterRoomMsg; the public field can be read or replaced directly.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.NewUserEnterRoomMsg;

public class ReceiveNewUserEnterRoomMsg {

  public NewUserEnterRoomMsg msg;

  public ReceiveNewUserEnterRoomMsg(NewUserEnterRoomMsg msg) {
    this.msg = msg;
  }
}
