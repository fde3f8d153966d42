/*
 * Event holding one OnlineCountMsg, stored in a public field by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;

public class ReceiveOnlineCountMsg {

  public OnlineCountMsg msg;

  public ReceiveOnlineCountMsg(OnlineCountMsg msg) {
    this.msg = msg;
  }
}
