/*
 * Pairs the presenter and view interfaces for a paged list of users. The view forwards start,
 * load-more and click events to the presenter, and the presenter pushes data and loading, empty
 * and error states back.
 */
package fentario.mchatcore.ui.activity.profile.relationship;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

public class BaseRelationContract
{
    public interface Presenter
    {
        void start();

        void loadMore();

        void onRelationItemClick(UserBean user);

        void onRelationButtonClick(UserBean item, boolean isFollow, boolean isFollowSelect, HomeSuggestMorphTextView buttonView);
    }

    public interface View extends BaseView<Presenter>
    {
        void notifyDataChange();

        void setData(List<UserBean> materialGroups, boolean hasMore);

        void showLoading();

        void endRefresh();

        void endLoadMore();

        /**
         * The presenter checks this before loading, so start does nothing until the view tree
         * exists.
         */
        boolean isViewReady();

        void showNetworkError();

        void showEmptyView();

        void setEmptyView(int imageRes, String title, String desc);

        boolean isFromUserProfile();
    }
}
