/*
 * Event holding one OfficialLiveMsg, stored in a public field by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.OfficialLiveMsg;

public class ReceiveOfficialLiveMsg {

  public OfficialLiveMsg msg;

  public ReceiveOfficialLiveMsg(OfficialLiveMsg msg) {
    this.msg = msg;
  }
}
