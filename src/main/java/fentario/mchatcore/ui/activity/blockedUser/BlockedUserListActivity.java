/*
 * Hosts the blocked users list and lets BlockedUserListPresenterImpl drive it. The presenter
 * receives this view, is registered for the screen's lifecycle and is started once on creation. It
 * then supplies the layout manager, adapter and scroll listener, and switches the screen between
 * loading, content, empty and network error. The retry button starts the presenter again.
 */
package fentario.mchatcore.ui.activity.blockedUser;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBlockedUserListBinding;

/**
 * The users the current user has blocked, each with an unblock button.
 */
public class BlockedUserListActivity extends BaseActivity implements BlockedUserListContract.View {
    private ActivityBlockedUserListBinding binding;
    private BlockedUserListContract.Presenter presenter;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.blocked_users);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityBlockedUserListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // The lambda reads presenter only when clicked, so assigning it on the next line is in
        // time.
        binding.retryView.retryViewButton.setOnClickListener(v -> presenter.start());
        presenter = new BlockedUserListPresenterImpl(this, this, lifecycle());
        registerLifeCycleListener(presenter);
        presenter.start();
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        binding.blockedUserList.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        binding.blockedUserList.setAdapter(adapter);
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        binding.blockedUserList.addOnScrollListener(listener);
    }

    @Override
    public void setNestScroll(boolean enabled) {
        binding.blockedUserList.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void showLoading() {
        // The loading state reuses the empty view with its progress bar shown; showEmptyView hides
        // the bar again.
        show(binding.emptyView.getRoot());
        binding.emptyView.blankProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        show(binding.blockedUserList);
    }

    @Override
    public void showEmptyView() {
        show(binding.emptyView.getRoot());
        binding.emptyView.blankProgressBar.setVisibility(View.GONE);
        binding.emptyView.blankViewText.setText(R.string.blocked_users);
    }

    @Override
    public void showNetworkError() {
        show(binding.retryView.getRoot());
    }

    /**
     * Makes the given view visible and hides the other two, so exactly one of list, empty view and
     * retry view shows at a time; any other view passed hides all three.
     */
    private void show(View view) {
        binding.blockedUserList.setVisibility(view == binding.blockedUserList ? View.VISIBLE : View.GONE);
        binding.emptyView.getRoot().setVisibility(view == binding.emptyView.getRoot() ? View.VISIBLE : View.GONE);
        binding.retryView.getRoot().setVisibility(view == binding.retryView.getRoot() ? View.VISIBLE : View.GONE);
    }
}
