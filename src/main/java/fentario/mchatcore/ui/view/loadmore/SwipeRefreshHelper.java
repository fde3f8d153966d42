/*
 * The refresh side only forwards the layout's callback and stops its spinner. The load-more side
 * keeps three flags: whether load-more is enabled, whether a load is running, and whether the
 * footer is in place. setLoadMoreEnable(true) must come after the RecyclerView inside the layout
 * has a RecyclerAdapterWithHF; otherwise the footer cannot be added, and the attempt is repeated
 * on the next enable. Each started load must be ended with loadMoreComplete, which clears the
 * running flag and decides from hasMore whether further loads may start.
 */
package fentario.mchatcore.ui.view.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fentario.mchatcore.ui.view.recyclerview.RecyclerAdapterWithHF;

/**
 * Pull to refresh on a SwipeRefreshLayout plus load-more for the RecyclerView inside it. The
 * load-more footer is added to the list's {@link RecyclerAdapterWithHF} the first time load-more
 * is enabled; the next page is asked for when the list is scrolled to its end or the footer is
 * tapped.
 */
public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One footer per helper. Its state methods are reached only after addFooter has initialised
     * it.
     */
    private final ILoadMoreViewFactory.ILoadMoreView mLoadMoreView = new DefaultLoadMoreViewFooter().madeLoadMoreView();
    private OnLoadMoreListener mOnLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mFooterAdded;

    public SwipeRefreshHelper(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
    }

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        // Passing null removes the layout's refresh listener.
        mSwipeRefreshLayout.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        // The footer and scroll listener are attached at most once. A failed attempt leaves
        // mFooterAdded false, so a later enable tries again.
        if (enable && !mFooterAdded) {
            mFooterAdded = addFooter();
        }
    }

    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadMoreComplete(boolean hasMore) {
        // hasMore false also turns load-more off, so scrolling to the end starts nothing until
        // setLoadMoreEnable(true) is called again.
        mLoadingMore = false;
        mLoadMoreEnable = hasMore;
        // Without a footer, only the flags change.
        if (!mFooterAdded) {
            return;
        }
        if (hasMore) {
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreView.showNomore();
        }
    }

    private boolean addFooter() {
        mRecyclerView = findRecyclerView(mSwipeRefreshLayout);
        // Only the wrapping adapter can take a footer view. Any other adapter, or no RecyclerView
        // at all, means no footer.
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return false;
        }
        RecyclerAdapterWithHF adapter = (RecyclerAdapterWithHF) mRecyclerView.getAdapter();
        mLoadMoreView.init(layoutId -> {
            // Inflating against the list without attaching gives the footer the list's layout
            // params; the adapter then places it after all rows.
            View footer = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutId, mRecyclerView, false);
            adapter.addFooter(footer);
            return footer;
        }, v -> startLoadMore());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires while scrolling down once the list can go no further down, for example on
                // the last pixel of the final row. Upward scrolls never start a load.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
        return true;
    }

    private void startLoadMore() {
        // No load starts while load-more is off, while a load is already running, during a pull
        // refresh, or when there is no listener. This keeps repeated scroll events at the end from
        // asking for the same page twice.
        if (!mLoadMoreEnable || mLoadingMore || mSwipeRefreshLayout.isRefreshing() || mOnLoadMoreListener == null) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreView.showLoading();
        mOnLoadMoreListener.loadMore();
    }

    /**
     * Depth-first search that returns the first RecyclerView found, counting the starting view
     * itself, or null.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
