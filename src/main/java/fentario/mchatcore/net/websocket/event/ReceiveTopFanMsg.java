/*
 * Event holding one TopFanMsg in a public field set by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.TopFanMsg;

public class ReceiveTopFanMsg {

  public TopFanMsg msg;

  public ReceiveTopFanMsg(TopFanMsg msg) {
    this.msg = msg;
  }
}
