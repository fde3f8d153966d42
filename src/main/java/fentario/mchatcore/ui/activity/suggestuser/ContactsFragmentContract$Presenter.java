/*
 * Empty marker type for the contacts suggestion presenter.
 */
package fentario.mchatcore.ui.activity.suggestuser;

interface ContactsFragmentContract$Presenter {
}
