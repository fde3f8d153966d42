/*
 * Audio-live request payload with a session, host, user and seat position, built through Lombok.
 */
package fentario.mchatcore.net.retrofit.entities.audiolive;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class AudioLiveBody {
    private String sessionId;
    private int hostId;
    private int userId;
    private int position;
}
