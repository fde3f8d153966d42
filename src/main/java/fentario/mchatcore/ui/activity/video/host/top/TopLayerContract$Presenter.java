package fentario.mchatcore.ui.activity.video.host.top;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Presenter for the host's top layer; it also receives screen lifecycle callbacks through its
 * parent interface.
 */
public interface TopLayerContract$Presenter extends ScreenLifecycle$Listener {
    void start();

    void setRoomMode(int mode);
}
