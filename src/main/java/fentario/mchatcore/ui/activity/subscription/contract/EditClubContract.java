/*
 * Declares the club editor's view and presenter. The presenter takes a name, description, avatar
 * and cover, either to create a club or to save changes to one, and reports back through
 * onCreateSuccess or onSaveSuccess.
 */
package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

public interface EditClubContract {

    /**
     * The view is told which of create or save finished.
     */
    public interface View extends BaseView<EditClubContract.Presenter> {
      void onCreateSuccess();
      void onSaveSuccess();
    }

    /**
     * One presenter serves both creating a new club and editing an existing one.
     */
    public interface Presenter {
      void create(String clubName, String description, String avatar, String cover);
      /**
       * Takes the existing club plus the edited fields to write back.
       */
      void save(ClubInfo mClub, String clubName, String description, String avatar, String cover);
    }
}
