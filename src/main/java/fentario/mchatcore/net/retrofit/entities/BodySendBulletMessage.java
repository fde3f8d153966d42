/*
 * Request body that pairs a text with the session info it belongs to. Instances come only from the
 * Builder, because the constructor is private. The builder's values pass through the public
 * setters, which also let callers change the body after build.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySendBulletMessage {

    /**
     * Copies the values through the setters rather than by direct assignment, and any builder
     * field left unset arrives as null.
     */
    private BodySendBulletMessage(Builder builder) {
        setSessionMsgInfo(builder.sessionMsgInfo);
        setText(builder.text);
    }

    /**
     * Gson writes this field under session_msg_info, while text keeps its field name as its key.
     */
    @SerializedName("session_msg_info")
    private SessionMsgInfoBean sessionMsgInfo;
    private String text;

    public SessionMsgInfoBean getSessionMsgInfo() {
        return sessionMsgInfo;
    }

    public void setSessionMsgInfo(SessionMsgInfoBean sessionMsgInfo) {
        this.sessionMsgInfo = sessionMsgInfo;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final class Builder {
        private SessionMsgInfoBean sessionMsgInfo;
        private String text;

        public Builder() {
        }

        public BodySendBulletMessage build() {
            return new BodySendBulletMessage(this);
        }

        public Builder sessionMsgInfo(SessionMsgInfoBean val) {
            sessionMsgInfo = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }
    }
}
