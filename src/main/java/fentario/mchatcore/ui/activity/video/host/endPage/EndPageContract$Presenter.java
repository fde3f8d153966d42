package fentario.mchatcore.ui.activity.video.host.endPage;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Presenter contract for the page shown to the host after a broadcast ends.
 */
public interface EndPageContract$Presenter extends ScreenLifecycle$Listener {
    void start();
    
    /**
     * The flag decides whether the session replay is published or unpublished; the implementation
     * also persists it.
     */
    void onSaveReplayStatusChange(boolean hasClub);

    void onTapMyDiamond();
}
