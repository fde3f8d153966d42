/*
 * Carries a single SessionOfflineMsg as an event object; the private reference is set once in the
 * constructor and exposed only through its getter.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.SessionOfflineMsg;

public class ReceiveSessionOfflineMsg {

  private SessionOfflineMsg sessionOfflineMsg;

  public ReceiveSessionOfflineMsg(SessionOfflineMsg sessionOfflineMsg) {
    this.sessionOfflineMsg = sessionOfflineMsg;
  }

  public SessionOfflineMsg getSessionOfflineMsg() {
    return sessionOfflineMsg;
  }
}
