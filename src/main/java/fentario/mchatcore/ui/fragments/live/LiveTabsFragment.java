/*
 * Shows one home live tab: a one- or two-column grid of live rooms, plus a horizontal game strip
 * for the new-user tab and a topic chip strip for the ladies tab. The fragment builds the views
 * and forwards user actions (pull to refresh, scroll, paging, clicks) to a LiveTabsContract
 * presenter. The presenter answers through the view callbacks, which return early once the view is
 * unbound (unbinder null). The adapter's special-row indices are shared by the span lookup, the
 * item decoration and offsetIndex. Arguments come from newInstance and are read in onCreate; the
 * presenter is created and loading starts in onViewCreated.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.statistics.FocusStatisticsBean;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.HomeRankBanner;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.PlaceholderBean;
import fentario.mchatcore.net.retrofit.entities.PluginBanner;
import fentario.mchatcore.net.retrofit.entities.TurnOnNotificationBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.GoToSuggestPageBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabSectionHeader;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

public class LiveTabsFragment extends BaseFragment implements LiveTabsContract.View {

    /**
     * Log tag; newInstance logs under the name LiveByTypeFragment.
     */
    private static final String TAG = LiveTabsFragment.class.getSimpleName();
    /**
     * Tab settings read from the "TAB" argument; display mode, type and the special-row indices
     * all come from here.
     */
    private LiveTabBean liveTabBean;
    private LoadingAndRetryManager loadingAndRetryManager;
    /**
     * Same GridLayoutManager as the main list, kept for visible-position queries in exposureDi and
     * the scroll listener.
     */
    private LinearLayoutManager layoutManager;
    private BaseLiveListAdapter liveListAdapter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.liveMainGridView)
    RecyclerView liveMainGridView;
    @BindView(R.id.liveRoomGridTitle)
    LiveTabSectionHeader liveRoomGridTitle;
    @BindView(R.id.liveGameGridView)
    RecyclerView liveGameGridView;
    @BindView(R.id.liveGameGridTitle)
    LiveTabSectionHeader liveGameGridTitle;
    @BindView(R.id.liveGameSection)
    View liveGameSection;
    @BindView(R.id.liveTopicGridView)
    RecyclerView liveTopicGridView;

    /**
     * Recreated on every onViewCreated; a null value means no view has been created yet, which
     * setUserVisibleHint relies on.
     */
    private LiveTabsContract.Presenter presenter;
    /**
     * Topic list shown in the chip strip; the chip click handler clears selection across it, so it
     * must be the same list the LadiesTagAdapter holds.
     */
    private List<LadiesTopicBean> ladiesTopicBeans;

    /**
     * Host ids seen on screen at the previous idle scroll; exposureDi skips them so a host that
     * stays on screen is recorded once.
     */
    private ArrayList<Integer> lastFocusRecordHostIds = new ArrayList<>();
    /**
     * Set by disableLobbyGameAndAddNewFriend; it only affects the presenter and toolbar if set
     * before onViewCreated, and it also picks the empty layout and empty text later.
     */
    private boolean disableGameAndSuggest = false;
    /**
     * Running total of the negated vertical scroll deltas; reset to zero only through
     * resetScrollDy.
     */
    private int totalDy;
    /**
     * Set in onStop to whether the whole app left the foreground; onResume refreshes when it is
     * true.
     */
    private boolean appInBackeground = false;
    private int liveType;
    /**
     * Set when the tab became visible before a presenter existed, so onViewCreated can replay
     * onShowToUser.
     */
    private boolean notYetCreated = false;

    /**
     * Packs the tab under "TAB" and the live type under "KEY_LIVE_TYPE"; onCreate reads both and
     * calls getArguments without a null check, so the fragment must be built here.
     */
    public static LiveTabsFragment newInstance(LiveTabBean tab, int liveType) {
        MoLog.d(TAG, "new LiveByTypeFragment instance");
        Bundle bundle = new Bundle();
        bundle.putSerializable("TAB", tab);
        bundle.putInt("KEY_LIVE_TYPE", liveType);
        LiveTabsFragment fragment = new LiveTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isFragmentVisibleToUser() {
        // Relies on the ViewPager-style user visible hint rather than on the view's own
        // visibility.
        return getUserVisibleHint();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the main grid from taking initial focus when the activity is created.
        liveMainGridView.setFocusable(false);
        liveMainGridView.clearFocus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveTabBean = (LiveTabBean) getArguments().get("TAB");
        // Falls back to live type 1 when the key is absent.
        liveType = getArguments().getInt("KEY_LIVE_TYPE", 1);
    }

    /**
     * Cached across onCreateView calls so a recreated view reuses the same inflated hierarchy and
     * RecyclerView.
     */
    private View rootView;
    /**
     * Doubles as the view-alive flag: the presenter callbacks return early when it is null.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; later calls rebind ButterKnife to the cached root view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_live_tab_layout, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the reference makes later presenter callbacks skip their work instead of
        // touching unbound views.
        unbinder = null;
    }

    // Records focus statistics for hosts that newly became visible since the last idle scroll
    private void exposureDi() {
        // Scans from the first visible row through the last completely visible row; with first
        // visible 3 and last complete 6, rows 3 to 6 are checked. Each host id is added to hostIds
        // even when skipped, so it stays known for the next idle scroll. Rows whose bean or user
        // is null are ignored.
        ArrayList<Integer> hostIds = new ArrayList<>();
        int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        //实际完整可现实的出现在屏幕上的列表最后一个位置
        for (int i = lastVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
            LiveBean bean = liveListAdapter.getItemByPosition(i);
            if (bean == null) {
                continue;
            }
            if (bean.getUser() != null) {
                hostIds.add(bean.getUser().getId());
                if (lastFocusRecordHostIds.contains(bean.getUser().getId())) {
                    continue;
                }

                FocusStatisticsBean.Builder builder = new FocusStatisticsBean.Builder();
                builder.count(1);
                builder.host_id(bean.getUser().getId());
                builder.location(i);
                builder.tab(liveTabBean.getType());
                builder.sid(bean.getSession_id());
                builder.score(bean.getTrendingScore());
                FocusStatisticsBean focusStatisticsBean = builder.build();
                StatisticsFactory.getLoginStatIns().addFocusStatisticsBean(focusStatisticsBean);
            }
        }
        // Replaces the remembered set with exactly what is on screen now, so a host that scrolls
        // away and back is counted again.
        lastFocusRecordHostIds.clear();
        lastFocusRecordHostIds.addAll(hostIds);

        // The focus log call runs after every scan, even when no new host was found.
        StatisticsFactory.getLoginStatIns().addLiveItemFocusLog();

    }

    private int getLineCount() {
        // Display mode 2 gives two columns; any other mode gives one.
        return liveTabBean.getDisplay_mode() == 2? 2 : 1;
    }

    private void initSpanSizeLookup(final GridLayoutManager layoutManager, BaseLiveListAdapter adapter) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads from the liveListAdapter field, not the adapter parameter, so the field
                // must be assigned before the first layout, as onViewCreated does.
                LiveBean bean = liveListAdapter.getItemByPosition(position);
                if (bean instanceof PlaceholderBean
                        || bean instanceof SuggestBean
                        || bean instanceof GoToSuggestPageBean
                        || bean instanceof TurnOnNotificationBean
                        || bean instanceof HomeRankBanner
                        || bean instanceof PluginBanner

                ) {
                    // Placeholders, suggestion rows, notification prompts and banners span the
                    // full row; every other item takes one column.
                    return layoutManager.getSpanCount();
                } else
                    return 1;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built each time the view is created, bound to this view and the
        // fragment's event lifecycle.
        presenter = new LiveTabsPresenter(getActivity(), this, liveTabBean,liveType, getEventLifecycleProvider());
        liveRoomGridTitle.setVisibility(liveTabBean.isNewUserTab() ? View.VISIBLE : View.GONE);
        liveRoomGridTitle.setLabelStyle2();
        liveRoomGridTitle.setLabelText(Util.getText(R.string.live_str));
        liveGameGridView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        liveGameGridTitle.setLabelStyle2();
        liveGameGridTitle.setLabelText(Util.getText(R.string.game_item));
        liveTopicGridView.setVisibility(liveTabBean.isLadiesTab() ? View.VISIBLE : View.GONE);
        liveTopicGridView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Only takes effect if disableLobbyGameAndAddNewFriend ran before the view was created.
        if(disableGameAndSuggest){
            presenter.disableGameAndSuggest();
            collapsingToolbarLayout.setVisibility(View.GONE);
        }

        final GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), getLineCount());
        // Equals getLineCount(), 1 or 2; setSpecialItemIndex uses it to place the special rows.
        final int spanCount = linearLayoutManager.getSpanCount();
        liveListAdapter = new GridLiveMoreAdapter(getContext(), linearLayoutManager, getLineCount(), liveTabBean, lifecycle());
        initSpanSizeLookup(linearLayoutManager, liveListAdapter);

        layoutManager = linearLayoutManager;
        // The RecyclerView survives view recreation because rootView is cached, so old decorations
        // and scroll listeners are removed first; without this, offsets and scroll handlers would
        // stack up on each recreation.
        while (liveMainGridView.getItemDecorationCount() > 0) {
            liveMainGridView.removeItemDecorationAt(0);
        }
        liveMainGridView.clearOnScrollListeners();
        liveMainGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int dp8 = Util.getPxFromDp(8);
            // Despite the name, this is 5dp in two-column mode and 25dp in one-column mode.
            int dp5 = Util.getPxFromDp(liveTabBean.getDisplay_mode() == 2? 5 : 25);
            int dp15 = Util.getPxFromDp(15);
            int dp20 = Util.getPxFromDp(20);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                boolean isRtl = (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
                // Every item gets 8dp above and below; suggestion, go-to-suggest and notification
                // rows keep only that.
                outRect.bottom = outRect.top = dp8;

                int location = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                if (location == liveListAdapter.getRealSuggestIndex()) {
                    return;
                }
                if (location == liveListAdapter.getRealGoToSuggestIndex()) {
                    return;
                }
                // The plugin banner is padded 15dp at the start and 20dp at the end in two columns
                // (swapped in RTL), or 30dp on both sides in one column.
                if (location == liveListAdapter.getRealPluginIndex()) {
                    if (getLineCount() == 2) {
                        outRect.left = isRtl ? dp20 : dp15;
                        outRect.right = isRtl ? dp15 : dp20;
                    } else {
                        outRect.left = dp15 * 2;
                        outRect.right = outRect.left;
                    }
                    return;
                }
                if (location == liveListAdapter.getTurnOnNotifIndex()){
                    return;
                }
                // Shifts the adapter position past each special row that comes before it, so
                // column parity ignores full-width rows. Example: suggestion at index 4, item at
                // position 7 becomes 8, which is even, so it gets left padding.
                location = offsetIndex(location); //用于recycleview.adapter.added view后 位置由于插入banner view向后推移了一位
                if (getLineCount() == 2) {
                    // In two columns, even positions get 15dp on the left and odd positions get
                    // dp5 (5dp) on the right; RTL then swaps the two sides.
                    if (location % 2 == 0) {
                        outRect.left = dp15;
                    } else {
                        outRect.right = dp5;
                    }
                    if (isRtl) {
                        final int temp = outRect.right;
                        outRect.right = outRect.left;
                        outRect.left = temp;
                    }
                } else {
                    // A single column gets dp5 (25dp in this mode) on both sides.
                    outRect.right = outRect.left = dp5;
                }
                if ((location == liveListAdapter.getItemCount() - 2 && location % 2 == 0) || location == liveListAdapter.getItemCount() - 1) {
                    outRect.bottom = dp8;
                }
            }
        });

        liveMainGridView.setLayoutManager(linearLayoutManager);
        liveMainGridView.setAdapter(liveListAdapter);
        // Must run after the adapter is set; an index of -1 in the tab means that row is not
        // placed.
        setSpecialItemIndex(spanCount);

        liveMainGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // At idle: tell the presenter, log the last visible position, possibly offer
                // manual refresh, record focus statistics, and post scroll event 2; starting a
                // drag posts 1, and settling posts nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.onScrollIdleState();
                    //记录可视item个数
                    int itemIndex = layoutManager.findLastVisibleItemPosition();
                    Statistics statisticsIns = StatisticsFactory.getLoginStatIns();
                    LogObject logObject = new LogObject(14021);
                    logObject.putParam("index", itemIndex);
                    logObject.putParam("type", liveTabBean.getType());
                    statisticsIns.addLogObject(logObject);
                    // Example: a 1500px-tall list scrolled 1800px down gives totalDy -1800, and
                    // 1800 > 1500 shows the manual refresh button.
                    if (Math.abs(totalDy) > recyclerView.getHeight()) {
                        //show manul refresh entrance
                        HomeDataManager.getIns().showManualRefreshButton();
                    }
                    // Statistics errors are caught so they cannot abort the rest of the idle
                    // handling.
                    try {
                        exposureDi();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    EventBus.getDefault().post(new EBHome.HomeListScrollEvent(2));
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    EventBus.getDefault().post(new EBHome.HomeListScrollEvent(1));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the negated delta, so downward scrolling drives the total negative;
                // only its magnitude is compared.
                totalDy -= dy;
            }
        });

        // Wraps the main grid with empty and retry states; generateLoadingLayoutId returns 0, and
        // loading is shown by the swipe indicator instead.
        loadingAndRetryManager = new LoadingAndRetryManager(liveMainGridView, new OnLoadingAndRetryListener() {
            @Override
            public int generateLoadingLayoutId() {
                return 0;
            }

            @Override
            public int generateEmptyLayoutId() {
                // The game-list blank layout is used when the game and suggestion parts are
                // disabled.
                return disableGameAndSuggest ? R.layout.blank_view_game_live_list: R.layout.blank_view_live_tab_1;
            }

            @Override
            public void setEmptyEvent(View view) {
                super.setEmptyEvent(view);
                // Default empty state, without the ladies hint; showEmptyView sets the hint
                // explicitly.
                setOnEmptyView(view, false);
            }

            @Override
            public void setRetryEvent(View view) {
                Util.resetEmptyView(view, R.drawable.blank_logo_big, Util.getText(R.string.loading_failed), "");
                setOnError(view);
            }
        });
        // Starts in the content state; later presenter callbacks switch between content, empty and
        // retry.
        loadingAndRetryManager.showContent();

        //开启刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            MoLog.d(TAG, "refreshing:" + liveTabBean.getName());
            // A manual pull refreshes with arguments (true, 1) and reports the manual refresh; the
            // new-user tab also refetches games when the list is empty.
            presenter.refresh(true, 1);
            presenter.manuallyRefreshEvent();
            if (liveTabBean.isNewUserTab()) {
                if (liveListAdapter == null || liveListAdapter.size() == 0) {
                    presenter.getLiveTabGames();
                }
            }
        });


        liveListAdapter.setOnViewClickListener(new BaseLiveListAdapter.OnViewClickListener() {
            @Override
            public void onAvatarClick(LiveBean bean) {
                boolean officialHouse = bean.isOfficialHouse();
                // Official house rooms open the house profile; other rooms open the host's user
                // profile.
                presenter.openProfile(officialHouse ? bean.getLiveHouseInfo() : bean.getUser());
            }

            @Override
            public void onCoverClick(LiveBean bean, View view) {
                // Ignores rapid repeat taps so one tap opens one live room.
                if (!Util.isFastDoubleClick()) {
                    presenter.openLive(bean, view);
                }
            }
        });
        liveListAdapter.setOnBindViewListener(position -> {
            // Paging triggers once the list holds more than 10 items and the bound position is
            // within the last 10. With 30 items, binding position 20 gives 30 - 20 = 10 and loads
            // more; position 19 gives 11 and does not. loadMore is called for every bind inside
            // that window.
            if (liveListAdapter.getItemCount() > 10 && (liveListAdapter.getItemCount() - position <= 10)) {
                //还剩10不到10个就加载下一页
                presenter.loadMore();
            }
        });

        // Tab type 8 needs address permission; while it is missing, the address error page is
        // shown and rooms are not requested.
        if(liveTabBean.getType() == 8 && LoopsAddressClient.getInstance().needAddressPermissions(getActivity())){
            showAddressErrorView();
        } else {
            presenter.getLiveRooms();
        }
        if(liveTabBean.isLadiesTab()){
            presenter.getLiveTabTopics();
        }
        if (liveTabBean.isNewUserTab()) {
            presenter.getLiveTabGames();
        }
        // Replays a visibility notice that arrived before the presenter existed.
        if (notYetCreated) {
            presenter.onShowToUser();
        }

    }

    /**
     * Has an effect only when called before onViewCreated, which reads the flag once.
     */
    public void disableLobbyGameAndAddNewFriend(){
        disableGameAndSuggest = true;
    }

    /**
     * Adds one for each special row (suggestion, go-to-suggest, plugin, notification) that has an
     * index of 0 or more and sits before the position. The checks run in that order on the growing
     * value. Example: suggestion at 2 and plugin at 5, position 5 becomes 6 after the first check,
     * then 7 after the plugin check.
     */
    private int offsetIndex(int position) {
        int realIndex = liveListAdapter.getRealSuggestIndex();
        if (realIndex >= 0) {
            if (position > realIndex) {
                position += 1;
            }
        }
        realIndex = liveListAdapter.getRealGoToSuggestIndex();
        if (realIndex >= 0) {
            if (position > realIndex) {
                position += 1;
            }
        }
        realIndex = liveListAdapter.getRealPluginIndex();
        if (realIndex >= 0) {
            if (position > realIndex) {
                position += 1;
            }
        }
        realIndex = liveListAdapter.getTurnOnNotifIndex();
        if (realIndex >= 0) {
            if (position > realIndex) {
                position += 1;
            }
        }
        return position;
    }


    /**
     * Repurposes the shared empty view: new text, and a button that opens this app's system
     * settings page.
     */
    private void setOnAddrError(){
        View emptyView = loadingAndRetryManager.mLoadingAndRetryLayout.getEmptyView();
        TextView retryButton = emptyView.findViewById(R.id.retry_view_button);
        TextView retryView = emptyView.findViewById(R.id.blank_view_text);

        retryView.setText(R.string.enable_address_tips);
        retryButton.setText(R.string.settings);
        retryButton.setOnClickListener(v-> Navigator.openAppSettingDetails(getActivity()));
    }

    private void setOnEmptyView(View view, boolean showLadiesHint) {
        try {
            // Empty and error states hide the section title over the room grid.
            if (liveRoomGridTitle != null) {
                liveRoomGridTitle.setVisibility(View.GONE);
            }
            // With games and suggestions disabled, only the text changes and the retry button is
            // left as it is.
            if (disableGameAndSuggest){
                TextView retryView = view.findViewById(R.id.blank_view_text);
                retryView.setText(R.string.no_live_hint);
                return;
            }
            if (showLadiesHint) {
                TextView textView = view.findViewById(R.id.blank_view_text);
                textView.setText(R.string.female_home_hint);
                ImageView imageView = (ImageView) view.findViewById(R.id.blank_view_image);
                imageView.setImageResource(R.drawable.ladies_empty);
            } else {
                TextView textView = view.findViewById(R.id.blank_view_text);
                textView.setText(HomeDataManager.getIns().getLiveTabEmptyViewText());
            }
            // The button is hidden by default and shown only when a default tab exists and this
            // tab is neither that tab nor the following tab; it then switches to the default tab.
            TextView retryButton = view.findViewById(R.id.retry_view_button);
            retryButton.setVisibility(View.GONE);
            LiveTabBean defaultTab = HomeDataManager.getIns().getLiveTabDefaultTab();
            if (defaultTab == null) {
                return;
            }
            if (liveTabBean.getType() == defaultTab.getType() || liveTabBean.isFollowingTab()) {
                return;
            } else {
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setText(HomeDataManager.getIns().getLiveTabRetryViewText());
                retryButton.setOnClickListener(v -> presenter.switchToDefaultTab());
            }
        } catch (Exception e) {

        }
    }

    private void setOnError(View view) {
        if (liveRoomGridTitle != null) {
            liveRoomGridTitle.setVisibility(View.GONE);
        }
        // The message text is only set when the retry button exists; the button then refetches
        // games if the new-user tab list is empty, and always refreshes.
        TextView retryButton = view.findViewById(R.id.retry_view_button);
        TextView retryView = view.findViewById(R.id.blank_view_text);
        if (retryButton != null) {
            retryView.setText(Util.getText(R.string.loading_failed));
            retryButton.setText(Util.getText(R.string.retry));

            retryButton.setOnClickListener(v -> {
                if (liveTabBean.isNewUserTab()) {
                    if (liveListAdapter == null || liveListAdapter.size() == 0) {
                        presenter.getLiveTabGames();
                    }
                }
                presenter.refresh();
            });
        }
    }

    /**
     * Passes the span count so the adapter can place each configured special row; -1 in the tab
     * skips that row.
     */
    private void setSpecialItemIndex(int spanCount) {
        if (liveTabBean.getSuggest_index() != -1) {
            liveListAdapter.setSuggestIndex(liveTabBean, spanCount);
        }
        if (liveTabBean.getGoto_suggest_index() != -1) {
            liveListAdapter.setGoToSuggestPageIndex(liveTabBean, spanCount);
        }
        if (liveTabBean.getBanner_index() != -1) {
            liveListAdapter.setBannerIndex(liveTabBean, spanCount);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the arguments directly, since onCreate may not have run yet when the hint is set.
        Log.e("live_type",""+ getArguments().getInt("KEY_LIVE_TYPE", 1));
        Log.e("live_type_visible", isVisibleToUser ?"1":"0");
        if (isVisibleToUser) {
            // Once a presenter exists, each visible notice triggers onShowToUser, and the new-user
            // tab refetches games every time it is shown.
            if (presenter != null) {
                presenter.onShowToUser();
                if (liveTabBean.isNewUserTab()) {
                    presenter.getLiveTabGames();
                }
            }
        }
        if (isVisibleToUser && presenter == null) {
            // shown before the view was created; handled in onViewCreated
            notYetCreated = true;
        }
    }

    /**
     * These contract callbacks have empty bodies, so category, banner, game hall, host
     * recommendation and user guide updates have no effect in this fragment.
     */
    @Override
    public void onLoadCategoryFailed() {

    }

    @Override
    public void onLoadCategorySucc(HomePageCategoryResponse response) {

    }

    @Override
    public void showLoading() {
        // Skips the update when the view is unbound; it only starts the spinner if it is not
        // already refreshing.
        if(unbinder == null)    return;
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void showAddressErrorView(){
        if(unbinder == null)    return;
        // Stops the spinner, rewrites the empty view for the permission case, then shows it.
        swipeRefreshLayout.setRefreshing(false);
        setOnAddrError();
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showEmptyView(boolean showLadiesHint) {
        if(unbinder == null)    return;
        swipeRefreshLayout.setRefreshing(false);
        // Fills the empty view before showing it, so the text and button are set when it appears.
        setOnEmptyView(loadingAndRetryManager.mLoadingAndRetryLayout.getEmptyView(), showLadiesHint);
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showErrorView() {
        if(unbinder == null)    return;
        // The full retry page appears only when no data is shown; with data already listed, the
        // list stays and a short error note is shown instead.
        if (liveListAdapter == null || liveListAdapter.getDatas() == null || liveListAdapter.getDatas().size() == 0) {
            swipeRefreshLayout.setRefreshing(false);
            setOnError(loadingAndRetryManager.mLoadingAndRetryLayout.getRetryView());
            loadingAndRetryManager.showRetry();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            CoreApp.showNote(Util.getText(R.string.net_error_service));
        }
    }

    @Override
    public void startUserGuide() {
    }

    @Override
    public void onGetLiveRooms(HomePageLivesBeen liveBeens) {
        if(unbinder == null)    return;
        swipeRefreshLayout.setRefreshing(false);
        // New data replaces the content state, and the game section and room title reappear only
        // on the new-user tab.
        liveListAdapter.setData(liveBeens);
        loadingAndRetryManager.showContent();
        if (liveGameSection != null) {
            liveGameSection.setVisibility(liveTabBean.isNewUserTab() ? View.VISIBLE : View.GONE);
        }
        if (liveRoomGridTitle != null) {
            liveRoomGridTitle.setVisibility(liveTabBean.isNewUserTab() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onGetActivityBanners(List<LiveTabBannerBean> activityBeans) {

    }

    @Override
    public void onGetTopics(List<LadiesTopicBean> ladiesTopicBeans) {
        // A fragment that is not attached ignores results, since it reads resources and the views.
        if (!isAdded()) {
            return;
        }
        if (ladiesTopicBeans == null || ladiesTopicBeans.size() == 0) {
            liveTopicGridView.setVisibility(View.GONE);
            return;
        }
        // Keeps the caller's list rather than a copy and inserts an "all" entry with id 0 at its
        // head, so the list passed in must accept additions.
        this.ladiesTopicBeans = ladiesTopicBeans;
        LadiesTopicBean allBean = new LadiesTopicBean();
        allBean.setId(0);
        allBean.setTitle(Util.getText(R.string.all));
        allBean.setSelect(true);
        this.ladiesTopicBeans.add(0, allBean);
        // A cached tag id above 0 moves the selection off "all"; with cached id 7, the topic with
        // id 7 is selected, and if none matches, nothing is selected.
        if (HomeDataManager.getIns().getCachedLadiesTagId() > 0) {
            this.ladiesTopicBeans.get(0).setSelect(false);
            for (LadiesTopicBean bean : this.ladiesTopicBeans) {
                if (bean.getId() == HomeDataManager.getIns().getCachedLadiesTagId()) {
                    bean.setSelect(true);
                }
            }
        }
        LadiesTagAdapter ladiesTagAdapter = new LadiesTagAdapter(getContext(), ladiesTopicBeans, R.layout.item_home_ladies_tag);
        liveTopicGridView.setAdapter(ladiesTagAdapter);
    }

    @Override
    public void onGetGames(List<LiveTabGameBean> gameBeans) {
        if (!isAdded() || unbinder == null) {
            return;
        }
        // A null result falls back to a copy of the cached recommended games; a non-null one is
        // copied, so the adapter never holds the caller's list.
        if (gameBeans == null) {
            gameBeans = new ArrayList<>(HomeDataManager.getIns().getRecommendedGamesFromCache());
        } else {
            gameBeans = new ArrayList<>(gameBeans);
        }

        if (gameBeans.isEmpty()) {
            liveGameSection.setVisibility(View.GONE);
        } else {
            // The 3dp side spacing is added only while liveListAdapter is still null.
            if (liveListAdapter == null) {
                liveGameGridView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    final int space = Util.getPxFromDp(3);

                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.left = outRect.right = space;
                    }
                });
            }
            liveGameGridView.setAdapter(new GameTypeAdapter(getContext(), gameBeans, R.layout.item_home_game_type_1));
            // Even with games present, the section and title are shown only on the new-user tab.
            liveGameSection.setVisibility(liveTabBean.isNewUserTab() ? View.VISIBLE : View.GONE);
            liveRoomGridTitle.setVisibility(liveTabBean.isNewUserTab() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onGetGameHalls(List<LiveTabGameBean> gameBeans) {

    }

    @Override
    public void resetScrollDy() {
        // Called by the presenter to restart the distance that decides when the manual refresh
        // button appears.
        totalDy = 0;
    }

    @Override
    public void scrollToTop() {
        if(unbinder == null)    return;
        liveMainGridView.scrollToPosition(0);
    }

    @Override
    public void showSuggestList(List<SuggestUserBean> list) {
        liveListAdapter.setSuggestList(list);
    }


    @Override
    public void onGetHostRecommendations(List<LiveTabRecommendedHost.RecommendedHost> hosts) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes with arguments (true, 0) only if the whole app went to the background at the
        // last stop; returning from another screen of the same app does not refresh.
        if ((presenter != null) && appInBackeground) {
            presenter.refresh(true, 0);
            if (liveTabBean.isNewUserTab()) {
                presenter.getLiveTabGames();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // LifecycleHandler reports whether any screen of the app is visible, so this is true only
        // when the whole app has left the foreground.
        appInBackeground = !LifecycleHandler.isApplicationVisible();
    }

    /**
     * Horizontal game strip items: the icon and name come from the bean, and a tap on the root
     * view hands that game to the presenter.
     */
    class GameTypeAdapter extends CommRecyclerViewAdapter<LiveTabGameBean> {

        public GameTypeAdapter(Context context, List<LiveTabGameBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommRecyclerViewHolder holder, final LiveTabGameBean bean) {
            // Null entries are left unbound.
            if (bean == null)
                return;
            SimpleDraweeView gameIcon = (SimpleDraweeView) holder.getView(R.id.game_icon);
            holder.setImageResource(gameIcon, bean.getIcon());

            TextView gameTitle = (TextView) holder.getView(R.id.game_title);
            gameTitle.setText(bean.getName());

            holder.setOnClickListener(R.id.root_view, v -> {
                presenter.onChoosenGame(bean);
            });
        }
    }

    /**
     * Topic chips with single selection: the selected chip uses dark grey text and the selected
     * background, and every other chip uses grey text.
     */
    class LadiesTagAdapter extends CommRecyclerViewAdapter<LadiesTopicBean> {

        public LadiesTagAdapter(Context context, List<LadiesTopicBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommRecyclerViewHolder holder, final LadiesTopicBean bean) {
            TextView tagName = (TextView) holder.getView(R.id.tv_tag_name);
            tagName.setText(bean.getTitle());
            int selectedTextColor = !bean.isSelect() ? R.color.grey : R.color.dark_grey;
            int selectedBgResId = bean.isSelect() ? R.drawable.bg_ladies_tag_selected : R.drawable.bg_ladies_tag_unselected;
            tagName.setTextColor(getResources().getColor(selectedTextColor));
            tagName.setBackgroundResource(selectedBgResId);

            tagName.setOnClickListener(v -> {
                // Tapping the selected chip does nothing; otherwise every topic is cleared, this
                // one is selected, the presenter is told, and all chips are redrawn.
                if (bean.isSelect()) {
                    return;
                }
                for (LadiesTopicBean topicBean : ladiesTopicBeans) {
                    topicBean.setSelect(false);
                }
                bean.setSelect(true);
                presenter.onChoosenTopic(bean);
                notifyDataSetChanged();
            });
        }
    }

}
