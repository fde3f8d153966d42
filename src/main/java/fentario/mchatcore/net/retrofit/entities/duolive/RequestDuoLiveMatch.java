/*
 * Holds the fields of a match request, built through Lombok @Builder, which generates no getters
 * or setters.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Builder;

@Builder
public class RequestDuoLiveMatch {
    int hostId;
    String mqId;
    String sessionId;
    String streamId;
}
