/*
 * Carries a single NewMemberJoinMessage as an event object; the private reference is set once in
 * the constructor and exposed only through its getter.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.NewMemberJoinMessage;

public class ReceiverMemberJoinMessage {

  private NewMemberJoinMessage memberJoinMessage;

  public ReceiverMemberJoinMessage(NewMemberJoinMessage memberJoinMessage) {
    this.memberJoinMessage = memberJoinMessage;
  }

  public NewMemberJoinMessage getMemberJoinMessage() {
    return memberJoinMessage;
  }
}
