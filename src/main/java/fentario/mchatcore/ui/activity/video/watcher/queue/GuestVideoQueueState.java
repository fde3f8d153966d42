/*
 * Two-valued enum that marks whether something is currently in a queue or not.
 */
package fentario.mchatcore.ui.activity.video.watcher.queue;

public enum GuestVideoQueueState
{
    NOT_IN_QUEUE,
    IN_QUEUE
}
