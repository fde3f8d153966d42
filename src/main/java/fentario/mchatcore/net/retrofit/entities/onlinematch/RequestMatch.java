/*
 * Request object built with Lombok's builder; it has no generated getters or setters.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Builder;

@Builder
public class RequestMatch {
    int hostId;
    String mqId;
    String sessionId;
    String streamId;
}
