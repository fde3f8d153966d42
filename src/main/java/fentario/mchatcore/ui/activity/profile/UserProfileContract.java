/*
 * Contract for the profile screen. The presenter pushes one user's data into the view piece by
 * piece: tab counts for fans, following and friends; the name, the avatar and its decorations;
 * interests, photos, top fans and guardian and golden ID details; and button states. The view
 * gives little back: the shown user name and the embedded club widget's view.
 */
package fentario.mchatcore.ui.activity.profile;

import java.util.ArrayList;
import java.util.List;
import fentario.mchatcore.net.retrofit.entities.AccountPhotoBean;
import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestCommonFriends;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;

public interface UserProfileContract {

    /**
     * Profile screen view that the presenter drives to render one user's profile.
     */
    public interface View extends BaseView<Object> {
        void setTabFans(int fansCount);

        void setTabFollowing(int followingCount);

        void setTabFriends(int FriendsCount);

        void setWhatsup(String text);

        void setAvatar(String avatarUrl);

        void setUserName(UserBean userBean);

        void setUserBadge(UserBean user);

        void setUserHonor(UserBean user);

        void setupAvatarBackgroundImg(UserBean user);

        void setAvatarDecorate(UserBean user);

        /**
         * Sets the follow button text and whether the living button shows and whether the button is in
         * the listen state.
         */
        void setFollowButtonState(String followButtonTxt, boolean isLivingBtnShow, boolean isFollowButtonListenState);

        void setBottomButtonsShow(boolean isShowBottom);

        void setCommonFriends(InterestCommonFriends interestCommonFriends);

        void setCommonInterests(ArrayList<InterestLabel> interestList);

        void setUserInterests(ArrayList<InterestLabel> interestList);

        void renderUserProfilePhotos(AccountPhotoBean accountPhotoBean);

        void showMoreMenu(boolean isShow);

        /**
         * showLivingIcon and hideLivingIcon toggle the living marker, while setFollowButtonState
         * separately decides whether the living button shows.
         */
        void showLivingIcon();

        void hideLivingIcon();

        void showOfficialUI();

        /**
         * Visibility arguments take an Android View visibility constant.
         */
        void setVerifiedVisibility(int visibility);

        /**
         * Same convention as setVerifiedVisibility.
         */
        void setGenderVisibility(int visibility);

        void setGender(int gender);

        void setCommonCountry(boolean isFromSameCountry);

        void setTopFansIcons(List<String> avatarList);

        void setTopFansLabel(String text);

        String getUserName();

        /**
         * Lets the club widget's own contract be driven through this screen.
         */
        ProfileClubWidgetContract.View getClubWidgetView();

        void setGuardian(UserBean.Guardian guardian);

        void showGuardianDialog();

        void showGoldenIdInfo(boolean showGoldenIdInfo, CheckGoldenIdBean checkGoldenIdBean, UserBean userBean);

        void setAchievementIcons(List<String> newBadges);
    }
}
