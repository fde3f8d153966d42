/*
 * Presenter contract with no methods; the dialog casts it to the concrete presenter.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

interface OfficialHostProfileDialogContact$Presenter {

}
