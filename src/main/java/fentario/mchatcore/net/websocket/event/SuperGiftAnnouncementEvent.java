/*
 * Carries a single SuperGiftAnnouncementMessage as an event object; the private reference is set
 * once in the constructor and read back through the getter, with no setter to replace it.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.SuperGiftAnnouncementMessage;

public class SuperGiftAnnouncementEvent {

  private SuperGiftAnnouncementMessage superGiftAnnouncementMessage;

  public SuperGiftAnnouncementEvent(
      SuperGiftAnnouncementMessage superGiftAnnouncementMessage) {
    this.superGiftAnnouncementMessage = superGiftAnnouncementMessage;
  }

  public SuperGiftAnnouncementMessage getSuperGiftAnnouncementMessage() {
    return superGiftAnnouncementMessage;
  }
}
