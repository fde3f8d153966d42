/*
 * Marker contract for the invite screen's presenter; it declares no methods.
 */
package fentario.mchatcore.ui.activity.suggestuser;

interface InviteFragmentContract$Presenter {

}
