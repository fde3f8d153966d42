package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

/**
 * Presenter for the downgrade dialog, which trims joined clubs to fit a lower tier.
 */
public interface DowngradeMemberContract$Presenter {
  void init();

  /**
   * Takes the ids of clubs the user marked for quitting; the list may be empty.
   */
  void bookToQuitClub(List<Integer> quitClubs);
}
