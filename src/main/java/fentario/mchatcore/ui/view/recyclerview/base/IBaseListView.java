/*
 * Contract that a paged list screen fulfils for BaseListPresenter and BaseListViewHelper: it
 * supplies the refresh wrapper and the adapter, and it shows loading, empty, error and completion
 * states.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.view.loadmore.SwipeRefreshHelper;

public interface IBaseListView extends BaseView<BaseListPresenter> {

    SwipeRefreshHelper getRefreshableView();

    RecyclerView.Adapter getRecyclerAdapter();

    void showEmptyView();

    void showNetworkError();

    void onLoadMoreComplete(boolean hasMoreData);

    void onRefreshComplete(boolean hasMoreData);

    void showLoading();
}
