package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

/**
 * The fans list screen as seen by the presenter.
 */
public interface FansContract$View extends BaseView<FansContract$Presenter> {
    void setEmptyView(int image, String title, String desc);
    void showLoading();
    void showNetworkError();
    void showEmptyView();
    void endRefresh();
    void endLoadMore();
    /**
     * The list replaces the shown data; isLoadMore decides if the load-more footer shows.
     */
    void setData(List<UserBean> list, boolean isLoadMore);
    void notifyDataChange();
    void removeItem(int position);
    /**
     * True once the views exist.
     */
    boolean isViewReady();
    void setPresenter(FansContract$Presenter presenter);
}
