/*
 * Wraps one ClubInfo list with hand-written accessors instead of Lombok. The setter stores the
 * given list reference directly.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

public class TopClubInfo {
    private List<ClubInfo> clubList;

    public List<ClubInfo> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubInfo> clubList) {
        this.clubList = clubList;
    }
}
