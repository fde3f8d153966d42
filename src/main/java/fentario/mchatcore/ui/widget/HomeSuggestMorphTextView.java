/*
 * On startAnimation, this text view clears its text and compound drawables and stops taking
 * clicks. It then narrows its width over 300ms from its current width to its current height. The
 * caller's listener receives the AnimatorSet's start and end events.
 */
package fentario.mchatcore.ui.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class HomeSuggestMorphTextView extends AppCompatTextView {

    private AnimatorSet mAnimatorSet;

    public HomeSuggestMorphTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSuggestMorphTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Start the animation
     */
    public void startAnimation(AnimatorListenerAdapter listener) {
        // Sizes are read before anything changes, so the view must already be laid out. For a
        // 300×40 view the width animates from 300 down to 40, leaving a 40×40 box since the height
        // is never touched.
        int[] sizes = new int[] {getWidth(), getHeight()};
        this.setCompoundDrawables(null, null, null, null);
        this.setText(null);
        this.setClickable(false);

        ValueAnimator sizeAnimator = ValueAnimator.ofInt(sizes);
        // Each frame writes the animated width back into the layout params, and setLayoutParams
        // triggers a new layout pass.
        sizeAnimator.addUpdateListener(valueAnimator -> {
            Integer value = (Integer) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = value;
            setLayoutParams(layoutParams);
        });

        // The set is kept in a field but is not cancelled anywhere. A second call starts a new set
        // alongside any that is still running.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(300);
        mAnimatorSet.playTogether(sizeAnimator);
        mAnimatorSet.addListener(listener);
        mAnimatorSet.start();
    }
}
