package fentario.mchatcore.ui.activity.video.host.chat;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Host-side chat presenter contract; PK entry and exit are forwarded to the chat message
 * presenter.
 */
public interface GoLiveChatContract$Presenter extends ScreenLifecycle$Listener {
    void enterPK();

    void setRoomMode(int liveRoomMode);

    void exitPK();
    
    void start();
}
