/*
 * Event holding one TextMsg in a public field set by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.TextMsg;

public class ReceiveTextMsg {

  public TextMsg msg;

  public ReceiveTextMsg(TextMsg msg) {
    this.msg = msg;
  }
}
