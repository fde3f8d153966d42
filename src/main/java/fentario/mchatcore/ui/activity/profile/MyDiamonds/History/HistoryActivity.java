/*
 * Shows a paged list of conversion history with loading, empty, content and retry states. On
 * create it inflates the layout, builds HistoryPresenterImpl, sets up the toolbar and list,
 * registers the presenter for lifecycle callbacks and calls start. The presenter then supplies the
 * adapter through setAdapter and drives the screen states through the View methods. The adapter is
 * wrapped in a LoadMoreWrapper whose load-more callback calls loadMore, and the retry button calls
 * refresh. endRefresh picks empty or content from the presenter's data count.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.History;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityMyDiamondHistoryBinding;

public class HistoryActivity extends BaseActivity implements HistoryContract.View {

    private ActivityMyDiamondHistoryBinding binding;
    private View mEmptyView;
    private LoadMoreWrapper loadMoreWrapper;
    private HistoryContract.Presenter mPresenter;

    private LoadingAndRetryManager loadingAndRetryManager;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityMyDiamondHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mPresenter = new HistoryPresenterImpl(this, this, getActivityLifecycleProvider());
        // initUI runs before the presenter is registered and started, so loadingAndRetryManager
        // and the list's layout manager already exist if the presenter calls back.
        initUI();
        registerLifeCycleListener(mPresenter);
        mPresenter.start();
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.history);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(stfu -> onBackPressed());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.historyList.setLayoutManager(linearLayoutManager);

        // Wraps contentView so the loading, empty and retry layouts can take its place. The retry
        // layout gets a no-network image, an error message and a button wired to refresh.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.contentView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                // Kept so setEmptyView can restyle it later; until this callback runs,
                // setEmptyView does nothing.
                mEmptyView = emptyView;
            }

            @Override
            public void setRetryEvent(View retryView) {
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView reloadBtn = (TextView) retryView.findViewById(R.id.retry_view_button);
                if (reloadBtn != null) {
                    reloadBtn.setText(Util.getText(R.string.retry));
                    reloadBtn.setOnClickListener((stfu) -> {
                        if (mPresenter != null) {
                            mPresenter.refresh();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (binding.historyList != null) {
            // Each call builds a new wrapper, so the load-more footer and its listener attach to
            // the latest adapter.
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            loadMoreWrapper.setOnLoadMoreListener(() -> {
                if (mPresenter != null) {
                    mPresenter.loadMore();
                }
            });

            binding.historyList.setAdapter(loadMoreWrapper);
        }
    }

    @Override
    public void setEmptyView(int resId, String title, String content) {
        if (mEmptyView != null) {
            Util.resetEmptyView(mEmptyView, R.drawable.blank_logo_big, title, content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the binding drops this activity's reference to the view hierarchy.
        binding = null;
    }

    @Override
    public void endLoadMore() {

    }

    @Override
    public void endRefresh() {
        // Example: a refresh that returns no items shows the empty layout, while any items show
        // the content.
        if (mPresenter.getDataCount() == 0) {
            showEmptyView();
        } else {
            loadingAndRetryManager.showContent();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // A layout id of 0 gives the wrapper no footer, so when hasMore is false the end of the
        // list shows no spinner and load-more no longer fires.
        loadMoreWrapper.setLoadMoreView(hasMore ? R.layout.load_more_loading_layout : 0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showNetworkError() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void bindView(View view) {

    }
}
