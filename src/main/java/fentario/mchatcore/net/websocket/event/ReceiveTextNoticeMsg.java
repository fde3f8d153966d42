/*
 * Event holding one TextNoticeMsg in a public field set by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.TextNoticeMsg;

public class ReceiveTextNoticeMsg {

  public TextNoticeMsg msg;
  public ReceiveTextNoticeMsg(TextNoticeMsg msg) {
    this.msg = msg;
  }
}
