/*
 * Shows the people the user has invited, along with the totals for invited friends and free coins,
 * as the view side of the invited-history contract. onCreateCustom sets up the toolbar and list
 * and creates the presenter with a new adapter. It installs the presenter's wrapping adapter on
 * the list, wraps the content area in a loading-and-retry manager, and then starts the first load.
 * The presenter calls back into the setters and show methods, which switch between the content,
 * the empty hint and the retry screen through that manager.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityInvitedHistoryBinding;

public class InvitedHistoryActivity extends BaseActivity implements InvitedHistoryContract.View {

    private ActivityInvitedHistoryBinding binding;
    private InvitedHistoryContract.Presenter presenter;
    private LoadingAndRetryManager loadingAndRetryManager;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.invited_people);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityInvitedHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbarInvitedHistory);
        binding.toolbarInvitedHistory.setNavigationIcon(R.drawable.ic_back);
        binding.toolbarInvitedHistory.setNavigationOnClickListener(view -> onBackPressed());
        binding.invitedFriendsRl.setLayoutManager(new LinearLayoutManager(this));
        // The presenter receives the raw InvitedFriendsAdapter, but the list gets the presenter's
        // wrapper, so the load-more footer and paging are driven by the wrapper.
        presenter = new InvitedHistoryPresenter(this, new InvitedFriendsAdapter(this));
        binding.invitedFriendsRl.setAdapter(presenter.getAdapter());

        // This must be built before loadData at the end of this method, because the presenter
        // calls showRetry synchronously when the first page is requested while offline.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.contentLl, new OnLoadingAndRetryListener() {

            @Override
            public void setRetryEvent(View retryView) {
                // The retry screen shows the no-internet image and the network error text, with an
                // empty second line.
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView retry_view_button = retryView.findViewById(R.id.retry_view_button);
                if (retry_view_button != null) {
                    retry_view_button.setText(Util.getText(R.string.retry));
                    // Retrying calls loadData again; the presenter's page counter only advances on
                    // success, so a failed first load repeats page 1, including its connectivity
                    // check.
                    retry_view_button.setOnClickListener(view -> {
                        if (presenter != null) {
                            presenter.loadData();
                        }
                    });
                }
            }
        });
        presenter.loadData();
    }

    @Override
    public void setInvitedFriends(int number) {
        binding.invitedFriendsNumberTv.setText(String.valueOf(number));
    }

    @Override
    public void setTotalCoins(int number) {
        binding.totalFreeCoinsTv.setText(String.valueOf(number));
    }

    @Override
    public void showContent() {
        loadingAndRetryManager.showContent();
    }

    @Override
    public void showEmptyView() {
        loadingAndRetryManager.showEmptyWithHint(Util.getText(R.string.invited_history_empty_hint));
    }

    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }
}
