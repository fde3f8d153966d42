/*
 * Runs the transition from a lottery view's spin controls to its result panel. It does this by
 * animating the members of two ConstraintLayout groups view by view. The constructor resolves each
 * group's referenced ids into view arrays once, and every frame then sets alpha or scale on those
 * arrays directly. animateAfterSpin chains two stages. First the play views fade out over 400 ms
 * and their group is then hidden. Next the result group is made visible and its views fade in and
 * pop in scale over 700 ms, after which the caller's listener fires. Instances are obtained
 * through create.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.Group;

import java.util.Arrays;

public class ShopVoucherLotteryViewAnimator {
    final ShopVoucherLotteryView lotteryView;
    final Group playViewGroup;
    final Group resultViewGroup;
    final View[] playViewElements;
    final View[] resultViewElements;

    private ShopVoucherLotteryViewAnimator(ShopVoucherLotteryView lotteryView) {
        this.lotteryView = lotteryView;
        this.playViewGroup = lotteryView.vShopVoucherLotteryPlayViews;
        this.resultViewGroup = lotteryView.vShopVoucherLotteryResultViews;
        // getReferencedIds is read only here, so the arrays hold the group's members as of
        // construction and views referenced later are not animated.
        this.playViewElements = Arrays.stream(playViewGroup.getReferencedIds()).mapToObj((i -> lotteryView.findViewById(i))).toArray(size -> new View[size]);
        this.resultViewElements = Arrays.stream(resultViewGroup.getReferencedIds()).mapToObj((i -> lotteryView.findViewById(i))).toArray(size -> new View[size]);
    }

    private Animator animFadeInResultViews() {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        // ValueAnimator has no target, so this listener copies each frame's value onto every
        // result view; the play fade below works the same way.
        anim.addUpdateListener((update -> {
            Float val = (Float) update.getAnimatedValue();
            for (View view : resultViewElements) {
                view.setAlpha(val);
            }
        }));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animSet;
    }

    private Animator animFadeOutPlayViews() {
        ValueAnimator anim = ValueAnimator.ofFloat(1, 0);
        anim.addUpdateListener((update -> {
            Float val = (Float) update.getAnimatedValue();
            for (View view : playViewElements) {
                view.setAlpha(val);
            }
        }));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        return animSet;
    }

    private Animator animScaleResultViews() {
        // The keyframes overshoot to 1.2 and settle back through 0.9 to 1, giving a bounce; with
        // the accelerating interpolator the early growth from 0 is slow.
        ValueAnimator anim = ValueAnimator.ofFloat(0, 1.2f, 0.9f, 1f);
        anim.addUpdateListener((update -> {
            Float val = (Float) update.getAnimatedValue();
            for (View view : resultViewElements) {
                view.setScaleX(val);
                view.setScaleY(val);
            }
        }));
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim);
        animSet.setInterpolator(new AccelerateInterpolator());
        return animSet;
    }

    static ShopVoucherLotteryViewAnimator create(ShopVoucherLotteryView lotteryView) {
        return new ShopVoucherLotteryViewAnimator(lotteryView);
    }

    public void animateAfterSpin(Animator.AnimatorListener onAnimationEnd) {
        Animator fadeOutContainer = animFadeOutPlayViews();
        fadeOutContainer.setDuration(400);
        // Hiding the group only after the fade keeps the play views from disappearing abruptly;
        // INVISIBLE still keeps their layout space.
        fadeOutContainer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playViewGroup.setVisibility(View.INVISIBLE);
            }
        });
        AnimatorSet showResult = new AnimatorSet();
        // This stage runs second in the sequence, so the result group becomes visible only once
        // the fade-out has finished.
        showResult.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                resultViewGroup.setVisibility(View.VISIBLE);
            }
        });
        // Duration set on an AnimatorSet is applied to its child animations, so the fade-in and
        // scale both last 700 ms and end together.
        showResult.setDuration(700);
        showResult.play(animFadeInResultViews()).with(animScaleResultViews());
        AnimatorSet animSet = new AnimatorSet();
        // The caller's listener sits on the outer set, so its end callback fires after both
        // stages, not after the fade-out alone.
        if (onAnimationEnd != null) {
            animSet.addListener(onAnimationEnd);
        }
        animSet.playSequentially(fadeOutContainer, showResult);
        // Posting defers the start to the view's message queue, so it runs on the UI thread after
        // work already queued there.
        lotteryView.post(animSet::start);
    }
}
