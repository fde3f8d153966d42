/*
 * Declares the owner's profile page as two parts. The View receives rendered data; the Presenter
 * is what the page calls for loading, lifecycle and navigation. The View also hands out its club
 * widget view and takes its presenter through setPresenter, so the two are wired in both
 * directions.
 */
package fentario.mchatcore.ui.activity.profile.owner;

import fentario.mchatcore.net.retrofit.entities.CheckGoldenIdBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.ui.activity.subscription.contract.ProfileClubWidgetContract;
import java.util.List;

public interface OwnerProfileContract {
    /**
     * The signed-in user's own profile page: the profile, counts, coins, photos, top fans,
     * achievements and badges.
     */
    interface View {
        ProfileClubWidgetContract.View getClubWidgetView();

        void showPromotionIcon(String url);

        void setPresenter(Presenter presenter);

        void renderProfile(OwnerProfileBeen ownerProfileBeen);

        void updateCoinText(int coin);

        void setFollowingCount(String followingCount);

        void setFansCount(String fansCount);

        void setFriendsCount(String friendsCount);

        void setTopFansIcons(List<String> iconList);

        void updateProfilePhotos(List<PhotoBean> profilePhotoList);

        void showGoldenIdInfo(boolean isNewbieGoldenId, CheckGoldenIdBean checkGoldenIdBean);

        void showMyGameRedDot(boolean showMyGameIcon, boolean isShowMyGameRedDot);

        void setAchievementIcons(List<String> iconList);
    }

    /**
     * Loads the owner's profile and opens the pages the profile links to.
     */
    interface Presenter {
        /**
         * start, onResume, onTabVisible and onDestroy carry the page's lifecycle to the presenter;
         * visible tells whether the tab is shown.
         */
        void start();

        /**
         * Gives the page the profile the presenter holds.
         */
        OwnerProfileBeen getProfile();

        void onResume();

        void onTabVisible(boolean visible);

        void onDestroy();

        /**
         * Each open method opens one page linked from the profile.
         */
        void openFriendsPage();

        void openFollowingPage();

        void openFansPage();

        void openAchievementPage();

        void openTopFansPage();

        void openTopupCoinsPage();

        void openDiamondsPage();

        void openShoppingPage();
    }
}
