/*
 * Wraps one ClubInfo list under clubs, with Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

import lombok.Data;

@Data
public class RecommendClubs {
    private List<ClubInfo> clubs;
}
