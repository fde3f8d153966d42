package fentario.mchatcore.ui.activity.video.pk;

import fentario.mchatcore.net.retrofit.entities.pk.PKCandidatesDataBean;

/**
 * Actions the PK selection view asks of its presenter.
 */
public interface PKSelectContract$Presenter {
  void getPkConfig();

  void loadMore();

  void sendInvite(PKCandidatesDataBean pkCandidatesDataBean);

  /**
   * Two overloads: one takes an option and visibility, the other a single status flag.
   */
  void setPkConfig(int option, int visibility);

  void setPkConfig(boolean status);

  void startLoadCandidateList();

  void startSearch(String value);
}
