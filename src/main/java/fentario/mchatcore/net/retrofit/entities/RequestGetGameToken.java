/*
 * Request body built through Lombok's builder, naming a game, a session and a user.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Builder;

@Builder
public class RequestGetGameToken {
    private int gameId;
    private String sessionId;
    private int userId;
}
