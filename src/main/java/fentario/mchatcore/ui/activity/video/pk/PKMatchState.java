/*
 * Holds a shared set of state code strings that count as white-listed for the inviter.
 */
package fentario.mchatcore.ui.activity.video.pk;

import java.util.HashSet;

public interface PKMatchState {
    HashSet<String> INVITER_WHITE_LISTED_STATE = new HashSet<String>() {{
        add("10001");
        add("10030");
        add("10050");

    }};
}
