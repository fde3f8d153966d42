package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.BaseView;

/**
 * View for the profile club widget; initView runs before data is shown.
 */
public interface ProfileClubWidgetContract$View extends
        BaseView<ProfileClubWidgetContract$Presenter> {

  void initView();

  void onLoadDataSuccess(List<ClubInfo> data);
}
