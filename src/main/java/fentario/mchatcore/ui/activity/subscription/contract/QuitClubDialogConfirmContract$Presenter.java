package fentario.mchatcore.ui.activity.subscription.contract;

/**
 * Quits the club with the given id once the user confirms.
 */
public interface QuitClubDialogConfirmContract$Presenter  {

    void quitClub(int clubId);

}
