/*
 * Holds a task's argument object and message code, and queues the task for the background or UI
 * side through CoreApp. Each Post call stores its argument first, so MyHandler can pass it to run
 * later, and clear resets both fields after the task has run.
 */
package fentario.mchatcore.task;

import android.util.Log;

import fentario.mchatcore.CoreApp;

public abstract class BaseTask {
    /**
     * Every Post call overwrites this, so posting again before an earlier post runs replaces the
     * argument that each pending run reads.
     */
    private Object fArgObj;
    private int fMsg;

    public abstract void run(int what, int arg1, int arg2, Object arg3);

    protected BaseTask() {
        this.fArgObj = null;
        this.fMsg = 1900;
    }

    public void PostToBG(Object argObj) {
        this.fArgObj = argObj;
        CoreApp.getInst().PostToBG(this, 0, 0);
    }

    public void PostToUI(Object argObj) {
        this.fArgObj = argObj;
        CoreApp.getInst().PostToUI(this, 0, 0);
    }

    public void PostToBG(Object argObj, long delay) {
        this.fArgObj = argObj;
        CoreApp.getInst().PostToBG(this, 0, 0, delay);
    }

    public void PostToUI(Object argObj, long delay) {
        this.fArgObj = argObj;
        CoreApp.getInst().PostToUI(this, 0, 0, delay);
    }

    public void PostToUI(Object argObj, int msg, int arg) {
        this.fArgObj = argObj;
        CoreApp.getInst().PostToUI(this, msg, arg);
    }

    /**
     * Package-private, so only code in this package can set the message code; KTask and KWeakTask
     * use it.
     */
    BaseTask(int msg) {
        this.fMsg = -1;
        this.fArgObj = null;
        if (msg == 9496) {
            Log.d("aaaaaaaaaaaaaaaa", " if (msg == 9496) if (msg == 9496)");
        }
        this.fMsg = msg;
    }

    public int GetMsg() {
        return this.fMsg;
    }

    Object GetObj() {
        return this.fArgObj;
    }

    /**
     * MyHandler calls this after every run, even one that threw, so a task that is run again
     * reports -1 and a null argument.
     */
    public void clear() {
        this.fMsg = -1;
        this.fArgObj = null;
    }
}
