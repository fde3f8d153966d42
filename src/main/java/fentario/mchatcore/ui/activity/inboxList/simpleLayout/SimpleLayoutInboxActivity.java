/*
 * Implements the view for SimpleLayoutPresenterImpl. onCreateCustom inflates layoutId(), binds the
 * views and creates the presenter with the channel type from the intent (-1 when absent). It then
 * registers the presenter for lifecycle events and starts it. The presenter calls back to set up
 * the list and to pick one of three panes; show() keeps exactly one of the list, empty view and
 * retry view visible. The clear-all menu item is enabled from deleteEnable and forwards clicks to
 * the presenter.
 */
package fentario.mchatcore.ui.activity.inboxList.simpleLayout;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Navigator;
import fentario.rings.R;
import fentario.rings.databinding.BlankViewHomeBinding;
import fentario.rings.databinding.CommonRetryViewBinding;

/**
 * One channel of the notification inbox (its type and name come with the intent): its messages,
 * newest first, with "clear all" in the menu.
 */
public class SimpleLayoutInboxActivity extends BaseActivity implements SimpleLayoutContract.View {
    Toolbar toolbar;
    View mNavigatorWrap;
    RecyclerView messageList;
    View emptyView;
    View retryView;
    private SimpleLayoutContract.Presenter presenter;
    private BlankViewHomeBinding emptyBinding;
    /**
     * Starts false, so clear-all stays disabled until the presenter enables it.
     */
    private boolean deleteEnable;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return getIntent().getStringExtra(Navigator.EXT_INBOX_NAME);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(layoutId());
        // The bound views must exist before emptyBinding and the retry button binding below use
        // them.
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        emptyBinding = BlankViewHomeBinding.bind(emptyView);
        // The lambda reads presenter only when clicked, so the presenter assigned on the next line
        // is in place before any click.
        CommonRetryViewBinding.bind(retryView).retryViewButton.setOnClickListener(v -> presenter.start());
        presenter = new SimpleLayoutPresenterImpl(this, this, lifecycle(), getIntent().getIntExtra(Navigator.EXT_INBOX_TYPE, -1));
        // Registered before start(), so the presenter gets lifecycle events from the moment it
        // begins loading.
        registerLifeCycleListener(presenter);
        presenter.start();
    }

    /** The screen's layout; a channel of another display type lays it out its own way. */
    protected int layoutId() {
        return R.layout.activity_inbox_simple_layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_public_group_notification, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Evaluated each time the menu is prepared; invalidateOptionsMenu in setDeleteEnable
        // triggers that.
        menu.findItem(R.id.menu_clear_all).setEnabled(deleteEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear_all) {
            presenter.onClickDelete();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        messageList.setLayoutManager(layoutManager);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        messageList.setAdapter(adapter);
    }

    @Override
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        messageList.addOnScrollListener(listener);
    }

    @Override
    public void setNestScroll(boolean enabled) {
        messageList.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setDeleteEnable(boolean enable) {
        deleteEnable = enable;
        invalidateOptionsMenu();
    }

    @Override
    public void showLoading() {
        // Loading and the empty state share emptyView; the progress bar tells them apart.
        show(emptyView);
        emptyBinding.blankProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        show(messageList);
    }

    @Override
    public void showEmptyView() {
        show(emptyView);
        // Hides the progress bar that showLoading may have left visible.
        emptyBinding.blankProgressBar.setVisibility(View.GONE);
        emptyBinding.blankViewText.setText(R.string.no_notification_data);
    }

    @Override
    public void showNetworkError() {
        show(retryView);
    }

    /**
     * Links that open the bottom slide panel lead to the daily spin.
     */
    @Override
    public void showNewbieDialog(String url) {
        presenter.openDailyLottery();
    }

    /**
     * Exactly one of the three panes is visible. A view that is none of them hides all three.
     */
    private void show(View view) {
        messageList.setVisibility(view == messageList ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        retryView.setVisibility(view == retryView ? View.VISIBLE : View.GONE);
    }
}
