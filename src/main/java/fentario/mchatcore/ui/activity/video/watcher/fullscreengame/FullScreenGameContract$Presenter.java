package fentario.mchatcore.ui.activity.video.watcher.fullscreengame;

import fentario.mchatcore.ScreenLifecycle$Listener;

/**
 * Only adds screen lifecycle callbacks. It declares no methods of its own.
 */
public interface FullScreenGameContract$Presenter extends ScreenLifecycle$Listener {
}
