/*
 * A FrameLayout whose rounded GradientDrawable background loops its fill color and its stroke
 * color through two color lists. The lists come from the remote gift config when it provides them,
 * and otherwise from built-in five-entry defaults. Each color runs its own chain of ValueAnimator
 * steps: a step animates from the current index to the next one, wrapping at the end, and when it
 * ends it advances the index and starts the next step. Attaching to the window or any
 * setVisibility call other than GONE starts both chains through play. Detaching or GONE stops
 * them.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class MessGiftBackgroundView extends FrameLayout {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    final String TAG = getClass().getName();
    /**
     * Positions in the color lists; they survive stop and play, so a restarted cycle continues
     * from the last color reached.
     */
    int currentFillColorIndex = 0;
    int currentLineColorIndex = 0;
    List<GiftConfigBean.BackgroundColorlistEntity> fillColorlistEntities;
    List<GiftConfigBean.LineColorlistEntity> lineColorlistEntities;

    ValueAnimator fillColorAnimator;
    ValueAnimator lineColorAnimator;

    /**
     * Step length in milliseconds; the stroke chain also reads this value when setting its
     * duration.
     */
    int fillColorIntervalTime = 500;
    int lineColorIntervalTime = 500;


    GradientDrawable gd;
    /**
     * One dp of stroke and twenty dp of corner radius, converted to pixels once at construction.
     */
    int strokeWidth = Util.getPxFromDp(1);
    int roundRadius = Util.getPxFromDp(20);

    public MessGiftBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessGiftBackgroundView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The config lists are used only when both the config bean and its gift config exist; a
        // null or empty list then falls through to the defaults below.
        if (FireBaseConfigs.getInstance().getTargetZoneConfigBean() != null && FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGift_config() != null) {
            setFillColorlistEntities(FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGift_config().getBackground_colorlist());
            setLineColorlistEntities(FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGift_config().getLine_colorlist());
        }
        if (fillColorlistEntities == null || fillColorlistEntities.size() == 0) {
            List<GiftConfigBean.BackgroundColorlistEntity> backgroundColorlistEntities = new ArrayList<>();
            // Hex strings are paired with alpha values by index; the loop runs over alpha and
            // reads hex[i], so both arrays must have the same length.
            String[] hex = {"007dff", "00dbff", "29ff00", "d8ff00", "ff9200"};
            Double alpha[] = {0.2d, 0.2d, 0.2d, 0.2d, 0.2d};
            int i = 0;
            for (Double d : alpha) {
                GiftConfigBean.BackgroundColorlistEntity backgroundColorlistEntity = new GiftConfigBean.BackgroundColorlistEntity();
                backgroundColorlistEntity.setAlpha(alpha[i]);
                backgroundColorlistEntity.setHex(hex[i]);
                backgroundColorlistEntities.add(backgroundColorlistEntity);
                i++;
            }
            setFillColorlistEntities(backgroundColorlistEntities);
        }
        if (lineColorlistEntities == null || lineColorlistEntities.size() == 0) {
            List<GiftConfigBean.LineColorlistEntity> lineColorlistEntitiesTemp = new ArrayList<>();
            // The default stroke list uses the fill default's hex strings in reverse order, at
            // full alpha.
            String[] hex = {"ff9200", "d8ff00", "29ff00", "00dbff", "007dff"};
            Double alpha[] = {1.0d, 1.0d, 1.0d, 1.0d, 1.0d};
            int i = 0;
            for (Double d : alpha) {
                GiftConfigBean.LineColorlistEntity lineColorlistEntity = new GiftConfigBean.LineColorlistEntity();
                lineColorlistEntity.setAlpha(alpha[i]);
                lineColorlistEntity.setHex(hex[i]);
                lineColorlistEntitiesTemp.add(lineColorlistEntity);
                i++;
            }
            setLineColorlistEntities(lineColorlistEntitiesTemp);
        }
        // These colors are shown only until the first animation frame replaces them.
        int defaultColor = Color.parseColor("#80000000");
        int white = Color.parseColor("#80ffffff");

        gd = new GradientDrawable();
        gd.setCornerRadius(roundRadius);
        gd.setColor(white);
        gd.setStroke(strokeWidth, defaultColor);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        setBackground(gd);
    }


    /**
     * Stopping first keeps each color from having two animators running at once.
     */
    private void play() {
        stop();
        playFillColor();
        playLineColor();
    }

    private void playFillColor() {
        // If the view is not VISIBLE, no step starts and the chain ends until play is called
        // again.
        if (getVisibility() != VISIBLE) return;
        int nextFillColorIndex;
        // The index wraps: with five entries, index 4 goes to 0, and index 2 goes to 3.
        if (currentFillColorIndex == fillColorlistEntities.size() - 1) {
            nextFillColorIndex = 0;
        } else {
            nextFillColorIndex = currentFillColorIndex + 1;
        }
        // ArgbEvaluator blends the two colors channel by channel over the step; the list must not
        // be empty, which init ensures through the defaults.
        fillColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fillColorlistEntities.get(currentFillColorIndex).getColor(), fillColorlistEntities.get(nextFillColorIndex).getColor());
        fillColorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            gd.setColor(color);
        });
        int finalNextFillColorIndex = nextFillColorIndex;
        fillColorAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // stop nulls the field before cancelling, and cancel delivers onAnimationEnd; the
                // identity check therefore keeps a cancelled or replaced animator from advancing
                // the index or chaining a new step.
                if (animator != fillColorAnimator) return;
                currentFillColorIndex = finalNextFillColorIndex;
                // The index is advanced first, so the next step starts from the color this step
                // ended on.
                resumeFillColor(MessGiftBackgroundView.this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        fillColorAnimator.setDuration(fillColorIntervalTime);
        fillColorAnimator.start();
    }


    private void playLineColor() {
        if (getVisibility() != VISIBLE) return;
        int nextLineColorIndex;
        // Same wrap rule as the fill chain, applied to the stroke list.
        if (currentLineColorIndex == lineColorlistEntities.size() - 1) {
            nextLineColorIndex = 0;
        } else {
            nextLineColorIndex = currentLineColorIndex + 1;
        }
        lineColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), lineColorlistEntities.get(currentLineColorIndex).getColor(), lineColorlistEntities.get(nextLineColorIndex).getColor());
        lineColorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            // setStroke is called on every frame because the stroke color is set together with its
            // width.
            gd.setStroke(strokeWidth, color);
        });
        int finalNextLineColorIndex = nextLineColorIndex;
        lineColorAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Same identity guard as the fill chain, so only the current stroke animator can
                // continue the cycle.
                if (animator != lineColorAnimator) return;
                currentLineColorIndex = finalNextLineColorIndex;
                resumeLineColor(MessGiftBackgroundView.this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        lineColorAnimator.setDuration(fillColorIntervalTime);
        lineColorAnimator.start();
    }

    /**
     * Cancels both cycles; called when the view becomes GONE, is detached, or starts a new cycle.
     */
    private void stop() {
        if (fillColorAnimator != null) {
            MoLog.d(TAG, "Cancel");
            // The field is cleared before cancel because cancel calls onAnimationEnd
            // synchronously, and the guard there needs to see the mismatch.
            ValueAnimator animator = fillColorAnimator;
            fillColorAnimator = null;
            animator.cancel();
        }
        if (lineColorAnimator != null) {
            MoLog.d(TAG, "Cancel");
            ValueAnimator animator = lineColorAnimator;
            lineColorAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        MoLog.d(TAG, "onAttachedToWindow");
        // Starts both chains from the stored indices.
        play();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MoLog.d(TAG, "onDetachedFromWindow");

        // Both cycles are cancelled here; reattachment starts them again.
        stop();
    }

    /**
     * Takes effect at the next step, since each step reads the list again; the stored index is
     * kept, so it must still be valid in the new list.
     */
    public void setFillColorlistEntities(List<GiftConfigBean.BackgroundColorlistEntity> colorlist) {
        this.fillColorlistEntities = colorlist;
    }

    public void setLineColorlistEntities(List<GiftConfigBean.LineColorlistEntity> colorlistEntities) {
        this.lineColorlistEntities = colorlistEntities;
    }

    /**
     * Called from the end listener to start the next fill step on the given view.
     */
    static void resumeFillColor(MessGiftBackgroundView messGiftBackgroundView) {
        messGiftBackgroundView.playFillColor();
    }

    static void resumeLineColor(MessGiftBackgroundView messGiftBackgroundView) {
        messGiftBackgroundView.playLineColor();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // GONE stops the cycles; INVISIBLE calls play, which stops them and then starts none
        // because the view is not VISIBLE.
        if (visibility == GONE) {
            stop();
        } else {
            // Each call replaces any running pair of animators with a fresh one.
            play();
        }
    }
}
