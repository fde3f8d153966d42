/*
 * Event holding one GuardianMsg in a public field set by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.GuardianMsg;

public class ReceiveNewGuardMsg {

  public GuardianMsg msg;

  public ReceiveNewGuardMsg(GuardianMsg msg) {
    this.msg = msg;
  }
}
