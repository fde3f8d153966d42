/*
 * Declares the club widget on a profile page. The presenter loads the profile's clubs and hands
 * them to the view, and it answers whether the profile is the user's own and whether a club
 * belongs to it.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;

public interface ProfileClubWidgetContract {

    /**
     * View for the profile club widget; initView runs before data is shown.
     */
    public interface View extends
            BaseView<ProfileClubWidgetContract.Presenter> {

      void initView();

      void onLoadDataSuccess(List<ClubInfo> data);
    }

    /**
     * Presenter for the club widget on a profile page.
     */
    public interface Presenter {

      void init();

      /**
       * Asks the presenter to refresh the member counts.
       */
      void updateMemberCount();

      boolean isOwnProfile();

      /**
       * Tells whether the given club belongs to the profile being shown, for example to show
       * owner-only content.
       */
      boolean isCurrentProfileOwnClub(ClubInfo clubInfo);
    }
}
