/*
 * Event holding one UnFollowHostMsg, stored in a public field by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.UnFollowHostMsg;

public class ReceiveUnFollowHostMsg {

  public UnFollowHostMsg msg;

  public ReceiveUnFollowHostMsg(UnFollowHostMsg msg) {
    this.msg = msg;
  }
}
