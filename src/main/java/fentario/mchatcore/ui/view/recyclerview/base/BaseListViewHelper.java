/*
 * Connects a list screen's SwipeRefreshHelper and a LoadingAndRetryManager to a BaseListPresenter.
 * The constructor sets whether swipe-to-refresh is enabled. It also wraps the swipe layout in a
 * manager that switches between loading, content, empty and retry states, filling the retry and
 * empty views with their icons and texts. initRefreshableView routes pull-to-refresh to the first
 * page and scroll-to-end to the next page. The presenter's completion calls then come back through
 * onRefreshComplete and onLoadMoreComplete.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import android.view.View;
import android.widget.TextView;

import fentario.mchatcore.ui.view.loadmore.SwipeRefreshHelper;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class  BaseListViewHelper {

    private SwipeRefreshHelper swipeRefreshHelper;
    private String emptyText;
    private String emptySubText;
    private IBaseListView baseListView;
    private BaseListPresenter presenter;
    private LoadingAndRetryManager loadingAndRetryManager;

    public BaseListViewHelper(IBaseListView baseListView, BaseListPresenter presenter, boolean isEnable, String emptyText, String emptySubText) {
        this.baseListView = baseListView;
        this.presenter = presenter;
        this.emptyText = emptyText;
        this.emptySubText = emptySubText;
        swipeRefreshHelper = baseListView.getRefreshableView();
        swipeRefreshHelper.getmSwipeRefreshLayout().setEnabled(isEnable);
    loadingAndRetryManager = new LoadingAndRetryManager(swipeRefreshHelper.getmSwipeRefreshLayout(), new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // The retry view always shows the network error message, with an empty subtitle.
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retryTextView = (TextView) retryView.findViewById(R.id.retry_view_button);
                if (retryTextView != null) {
                    retryTextView.setText(Util.getText(R.string.retry));
                    // Retry calls loadFirstPageData directly, so unlike the presenter's refresh it
                    // skips the connectivity check and the loading state.
                    retryTextView.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.loadFirstPageData();
                        }
                    });
                }
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, emptyText, emptySubText);
            }
        });
    }

    public void initRefreshableView() {
        SwipeRefreshHelper refreshableView = baseListView.getRefreshableView();

        // With no refreshable view neither listener is attached, so the list can't be refreshed or
        // paged by gesture.
        if (refreshableView == null) {
            return;
        }
        refreshableView.setOnSwipeRefreshListener(() -> {
            if (presenter != null) {
                presenter.loadFirstPageData();
            }
        });
        refreshableView.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                presenter.loadNextPageData();
            }
        });
    }

    /**
     * hasMoreData both enables or disables further load-more triggers and is passed on to end the
     * load-more state.
     */
    public void onLoadMoreComplete(boolean hasMoreData) {
        if (swipeRefreshHelper != null) {
            swipeRefreshHelper.setLoadMoreEnable(hasMoreData);
            swipeRefreshHelper.loadMoreComplete(hasMoreData);
        }
    }

    public void onRefreshComplete(boolean hasMoreData) {
        if (swipeRefreshHelper != null) {
            swipeRefreshHelper.refreshComplete();
            swipeRefreshHelper.setLoadMoreEnable(hasMoreData);
            // Swaps any loading, empty or retry view back to the list content once a refresh
            // finishes.
            loadingAndRetryManager.showContent();
        }
    }

    public void showEmpty() {
        loadingAndRetryManager.showEmpty();
    }

    public void showError() {
        loadingAndRetryManager.showRetry();
    }

    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }
}
