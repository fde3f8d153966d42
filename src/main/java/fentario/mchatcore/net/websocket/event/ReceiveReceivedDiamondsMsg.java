/*
 * Event holding one ReceivedDiamondsMsg in a public field assigned by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.ReceivedDiamondsMsg;

public class ReceiveReceivedDiamondsMsg {

  public ReceivedDiamondsMsg msg;

  public ReceiveReceivedDiamondsMsg(ReceivedDiamondsMsg msg) {
    this.msg = msg;
  }
}
