package fentario.mchatcore.ui.dialog.ProfileDialog;

import fentario.mchatcore.net.retrofit.entities.UserBean;

/**
 * Contract the user profile dialog uses to drive its presenter. It covers loading, guest and host
 * flags, and the click handlers.
 */
public interface ProfileDialogContact$Presenter {

    void start();
    void clear();
    UserBean getUser();

    /**
     * The skip-guest and host flags are set before start() so loading can take them into account.
     */
    void setIsSkipGuest(boolean isSkipGuest);
    boolean isSkipGuest();

    void setHostId(int hostId);
    void setIsHost(boolean isHost);
    boolean isHost();

    void onClickFollow();
    void onClickMessage();
    void onClickGift();
    void onClickProfile();
    void onClickReport();
    void onClickManage(boolean isModerator);
    void onClubClick(int club);
    void onLivingIconClick();

}
