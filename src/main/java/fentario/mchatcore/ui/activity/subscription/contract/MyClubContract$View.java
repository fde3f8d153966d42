package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;

/**
 * The user's own and joined clubs arrive in one callback together with the premium profile.
 */
public interface MyClubContract$View extends BaseView<MyClubContract$Presenter> {
  void onMyClubListSuccess(UserBean.PremiumProfile user, List<ClubInfo> myClubs,
      List<ClubInfo> joinClubs);

  void onLoadRecommendClubSuccess(List<ClubInfo> clubs);
}
