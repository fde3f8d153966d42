/*
 * Declares the downgrade flow between view and presenter. The presenter's init starts the work,
 * the view shows the loaded clubs, the user's picks go to bookToQuitClub, and onBookToQuitSuccess
 * reports that the booking went through.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;

public interface DowngradeMemberContract {

    /**
     * View side of the downgrade flow; results arrive through these callbacks.
     */
    public interface View extends BaseView<DowngradeMemberContract.Presenter> {

      /**
       * Replaces the shown club list with the loaded one.
       */
      void onLoadClubsSuccess(List<ClubInfo> clubInfos);

      void onBookToQuitSuccess();
    }

    /**
     * Presenter for the downgrade dialog, which trims joined clubs to fit a lower tier.
     */
    public interface Presenter {
      void init();

      /**
       * Takes the ids of clubs the user marked for quitting; the list may be empty.
       */
      void bookToQuitClub(List<Integer> quitClubs);
    }
}
