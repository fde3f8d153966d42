/*
 * Shows a progress bar that, after a delay, fills up and then either reports completion or cancels
 * itself. autoEnterLive queues a start message five seconds out. startAnim then shows the view,
 * resets the bar and starts a tick every 100 ms, each adding 100 to the progress, so the bar's max
 * works as a duration in milliseconds. When the bar is full the view hides, and the listener's
 * onFinish runs only if neither dialog check reports an open dialog and the host is reported
 * visible; otherwise the run is cancelled. All timing goes through one main-looper handler, so
 * removing its two message codes stops the whole sequence.
 */
package fentario.mchatcore.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.manager.DailyRewardManager;
import fentario.mchatcore.util.LotteryHelper;
import fentario.rings.R;

public class EnterLiveAnimView extends ConstraintLayout {
    /**
     * Bound to the main looper, so both message codes run on the UI thread and may touch views
     * directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            /** AUTO ENTER LIVE DELAY **/
            if (msg.what == 256) {
                startAnim();

            } else/** TIME PROGRESS **/
            if (msg.what == 512) {
                progressEnter.setProgress(progressEnter.getProgress() + 100);
                // Progress grows by 100 per tick, so a max of 3000 is reached after 30 ticks,
                // about three seconds; ProgressBar clamps the value at max, so the comparison ends
                // the chain.
                if (progressEnter.getProgress() < progressEnter.getMax()) {
                    handler.sendEmptyMessageDelayed(512, 100);
                } else {
                    setVisibility(GONE);
                    boolean isGamiDialogShow = LotteryHelper.isGamiDialogOpen(getActivity());
                    boolean isLastRewardDialogShow = DailyRewardManager.isDialogOpen();
                    // Finish is reported only when a listener is set, no lottery or daily-reward
                    // dialog is open and the host is visible; with no listener and nothing
                    // blocking, neither branch runs and the view just stays hidden.
                    if (null != onProgressListener && !isGamiDialogShow && !isLastRewardDialogShow && isParentFragmentVisible()) {
                        onProgressListener.onFinish();
                    } else if (isGamiDialogShow || isLastRewardDialogShow || !isParentFragmentVisible()) {
                        // Cancelling here also fires onCancel, so the listener learns the run
                        // ended without finishing.
                        cancelEnterLive();
                    }
                }
            }
        }
    };

    private SimpleDraweeView ivEnterArrow;
    private TextView tvEnter;
    private ProgressBar progressEnter;

    private OnProgressListener onProgressListener;

    public EnterLiveAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterLiveAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Walks the wrapper chain until an Activity is found and returns null if the chain ends first,
     * for example when the view was built with the application context.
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

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.enter_live_anim_layout, this, true);
        progressEnter = findViewById(R.id.progress_enter);
        tvEnter = findViewById(R.id.tv_enter);
        ivEnterArrow = findViewById(R.id.iv_enter_arrow);
        // When LanguageManager.isRLanguage() is true the arrow is turned 180 degrees so it points
        // the other way.
        if (LanguageManager.isRLanguage()) {
            ivEnterArrow.setRotation(180);
        } else {
            ivEnterArrow.setRotation(0);
        }
    }

    /**
     * Left null, the host counts as visible.
     */
    private VisibilityProvider visibilityProvider;

    private boolean isParentFragmentVisible() {
        boolean isVisible = true;
        if (visibilityProvider != null) {
            isVisible = visibilityProvider.isForegroundVisible();
        }
        return isVisible;
    }

    public void setVisibilityProvider(VisibilityProvider visibilityProvider) {
        this.visibilityProvider = visibilityProvider;
    }

    public interface VisibilityProvider {
        boolean isForegroundVisible();
    }

    /**
     * Clears both a pending start and a pending tick, which halts a run at whatever point it
     * reached.
     */
    private void removeAllMessages() {
        handler.removeMessages(256);
        handler.removeMessages(512);
    }

    private void startAnim() {
        setVisibility(VISIBLE);
        progressEnter.setProgress(0);
        FrescoProxy.autoPlayImageRes(ivEnterArrow, R.drawable.ic_enter_live_arrow);
        // Dropping any queued tick first keeps two tick chains from running at once, which would
        // double the fill speed.
        handler.removeMessages(512);
        handler.sendEmptyMessageDelayed(512, 100);
        if (onProgressListener != null) {
            onProgressListener.onStart();
        }
    }

    public void autoEnterLive() {
        // Cancelling first drops an earlier countdown, so repeated calls restart the five-second
        // delay instead of stacking; this also fires onCancel.
        cancelEnterLive();
        handler.sendEmptyMessageDelayed(256, 5000);
    }

    /**
     * Can be called when nothing is running; it still hides the view and notifies onCancel each
     * time.
     */
    public void cancelEnterLive() {
        setVisibility(GONE);
        removeAllMessages();
        if (onProgressListener != null) {
            onProgressListener.onCancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the handler from ticking for a view that has left the window and notifies the
        // listener.
        cancelEnterLive();
    }

    public void setDarkModel(boolean isDarkModel) {
        if (isDarkModel) {
            tvEnter.setTextColor(Color.WHITE);
            progressEnter.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_enter_live_dark));
        } else {
            tvEnter.setTextColor(Color.BLACK);
            progressEnter.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_enter_live));
        }
    }

    /**
     * Each tick adds 100, so the duration is in milliseconds, rounded up to the next 100 ms: a max
     * of 250 ends after three ticks.
     */
    public void setMaxDuration(int duration) {
        progressEnter.setMax(duration);
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onStart();

        void onFinish();

        void onCancel();
    }
}
