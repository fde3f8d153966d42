/*
 * Shows a user's titles in a two-column grid under a collapsing toolbar, with DJ titles in the
 * left column and looper titles in the right. onCreateCustom reads the target user id from the
 * intent, builds the UI, then starts a presenter. The presenter calls back renderUserInfo,
 * setTitleAhead and renderData. renderData fills the shared titleList, which the adapter, the item
 * spacing and the share totals all read. A footer offers sharing when the room is the signed-in
 * user's own, or otherwise a link to that user's room. The share dialog is built on demand, and
 * its top layout is handed to the presenter through getShareView.
 */
package fentario.mchatcore.ui.activity.title;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.TitleBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.title.TitleManager;
import fentario.mchatcore.net.retrofit.entities.TitleSummaryBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserTitleSummaryBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.adapter.base.BaseCommonAdapter;
import fentario.mchatcore.ui.adapter.base.BaseHeaderAndFooterWrapper;
import fentario.mchatcore.ui.view.TitleAnimationLayout;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ActivityTitleRoomBinding;

@Deprecated
public class TitleRoomActivity extends BaseActivity implements TitleRoomContract$View {
    /**
     * Set by bindShareData to the share dialog's top layout and returned by getShareView; it stays
     * null until the share dialog has been opened once.
     */
    private View shareView;
    private BaseHeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * Owned here and passed by reference to the adapter, so clearing and refilling it in
     * renderData, then notifying the wrapper, redraws the grid. Even indexes hold DJ entries and
     * odd indexes hold looper entries.
     */
    private ArrayList<TitleSummaryBean> titleList;
    private TitleRoomContract$Presenter titlePresenter;
    /**
     * Read by the footer binder through showFooter(); change it only through setFooter so the
     * footer is rebound.
     */
    private boolean showFooter;
    private LoadingAndRetryManager loadingAndRetryManager;
    private Dialog shareDialog;
    private ActivityTitleRoomBinding binding;
    /**
     * Room owner, compared with Configs.GetUserId() to choose own-room behaviour: the history
     * menu, share versus my-room button, and the page title.
     */
    private int userId;
    /**
     * Raw header text kept for the share card, which renders it as HTML.
     */
    private String aheadText;
    private String pageTitle;
    private boolean toolbarExpanding;//工具栏是否处于展开状态
    private TitleRoomAdapter titleRoomAdapter;

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = ActivityTitleRoomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        clearLightStatusBar();
        // Without a "uid" extra the room shows the signed-in user's own titles.
        userId = getIntent().getIntExtra("uid", Configs.GetUserId());
        // The list must exist before initUI, because the adapter is created there with this same
        // instance.
        titleList = new ArrayList<>();
        // initUI creates the wrapper and loadingAndRetryManager before the presenter starts, since
        // the presenter's callbacks use both.
        initUI();
        titlePresenter = new TitleRoomPresenter(this, this.getScreenLifecycleProvider(), this.getActivityLifecycleProvider(), this);
        titlePresenter.start(userId);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        // Null until renderUserInfo assigns it.
        return pageTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        titlePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitleAhead(String text) {
        // The header shows the text through Util.regexBoldString in colour t1, while the stored
        // copy is used later by bindShareData.
        aheadText = text;
        binding.titleAhead.setText(Util.regexBoldString(text, TitleRoomActivity.this.getResources().getColor(R.color.t1)));
    }

    @Override
    public void renderUserInfo(UserBean userBean) {
        // A null user leaves the avatar and page title as they were.
        if (userBean == null) {
            return;
        }
        FrescoProxy.displayImage(binding.titleRoomAvatar, userBean.getProfile_url());
        // Another user's room gets a title built with that user's display name, while the own room
        // uses the plain title string.
        if (userId != Configs.GetUserId()) {
            pageTitle = Util.getText(R.string.others_title_room, userBean.getNameToDisplay());
        } else {
            pageTitle = Util.getText(R.string.title_room);
        }
        updateActionBar();
    }

    /**
     * Binds one title cell. It picks the title metadata by column, shows a gray icon for a zero
     * count, and opens the title animation on click.
     */
    private class TitleRoomAdapter extends BaseCommonAdapter<TitleSummaryBean> {

        public TitleRoomAdapter(Context context, int layoutId, ArrayList<TitleSummaryBean> titles) {
            super(context, layoutId, titles);
        }

        @Override
        protected void convert(ViewHolder holder, final TitleSummaryBean titleSummaryBean, int position) {
            if (titleSummaryBean == null) {
                return;
            }
            // Captured as final so the click lambda shows the count from bind time.
            final int count = titleSummaryBean.getCount();
            holder.setTextColor(R.id.title_count, TitleRoomActivity.this.getResources().getColor(R.color.t1));
            holder.setText(R.id.title_count, "" + count);
            final int titleId = titleSummaryBean.getTitleId();
            // Position parity is the column: renderData interleaves DJ entries at even indexes and
            // looper entries at odd indexes.
            final boolean dj = position % 2 == 0;
            final TitleBean titleBean = dj ? TitleManager.getInstance().getDjTitleById(titleId) : TitleManager.getInstance().getLooperTitleById(titleId);
            SimpleDraweeView titleIcon = holder.getView(R.id.title_icon);
            // With a non-positive id or unknown metadata, the name and image are blanked, so a
            // recycled view holder does not keep the previous cell's content.
            if (titleId > 0 && titleBean != null) {
                holder.setText(R.id.title_name, titleBean.full_name);
                // For example, count 0 shows xxh_large_gray and count 3 shows xxh_large.
                if (count == 0) {
                    FrescoProxy.displayResizeImage(titleIcon, titleBean.xxh_large_gray);
                } else {
                    FrescoProxy.displayResizeImage(titleIcon, titleBean.xxh_large);

                }
            } else {
                holder.setText(R.id.title_name, "");
                FrescoProxy.clearImage(titleIcon);
            }
            holder.setOnClickListener(R.id.item_room_layout, view -> {
                // The reward count is asked of the presenter at click time rather than at bind
                // time.
                int rewardCount = dj ? titlePresenter.getDjRewardCount(titleId) : titlePresenter.getLooperRewardCount(titleId);
                MoLog.w("TitleRoomPresenter", "click title count:" + rewardCount + "\t" + titleId + "\t" + count);
                showPopAnimTitle(titleBean, rewardCount, count);
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_title_room, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The history entry is visible only in the own room. Its title is recoloured white while
        // the toolbar is expanded and black once it has collapsed.
        MenuItem item = menu.findItem(R.id.menu_history);
        if (userId == Configs.GetUserId()) {
            item.setVisible(true);
            // The title is rebuilt from its plain string, so each pass replaces the earlier colour
            // span instead of stacking on it.
            SpannableString spanString = new SpannableString(item.getTitle().toString());
            int color = toolbarExpanding ? Color.WHITE : Color.BLACK;
            spanString.setSpan(new ForegroundColorSpan(color), 0, spanString.length(), 0);
            item.setTitle(spanString);
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void showError() {
        // Both error callbacks show the same retry view; setRetryEvent picks the message from
        // connectivity.
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void showNetworkError() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @SuppressLint("ResourceType")
    private void initUI() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.collapsingToolbar.setTitleEnabled(false);
        binding.toolbar.setTitleTextColor(getResources().getColor(R.color.White));
        // The toolbar starts expanded, matching the white back arrow and white title set above.
        toolbarExpanding = true;
        binding.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // The bar counts as collapsed past two thirds of its scroll range; with a range of
            // 300px, 300 * 2 / 3 = 200, so an offset of -201 collapses it and -200 does not.
            if (Math.abs(verticalOffset) > appBarLayout.getTotalScrollRange() * 2 / 3) {
                // The empty branches make the styling change only when the state flips, not on
                // every offset callback.
                if (!toolbarExpanding) {
                } else {
                    toolbarExpanding = false;
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.t1));
                    // Re-runs onPrepareOptionsMenu so the history title takes the colour for the
                    // new state.
                    invalidateOptionsMenu();
                }
            } else {
                if (toolbarExpanding) {
                } else {
                    toolbarExpanding = true;
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
                    invalidateOptionsMenu();

                    binding.toolbar.setTitleTextColor(getResources().getColor(R.color.White));
                }
            }
        });

        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_history) {
                Navigator.openTitleHistory(this, userId);
            }
            // Returning false reports the click as not handled.
            return false;
        });
        titleRoomAdapter = new TitleRoomAdapter(this, R.layout.item_title_room_layout, titleList);
        // The footer binder shows the share button only in the own room, enabled once the total
        // count is above zero, and the my-room button only in others' rooms. No header is added,
        // so the empty header binder is never used for content.
        headerAndFooterWrapper = new BaseHeaderAndFooterWrapper<TitleSummaryBean>(this, titleRoomAdapter) {
            @Override
            public void onBindFooterViewHolder(ViewHolder holder, int position) {
                holder.setVisible(R.id.title_room_bottom_layout, showFooter());
                holder.setVisible(R.id.share_btn, Configs.GetUserId() == userId);
                holder.getView(R.id.share_btn).setEnabled(enableShareBtn());
                holder.setVisible(R.id.my_title_room_btn, Configs.GetUserId() != userId);
                holder.setOnClickListener(R.id.share_btn, view -> TitleRoomActivity.this.share());
                holder.setOnClickListener(R.id.my_title_room_btn, view -> {
                    Navigator.openTitleRoom(TitleRoomActivity.this, Configs.GetUserId());
                });
            }

            @Override
            public void onBindHeaderViewHolder(ViewHolder holder, int position) {
            }
        };
        // The single footer follows the titles, so adapter positions 0 to size - 1 are titles and
        // position size is the footer.
        headerAndFooterWrapper.addFootView(R.layout.title_room_footer);
        // Two spans match the DJ/looper parity that the adapter and the spacing rely on.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        binding.titleRecycleview.setLayoutManager(layoutManager);
        binding.titleRecycleview.addItemDecoration(new SpacesItemDecoration());
        binding.titleRecycleview.setAdapter(headerAndFooterWrapper);
        // Called last, once the RecyclerView is configured, because the manager wraps that view.
        loadingAndRetry();
    }

    /**
     * Gives every cell 20dp of top space, 20dp on its outer side and 10dp toward the other column,
     * so the gap between columns is also 20dp; cells in the last row get 20dp below.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        int mSpaceForDp = 20;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            outRect.top = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp);
            if (isLastRowBottom(position)) {
                outRect.bottom = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp);
            } else {
                outRect.bottom = 0;
            }

            // In a two-column grid the parity of the layout position is the column: position 4 is
            // the left cell and position 5 the right.
            if (position % 2 == 0) {
                outRect.left = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp);
                outRect.right = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp / 2);
            } else {
                outRect.left = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp / 2);
                outRect.right = Util.getPxFromDp(TitleRoomActivity.this, mSpaceForDp);
            }

            // In right-to-left layouts column 0 sits on the right, so the side margins are
            // swapped.
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                int left = outRect.right;
                int right = outRect.left;
                outRect.left = left;
                outRect.right = right;
            }
        }

        //最后一行需要控制底部
        private boolean isLastRowBottom(int childAdapterPosition) {
            // With six titles, positions 4 and 5 get bottom space, while the footer at position 6
            // does not; lists of two or fewer items get none.
            if (titleList == null || titleList.size() <= 2) {
                return false;
            }
            if (childAdapterPosition == titleList.size() - 1 || childAdapterPosition == titleList.size() - 2) {
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean enableShareBtn() {
        // Sharing needs the own room and at least one earned title across both columns.
        return Configs.GetUserId() == userId && getTitleSummary() > 0;
    }

    private void setFooter(boolean isShowFooter) {
        showFooter = isShowFooter;
        // The whole wrapper is notified so that the footer is rebound with the new visibility.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    private boolean showFooter() {
        return showFooter;
    }

    //loading状态,error状态的处理
    private void loadingAndRetry() {
        // init the multiple status view(loading,retry,empty)
        loadingAndRetryManager = new LoadingAndRetryManager(binding.titleRecycleview, new OnLoadingAndRetryListener() {
            @Override
            public void setEmptyEvent(View emptyView) {
                super.setEmptyEvent(emptyView);
            }

            @Override
            public void setRetryEvent(View retryView) {
                // The footer is hidden whenever the retry view is shown.
                setFooter(false);
                // The message is chosen from connectivity at the moment the retry view is
                // configured.
                if (NetworkStateManager.isConnected()) {
                    //显示error
                    Util.resetEmptyView(retryView, R.drawable.blank_logo_big, Util.getText(R.string.no_content), "");
                } else {
                    //显示网络错误error
                    Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                }
                TextView retry = retryView.findViewById(R.id.retry_view_button);
                if (retry != null) {
                    retry.setText(Util.getText(R.string.retry));
                    retry.setOnClickListener(view -> {
                        // Retry reloads the same user's room from the start.
                        titlePresenter.start(userId);
                    });
                }
            }
        });
    }

    @Override
    public void renderData(UserTitleSummaryBean userTitleSummaryBean) {
        // Refreshes the menu so the history item is prepared again for this data.
        invalidateOptionsMenu();
        // The list is cleared before the checks, so entries from a previous load disappear even
        // when the empty state is shown.
        titleList.clear();
        List<TitleSummaryBean> djRewardsSummary = userTitleSummaryBean.getDjRewardsSummary(), looperRewardsSummary = userTitleSummaryBean.getLooperRewardsSummary();
        // If either column's list is null or empty, the whole room shows the empty state.
        if (djRewardsSummary == null || djRewardsSummary.isEmpty() || looperRewardsSummary == null || looperRewardsSummary.isEmpty()) {
            loadingAndRetryManager.showEmpty();
            setFooter(false);
            return;
        }
        // Entries are interleaved as DJ, looper, DJ, looper… Entries beyond the length of the
        // shorter list are dropped.
        for (int i = 0; i < djRewardsSummary.size() && i < looperRewardsSummary.size(); i++) {
            // For example, DJ [a, b] and looper [x, y] give [a, x, b, y], which puts a and b in
            // the left column.
            titleList.add(djRewardsSummary.get(i));
            if (looperRewardsSummary.size() > i) {
                titleList.add(looperRewardsSummary.get(i));
            }
        }
        if (titleList.isEmpty()) {
            loadingAndRetryManager.showEmpty();
            setFooter(false);
            return;
        }
        // Show the footer before the content so that the share button is bound with the new
        // totals.
        setFooter(true);
        loadingAndRetryManager.showContent();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void bindView(View view) {

    }

    /**
     * Sums the counts over both columns on each call; counts 2, 0, 1, 0 give 3.
     */
    private int getTitleSummary() {
        int count = 0;
        for (TitleSummaryBean titleSummaryBean : titleList) {
            count += titleSummaryBean.getCount();
        }
        return count;
    }

    @SuppressLint("SetTextI18n")
    private void bindShareData(View shareView) {
        TextView aheadText = shareView.findViewById(R.id.ahead_text), totalText = shareView.findViewById(R.id.total_text),
                nameText = shareView.findViewById(R.id.name), loopsIdText = shareView.findViewById(R.id.loops_id);
        SimpleDraweeView avatar = shareView.findViewById(R.id.avatar);
        // The shareView field is updated here, which is what getShareView later hands to the
        // presenter.
        this.shareView = shareView.findViewById(R.id.top_layout);
        // The header text is shown as HTML and skipped when it is null or empty.
        if (!TextUtils.isEmpty(this.aheadText)) {
            aheadText.setText(Html.fromHtml(this.aheadText));
        }
        // A total of exactly 1 uses the singular string.
        if (getTitleSummary() == 1) {
            totalText.setText(Util.getText(R.string.mono_total_title_text, getTitleSummary()));
        } else {
            totalText.setText(Util.getText(R.string.total_title_text, getTitleSummary()));
        }
        nameText.setText("" + titlePresenter.getUserName());
        // The share button is enabled only when userId equals the signed-in id, so this id is the
        // room owner's.
        loopsIdText.setText(Util.getText(R.string.user_id_prefix_format, "" + Configs.GetUserId()));
        FrescoProxy.displayImage(avatar, "" + titlePresenter.getUserAvatarUrl());
        View facebook = shareView.findViewById(R.id.share_facebook);
        View twitter = shareView.findViewById(R.id.share_twitter);
        View more = shareView.findViewById(R.id.share_more);
        facebook.setOnClickListener(onClickListener);
        twitter.setOnClickListener(onClickListener);
        more.setOnClickListener(onClickListener);
    }

    /**
     * The three share buttons map to platform codes 1, 2 and 3 for the presenter, and any click
     * closes the share dialog.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.share_facebook) {
                titlePresenter.share(1);
            } else if (id == R.id.share_twitter) {
                titlePresenter.share(2);
            } else if (id == R.id.share_more) {
                titlePresenter.share(3);
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    };

    private void share() {
        // A new dialog is inflated each time and replaces the shareDialog field.
        View shareView = LayoutInflater.from(this).inflate(R.layout.title_room_share_layout, null);
        shareDialog = new Dialog(this, R.style.title_room_share_dialog);
        shareDialog.setContentView(shareView);
        shareDialog.show();
        WindowManager.LayoutParams lay = shareDialog.getWindow().getAttributes();
        // The 315dp width is applied after show(), once the dialog's window attributes are in
        // place.
        lay.width = Util.getPxFromDp(315);
        shareDialog.getWindow().setAttributes(lay);
        // Binding runs after setContentView, so the lookups find the inflated views.
        bindShareData(shareView);
    }

    private void showPopAnimTitle(TitleBean titleBean, int rewardCount, int count) {
        View titleAnimationLayout = new TitleAnimationLayout(this, titleBean, rewardCount, count);
        final Dialog dialog = new Dialog(this, R.style.dialog_fullscreen);
        dialog.setContentView(titleAnimationLayout);
        dialog.show();
        // A tap anywhere on the full-screen animation closes the dialog.
        titleAnimationLayout.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public View getShareView() {
        // Returns null if no share dialog has been opened yet.
        return shareView;
    }
}
