/*
 * Pairs a club membership record with its user, and forwards reads and writes of the membership's
 * id, club id, user id and join time to the nested ClubMember.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
public class MemberInfo {
    private ClubMember clubMember;
    private UserBean user;

    /**
     * Returns the same user object as the getUser() that Lombok generates.
     */
    public UserBean getUserBean() {
        return user;
    }

    /**
     * Each forwarding getter and setter dereferences clubMember, so it throws NullPointerException
     * until clubMember has been set.
     */
    public int getId() {
        return clubMember.getId();
    }

    public int getClubId() {
        return clubMember.getClubId();
    }

    public int getUserId() {
        return clubMember.getUserId();
    }

    public long getJoinTime() {
        return clubMember.getJoinTime();
    }

    public void setId(int id) {
        clubMember.setId(id);
    }

    public void setClubId(int clubId) {
        clubMember.setClubId(clubId);
    }

    public void setUserId(int userId) {
        clubMember.setUserId(userId);
    }

    public void setJoinTime(long joinTime) {
        clubMember.setJoinTime(joinTime);
    }

    @Getter
    @Setter
    public static class ClubMember {
        private int userId;
        private int id;
        private int clubId;
        private long joinTime;

        /**
         * MemberInfo does not forward days, ranking or resourceId, so they are reached only
         * through ClubMember's own accessors.
         */
        private int days;
        private int ranking;
        private String resourceId;
    }
}
