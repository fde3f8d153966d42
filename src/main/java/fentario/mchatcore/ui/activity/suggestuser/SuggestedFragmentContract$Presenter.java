/*
 * Marker type for the presenter side of the suggested-user contract.
 */
package fentario.mchatcore.ui.activity.suggestuser;

interface SuggestedFragmentContract$Presenter {
}
