/*
 * Shows one live tab's rooms in a RecyclerView grid and records which rooms the user has seen. The
 * constructor sets up everything: a GridLayoutManager with one or two columns, a RoomsAdapter, a
 * spacing decoration and a scroll listener. Scroll states and load-more requests go to the
 * abstract methods that a subclass supplies. Each time scrolling comes to rest, the last visible
 * position is logged and hosts that have newly come into view are sent as focus statistics. Data
 * arrives through loadRooms, and addCustomViewToTop can wrap the adapter once so that two header
 * views come before the rooms.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.statistics.FocusStatisticsBean;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.HomeRankBanner;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PlaceholderBean;
import fentario.mchatcore.net.retrofit.entities.PluginBanner;
import fentario.mchatcore.net.retrofit.entities.TurnOnNotificationBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.GoToSuggestPageBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.fragments.live.BaseLiveListAdapter;
import fentario.mchatcore.ui.fragments.live.GridLiveMoreAdapter;
import fentario.mchatcore.util.Util;

/**
 * Subclasses decide what happens on scroll states and paging, and the widget itself serves as the
 * adapter's click listener.
 */
public abstract class LiveTabRoomsWidget implements BaseLiveListAdapter.OnViewClickListener {

    /**
     * Holds the host ids that were in view at the last idle scroll state, so a host that is still
     * on screen is not reported again; the whole list is replaced after each pass.
     */
    private final ArrayList<Integer> lastFocusRecordHostIds = new ArrayList<>();
    private final Context context;
    private final LiveTabBean liveTabBean;
    private final Observable<FragmentEvent> lifecycle;
    private final RecyclerView recyclerView;
    private RoomsAdapter adapter;
    /**
     * Stays null until addCustomViewToTop runs. After that it is the adapter attached to the
     * RecyclerView, and change notifications go to it while it holds headers.
     */
    private HeaderAndFooterWrapper<?> wrapperAdapter;


    /**
     * All views are wired up here, so liveTabBean must be non-null: getLineCount and the adapter
     * read it straight away.
     */
    public LiveTabRoomsWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View layoutView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.recyclerView = recyclerView;
        setupSectionViews();
    }

    /**
     * Runs on each idle scroll state. The two try blocks are separate, so a failure while logging
     * exposure does not stop the focus pass.
     */
    private void exposureDi(LinearLayoutManager layoutManager, RoomsAdapter adapter) {
        // for exposure
        try {
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            Statistics logIns = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14021);
            // This is the last visible position in the attached adapter, which counts the two
            // header rows when the wrapper is in use.
            logObject.putParam("index", lastVisibleItem);
            logObject.putParam("type", liveTabBean.getType());//live tab type
            logIns.addLogObject(logObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // for focus
        try {
            ArrayList<Integer> currentFocusRecordHostIds = new ArrayList<>();
            int firstFocusPosition = layoutManager.findFirstVisibleItemPosition();
            // The range runs from the first partly visible item to the last completely visible
            // one, so a card cut off at the edge waits for a later pass. For example, positions 3
            // to 6 are checked when 3 is partly and 6 fully visible; a result of -1 means the loop
            // does not run.
            int latFocusPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = firstFocusPosition; i <= latFocusPosition; i++) {
                LiveBean liveBean = adapter.getItemByPosition(i);
                // Items that come back null, or that have no user, are not recorded and are left
                // out of the new host set.
                if (liveBean != null && liveBean.getUser() != null) {
                    currentFocusRecordHostIds.add(liveBean.getUser().getId());
                    // Only hosts missing from the previous pass produce a focus bean. If the
                    // previous pass held {7, 9} and this one holds {9, 12}, only 12 is reported.
                    if (!lastFocusRecordHostIds.contains(liveBean.getUser().getId())) {
                        FocusStatisticsBean.Builder builder = new FocusStatisticsBean.Builder();
                        builder.count(1);
                        builder.host_id(liveBean.getUser().getId());
                        builder.location(i);
                        builder.tab(liveTabBean.getType());
                        builder.sid(liveBean.getSession_id());
                        builder.score(liveBean.getTrendingScore());
                        FocusStatisticsBean bean = builder.build();
                        StatisticsFactory.getLoginStatIns().addFocusStatisticsBean(bean);
                    }
                }
            }
            // The list is replaced rather than appended to, so a host that scrolls away and later
            // comes back is reported again.
            lastFocusRecordHostIds.clear();
            lastFocusRecordHostIds.addAll(currentFocusRecordHostIds);
            StatisticsFactory.getLoginStatIns().addLiveItemFocusLog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exposure and not scrolling
     */
    public abstract void onRoomListNotScrolling(RecyclerView recyclerView, GridLayoutManager layoutManager);

    /**
     * scrolling
     */
    public abstract void onRoomListIsScrolling(RecyclerView recyclerView, GridLayoutManager layoutManager);


    public abstract void onRoomListScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void onLoadMore(GridLiveMoreAdapter adapter, int pageNo);

    /**
     * A display_mode of 2 gives a two-column grid and any other value gives one column. The same
     * count sets the layout manager's spans and the adapter's spanCount.
     */
    private int getLineCount() {
        return (liveTabBean.getDisplay_mode() != 2) ? 1 : 2;
    }

    private void setupSectionViews() {
        final GridLayoutManager layoutManager = new GridLayoutManager(context, getLineCount());
        recyclerView.setLayoutManager(layoutManager);
        // Returns the header wrapper while it holds headers, because that is the adapter attached
        // to the RecyclerView; otherwise it returns the rooms adapter itself.
        adapter = new RoomsAdapter(context, layoutManager, getLineCount(), liveTabBean, lifecycle) {
            @Override
            public RecyclerView.Adapter<?> getRealAdapter() {
                if ((wrapperAdapter != null) && (wrapperAdapter.getHeadersCount() > 0)) {
                    return wrapperAdapter;
                }
                super.getRealAdapter();
                return this;
            }
        };
        adapter.setOnViewClickListener(this);
        // Page requests raised during binding are passed to the subclass together with the
        // adapter, so it can append the next page.
        adapter.setOnBindViewListener(pageNo -> LiveTabRoomsWidget.this.onLoadMore(adapter, pageNo));
        // The decorator looks up item types through the rooms adapter, so its spacing relies on
        // getItemByPosition correcting for headers.
        recyclerView.addItemDecoration(new WrappedHeaderTabRoomDecorator(adapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                try {
                    RecyclerView.LayoutManager layoutManagers = recyclerView.getLayoutManager();
                    if (layoutManagers instanceof GridLayoutManager) {
                        GridLayoutManager gfm = (GridLayoutManager) layoutManagers;
                        // Only DRAGGING and IDLE are handled, and a fling's SETTLING state raises
                        // no callback, so exposure is logged only once the list has stopped.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            onRoomListIsScrolling(recyclerView, gfm);
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            onRoomListNotScrolling(recyclerView, gfm);
                            exposureDi(gfm, LiveTabRoomsWidget.this.adapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onRoomListScrolled(recyclerView, dx, dy);
            }
        });
        // The rooms adapter is attached directly here; addCustomViewToTop may later replace it
        // with the wrapper.
        recyclerView.setAdapter(adapter);
    }


    /**
     * Takes effect at most once, because later calls return as soon as a wrapper exists. It adds
     * an empty View and then the custom view, giving the two headers that RoomsAdapter allows for
     * when addedHeadView is set. Nothing happens when liveTabBean is null.
     */
    public void addCustomViewToTop(View customView) {
        if (wrapperAdapter != null) {
            return;
        }
        if ((liveTabBean != null) && liveTabBean.isForYouTab() && liveTabBean.isOtherSectionEnabled()) {
            wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
            wrapperAdapter.addHeaderView(new View(context));
            wrapperAdapter.addHeaderView(customView);
            // Makes the adapter shift positions past the two headers and changes how
            // sortAndAddSpecialItem treats an empty list.
            adapter.setAddedHeadView(true);
            recyclerView.setAdapter(wrapperAdapter);
        } else if (liveTabBean != null) {
            wrapperAdapter = new HeaderAndFooterWrapper<>(adapter);
            wrapperAdapter.addHeaderView(new View(context));
            wrapperAdapter.addHeaderView(customView);
            adapter.setAddedHeadView(true);
            recyclerView.setAdapter(wrapperAdapter);
        }
    }


    /**
     * Clears the list by passing an empty page through loadRooms, so it goes through the same
     * special-item processing as real data.
     */
    public void clearRooms() {
        try {
            loadRooms(new HomePageLivesBeen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is no adapter, when the data is empty, or when reading the data
     * throws.
     */
    public boolean isEmpty(){
        boolean isEmpty = true;
        try {
            if(adapter == null || adapter.getDatas().isEmpty()){
                isEmpty = true;
            }else {
                isEmpty = false;
            }
        }catch (Exception e){}
        return isEmpty;
    }

    /**
     * A null bean is ignored. The notification goes to the wrapper while it holds headers, since
     * that is the adapter the RecyclerView observes.
     */
    public void loadRooms(HomePageLivesBeen bean) {
        if (bean == null) {
            return;
        }
        adapter.setData(bean);
        if (wrapperAdapter != null && wrapperAdapter.getHeadersCount() > 0) {
            wrapperAdapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A null list is ignored; otherwise the list is handed to the adapter, and no notification is
     * sent from here.
     */
    public void loadSuggestList(List<SuggestUserBean> suggestUserBeans) {
        if (suggestUserBeans == null) {
            return;
        }
        adapter.setSuggestList(suggestUserBeans);
    }

    /**
     * Maps positions past the optional headers and makes special rows take a full grid row.
     */
    private static class RoomsAdapter extends GridLiveMoreAdapter {

        private final int spanCount;
        private boolean addedHeadView = false;

        public RoomsAdapter(
                Context context,
                GridLayoutManager layoutManager,
                int spanCount,
                LiveTabBean liveTabBean,
                Observable<FragmentEvent> lifecycle) {
            super(context, layoutManager, spanCount, liveTabBean, lifecycle);
            this.spanCount = spanCount;
            // Installs the span lookup on the shared layout manager, so the grid asks this adapter
            // how wide each position is.
            initSpanSizeLookup(layoutManager, this);
            // A tab index of -1 leaves that special item unplaced; any other value is set using
            // the layout manager's span count.
            setSpecialItemIndex(layoutManager.getSpanCount(), liveTabBean, this);
        }

        private void initSpanSizeLookup(GridLayoutManager layoutManager, BaseLiveListAdapter adapter) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(final int position) {
                    LiveBean liveBean = RoomsAdapter.this.getItemByPosition(position);
                    // A null item takes a single span.
                    if (liveBean == null) {
                        return 1;
                    }
                    if (liveBean instanceof PlaceholderBean
                            || liveBean instanceof SuggestBean
                            || liveBean instanceof GoToSuggestPageBean
                            || liveBean instanceof TurnOnNotificationBean
                            || liveBean instanceof HomeRankBanner
                            || liveBean instanceof PluginBanner
                    ) {
                        // Placeholder, suggestion, notification and banner rows fill the whole
                        // row: two spans in the double grid and one in the single grid.
                        return layoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }

        private void setSpecialItemIndex(int spanCount, LiveTabBean liveTabBean, BaseLiveListAdapter adapter) {
            if (liveTabBean.getSuggest_index() != -1) {
                adapter.setSuggestIndex(liveTabBean, spanCount);
            }
            if (liveTabBean.getGoto_suggest_index() != -1) {
                adapter.setGoToSuggestPageIndex(liveTabBean, spanCount);
            }
            if (liveTabBean.getBanner_index() != -1) {
                adapter.setBannerIndex(liveTabBean, spanCount);
            }
        }

        @Override
        public LiveBean getItemByPosition(int position) {
            if (addedHeadView) {
                // With headers attached, the parent lookup is called with 2 where it gets 0
                // otherwise, matching the two header views added by addCustomViewToTop.
                return super.getItemByPosition(position, 2, 0);
            } else {
                return super.getItemByPosition(position, 0, 0);
            }
        }


        public int getSpanCount() {
            return spanCount;
        }

        public void setAddedHeadView(boolean addedHeadView) {
            this.addedHeadView = addedHeadView;
        }

        @Override
        public void setData(HomePageLivesBeen bean) {
            if (bean == null) {
                return;
            }
            // Non-null data always goes through processNewDataWithSpecialItems, which is where the
            // special rows are placed.
            super.processNewDataWithSpecialItems(bean);
        }

        @Override
        public void sortAndAddSpecialItem(List<LiveBean> liveBeens) {
            // With headers attached, a null or empty list is not passed to the parent's sorting,
            // so no special items are added to an empty page; without headers, every list is
            // passed on.
            if (addedHeadView) {
                if (liveBeens != null && !liveBeens.isEmpty()) {
                    super.sortAndAddSpecialItem(liveBeens);
                }
            } else {
                super.sortAndAddSpecialItem(liveBeens);
            }
        }
    }

    /**
     * Sets the spacing for each item according to its type, with left and right swapped for
     * right-to-left layouts.
     */
    private static class WrappedHeaderTabRoomDecorator extends RecyclerView.ItemDecoration {

        final RoomsAdapter adapter;
        final boolean isDoubleGrid;
        final int dp15;
        final int dp20;
        final int dp30;
        final int dp35;


        public WrappedHeaderTabRoomDecorator(RoomsAdapter adapter) {
            this.adapter = adapter;
            // A span count of 2 selects the double-grid spacing below, and any other value selects
            // the single-column spacing.
            this.isDoubleGrid = adapter.getSpanCount() == 2;
            Util.getPxFromDp(5);
            Util.getPxFromDp(10);
            dp15 = Util.getPxFromDp(15);
            dp20 = Util.getPxFromDp(20);
            Util.getPxFromDp(25);
            dp30 = Util.getPxFromDp(30);
            dp35 = Util.getPxFromDp(35);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // This is the position in the attached adapter, which includes the headers when the
            // wrapper is used; getItemByPosition maps it back to the room data.
            int viewAdapterPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            boolean isDirectionLeftToRight = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            LiveBean item = adapter.getItemByPosition(viewAdapterPosition);
            outRect.top = 0;
            outRect.bottom = 0;
            // By default there is a 15dp gap on the end side (right in left-to-right, left in
            // right-to-left) and no vertical gap.
            outRect.left = isDirectionLeftToRight ? 0 : dp15;
            outRect.right = isDirectionLeftToRight ? dp15 : 0;
            if (item instanceof PlaceholderBean) {
                //The placeholder doesn't need margin
                outRect.top = 0;
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
            } else if (item instanceof SuggestBean) {
                outRect.top = 0;
                outRect.bottom = dp20;
                // Setting right to 0 keeps the default left value, so suggestions have no side gap
                // in left-to-right layouts and 15dp on the left in right-to-left layouts, plus
                // 20dp below.
                outRect.right = 0;
            } else if (item instanceof GoToSuggestPageBean) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (item instanceof TurnOnNotificationBean) {
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (item instanceof PluginBanner) {
                outRect.bottom = dp20;
                // In the double grid a banner keeps the default end gap. In the single grid it is
                // inset 20dp at the start and 35dp at the end, for example left 20dp and right
                // 35dp in left-to-right.
                if (isDoubleGrid) {
                    outRect.left = isDirectionLeftToRight ? 0 : dp15;
                    outRect.right = isDirectionLeftToRight ? dp15 : 0;
                } else {
                    outRect.left = isDirectionLeftToRight ? dp20 : dp35;
                    outRect.right = isDirectionLeftToRight ? dp35 : dp20;
                }
            } else if (item instanceof HomeRankBanner) {
                outRect.bottom = dp20;
                if (isDoubleGrid) {
                    outRect.left = isDirectionLeftToRight ? 0 : dp15;
                    outRect.right = isDirectionLeftToRight ? dp15 : 0;
                } else {
                    outRect.left = isDirectionLeftToRight ? dp20 : dp35;
                    outRect.right = isDirectionLeftToRight ? dp35 : dp20;
                }
            } else {
                // Ordinary room cards get 15dp below. They have no side gaps in the double grid,
                // and 15dp at the start with 30dp at the end in the single grid.
                outRect.bottom = dp15;
                if (isDoubleGrid) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else {
                    outRect.left = isDirectionLeftToRight ? dp15 : dp30;
                    outRect.right = isDirectionLeftToRight ? dp30 : dp15;
                }
            }
        }
    }

}
