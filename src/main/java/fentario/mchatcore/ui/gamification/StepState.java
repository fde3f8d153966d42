/*
 * Lists three visual states of a step row, with getEntries returning a cached EnumEntries list in
 * declaration order.
 */
package fentario.mchatcore.ui.gamification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Enum for step row visual states
 */
public enum StepState {
    COMPLETED,
    ACTIVE,
    INACTIVE;

    private static final EnumEntries<StepState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<StepState> getEntries() {
        return $ENTRIES;
    }
}
