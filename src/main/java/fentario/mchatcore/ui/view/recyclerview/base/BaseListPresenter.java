/*
 * Keeps the loaded items of a paged list and drives its view through IBaseListView. refresh checks
 * connectivity, shows loading and loads page 1. Subclasses fetch in loadPageData and report back
 * through refreshData, which replaces or appends items, notifies the adapter and tells the view
 * whether more pages remain.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.network.NetworkStateManager;

public abstract class BaseListPresenter<D> {
    private List<D> mData = new ArrayList<>();

    private int mPage;
    private IBaseListView mDataView;
    private Context context;
    private Object[] mExtraParameter;

    public BaseListPresenter(Context context, IBaseListView dataView) {
        this.context = context;
        this.mDataView = dataView;
    }

    /**
     * refresh data list
     */
    public void refresh() {
        // Without a connection the error view is shown and the page counter is left as it is.
        if (!NetworkStateManager.isConnected()) {
            mDataView.showNetworkError();
            return;
        }
        mDataView.showLoading();
        mPage = 1;
        loadFirstPageData();
    }

    public List<D> getData() {
        return mData;
    }

    public void start() {
        refresh();
    }

    // load type 1: first page, 2: next page
    public void loadFirstPageData() {
        mPage = 1;
        loadPageData(1, 1, mExtraParameter);
    }

    public void loadNextPageData() {
        // Increments before loading, so after the first page (mPage 1) the next call requests page
        // 2.
        mPage++;
        loadPageData(mPage, 2, mExtraParameter);
    }

    /**
     * loadType 1 replaces the list and 2 appends to it. The empty check runs after the complete
     * callbacks, so an empty first page still ends the refresh before the empty view shows.
     */
    protected void refreshData(List<D> data, int loadType, boolean hasMoreData) {
        if (loadType == 1) {
            mData.clear();
        }
        addData(data, loadType, hasMoreData);

        if (mData.isEmpty()) {
            mDataView.showEmptyView();
        }
    }

    private void addData(List<D> data, int loadType, boolean hasMoreData) {
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        notifyDataSetChanges();

        if (loadType == 1) {
            mDataView.onRefreshComplete(hasMoreData);
            if (!mData.isEmpty()) {
                mDataView.onLoadMoreComplete(hasMoreData);
            }
        } else if (loadType == 2) {
            mDataView.onLoadMoreComplete(hasMoreData);
        }
    }

    protected void notifyDataSetChanges() {
        RecyclerView.Adapter adapter = mDataView.getRecyclerAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public abstract void loadPageData(int page, int loadType, Object... extra);
}
