package fentario.mchatcore.ui.activity.video.host.startPage;

/**
 * Takes over the start page's back action when set.
 */
public interface StartPageViewCallback {
    void onBackClicked();
}
