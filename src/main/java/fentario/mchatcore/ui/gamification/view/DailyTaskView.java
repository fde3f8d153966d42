/*
 * Callback that receives loaded daily task data with a refresh flag, or the load error.
 */
package fentario.mchatcore.ui.gamification.view;

import fentario.mchatcore.gamification.model.OldTaskData;

public interface DailyTaskView {
    void onDailyTaskLoaded(OldTaskData taskData, boolean isRefresh);

    void onDailyTaskError(Throwable error);
}
