/*
 * Holds badge resource data; Lombok @Data generates accessors, equals, hashCode and toString for
 * every class here. Icon sets hold activite and inactivite ResourceBean entries, and the small
 * icon adds a lock entry.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class BadegeRes {
    public BigIcon big_icon;
    public SmallIcon small_icon;
    public MiniIcon mini_icon;
    public String svip;
    public String svip_big;
    public String svip_big_inactive;
    public String svip_mini_for_chat;
    public String svip_profile;
    public String svip_profile_inactive;
    public String svip_profile_with_maintain;
    public BcmBadge bcm_badge;

    @Data
    public static class BigIcon {
        /**
         * These fields are package-private, so code in other packages reaches them through the
         * generated accessors.
         */
        ResourceBean activite;
        ResourceBean inactivite;
    }

    @Data
    public static class SmallIcon {
        ResourceBean activite;
        ResourceBean inactivite;
        ResourceBean lock;
    }

    @Data
    public static class MiniIcon {
        /**
         * Each state carries separate ar and en resources.
         */
        MiniIconStatus activite;
        MiniIconStatus inactivite;
    }

    @Data
    public static class MiniIconStatus {
        ResourceBean ar;
        ResourceBean en;
    }

    @Data
    public static class BcmBadge {
        String ar;
        String en;

    }
}
