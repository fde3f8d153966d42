/*
 * Event wrapping one GiftMsg, readable through a getter and replaceable through a setter after
 * construction.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.GiftMsg;

public class RecieveClubSpecialGiftMsg {

  private GiftMsg giftMsg;

  public RecieveClubSpecialGiftMsg(GiftMsg giftMsg) {
    this.giftMsg = giftMsg;
  }

  public GiftMsg getGiftMsg() {
    return giftMsg;
  }

  public void setGiftMsg(GiftMsg giftMsg) {
    this.giftMsg = giftMsg;
  }
}
