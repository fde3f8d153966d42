/*
 * Presenter side of the moderator list screen: start loads, clear releases.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import fentario.mchatcore.ScreenLifecycle;

public interface ModeratorListContract$Presenter extends ScreenLifecycle.Listener {
    void start();

    void clear();
}
