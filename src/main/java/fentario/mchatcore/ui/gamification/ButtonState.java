/*
 * Lists the three visual states of an action button, with getEntries returning a cached
 * EnumEntries list in declaration order.
 */
package fentario.mchatcore.ui.gamification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Visual states of an action button.
 */
public enum ButtonState {
    ACTIVE,
    INACTIVE,
    LOADING;

    private static final EnumEntries<ButtonState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ButtonState> getEntries() {
        return $ENTRIES;
    }
}
