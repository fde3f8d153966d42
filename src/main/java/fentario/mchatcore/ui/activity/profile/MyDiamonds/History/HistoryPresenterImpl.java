/*
 * Pages the owner's conversion history into a HistoryAdapter, which it hands to the view in start.
 * refresh and loadMore both go through load, which lets only one request run at a time and asks
 * CashOutDataManager for page 1 or the next page. Success adds the page, advances nextPage and
 * tells the view whether more pages remain. Failure shows the network error on refresh, or only
 * ends the load-more spinner. The lifecycle callbacks are empty.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.History;

import android.app.Activity;
import android.os.Bundle;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ConversionHistoryListBean;
import fentario.mchatcore.ui.activity.profile.MyDiamonds.CashOutDataManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Loads the owner's diamond conversion and cash-out history page by page (pages from 1) into the
 * history list.
 */
public class HistoryPresenterImpl implements HistoryContract.Presenter {

    private final HistoryContract.View view;
    private final LifecycleProvider<ActivityEvent> lifecycle;
    private final HistoryAdapter adapter;
    /**
     * The page loadMore asks for; it is set to page + 1 after each successful load, so a refresh
     * resets paging to 2.
     */
    private int nextPage = 1;
    /**
     * Set while a request runs; load returns at once while it is set, so a pull-to-refresh during
     * load-more is dropped rather than queued.
     */
    private boolean requesting;

    public HistoryPresenterImpl(Activity activity, HistoryContract.View view, LifecycleProvider<ActivityEvent> lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        this.adapter = new HistoryAdapter(activity);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setAdapter(adapter);
        view.setEmptyView(R.drawable.blank_logo_big, Util.getText(R.string.no_history_availabel), "");
        view.showLoading();
        refresh();
    }

    @Override
    public void refresh() {
        load(true);
    }

    @Override
    public void loadMore() {
        load(false);
    }

    @Override
    public int getDataCount() {
        return adapter.getItemCount();
    }

    private void load(boolean refresh) {
        if (requesting) {
            return;
        }
        // When offline, the view shows the network error and no request is made; requesting stays
        // false, so a later call can retry.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }
        requesting = true;
        int page = refresh ? 1 : nextPage;
        CashOutDataManager.getInstance().getConversionHistory(page)
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ConversionHistoryListBean>() {
                    @Override
                    public void onNext(ConversionHistoryListBean bean) {
                        requesting = false;
                        List<ConversionHistoryListBean.ContentBean> content = bean.getContent();
                        // A missing content list is passed as empty, so the adapter still receives
                        // the refresh flag.
                        adapter.addData(content == null ? new ArrayList<>() : content, refresh);
                        nextPage = page + 1;
                        // Example: after page 2 of total_page 3, more remain; after page 3 the
                        // view is told there is no more.
                        view.setHasMore(page < bean.getTotal_page());
                        if (refresh) {
                            view.endRefresh();
                        } else {
                            view.endLoadMore();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        requesting = false;
                        if (refresh) {
                            view.showNetworkError();
                        } else {
                            view.endLoadMore();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
