/*
 * A two-sided score bar: it inflates a 0–100 ProgressBar with left and right score labels, and
 * slides an externally supplied guide image onto the current progress point. setProgress writes
 * the scores and moves the bar one unit every 100 ms towards the target on the main thread, inside
 * margins worth 45dp at each end. setGuideImg must run before any update, because updateProgress
 * moves that image.
 */
package fentario.mchatcore.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.humrousz.sequence.AnimationImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.loops.R;

public class PKProgressBar extends RelativeLayout {

    private ProgressBar mProgressBar = null;

    private AnimationImageView guideImg = null;
    private TextView leftScoreTv;
    private TextView rightScoreTv;
    private int realMaxProgress;
    private int realMinProgress;

    private Disposable progressTask;

    /**
     * Starts at 50, the middle, where setGuideImg also first places the guide.
     */
    private int lastProgress = 50;

    public PKProgressBar(Context context) {
        super(context);
        initArrowProgressBar(context);

    }

    public PKProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArrowProgressBar(context);

    }

    // progress percentage covered by 45dp at each end of the bar
    private int getReservedProgress() {
        // The result is truncated: if 45dp is 135px on a 1080px-wide screen, 135/1080*100 = 12.5
        // becomes 12, giving realMinProgress 12 and realMaxProgress 88. The context must be an
        // Activity or the cast throws.
        return (int) (((float) Util.getPxFromDp(45) / (float) DeviceInfoUtil.getScreenWidth((Activity) getContext())) * 100);
    }

    private void initArrowProgressBar(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pk_progress, null);
        mProgressBar = view.findViewById(R.id.pk_progress);
        leftScoreTv = view.findViewById(R.id.left_score);
        rightScoreTv = view.findViewById(R.id.right_score);
        mProgressBar.setMax(100);
        realMaxProgress = 100 - getReservedProgress();
        realMinProgress = getReservedProgress();
        addView(view);
    }

    private void updateProgress(final int progress) {
        // Does nothing while the hosting Activity is finishing.
        if (getContext() != null && !((Activity) getContext()).isFinishing()) {
            if (progress < 100) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideImg.getLayoutParams();
                // Centres the guide on the progress point: a 600px bar at 50 gives px 300, so a
                // 40px-wide guide gets a start margin of 280. The guide must sit in a
                // ConstraintLayout.
                int px = (int) (mProgressBar.getWidth() / 100f * progress);
                lp.setMarginStart(px - guideImg.getWidth() / 2);
                guideImg.setLayoutParams(lp);
                guideImg.setVisibility(VISIBLE);
            } else {
                guideImg.setVisibility(GONE);
            }
            mProgressBar.setProgress(progress);
        }
    }

    public void setGuideImg(AnimationImageView guideImg) {
        this.guideImg = guideImg;
        // Posted so the bar is laid out and getWidth() is non-zero when the guide is first placed.
        mProgressBar.post(() -> {
            try {
                updateProgress(50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setProgress(int myScore, int otherScore, int toprogress, boolean isMyScoreLeft) {
        // The left label always uses myScore and the right label otherScore; isMyScoreLeft only
        // picks the string resources.
        leftScoreTv.setText(Util.getText(isMyScoreLeft ? R.string.my_side_score_inleft : R.string.other_side_score_inleft, myScore));
        rightScoreTv.setText(Util.getText(isMyScoreLeft ? R.string.other_side_score_inright : R.string.my_side_score_inright, otherScore));
        stopProgressTask();
        // The AtomicInteger gives the lambda a mutable counter that starts from the stored
        // position.
        AtomicInteger progress = new AtomicInteger(lastProgress);
        // step one unit every 100ms towards the target, staying inside the reserved margins
        progressTask = Observable.interval(100, 100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(tick->{
                            // Going from 50 to a target of 60 takes ten ticks, about one second. A
                            // target of 95 with realMaxProgress 88 stops at 88. The interval keeps
                            // ticking after the target is reached until it is disposed.
                            lastProgress = progress.get();
                            if (lastProgress == toprogress){
                                return;
                            }else if (lastProgress < toprogress && lastProgress < realMaxProgress){
                                updateProgress(progress.incrementAndGet());
                            }else if (lastProgress > toprogress && lastProgress > realMinProgress){
                                updateProgress(progress.decrementAndGet());
                            }
                        });
    }

    public void stopProgressTask() {
        if (progressTask != null && !progressTask.isDisposed()) {
            progressTask.dispose();
        }
    }
}
