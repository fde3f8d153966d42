/*
 * Shows a PK score bar: the two scores as text, plus a 0–100 progress bar with an animated
 * indicator icon and a particle effect placed at the split point. updateScore sets the score text.
 * When both scores are 0 it resets the bar to the even 50 split. Otherwise it starts a 50 ms
 * RxJava timer on the main thread that moves currentProgress one step per tick toward the target
 * and repositions the bar and indicator. The timer disposes itself once it draws the target value.
 * Score text and bar progress are saved in a custom Parcelable state and put back on restore.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.ui.view.ParticleDrawable;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PKMatchScoreboard extends ConstraintLayout {
    private final View rootView;
    private final ProgressBar vScoreBar;
    private final AppCompatTextView vScoreAtLeft;
    private final AppCompatTextView vScoreAtRight;
    private final View vScoreIndicator;
    private final SimpleDraweeView vScoreIndicatorIcon;
    private final ParticleDrawable vScoreIndicatorEffect;

    /**
     * Value the bar is currently moving through, stepped by one on each timer tick. It starts at
     * the even split, 50.
     */
    private final AtomicInteger currentProgress = new AtomicInteger(50);
    /**
     * The running interval subscription. Starting a new one always disposes the previous one
     * first, so only one timer steps currentProgress at a time.
     */
    private Disposable updatingTask;
    /**
     * Target of the current animation. updateScoreboard stops the timer when it draws exactly this
     * value.
     */
    private int lastProgress = 50;

    public PKMatchScoreboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PKMatchScoreboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = inflate(context, R.layout.pk_match_scoreboard, this);
        vScoreBar = rootView.findViewById(R.id.vScoreBar);
        vScoreAtLeft = rootView.findViewById(R.id.vScoreAtLeft);
        vScoreAtRight = rootView.findViewById(R.id.vScoreAtRight);
        vScoreIndicator = rootView.findViewById(R.id.vScoreIndicator);
        vScoreIndicatorIcon = rootView.findViewById(R.id.vScoreIndicatorIcon);
        vScoreIndicatorEffect = rootView.findViewById(R.id.vScoreIndicatorEffect);
        initView();
    }

    private void clearView() {
        vScoreAtLeft.setText("0");
        vScoreAtRight.setText("0");
        stopUpdatingScoreboard();
        stopParticlesEffect();

        lastProgress = 50;
        currentProgress.set(50);
        // Posted so the indicator is placed after layout, once the bar and the indicator have
        // widths. Before layout, getWidth returns 0.
        vScoreBar.post(() -> updateScoreboard(50));
    }

    private void initView() {
        // Progress is a percentage, so the maximum is 100.
        vScoreBar.setMax(100);
        vScoreIndicatorEffect.setFrameRate(20);
        vScoreIndicatorEffect.setBirthRate(25);
        vScoreIndicatorEffect.setColor(255, 240, 158);
    }

    private void startParticlesEffect() {
        vScoreIndicatorEffect.start();
        vScoreIndicatorEffect.setVisibility(VISIBLE);
    }

    private void startUpdatingScoreboard(int progress) {
        // Disposing any earlier timer first keeps a single timer moving currentProgress toward one
        // target.
        stopUpdatingScoreboard();
        lastProgress = progress;
        // Each tick moves one unit toward the target. Going from 50 to 70 takes 20 ticks, about 1
        // s, and the tick that draws 70 also stops the timer. Ticks are observed on the main
        // thread because they change views.
        updatingTask = Observable.interval(50, 50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                aLong -> {
                    if (currentProgress.get() == progress) {
                        updateScoreboard(currentProgress.get());
                    } else if (currentProgress.get() < progress) {
                        updateScoreboard(currentProgress.incrementAndGet());
                    } else if (currentProgress.get() > progress) {
                        updateScoreboard(currentProgress.decrementAndGet());
                    }
                });
    }

    private void stopParticlesEffect() {
        vScoreIndicatorEffect.stop();
        vScoreIndicatorEffect.setVisibility(INVISIBLE);
    }

    private void stopUpdatingScoreboard() {
        Util.disposable(updatingTask);
    }

    private void updateScoreboard(final int progress) {
        // Skips all view work once the hosting activity is finishing.
        if (Util.isActivityFinishing(getContext())) {
            return;
        }
        final ProgressBar scoreBar = vScoreBar;
        final View indicator = vScoreIndicator;
        if (scoreBar == null) {
            return;
        }

        scoreBar.setVisibility(VISIBLE);
        if (indicator == null) {
            return;
        }
        indicator.setVisibility(VISIBLE);
        // Out-of-range input redraws the even 50 split instead. The nested call is in range, so it
        // does not recurse again.
        if (progress < 0 || progress > 100) {
            updateScoreboard(50);
            return;
        }

        try {
            // The drawn value is clamped to 10–90, so the indicator never sits at either edge. For
            // example, 95 is drawn as 90.
            final int limitedProgress = Math.min(Math.max(progress, 10), 90);
            // Centres the indicator on the split point. With a 400 px bar, a value of 30 and a 40
            // px indicator, the start margin is 400 × 0.30 − 20 = 100 px.
            int targetX = (int) (scoreBar.getWidth() * (limitedProgress * 1.0 / 100) - (int) (indicator.getWidth() * (1.0 / 2)));
            ConstraintLayout.LayoutParams params = (LayoutParams) indicator.getLayoutParams();
            params.setMarginStart(targetX);
            indicator.setLayoutParams(params);
            scoreBar.setProgress(limitedProgress);
        } catch (Exception ignored) {
        } finally {
            // Compares the unclamped value, so a target of 5 stops the timer once 5 is drawn, even
            // though the bar shows 10.
            if (lastProgress == progress) {
                stopUpdatingScoreboard();
            }
        }
    }

    public void updateScore(int scoreAtLeft, int scoreAtRight, int progress) {
        updateScore(scoreAtLeft, scoreAtRight, progress, null, null);
    }

    public void updateScore(int scoreAtLeft, int scoreAtRight, int progress, String scoreStrAtLeft, String scoreStrAtRight) {
        MoLog.pk("updateScore?progress=" + progress + "&scoreAtLeft=" + scoreAtLeft + "&scoreAtRight=" + scoreAtRight);
        // A given score string takes precedence over the number. A null or empty string falls back
        // to the number as text.
        vScoreAtLeft.setText(Util.isNullOrEmpty(scoreStrAtLeft) ? String.valueOf(scoreAtLeft) : scoreStrAtLeft);
        vScoreAtRight.setText(Util.isNullOrEmpty(scoreStrAtRight) ? String.valueOf(scoreAtRight) : scoreStrAtRight);

        // When both scores are zero the bar resets to 50, whatever progress was passed.
        if (scoreAtLeft == 0 && scoreAtRight == 0) {
            clearView();
        } else {
            startUpdatingScoreboard(progress);
        }
        // The particle effect is started even after clearView stopped it, so it runs after every
        // update.
        startParticlesEffect();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts the indicator's animated drawable looping before the first clear.
        FrescoProxy.autoPlayImageRes(vScoreIndicatorIcon, R.drawable.pk_match_scoreboard_indicator, FrescoProxy.GetAnimatableInfiniteLoopControllerListener());
        clearView();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // States of any other type go straight to the superclass.
            if (!(state instanceof CustomState)) {
                super.onRestoreInstanceState(state);
                return;
            }
            CustomState customState = (CustomState) state;
            final int progress = CustomState.getProgress(customState);
            String leftStr = CustomState.getScoreStrAtLeft(customState);
            String rightStr = CustomState.getScoreStrAtRight(customState);
            // The superclass gets back its own wrapped state before this view applies its saved
            // values.
            super.onRestoreInstanceState(customState.getSuperState());
            // Posted so positioning waits for layout, as in clearView.
            vScoreBar.post(() -> updateScoreboard(progress));
            vScoreAtLeft.setText(leftStr);
            vScoreAtRight.setText(rightStr);
        } catch (Exception ignored) {
            // If restoring fails, the whole state is handed to the superclass.
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        try {
            Parcelable superState = super.onSaveInstanceState();
            // Wraps the superclass state so both are kept. Fields left unset keep the defaults of
            // 50 and "0".
            CustomState customState = new CustomState(superState);
            final ProgressBar scoreBar = vScoreBar;
            if (scoreBar != null) {
                CustomState.setProgress(customState, scoreBar.getProgress());
            }

            final AppCompatTextView scoreAtLeft = vScoreAtLeft;
            if (scoreAtLeft != null) {
                // The text is trimmed before it is saved.
                CustomState.setScoreStrAtLeft(customState, scoreAtLeft.getText().toString().trim());
            }

            final AppCompatTextView scoreAtRight = vScoreAtRight;
            if (scoreAtRight != null) {
                CustomState.setScoreStrAtRight(customState, scoreAtRight.getText().toString().trim());
            }
            return customState;
        } catch (Exception e) {
            // Falls back to the plain superclass state when building the custom one fails.
            return super.onSaveInstanceState();
        }
    }

    public void reset() {
        clearView();
    }

    /**
     * Saved-state holder. After the superclass data it writes progress, then the left text, then
     * the right text, and reads them back in that same order.
     */
    private static class CustomState extends View.BaseSavedState {
        public static final Creator<CustomState> CREATOR = new Creator<CustomState>() {
            @Override
            public CustomState createFromParcel(Parcel in) {
                return new CustomState(in);
            }

            @Override
            public CustomState[] newArray(int size) {
                return new CustomState[size];
            }
        };
        private int progress = 50;
        private String scoreStrAtLeft = "0";
        private String scoreStrAtRight = "0";

        public CustomState(Parcel source) {
            super(source);
            // The read order must match the write order in writeToParcel.
            this.progress = source.readInt();
            this.scoreStrAtLeft = source.readString();
            this.scoreStrAtRight = source.readString();
        }

        public CustomState(Parcelable superState) {
            super(superState);
        }

        static int getProgress(CustomState instance) {
            return instance.progress;
        }

        static String getScoreStrAtLeft(CustomState instance) {
            return instance.scoreStrAtLeft;
        }

        static String getScoreStrAtRight(CustomState instance) {
            return instance.scoreStrAtRight;
        }

        static void setProgress(CustomState instance, int progress) {
            instance.progress = progress;
        }

        static void setScoreStrAtLeft(CustomState instance, String scoreStrAtLeft) {
            instance.scoreStrAtLeft = scoreStrAtLeft;
        }

        static void setScoreStrAtRight(CustomState instance, String scoreStrAtRight) {
            instance.scoreStrAtRight = scoreStrAtRight;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(progress);
            out.writeString(scoreStrAtLeft);
            out.writeString(scoreStrAtRight);
        }
    }
}
