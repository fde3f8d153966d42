/*
 * Pairs a SessionMaintainMessage with a boolean maintain flag in one event object.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import fentario.mchatcore.net.websocket.chat.SessionMaintainMessage;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for both fields.
 */
@Data
public class ReceiveMaintainMsg {

  private SessionMaintainMessage sessionMaintainMessage;
  private boolean maintain;

  public ReceiveMaintainMsg(SessionMaintainMessage sessionMaintainMessage, boolean maintain) {
    this.maintain = maintain;
    this.sessionMaintainMessage = sessionMaintainMessage;
  }
}
