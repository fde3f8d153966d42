/*
 * Full-screen overlay that rains animated gift icons down along random cubic Bezier paths and lets
 * the user tap them. startAnimation records where the gift input icon sits in the window, then
 * posts a self-rescheduling runnable. Each pass adds one icon, starts its AnimatorSet and posts
 * the next pass after 0 or 1 s. stopAnimation, also called on detach, sets a stop flag, cancels
 * every tracked set and empties the list. Passes wait for onMeasure to supply a non-zero size.
 * With maxGiftCount above zero, taps can grant gifts up to that cap and notify the listener;
 * otherwise about half the icons explode on their own.
 */
package fentario.mchatcore.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.humrousz.sequence.AnimationImageView;
import com.humrousz.sequence.FrescoSequence;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class DropGiftRainView extends FrameLayout {
    /**
     * 60 dp converted to pixels once, when the class loads; every falling icon is laid out as a
     * square of this size.
     */
    private static int sGiftSize = Util.getPxFromDp(60);

    private final Random random = new Random();
    private int width;
    private int height;

    /**
     * Read at the start of every pass, so a pass that was already queued does nothing once
     * stopAnimation has run.
     */
    private boolean stopanimation;
    /**
     * Duration in ms of each icon's whole fall, applied to its AnimatorSet.
     */
    private long GIFT_DROP_DUARING = 3000;

    /**
     * Every started set is added here so stopAnimation can cancel it; entries stay until
     * stopAnimation clears the list.
     */
    private final List<AnimatorSet> animatorSetList = new ArrayList<>();
    private Interpolator line = new LinearInterpolator();// 匀速
    private Interpolator dce = new DecelerateInterpolator();// 减速
    private Interpolator accdec = new AccelerateDecelerateInterpolator();// 先加速后减速
    /**
     * One of the three interpolators is picked at random for each set, so icons fall at uneven
     * speeds.
     */
    private Interpolator[] interpolators;                                // 各种速度

    /**
     * Number of taps that granted a gift, compared with maxGiftCount to cap the grants.
     */
    private int alreadyGetGiftCount;
    /**
     * At zero or below, taps grant nothing and some icons explode without being touched.
     */
    private int maxGiftCount;
    /**
     * Window x and y of the gift input icon, used as the fly-to target for a granted gift; stays
     * {0, 0} when the lookup is skipped.
     */
    private int[] giftLocation;
    private GrabRewardGiftSuccessEvent grabRewardGiftSuccessEvent;


    public DropGiftRainView(Context context) {
        this(context, null);
    }

    public DropGiftRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropGiftRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        interpolators = new Interpolator[3];
        interpolators[0] = line;
        interpolators[1] = dce;
        interpolators[2] = accdec;
    }

    public void startAnimation() {
        // The location is read before the first pass is posted, so it reflects maxGiftCount as set
        // at this moment.
        giftLocation = getGiftIconLocation();
        stopanimation = false;

        setVisibility(VISIBLE);
        beginAnimate(false);
    }

    public void stopAnimation() {
        stopanimation = true;
        // Removes the pending pass. Cancelling each set fires onAnimationCancel, which removes
        // that set's icon from the layout.
        removeCallbacks(GiftAnimationRunable);
        setVisibility(GONE);

        for (AnimatorSet x : animatorSetList) {
            x.cancel();
            x.setTarget(null);
        }
        animatorSetList.clear();
    }

    private void beginAnimate(boolean delayed) {
        // random.nextInt(2) * 1000 gives 0 or 1000 ms; the first pass from startAnimation is
        // posted without delay.
        postDelayed(GiftAnimationRunable, delayed ? random.nextInt(2) * 1000 : 0);
    }

    private final Runnable GiftAnimationRunable = new Runnable() {
        @Override
        public void run() {
            if (stopanimation) {
                return;
            }
            // Before the first measure, width and height are 0, which would make the random ranges
            // below invalid, so the pass retries later.
            if (width == 0 || height == 0) {
                beginAnimate(true);
                return;
            }

            AnimationImageView iv = new AnimationImageView(getContext());
            iv.setSequenceFactory(new FrescoSequence.FrescoWebpSequenceFactory());
            iv.setImageResource(R.drawable.freegift_normal);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sGiftSize, sGiftSize);
            // The new icon is not measured yet, so its measured width is 0 and the start margin
            // falls in [0, width).
            layoutParams.setMarginStart(random.nextInt(width - iv.getMeasuredWidth()));
            addView(iv, layoutParams);

            AnimatorSet set = getAnimator(iv);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(iv);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    removeView(iv);
                }
            });

            // The listener is removed on the first tap, so each icon can be handled only once. A
            // grant needs a coin flip and room under the cap; with a cap of 2, every tap after the
            // second grant explodes.
            if (maxGiftCount > 0) {
                iv.setOnClickListener(v -> {
                    iv.setOnClickListener(null);
                    if (random.nextBoolean() && alreadyGetGiftCount < maxGiftCount) {
                        giftOpen(iv, set);
                        alreadyGetGiftCount++;
                        onGrabRewardGiftSuccess();
                    } else {
                        giftBoom(iv, set);
                    }
                });
            } else {
                if (random.nextBoolean()) {
                    // Without grants, about half the icons explode one second after they appear,
                    // on the main thread.
                    Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe((x) -> giftBoom(iv, set));
                }
            }

            set.start();
            animatorSetList.add(set);
            // Schedules the next pass, which keeps the rain going until the stop flag is set.
            beginAnimate(true);
        }
    };

    private void onGrabRewardGiftSuccess() {
        if (grabRewardGiftSuccessEvent != null) {
            grabRewardGiftSuccessEvent.onGrabSucess();
        }
    }

    /**
     * Plays the boom drawable once, then ends the set after 500 ms; its end listener removes the
     * icon.
     */
    private void giftBoom(AnimationImageView iv, AnimatorSet set) {
        if (iv != null) {
            iv.setLoopCount(1);
            iv.setImageResource(R.drawable.boom);
            iv.postDelayed(set::end, 500);
        }
    }

    /**
     * Flies the icon to the gift input location over 1 s while shrinking it to 30%, then ends the
     * drop set so the icon is removed.
     */
    private void giftOpen(AnimationImageView iv, AnimatorSet animatorSet) {
        iv.setImageResource(R.drawable.freegift_winning);
        iv.animate().setDuration(1000).x(giftLocation[0]).y(giftLocation[1]).scaleX(0.3f).scaleY(0.3f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animatorSet.end();
            }
        }).start();
    }

    /**
     * Claims every touch that reaches this view itself, so touches stop at the overlay and do not
     * reach the views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT ||
                layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Returns the icon's window position only inside a WatcherActivity with grants enabled;
     * otherwise it returns {0, 0}.
     */
    private int[] getGiftIconLocation() {
        int[] location = new int[2];
        if (getActivity() != null && getActivity() instanceof WatcherActivity && maxGiftCount > 0) {
            Activity activity = getActivity();
            View root = activity.findViewById(R.id.root);
            View view = root.findViewById(R.id.watcher_chat_layer_layout).findViewById(R.id.input_normal_gift_icon);
            view.getLocationInWindow(location);
        }
        return location;
    }

    /**
     * Walks the chain of ContextWrapper base contexts until it finds an Activity, and returns null
     * if there is none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Wraps the single Bezier animator in a set with a random interpolator and the fall duration.
     */
    private AnimatorSet getAnimator(View target) {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ValueAnimator bezierValueAnimator = getBezierValueAnimator(target);
        animators.add(bezierValueAnimator);

        set.playSequentially(animators);
        set.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        set.setTarget(target);
        set.setDuration(GIFT_DROP_DUARING);
        return set;
    }

    /**
     * The path starts at a random x within the width minus the icon width, at a y equal to the
     * icon height, and ends at a random x on the bottom edge (y = height). The control point from
     * getPointF(2) is limited to the upper half.
     */
    private ValueAnimator getBezierValueAnimator(View target) {
        BezierEvaluator evaluator = new BezierEvaluator(getPointF(2), getPointF(1));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(random.nextInt(getWidth() - target.getMeasuredWidth()), target.getMeasuredHeight()),
                new PointF(random.nextInt(getWidth()), height));
        animator.addUpdateListener(new BezierListener(target));
        animator.setTarget(target);
        return animator;
    }

    /**
     * x falls in [0, width - 100) and y in [0, height - 100) divided by scale; for example, height
     * 1100 and scale 2 give y below 500.
     */
    private PointF getPointF(int scale) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt((width - 100));//减去100防止超出边界
        pointF.y = random.nextInt((height - 100)) / scale;
        return pointF;
    }

    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF pointF1;
        private PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果
            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 3 * timeLeft * timeLeft * time * (pointF1.x)
                    + 3 * timeLeft * time * time * (pointF2.x)
                    + time * time * time * (endValue.x);

            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + 3 * timeLeft * timeLeft * time * (pointF1.y)
                    + 3 * timeLeft * time * time * (pointF2.y)
                    + time * time * time * (endValue.y);
            return point;

        }
    }

    //ValueAnimator.AnimatorUpdateListener
    private static class BezierListener implements ValueAnimator.AnimatorUpdateListener {

        //要移动的View
        private View target;

        public BezierListener(View target) {
            this.target = target;
        }

        /**
         * Runs on each frame and moves the view to the point the evaluator just computed.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            //获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
        }
    }

    /**
     * Call this before startAnimation, since the location lookup there also checks this value.
     */
    public void setMaxGiftCount(int maxGiftCount) {
        this.maxGiftCount = maxGiftCount;
    }

    public void setGrabRewardGiftSuccessEvent(GrabRewardGiftSuccessEvent grabRewardGiftSuccessEvent) {
        this.grabRewardGiftSuccessEvent = grabRewardGiftSuccessEvent;
    }

    /**
     * Called once for each tap that grants a gift.
     */
    public interface GrabRewardGiftSuccessEvent {
        void onGrabSucess();
    }
}
