/*
 * Carries a single GuestCountMsg as an event object; the reference is fixed at construction and
 * only read back.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.GuestCountMsg;

public class ReceiveGuestCountMsg {

  private GuestCountMsg guestCountMsg;

  public ReceiveGuestCountMsg(GuestCountMsg guestCountMsg) {
    this.guestCountMsg = guestCountMsg;
  }

  public GuestCountMsg getGuestCountMsg() {
    return guestCountMsg;
  }
}
