package fentario.mchatcore.ui.widget.OfficialLive;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Contract for the official live header presenter; it only adds screen lifecycle callbacks, so the
 * screen can drive registration and cleanup.
 */
public interface OfficialLiveHeaderInLiveRoomContact$Presenter extends ScreenLifecycle$Listener {
}
