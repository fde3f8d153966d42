/*
 * Builder-only payload of a host's id, session and stream; no accessors generated.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import lombok.Builder;

@Builder
public class PKRandomInviteRequestBody {
    private int hostId;
    private String sessionId;
    private String streamId;
}
