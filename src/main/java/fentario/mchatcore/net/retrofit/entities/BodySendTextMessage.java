/*
 * Request body for a text message, holding the text, its session info, a privilege flag and a
 * message type number. Callers create it through the Builder. The private constructor copies each
 * value through its setter, and the setters stay public so the body can be altered after build.
 * Only the session info has a SerializedName key, while text, privilege and msgType serialize
 * under their field names.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySendTextMessage {

    /**
     * Unset builder values arrive as their defaults: privilege false, msgType 0, and text and
     * session info null.
     */
    private BodySendTextMessage(Builder builder) {
        setPrivilege(builder.privilege);
        setSessionMsgInfo(builder.sessionMsgInfo);
        setText(builder.text);
        setMsgType(builder.msgType);
    }


    @SerializedName("session_msg_info")
    private SessionMsgInfoBean sessionMsgInfo;
    private String text;
    private boolean privilege;
    /**
     * Passed through as given, with no range check on the number.
     */
    private int msgType;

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

    public boolean isPrivilege() {
        return privilege;
    }

    public void setPrivilege(boolean privilege) {
        this.privilege = privilege;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Builder fields mirror the body fields, and calling a builder method twice keeps only the
     * last value.
     */
    public static final class Builder {
        private boolean privilege;
        private SessionMsgInfoBean sessionMsgInfo;
        private String text;
        private int msgType;

        public Builder() {
        }

        public BodySendTextMessage build() {
            return new BodySendTextMessage(this);
        }

        public Builder privilege(boolean val) {
            privilege = val;
            return this;
        }

        public Builder sessionMsgInfo(SessionMsgInfoBean val) {
            sessionMsgInfo = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder msgType(int val) {
            msgType = val;
            return this;
        }
    }
}
