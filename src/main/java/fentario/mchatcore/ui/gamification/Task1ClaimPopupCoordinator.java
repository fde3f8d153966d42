package fentario.mchatcore.ui.gamification;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * <p>Coordinates the task1 claim dialog: one dialog per claimed status, allowing the next
 * claimed-status cycle to show again after the claimed status clears.</p>
 */
@StabilityInferred(parameters = 0)
public final class Task1ClaimPopupCoordinator {

    /** After a dialog has been offered for the current claimed status, wait until claimed clears. */
    private static volatile boolean suppressDuplicateUntilServerClearsPopup;

    /**
     * The suppression flag is static, so every reference to this instance shares one state.
     */
    public static final Task1ClaimPopupCoordinator INSTANCE = new Task1ClaimPopupCoordinator();

    public static final int $stable;

    static {
        $stable = 8;
    }

    private Task1ClaimPopupCoordinator() {
    }

    /** Whether a claimed status may show the task1 claim dialog. */
    public final boolean shouldOfferTask1ClaimDialog(boolean claimed) {
        if (!claimed) {
            return false;
        }
        // Returns true at most once per claimed cycle unless the flag is cleared by sync, retry or
        // reset.
        return !suppressDuplicateUntilServerClearsPopup;
    }

    /** When claimed status clears, allow a future claimed-status cycle to show again. */
    public final void syncPopupFlagFromServer(boolean claimed) {
        // A claimed value of true leaves suppression in place; only false re-arms the dialog.
        if (!claimed) {
            suppressDuplicateUntilServerClearsPopup = false;
        }
    }

    public final void markLocalTask1ClaimDialogShown() {
        suppressDuplicateUntilServerClearsPopup = true;
    }

    /** Allows the dialog to be offered again for the current claimed status. */
    public final void allowRetryForCurrentServerPopup() {
        suppressDuplicateUntilServerClearsPopup = false;
    }

    public final void resetSessionState() {
        suppressDuplicateUntilServerClearsPopup = false;
    }
}
