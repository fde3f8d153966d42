/*
 * Callback that receives the milestone response with refresh and first-load flags, or the load
 * error.
 */
package fentario.mchatcore.ui.gamification.view;

import fentario.mchatcore.gamification.model.MilestoneStatusResponse;

public interface NewbieTaskView {
    void onNewbieTaskLoaded(MilestoneStatusResponse response, boolean isRefresh, boolean isFirstLoad);

    void onNewbieTaskError(Throwable error);
}
