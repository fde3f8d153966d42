/*
 * Holder classes for room events: some wrap a broadcast or club message, some are empty signals,
 * and some extend RoomMsg so they can be handled as room messages. Fields are public or reachable
 * through setters, so holders can be changed after construction.
 */
package fentario.mchatcore.event;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.HostClubDepresedMessage;
import fentario.mchatcore.net.websocket.chat.HostCreateClubMessage;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class EBRoomMessage {
  /**
   * These seven classes all wrap a RoomBroadcastMsg the same way; only the class type
   * distinguishes which camera, mute or black-screen change happened.
   */
  public static class AnotherHostUnmuted {
    public RoomBroadcastMsg msg;

    public AnotherHostUnmuted(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class AnotherHostMuted {
    public RoomBroadcastMsg msg;

    public AnotherHostMuted(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class AnotherHostCloseCamera {
    public RoomBroadcastMsg msg;

    public AnotherHostCloseCamera(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class AnotherHostOpenCamera {
    public RoomBroadcastMsg msg;

    public AnotherHostOpenCamera(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class CloseCamera {
    public RoomBroadcastMsg msg;

    public CloseCamera(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class OpenCamera {
    public RoomBroadcastMsg msg;

    public OpenCamera(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  public static class HostBlackScreen {
    public RoomBroadcastMsg msg;

    public HostBlackScreen(RoomBroadcastMsg msg) {
      this.msg = msg;
    }
  }

  /**
   * Unlike the broadcast wrappers, the message is private and reached through a getter and setter,
   * so a receiver can replace it on the same event object.
   */
  public static class ClubDepresedEvent {
    private HostClubDepresedMessage hostCreateClubMessage;

    public ClubDepresedEvent(HostClubDepresedMessage hostCreateClubMessage) {
      this.hostCreateClubMessage = hostCreateClubMessage;
    }

    public HostClubDepresedMessage getHostCreateClubMessage() {
      return hostCreateClubMessage;
    }

    public void setHostCreateClubMessage(
        HostClubDepresedMessage hostCreateClubMessage) {
      this.hostCreateClubMessage = hostCreateClubMessage;
    }
  }

  public static class CreateClubEvent {
    private HostCreateClubMessage hostCreateClubMessage;

    public CreateClubEvent(HostCreateClubMessage hostCreateClubMessage) {
      this.hostCreateClubMessage = hostCreateClubMessage;
    }

    public HostCreateClubMessage getHostCreateClubMessage() {
      return hostCreateClubMessage;
    }

    public void setHostCreateClubMessage(
        HostCreateClubMessage hostCreateClubMessage) {
      this.hostCreateClubMessage = hostCreateClubMessage;
    }
  }

  public static class UserSendGiftAction {
  }

  public static class ShareLive {}

  public static class SendGiftSuccessEvent {}

  public static class SendGift {}

  public static class SendSayHi {}

  /**
   * These RoomMsg subclasses add no fields of their own, so they carry only what RoomMsg holds;
   * their type marks the kind of entry.
   */
  public static class ShareLiveMessage extends RoomMsg {}

  public static class SendGiftMessage extends RoomMsg {}

  public static class SayHiMessage extends RoomMsg {
    /**
     * Defaults to true, so a say-hi message is shown unless something clears the flag.
     */
    public boolean show = true;
  }

  public static class FollowHostMessage extends RoomMsg {
    public UserBean userBean;

    /**
     * Stores the given user reference as is; the field may be null if null is passed.
     */
    public FollowHostMessage(UserBean user) {
      this.userBean = user;
    }
  }
}
