/*
 * ORMLite table mapping that stores one message id per session, keyed by session id.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "LastMsgSequenceBean")
public class LastMsgSequenceBean {
    @DatabaseField(columnName = "messageId")
    private long messageId;
    /**
     * With id = true and generatedId = false, sessionId is the primary key, and the caller must
     * set it before saving, so the table keeps at most one row per session.
     */
    @DatabaseField(columnName = "sessionId", generatedId = false, id = true)
    private long sessionId;

    public long getMessageId() {
        return messageId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
