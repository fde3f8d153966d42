/*
 * Declares the presenter behind the quit-club confirm dialog; there is no view side.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

public interface QuitClubDialogConfirmContract {

    /**
     * Quits the club with the given id once the user confirms.
     */
    public interface Presenter  {

        void quitClub(int clubId);

    }
}
