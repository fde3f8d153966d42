/*
 * Pairs the explore screen's view and presenter: once started, the presenter hands the view two
 * lists of ExploreBean through separate calls, one for the feed and one for the header, and
 * toggles it between loading and content.
 */
package fentario.mchatcore.ui.activity.explore;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.ui.BaseView;

public interface ExploreContract {

    /**
     * View side of the explore screen. The feed data and the header data are bound separately, and the
     * screen switches between the loading state and the content.
     */
    public
    interface View extends BaseView<ExploreContract.Presenter>
    {
        void bindExploreData(List<ExploreBean> list);
        void bindHeaderExploreData (List<ExploreBean> list);
        void showContent ();
        void showLoading ();
    }

    /**
     * Presenter side of the explore screen. start begins loading the content.
     */
    public interface Presenter
    {
        void start();
    }
}
