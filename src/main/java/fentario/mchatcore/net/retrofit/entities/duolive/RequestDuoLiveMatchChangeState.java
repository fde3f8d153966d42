/*
 * Request body of a host id, string id and integer state, which Lombok's builder fills through the
 * package-private constructor.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Builder;

@Builder
public class RequestDuoLiveMatchChangeState {
    int hostId;
    String id;
    int state;

    RequestDuoLiveMatchChangeState(int hostId, String id, int state) {
        this.hostId = hostId;
        this.id = id;
        this.state = state;
    }
}
