package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;

/**
 * View side of the downgrade flow; results arrive through these callbacks.
 */
public interface DowngradeMemberContract$View extends BaseView<DowngradeMemberContract$Presenter> {

  /**
   * Replaces the shown club list with the loaded one.
   */
  void onLoadClubsSuccess(List<ClubInfo> clubInfos);

  void onBookToQuitSuccess();
}
