package fentario.mchatcore.ui.activity.video.host.privateroom;

/**
 * Actions the invite dialog forwards to its presenter.
 */
public interface PrivateRoomInviteContract$Presenter {
    void start();

    void selectOrCancelAll();

    void changePwd();

    void invite();
}
