/*
 * Wraps a ClubInfo list that can also be read through getMyClubs().
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

import lombok.Data;

@Data
public class MyOwnClub {
    private List<ClubInfo> clubs;

    public List<ClubInfo> getMyClubs(){
        return getClubs();
    }
}
