/*
 * Extends RoomMsg with red packet details, exposing two int flags as booleans that test for 1.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

/**
 * equals and hashCode also compare the RoomMsg fields, not just those declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SuperRedpocketMessage extends RoomMsg {

  private String senderName;
  private int broadcastMode;
  private LiveBean liveBean;

  // 1: super red packet
  private int redPacketType;

  // 1: incognito opened
  private int incognito;

  public boolean isOpenIncognito() {
    return incognito == 1;
  }

  public boolean isSuper() {
    return redPacketType == 1;
  }
}
