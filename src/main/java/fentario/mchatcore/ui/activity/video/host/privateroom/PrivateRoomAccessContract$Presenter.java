/*
 * Presenter side of the access screen contract; the activity calls init once its views are ready.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

public interface PrivateRoomAccessContract$Presenter {
    void init();
}
