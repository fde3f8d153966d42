/*
 * Empty marker type for the entrance presenter, used as BaseView's type argument.
 */
package fentario.mchatcore.ui.activity.video.duolive;

interface DuoLiveMatchEntranceFragmentContact$Presenter {
}
