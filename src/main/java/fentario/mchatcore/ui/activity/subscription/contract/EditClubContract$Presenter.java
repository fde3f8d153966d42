package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

/**
 * One presenter serves both creating a new club and editing an existing one.
 */
public interface EditClubContract$Presenter {
  void create(String clubName, String description, String avatar, String cover);
  /**
   * Takes the existing club plus the edited fields to write back.
   */
  void save(ClubInfo mClub, String clubName, String description, String avatar, String cover);
}
