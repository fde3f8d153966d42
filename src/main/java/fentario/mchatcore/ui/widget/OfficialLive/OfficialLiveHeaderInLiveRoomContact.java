/*
 * Groups the contract types for the official live header shown in a live room; only the presenter
 * side is declared here.
 */
package fentario.mchatcore.ui.widget.OfficialLive;

import fentario.mchatcore.ScreenLifecycle;

public interface OfficialLiveHeaderInLiveRoomContact {

    /**
     * Contract for the official live header presenter; it only adds screen lifecycle callbacks, so the
     * screen can drive registration and cleanup.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
    }
}
