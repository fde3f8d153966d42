/*
 * Result of sending one private message: a flag plus the message bean, each read and written only
 * through plain accessors, with no logic.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

public class SendMsgResultBean {

    private boolean success;					// 消息发送成功与否
    private PrivateMessageBean message;         // 发送的消息


    public PrivateMessageBean getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(PrivateMessageBean message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
