/*
 * Countdown timers built on RxTimer. Each raw count from 0 to period is turned into the time left,
 * so a period of 3 ticks 3, 2, 1, 0. The nested classes fix delivery to the main thread and then
 * fix the unit to seconds.
 */
package fentario.mchatcore.util.timer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;

import java.util.concurrent.TimeUnit;

public abstract class LoopsCountdownUtil extends RxTimer {
  public LoopsCountdownUtil(long period, TimeUnit timeUnit, Scheduler scheduler) {
    super(period, timeUnit, scheduler);
  }

  @Override
  protected Long sendTick(Long rxLong) {
    return getPeriod() - rxLong;
  }

  public static abstract class RunOnForeground extends LoopsCountdownUtil {
    public RunOnForeground(long period, TimeUnit timeUnit) {
      super(period, timeUnit, AndroidSchedulers.mainThread());
    }

    public static abstract class TickInSecond extends RunOnForeground {
      public TickInSecond(long period) {
        super(period, TimeUnit.SECONDS);
      }
    }
  }
}
