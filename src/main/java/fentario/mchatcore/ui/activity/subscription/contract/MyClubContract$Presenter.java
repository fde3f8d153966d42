package fentario.mchatcore.ui.activity.subscription.contract;

import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;

/**
 * Presenter for the user's own and joined clubs.
 */
public interface MyClubContract$Presenter {
  void init();

  /**
   * Called with a new profile so the club list can be reloaded for it.
   */
  void updatedProfile(OwnerProfileBeen user);
}
