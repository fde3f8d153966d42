/*
 * Request object built with Lombok's builder; it has only @Builder, so no getters or setters are
 * generated.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Builder;

@Builder
public class RequestChangeState {
    int hostId;
    String id;
    int state;
}
