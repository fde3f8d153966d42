/*
 * Holds a coin amount with host and user ids, built through Lombok's builder, which calls the
 * constructor with its arguments in field order.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodyBidToGuard {
    private int coins;
    private int hostId;
    private int uid;

    BodyBidToGuard(int coins, int hostId, int uid) {
        this.coins = coins;
        this.hostId = hostId;
        this.uid = uid;
    }
}
