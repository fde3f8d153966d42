/*
 * Base activity for paged lists that hands its IBaseListView display callbacks to a
 * BaseListViewHelper built from the subclass's presenter and empty-state texts.
 */
package fentario.mchatcore.ui.view.recyclerview.base;

import android.view.View;

import fentario.mchatcore.ui.BaseActivity;

public abstract class BaseListActivity extends BaseActivity implements IBaseListView {

    BaseListViewHelper baseListViewHelper;

    protected abstract String getEmptyText();
    /**
     * Defaults to an empty subtitle below the empty-state text.
     */
    protected String getEmptySubText() { return ""; }
    protected abstract BaseListPresenter getListPresenter();

    @Override
    public abstract void bindView(View rootView);

    /**
     * Builds the helper only once, and later calls return without changing the refresh setting.
     * The helper stays null until this runs, so the show and complete callbacks depend on it being
     * called first.
     */
    protected void initRefreshableView(boolean refreshEnabled) {
        if (baseListViewHelper == null) {
            baseListViewHelper = new BaseListViewHelper(this, getListPresenter(), refreshEnabled, getEmptyText(), getEmptySubText());
            baseListViewHelper.initRefreshableView();
        } else {
            return;
        }
    }

    @Override
    public void showEmptyView() {
        baseListViewHelper.showEmpty();

    }
    public void showLoading() {
        baseListViewHelper.showLoading();
    }

    @Override
    public void showNetworkError() {
        baseListViewHelper.showError();
    }

    @Override
    public void onLoadMoreComplete(boolean hasMoreData) {
        baseListViewHelper.onLoadMoreComplete(hasMoreData);
    }

    @Override
    public void onRefreshComplete(boolean hasMoreData) {
        baseListViewHelper.onRefreshComplete(hasMoreData);
    }
}
