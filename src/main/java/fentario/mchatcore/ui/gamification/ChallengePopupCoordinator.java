package fentario.mchatcore.ui.gamification;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Keeps the challenge-complete dialog from being offered more than once per server popup:
 * once it has been shown, no further dialogs are offered until the server clears the popup flag;
 * a retry can also be allowed explicitly.
 */
@StabilityInferred(parameters = 0)
public final class ChallengePopupCoordinator {

    /** After a dialog has been offered for the current popup, block until the server reports it inactive. */
    private static volatile boolean suppressDuplicateUntilServerClearsPopup;

    /**
     * All state is static, so INSTANCE shares one flag with the static methods.
     */
    public static final ChallengePopupCoordinator INSTANCE = new ChallengePopupCoordinator();

    public static final int $stable;

    static {
        $stable = 8;
    }

    private ChallengePopupCoordinator() {}

    /** Reward coins must be strictly positive. */
    public static boolean hasValidRewardCoins(long rewardCoins) {
        return rewardCoins > 0L;
    }

    /**
     * Whether the challenge dialog may currently be offered.
     */
    public static boolean shouldOfferChallengeDialog(boolean completed, boolean claimed) {
        if (!completed) {
            return false;
        }
        if (claimed) {
            return false;
        }
        // Both completed and not claimed must hold, and no dialog may already have been offered
        // for this popup.
        return !suppressDuplicateUntilServerClearsPopup;
    }

    /**
     * Aligns local suppression with the server's popup flag. When inactive, the next popup may
     * allow one more offer cycle.
     */
    public static void syncPopupFlagFromServer(boolean isActive) {
        // Only an inactive server flag clears suppression, so an active flag never re-enables a
        // dialog.
        if (!isActive) {
            suppressDuplicateUntilServerClearsPopup = false;
        }
    }

    /** Call when the challenge dialog is marked “shown” for the current popup. */
    public static void markLocalChallengeDialogShown() {
        suppressDuplicateUntilServerClearsPopup = true;
    }

    /**
     * Allows the dialog to be offered again for the current popup.
     */
    public static void allowRetryForCurrentServerPopup() {
        suppressDuplicateUntilServerClearsPopup = false;
    }

    /**
     * Same effect as allowing a retry, but meant for a session boundary rather than the current
     * popup.
     */
    public static void resetSessionState() {
        suppressDuplicateUntilServerClearsPopup = false;
    }
}
