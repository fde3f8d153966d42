/*
 * Lombok's @Data still generates isHasCommon, and the hand-written hasCommon() returns the same
 * field under a shorter name; users may be null when absent.
 */
package fentario.mchatcore.net.retrofit.entities.interest;

import java.util.ArrayList;

import lombok.Data;

/**
 * Friends the viewer shares with a profile: whether there are any, how many, the most the title
 * counts, and the friends themselves.
 */
@Data
public class InterestCommonFriends {
    private boolean hasCommon;
    private int count;
    private int maxSize;
    private ArrayList<SimpleUser> users;

    public boolean hasCommon() {
        return hasCommon;
    }
}
