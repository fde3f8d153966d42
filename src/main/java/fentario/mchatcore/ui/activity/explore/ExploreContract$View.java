package fentario.mchatcore.ui.activity.explore;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.ui.BaseView;

/**
 * View side of the explore screen. The feed data and the header data are bound separately, and the
 * screen switches between the loading state and the content.
 */
public
interface ExploreContract$View extends BaseView<ExploreContract$Presenter>
{
    void bindExploreData(List<ExploreBean> list);
    void bindHeaderExploreData (List<ExploreBean> list);
    void showContent ();
    void showLoading ();
}
