/*
 * Shows one notification item that slides in, waits while a one-second main-thread counter runs,
 * then slides out and hides. start() plays the entry animation, and the end of that animation
 * starts the countdown. When the counter passes totalTime, the tick calls stop(), which cancels
 * the timer and plays the exit animation. The end of the exit animation hides the view and tells
 * the listener.
 */
package fentario.mchatcore.logic.inappnotification;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.rings.R;

public class InAppNotificationItemView extends RelativeLayout {

    private Disposable countDownDisposable = null;
    /**
     * Seconds counted so far. It is never reset, so once it exceeds totalTime a later
     * startCountDown schedules nothing.
     */
    private int countDownTime = 0;
    private int totalTime = 3;
    InAppNotificationListener inAppNotificationListener;

    private void startCountDown() {
        if (countDownTime > totalTime) {
            return;
        }

        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }

        // The first tick runs at once. With totalTime 3, ticks at 0 to 3 s raise the counter from
        // 0 to 4, and the tick at 4 s sees 4 > 3 and calls stop(), about four seconds after the
        // slide-in ends.
        countDownDisposable = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(() -> {
            if (countDownTime > totalTime) {
                // stop() disposes this same periodic task, so no further ticks run.
                stop();
                return;
            }

            countDownTime++;
        }, 0, 1, TimeUnit.SECONDS);
    }

    private void stopCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        countDownDisposable = null;
    }

    public InAppNotificationItemView(Context context) {
        super(context);
    }

    public void setInAppNotificationListener(InAppNotificationListener inAppNotificationListener) {
        this.inAppNotificationListener = inAppNotificationListener;
    }

    public void start() {
        startAnimation(R.anim.top_in);
    }

    public void startAnimation(final int aniId) {
        try {
            setVisibility(View.VISIBLE);
            Animation mAnimation = AnimationUtils.loadAnimation(getContext(), aniId);
            // Sets the duration to one second, whatever the animation resource says.
            mAnimation.setDuration(1000);

            mAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Any animation other than the entry one counts as the exit: it hides the view
                    // and notifies the listener.
                    if (aniId == R.anim.top_in) {
                        startCountDown();
                    } else {
                        stopCountDown();
                        setVisibility(View.GONE);
                        if (inAppNotificationListener != null) {
                            inAppNotificationListener.onViewShowedFinish();
                        }
                    }
                }
            });
            this.startAnimation(mAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        stopCountDown();
        startAnimation(R.anim.top_out);
    }
}
