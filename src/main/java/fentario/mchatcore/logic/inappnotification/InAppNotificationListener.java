/*
 * Callback that an item fires once its exit animation has finished.
 */
package fentario.mchatcore.logic.inappnotification;

public interface InAppNotificationListener {
    void onViewShowedFinish();
}
