package fentario.mchatcore.ui.activity.video.welcome;

import fentario.mchatcore.ui.BaseView;

/**
 * Shows one welcome hint at a time for a user entering the room.
 */
public interface NewUserWelcomeContract$View extends BaseView<NewUserWelcomeContract$Presenter> {
    /**
     * Remove welcome hint
     */
    void removeWelcomeHint();

    /**
     * Show welcome hint
     * @param id
     * @param name
     */
    void showWelcomeHint(int id, String name);
}
