package fentario.mchatcore.ui.activity.profile.relationship.Following;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

/**
 * Display operations the following presenter drives. isViewReady reports whether the list views
 * have been built.
 */
public interface FollowingContract$View extends BaseView<FollowingContract$Presenter> {

    boolean isViewReady();

    void showEmptyView();

    void showLoading();

    void showNetworkError();

    void setData(List<UserBean> userBeans, boolean hasMore);

    void endLoadMore();

    void endRefresh();

    void setEmptyView(int imgRes, String title, String sub);

    void notifyDataChange();
}
