/*
 * Request body of a host id plus four string identifiers, assembled through Lombok's builder.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Builder;

@Builder
public class RequestNextDuoLiveMatch {
    int hostId;
    String id;
    String mqId;
    String sessionId;
    String streamId;

    /**
     * Lombok's builder passes its values to this constructor in field order, so the parameters
     * must keep matching the fields.
     */
    RequestNextDuoLiveMatch(
            int hostId,
            String id,
            String mqId,
            String sessionId,
            String streamId) {
        this.hostId = hostId;
        this.id = id;
        this.mqId = mqId;
        this.sessionId = sessionId;
        this.streamId = streamId;
    }
}
