/*
 * A second mapping of the PrivateMsgSession table that leaves out the serialized user column; it
 * otherwise has the same fields, accessors and constants as PrivateMsgSessionBean. Rows read
 * through it carry no UserBean, and PrivateMsgSessionBean.initFromCopy converts an instance field
 * by field. Its constants match PrivateMsgSessionBean's values, so a code written through either
 * class reads the same through the other.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Shares the table name with PrivateMsgSessionBean, so any column rename must be made in both
 * classes.
 */
@DatabaseTable(tableName = "PrivateMsgSession")
public class PrivateMsgSessionCopyBean {

    @DatabaseField(columnName = "count")
    private int count;

    @DatabaseField(columnName = "lastMessage")
    private String lastMessage;

    @DatabaseField(columnName = "lastMessageBean", dataType = DataType.SERIALIZABLE)
    private PrivateMessageBean lastMessageBean;

    @DatabaseField(columnName = "relationshipStatus")
    private int relationshipStatus;

    /**
     * The literal 0 is the same value as STATUS_NO_FRIEND.
     */
    @DatabaseField(columnName = "friend")
    private Integer friend = 0;

    /**
     * Primary key that the caller supplies. It is copied unchanged by initFromCopy.
     */
    @DatabaseField(columnName = "sessionId" , id = true)
    private Long sessionId;

    @DatabaseField(columnName = "lastMessageTimestamp")
    private long lastMessageTimestamp;

    /**
     * Not a column, so it reads false after a load. initFromCopy still copies whatever value it
     * holds.
     */
    private boolean isFriend;

    /**
     * As in PrivateMsgSessionBean, the boolean overload sets only isFriend and the Integer
     * overload sets only the friend column.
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
     * Defaults to SESSION_STATUS_EMPTY (0), the same default as the session bean.
     */
    @DatabaseField(columnName = "sessionStatus")
    private int sessionStatus = SESSION_STATUS_EMPTY;

    @DatabaseField(columnName = "showQuickReply")
    private int showQuickReply;

    /**
     * These values equal PrivateMsgSessionBean's constants one for one.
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

    public boolean isBlock() {
        return block;
    }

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


    @Override
    public String toString() {
        // Unlike the session bean's toString, this one leaves out lastMessageBean.
        StringBuffer sb = new StringBuffer();
        sb.append( "count=" + count + "\n" )
                .append( "lastMessage=" + lastMessage + "\n" )
                .append( "relationshipStatus=" + relationshipStatus + "\n" )
                .append( "lastMessageTimestamp=" + lastMessageTimestamp + "\n" );
        return sb.toString();
    }

}
