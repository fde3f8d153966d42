/*
 * Callback that KTask and KWeakTask forward each run of a task to.
 */
package fentario.mchatcore.task;

public interface ITaskHandler {
    void handlerTask(int what, int arg1, int arg2, Object argObj);
}
