/*
 * Callbacks a touch handler uses to report taps, cancels, drag distances and release direction.
 */
package fentario.mchatcore.ui.activity.video.watcher.preview;

public interface OnGestureListener {
    void onGestureClick();
    void onPreviewcancel();
    void onScroll(int detY, int move);
    void onSmoothScroll(boolean up);
}
