/*
 * Event holding one ShareBroadcastMsg, stored in a public field by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.ShareBroadcastMsg;

public class ReceiveShareBroadcastMsg {

  public ShareBroadcastMsg msg;

  public ReceiveShareBroadcastMsg(ShareBroadcastMsg msg) {
    this.msg = msg;
  }
}
