/*
 * Shows one user's replays in a two-column grid, paging by page number with page, totalPage and
 * the loading flag as shared state. A scroll to the bottom asks for page + 1 while pages remain,
 * and each result updates the paging state and the empty view. On the owner's own list a menu
 * entry switches the adapter into pick mode (2) and shows the delete bar. Deleting sends the
 * picked ids, removes them from the adapter and returns to normal mode (1).
 */
package fentario.mchatcore.ui.activity.replay.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.GetReplayListBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityReplayBinding;
import okhttp3.ResponseBody;

/**
 * A user's replays of past lives, two covers a row, loaded page by page as the list reaches its end.
 * Opened from the splash link, back leads to the main page.
 */
public class ReplayListActivity extends BaseActivity implements ReplayAdapter.IReplayAdapterListener {
    private ActivityReplayBinding binding;
    private ReplayAdapter adapter;
    /**
     * The user whose replays are listed; 0 if the intent has no "uid".
     */
    private int uid;
    private boolean isFromSplash;
    /**
     * page is the last page loaded, totalPage the count the server last reported, and loading
     * blocks a second request while one runs.
     */
    private int page = 1;
    private int totalPage = 1;
    private boolean loading;

    public static void openActivity(Context context, int uid, boolean isFromSplash) {
        Intent intent = new Intent(context, ReplayListActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isFromSplash", isFromSplash);
        context.startActivity(intent);
    }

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
        binding = ActivityReplayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        uid = getIntent().getIntExtra("uid", 0);
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
        // The delete bar stays hidden until delete mode is chosen from the menu.
        binding.deleteWrap.setVisibility(View.GONE);

        adapter = new ReplayAdapter(this, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of view type 1 take both spans, a full row; all others take one, two to a
                // row.
                return adapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });
        binding.replayList.setLayoutManager(layoutManager);
        binding.replayList.setAdapter(adapter);
        binding.replayList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times at the bottom, so loading keeps it to one request.
                // With page 2 of 3 loaded and nothing in flight, reaching the end asks for page 3.
                if (!loading && page < totalPage && !recyclerView.canScrollVertically(1)) {
                    loadPage(page + 1);
                }
            }
        });
        // A retry always starts again from the first page.
        binding.retryView.retryViewButton.setOnClickListener(v -> loadPage(1));
        binding.deleteText.setOnClickListener(v -> deleteSelected());
        loadPage(1);
    }

    /** The owner's own list offers deleting: mode 2 picks replays, the delete bar deletes them. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the signed-in user's own list gets the delete menu.
        if (uid == Configs.GetUserId()) {
            getMenuInflater().inflate(R.menu.menu_replay, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.replay_menu_delete) {
            // Visibility of the delete bar is the mode state: hidden means the tap enters pick
            // mode, shown means it cancels back to mode 1.
            boolean deleting = binding.deleteWrap.getVisibility() != View.VISIBLE;
            adapter.setMode(deleting ? 2 : 1);
            binding.deleteWrap.setVisibility(deleting ? View.VISIBLE : View.GONE);
            item.setTitle(deleting ? R.string.cancel : R.string.delete);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void deleteSelected() {
        // The ids are copied, and the same list is used for the request and for removal on
        // success.
        List<Long> ids = new ArrayList<>(adapter.getPendingDeleteIds());
        // With nothing picked, no request is sent.
        if (ids.isEmpty()) {
            return;
        }
        // Blocks a second submit while the request runs; a failure enables it again.
        binding.deleteText.setEnabled(false);
        ReplayManager.getInstance().deleteReplay(ids)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        adapter.deleteByIds(ids);
                        adapter.setMode(1);
                        binding.deleteWrap.setVisibility(View.GONE);
                        // Rebuilding the menu sets the entry's title back from cancel to delete.
                        invalidateOptionsMenu();
                        // Deleting the last replays shows the empty view.
                        binding.emptyView.getRoot().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        binding.deleteText.setEnabled(true);
                        CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                    }
                });
    }

    private void loadPage(int targetPage) {
        // Set before the request, so scroll events during it do not start another.
        loading = true;
        binding.retryView.getRoot().setVisibility(View.GONE);
        RetrofitManager.getApiService().getReplayList(uid, targetPage)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<GetReplayListBean>() {
                    @Override
                    public void onNext(@NonNull GetReplayListBean bean) {
                        super.onNext(bean);
                        loading = false;
                        // page moves only on success, so after a failed page 3 the next scroll to
                        // the bottom asks for page 3 again.
                        page = targetPage;
                        totalPage = bean.getTotal_page();
                        // The adapter is told whether more pages remain.
                        adapter.setHasMore(page < totalPage);
                        if (bean.getContent() != null) {
                            // The second argument is true only for the first page.
                            adapter.addData(bean.getContent(), targetPage == 1);
                        } else if (targetPage == 1) {
                            // A first page with no content still reaches the adapter as an empty
                            // list; later pages without content leave the list as it is.
                            adapter.addData(new java.util.ArrayList<>(), true);
                        }
                        binding.emptyView.getRoot().setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        loading = false;
                        // Only a failed first page shows the retry view; a failed later page shows
                        // nothing and is retried by scrolling again.
                        if (targetPage == 1) {
                            binding.retryView.getRoot().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onPendingDeleteChange() {
        // The delete button is enabled only while at least one replay is picked.
        binding.deleteText.setEnabled(!adapter.getPendingDeleteIds().isEmpty());
    }

    @Override
    public void onBackPressed() {
        // Opened from the splash, there is no earlier screen, so the main page is started before
        // this one closes.
        if (isFromSplash) {
            Navigator.openMainPage(this);
        }
        super.onBackPressed();
    }
}
