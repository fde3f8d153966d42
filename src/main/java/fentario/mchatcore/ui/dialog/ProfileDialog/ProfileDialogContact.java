/*
 * Contract between the user profile dialog and its presenter. The dialog sets the skip-guest and
 * host flags, calls start(), and sends each button tap to an onClick method. The presenter answers
 * through the View: it shows loading, binds the UserBean, and shows the background, golden id, top
 * fans icons and living icon. It also brackets each follow request with startFollowing and
 * endFollowing and sets the result with setFollowingStatus.
 */
package fentario.mchatcore.ui.dialog.ProfileDialog;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

public interface ProfileDialogContact {

    /**
     * Callbacks the profile presenter uses to update the profile dialog.
     */
    public interface View extends BaseView<ProfileDialogContact.Presenter> {
        void showLoading();
        void bindUserInfo(UserBean user);
        /**
         * startFollowing and endFollowing come in pairs around a follow request, so the button is
         * blocked while it runs.
         */
        void startFollowing();
        void endFollowing();
        /**
         * isNeedAnim lets a state loaded at start be shown without an animation.
         */
        void setFollowingStatus(boolean isFollowed, boolean isNeedAnim);
        /**
         * isSvgAvatar tells the view how the given url is to be shown.
         */
        void initProfileBg(String url, boolean isSvgAvatar);
        /**
         * The fixed-style flag chooses how the golden id data is laid out.
         */
        void showGoldenIdInfo(boolean isFixedProfileStyle, CheckGoldenIdBean checkGoldenIdBean);
        void setTopFansIcons(List<String> topFansIcons);
        void dismiss();
        void hideLivingIcon();
        void showLivingIcon();
    }

    /**
     * Contract the user profile dialog uses to drive its presenter. It covers loading, guest and host
     * flags, and the click handlers.
     */
    public interface Presenter {

        void start();
        void clear();
        /**
         * Returns the user the dialog is about, so callers can read it after loading.
         */
        UserBean getUser();

        /**
         * The skip-guest and host flags are set before start() so loading can take them into account.
         */
        void setIsSkipGuest(boolean isSkipGuest);
        boolean isSkipGuest();

        /**
         * The host id and the isHost flag are set apart: one gives an id, the other a yes/no for
         * this dialog.
         */
        void setHostId(int hostId);
        void setIsHost(boolean isHost);
        boolean isHost();

        void onClickFollow();
        void onClickMessage();
        void onClickGift();
        void onClickProfile();
        void onClickReport();
        /**
         * The moderator flag is passed with the tap, so the presenter need not look it up.
         */
        void onClickManage(boolean isModerator);
        void onClubClick(int club);
        void onLivingIconClick();

    }
}
