/*
 * Carries a single SelectGuestMsg as an event object; the reference is set once in the constructor
 * and only read back.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.SelectGuestMsg;

public class ReceiveSelectGuestMsg {

  private SelectGuestMsg selectGuestMsg;

  public ReceiveSelectGuestMsg(SelectGuestMsg selectGuestMsg) {
    this.selectGuestMsg = selectGuestMsg;
  }

  public SelectGuestMsg getSelectGuestMsg() {
    return selectGuestMsg;
  }
}
