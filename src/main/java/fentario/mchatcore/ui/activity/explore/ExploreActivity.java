/*
 * Hosts the explore screen as the view half of a presenter pair. It builds a vertical list backed
 * by ExploreAdapter and wraps it in a LoadingAndRetryManager that switches between loading,
 * content, empty and retry layouts. It then creates ExplorePresenterImpl and starts it at once.
 * The presenter pushes rows back through bindExploreData and bindHeaderExploreData and changes
 * state through showLoading and showContent. The search box opens the search page, and every
 * finish() records a statistics entry.
 */
package fentario.mchatcore.ui.activity.explore;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityExploreBinding;

public class ExploreActivity extends BaseActivity implements ExploreContract.View {

    View emptyView;
    ExploreAdapter exploreAdapter;
    ExploreContract.Presenter presenter;
    private ActivityExploreBinding binding;

    LoadingAndRetryManager loadingAndRetryManager;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityExploreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.exploreList.setLayoutManager(linearLayoutManager);
        exploreAdapter = new ExploreAdapter(this);
        binding.exploreList.setAdapter(exploreAdapter);
        // The manager wraps the list, and the two callbacks fill the empty and retry layouts with
        // their icon and text.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.exploreList, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View view) {
                super.setEmptyEvent(view);
                Util.resetEmptyView(view, R.drawable.blank_logo_big, Util.getText(R.string.no_live_record), "");
                emptyView = view;
            }

            @Override
            public void setRetryEvent(View view) {
                Util.resetEmptyView(view, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retryButton = view.findViewById(R.id.retry_view_button);
                if (retryButton != null) {
                    retryButton.setText(Util.getText(R.string.retry));
                    // The retry button reruns presenter.start(); the null check matters because
                    // the presenter field is only assigned after this listener is created.
                    retryButton.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.start();
                        }
                    });
                }
            }
        });
        // The presenter gets this activity as both of its first two arguments plus the lifecycle
        // provider. It is stored before start() so a retry click can reach it.
        ExploreContract.Presenter presenter1 = new ExplorePresenterImpl(this, this, getActivityLifecycleProvider());
        setPresenter(presenter1);
        presenter1.start();
        binding.exploreEdit.setOnClickListener(view -> Navigator.openSearchPageActivity(this));
        binding.exploreBack.setOnClickListener(view -> finish());
    }

    public void setPresenter(ExploreContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindExploreData(List<ExploreBean> exploreBeans) {
        // Data that arrives before the adapter exists is dropped instead of throwing.
        if (exploreAdapter != null) {
            exploreAdapter.setExploreData(exploreBeans);
        }
    }

    @Override
    public void bindHeaderExploreData(List<ExploreBean> exploreBeans) {
        if (exploreAdapter != null) {
            exploreAdapter.setHeaderData(exploreBeans);
        }
    }

    @Override
    public void showLoading() {
        if (loadingAndRetryManager != null) {
            loadingAndRetryManager.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (loadingAndRetryManager != null) {
            loadingAndRetryManager.showContent();
        }
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void finish() {
        // The back button calls finish(), so it passes through here too and logs an entry before
        // the activity closes.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14024));
        super.finish();
    }
}
