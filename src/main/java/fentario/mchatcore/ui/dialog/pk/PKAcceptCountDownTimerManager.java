/*
 * Ticks a list of PK challenges down, held by reference, so the owner sees each change. startTimer
 * disposes any running interval before starting a new one. Each tick lowers every positive timeout
 * by one and hands the same list to the listener. The timer is disposed once no timeout is left
 * above zero.
 */
package fentario.mchatcore.ui.dialog.pk;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;

/**
 * Counts down the seconds left to accept each incoming PK challenge of a shared list, once a
 * second on the main thread, and reports every tick to the listener.
 */
public class PKAcceptCountDownTimerManager {

    public interface TimerListener {
        void refreshTimer(ArrayList<PKDataBean> list);
    }

    /**
     * The caller's list itself; countDown changes its beans in place.
     */
    private final ArrayList<PKDataBean> datas;
    private TimerListener timerListener;
    private Disposable timer;

    public PKAcceptCountDownTimerManager(ArrayList<PKDataBean> datas) {
        this.datas = datas;
    }

    public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }

    /**
     * Restarts the ticking for the list as it is now; it stops once every challenge has run out.
     */
    public void startTimer() {
        // Disposing first means a repeated startTimer never leaves two intervals lowering the same
        // list.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        // The first tick comes after one second, then one per second; emissions are moved to the
        // main thread, so the beans and the listener are touched only there.
        timer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> countDown());
    }

    private void countDown() {
        boolean anyLeft = false;
        for (PKDataBean data : datas) {
            if (data.getCountDownTimeout() > 0) {
                data.setCountDownTimeout(data.getCountDownTimeout() - 1);
                // Example: timeouts 2, 1 and 0 become 1, 0 and 0; only the first keeps anyLeft
                // true, so the next tick takes it to 0 and ends the timer. Beans at 0 or below are
                // not touched.
                anyLeft |= data.getCountDownTimeout() > 0;
            }
        }
        if (timerListener != null) {
            // The listener also sees the tick that reached zero, before the timer stops.
            timerListener.refreshTimer(datas);
        }
        if (!anyLeft) {
            timer.dispose();
        }
    }
}
