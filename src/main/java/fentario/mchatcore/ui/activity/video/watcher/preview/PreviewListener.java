/*
 * Callbacks reporting when a preview shows or hides, and which live item to play afterwards.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

public interface PreviewListener {
    void onPreviewState(boolean previewStart);

    void onPreviewAnimEnd(LiveBean nextVideoBean);
}
