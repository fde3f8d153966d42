/*
 * Holds the fields that every room message type shares: host, session, sequence number and message
 * type. ORMLite maps each field to a column of the same name, and subclasses inherit these
 * mappings.
 */
package fentario.mchatcore.net.websocket.chat;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class RoomMsg implements Serializable {

    @DatabaseField(columnName = "hostId")
    private int hostId;

    @DatabaseField(columnName = "sessionId")
    private String sessionId;

    /**
     * A long, unlike the int ids, so sequence numbers beyond the int range keep their value.
     */
    @DatabaseField(columnName = "sequenceId")
    private long sequenceId;

    @DatabaseField(columnName = "msgType")
    private int msgType;

    public int getHostId() {
        return hostId;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
