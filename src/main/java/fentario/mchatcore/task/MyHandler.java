/*
 * Android Handler that runs a BaseTask carried in a message's obj, passing the message's what,
 * arg1 and arg2 plus the task's stored argument.
 */
package fentario.mchatcore.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import fentario.mchatcore.util.MoLog;

public class MyHandler extends Handler {
    private String LOG_TAG;

    public MyHandler(Looper loop, String tag) {
        super(loop);
        this.LOG_TAG = tag;
    }

    public MyHandler(String tag) {
        this.LOG_TAG = tag;
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        if (obj != null && (obj instanceof BaseTask)) {
            BaseTask task = (BaseTask) obj;
            try {
                task.run(msg.what, msg.arg1, msg.arg2, task.GetObj());
            } catch (Throwable th) {
                // The Throwable is logged and not rethrown, so a failing task does not reach the
                // looper, and the task is still cleared.
                MoLog.e(this.LOG_TAG, "TASK RUN ERROR", th);
            } finally {
                task.clear();
            }
        } else {
            // Messages that do not carry a BaseTask go to the default Handler behaviour.
            super.handleMessage(msg);
        }
    }
}
