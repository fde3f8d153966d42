package fentario.mchatcore.logic.floatview;

/**
 * The floating window that keeps the last live room playing after its screen was left. While it
 * shows, the stream's canvas belongs to it. No screen of this build opens that window, so it
 * never shows.
 */
public class LastWindowInfo {
    private static final LastWindowInfo gInstance = new LastWindowInfo();

    private boolean mShowing;

    public static LastWindowInfo getInstance() {
        return gInstance;
    }

    public boolean isShowing() {
        return mShowing;
    }
}
