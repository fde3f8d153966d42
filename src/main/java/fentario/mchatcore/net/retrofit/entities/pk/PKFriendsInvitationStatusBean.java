/*
 * Pairs one PK battle record with the number of online friends.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class PKFriendsInvitationStatusBean {
    private PKDataBean data;
    private int onlineFriendCount;

}
