/*
 * Builder-made request payload pairing one host's ids with a second host's id and session.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PKInviteRequestBody {
    private int hostId;
    private int inviteHostId;
    private String sessionId;
    private String streamId;
    private String inviteSessionId;
}
