/*
 * Drives one live-list tab of the home screen by turning view actions and EventBus broadcasts into
 * requests through HomeDataManager and other managers, then handing the results back to the view.
 * A refresh resets paging to page 1, cancels any running load-more and the earlier refresh, and
 * fetches either game cards or a live-room page. Load-more then asks for later pages while no
 * refresh is running and the last page was not empty. Live-room results are shown from the
 * HomeDataManager cache, keyed by the selected sub-tab id or by the tab type when none is
 * selected. Shared state is the paging fields, the filter ids that shape each request, and boolean
 * flags that block duplicate side requests until the previous one terminates.
 */
package fentario.mchatcore.ui.fragments.live;

import android.app.Activity;
import android.location.Address;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinHostBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicResponseBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus handlers below run on the main thread, and refresh and the tab side requests switch to
 * the main thread with observeOn before they reach the view.
 */
public class LiveTabsPresenter implements LiveTabsContract.Presenter {
    private LiveTabsContract.View view;
    private LifecycleProvider<FragmentEvent> lifecycleProvider;
    private HomeDataManager homeDataManager;
    /**
     * Next page to request. Refresh resets it to 1, and each successful refresh or non-empty
     * load-more page adds one, so after a refresh the first load-more asks for page 2.
     */
    private int currentPage;
    /**
     * Cleared when a load-more page comes back empty and set again by a successful refresh;
     * loadMore does nothing while it is false.
     */
    private boolean hasMore = true; // 是否还有更多
    /**
     * Non-null while a load-more is running. It is cleared in doOnTerminate or by stopLoadMore,
     * and loadMore checks it to avoid overlapping requests.
     */
    private Disposable lastLoadMoreRequest; // 加载更多
    /**
     * Non-null while a refresh is running. A new refresh disposes it, and loadMore refuses to
     * start while it is set.
     */
    private Disposable lastRefreshRequest; // 刷新
    private LiveTabBean liveTabBean;
    /**
     * When non-zero, it replaces the tab type both as the id sent in live requests and as the
     * cache key; 0 means no sub-tab is chosen.
     */
    private int selectedSubTabId; // 孩子tab id
    private Activity activity;
    /**
     * Passed through to every live-room request and changed by the FilterLiveType event.
     */
    private int liveType; // 过滤游戏类型
    /**
     * Passed through to every live-room request; 0 is the id given to the All topic built in
     * getLiveTabTopics.
     */
    private int ladiesTagId; //女主播话题筛选id
    /**
     * Each flag is set right after its request is subscribed and cleared when it ends, or for
     * games by the link handler's callback, so a second call returns early while one is in flight.
     */
    private boolean requestingJoinHost, requestingJoinGame;
    private boolean requestingRecommendedHostList, requestingGameList, requestingActivityBannerList;
    /**
     * Set by disableGameAndSuggest; once true, refresh and the cached load skip the suggested-user
     * list.
     */
    private boolean disableSuggestedAndGame = false;

    /**
     * Paging starts at page 1. The lifecycle subscription maps DESTROY to onDestroy, which
     * unregisters from EventBus, and RESUME to onResume, which is empty.
     */
    public LiveTabsPresenter(Activity activity,
                             LiveTabsContract.View view,
                             LiveTabBean liveTabbean,
                             int liveType,
                             LifecycleProvider<FragmentEvent> lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        this.homeDataManager = HomeDataManager.getIns();
        this.liveTabBean = liveTabbean;
        this.activity = activity;
        this.currentPage = 1;
        this.liveType = liveType;
        EventBus.getDefault().register(this);
        lifecycleProvider.lifecycle().subscribe(event -> {
            switch (event) {
                case DESTROY:
                    onDestroy();
                    break;
                case RESUME:
                    onResume();
                    break;
            }
        });
        // Only the For You tab restores its last chosen sub-tab from HomeDataManager; other tabs
        // start with 0 and use their own type.
        if (this.liveTabBean.isForYouTab()) {
            selectedSubTabId = HomeDataManager.getIns().getCachedForChildSelectedTabId();
        }
    }

    /**
     * True only on the ladies tab when the signed-in user's gender is not the female value. It is
     * passed to showEmptyView and decides the toast after a refresh with request type 1.
     */
    private boolean checkSexualAccessAbleForLadies() {
        return liveTabBean.isLadiesTab() && (UserManager.getInstance().getUser().getGender() != TMonetPeerGender
                .EGENDER_FEMALE.getIntValue());
    }

    /**
     * Builds the live-room request for currentPage. The id sent is the selected sub-tab when
     * non-zero, else the tab type: a tab of type 3 with no sub-tab asks for 3, and with sub-tab 12
     * asks for 12. Coordinates are 0.0 unless the location tab resolves an address.
     */
    private Observable<HomePageLivesBeen> getLivesObservable(int livetabType, int requestType) {
        // this tab type has no live list to request
        if(livetabType == 6) {
            // An empty result still emits once, so refresh's onNext runs and shows whatever the
            // cache holds for the tab.
            return Observable.just(new HomePageLivesBeen());
        }
        // location-based tab: request the address first
        if (livetabType == 8) {
            // The address lookup runs on the io scheduler and its result is handled on the main
            // thread, because the empty-address branch touches the view.
            return LoopsAddressClient.getInstance()
                    .requestAddress()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<Address, ObservableSource<? extends HomePageLivesBeen>>() {
                        @Override
                        public ObservableSource<? extends HomePageLivesBeen> apply(Address address) throws Throwable {
                            if (LoopsAddressClient.getInstance().isEmptyAddress(address)) {
                                // Without the needed permissions the list request is dropped. The
                                // view shows the address error, categories still load, and the
                                // empty observable completes without onNext, so doOnTerminate
                                // still clears the request reference.
                                if (LoopsAddressClient.getInstance().needAddressPermissions(activity)) {
                                    view.showAddressErrorView();
                                    loadHomeCategories();
                                    return Observable.empty();
                                } else {
                                    // An empty address with permissions already granted falls back
                                    // to a request at 0.0, 0.0 instead of failing.
                                    return homeDataManager.requestLiveRooms(
                                            selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId,
                                            currentPage, 0.0, 0.0, requestType, liveType, ladiesTagId);
                                }
                            }
                            return homeDataManager.requestLiveRooms(
                                    selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId,
                                    currentPage,
                                    address.getLatitude(),
                                    address.getLongitude(),
                                    requestType,
                                    liveType,
                                    ladiesTagId);
                        }
                    });
        }

        return homeDataManager.requestLiveRooms(
                selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId,
                currentPage, 0.0, 0.0, requestType, liveType, ladiesTagId);
    }

    /**
     * Skipped for a missing tab and for the game tab. Otherwise the result or failure goes
     * straight to the view, bound until DESTROY. It is called after refresh succeeds or fails, and
     * when location permissions are missing.
     */
    private void loadHomeCategories() {
        if (liveTabBean == null) {
            return;
        }
        if (liveTabBean.isGameTab()) {
            return;
        }
        HomeDataManager.getIns().getHomeCategories(liveTabBean.getType(), true)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomePageCategoryResponse>() {
                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        view.onLoadCategoryFailed();
                    }

                    @Override
                    public void onNext(@NonNull HomePageCategoryResponse homePageCategoryResponse) {
                        super.onNext(homePageCategoryResponse);
                        view.onLoadCategorySucc(homePageCategoryResponse);
                    }
                });
    }


    /**
     * Shows only what the cache already holds, keyed by sub-tab id or tab type. With nothing
     * cached it does nothing and leaves the network request to refresh. A cached entry flagged
     * needAutoRefresh is shown first and then refreshed.
     */
    private void loadLivesRoomList(int livetabType) {

        HomePageLivesBeen livesRoomFromCache = homeDataManager.getLivesRoomFromCache(
                selectedSubTabId != 0 ? selectedSubTabId : livetabType);
        if (livesRoomFromCache != null) {
            // Reports a result to HomeDataManager, just as a finished refresh does in
            // doOnTerminate.
            HomeDataManager.getIns().onRequestResult();
            if (!disableSuggestedAndGame) {
                loadSuggestedUserList();
            }
            showList(livesRoomFromCache);
            if (livesRoomFromCache.needAutoRefresh) {
                refresh();
            }
        }
    }

    /**
     * A suggest index of -1 means the tab has no suggestion slot. Otherwise cached suggestions for
     * the tab type are shown, and the network is asked only when that cache is null or empty.
     */
    private void loadSuggestedUserList() {
        if (liveTabBean.getSuggest_index() != -1) {
            ArrayList<SuggestUserBean> suggestedUserFromCache = HomeDataManager.getIns().getSuggestedUserFromCache(
                    liveTabBean.getType());
            if (!Util.isNullOrEmpty(suggestedUserFromCache)) {
                view.showSuggestList(suggestedUserFromCache);
            } else {
                requestSuggestList();
            }
        }
    }

    /**
     * Decides whether the notification hint may show again. The interval of 168 hours is
     * 604,800,000 ms. A stored time of 0 returns true, while a stored time three days old is under
     * the interval and returns false. The key ends with the user id, so each account keeps its own
     * time.
     */
    private boolean needShow() {
        long timeInterval = 168 * 60 * 60 * 1000L;//间隔7天
        long currentTime = System.currentTimeMillis();
        SharePrefsManager kv = SharePrefsManager.with(CoreApp.getInst());
        kv.defaultInt(0);
        long lastShowTime = kv.getLong("KEY_SHOW__TURN_ON_NOTIFICATION_TIME" + Configs.GetUserId());
        if (lastShowTime != 0) {
            if (currentTime - lastShowTime >= timeInterval) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onScrollIdleState() {

    }


    private void onResume() {
    }

    /**
     * Undoes the register call in the constructor; without it the bus would keep delivering events
     * to a presenter whose fragment is gone.
     */
    private void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshCurrentTab(EBHome.RefreshCurrentTab refreshEvent) {
        // The event reaches every registered tab presenter, but only the one whose tab type
        // matches the event's tab refreshes.
        if (liveTabBean.getType() == refreshEvent.tabBean.getType()) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScrollToTop(EBHome.LiveListScrollToTop event) {
        // Not filtered by tab, so every registered presenter's view scrolls to the top.
        view.scrollToTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshTab(EBHome.Refresh refreshEvent) {
        // Every tab refreshes with a loading indicator and request type 0, resets its scroll
        // offset and restarts the user guide.
        refresh(true, 0);
        view.resetScrollDy();
        view.startUserGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshTab(EBHome.RefreshLadiesTabEvent refreshEvent) {
        // Same refresh as the general Refresh event, but limited to the ladies tab and without
        // restarting the guide.
        if (liveTabBean.isLadiesTab()) {
            refresh(true, 0);
            view.resetScrollDy();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFilterLiveType(EBHome.FilterLiveType event) {
        // The new filter applies to every presenter on the bus, not just the visible one, and
        // refresh starts again from page 1 with it.
        liveType = event.liveType;
        refresh();
        view.resetScrollDy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRestartUserGuideEvent(EBHome.RestartUserGuideEvent event) {
        if (view == null) {
            return;
        }
        view.startUserGuide();
    }

    @Override
    public void refresh() {
        // Default refresh: show loading and use request type 0.
        refresh(true, 0);
    }

    @Override
    public void refresh(boolean showLoading, int requestType) {
        if (showLoading) {
            view.showLoading();
        }
        // Paging restarts at 1, and any running load-more and earlier refresh are disposed so
        // their callbacks cannot change currentPage or the list afterwards.
        currentPage = 1;
        stopLoadMore();
        if (lastRefreshRequest != null && !lastRefreshRequest.isDisposed()) {
            lastRefreshRequest.dispose();
        }
        // Captured here so both outcomes can log the elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        // The game tab shows game cards instead of live rooms and has no paging, so currentPage
        // and hasMore are not touched on this path.
        if (liveTabBean.isGameTab()) {
            // 游戏请求
            lastRefreshRequest = (Disposable) HomeDataManager.getIns()
                    .requestGameCards(true)
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .doOnTerminate(() -> {
                        // Clearing the reference on completion or error is what lets loadMore
                        // start again.
                        lastRefreshRequest = null;
                        HomeDataManager.getIns().onRequestResult();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            view.showErrorView();
                        }

                        @Override
                        public void onNext(@NonNull List<LiveTabGameBean> gameBeans) {
                            super.onNext(gameBeans);
                            showList(gameBeans);
                            HomeDataManager.getIns().liveListScrollToTop();
                        }
                    });

        } else {
            // Bound until DESTROY so no view call happens after the fragment is destroyed;
            // requestType is passed through to the live-room request.
            lastRefreshRequest = (Disposable) getLivesObservable(liveTabBean.getType(), requestType)
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .doOnTerminate(() -> {
                        lastRefreshRequest = null;
                        HomeDataManager.getIns().onRequestResult();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {
                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            view.showErrorView();
                            // Failure is logged with the elapsed time, tab type and network type,
                            // and categories are requested on failure as well as on success.
                            Statistics staIns = StatisticsFactory.getLoginStatIns();
                            LogObject statObj = new LogObject(12016);
                            statObj.putParam("d", System.currentTimeMillis() - startTime);
                            statObj.putParam("flag", liveTabBean.getType());
                            statObj.putParam("type", NetworkStateManager.getNetworkType());
                            staIns.addLogObject(statObj);
                            // 获取失败
                            loadHomeCategories();

                        }

                        @Override
                        public void onNext(@NonNull HomePageLivesBeen homePageLivesBeen) {
                            super.onNext(homePageLivesBeen);
                            // The first page is in, so currentPage goes from 1 to 2 for the next
                            // loadMore, and hasMore is restored in case an earlier empty page
                            // cleared it.
                            currentPage++;
                            hasMore = true;
                            // The list shown comes from the cache under the sub-tab or tab key,
                            // not from the emitted object.
                            showList(homeDataManager.getLivesRoomFromCache(
                                    selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
                            Statistics staIns = StatisticsFactory.getLoginStatIns();
                            LogObject statObj = new LogObject(12015);
                            statObj.putParam("d", System.currentTimeMillis() - startTime);
                            statObj.putParam("flag", liveTabBean.getType());
                            statObj.putParam("type", NetworkStateManager.getNetworkType());
                            staIns.addLogObject(statObj);
                            HomeDataManager.getIns().liveListScrollToTop();
                            // The toast shows only after a refresh with request type 1, on the
                            // ladies tab, for a non-female user.
                            if (requestType == 1 && checkSexualAccessAbleForLadies()) {
                                CoreApp.showNote(Util.getText(R.string.female_home_toast));
                            }
                            // 获取频道
                            loadHomeCategories();
                        }
                    });
            // The suggested-user request runs alongside the live request rather than after it, and
            // is skipped when disabled.
            if (disableSuggestedAndGame) {
                return;
            }
            requestSuggestList();
        }
    }


    /**
     * A null page shows the empty view. An empty page still goes to onGetLiveRooms when the
     * notification hint applies, or on the following tab when it has a suggestion slot. Any other
     * empty page shows the empty view.
     */
    private void showList(HomePageLivesBeen livesRoomFromCache) {
        if (livesRoomFromCache == null) {
            view.showEmptyView(checkSexualAccessAbleForLadies());
            return;
        }
        if (livesRoomFromCache.getCount() == 0) {
            if (shouldShowTurnOnNotificationHintView()) {
                view.onGetLiveRooms(livesRoomFromCache);
            } else if (liveTabBean != null && liveTabBean.isFollowingTab()
                    && liveTabBean.getSuggest_index() >= 0) {
                view.onGetLiveRooms(livesRoomFromCache);
            } else {
                view.showEmptyView(checkSexualAccessAbleForLadies());
            }
        } else {
            view.onGetLiveRooms(livesRoomFromCache);
        }
    }

    /**
     * True only on the following tab, when the seven-day interval has passed and notifications are
     * turned off for the app.
     */
    private boolean shouldShowTurnOnNotificationHintView() {
        if (liveTabBean != null && liveTabBean.isFollowingTab() && needShow()
                && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return true;
        }
        return false;
    }

    private void showList(List<LiveTabGameBean> gameBeans) {
        // A null or empty game list shows the empty view, with the same ladies flag as live lists.
        if (gameBeans == null || gameBeans.isEmpty()) {
            view.showEmptyView(checkSexualAccessAbleForLadies());
            return;
        }
        view.onGetGameHalls(gameBeans);
    }

    /**
     * The reference is cleared after disposing because dispose does not run doOnTerminate, and
     * loadMore treats a non-null reference as a running request.
     */
    private void stopLoadMore() {
        if (lastLoadMoreRequest != null && !lastLoadMoreRequest.isDisposed()) {
            lastLoadMoreRequest.dispose();
            lastLoadMoreRequest = null;
        }
    }

    /**
     * Starts only when neither a load-more nor a refresh reference is set and the last page was
     * not empty. It requests currentPage, so right after a refresh it asks for page 2.
     */
    @Override
    public void loadMore() {
        // 除swiperefreshlayout再加一层加载loading的flag
        boolean isLoading = (lastLoadMoreRequest != null) || (lastRefreshRequest != null);
        if (!isLoading && hasMore) {
            lastLoadMoreRequest = (Disposable) getLivesObservable(liveTabBean.getType(), 0)
                    .doOnTerminate(() -> {
                        lastLoadMoreRequest = null;
                    })
                    .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            // On failure the list is redrawn from the cache. hasMore and
                            // currentPage stay as they were, so the same page is asked for next
                            // time.
                            showList(homeDataManager.getLivesRoomFromCache(
                                    selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
                        }

                        @Override
                        public void onNext(@NonNull HomePageLivesBeen homePageLivesBeen) {
                            super.onNext(homePageLivesBeen);
                            // A non-empty page moves on to the next page, and an empty one stops
                            // loading until a refresh sets hasMore again. For example, if pages 2
                            // and 3 return rooms and page 4 returns none, currentPage stays 4 and
                            // loadMore stops.
                            if (homePageLivesBeen.getCount() > 0) {
                                currentPage++;
                            } else {
                                hasMore = false;
                            }
                            showList(homeDataManager.getLivesRoomFromCache(
                                    selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
                        }
                    });
        }
    }

    @Override
    public void openLive(LiveBean liveBean, View shareElementView) {
        // A null room is ignored. Both branches mark the room as joined from the main list, and
        // when a tab is known its type is also passed to the navigator.
        if (liveBean != null) {
            if (liveTabBean != null) {
                HomeDataManager.getIns().setJoinRoomFromLiveTabMainList(true);
                Navigator.openLive(activity, liveBean, "home", false,
                        true, shareElementView, liveTabBean.getType());
            } else {
                HomeDataManager.getIns().setJoinRoomFromLiveTabMainList(true);
                Navigator.openLive(activity, liveBean, "home", false, shareElementView);
            }
        }
    }

    @Override
    public void openProfile(UserBean userBean) {
        // A null user does nothing; otherwise the user's id is passed in both id arguments.
        if (userBean != null) {
            UserProfileActivity.startActivityInstance(activity, userBean.getId(), userBean.getId(), null, 11);
        }
    }

    @Override
    public void disableGameAndSuggest() {
        disableSuggestedAndGame = true;
    }

    @Override
    public void manuallyRefreshEvent() {
        // Broadcasts the manual refresh to subscribers instead of refreshing here, then resets the
        // scroll offset.
        EventBus.getDefault().post(new EBHome.TabManuallyRefresh());
        view.resetScrollDy();
    }

    @Override
    public void onShowToUser() {
        // Every branch refreshes. The auto-refresh flag on the cached page is cleared first, so a
        // later loadLivesRoomList does not refresh that page again. The cache is read by tab type
        // only, not by sub-tab.
        HomePageLivesBeen livesRoomFromCache = homeDataManager.getLivesRoomFromCache(liveTabBean.getType());
        if (livesRoomFromCache != null && livesRoomFromCache.needAutoRefresh) {
            livesRoomFromCache.needAutoRefresh = false;
            refresh();
        } else if (livesRoomFromCache == null) {
            refresh();
        } else {
            refresh();
        }
    }

    @Override
    public void onSubTabSelected(int selectedSubTabId) {
        // The new id changes both the request id and the cache key, and refresh then reloads that
        // sub-tab from page 1.
        this.selectedSubTabId = selectedSubTabId;
        refresh();
    }


    /**
     * Appends the game id as a gameid query parameter after any existing ones, so a link whose
     * query is a=1 with game id 5 ends with a=1&gameid=5. If parsing or building throws, the link
     * is returned unchanged.
     */
    private String rebuildGameLink(LiveTabGameBean liveTabGameBean) {
        String link = liveTabGameBean.getLink();
        try {
            return Uri.parse(link)
                    .buildUpon()
                    .appendQueryParameter("gameid", String.valueOf(liveTabGameBean.getGameId()))
                    .build()
                    .toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveTabGameBean.getLink();
    }

    @Override
    public void getLiveRooms() {
        // Loads from the cache only; see loadLivesRoomList.
        loadLivesRoomList(liveTabBean.getType());
    }

    @Override
    public void getLiveTabTopics() {
        // Prepends an All topic with id 0 to the server's default topics and marks one as
        // selected: the topic matching the cached ladies tag when that id is above 0, otherwise
        // All. With a cached tag of 7, only the topic with id 7 is selected, and if no topic has
        // that id, none is. A null or empty list reaches the view unchanged, and failure passes
        // null.
        LadiesLiveManager.getsInstance().getLadiesTopic().subscribe(new BaseHttpObserver<LadiesTopicResponseBean>() {
            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                view.onGetTopics(null);
            }

            @Override
            public void onNext(LadiesTopicResponseBean ladiesTopicResponseBean) {
                super.onNext(ladiesTopicResponseBean);
                List<LadiesTopicBean> defaultTopics = ladiesTopicResponseBean.getDefaultTopics();
                if (defaultTopics != null && !defaultTopics.isEmpty()) {
                    LadiesTopicBean allTopicBean = new LadiesTopicBean();
                    allTopicBean.setId(0);
                    allTopicBean.setSelect(false);
                    allTopicBean.setTitle(Util.getText(R.string.all));
                    defaultTopics.add(0, allTopicBean);
                    if (HomeDataManager.getIns().getCachedLadiesTagId() > 0) {
                        for (LadiesTopicBean topic : defaultTopics) {
                            if (topic.getId() == HomeDataManager.getIns().getCachedLadiesTagId()) {
                                topic.setSelect(true);
                            }
                        }
                    } else {
                        allTopicBean.setSelect(true);
                    }

                }
                view.onGetTopics(defaultTopics);
            }
        });
    }

    @Override
    public void onChoosenTopic(LadiesTopicBean ladiesTopicBean) {
        HomeDataManager.getIns().disableUserGuide();
        // The chosen topic id filters every following live request, starting with a refresh from
        // page 1; choosing All sends 0.
        ladiesTagId = ladiesTopicBean.getId();
        refresh(true, 0);
    }

    private void requestSuggestList() {
        if (liveTabBean.getSuggest_index() == -1) {
            // 当前页面没有推荐人，则不请求
            return;
        }
        // Failures are ignored, and an empty list reaches neither the view nor the cache, so an
        // older cached list stays in use.
        SuggestedUserManager.getInst()
                .getHomeRecommendUsers()
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new BaseHttpObserver<SuggestBean>() {
                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }

                    @Override
                    public void onNext(@NonNull SuggestBean suggestBean) {
                        if (!Util.isNullOrEmpty(suggestBean.getList())) {
                            view.showSuggestList(suggestBean.getList());
                            // Cached per tab type, the same key that loadSuggestedUserList reads.
                            homeDataManager.cacheSuggestedUser(liveTabBean.getType(), suggestBean.getList());
                        }
                    }
                });
    }

    @Override
    public void onChoosenHostRecommendation(LiveTabRecommendedHost.RecommendedHost data) {
        HomeDataManager.getIns().disableUserGuide();
        // When offline, only a note is shown. Otherwise the chosen host is joined unless a join is
        // already running; requestingJoinHost is set after subscribing and cleared when the
        // request ends.
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
        } else if (data != null) {
            if (requestingJoinHost) return;

            HomeDataManager.getIns()
                    .joinLiveTabHost(data)
                    .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .doOnTerminate(() -> requestingJoinHost = false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<LiveTabJoinHostBean>() {

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            // Failure shows the error code and logs sid -1, while success logs the
                            // sid from the returned URL.
                            CoreApp.showNote(Util.getText(R.string.net_error) + " :" + code);
                            Statistics statistics = StatisticsFactory.getLoginStatIns();
                            LogObject logObject = new LogObject(14599);
                            logObject.putParam("user_id", Configs.GetUserId());
                            logObject.putParam("sid", "-1");
                            logObject.putParam("type", data.getPreferenceType());
                            statistics.addLogObject(logObject);
                        }

                        @Override
                        public void onNext(@NonNull LiveTabJoinHostBean liveTabJoinHostBean) {
                            super.onNext(liveTabJoinHostBean);
                            try {
                                String url = liveTabJoinHostBean.getEnterSessionUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    // sid starts empty, becomes the URL's sid parameter, and falls
                                    // back to 0 when that parameter is missing or empty. The log
                                    // in finally is written even if parsing throws, and then sid
                                    // stays empty.
                                    String sid = "";
                                    try {
                                        Uri uri = Uri.parse(url);
                                        sid = uri.getQueryParameter("sid");
                                        if (TextUtils.isEmpty(sid)) {
                                            sid = "0";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        Statistics statistics = StatisticsFactory.getLoginStatIns();
                                        LogObject logObject = new LogObject(14599);
                                        logObject.putParam("user_id", Configs.GetUserId());
                                        logObject.putParam("sid", sid);
                                        logObject.putParam("type", data.getPreferenceType());
                                        statistics.addLogObject(logObject);
                                    }
                                    // The URL is handed to UrlActionHandler only after the log
                                    // entry is written.
                                    new UrlActionHandler(LiveTabsPresenter.this.activity).handlerUrl(url);
                                } else {
                                    // With no URL, the server's message is shown and logged with
                                    // sid 0.
                                    CoreApp.showNote(liveTabJoinHostBean.getMessage());
                                    Statistics statistics = StatisticsFactory.getLoginStatIns();
                                    LogObject logObject = new LogObject(14599);
                                    logObject.putParam("user_id", Configs.GetUserId());
                                    logObject.putParam("sid", "0");
                                    logObject.putParam("type", data.getPreferenceType());
                                    statistics.addLogObject(logObject);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            requestingJoinHost = true;
        }
    }

    @Override
    public void getLiveTabHostRecommendations() {
        // Only one request runs at a time, and a call while one is running returns at once.
        // Failure leaves the view untouched.
        if (requestingRecommendedHostList) return;
        HomeDataManager.getIns()
                .requestRecommendedHost()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> requestingRecommendedHostList = false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<List<LiveTabRecommendedHost.RecommendedHost>>() {
                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }

                    @Override
                    public void onNext(@NonNull List<LiveTabRecommendedHost.RecommendedHost> recommendedHosts) {
                        super.onNext(recommendedHosts);

                        view.onGetHostRecommendations(recommendedHosts);
                    }
                });
        requestingRecommendedHostList = true;
    }

    @Override
    public void onChoosenGame(LiveTabGameBean data) {
        HomeDataManager.getIns().disableUserGuide();
        // When offline a note is shown; a null game or an empty link does nothing.
        // requestingJoinGame is cleared only by the handler's completion callback, not when a
        // request terminates.
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
        } else if (data != null && !TextUtils.isEmpty(data.getLink())) {
            if (requestingJoinGame) return;

            String link = rebuildGameLink(data);
            UrlActionHandler handler = new UrlActionHandler(activity, done ->
                    requestingJoinGame = false
            );
            handler.handlerUrl(link);
            requestingJoinGame = true;
        }
    }


    @Override
    public void getLiveTabGames() {
        if (requestingGameList) return;
        // Asks for game cards with false, where refresh on the game tab passes true; results go to
        // onGetGames, not to the main list.
        HomeDataManager.getIns()
                .requestGameCards(false)
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> requestingGameList = false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<List<LiveTabGameBean>>() {
                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }

                    @Override
                    public void onNext(@NonNull List<LiveTabGameBean> liveTabGameBeans) {
                        super.onNext(liveTabGameBeans);
                        view.onGetGames(liveTabGameBeans);
                    }
                });
        requestingGameList = true;
    }

    @Override
    public void getLiveTabActivityBanners() {
        // Uses the same single-request guard as the other side lists; banners go to
        // onGetActivityBanners and failures are dropped.
        if (requestingActivityBannerList) return;
        HomeDataManager.getIns()
                .requestActivityBanners()
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .doOnTerminate(() -> requestingActivityBannerList = false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<List<LiveTabBannerBean>>() {
                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }

                    @Override
                    public void onNext(@NonNull List<LiveTabBannerBean> liveTabBannerBeans) {
                        super.onNext(liveTabBannerBeans);
                        view.onGetActivityBanners(liveTabBannerBeans);
                    }
                });
        requestingActivityBannerList = true;
    }

    @Override
    public void onChoosenActivityBanner(LiveTabBannerBean liveTabBannerBean) {
        HomeDataManager.getIns().disableUserGuide();
        // Returns before logging or opening anything when the activity is missing, finishing or
        // destroyed, so nothing is started on a dead activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The click is logged with the banner id and tab type, and then the banner's destination
        // URL is handed to UrlActionHandler.
        Statistics statIns = StatisticsFactory.getLoginStatIns();
        LogObject statObj = new LogObject(14597);
        statObj.putParam("user_id", Configs.GetUserId());
        statObj.putParam("banner_id", liveTabBannerBean.getId());
        statObj.putParam("type", liveTabBean.getType());
        statIns.addLogObject(statObj);
        UrlActionHandler handler = new UrlActionHandler(activity);
        handler.handlerUrl(liveTabBannerBean.getDestination_url());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectPreferenceModifiedEvent(EBHome.OnSelectPreferenceModifiedEvent event) {
        // Only the presenter whose fragment is visible reloads host recommendations, games and its
        // list; hidden tabs keep their current data.
        if (view.isFragmentVisibleToUser()) {
            getLiveTabHostRecommendations();
            getLiveTabGames();
            refresh();
        }
    }

    @Override
    public void switchToDefaultTab() {
        // Delegates to HomeDataManager with false.
        homeDataManager.switchToDefaultTab(false);
    }
}
