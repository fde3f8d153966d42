package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Presenter for VIP entry banners; it follows the screen lifecycle and can be reset.
 */
public interface VipEnterContract$Presenter extends ScreenLifecycle$Listener {
    void reset();
}
