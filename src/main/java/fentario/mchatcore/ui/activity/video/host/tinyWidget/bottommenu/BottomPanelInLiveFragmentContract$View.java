/*
 * View contract for the bottom panel, parameterized by its matching presenter interface.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import fentario.mchatcore.ui.BaseView;

public interface BottomPanelInLiveFragmentContract$View extends BaseView< BottomPanelInLiveFragmentContract$Presenter > {
}
