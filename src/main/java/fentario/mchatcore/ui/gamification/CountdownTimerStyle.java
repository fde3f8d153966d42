package fentario.mchatcore.ui.gamification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Supported countdown timer visual styles.
 *
 * <ul>
 *   <li>{@link #STYLE_TASK_PAGE} – task page</li>
 *   <li>{@link #STYLE_SPIN_OLD_USER} – spin page for old users</li>
 * </ul>
 */
public enum CountdownTimerStyle {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal-based comparisons.
     */
    STYLE_TASK_PAGE,
    STYLE_SPIN_OLD_USER;

    private static final EnumEntries<CountdownTimerStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CountdownTimerStyle> getEntries() {
        return $ENTRIES;
    }
}
