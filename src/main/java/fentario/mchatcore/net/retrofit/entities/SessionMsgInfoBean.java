/*
 * Carries the identifiers of one message: host, message id, session, target and user. The
 * constructor is private, so callers build instances through the nested Builder. They chain its
 * setter-style calls and finish with build(), which copies the values in through the bean's own
 * setters. Gson maps host_id, msg_id and session_id onto the camelCase fields, while target_id and
 * uid use their own names as keys.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class SessionMsgInfoBean {
    @SerializedName(value = "host_id")
    private int hostId;
    @SerializedName(value = "msg_id")
    private long msgId;
    @SerializedName(value = "session_id")
    private String sessionId;
    private int target_id;
    private int uid;

    /**
     * Copies all five builder values through the setters. Any builder value that was never set
     * arrives as 0 or null.
     */
    private SessionMsgInfoBean(final Builder builder) {
        setHostId(builder.hostId);
        setMsgId(builder.msgId);
        setSessionId(builder.sessionId);
        setUid(builder.uid);
        setTarget_id(builder.target_id);
    }

    public int getHostId() {
        return hostId;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getTarget_id() {
        return target_id;
    }

    public int getUid() {
        return uid;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * The builder stays mutable after build(). Calling build() again yields a new bean with the
     * current values, and later changes to the builder leave beans already built untouched.
     */
    public static final class Builder {
        private int hostId;
        private long msgId;
        private String sessionId;
        private int target_id;
        private int uid;

        public Builder() {
        }
        
        public SessionMsgInfoBean build() {
            return new SessionMsgInfoBean(this);
        }

        public Builder hostId(final int val) {
            hostId = val;
            return this;
        }

        public Builder msgId(final long val) {
            msgId = val;
            return this;
        }

        public Builder sessionId(final String val) {
            sessionId = val;
            return this;
        }

        public Builder target_id(final int val) {
            target_id = val;
            return this;
        }

        public Builder uid(final int val) {
            uid = val;
            return this;
        }
    }
}
