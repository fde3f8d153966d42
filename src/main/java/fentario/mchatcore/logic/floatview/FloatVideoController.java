package fentario.mchatcore.logic.floatview;

import android.app.Activity;

/**
 * A screen's view of the floating live window (LastWindowInfo): the window shows over a screen
 * only while that screen is resumed.
 */
public class FloatVideoController {
    private final Activity mActivity;
    private boolean mResumed;

    public FloatVideoController(Activity activity) {
        mActivity = activity;
    }

    public void onResume() {
        mResumed = true;
    }

    public void onPause() {
        mResumed = false;
    }

    public boolean isFloatWindowShowing() {
        return mResumed && !mActivity.isFinishing() && LastWindowInfo.getInstance().isShowing();
    }
}
