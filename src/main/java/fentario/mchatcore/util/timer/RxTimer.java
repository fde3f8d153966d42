/*
 * Runs a fixed-length tick sequence on a scheduler and reports its life cycle through abstract
 * hooks. start subscribes to the interval observable built once in the constructor. Each raw count
 * passes through sendTick before it reaches onTick. Subscribing, disposal and termination set
 * isRunning and call onStart, onCancel and onFinish. cancel disposes the held subscription.
 */
package fentario.mchatcore.util.timer;

import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.Util;

public abstract class RxTimer {
  private final Scheduler scheduler;
  private final TimeUnit timeUnit;
  private final long period;
  private final Observable<Long> task;

  private Disposable timer;
  private boolean isRunning = false;

  protected abstract Long sendTick(Long rxLong);
  protected abstract void onCancel();
  protected abstract void onError(Throwable e);
  protected abstract void onFinish();
  protected abstract void onStart(Disposable disposable);
  protected abstract void onTick(Long rxLong);

  public synchronized void start() {
    start(null, null);
  }

  public synchronized <EVENT> void start(Observable<EVENT> event, EVENT bindUntilEvent) {
    // A start while the timer is ticking is ignored; it does not restart the count.
    if (isRunning()) {
      return;
    }
    // Disposes a previous subscription that is no longer running, so timer holds at most one.
    cancel();

    // Binding needs both arguments. When event emits bindUntilEvent, the stream ends early and its
    // upstream is disposed, which runs onCancel.
    if (event != null && bindUntilEvent != null) {
      timer =
          task.map(this::sendTick)
              .doOnSubscribe(this::onTimerStart)
              .doOnDispose(this::onTimerDisposed)
              .doOnTerminate(this::onTimerTerminated)
              .doOnError(this::onTimerError)
              .compose(RxLifecycle.bindUntilEvent(event, bindUntilEvent))
              .subscribe(this::onTimerTicked, this::onTimerError);
    } else {
      timer =
          task.map(this::sendTick)
              .doOnSubscribe(this::onTimerStart)
              .doOnDispose(this::onTimerDisposed)
              .doOnTerminate(this::onTimerTerminated)
              .doOnError(this::onTimerError)
              .subscribe(this::onTimerTicked, this::onTimerError);
    }
  }

  private void onTimerTicked(Long aLong) {
    onTick(aLong);
  }

  private void onTimerError(Throwable throwable) {
    onError(throwable);
  }

  private void onTimerTerminated() {
    isRunning = false;
    onFinish();
  }

  private void onTimerDisposed() {
    isRunning = false;
    onCancel();
  }

  private void onTimerStart(Disposable disposable) {
    isRunning = true;
    onStart(disposable);
  }

  public RxTimer(long period, TimeUnit timeUnit, Scheduler scheduler) {
    // A negative period becomes 0, which gives one tick of 0 emitted at once. A null unit falls
    // back to seconds and a null scheduler to the main thread.
    this.period = Math.max(0, period);
    this.timeUnit = timeUnit == null ? TimeUnit.SECONDS : timeUnit;
    this.scheduler = scheduler == null ? AndroidSchedulers.mainThread() : scheduler;
    task = createTask();
  }

  // emits 0..period immediately and then once per time unit
  protected final Observable<Long> createTask() {
    // Emits period + 1 values, so a period of 2 gives 0, 1 and 2 at 0, 1 and 2 units. Each start
    // resubscribes and counts again from 0.
    return Observable.intervalRange(0, period + 1, 0, 1, timeUnit, scheduler);
  }

  public synchronized void cancel() {
    if (timer != null) {
      Util.disposable(timer);
      timer = null;
    }
  }

  public long getPeriod() {
    return period;
  }

  public boolean isRunning() {
    return isRunning;
  }
}
