/*
 * Holds a process-wide priority queue of resource prefetch jobs and drains it on an I/O thread,
 * one job per tick, in the order defined by ResPrefetchModel.compareTo.
 */
package fentario.mchatcore.logic.prefetch;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

public class PrefetchManager {

    private static PrefetchManager prefetchManager = new PrefetchManager();
    private Queue<ResPrefetchModel> prefetchQueue = new PriorityQueue<>();

    private PrefetchManager() {

    }

    public static PrefetchManager getInstance() {
        return prefetchManager;
    }

    public Queue<ResPrefetchModel> getPrefetchQueue() {
        return prefetchQueue;
    }

    public void startPrefetch() {

        // The tick count is the queue size at call time: with three jobs, polls happen at 5, 8 and
        // 11 seconds, and jobs added later wait for the next call. Exceptions from a job are
        // swallowed so later ticks still run.
        Observable.intervalRange(0, prefetchQueue.size(), 5000,
            3000, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribe(tick -> {
                try {

                    ResPrefetchModel resModel = prefetchQueue.poll();
                    if (resModel != null) {
                        resModel.prefetch();

                    }
                } catch (Exception e) {
                }
            });

    }

}
