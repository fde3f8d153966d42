/*
 * Event holding one NoticeWithoutMoquee message in a public field assigned by the constructor.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.NoticeWithoutMoquee;

public class ReceiveNoticeMsgWithoutMoMarquee {

  public NoticeWithoutMoquee msg;

  public ReceiveNoticeMsgWithoutMoMarquee(NoticeWithoutMoquee msg) {
    this.msg = msg;
  }
}
