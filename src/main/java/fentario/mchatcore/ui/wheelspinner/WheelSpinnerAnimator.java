/*
 * Spins a view with a looping, linear 0–360 degree animator and halts it on a chosen sector. On
 * each frame the update listener rotates the view. Once isStoppable reports that enough full turns
 * have passed and stopAngle is reached, the listener snaps the view to that angle and cancels.
 * rotate() spins without end, rotateTo() resets the turn count and starts, and stopAt() retargets
 * a spin that is already running.
 */
package fentario.mchatcore.ui.wheelspinner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public abstract class WheelSpinnerAnimator {

    private final ValueAnimator animator;
    private final WheelSpinnerView targetView;
    private long playIteration = 0;
    /**
     * Zero means spin without stopping. rotate() sets it so, while rotateTo() and stopAt() set it
     * to the minimum turn count.
     */
    private long stopIteration = 3;

    private float stopAngle = 0.0f;
    private int stopPosition = 0;

    private final int sectorCount;

    private final long singleSectorDuration;
    private final float singleSectorAngle;

    private final long fullSpinDuration;
    private final long minIteration;

    public WheelSpinnerAnimator(WheelSpinnerView target) {
        this.targetView = target;

        sectorCount = target.getWheelItemCount();

        singleSectorDuration = target.getWheelItemSpinMs();
        singleSectorAngle = target.getWheelItemAngle();

        fullSpinDuration = target.getWheelFullSpinTimeMs();
        minIteration = target.getWheelMinSpinNum();

        animator = ValueAnimator.ofFloat(0f,360f);
        animator.setDuration(fullSpinDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float angle = (float) animation.getAnimatedValue();
            if(isStoppable(angle)) {
                // The view is pinned at stopAngle before the cancel. Afterwards 0–360 is restored
                // so that the next start spins a full circle again.
                animation.setFloatValues(stopAngle);
                target.setRotation(stopAngle);
                animation.cancel();
                animation.setFloatValues(0f, 360f);
                return;
            }
            // set the rotation of wheel spinner
            target.setRotation(angle);


            onAnimPlaying(animator, playIteration);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                onAnimStarted(animator);
                // Counted on start and on every repeat, so this is 1 during the first pass and n
                // during the n-th pass.
                playIteration++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached through cancel() from the stop check, so the stop callback receives
                // the chosen index.
                onAnimStopped(animator, playIteration, stopPosition);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                playIteration++;
            }
        });
    }

    public void dispose() {
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.cancel();
    }

    public boolean isStoppable(float angle) {
        if(stopIteration == 0) {
            //Here the stopIteration == 0 means there is no need to stop the wheel spinner
            return false;
        }
        // With a minimum of 3 turns, stopping can only happen in the 4th pass, once the angle
        // reaches stopAngle.
        return playIteration > stopIteration && angle >= stopAngle;
    }

    abstract void onAnimStarted(ValueAnimator animator);

    abstract void onAnimPlaying(ValueAnimator animator, long playIteration);

    abstract void onAnimStopped(ValueAnimator animator, long playIteration, int stopPosition);

    public void rotate() {
        stopIteration = 0;
        animator.start();
    }

    public void rotateTo(int index) {
        stopPosition = Math.max(0, index);
        // Turning by angle*(count-index) equals turning back by index sectors. With 8 sectors of
        // 45 degrees, index 2 gives 270 and index 0 gives 360 % 360 = 0.
        stopAngle = singleSectorAngle * (sectorCount - index)%360;
        stopIteration = minIteration;
        playIteration = 0;
        animator.start();
    }

    public void stopAt(int index) {
        stopPosition = Math.max(0, index);
        stopAngle = singleSectorAngle * (sectorCount - index)%360;
        // playIteration is not reset here. If enough turns have already passed, the wheel halts as
        // soon as the current pass reaches stopAngle.
        stopIteration = minIteration;
    }
}
