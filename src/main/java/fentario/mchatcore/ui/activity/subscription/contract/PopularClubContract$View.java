package fentario.mchatcore.ui.activity.subscription.contract;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

/**
 * Each load replaces the shown club list as a whole.
 */
public interface PopularClubContract$View {

    void onRefreshData(List<ClubInfo> clubInfos);


}
