/*
 * Task that holds its handler only through a weak reference and forwards each run to it if it
 * still exists. A handler that nothing else references can be garbage-collected while the task
 * waits in the queue, and the run is then skipped.
 */
package fentario.mchatcore.task;

import java.lang.ref.WeakReference;

public class KWeakTask extends BaseTask {
    private WeakReference<ITaskHandler> fWeakHandler;

    public KWeakTask(ITaskHandler handler, int msg) {
        super(msg);
        this.fWeakHandler = new WeakReference<>(handler);
    }

    public KWeakTask(ITaskHandler handler) {
        this.fWeakHandler = new WeakReference<>(handler);
    }

    @Override
    public void clear() {
        super.clear();
        WeakReference<ITaskHandler> weakReference = this.fWeakHandler;
        if (weakReference != null) {
            weakReference.clear();
            this.fWeakHandler = null;
        }
    }

    public void handlerTask(int msg, int arg1, int arg2, Object argObj) {
        ITaskHandler handler;
        WeakReference<ITaskHandler> weakReference = this.fWeakHandler;
        // A null reference means clear has already run, for example after MyHandler ran this task
        // once.
        if (weakReference == null) {
            handler = null;
        } else {
            handler = weakReference.get();
        }
        if (handler != null) {
            handler.handlerTask(msg, arg1, arg2, argObj);
        }
    }

    @Override
    public void run(int msg, int arg1, int arg2, Object argObj) {
        handlerTask(msg, arg1, arg2, argObj);
    }
}
