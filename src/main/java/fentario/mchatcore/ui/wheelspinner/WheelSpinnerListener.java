package fentario.mchatcore.ui.wheelspinner;

import android.animation.ValueAnimator;

/**
 * Represent the listeners used by a wheel spinner view.
 */
public interface WheelSpinnerListener {

    /**
     * Called when the wheel is rotating
     * @param animation Animation used for wheel rotating
     */
    void onWheelRotating(ValueAnimator animation);

    /**
     * Called when the wheel is stopped
     * @param index index that the wheel is stopped at
     * @param title title of wheel item
     */
    void onWheelStopped(int index, String title);
}
