/*
 * Wraps one list of ClubInfo entries under myClubs, with Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

import lombok.Data;

@Data
public class MyJoinedClubInfo {
    private List<ClubInfo> myClubs;
}
