/*
 * Presents one live-tab list, loading live rooms, game halls or a shopping list through
 * HomeDataManager and passing the results to a LiveTabsContract.View. Paging state lives in
 * currentPage and hasMore: refresh restarts it and cancels outstanding page requests, and loadMore
 * runs only while neither a refresh nor another load-more is in flight. Side content (for-you
 * headers, banners, recommended games and hosts, hot games, ladies topics, home categories) is
 * fetched by separate calls, each guarded by its own requesting flag. The constructor registers
 * the presenter on EventBus, and the fragment's DESTROY event unregisters it; bus events trigger
 * refreshes, scroll resets or view callbacks. Taps on games, hosts, banners and shopping items end
 * in a UrlActionHandler or Navigator call, and shopping items first pass a red packet check.
 */
package fentario.mchatcore.ui.fragments.livetab;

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
import io.reactivex.rxjava3.functions.Action;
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
import fentario.mchatcore.logic.home.popups.RedPacketPopupManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.CheckSpinxAnous;
import fentario.mchatcore.net.retrofit.entities.CommonFruitResponse;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinHostBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.RedpacketBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicResponseBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.fragments.live.LiveTabsContract;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTabsPresenter implements LiveTabsContract.Presenter {

  /**
   * Receives every result, empty state and error produced here; each request callback ends in a
   * call on it.
   */
  private LiveTabsContract.View view;
  private LifecycleProvider<FragmentEvent> lifecycle;
  /**
   * The HomeDataManager singleton, captured in the constructor; other lines call
   * HomeDataManager.getIns() directly. The list branches display its cache lookups rather than the
   * response objects.
   */
  private HomeDataManager homeDataManager;
  private LiveTabBean liveTabBean;
  /**
   * Next page to request. For example, a successful refresh fetches page 1 and leaves 2 here, so
   * the following loadMore asks for page 2.
   */
  private int currentPage;
  /**
   * Non-null while a load-more request is outstanding; loadMore refuses to start another while it
   * is set.
   */
  private Disposable lastLoadMoreRequest;

  /**
   * Non-null while a refresh request is outstanding; loadMore also waits on this, so a page cannot
   * be appended while page 1 is still loading.
   */
  private Disposable lastRefreshRequest;
  /**
   * Cleared when a load-more page comes back empty, and set again only by a successful refresh.
   */
  private boolean hasMore = true;

  private Activity activity;
  /**
   * 0 means no sub tab is selected; the tab's own type is then used as the request type and cache
   * key. Shopping sub tabs are shifted down by 24 before being sent.
   */
  private int selectedSubTabId;

  /**
   * Each requesting flag is set when its request starts and cleared in that request's
   * doOnTerminate, so a repeat call during the request is ignored.
   */
  private boolean requestingForYouHeader;

  private boolean requestingActivityBannerList;

  private boolean requestingGameList;

  private boolean requestingHotGameList;

  private boolean requestingRecommendedHostList;
  private boolean requestingJoinHost;

  /**
   * Cleared only by the UrlActionHandler result callback in jumpToGame, not by a network request.
   */
  private boolean requestingJoinGame;
  /**
   * Holds the red packet lookup while it runs; it is set in doOnSubscribe and cleared on
   * termination or just before the shopping room is entered directly.
   */
  private Disposable redPacketRequest;

  /**
   * Live-type filter sent with every live-room request; replaced by the FilterLiveType event.
   */
  private int liveType;

  /**
   * Ladies topic id sent with live-room requests; 0 is the "All" entry built in getLiveTabTopics.
   */
  private int ladiesTagId;

  /**
   * Once set by disableGameAndSuggest, refresh and the cached load skip suggested users; nothing
   * in this class clears it again.
   */
  private boolean disableSuggestedAndGame = false;

  /**
   * Does not reload anything itself; it only tells the view that the home tab was selected.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefreshTab(EBHome.Refresh event) {
    view.onHomeTabSelected();
  }

  /**
   * Shows the loading state and uses refresh mode 0.
   */
  @Override
  public void refresh() {
    refresh(true, 0);
  }

  /**
   * Only the ladies tab reacts. The scroll offset is reset after the new request has started.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefreshTab(EBHome.RefreshLadiesTabEvent event) {
    if (liveTabBean.isLadiesTab()) {
      refresh(true, 0);
      view.resetScrollDy();
    }
  }

  @Override
  public void switchToDefaultTab() {
    homeDataManager.switchToDefaultTab(false);
  }

  /**
   * Picks one of three request paths by tab kind. Game and shopping tabs return early, so only the
   * live-room path reaches the suggested-user request at the end. refreshMode is passed to
   * requestLiveRooms; mode 1 also shows the female-home toast on success when
   * checkSexualAccessAbleForLadies holds.
   */
  @Override
  public void refresh(boolean needLoading, int refreshMode) {
    // On the shopping tab the extra shopping items show only for sub tab 0 and are hidden for any
    // other sub tab.
    if ((liveTabBean.isShoppingTab())) {
      if (selectedSubTabId != 0) {
        view.hideShoppingItems();
      } else {
        view.showShoppingItems();
      }
    }
    if (needLoading) {
      view.showLoading();
    }

    // Every refresh restarts paging at page 1 and cancels any pending load-more and refresh first,
    // so a late page cannot be appended to or drawn over the freshly loaded first page.
    currentPage = 1;
    stopLoadMore();
    // Disposing the older refresh keeps its late response from drawing over the new one; the field
    // is then nulled because disposal does not run doOnTerminate.
    if (lastRefreshRequest != null && !lastRefreshRequest.isDisposed()) {
      lastRefreshRequest.dispose();
    }
    lastRefreshRequest = null;
    // The elapsed milliseconds since this point are logged as "d" in both the success and the
    // failure statistics records.
    final long startLoadLiveRoomTime = System.currentTimeMillis();
    if (liveTabBean.isGameTab()) {
      // Page size is fixed at 20. The DESTROY binding ends the request along with the fragment.
      lastRefreshRequest = HomeDataManager.getIns()
          .requestGameHalls(currentPage, 20)
          .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
          .doOnTerminate(() -> {
            lastRefreshRequest = null;
            HomeDataManager.getIns().onRequestResult();
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {
            @Override
            public void onNext(@NonNull List<LiveTabGameBean> liveTabGameHallBeans) {
              super.onNext(liveTabGameHallBeans);
              // A successful refresh always moves on to page 2 and re-allows paging, even when the
              // list is empty.
              currentPage += 1;
              hasMore = true;
              showGameList(liveTabGameHallBeans);
              view.scrollToTop();
            }
            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              view.showErrorView();
            }
          });
      // Returning here skips requestSuggestList, so game tabs never request suggested users.
      return;
    } else if (liveTabBean.isShoppingTab()) {
      // Converts the selected sub tab into the id the shopping request takes. For example, sub tab
      // 25 sends 1, and no selection sends 0.
      int subTabId = selectedSubTabId == 0 ? 0 : selectedSubTabId - 24;
      lastRefreshRequest = HomeDataManager.getIns()
          .requestShoppingList(subTabId, currentPage, 20, "")
          .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
          .doOnTerminate(() -> {
            lastRefreshRequest = null;
            HomeDataManager.getIns().onRequestResult();
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {
            @Override
            public void onNext(@NonNull List<LiveTabGameBean> liveTabShoppingHallBeans) {
              super.onNext(liveTabShoppingHallBeans);
              currentPage += 1;
              hasMore = true;
              showShoppingList(liveTabShoppingHallBeans);
              view.scrollToTop();
            }
            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              view.showErrorView();
            }
          });
      return;
    } else {
      // The live-room path; the observable may be a placeholder or an address lookup, depending on
      // the tab type (see getLivesObservable).
      lastRefreshRequest = getLivesObservable(liveTabBean.getType(), refreshMode)
          .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
          .doOnTerminate(() -> {
            lastRefreshRequest = null;
            HomeDataManager.getIns().onRequestResult();
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {
            @Override
            public void onNext(@NonNull HomePageLivesBeen homePageLiveBeen) {
              super.onNext(homePageLiveBeen);
              currentPage += 1;
              hasMore = true;
              // Draws from the cache under the same key used for the request, the sub tab when one
              // is selected and otherwise the tab type.
              showRoomList(homeDataManager.getLivesRoomFromCache(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
              StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(12015).putParam("d", System.currentTimeMillis() - startLoadLiveRoomTime).putParam("flag",liveTabBean.getType()).putParam("type", NetworkStateManager.getNetworkType()));
              view.scrollToTop();
              // The toast appears only on a mode-1 refresh of the ladies tab for a user whose
              // gender is not the female value.
              if(refreshMode == 1 && checkSexualAccessAbleForLadies()){
                CoreApp.showNote(Util.getText(R.string.female_home_toast));
              }
              // Home categories are requested after both success and failure, so they load
              // alongside every live-room refresh outcome.
              getHomeCategories();
            }
            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              view.showErrorView();
              StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(12016).putParam("d", System.currentTimeMillis() - startLoadLiveRoomTime).putParam("flag",liveTabBean.getType()).putParam("type", NetworkStateManager.getNetworkType()));
              getHomeCategories();
            }
          });
    }
    // Reached only by the live-room path, because the other two paths return above.
    if (!disableSuggestedAndGame) {
      requestSuggestList();
    }
  }

  /**
   * True only on the ladies tab when the current user's gender differs from EGENDER_FEMALE's int
   * value. It is passed to every showEmptyView call and gates the mode-1 toast.
   */
  private boolean checkSexualAccessAbleForLadies() {
    return liveTabBean.isLadiesTab()
        && UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue();
  }

  /**
   * Registration happens here, so the presenter receives bus events from construction until the
   * fragment's DESTROY event. For-you and shopping tabs restore the sub tab cached by
   * HomeDataManager, so their first refresh targets that sub tab.
   */
  public LiveTabsPresenter(Activity activity, LiveTabsContract.View view, LiveTabBean liveTabBean, int liveType, LifecycleProvider<FragmentEvent> lifecycle) {
    this.view = view;
    this.lifecycle = lifecycle;
    this.homeDataManager = HomeDataManager.getIns();
    this.liveTabBean = liveTabBean;
    this.activity = activity;
    this.currentPage = 1;
    this.liveType = liveType;
    EventBus.getDefault().register(this);
    // Routes the fragment's lifecycle events; only RESUME and DESTROY are handled, and RESUME
    // currently does nothing.
    lifecycle.lifecycle().subscribe(event -> {
      switch (event) {
        case RESUME:
          onResume();
          break;
        case DESTROY:
          onDestroy();
          break;
      }
    });

    if ((liveTabBean.isForYouTab() || liveTabBean.isShoppingTab())) {
      selectedSubTabId = HomeDataManager.getIns().getCachedForChildSelectedTabId();
    }
  }

  private void onResume() {
  }

  /**
   * Pairs with the register call in the constructor. Without it, bus events would keep reaching a
   * view whose fragment is destroyed.
   */
  private void onDestroy() {
    EventBus.getDefault().unregister(this);
  }

  /**
   * Skipped when the tab's suggest index is -1. A non-empty result is shown and cached per tab
   * type, where loadSuggestedUserList reads it back; an empty list or a failure leaves the view
   * untouched.
   */
  private void requestSuggestList() {
    if (liveTabBean.getSuggest_index() != -1) {
      SuggestedUserManager.getInst().getHomeRecommendUsers()
          .compose(lifecycle.bindToLifecycle())
          .subscribe(new BaseHttpObserver<SuggestBean>() {
            @Override
            public void onNext(@NonNull SuggestBean suggestBean) {
              if (!Util.isNullOrEmpty(suggestBean.getList())) {
                view.showSuggestList(suggestBean.getList());
                homeDataManager.cacheSuggestedUser(liveTabBean.getType(), suggestBean.getList());
              }
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
            }
          });
    }
  }

  /**
   * Type 6 emits an empty HomePageLivesBeen without a network call. Type 8 first resolves an
   * address on the io scheduler and builds the room request on the main thread. Every other type
   * requests rooms with zero coordinates. currentPage and selectedSubTabId are read when the
   * request is built, which for type 8 is after the address arrives.
   */
  private Observable<HomePageLivesBeen> getLivesObservable(final int tabType, int refreshMode) {
    if(tabType == 6) {
      return Observable.just(new HomePageLivesBeen());
    } else if (tabType == 8) {
      return LoopsAddressClient.getInstance().requestAddress()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .flatMap(new Function<Address, ObservableSource<? extends HomePageLivesBeen>>() {
            @Override
            public ObservableSource<? extends HomePageLivesBeen> apply(Address address) throws Throwable {
              //if failed to get the location, check if we need to request for permission or not
              if (LoopsAddressClient.getInstance().isEmptyAddress(address)) {
                  // When the address is empty and permissions are missing, the error view and
                  // categories are shown, and Observable.empty() completes without onNext, so the
                  // caller's page counter and hasMore are left unchanged.
                  if (LoopsAddressClient.getInstance().needAddressPermissions(activity)) {
                      view.showAddressErrorView();
                      getHomeCategories();
                      return Observable.empty();
                  } else {
                      //permission already granted, request the rooms without a location
                      return homeDataManager.requestLiveRooms(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId, currentPage, 0.0, 0.0, refreshMode, liveType,ladiesTagId);
                  }
              } else {
                // A usable address sends its latitude and longitude with the room request.
                return homeDataManager.requestLiveRooms(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId, currentPage, address.getLatitude(), address.getLongitude(), refreshMode, liveType,ladiesTagId);
              }
            }
          });
    } else {
      return homeDataManager.requestLiveRooms(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId, currentPage, 0.0, 0.0, refreshMode, liveType, ladiesTagId);
    }
  }

  /**
   * Cache-first load: when nothing is cached for the key, this does nothing and makes no request.
   * A cached list is shown first, then refreshed if it is marked for auto refresh.
   */
  private void loadLivesRoomList(int tabType) {
    HomePageLivesBeen homePageLivesBeen = homeDataManager.getLivesRoomFromCache(selectedSubTabId == 0 ? tabType : selectedSubTabId);
    if (homePageLivesBeen != null) {
      HomeDataManager.getIns().onRequestResult();
      if (!disableSuggestedAndGame) {
        loadSuggestedUserList();
      }
      showRoomList(homePageLivesBeen);
      if (homePageLivesBeen.needAutoRefresh) {
        refresh();
      }
    }
  }

  /**
   * Uses the suggested users cached for this tab type and only goes to the network when that cache
   * is null or empty.
   */
  private void loadSuggestedUserList() {
    if (liveTabBean.getSuggest_index() != -1) {
      ArrayList<SuggestUserBean> suggestUserBeans = HomeDataManager.getIns().getSuggestedUserFromCache(liveTabBean.getType());
      if (!Util.isNullOrEmpty(suggestUserBeans)) {
        view.showSuggestList(suggestUserBeans);
      } else {
        requestSuggestList();
      }
    }
  }

  /**
   * Null shows the empty view. An empty list still goes to onGetLiveRooms in two cases: when the
   * notification hint should show, and on a following tab whose suggest index is 0 or more. Any
   * other empty list shows the empty view.
   */
  private void showRoomList(HomePageLivesBeen liveBeen) {
    if (liveBeen == null) {
      view.showEmptyView(checkSexualAccessAbleForLadies());
      return;
    } else if (liveBeen.getCount() == 0) {
      if (shouldShowTurnOnNotificationHintView()) {
        view.onGetLiveRooms(liveBeen);
        return;
      }
      if (liveTabBean != null && liveTabBean.isFollowingTab() && liveTabBean.getSuggest_index() >= 0) {
        view.onGetLiveRooms(liveBeen);
        return;
      }
      view.showEmptyView(checkSexualAccessAbleForLadies());
    } else {
      view.onGetLiveRooms(liveBeen);
    }
  }

  /**
   * All three must hold: the tab is the following tab, needShow allows it, and the app's
   * notifications are turned off.
   */
  private boolean shouldShowTurnOnNotificationHintView() {
    return liveTabBean != null && liveTabBean.isFollowingTab() && needShow() && !NotificationManagerCompat.from(activity).areNotificationsEnabled();
  }

  /**
   * Reads a per-user timestamp that defaults to 0. It returns true if no timestamp was stored or
   * at least 604,800,000 ms have passed. For example, stored 1,000 and now 604,801,000 gives
   * exactly 604,800,000, which returns true. This class only reads the key.
   */
  private boolean needShow() {
    final long currentTime = System.currentTimeMillis();
    long showTime = SharePrefsManager.with(CoreApp.getInst()).defaultInt(0).getLong("KEY_SHOW__TURN_ON_NOTIFICATION_TIME" + Configs.GetUserId());
    if (showTime == 0) {
      return true;
    }
    // 7d = 604800000ms
    if (currentTime - showTime >= 604800000L) {
      return true;
    }
    return false;
  }

  /**
   * A null or empty list shows the empty view instead of the game halls.
   */
  private void showGameList(List<LiveTabGameBean> liveTabGameBeans) {
      if (liveTabGameBeans == null || liveTabGameBeans.isEmpty()) {
        view.showEmptyView(checkSexualAccessAbleForLadies());
      } else {
        view.onGetGameHalls(liveTabGameBeans);
      }
  }

  /**
   * Same rule as showGameList, but the list goes to onGetShoppingList.
   */
  private void showShoppingList(List<LiveTabGameBean> liveTabShoppingHallBeans) {
    if (liveTabShoppingHallBeans == null || liveTabShoppingHallBeans.isEmpty()) {
      view.showEmptyView(checkSexualAccessAbleForLadies());
    } else {
      view.onGetShoppingList(liveTabShoppingHallBeans);
    }
  }

  /**
   * Ignored while any page request is pending or after an empty page. The page advances only on a
   * non-empty result. A failure redraws the cached list without advancing, so the next call
   * retries the same page.
   */
  @Override
  public void loadMore() {

    if (lastLoadMoreRequest != null || lastRefreshRequest != null || !hasMore) {
      return;
    }

    if (liveTabBean.isShoppingTab()) {
      int subTabId = selectedSubTabId == 0 ? 0 : selectedSubTabId - 24;
      lastLoadMoreRequest = HomeDataManager.getIns()
          .requestShoppingList(subTabId, currentPage, 20, "")
          .doOnTerminate(new Action() {
            @Override
            public void run() throws Throwable {
              lastLoadMoreRequest = null;
            }
          })
          .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {
            @Override
            public void onNext(@NonNull List<LiveTabGameBean> liveTabShoppingHallBeans) {
              super.onNext(liveTabShoppingHallBeans);
              if (liveTabShoppingHallBeans.size() > 0) {
                currentPage += 1;
              } else {
                hasMore = false;
              }

              // Redraws the whole cached shopping list under the same shifted sub-tab key that the
              // request used.
              showShoppingList(homeDataManager.getShoppingRoomFromCache(selectedSubTabId == 0 ? 0 : selectedSubTabId - 24));
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              showShoppingList(homeDataManager.getShoppingRoomFromCache(selectedSubTabId == 0 ? 0 : selectedSubTabId - 24));
            }
          });
    } else if (liveTabBean.isGameTab()) {
      lastLoadMoreRequest = HomeDataManager.getIns()
          .requestGameHalls(currentPage, 20)
          .doOnTerminate(new Action() {
            @Override
            public void run() throws Throwable {
              lastLoadMoreRequest = null;
            }
          })
          .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {
            @Override
            public void onNext(@NonNull List<LiveTabGameBean> liveTabGameHallBeans) {
              super.onNext(liveTabGameHallBeans);
              if (liveTabGameHallBeans.size() > 0) {
                currentPage += 1;
              } else {
                hasMore = false;
              }

              // Redraws from the recommended-games cache rather than from the returned page.
              showGameList(homeDataManager.getRecommendedLiveRoomGamesFromCache());
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              showGameList(homeDataManager.getRecommendedLiveRoomGamesFromCache());
            }
          });
    } else {
      // Load-more always uses refresh mode 0.
      lastLoadMoreRequest = getLivesObservable(liveTabBean.getType(), 0)
          .doOnTerminate(new Action() {
            @Override
            public void run() throws Throwable {
              lastLoadMoreRequest = null;
            }
          })
          .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {
            @Override
            public void onNext(@NonNull HomePageLivesBeen homePageLiveBeen) {
              super.onNext(homePageLiveBeen);
              if (homePageLiveBeen.getCount() > 0) {
                currentPage += 1;
              } else {
                hasMore = false;
              }

              showRoomList(homeDataManager.getLivesRoomFromCache(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              showRoomList(homeDataManager.getLivesRoomFromCache(selectedSubTabId == 0 ? liveTabBean.getType() : selectedSubTabId));
            }
          });

    }

  }

  /**
   * Both branches call refresh, so every showing reloads. The needAutoRefresh flag is only cleared
   * on the cache entry for the tab type, ignoring any sub tab.
   */
  @Override
  public void onShowToUser() {
    HomePageLivesBeen liveBeen = homeDataManager.getLivesRoomFromCache(liveTabBean.getType());
    if (liveBeen == null || liveBeen.needAutoRefresh) {
      if (liveBeen != null) {
        liveBeen.needAutoRefresh = false;
      }
      refresh();
    }
    else {
      refresh();
    }
  }

  @Override
  public void onScrollIdleState() {
  }

  /**
   * Hides the user guide before the connectivity check. The game id is merged into the link by
   * UrlUtil.rebuildJoinGameLink. Taps are dropped while an earlier jump is still pending.
   */
  @Override
  public void enterShoppingRoom(LiveTabGameBean game) {
    HomeDataManager.getIns().disableUserGuide();
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (game != null && !TextUtils.isEmpty(game.getLink()) && !requestingJoinGame) {
      jumpToGame(UrlUtil.rebuildJoinGameLink(game.getLink(), game.getGameId() + ""));
    }
  }


  /**
   * The flag is set before the URL is handled and is cleared by the handler's result callback
   * whatever the outcome, which blocks a second jump while the first is running.
   */
  private void jumpToGame(String finalUrl) {
    requestingJoinGame = true;
    UrlActionHandler urlActionHandler = new UrlActionHandler(activity, success -> {
      requestingJoinGame = false;
    });
    urlActionHandler.handlerUrl(finalUrl);
  }

  /**
   * The id is stored before refresh so that both the request and the cache key use the new sub
   * tab.
   */
  @Override
  public void onSubTabSelected(int tabId) {
    selectedSubTabId = tabId;
    MoLog.s("Selected Sub Type is " + tabId);
    refresh();
  }

  /**
   * When the tab bean is known, its type is passed to Navigator; otherwise the shorter openLive
   * overload is used. Both mark the join as coming from the live-tab main list.
   */
  @Override
  public void openLiveRoom(LiveBean liveBean, View view) {
    if (liveBean != null) {
      if (liveTabBean != null) {
        HomeDataManager.getIns().setJoinRoomFromLiveTabMainList(true);
        Navigator.openLive(activity, liveBean, "home", false, true, view, liveTabBean.getType());
      } else {
        HomeDataManager.getIns().setJoinRoomFromLiveTabMainList(true);
        Navigator.openLive(activity, liveBean, "home", false, view);
      }
    }
  }

  @Override
  public void openProfile(UserBean user) {
    if (user != null) {
      // The user id fills both id arguments.
      UserProfileActivity.startActivityInstance(activity, user.getId(), user.getId(), null, 11);
    }
  }

  /**
   * Skipped when the tab is missing, hot games are disabled, or a request is pending. On the
   * finger tab, checkoutFinger runs first, and hot games are requested after it whether it
   * succeeds or fails.
   */
  @Override
  public void getHotGamesRecommendation() {
    if (liveTabBean == null || !liveTabBean.isRecommendedHotGamesEnabled() || requestingHotGameList) {
      return;
    }
    if (liveTabBean.isFingerTab()) {
      HomeDataManager.getIns().checkoutFinger()
          .subscribe(new BaseHttpObserver<CommonFruitResponse<CheckSpinxAnous>>() {
            @Override
            public void onNext(@NonNull CommonFruitResponse<CheckSpinxAnous> response) {
              super.onNext(response);
              realRequestHotGame();
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              realRequestHotGame();
            }
          });
      return;
    }
    realRequestHotGame();

  }

  /**
   * Sets the flag before the request; doOnTerminate clears it whatever the result.
   */
  private void realRequestHotGame() {
    requestingHotGameList = true;
    HomeDataManager.getIns().requestHotGames(liveTabBean.getType())
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(() -> {
          requestingHotGameList = false;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<LiveTabHotGame>() {
          @Override
          public void onNext(@NonNull LiveTabHotGame liveTabHotGame) {
            super.onNext(liveTabHotGame);
            view.onGetHotGamesRecommendation(liveTabHotGame);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
          }
        });
  }

  @Override
  public void onChosenHotGamesRecommendation(LiveTabHotGame.GameInfo data) {
    HomeDataManager.getIns().disableUserGuide();
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (data != null && !TextUtils.isEmpty(data.getLink()) && !requestingJoinGame) {
      jumpToGame(UrlUtil.rebuildJoinGameLink(data.getLink(), data.getGameId() + ""));
    }
  }

  /**
   * The guard flag is set after subscribing and cleared when the request terminates. A failure
   * leaves the view unchanged.
   */
  public void getHostRecommendations() {
    if (requestingRecommendedHostList) {
      return;
    }
    HomeDataManager.getIns().requestRecommendedHost()
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(() -> {
          requestingRecommendedHostList = false;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<List<LiveTabRecommendedHost.RecommendedHost>>() {
          @Override
          public void onNext(@NonNull List<LiveTabRecommendedHost.RecommendedHost> hostList) {
            super.onNext(hostList);
            view.onGetHostRecommendations(hostList);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);

          }
        });
    requestingRecommendedHostList = true;

  }

  /**
   * On success with a session URL, the sid query parameter is logged (or "0" when absent) and the
   * URL is opened. Without a URL, the server message is shown and sid "0" is logged. A network
   * failure shows the error code and logs sid "-1".
   */
  @Override
  public void onChosenHostRecommendation(LiveTabRecommendedHost.RecommendedHost data) {
    HomeDataManager.getIns().disableUserGuide();
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (data != null && !requestingJoinHost) {
      HomeDataManager.getIns().joinLiveTabHost(data)
          .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
          .doOnTerminate(() -> {
            requestingJoinHost = false;
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseHttpObserver<LiveTabJoinHostBean>() {
            @Override
            public void onNext(@NonNull LiveTabJoinHostBean liveTabJoinHostBean) {
              super.onNext(liveTabJoinHostBean);
              try {
                String enterSessionUrl = liveTabJoinHostBean.getEnterSessionUrl();
                if (!TextUtils.isEmpty(enterSessionUrl)) {
                  // Starts as "" so the finally block still logs a value if Uri parsing throws
                  // before sid is assigned.
                  String sid = "";
                  try {
                    Uri uri = Uri.parse(enterSessionUrl);
                    sid = uri.getQueryParameter("sid");
                    if (TextUtils.isEmpty(sid)) {
                      sid = "0";
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  } finally {
                    // In finally, so the record is written even when parsing the URL fails.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14599)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("sid", sid)
                        .putParam("type", data.getPreferenceType())
                    );
                  }
                  new UrlActionHandler(activity).handlerUrl(enterSessionUrl);
                } else {
                  CoreApp.showNote(liveTabJoinHostBean.getMessage());
                  StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14599)
                      .putParam("user_id", Configs.GetUserId())
                      .putParam("sid", "0")
                      .putParam("type", data.getPreferenceType())
                  );
                }

              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              CoreApp.showNote(Util.getText(R.string.net_error) + " :" + errorCode);
              StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14599)
                  .putParam("user_id", Configs.GetUserId())
                  .putParam("sid", "-1")
                  .putParam("type", data.getPreferenceType())
              );
            }
          });
      requestingJoinHost = true;
    }
  }

  /**
   * Cache-only: nothing is requested when the cache is empty.
   */
  @Override
  public void getLiveRooms() {
    loadLivesRoomList(liveTabBean.getType());
  }

  /**
   * The finger tab runs checkoutFinger first; the headers are requested after it succeeds or
   * fails.
   */
  @Override
  public void getForYouHeaders() {
    if (requestingForYouHeader) {
      return;
    }
    if (liveTabBean.isFingerTab()) {
      HomeDataManager.getIns().checkoutFinger()
          .subscribe(new BaseHttpObserver<CommonFruitResponse<CheckSpinxAnous>>() {
            @Override
            public void onNext(@NonNull CommonFruitResponse<CheckSpinxAnous> response) {
              super.onNext(response);
              realRequestForyouhead();
            }

            @Override
            public void onFailure(int errorCode) {
              super.onFailure(errorCode);
              realRequestForyouhead();
            }
          });
      return;
    }
    realRequestForyouhead();

  }

  /**
   * Same jump rules as enterShoppingRoom, using the item's url and id.
   */
  @Override
  public void onForYouHeadGameCLick(ForYouItemBean data) {
    HomeDataManager.getIns().disableUserGuide();
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (data != null && !TextUtils.isEmpty(data.getUrl()) && !requestingJoinGame) {
      jumpToGame(UrlUtil.rebuildJoinGameLink(data.getUrl(), data.getId() + ""));
    }
  }

  /**
   * Skipped when a request is pending or the tab has banners disabled. A failure leaves the view
   * unchanged.
   */
  @Override
  public void getActivityBanners() {
    if (requestingActivityBannerList || liveTabBean == null || !liveTabBean.isActivityBannerEnabled()) {
      return;
    }
    HomeDataManager.getIns().requestActivityBanners(liveTabBean.getType())
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(() -> {
          requestingActivityBannerList = false;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<List<LiveTabBannerBean>>() {
          @Override
          public void onNext(@NonNull List<LiveTabBannerBean> bannerBeans) {
            super.onNext(bannerBeans);
            view.onGetActivityBanners(bannerBeans);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);

          }
        });
    requestingActivityBannerList = true;
  }

  /**
   * The flag is set after subscribing and cleared on termination; a failure leaves the headers as
   * they were.
   */
  private void realRequestForyouhead() {
    HomeDataManager.getIns().requestForYouHeaders(liveTabBean.getType())
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(new Action() {
          @Override
          public void run() throws Throwable {
            requestingForYouHeader = false;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<List<ForYouHeadBean>>() {
          @Override
          public void onNext(@NonNull List<ForYouHeadBean> forYouHeadBeans) {
            super.onNext(forYouHeadBeans);
            view.onGetForYouHeaders(forYouHeadBeans);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);

          }
        });
    requestingForYouHeader = true;
  }

  /**
   * Sends the list's current page, so the recommended games asked for follow how far the room list
   * has paged.
   */
  @Override
  public void getRecommendedGames() {
    if (requestingGameList) {
      return;
    }
    HomeDataManager.getIns().requestRecommendedGames(currentPage, 20)
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnTerminate(() -> {
          requestingGameList = false;
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<List<LiveTabGameBean>>() {
          @Override
          public void onNext(@NonNull List<LiveTabGameBean> gameList) {
            super.onNext(gameList);
            view.onGetGameHalls(gameList);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);

          }
        });
    requestingGameList = true;
  }

  /**
   * Hides the user guide, then does nothing if the activity is gone. Otherwise it logs the banner
   * id and tab type and opens the banner's destination URL.
   */
  @Override
  public void onChosenActivityBanner(LiveTabBannerBean data) {
    HomeDataManager.getIns().disableUserGuide();
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14597)
        .putParam("user_id", Configs.GetUserId())
        .putParam("banner_id", data.getId())
        .putParam("type", liveTabBean.getType())
    );
    new UrlActionHandler(activity).handlerUrl(data.getDestination_url());
  }

  @Override
  public void onChosenRecommendedGames(LiveTabGameBean data) {
    HomeDataManager.getIns().disableUserGuide();
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
      return;
    }
    if (data != null && !TextUtils.isEmpty(data.getLink()) && !requestingJoinGame) {
      jumpToGame(UrlUtil.rebuildJoinGameLink(data.getLink(), data.getGameId() + ""));
    }
  }

  /**
   * Only a visible fragment reloads its hosts, games and list; hidden tabs ignore the preference
   * change.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSelectPreferenceModifiedEvent(EBHome.OnSelectPreferenceModifiedEvent event) {
    if (view.isFragmentVisibleToUser()) {
      getHostRecommendations();
      getRecommendedGames();
      refresh();
    }
  }

  /**
   * Only the nearby tab refreshes after a location permission result.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLocationPermissionRequestResultEvent(EBHome.OnLocationPermissionRequestResult event) {
    if (liveTabBean.isNearbyTab()) {
      refresh();
    }
  }

  /**
   * Prepends an "All" topic with id 0 to the returned list. If a cached tag id above 0 exists,
   * topics with that id are marked selected, and if none match, nothing is marked; otherwise "All"
   * is selected. A null or empty list is passed on unchanged, and a failure passes null.
   */
  @Override
  public void getLiveTabTopics() {
    LadiesLiveManager.getsInstance().getLadiesTopic().subscribe(new BaseHttpObserver<LadiesTopicResponseBean>() {
      @Override
      public void onNext(LadiesTopicResponseBean ladiesTopicResponseBean) {
        super.onNext(ladiesTopicResponseBean);
        List<LadiesTopicBean> ladiesTopics = ladiesTopicResponseBean.getDefaultTopics();
        if(ladiesTopics!=null && !ladiesTopics.isEmpty()){
          LadiesTopicBean ladiesTopicBean = new LadiesTopicBean();
          ladiesTopicBean.setId(0);
          ladiesTopicBean.setSelect(false);
          ladiesTopicBean.setTitle(Util.getText(R.string.all));
          ladiesTopics.add(0,ladiesTopicBean);
          if(HomeDataManager.getIns().getCachedLadiesTagId()>0){
            for(LadiesTopicBean ladiesTopicBeanT:ladiesTopics){
              if(ladiesTopicBeanT.getId()==HomeDataManager.getIns().getCachedLadiesTagId()){
                ladiesTopicBeanT.setSelect(true);
              }
            }
          }else{
            ladiesTopicBean.setSelect(true);
          }
        }
        view.onGetTopics(ladiesTopics);
      }

      @Override
      public void onFailure(int errorCode) {
        super.onFailure(errorCode);
        view.onGetTopics(null);
      }
    });
  }

  /**
   * Stores the topic id, then refreshes with the loading state in mode 0, so the request uses the
   * new tag.
   */
  @Override
  public void onChosenTopic(LadiesTopicBean ladiesTopicBean) {
    HomeDataManager.getIns().disableUserGuide();
      ladiesTagId = ladiesTopicBean.getId();
      refresh(true,0);
  }


  /**
   * One-way switch; see disableSuggestedAndGame.
   */
  @Override
  public void disableGameAndSuggest() {
    disableSuggestedAndGame = true;
  }

  /**
   * Only the tab whose type matches the event reloads, but every tab's view hears about the tab
   * change.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventRefreshCurrentTab(EBHome.RefreshCurrentTab event) {
    if (liveTabBean.getType() == event.tabBean.getType()) {
      refresh();
    }
    view.onEventTabChanged(liveTabBean);
  }

  /**
   * The new filter is stored before refresh so the request uses it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventFilterLiveType(EBHome.FilterLiveType event) {
    liveType = event.liveType;
    refresh();
    view.resetScrollDy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRestartUserGuideEvent(EBHome.RestartUserGuideEvent event) {
    // Only this handler checks for a missing view before using it.
    if (view == null) {
      return;
    }
    view.startUserGuide();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventTabChanged(EBHome.TabRefreshed event) {
    view.onEventTabChanged(liveTabBean);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventScrollToTop(EBHome.LiveListScrollToTop event) {
    view.scrollToTop();
  }

  /**
   * Skipped when the tab has categories disabled. On failure the view receives null.
   */
  private void getHomeCategories() {
    if (liveTabBean == null || !liveTabBean.isHomeCategoriesEnabled()) {
      return;
    }
    HomeDataManager.getIns().requestHomeCategories(liveTabBean.getType(), true)
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<HomePageCategoryResponse>() {
          @Override
          public void onNext(@NonNull HomePageCategoryResponse response) {
            super.onNext(response);
            view.onGetHomeCategories(response);
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            view.onGetHomeCategories(null);
          }
        });
  }

  /**
   * Posts a TabManuallyRefresh event on the default bus and resets the view's scroll offset.
   */
  @Override
  public void manuallyRefreshEvent() {
    EventBus.getDefault().post(new EBHome.TabManuallyRefresh());
    view.resetScrollDy();
  }

  /**
   * Looks up red packet info by the item's game id, cast to int. When info says to show, the
   * scaled amounts go to the dialog; when it doesn't, or the lookup fails, the shopping room opens
   * directly. A ratio of 0 counts as 1: discount 2.5 with ratio 4 becomes 10.0. A missing currency
   * becomes "USD".
   */
  @Override
  public void onChosenShoppingItem(LiveTabGameBean data) {
    RedPacketPopupManager.getRedPacketInfo((int) data.getGameId())
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnSubscribe(disposable -> {
          redPacketRequest = disposable;
        })
        .doOnTerminate(() -> {
          redPacketRequest = null;
          HomeDataManager.getIns().onRequestResult();
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<RedpacketBean>() {
          @Override
          public void onNext(@NonNull RedpacketBean redpacketBeen) {
            super.onNext(redpacketBeen);
            RedpacketBean.RedpacketInfo info = redpacketBeen.getContent();
            MoLog.s("redpacket response is " + info);
            if (info.isShow()) {
              //currency first, then the discount and the two red packet amounts, each scaled by the ratio
              try {
                String currencyStr = info.getCurrencyStr() == null ? "USD" : info.getCurrencyStr();
                double[] prices = new double[3];
                prices[0] = info.getDiscountAmount();
                prices[1] = info.getRedPacketAmount1();
                prices[2] = info.getRedPacketAmount2();
                for (int i = 0; i < 3; i++) {
                  prices[i] = prices[i] * (info.getRatio() == 0 ? 1 : info.getRatio());
                }
                // An exception while building the dialog is swallowed, so neither the dialog nor
                // the room opens.
                view.showRedPacketDialog(lifecycle, data, prices[0], prices[1], prices[2], currencyStr);
              } catch (Exception e) {
              }
            } else {
              // Cleared here because onNext runs before doOnTerminate, so the field would
              // otherwise still hold the request while the room is entered.
              redPacketRequest = null;
              enterShoppingRoom(data);
            }
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            redPacketRequest = null;
            enterShoppingRoom(data);
          }
        });
  }

  /**
   * Same red packet flow as onChosenShoppingItem, started from a shopping history entry.
   */
  @Override
  public void onChosenShoppingHistory(LiveTabGameBean data) {
    RedPacketPopupManager.getRedPacketInfo((int) data.getGameId())
        .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
        .doOnSubscribe(disposable -> {
          redPacketRequest = disposable;
        })
        .doOnTerminate(() -> {
          redPacketRequest = null;
          HomeDataManager.getIns().onRequestResult();
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseHttpObserver<RedpacketBean>() {
          @Override
          public void onNext(@NonNull RedpacketBean redpacketBeen) {
            super.onNext(redpacketBeen);
            RedpacketBean.RedpacketInfo info = redpacketBeen.getContent();
            MoLog.s("redpacket response is " + info);
            if (info.isShow()) {
              //currency first, then the discount and the two red packet amounts, each scaled by the ratio
              try {
                String currencyStr = info.getCurrencyStr() == null ? "USD" : info.getCurrencyStr();
                double[] prices = new double[3];
                prices[0] = info.getDiscountAmount();
                prices[1] = info.getRedPacketAmount1();
                prices[2] = info.getRedPacketAmount2();
                for (int i = 0; i < 3; i++) {
                  prices[i] = prices[i] * (info.getRatio() == 0 ? 1 : info.getRatio());
                }
                view.showRedPacketDialog(lifecycle, data, prices[0], prices[1], prices[2], currencyStr);
              } catch (Exception e) {
              }
            } else {
              redPacketRequest = null;
              enterShoppingRoom(data);
            }
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            redPacketRequest = null;
            enterShoppingRoom(data);
          }
        });
  }

  /**
   * Nulls the field after disposing because disposal does not run doOnTerminate. Without this,
   * loadMore would stay blocked for good.
   */
  private void stopLoadMore() {
    if (lastLoadMoreRequest != null && !lastLoadMoreRequest.isDisposed()) {
      lastLoadMoreRequest.dispose();
      lastLoadMoreRequest = null;
    }
  }

}
