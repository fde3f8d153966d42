/*
 * Marker contract for the bottom panel's presenter; it adds nothing to BasePresenter.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import fentario.mchatcore.ui.BasePresenter;

public interface BottomPanelInLiveFragmentContract$Presenter extends BasePresenter {
}
