package fentario.mchatcore.net.retrofit.entities.privatemessage;

import lombok.Data;

@Data
public class HasStrangerMsgBean {
    private boolean hasUnread;
    private String username;
    private String messageBody;

}
