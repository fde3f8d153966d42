/*
 * Declares five reward states, REMINDER to EMPTY, and exposes them as an EnumEntries list built
 * once from values().
 */
package fentario.mchatcore.ui.gamification.dailyReward;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RewardState {
    REMINDER,
    COUNTDOWN,
    CLAIMABLE,
    CLAIMED,
    EMPTY;

    private static final EnumEntries<RewardState> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RewardState> getEntries() {
        return ENTRIES;
    }
}
