/*
 * One microphone seat with its position, numeric status, stream id, timestamp and occupying user,
 * held both as an object and as an id.
 */
package fentario.mchatcore.net.retrofit.entities.audiolive;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
public class MicBean {

    private int position;
    private int status;
    private String streamId;
    private long timestamp;
    private UserBean user;
    private int userId;
}
