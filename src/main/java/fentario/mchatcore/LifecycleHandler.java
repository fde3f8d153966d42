package fentario.mchatcore;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's screens as they move through their lifecycle. Registered by CoreApp. The
 * first screen created also runs the activity-phase start-up (LoopsStartupManager.getInstance).
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {
    private static int resumed;
    private static int paused;
    private static int started;
    private static int stopped;

    /**
     * True while at least one screen is started and not yet stopped.
     */
    public static boolean isApplicationVisible() {
        return started > stopped;
    }

    /**
     * True while at least one screen is resumed and not yet paused.
     */
    public static boolean isApplicationInForeground() {
        return resumed > paused;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoopsStartupManager.getInstance();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopped;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
