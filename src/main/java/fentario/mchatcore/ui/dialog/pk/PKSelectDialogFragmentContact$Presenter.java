/*
 * The actions the PK selection dialog passes to its presenter: accepting an invitation, refreshing
 * the challenge status, handling the three buttons, and starting the invitation load.
 */
package fentario.mchatcore.ui.dialog.pk;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.ui.BasePresenter;

interface PKSelectDialogFragmentContact$Presenter extends BasePresenter {
  void acceptPK(PKDataBean dataBean);

  void fetchChallengeStatus();

  void onFriendsClick();

  void onRandomClick();

  void onRulesClick();

  void start();
}
