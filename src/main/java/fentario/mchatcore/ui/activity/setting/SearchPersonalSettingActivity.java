/*
 * Search screen that lists users, each with a push notification switch the user can turn on or
 * off. The activity serves as the view: the toolbar SearchView passes submitted text to doSearch,
 * which records it and forwards it to the presenter. The presenter answers through the show and
 * haseMore callbacks. The list adapter is wrapped in LoadMoreWrapperWithState, whose load-more
 * callback asks the presenter for the next page, so list refreshes go through the wrapper.
 * Collapsing the search field, including the collapse done in onStop, finishes the activity.
 */
package fentario.mchatcore.ui.activity.setting;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.ui.view.UserHonorLayout;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityPersonalNotificationSettingBinding;

public class SearchPersonalSettingActivity extends BaseActivity implements SearchPersonalNotificationSettingContract$View {

    private ActivityPersonalNotificationSettingBinding binding;
    SearchPersonalNotificationSettingContract$Presenter presenter;
    LoadingAndRetryManager loadingAndRetryManager;
    LoadMoreWrapperWithState<PersonalNotificationBean.UserNotificationSetting> loadMoreWrapper;
    SettingsAdapter adapter;
    private boolean mToolBarSearchViewReady = false;
    private MenuItem mSearchMenuItem;
    private SearchView mSearchView;
    /**
     * Last submitted search text; the retry button and the empty-result message both read it.
     */
    private String query = "";

    public SearchPersonalSettingActivity(){
    }

    @Override
    public void bindView(View view) {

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
    public void onBackPressed() {
        MoLog.d("SearchPersonalSettingActivity","onBackPressed");
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityPersonalNotificationSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.searchPersonalActivityToolbar);

        // The activity is passed both as the view and as the Activity used for hiding the
        // keyboard.
        presenter = new SearchPersonalSettingPresenterImpl(this,this);
        presenter.start();
        // Retry runs the last submitted query again.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.list, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                // The retry reaches the server again because the presenter clears its stored text
                // after a failed search; otherwise a repeated query would be ignored.
                retryView.findViewById(R.id.retry_view_button)
                        .setOnClickListener(view -> doSearch(query));
            }
        });
        loadingAndRetryManager.setEmptyText(Util.getText(R.string.no_user_found));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.list.setLayoutManager(linearLayoutManager);
        adapter = new SettingsAdapter(this);
        // The wrapper adds the load-more footer around adapter, so changes are announced on
        // loadMoreWrapper rather than on adapter.
        loadMoreWrapper = new LoadMoreWrapperWithState<>(adapter);
        binding.list.setAdapter(loadMoreWrapper);
        loadMoreWrapper.setOnLoadMoreListener(() -> {
            presenter.loadMore();
        });
        // The screen starts in the content state with an empty list until the first search.
        loadingAndRetryManager.showContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_search_channels, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and consumes the event instead of passing it on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Called whenever the menu is prepared; everything below runs only when the search item
        // exists in the inflated menu.
        mSearchMenuItem = menu.findItem(R.id.search_channels_menu_search);
        if (mSearchMenuItem != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mSearchView = (SearchView) mSearchMenuItem.getActionView();
            SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) mSearchView
                    .findViewById(R.id.search_src_text);

            // Text is dark gray, and the hint is the same color at alpha 128 of 255, about half
            // opacity.
            searchAutoComplete.setTextColor(Color.rgb(0x2C, 0x2C, 0x30));
            searchAutoComplete.setHintTextColor(Color.argb(128,0x2C, 0x2C, 0x30));
            searchAutoComplete.setTextSize(15);
            searchAutoComplete.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // Expanded at once so the search field is open as soon as the menu is shown.
            MenuItemCompat.expandActionView(mSearchMenuItem);
            mSearchView.setQueryHint(Util.getText(R.string.search_username_or_userid));
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchableInfo info = searchManager.getSearchableInfo(this.getComponentName());
            mSearchView.setSearchableInfo(info);
            MenuItemCompat.setOnActionExpandListener(mSearchMenuItem, mSearchExpandListener);
            mSearchView.setOnQueryTextListener(mOnQueryText);
            mSearchView.setOnQueryTextFocusChangeListener(mOnQueryFocus);
            // Clears the query through KTask.PostToUI with 100 as its delay argument; false means
            // the empty text is not submitted.
            new KTask((taskActionType, taskStatusCode, callStatusCode, obj) -> {
                mSearchView.setQuery("", false);
            }).PostToUI(null, 100);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Collapsing here fires onMenuItemActionCollapse, which finishes the activity, so leaving
        // the screen ends it.
        mToolBarSearchViewReady = false;
        if (mSearchMenuItem != null) {
            MenuItemCompat.collapseActionView(mSearchMenuItem);
        }
        super.onStop();
    }

    /**
     * The text is stored before the presenter sees it, so query holds it even when the presenter
     * ignores an empty or repeated search.
     */
    protected void doSearch(String query) {
        MoLog.d("SearchPersonalSettingActivity","dosearch:"+query);
        this.query = query;
        presenter.doSearch(query);
    }

    protected void doAutoComplete(String query) {
    }

    private MenuItemCompat.OnActionExpandListener mSearchExpandListener = new MenuItemCompat.OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            return true;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            // Closing the search field, whether by the user or from onStop, ends the whole screen.
            SearchPersonalSettingActivity.this.finish();
            return true;
        }
    };

    private SearchView.OnQueryTextListener mOnQueryText = new SearchView.OnQueryTextListener() {
        //Be called when typing text
        @Override
        public boolean onQueryTextChange(String newText) {
            // Only non-empty typed text reaches doAutoComplete, which does no work in this class.
            if (newText != null && newText.length() != 0) {
                doAutoComplete(newText);
            }
            return true;
        }

        //Be called when clicking the "search button"
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Without a connection only a note is shown and query is left unchanged. Returning
            // true marks the submit as handled by this listener.
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showNote(Util.getText(R.string.network_unavailable));
            } else {
                Util.hideSoftKeyboard(SearchPersonalSettingActivity.this);
                doSearch(query);
            }
            return true;
        }
    };

    private View.OnFocusChangeListener mOnQueryFocus = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only on gaining focus with empty text, and re-sets that text without
            // submitting.
            if (hasFocus) {
                String query = mSearchView.getQuery().toString();
                if (query.equals("")) {
                    mSearchView.setQuery(query, false);
                }
            }
        }
    };

    /**
     * Binds one UserNotificationSetting per row; it starts with no data until showContent supplies
     * the presenter's list.
     */
    public class SettingsAdapter extends BaseCommonAdapter<PersonalNotificationBean.UserNotificationSetting> {

        public SettingsAdapter(Context context) {
            super(context, R.layout.item_personal_notification_setting, null);
        }

        @Override
        protected void convert(ViewHolder holder, PersonalNotificationBean.UserNotificationSetting model, int position) {
            SimpleDraweeView userImage = holder.getView(R.id.avatar);
            // The avatar is loaded resized to 40 by 40.
            FrescoProxy.displayResizeImage(userImage, model.getProfile_url(), 40, 40, 1);
            ((UserHonorLayout) holder.getView(R.id.honor_layout)).showUserHonor(model);
            holder.setText(R.id.name, model.getNameToDisplay());
            holder.setText(R.id.follower_count, Util.getText(R.string.number_followers, model.getFans_count()));
            SwitchCompat switchCompat = holder.getView(R.id.switch_btn);
            // The switch is set from the model on each bind, so a model reverted by the presenter
            // shows its old state again after notifiyDataChanged.
            switchCompat.setChecked(model.isEnablePush());
            // A tap anywhere on the row flips the switch, writes the new state into the model and
            // sends it. For example, an enabled user becomes false and false is sent. If the
            // request fails, the presenter flips the model back.
            holder.setOnClickListener(R.id.item_layout, view -> {
                switchCompat.setChecked(!switchCompat.isChecked());
                model.setEnablePush(switchCompat.isChecked());
                presenter.setPersonalNotification(model);
            });
        }
    }

    /**
     * Ignored before onCreateCustom has created loadingAndRetryManager.
     */
    public void setEmptyText(String emptyText){
        if(loadingAndRetryManager == null){
            return;
        }
        loadingAndRetryManager.setEmptyText(emptyText);
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showRetry() {
        loadingAndRetryManager.showRetry();
    }

    /**
     * The presenter passes its full accumulated list each time, page one plus any later pages. The
     * wrapper is notified so both rows and footer redraw.
     */
    @Override
    public void showContent(List<PersonalNotificationBean.UserNotificationSetting> data) {
        loadingAndRetryManager.showContent();
        adapter.setData(data);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // The empty message is formatted with the last stored query.
        setEmptyText(Util.getText(R.string.search_no_result,query));
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void haseMore(boolean hasMore) {
        // Tells the footer whether to offer another page.
        loadMoreWrapper.setHasMore(hasMore);
    }

    @Override
    public void notifiyDataChanged() {
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void showLoadMore() {
        // Shows the loading state in the footer while the next page is fetched.
        loadMoreWrapper.showLoadingView();
    }
}
