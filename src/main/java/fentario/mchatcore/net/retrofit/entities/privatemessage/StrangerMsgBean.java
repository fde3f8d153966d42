/*
 * Holds a stranger-session summary of an unread flag, a message body and a username, and
 * implements BaseSessionBean so it can be passed where that type is expected.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

public class StrangerMsgBean implements BaseSessionBean {
  private boolean hasUnreadMsg;
  private String messageBody;
  private String username;

  public String getMessageBody() {
    return messageBody;
  }

  public String getUsername() {
    return username;
  }

  /**
   * The accessor is named isHasUnreadMsg because a boolean getter takes the is prefix on the field
   * name hasUnreadMsg.
   */
  public boolean isHasUnreadMsg() {
    return hasUnreadMsg;
  }

  public void setHasUnreadMsg(boolean hasUnreadMsg) {
    this.hasUnreadMsg = hasUnreadMsg;
  }

  public void setMessageBody(String messageBody) {
    this.messageBody = messageBody;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public String toString() {
    // Produces three newline-terminated key=value lines in the order hasUnreadMsg, username,
    // messageBody, and a null field prints as null.
    return new StringBuffer().append("hasUnreadMsg=").append(hasUnreadMsg).append("\n").append("username=")
        .append(username).append("\n").append("messageBody=").append(messageBody).append("\n").toString();
  }
}
