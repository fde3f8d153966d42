/*
 * Maps each gamification dialog to a fixed string key returned by getValue. getEntries returns a
 * cached EnumEntries list of both constants in declaration order.
 */
package fentario.mchatcore.ui.gamification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Keys identifying gamification dialogs.
 */
public enum GamificationDialogEnum {
    DAILY_TASK_DIALOG("DailyTaskDialog"),
    GAME_TASK_DIALOG("GameTaskDialog");

    private static final EnumEntries<GamificationDialogEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    GamificationDialogEnum(String value) {
        this.value = value;
    }

    public static EnumEntries<GamificationDialogEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
