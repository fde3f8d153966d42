/*
 * Task that holds a strong reference to its handler and forwards each run to it, so the handler
 * stays reachable until the task runs and is cleared.
 */
package fentario.mchatcore.task;

public class KTask extends BaseTask {
    private ITaskHandler fHandler;

    public KTask(ITaskHandler handler, int msg) {
        super(msg);
        this.fHandler = handler;
    }

    public KTask(ITaskHandler handler) {
        this.fHandler = handler;
    }

    @Override
    public void clear() {
        super.clear();
        // With the handler dropped, any later run of this task does nothing.
        this.fHandler = null;
    }

    public void handlerTask(int msg, int arg1, int arg2, Object argObj) {
        ITaskHandler iTaskHandler = this.fHandler;
        if (iTaskHandler != null) {
            iTaskHandler.handlerTask(msg, arg1, arg2, argObj);
        }
    }

    @Override
    public void run(int msg, int arg1, int arg2, Object argObj) {
        handlerTask(msg, arg1, arg2, argObj);
    }
}
