/*
 * A private-chat conversation row in the PrivateMsgSession table, keyed by sessionId, holding
 * counters, flags, the last message text and timestamp, and two Java-serialized objects: the last
 * PrivateMessageBean and a UserBean. PrivateMsgSessionCopyBean maps the same table without the
 * user column, and initFromCopy converts one of those into this type with user left null.
 * Friendship is held twice, as the persisted Integer friend code and an unpersisted boolean
 * isFriend, and each has its own setFriend overload.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fentario.mchatcore.net.retrofit.entities.UserBean;

/**
 * PrivateMsgSessionCopyBean uses the same table name. Column names in the two classes must match
 * for both to read and write the same rows.
 */
@DatabaseTable(tableName = "PrivateMsgSession")
public class PrivateMsgSessionBean  implements BaseSessionBean {

          @DatabaseField(columnName = "count")
          private int count;

          @DatabaseField(columnName = "lastMessage")
          private String lastMessage;

          /**
           * Stored as Java-serialized bytes. Changes to PrivateMessageBean's non-transient fields
           * or its serialVersionUID affect reading rows already saved.
           */
          @DatabaseField(columnName = "lastMessageBean", dataType = DataType.SERIALIZABLE)
          private PrivateMessageBean lastMessageBean;

          @DatabaseField(columnName = "relationshipStatus")
          private int relationshipStatus;

          /**
           * Integer column that defaults to STATUS_NO_FRIEND (0). The isFriend boolean never
           * updates it.
           */
          @DatabaseField(columnName = "friend")
          private Integer friend = STATUS_NO_FRIEND;

          /**
           * Marked id but not generated. The caller must set sessionId before insert, and it is
           * the primary key, so two rows cannot share one sessionId.
           */
          @DatabaseField(columnName = "sessionId" , id = true)
          private Long sessionId;

          /**
           * A primitive long, so a session with no timestamp set stores 0.
           */
          @DatabaseField(columnName = "lastMessageTimestamp")
          private long lastMessageTimestamp;

          /**
           * isFriend has no column, so after a load from the table it is false whatever the friend
           * column holds.
           */
          private boolean isFriend;

    /**
     * Java picks the overload from the argument's static type. For example, setFriend(1) boxes to
     * Integer, sets the friend column to 1 and leaves isFriend unchanged, while setFriend(true)
     * changes only isFriend.
     */
    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public void setFriend(Integer friend) {
        this.friend = friend;
    }

    @DatabaseField(columnName = "notificationAccept")
          private boolean notificationAccept;

          @DatabaseField(columnName = "block")
          private boolean block;

          /**
           * A new session starts as SESSION_STATUS_EMPTY (0) until it is set to
           * SESSION_STATUS_HAS_MESSAGE.
           */
          @DatabaseField(columnName = "sessionStatus")
          private int sessionStatus = SESSION_STATUS_EMPTY;

          /**
           * Holds HIDE_QUICK_REPLY or SHOW_QUICK_REPLY. The int default of 0 means hidden.
           */
          @DatabaseField(columnName = "showQuickReply")
          private int showQuickReply;

          /**
           * Serialized blob with no counterpart in PrivateMsgSessionCopyBean, which is why a
           * converted instance has no user.
           */
          @DatabaseField(columnName = "user", dataType = DataType.SERIALIZABLE)
          private UserBean user;

          /**
           * Copies every column of the copy bean. It calls both setFriend overloads so that both
           * the friend code and isFriend carry over. user stays null, and lastMessageBean is the
           * same object reference, not a clone.
           */
          public static PrivateMsgSessionBean initFromCopy(PrivateMsgSessionCopyBean copy){
              PrivateMsgSessionBean privateMsgSessionBean = new PrivateMsgSessionBean();
              privateMsgSessionBean.setBlock(copy.isBlock());
              privateMsgSessionBean.setCount(copy.getCount());
              privateMsgSessionBean.setFriend(copy.getFriend());
              privateMsgSessionBean.setFriend(copy.isFriend());
              privateMsgSessionBean.setLastMessage(copy.getLastMessage());
              privateMsgSessionBean.setLastMessageBean(copy.getLastMessageBean());
              privateMsgSessionBean.setLastMessageTimestamp(copy.getLastMessageTimestamp());
              privateMsgSessionBean.setNotificationAccept(copy.isNotificationAccept());
              privateMsgSessionBean.setRelationshipStatus(copy.getRelationshipStatus());
              privateMsgSessionBean.setSessionId(copy.getSessionId());
              privateMsgSessionBean.setSessionStatus(copy.getSessionStatus());
              privateMsgSessionBean.setShowQuickReply(copy.getShowQuickReply());
              return privateMsgSessionBean;
          }


          /**
           * Codes for the friend column, which is separate from the isFriend boolean.
           */
          public static final int STATUS_NO_FRIEND    = 0;
          public static final int STATUS_FRIEND       = 1;

          public static final int SESSION_STATUS_EMPTY = 0;
          public static final int SESSION_STATUS_HAS_MESSAGE = 1;


    // quick reply visibility
    public static final int HIDE_QUICK_REPLY = 0;
    public static final int SHOW_QUICK_REPLY = 1;

    public int getCount() {
        return count;
    }

    public Integer getFriend() {
        return friend;
    }

    public String getLastMessage() {
        return lastMessage;
    }


    public PrivateMessageBean getLastMessageBean() {
        return lastMessageBean;
    }

    public long getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }


    public int getRelationshipStatus() {
        return relationshipStatus;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public int getShowQuickReply() {
        return showQuickReply;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isBlock() {
        return block;
    }

    /**
     * Returns the unpersisted flag, not the friend column, and the two can disagree after a load.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public boolean isNotificationAccept() {
        return notificationAccept;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageBean(PrivateMessageBean lastMessageBean) {
        this.lastMessageBean = lastMessageBean;
    }

    public void setLastMessageTimestamp(long lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public void setNotificationAccept(boolean notificationAccept) {
        this.notificationAccept = notificationAccept;
    }

    public void setRelationshipStatus(int relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public void setShowQuickReply(int showQuickReply) {
        this.showQuickReply = showQuickReply;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String toString() {
        // Prints user as its id, or "0" when user is null. It leaves out sessionId, the friend
        // values, block and status.
        StringBuffer sb = new StringBuffer();
        sb.append( "count=" + count + "\n" )
          .append( "lastMessage=" + lastMessage + "\n" )
          .append( "lastMessageBean=" + lastMessageBean + "\n" )
          .append( "relationshipStatus=" + relationshipStatus + "\n" )
          .append( "user=" + (user == null ? "0" : user.getId()) + "\n" )
          .append( "lastMessageTimestamp=" + lastMessageTimestamp + "\n" );
        return sb.toString();
    }

}
