package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.ScreenLifecycle$Listener;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

/**
 * Presenter for the host info row, tied to the screen lifecycle through ScreenLifecycle$Listener.
 */
public interface FirstRowShowHostInfoContract$Presenter extends ScreenLifecycle$Listener {
    
    void inflateView(LiveBean liveBean);

    /**
     * Returns the presenter to its state before inflateView.
     */
    void reset();
}
