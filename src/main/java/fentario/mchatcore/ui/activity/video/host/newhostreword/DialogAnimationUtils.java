/*
 * Builds 300 ms view animations that scale and fade a dialog in from, or out to, a point given as
 * fractions of the parent's size.
 */
package fentario.mchatcore.ui.activity.video.host.newhostreword;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public abstract class DialogAnimationUtils {

    /**
     * pivots[0] and pivots[1] are the x and y pivots as fractions of the parent, so the array
     * needs at least two entries; 0.5f and 0.5f make the view grow from the parent's center.
     * AnimationSet(true) gives both parts one shared interpolator.
     */
    public static AnimationSet createEnterAnimation(float[] pivots) {
        ScaleAnimation scaleAnimation = new ScaleAnimation( 0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_PARENT, pivots[0], Animation.RELATIVE_TO_PARENT, pivots[1]);
        scaleAnimation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }

    /**
     * Mirrors the enter animation: the view shrinks toward the same pivot while fading out over
     * the same 300 ms.
     */
    public static AnimationSet createExitAnimation(float[] pivots) {
        ScaleAnimation scaleAnimation = new ScaleAnimation( 1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_PARENT, pivots[0], Animation.RELATIVE_TO_PARENT, pivots[1]);
        scaleAnimation.setDuration(300);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }
}
