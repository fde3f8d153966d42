/*
 * Declares the my-clubs screen. The presenter loads the user's own clubs, joined clubs and
 * recommended clubs, and it reloads when the profile changes; the view receives the lists.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;

public interface MyClubContract {

    /**
     * The user's own and joined clubs arrive in one callback together with the premium profile.
     */
    public interface View extends BaseView<MyClubContract.Presenter> {
      void onMyClubListSuccess(UserBean.PremiumProfile user, List<ClubInfo> myClubs,
          List<ClubInfo> joinClubs);

      /**
       * Recommended clubs come in a separate callback, so they can be shown apart from the user's
       * own lists.
       */
      void onLoadRecommendClubSuccess(List<ClubInfo> clubs);
    }

    /**
     * Presenter for the user's own and joined clubs.
     */
    public interface Presenter {
      void init();

      /**
       * Called with a new profile so the club list can be reloaded for it.
       */
      void updatedProfile(OwnerProfileBeen user);
    }
}
