/*
 * Marker contract for the social tab presenter; declares no methods.
 */
package fentario.mchatcore.ui.activity.suggestuser;

interface SocialFragmentContract$Presenter {

}
