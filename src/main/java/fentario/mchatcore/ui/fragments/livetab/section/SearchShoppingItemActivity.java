/*
 * Lets the user type a keyword, asks a SearchShoppingItemPresenter for matching shopping items and
 * shows them in a two-column grid. The activity acts as the presenter's view. The presenter calls
 * back showLoading, showContent, showEmpty, showRetry and showRedPacketDialog, and the activity
 * forwards searches, paging, retries and item taps to it. onCreateCustom builds the views, creates
 * and starts the presenter, and then sets up the loading/retry manager and the adapter; onDestroy
 * asks the presenter to clear its cache. Paging is driven from the adapter's bind callback, which
 * asks for more data as binding nears the end of the list.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.home.popups.RedPacketDialog;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SearchShoppingItemActivity extends BaseActivity implements SearchShoppingItemContract.View {
    /**
     * The last keyword passed to doSearch; it starts empty.
     */
    String query = "";
    /**
     * Set by the loading manager's setEmptyEvent callback and restyled later in showEmpty.
     */
    private View mEmptyView;

    View rl_search;
    EditText etSearch;
    TextView tvSearch;
    private SwipeRefreshLayout swipeRefreshLayout;
    LoadingAndRetryManager loadingAndRetryManager;
    LiveTabBean liveTabBean;
    ShoppingAdapter adapter;
    SearchShoppingItemContract.Presenter presenter;

    @Override
    public void bindView(View view) {
    }

    private void bindViewActions() {
        UIUtil.bindClickOn(rl_search, v -> {
            // Tapping anywhere in the search bar focuses the field, and the focus listener below
            // then opens the keyboard.
            etSearch.requestFocus();
        });

        etSearch.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        // The Done, Send and Search keys all run the search and close the keyboard; returning true
        // consumes the action, and other actions fall through to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(getSearchKeyword());
                Util.hideSoftKeyboard(SearchShoppingItemActivity.this);
                Util.closeInputMethod(SearchShoppingItemActivity.this, etSearch);
                return true;
            }
            return false;
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard follows focus: it is shown on gain, and on loss it is hidden and
                // the input method is closed.
                if (hasFocus) {
                    Util.showSoftKeyboard(SearchShoppingItemActivity.this);

                } else {
                    Util.hideSoftKeyboard(SearchShoppingItemActivity.this);
                    Util.closeInputMethod(SearchShoppingItemActivity.this, etSearch);
                }
            }
        });

        UIUtil.bindClickOn(tvSearch, view -> {
            // Finishes whichever activity BaseActivity reports as current.
            BaseActivity.getCurrentActivity().finish();
        });
    }

    private String getSearchKeyword() {
        // Leading and trailing spaces are removed before the keyword is searched.
        return etSearch.getText().toString().trim();
    }

    protected void doSearch(String keyword) {
        // The keyword is stored before delegating, so query matches the latest request.
        this.query = keyword;
        presenter.doSearch(keyword);
    }

    @Override
    public void onBackPressed() {
        MoLog.d("SearchShoppingItemActivity", "onBackPressed");
        super.onBackPressed();
        // Calls finish explicitly after the default back handling.
        finish();
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        // liveTabBean stays null without extras; onShoppingSelected then skips its log.
        if (getIntent().getExtras() != null) {
            liveTabBean = (LiveTabBean) getIntent().getSerializableExtra("tabBean");
        }
        setContentView(R.layout.activity_search_shopping_item);
        rl_search = findViewById(R.id.rl_search);
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        // Input is capped at 50 characters.
        etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        etSearch.requestFocus();
        bindViewActions();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off; loading state is shown through loadingAndRetryManager
        // instead.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        RecyclerView recyclerView = findViewById(R.id.liveMainGridView);
        // The presenter receives this activity as its view, along with the activity's lifecycle
        // stream.
        presenter = new SearchShoppingItemPresenter(this, this, lifecycle());
        presenter.start();

        loadingAndRetryManager = new LoadingAndRetryManager(recyclerView, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
                SearchShoppingItemActivity.this.mEmptyView = emptyView;
            }

            @Override
            public void setRetryEvent(View retryView) {
                // Retry calls presenter.start again rather than repeating a specific search.
                retryView.findViewById(R.id.retry_view_button).setOnClickListener(v -> {
                    presenter.start();
                });
            }
        });
        loadingAndRetryManager.setEmptyText(Util.getText(R.string.shopping_search_no_result));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ShoppingAdapter(this);
        adapter.setOnViewClickListener(this::onShoppingSelected);
        // Each bind reports its position so that loadMore can decide whether to page.
        adapter.setOnBindViewListener(position -> loadMore(adapter, position));
        recyclerView.setAdapter(adapter);

        loadingAndRetryManager.showContent();
    }

    private void loadMore(ShoppingAdapter adapter, int postion) {
        // No paging while the list holds 10 or fewer items. Otherwise, paging fires when the bound
        // position is within 10 of the end: with 30 items, position 20 gives 10 and calls
        // loadMore, while position 19 gives 11 and does not.
        if (adapter.getItemCount() <= 10) return;
        if (adapter.getItemCount() - postion <= 10) {
            presenter.loadMore();
        }
    }

    private void onShoppingSelected(LiveTabGameBean gameBean) {
        if (liveTabBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14598).
                    putParam("user_id", Configs.GetUserId())
                    .putParam("home_tab", liveTabBean.getType()));
        }
        // The presenter is told about the chosen item whether or not the statistic was logged.
        presenter.onChosenShoppingItem(gameBean);
    }


    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showContent(List<LiveTabGameBean> data) {
        loadingAndRetryManager.showContent();
        // Each result set replaces the whole list and triggers a full rebind.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Restyles the view captured in setEmptyEvent, so it relies on that callback having run.
        // The text size, colour and typeface are applied to the empty text after it is shown.
        Util.resetEmptyView(mEmptyView, R.drawable.lp_slot_my_prize_img_200x200, Util.getText(R.string.shopping_search_no_result), "");
        mEmptyView.findViewById(R.id.blank_view).setBackground(Util.getDrawable(R.color.white));
        loadingAndRetryManager.showEmpty();
        TextView textView = mEmptyView.findViewById(R.id.blank_view_text);
        textView.setTextSize(16);
        textView.setTextColor(Util.getColor(R.color.t8));
        textView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void showRedPacketDialog(LiveTabGameBean game, double unlocking_price, double current_pg_score, double current_pg_unlocking_red_packet_reward, String pg_currency_symbol) {
        // The dialog opens over the current activity, and closing it enters the room for the given
        // game through the presenter.
        new RedPacketDialog(BaseActivity.getCurrentActivity()) {
            @Override
            public void onPopupClosed() {
                presenter.enterShoppingRoom(game);
            }
        }.show(game.getGameId(), unlocking_price, current_pg_score, current_pg_unlocking_red_packet_reward, pg_currency_symbol);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter cache is cleared after the superclass teardown.
        presenter.clearCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly and is consumed; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Adds nothing to LiveTabShoppingWidget.ShoppingAdapter; the activity attaches its own click
     * and bind listeners.
     */
    private static class ShoppingAdapter extends LiveTabShoppingWidget.ShoppingAdapter {
        public ShoppingAdapter(Context context) {
            super(context);
        }
    }

}
