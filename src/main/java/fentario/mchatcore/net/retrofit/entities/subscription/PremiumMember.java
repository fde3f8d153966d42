/*
 * Wraps one PremiumMemberInfo record holding a tier, a start time, an availability flag, a user id
 * and a list of clubs.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

import lombok.Data;

@Data
public class PremiumMember {

    private PremiumMemberInfo premiumMemberInfo;

    @Data
    public static class PremiumMemberInfo {
        private long effectiveSince;
        private int id;
        /**
         * For this boolean, Lombok generates isAvail() and setAvail().
         */
        private boolean isAvail;
        private List<ClubInfo> myClubs;
        private int tier;
        private int userId;
    }
}
