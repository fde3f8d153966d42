package fentario.mchatcore.ui.fragments.upcoming;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseView;

/**
 * UI operations the presenter calls to switch between loading, content, empty and error states.
 */
public interface HomeUpcomingContract$View extends BaseView<HomeUpcomingContract$Presenter> {

    void setAdapter(RecyclerView.Adapter adapter);

    void endRefresh();

    void showContent();

    void showLoading();

    void showEmptyView();

    void scrollTopTop();

    void showNetworkError();
}
