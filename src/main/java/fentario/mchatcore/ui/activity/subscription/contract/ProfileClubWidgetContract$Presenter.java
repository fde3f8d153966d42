package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

/**
 * Presenter for the club widget on a profile page.
 */
public interface ProfileClubWidgetContract$Presenter {

  void init();

  void updateMemberCount();

  boolean isOwnProfile();

  /**
   * Tells whether the given club belongs to the profile being shown, for example to show
   * owner-only content.
   */
  boolean isCurrentProfileOwnClub(ClubInfo clubInfo);
}
