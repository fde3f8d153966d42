/*
 * Serializable holder for one live session: house and host ids, users, session and stream ids,
 * start, end and remaining time.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data//生成gettersetter
public class OfficialLiveBean implements Serializable{
    private int liveHouseId;
    private int hostId;
    /**
     * Java serialization also needs these nested types serializable.
     */
    private LiveHouseUser liveHouseUser;
    private UserBean user;
    private String sessionId;
    private String streamId;
    private long startTime;
    private long endTime;
    private int remainingSeconds;
    private List<UserBean> highlightUser;
}
