/*
 * Drives one tab of the home live list: it picks a main list widget by tab kind (shopping, game,
 * or a rooms hall for every other tab), adds a header of either several "other sections" or a
 * category strip, and serves as the view for a LiveTabsPresenter built once the view exists. Data
 * comes back from the presenter through the onGet and show callbacks, which hand it to the
 * widgets. Clicks in the widgets are routed back to the presenter. The flags visibleToUser,
 * notYetCreated, hasInited and appInBG decide what each resume or visibility change refetches.
 * User-guide bubbles are anchored to views taken from HomeDataManager or from the header, and they
 * are interrupted when the tab is hidden. The order of calls is onCreate reading the arguments,
 * then onCreateView binding views, then onViewCreated building the presenter and the widgets.
 */
package fentario.mchatcore.ui.fragments.livetab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean;
import fentario.mchatcore.logic.home.popups.RedPacketDialog;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameSession;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.liveList.LiveCategoryListActivity;
import fentario.mchatcore.ui.activity.liveList.LiveHotGamesListActivity;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.ui.fragments.live.GridLiveMoreAdapter;
import fentario.mchatcore.ui.fragments.live.LiveTabsContract;
import fentario.mchatcore.ui.fragments.livetab.section.LiveForYouHeadWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabActivitiesWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabCategoryWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabForYouUserGuideWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabGameUserGuideWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabGamesHallWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabGamesWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabHistoryWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabHostsWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabHotGameWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabOtherSections;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabRefreshWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabRoomsHallWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabRoomsHallWidgetV2;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabShoppingWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabSubTabWidget;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabTopicsWidget;
import fentario.mchatcore.ui.fragments.livetab.section.SearchShoppingItemActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class LiveTabsFragmentV2 extends BaseFragment implements LiveTabsContract.View {
  /**
   * Log tag used by newInstance and setUserVisibleHint.
   */
  private static final String TAG = "LiveTabsFragmentV2";
  /**
   * Layout inflated once in onCreateView; the swipe layout, collapsing toolbar, topic grid, main
   * section and main grid are looked up in it by id.
   */
  private static final int LAYOUT_ID = R.layout.fragment_home_live_tab_layout_2;
  /**
   * When true, onLiveTabViewRendered tells the presenter to disable games and suggestions and
   * hides the collapsing toolbar; the same value is passed to the refresh widget.
   */
  private boolean disableGameAndSuggest = false;
  /**
   * Written in onStop from the application's visibility and read in onResume to pick the
   * background or the foreground resume path.
   */
  private boolean appInBG = false; // used to check if when resuming, app switch from bg to fg
  /**
   * Set when the tab becomes visible before the presenter exists, so onLiveTabViewRendered can run
   * onLiveTabVisible once the presenter is ready.
   */
  private boolean notYetCreated = false;
  /**
   * False until the first foreground resume, which only sets it; later foreground resumes and
   * onHomeTabSelected may then re-request data for finger tabs.
   */
  private boolean hasInited = false;
  /**
   * True during the three seconds after a finger hint is put on the category list;
   * loadLiveTabCategoryItems returns at once while it is set, so the marked first item is not
   * overwritten.
   */
  private boolean isrefreshingHotGame = false;
  /**
   * Set while the first For You header carries a finger hint and cleared by the three-second task
   * in onGetForYouHeaders.
   */
  private boolean isrefreshingForyouHotGame = false;

  /**
   * Running scroll offset: each list-scroll callback subtracts dy, so scrolling down drives it
   * negative. For example, three 400 px scrolls give -1200, and with a 1000 px list the rooms
   * hall's idle check sees 1200 > 1000 and shows the manual refresh button. resetScrollDy sets it
   * back to zero.
   */
  private int totalDy;
  /**
   * Read from the arguments with a default of 1 and handed to the presenter unchanged.
   */
  private int liveType;

  /**
   * These views are bound in onCreateView on every call, even when rootView is reused.
   */
  SwipeRefreshLayout swipeRefreshLayout;
  CollapsingToolbarLayout collapsingToolbarLayout;
  View liveMainSection;
  RecyclerView liveTopicGridView;
  RecyclerView liveMainGridView;
  /**
   * Kept across view recreation, so onCreateView inflates the layout only the first time.
   */
  @Nullable View rootView;

  /**
   * Header that holds the activity, game, hot-game, history, For You, host, sub-tab and
   * shopping-search areas; it is created only for tabs with other sections enabled.
   */
  LiveTabOtherSections liveTabOtherSection;
  private LiveTabHostsWidget liveTabHostsWidget;
  private LiveTabGamesWidget liveTabGamesWidget;
  /**
   * Created in onLiveTabViewRendered; onResume and setUserVisibleHint check it for null to tell
   * whether the view has been set up yet.
   */
  private LiveTabsContract.Presenter presenter;
  private LiveTabActivitiesWidget liveTabActivitiesWidget;
  /**
   * Category strip used as the header when other sections are disabled; loadLiveTabCategoryItems
   * does nothing while it is null.
   */
  private LiveTabCategoryWidget homeCategoryLiveWidget;
  private LiveTabHistoryWidget liveTabHistoryWidget;
  private LiveTabTopicsWidget liveTabTopicsWidget;
  private LiveTabRefreshWidget liveTabRefreshWidget;
  /**
   * The two For You header widgets receive the first and second headers of type 2 or 3 from
   * onGetForYouHeaders.
   */
  private LiveForYouHeadWidget liveForYouHeadWidget1;
  private LiveForYouHeadWidget liveForYouHeadWidget2;
  private LiveTabHotGameWidget liveTabHotGameWidget;
  private LiveTabSubTabWidget liveTabSubTabWidget;
  /**
   * Of the game hall, rooms hall and shopping widgets, setupMainSection creates only the one that
   * matches the tab kind, so callers null-check each of them.
   */
  private LiveTabGamesHallWidget liveTabGameHallWidget;
  private LiveTabRoomsHallWidget liveTabRoomsHallWidget;
  private LiveTabShoppingWidget liveTabShoppingWidget;
  /**
   * Tab description restored from the "TAB" argument; most methods dereference it without a check.
   */
  private LiveTabBean liveTabBean;
  /**
   * The two guide widgets are created only for For You and game tabs respectively, in the present
   * methods called at the end of onLiveTabViewRendered.
   */
  private LiveTabForYouUserGuideWidget liveTabForYouUserGuideWidget;
  private LiveTabGameUserGuideWidget liveTabGameUserGuideWidget;
  /**
   * Mirrors the last value passed to setUserVisibleHint, for the finger-tab checks in resume and
   * onHomeTabSelected.
   */
  private boolean visibleToUser;

  public LiveTabsFragmentV2() {
    // Required empty public constructor
  }

  /**
   * Packs the tab and type under the keys that onCreate and setUserVisibleHint read back. The
   * logging sits in a try block, so a null bean, which would throw in getName, does not stop the
   * fragment from being created.
   */
  public static LiveTabsFragmentV2 newInstance(LiveTabBean liveTabBean, int liveType) {

    try {
      MoLog.d(TAG, "[LiveTabsFragmentV2.name]:" + liveTabBean.getName());
      MoLog.d(TAG, "[LiveTabsFragmentV2.type]:" + liveType);
    } catch (Exception e) {
    }

    Bundle args = new Bundle();
    args.putSerializable("TAB", liveTabBean);
    args.putInt("KEY_LIVE_TYPE", liveType);
    LiveTabsFragmentV2 fragment = new LiveTabsFragmentV2();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Picks the header: other sections when the tab enables them, otherwise the category strip. It
   * must run after setupMainSection, because both setups attach the header to whichever main
   * widget already exists.
   */
  private void addCustomizedSectionAtTop() {
    if (getContext() == null) return;

    if (liveTabBean.isOtherSectionEnabled()) {
      setupLiveTabOtherSection();
      return;
    }

    setupLiveTabCategorySection();
  }

  /**
   * Opens the shopping search screen and passes this tab's bean under "tabBean".
   */
  private void jumpToSearchPage() {
    Intent intent = new Intent(getActivity(), SearchShoppingItemActivity.class);
    intent.putExtra("tabBean", liveTabBean);
    getActivity().startActivity(intent);
  }

  /**
   * Builds everything for a freshly created view; onViewCreated calls it inside a try block so
   * that any failure is only logged.
   */
  private void onLiveTabViewRendered() {

    // The presenter comes first because every later step and every widget callback below calls
    // into it.
    presenter =
        new LiveTabsPresenter(getActivity(), this, liveTabBean, liveType, getEventLifecycleProvider());

    // The main widget must exist before addCustomizedSectionAtTop so the header has something to
    // attach to.
    setupMainSection();

    addCustomizedSectionAtTop();

    setupRetryingAndRefreshing();

    if (disableGameAndSuggest) {
      presenter.disableGameAndSuggest();
      collapsingToolbarLayout.setVisibility(View.GONE);
    }

    // A nearby tab without location permission shows the address error instead of loading rooms,
    // so no room request is sent.
    if (liveTabBean.isNearbyTab() && LoopsAddressClient.getInstance().needAddressPermissions(getActivity())) {
      showAddressErrorView();
    } else {
      presenter.getLiveRooms();
    }

    // Catches up on a visibility change that arrived before the presenter existed.
    if (notYetCreated) {
      onLiveTabVisible();
    }
    // Each guide setup returns at once unless the tab is of its kind, so at most one of the two
    // creates a widget.
    presentForYouUserGuideIfAvailable();
    presentGameUserGuideIfAvailable();
  }

  /**
   * Calls the boolean overload with true, so every enabled part is fetched from the network rather
   * than from the cache.
   */
  private void requestOtherData() {
    requestOtherData(true);
  }

  /**
   * For each part the tab enables, refresh being true or an empty cache sends a presenter request;
   * otherwise the cached data goes straight to the matching callback. For example, with refresh
   * false and three cached banners, onGetActivityBanners receives them and no request is made.
   */
  private void requestOtherData(boolean refresh) {

    if (liveTabBean.isTopicEnabled()) {
      presenter.getLiveTabTopics();
    }

    if (liveTabBean.isActivityBannerEnabled()) {
      if (refresh || HomeDataManager.getIns().getRecommendedActivitiesFromCache(liveTabBean.getType()).isEmpty()) {
        presenter.getActivityBanners();
      } else {
        onGetActivityBanners(HomeDataManager.getIns().getRecommendedActivitiesFromCache(liveTabBean.getType()));
      }
    }

    if (liveTabBean.isForYouTab()) {
      if (refresh || HomeDataManager.getIns().getForYouHeadBeanCache().isEmpty()) {
        presenter.getForYouHeaders();
      } else {
        onGetForYouHeaders(HomeDataManager.getIns().getForYouHeadBeanCache());
      }
    }

    if (liveTabBean.isRecommendedHotGamesEnabled()) {
      LiveTabHotGame cache = HomeDataManager.getIns().getRecommendedHotGamesFromCache(liveTabBean.getType());
      // A cache counts as missing when it is null or when its hot-game list is null or empty.
      if (refresh || cache == null || Util.isNullOrEmpty(cache.getHotGameList())) {
        presenter.getHotGamesRecommendation();
      } else {
        onGetHotGamesRecommendation(HomeDataManager.getIns().getRecommendedHotGamesFromCache(liveTabBean.getType()));
      }
    }
    // Sub-tabs of a shopping tab come from HomeDataManager, not from the presenter, and only when
    // the bean lists at least one sub-tab.
    if (liveTabBean.isShoppingTab() && liveTabBean.getSubTab() != null &&
            liveTabBean.getSubTab().size() > 0) {
      onGetSubTabData(HomeDataManager.getIns().getSubTabsByTab(liveTabBean));
    }
  }

  /**
   * Does nothing unless the other-sections header built the sub-tab widget.
   */
  private void onGetSubTabData(List<LiveTabBean> beans) {
    if (liveTabSubTabWidget != null) {
      liveTabSubTabWidget.loadDatas(beans);
    }
  }

  /**
   * Stops the banner auto-scroll timer and the host viewer-avatar timer; onDestroyView calls this
   * before super.
   */
  private void onLiveTabDestroying() {

    if (liveTabActivitiesWidget != null) {
      liveTabActivitiesWidget.stopAutoScrollTimer();
    }

    if (liveTabHostsWidget != null) {
      liveTabHostsWidget.stopViewerAvatarsTimer();
    }
  }

  /**
   * When the tab is hidden, any running guide is interrupted, and HomeDataManager's user guide is
   * disabled if this tab is not of that guide's kind.
   */
  private void onLiveTabInvisible() {
    if (liveTabForYouUserGuideWidget != null) {
      if (liveTabForYouUserGuideWidget.isStarted()) {
        liveTabForYouUserGuideWidget.interrupt();
        if (liveTabBean != null && !liveTabBean.isForYouTab()) {
          HomeDataManager.getIns().disableUserGuide();
        }
      }
    }

    if (liveTabGameUserGuideWidget != null) {
      if (liveTabGameUserGuideWidget.isStarted()) {
        liveTabGameUserGuideWidget.interrupt();
        if (liveTabBean != null && !liveTabBean.isGameTab()) {
          HomeDataManager.getIns().disableUserGuide();
        }
      }
    }
  }

  /**
   * Foreground resume: For You and game tabs try to start their guide, and shopping and game tabs
   * reload their list. The first call only marks hasInited. Later calls on a visible finger tab
   * tell the presenter it is shown again and refetch the extra sections.
   */
  private void onLiveTabResumingAtForeground() {
    if (liveTabBean.isForYouTab()) {
      startUserGuide();
    }

    if (liveTabBean.isGameTab()) {
      startUserGuide();
    }

    if ((liveTabBean.isShoppingTab() || liveTabBean.isGameTab())) {
      refresh();
    }

    if (hasInited) {
      if (liveTabBean.isFingerTab() && visibleToUser) {
        presenter.onShowToUser();
        requestOtherData();
      }
    } else {
      hasInited = true;
    }
  }

  /**
   * Back from background: the list is refreshed, and recommended games are fetched when the tab
   * enables them.
   */
  private void onLiveTabResumingFromBackground() {
    refresh();

    if (liveTabBean.isRecommendedLiveRoomGamesEnabled()) {
      presenter.getRecommendedGames();
    }
  }

  /**
   * Builds the refresh widget once; the isAdded check and the non-null guard make repeat calls
   * return without doing anything.
   */
  private void setupRetryingAndRefreshing() {
    if (!isAdded() || liveTabRefreshWidget != null) return;

    liveTabRefreshWidget = new LiveTabRefreshWidget(getContext(), lifecycle(), liveTabBean, liveMainGridView,
            swipeRefreshLayout, disableGameAndSuggest) {

      // A retry after a data error reloads the list and every enabled extra section.
      @Override public void refreshOnDataError() {
        try {
          presenter.refresh();
          requestOtherData();
        } catch (Exception e) {
          showException(e);
        }
      }

      // A retry on empty data asks the presenter to switch to the default tab rather than reload
      // this one.
      @Override public void refreshOnDataEmpty() {
        try {
          presenter.switchToDefaultTab();
        } catch (Exception e) {
          showException(e);
        }
      }

      // A swipe forces a refresh, records a manual-refresh event, refetches the extras and
      // disables the guide. It then schedules startUserGuide on the main thread 1200 ms later, and
      // that call checks again that the fragment is added and visible.
      @Override public void refreshOnSwipe() {
        try {
          presenter.refresh(true, 1);
          presenter.manuallyRefreshEvent();
          requestOtherDataByRefresh();

          HomeDataManager.getIns().disableUserGuide();

          AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override public void run() {
              startUserGuide();
            }
          }, 1200, TimeUnit.MILLISECONDS);

        } catch (Exception e) {
          showException(e);
        }
      }

      // Tabs with other sections keep their header in view: they show the header's own empty view
      // and clear the rooms instead of using the widget's default empty display.
      @Override public void showDataEmpty() {
        if (getLiveTabBean(LiveTabsFragmentV2.this).isOtherSectionEnabled()) {
          if (liveTabOtherSection != null) {
            liveTabOtherSection.showEmptyView(true);
          }
          if (getLiveTabRoomsHallWidget(LiveTabsFragmentV2.this) != null) {
            getLiveTabRoomsHallWidget(LiveTabsFragmentV2.this).clearRooms();
          }
        } else {
          super.showDataEmpty();
        }
      }

      // Same handling as showDataEmpty: tabs with other sections show the header's empty view
      // instead of the default error display.
      @Override public void showDataError() {
        if (getLiveTabBean(LiveTabsFragmentV2.this).isOtherSectionEnabled()) {
          if (liveTabOtherSection != null) {
            liveTabOtherSection.showEmptyView(true);
          }
          if (getLiveTabRoomsHallWidget(LiveTabsFragmentV2.this) != null) {
            getLiveTabRoomsHallWidget(LiveTabsFragmentV2.this).clearRooms();
          }
        } else {
          super.showDataError();
        }
      }
    };
    // The widget starts in its content state.
    liveTabRefreshWidget.showContent();
  }

  /**
   * Creates the main list widget once, by tab kind: shopping first, then game, and a rooms hall V2
   * for every other tab. Each load-more callback asks for more only when the list has more than 10
   * items and the position is within the last 10. For example, with 30 items, position 21 leaves 9
   * and loads more, while position 15 leaves 15 and does not; a list of 8 never loads more.
   */
  private void setupMainSection() {
    if (liveTabBean.isShoppingTab()) {
      if (liveTabShoppingWidget == null) {
        liveTabShoppingWidget = new LiveTabShoppingWidget(getContext(), lifecycle(), liveTabBean, liveMainSection, liveMainGridView) {
          @Override public void onShoppingSelected(LiveTabGameBean game) {
            // Logs a statistics event with the user id and the tab type before passing the chosen
            // item to the presenter.
            StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14598).putParam("user_id",
                    Configs.GetUserId()).putParam("home_tab", getLiveTabBean(LiveTabsFragmentV2.this).getType()));
            presenter.onChosenShoppingItem(game);
          }

          @Override public void onLoadMore(ShoppingAdapter adapter, int position) {
            if (adapter.getItemCount() > 10) {
              if (adapter.getItemCount() - position <= 10) {
                getPresenter(LiveTabsFragmentV2.this).loadMore();
              }
            }
          }

          @Override public void onShoppingListScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy -= dy;
          }

          @Override public void onShoppingListIsScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            // The scrolling callbacks post HomeListScrollEvent(1) and the not-scrolling callbacks
            // post HomeListScrollEvent(2) on the default EventBus.
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(1));
          }

          @Override public void onShoppingListNotScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(2));
          }
        };
      }
    } else if (liveTabBean.isGameTab()) {
      if (liveTabGameHallWidget == null) {
        liveTabGameHallWidget = new LiveTabGamesHallWidget(getContext(), lifecycle(), liveTabBean, liveMainSection, liveMainGridView) {
          @Override public void onGameHallSelected(LiveTabGameBean gameBean) {
            presenter.onChosenRecommendedGames(gameBean);
          }

          @Override public void onLoadMore(GamesAdapter adapter, int position) {
            if (adapter.getItemCount() > 10) {
              if (adapter.getItemCount() - position <= 10) {
                presenter.loadMore();
              }
            }
          }

          @Override public void onGameListScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy -= dy;
          }

          @Override public void onGameListIsScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(1));
          }

          @Override public void onGameListNotScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(2));
          }
        };
      }
    } else {
      if (liveTabRoomsHallWidget == null) {
        liveTabRoomsHallWidget = new LiveTabRoomsHallWidgetV2(getContext(), lifecycle(), liveTabBean, liveMainSection, liveMainGridView) {
          @Override public void onAvatarClick(LiveBean liveBean) {
            HomeDataManager.getIns().disableUserGuide();
            // An official house opens the profile from its house info; other rooms open the
            // hosting user.
            presenter.openProfile(liveBean.isOfficialHouse() ? liveBean.getLiveHouseInfo() : liveBean.getUser());
          }

          @Override public void onCoverClick(LiveBean liveBean, View view) {
            HomeDataManager.getIns().disableUserGuide();
            // The guide is disabled even when a fast double click is then ignored.
            if (Util.isFastDoubleClick()) return;
            presenter.openLiveRoom(liveBean, view);
          }

          @Override public void onLoadMore(GridLiveMoreAdapter adapter, int position) {
            if (adapter.getItemCount() > 10) {
              if (adapter.getItemCount() - position <= 10) {
                presenter.loadMore();
              }
            }
          }

          @Override public void onRoomListScrolled(RecyclerView recyclerView, int dx, int dy) {
            totalDy -= dy;
          }

          // On the For You tab, touching the room list also disables the guide and clears the
          // granting-permission flag.
          @Override public void onRoomListIsScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(1));
            if (LiveTabsFragmentV2.this.getLiveTabBean(LiveTabsFragmentV2.this).isForYouTab()) {
              HomeDataManager.getIns().disableUserGuide();
              HomeDataManager.getIns().setGrantingPermission(false);
            }
          }

          // When scrolling stops, the presenter is told, and the manual refresh button is shown
          // once the list has moved more than its own height in total.
          @Override public void onRoomListNotScrolling(RecyclerView recyclerView, GridLayoutManager gridLayoutManager) {
            presenter.onScrollIdleState();

            if (Math.abs(getTotalDy(LiveTabsFragmentV2.this)) > recyclerView.getHeight()) {
              HomeDataManager.getIns().showManualRefreshButton();
            }
            EventBus.getDefault().post(new EBHome.HomeListScrollEvent(2));
          }
        };
      }
    }
  }

  /**
   * Converts the category response and hands it to loadLiveTabCategoryItems.
   */
  @Override public void onGetHomeCategories(HomePageCategoryResponse response) {
    loadLiveTabCategoryItems(LiveTabCategoryBean.Converter.parse(response));
  }

  /**
   * Runs only when the category header and a rooms or game hall widget exist. It does nothing
   * while a finger hint is still waiting for its 3 second update. If only the game hall exists,
   * its emptiness stands in for the rooms check.
   */
  public void loadLiveTabCategoryItems(LiveTabCategoryBean liveTabCategoryBean) {
    if (!isAdded()) return;

    if (isrefreshingHotGame || homeCategoryLiveWidget == null || (liveTabRoomsHallWidget == null && liveTabGameHallWidget == null)) {
      return;
    }
    // With no rooms hall, the game hall's emptiness is used instead; the guard above ensures that
    // one of the two exists.
    boolean noRooms = liveTabRoomsHallWidget != null ? liveTabRoomsHallWidget.hasNoRooms() : liveTabGameHallWidget.isEmpty();

    // The finger hint goes only on the first item, and only when HomeDataManager still wants a
    // hint and the list is non-empty. The flag is cleared at once, so the hint is shown a single
    // time. After three seconds the widget updates the finger and the lock is released.
    if (HomeDataManager.getIns().isNeedShowFingerThisTime() &&
        liveTabCategoryBean != null &&
        liveTabCategoryBean.getList() != null &&
        !liveTabCategoryBean.getList().isEmpty()) {
      HomeDataManager.getIns().setNeedShowFingerThisTime(false);
      liveTabCategoryBean.getList().get(0).setShowFinger(true);
      isrefreshingHotGame = true;
      homeCategoryLiveWidget.initOrUpdateData(liveTabBean, liveTabCategoryBean, noRooms);
      AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
        @Override public void run() {
          if (homeCategoryLiveWidget != null) {
            homeCategoryLiveWidget.updateFinger();
          }
          isrefreshingHotGame = false;
        }
      }, 3, TimeUnit.SECONDS);
    } else {
      homeCategoryLiveWidget.initOrUpdateData(liveTabBean, liveTabCategoryBean, noRooms);
      isrefreshingHotGame = false;
    }

    // If categories arrived while the list itself is empty, the refresh widget goes back to its
    // content state.
    if (liveTabCategoryBean != null && !Util.isNullOrEmpty(liveTabCategoryBean.getList())) {
      if (noRooms) {
        if (liveTabRefreshWidget != null) {
          liveTabRefreshWidget.showContent();
        }
      }
    }
  }

  /**
   * Builds the other-sections header once, binds each sub-widget to a section and grid from that
   * header, sets up shopping search, and attaches the header to the first main widget found,
   * checking the rooms hall, then shopping, then game hall.
   */
  private void setupLiveTabOtherSection() {
    if (getContext() == null) return;
    if (liveTabBean == null) return;
    if (liveTabOtherSection != null) return;

    liveTabOtherSection = new LiveTabOtherSections(getContext(), liveTabBean) {
      @Override public void refreshOnDataEmpty() {
        if (getLiveTabRefreshWidget(LiveTabsFragmentV2.this) != null) {
          getLiveTabRefreshWidget(LiveTabsFragmentV2.this).refreshOnDataEmpty();
        }
      }
    };

    if (liveTabTopicsWidget == null) {
      // The topic widget uses the fragment's own topic grid for both its section view and its
      // grid.
      liveTabTopicsWidget = new LiveTabTopicsWidget(getContext(), lifecycle(), liveTabBean, liveTopicGridView, liveTopicGridView) {
        @Override public void onTopicSelected(LadiesTopicBean topic) {
          presenter.onChosenTopic(topic);
        }
      };
    }

    if (liveTabActivitiesWidget == null) {
      liveTabActivitiesWidget =
          new LiveTabActivitiesWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveActivitySection(),
              liveTabOtherSection.getLiveActivityBanners()) {
            @Override public void onBannerSelected(LiveTabBannerBean banner) {
              presenter.onChosenActivityBanner(banner);
            }
          };
    }

    if (liveTabGamesWidget == null) {
      liveTabGamesWidget =
          new LiveTabGamesWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveGameSection(),
              liveTabOtherSection.getLiveGameGridView()) {
            // Logs the banner id, layout type and ratio with the tab before the presenter handles
            // the click.
            @Override public void onGameSelected(int layoutType, int abbRatio, ForYouItemBean banner) {
              StatisticsFactory.getLoginStatIns()
                  .addLogObject(new LogObject(14598).putParam("user_id",
                      Configs.GetUserId())
                      .putParam("home_tab", getLiveTabBean(LiveTabsFragmentV2.this).getType())
                      .putParam("banner_id", banner.getId())
                      .putParam("layout_type", layoutType)
                      .putParam("abb_id", abbRatio));

              presenter.onForYouHeadGameCLick(banner);
            }
          };
    }

    if (liveTabHotGameWidget == null) {
      liveTabHotGameWidget =
          new LiveTabHotGameWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveHotGameSection(),
              liveTabOtherSection.getHotGameGridView()) {
            // Only a hot-games category opens the full list; other categories ignore See All.
            @Override public void onSeeAllClick(LiveTabCategoryBean categoryBean) {
              if (categoryBean.isHotGames()) {
                LiveHotGamesListActivity.startActivity(getContext(), getLiveTabBean(LiveTabsFragmentV2.this).getType(), categoryBean.getListName());
              }
            }

            // Game info is looked up by tab type and item id; an id that is not found is ignored.
            @Override public void onWidgetItemClick(LiveTabCategoryBean categoryBean, LiveTabCategoryBean.ItemInfo itemInfo) {
              if (categoryBean.isHotGames()) {
                if (getPresenter(LiveTabsFragmentV2.this) != null) {
                  LiveTabHotGame.GameInfo gameInfo =
                      HomeDataManager.getIns().getHotGameInfoBy(getLiveTabBean(LiveTabsFragmentV2.this).getType(), itemInfo.getItemId());
                  if (gameInfo != null) {
                    getPresenter(LiveTabsFragmentV2.this).onChosenHotGamesRecommendation(gameInfo);
                  }
                }
              }
            }
          };
    }

    if (liveTabHistoryWidget == null) {
      liveTabHistoryWidget = new LiveTabHistoryWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveHistorySection(),
          liveTabOtherSection.getLiveHistoryGridView()) {
        @Override public void onHistorySelected(LiveTabGameBean game) {
          presenter.onChosenShoppingHistory(game);
        }
      };
    }

    if (liveForYouHeadWidget1 == null) {
      liveForYouHeadWidget1 = new LiveForYouHeadWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveForYouSection1()) {
        @Override public void onItemSelected(int layoutType, int abbRatio, ForYouItemBean banner) {
          StatisticsFactory.getLoginStatIns()
              .addLogObject(new LogObject(14598).putParam("user_id", Configs.GetUserId())
                  .putParam("home_tab", getLiveTabBean(LiveTabsFragmentV2.this).getType())
                  .putParam("banner_id", banner.getId())
                  .putParam("layout_type", layoutType)
                  .putParam("abb_id", abbRatio));

          UrlActionHandler urlActionHandler = new UrlActionHandler(getActivity());
          urlActionHandler.handlerUrl(banner.getUrl());
        }
      };
    }

    if (liveForYouHeadWidget2 == null) {
      liveForYouHeadWidget2 = new LiveForYouHeadWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveForYouSection2()) {
        // The statistics call is wrapped in a try block, so a failure there still lets the URL be
        // handled.
        @Override public void onItemSelected(int layoutType, int abbRatio, ForYouItemBean banner) {
          try {
            StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14598).putParam("user_id",
                    Configs.GetUserId())
                    .putParam("home_tab", getLiveTabBean(LiveTabsFragmentV2.this).getType())
                    .putParam("banner_id", banner.getId())
                    .putParam("layout_type", layoutType)
                    .putParam("abb_id", abbRatio));
          } catch (Exception e) {
            e.printStackTrace();
          }
          UrlActionHandler urlActionHandler = new UrlActionHandler(getActivity());
          urlActionHandler.handlerUrl(banner.getUrl());
        }
      };
    }

    if (liveTabHostsWidget == null) {
      liveTabHostsWidget =
          new LiveTabHostsWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveHostSection(),
              liveTabOtherSection.getLiveHostGridView()) {
            // Each timer tick refreshes the viewer avatars only while the fragment is added and
            // visible.
            @Override public void onAvatarTimerTicked() {

              if (!isAdded()) return;

              try {
                if (getLiveTabHostsWidget(LiveTabsFragmentV2.this) != null && isFragmentVisibleToUser()) {
                  getLiveTabHostsWidget(LiveTabsFragmentV2.this).updateAvatarsViews();
                }
              } catch (Exception e) {
                showException(e);
              }
            }

            // Game cards are converted and opened as a game; any other host opens as a host
            // recommendation; null is ignored.
            @Override public void onHostSelected(LiveTabRecommendedHost.RecommendedHost host) {
              if (host != null) {
                if (host instanceof LiveTabGameSession.GameCards) {
                  LiveTabGameSession.GameCards gameCards = (LiveTabGameSession.GameCards) host;
                  presenter.onChosenRecommendedGames(gameCards.castToLiveTabGameBean());
                } else {
                  presenter.onChosenHostRecommendation(host);
                }
              }
            }
          };
    }

    if (liveTabSubTabWidget == null) {
      liveTabSubTabWidget = new LiveTabSubTabWidget(getContext(), lifecycle(), liveTabBean, liveTabOtherSection.getLiveSubTabView(),
          liveTabOtherSection.getLiveSubtabGridView()) {
        @Override
        public void onSubTabChoose(LiveTabBean bean) {
          presenter.onSubTabSelected(bean.getType());
        }
      };
    }
    // On shopping tabs the search field cannot take focus, so a tap on it or on its icon opens the
    // search screen instead of typing in place. Other tabs hide the search view.
    if (liveTabBean.isShoppingTab()) {
      View shoppingSearchView = liveTabOtherSection.getLiveShoppingSearchView();
      ImageView searchIv = shoppingSearchView.findViewById(R.id.img_search);
      EditText searchEt = shoppingSearchView.findViewById(R.id.et_search_shopping);
      searchEt.setFocusable(false);
      searchEt.setOnClickListener(v -> jumpToSearchPage());
      searchIv.setOnClickListener(v -> jumpToSearchPage());
    } else {
      liveTabOtherSection.getLiveShoppingSearchView().setVisibility(View.GONE);
    }
    // The header attaches to the first main widget found, in the same order as the category strip.
    if (liveTabRoomsHallWidget != null) {
      liveTabRoomsHallWidget.addHeaderView(liveTabOtherSection);
    }else if(liveTabShoppingWidget != null){
      liveTabShoppingWidget.addHeadView(liveTabOtherSection);
    }else if(liveTabGameHallWidget != null){
      liveTabGameHallWidget.addHeadView(liveTabOtherSection);
    }
  }

  /**
   * Builds the category strip once and attaches it to the first main widget found. The strip is
   * built only when homeCategoryLiveWidget is null, so a repeat call neither rebuilds nor
   * re-attaches it.
   */
  private void setupLiveTabCategorySection() {
    if(getContext()==null) return;
    if (liveTabBean == null) {
      return;
    }

    if (homeCategoryLiveWidget == null) {
      homeCategoryLiveWidget = new LiveTabCategoryWidget(getContext()) {
        @Override public void onSeeAllClick(LiveTabCategoryBean categoryBean) {
          if (categoryBean != null) {
            if (categoryBean.isHomeCategory()) {
              LiveCategoryListActivity.startActivity(getContext(), getLiveTabBean(LiveTabsFragmentV2.this).getType(),
                  categoryBean.getListName());
            } else if (categoryBean.isHotGames()) {
              LiveHotGamesListActivity.startActivity(getContext(), getLiveTabBean(LiveTabsFragmentV2.this).getType(),
                  categoryBean.getListName());
            }
          }
        }

        // A home-category item opens the live list and logs the tab type and item id; a hot-games
        // item goes to the presenter through the cached game info.
        @Override public void onWidgetItemClick(LiveTabCategoryBean categoryBean, LiveTabCategoryBean.ItemInfo itemInfo) {
          if (categoryBean != null) {
            if (categoryBean.isHomeCategory()) {
              LiveListActivity.openActivity(getActivity(), 2, itemInfo, 1);
              StatisticsFactory.getLoginStatIns()
                  .addLogObject(new LogObject(14602).putParam("user_id",
                      Configs.GetUserId())
                      .putParam("type", getLiveTabBean(LiveTabsFragmentV2.this).getType())
                      .putParam("tab", itemInfo.getItemId()));
            } else if (categoryBean.isHotGames()) {
              if (getPresenter(LiveTabsFragmentV2.this) != null) {
                LiveTabHotGame.GameInfo gameInfo =
                    HomeDataManager.getIns().getHotGameInfoBy(getLiveTabBean(LiveTabsFragmentV2.this).getType(), itemInfo.getItemId());
                if (gameInfo != null) {
                  getPresenter(LiveTabsFragmentV2.this).onChosenHotGamesRecommendation(gameInfo);
                }
              }
            }
          }
        }

        @Override public void refreshOnDataEmpty() {

          if (getLiveTabRefreshWidget(LiveTabsFragmentV2.this) != null) {
            getLiveTabRefreshWidget(LiveTabsFragmentV2.this).refreshOnDataEmpty();
          }
        }
      };

      if (liveTabRoomsHallWidget != null) {
        liveTabRoomsHallWidget.addHeaderView(homeCategoryLiveWidget);
      }else if(liveTabShoppingWidget != null){
        liveTabShoppingWidget.addHeadView(homeCategoryLiveWidget);
      }else if(liveTabGameHallWidget != null){
        liveTabGameHallWidget.addHeadView(homeCategoryLiveWidget);
      }
    }
  }

  /**
   * For You tabs only. The countdown tick picks a bubble anchor from the bubble uid, compared
   * without regard to case against the guide property names. A resolved anchor shows the bubble
   * for show_time seconds (5 gives 5000 ms) and then asks for the next guide with false; a missing
   * anchor asks for the next guide with true. The widget is then started at once if possible.
   */
  private void presentForYouUserGuideIfAvailable() {
    if (!liveTabBean.isForYouTab()) return;

    Context context = getContext();

    liveTabForYouUserGuideWidget = new LiveTabForYouUserGuideWidget(getContext(), lifecycle(), liveTabBean) {

      @Override public void onForYouUGCountdownTicked(LiveTabForYouUserGuideWidget widget, UserGuideBean.BubbleInfo bubbleInfo) {
        if (!isAdded()) return;

        // A tick that arrives while the tab is hidden stops the guide instead of showing a bubble.
        if (!isFragmentVisibleToUser()) {
          interrupt();
          return;
        }

        LiveTabUserGuideBubble.OnBubbleDismissListener onBubbleDismissListener = new LiveTabUserGuideBubble.OnBubbleDismissListener() {
          // An automatic dismissal disables the guide. A MOREROOM bubble also posts
          // HostUserGuideShowEvent(false), pairing with the true event posted when it is shown.
          @Override public void onDismiss(LiveTabUserGuideBubble bubble) {
            if (bubble.isPendingAutoDismiss()) {
              HomeDataManager.getIns().disableUserGuide();
            }

            if (bubble.getInfo() != null && LiveTabForYouUserGuideWidget.UserGuide.Property.MOREROOM.name().equalsIgnoreCase(bubble.getInfo().getUid())) {
              EventBus.getDefault().post(new EBHome.HostUserGuideShowEvent(false));
            }
          }
        };

        View forYouNavView;

        if (LiveTabForYouUserGuideWidget.UserGuide.Property.GOLIVE.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = HomeDataManager.getIns().getGoLiveBubbleAnchor();
        } else if (LiveTabForYouUserGuideWidget.UserGuide.Property.PLAYGAME.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = liveTabOtherSection.getLiveGameUserGuideAnchor();
          if (forYouNavView != null && getLiveTabGamesWidget(LiveTabsFragmentV2.this).isVisible() && !getLiveTabGamesWidget(
              LiveTabsFragmentV2.this).isEmpty()) {
          } else {
            forYouNavView = null;
          }

          if (forYouNavView == null) {
            if (getLiveForYouHeadWidget1(LiveTabsFragmentV2.this) != null) {
              getLiveForYouHeadWidget1(LiveTabsFragmentV2.this).getLiveForYouSectionTitleGuideAnchor();
            }
            forYouNavView = getLiveForYouHeadWidget1(LiveTabsFragmentV2.this).getLiveForYouSectionTitleGuideAnchor();
            if (forYouNavView != null &&
                getLiveForYouHeadWidget1(LiveTabsFragmentV2.this).isVisible() &&
                !getLiveForYouHeadWidget1(LiveTabsFragmentV2.this).isEmpty()) {
            } else {
              forYouNavView = null;
            }
          }
        } else if (LiveTabForYouUserGuideWidget.UserGuide.Property.MOREROOM.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = liveTabOtherSection.getLiveHostUserGuideAnchor();
          if (forYouNavView != null &&
              getLiveTabHostsWidget(LiveTabsFragmentV2.this).isVisible() &&
              !getLiveTabHostsWidget(LiveTabsFragmentV2.this).isEmpty()) {
          } else {
            forYouNavView = null;
          }
        } else if (LiveTabForYouUserGuideWidget.UserGuide.Property.DISCOVERLIVETAB.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = HomeDataManager.getIns().getLiveTabBubbleAnchor();
        } else if (LiveTabForYouUserGuideWidget.UserGuide.Property.DISCOVEREXPLORETAB.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = HomeDataManager.getIns().getExploreTabBubbleAnchor();
        } else if (LiveTabForYouUserGuideWidget.UserGuide.Property.SCAN_QRCODE.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          forYouNavView = HomeDataManager.getIns().getScanQRCodeBubbleAnchor();
        } else {
          forYouNavView = null;
        }

        // A missing, finishing or destroyed activity drops the anchor, so no bubble is shown and
        // the guide moves on.
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          forYouNavView = null;
        }

        if (forYouNavView != null) {
          LiveTabUserGuideBubble.ForYouTab(context, lifecycle(), bubbleInfo)
              .setOnDismissListener(onBubbleDismissListener)
              .showAtAnchorAndDismissAfter(forYouNavView, bubbleInfo.getShow_time() * 1000L);
          widget.presentNextUserGuide(false);

          if (LiveTabForYouUserGuideWidget.UserGuide.Property.MOREROOM.name().equalsIgnoreCase(bubbleInfo.getUid())) {
            EventBus.getDefault().post(new EBHome.HostUserGuideShowEvent(true));
          }
        } else {
          widget.presentNextUserGuide(true);
        }
      }

      // Puts an invisible bubble on the go-live anchor for interval_time seconds; only its
      // automatic dismissal disables the guide.
      @Override public void onFilterPrefUGCountdownStarted(LiveTabForYouUserGuideWidget widget, UserGuideBean.BubbleInfo bubbleInfo) {
        if (!isAdded()) return;

        View forYouNavView = HomeDataManager.getIns().getGoLiveBubbleAnchor();
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          forYouNavView = null;
        }

        if (forYouNavView != null) {
          LiveTabUserGuideBubble invisibleBubble =
              LiveTabUserGuideBubble.Invisible(context, lifecycle()).setOnDismissListener(new LiveTabUserGuideBubble.OnBubbleDismissListener() {
                @Override public void onDismiss(LiveTabUserGuideBubble bubble) {
                  if (bubble.isPendingAutoDismiss()) {
                    HomeDataManager.getIns().disableUserGuide();
                  }
                }
              });
          invisibleBubble.showAtAnchorAndDismissAfter(forYouNavView, bubbleInfo.getInterval_time() * 1000L);
        }
      }

      // Each filter-preference tick asks, over EventBus, for the filter bubble to be shown.
      @Override public void onFilterPrefUGCountdownTicked(LiveTabForYouUserGuideWidget widget) {
        if (!isAdded()) return;

        EventBus.getDefault().post(new EBHome.ShowFilterBubbleRequest());
      }
    };

    startUserGuide();
  }

  /**
   * Game tabs only. The same flow as the For You guide, with just the go-live, live-tab,
   * explore-tab and QR-code anchors, and no event posts.
   */
  private void presentGameUserGuideIfAvailable() {
    if (!liveTabBean.isGameTab()) return;

    Context context = getContext();

    liveTabGameUserGuideWidget = new LiveTabGameUserGuideWidget(getContext(), lifecycle(), liveTabBean) {

      @Override public void onGameUGCountdownTicked(LiveTabGameUserGuideWidget widget, UserGuideBean.BubbleInfo bubbleInfo) {
        if (!isAdded()) return;

        if (!isFragmentVisibleToUser()) {
          interrupt();
          return;
        }

        LiveTabUserGuideBubble.OnBubbleDismissListener onBubbleDismissListener = new LiveTabUserGuideBubble.OnBubbleDismissListener() {
          @Override public void onDismiss(LiveTabUserGuideBubble bubble) {
            if (bubble.isPendingAutoDismiss()) {
              HomeDataManager.getIns().disableUserGuide();
            }
          }
        };

        View gameNavView;

        if (LiveTabGameUserGuideWidget.UserGuide.Property.GOLIVE.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          gameNavView = HomeDataManager.getIns().getGoLiveBubbleAnchor();
        } else if (LiveTabGameUserGuideWidget.UserGuide.Property.DISCOVERLIVETAB.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          gameNavView = HomeDataManager.getIns().getLiveTabBubbleAnchor();
        } else if (LiveTabGameUserGuideWidget.UserGuide.Property.DISCOVEREXPLORETAB.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          gameNavView = HomeDataManager.getIns().getExploreTabBubbleAnchor();
        } else if (LiveTabGameUserGuideWidget.UserGuide.Property.SCAN_QRCODE.name().equalsIgnoreCase(bubbleInfo.getUid())) {
          gameNavView = HomeDataManager.getIns().getScanQRCodeBubbleAnchor();
        } else {
          gameNavView = null;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          gameNavView = null;
        }

        if (gameNavView != null) {
          LiveTabUserGuideBubble.GameTab(context, lifecycle(), bubbleInfo)
              .setOnDismissListener(onBubbleDismissListener)
              .showAtAnchorAndDismissAfter(gameNavView, bubbleInfo.getShow_time() * 1000L);
          widget.presentNextUserGuide(false);
        } else {
          widget.presentNextUserGuide(true);
        }
      }
    };

    startUserGuide();
  }

  /**
   * Used by the swipe refresh; it forwards to the forced refetch.
   */
  private void requestOtherDataByRefresh() {
    requestOtherData();
  }

  /**
   * All setup runs inside a try block, so an exception is logged instead of escaping the lifecycle
   * call.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    try {
      onLiveTabViewRendered();
    } catch (Exception e) {
      showException(e);
    }
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The main grid is made unfocusable and its focus is cleared after the view setup has run.
    liveMainGridView.setFocusable(false);
    liveMainGridView.clearFocus();
  }

  /**
   * Restores the tab bean and the live type, which defaults to 1 when missing; both stay unset if
   * there are no arguments.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      liveTabBean = (LiveTabBean) getArguments().get("TAB");
      liveType = getArguments().getInt("KEY_LIVE_TYPE", 1);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    if (rootView == null) {
      rootView = inflater.inflate(LAYOUT_ID, container, false);
    }
    swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
    collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
    liveTopicGridView = (RecyclerView) rootView.findViewById(R.id.liveTopicGridView);
    liveMainSection = rootView.findViewById(R.id.liveMainSection);
    liveMainGridView = (RecyclerView) rootView.findViewById(R.id.liveMainGridView);
    return rootView;
  }

  /**
   * Does nothing before the view has been set up. Otherwise appInBG, as recorded by the last
   * onStop, chooses the resume path.
   */
  @Override public void onResume() {
    super.onResume();
    if (presenter != null) {
      if (appInBG) {
        onLiveTabResumingFromBackground();
      } else {
        onLiveTabResumingAtForeground();
      }
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Records whether the whole application left the screen, as opposed to only this fragment, for
    // the next onResume.
    appInBG = !LifecycleHandler.isApplicationVisible();
  }

  @Override public void onDestroyView() {
    onLiveTabDestroying();
    super.onDestroyView();
  }

  /**
   * Turns the spinner on only if it is not already spinning.
   */
  @Override public void showLoading() {
    if (!isAdded()) return;
    try {
      if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
        swipeRefreshLayout.setRefreshing(true);
      }
    } catch (Exception e) {
      showException(e);
    }
  }

  public void hideLoading() {
    if (!isAdded()) return;
    try {
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(false);
      }
    } catch (Exception e) {
      showException(e);
    }
  }

  /**
   * Clears the running scroll offset that the rooms hall compares against the list height.
   */
  @Override public void resetScrollDy() {
    if (!isAdded()) return;
    totalDy = 0;
  }

  @Override public void scrollToTop() {
    if (!isAdded()) return;
    try {
      // Errors while scrolling are printed rather than passed to showException.
      liveMainGridView.scrollToPosition(0);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void showSuggestList(List<SuggestUserBean> list) {
    if (!isAdded()) return;
    // Suggested users go only to the rooms hall; other tab kinds drop them.
    if (liveTabRoomsHallWidget != null) {
      liveTabRoomsHallWidget.loadSuggestedUsers(list);
    }
  }

  /**
   * Loads the game hall and, when the header and history widget exist, the cached history. The
   * room header shows when there is history or the tab is not a shopping tab. hideLoading in the
   * finally block stops the spinner even after an exception.
   */
  @Override public void onGetGameHalls(List<LiveTabGameBean> list) {
    if (!isAdded()) return;

    try {
      if (liveTabOtherSection != null) {
        liveTabOtherSection.showEmptyView(false);
      }
      if (liveTabGameHallWidget != null) {
        liveTabGameHallWidget.loadGames(list);
        if (liveTabOtherSection != null && liveTabHistoryWidget != null) {
          List histories = HomeDataManager.getIns().getGameHistoryFromCache();
          MoLog.s("history from cache = " + histories);
          liveTabHistoryWidget.loadHistory(histories);
          if ((histories != null && !histories.isEmpty()) || !liveTabBean.isShoppingTab()) {
            liveTabOtherSection.getRoomHeader().setVisibility(View.VISIBLE);
          } else {
            liveTabOtherSection.getRoomHeader().setVisibility(View.GONE);
          }
        }
      }
      if (liveTabRefreshWidget != null) {
        liveTabRefreshWidget.showContent();
      }
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  /**
   * Loads shopping items and the cached shopping history. With no history the room header is
   * hidden; with history it is shown only if the tab enables activity banners.
   */
  @Override public void onGetShoppingList(List<LiveTabGameBean> list) {
    if (!isAdded()) return;

    try {
      if (liveTabOtherSection != null) {
        liveTabOtherSection.showEmptyView(false);
      }
      if (liveTabShoppingWidget != null) {
        liveTabShoppingWidget.loadShoppingItem(list);
        List<LiveTabGameBean> histories = HomeDataManager.getIns().getShoppingHistoryFromCache();
        liveTabHistoryWidget.loadHistory(histories);
        if (histories == null || histories.isEmpty()) {
          liveTabOtherSection.getRoomHeader().setVisibility(View.GONE);
        } else {
          if (liveTabBean.isActivityBannerEnabled()) {
            liveTabOtherSection.getRoomHeader().setVisibility(View.VISIBLE);
          }
        }
      }
      if (liveTabRefreshWidget != null) {
        liveTabRefreshWidget.showContent();
      }
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  /**
   * After the rooms load, the cached hot games are applied again, so the category strip is rebuilt
   * with the current rooms state.
   */
  @Override public void onGetLiveRooms(HomePageLivesBeen rooms) {
    if (!isAdded()) return;

    try {
      if (liveTabOtherSection != null) {
        liveTabOtherSection.showEmptyView(false);
      }
      if (liveTabRoomsHallWidget != null) {
        liveTabRoomsHallWidget.loadRooms(rooms);
      }
      if (liveTabRefreshWidget != null) {
        liveTabRefreshWidget.showContent();
      }
      onGetHotGamesRecommendation(HomeDataManager.getIns().getRecommendedHotGamesFromCache(liveTabBean.getType()));
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  /**
   * Clears the rooms, shows the empty state and re-applies the cached hot games, so the category
   * strip can still appear above the empty list.
   */
  @Override public void showEmptyView(boolean isUserAwareOfState) {
    if (!isAdded()) return;

    try {
      if (liveTabRoomsHallWidget != null) {
        liveTabRoomsHallWidget.clearRooms();
      }
      if (liveTabRefreshWidget != null) {
        liveTabRefreshWidget.showDataEmpty();
      }
      onGetHotGamesRecommendation(HomeDataManager.getIns().getRecommendedHotGamesFromCache(liveTabBean.getType()));
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  /**
   * Logs the exception while the fragment is added, and in debug builds also shows its message as
   * a note.
   */
  public void showException(Exception e) {
    if (isAdded()) {
      MoLog.e(e);
      if (Configs.IsDebug()) {
        CoreApp.showNote(e.getMessage());
      }
    }
  }

  /**
   * Switches the refresh widget to the address-error state and stops the spinner.
   */
  @Override public void showAddressErrorView() {

    if (!isAdded()) return;

    try {
      if (liveTabRefreshWidget != null) {
        liveTabRefreshWidget.showAddressError();
      }
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  @Override public void showErrorView() {

    if (!isAdded()) return;

    // The full error state replaces the list only when the relevant hall is empty and a refresh
    // widget exists. For game and shopping tabs that hall is the game hall; otherwise it is the
    // rooms hall. In every other case the existing content stays and only the network note is
    // shown.
    try {
      if (liveTabBean.isGameTab() || liveTabBean.isShoppingTab()) {
        if (liveTabGameHallWidget != null) {
          if (liveTabGameHallWidget.isEmpty()) {
            if (liveTabRefreshWidget != null) {
              liveTabRefreshWidget.showDataError();
              return;
            }
          }
        }
      } else {
        if (liveTabRoomsHallWidget != null) {
          if (liveTabRoomsHallWidget.hasNoRooms()) {
            if (liveTabRefreshWidget != null) {
              liveTabRefreshWidget.showDataError();
              return;
            }
          }
        }
      }
      CoreApp.showNote(Util.getText(R.string.net_error_service));
    } catch (Exception e) {
      showException(e);
    } finally {
      hideLoading();
    }
  }

  /**
   * Forced reload of the list with the second argument 0, unlike the swipe, which passes 1.
   */
  public void refresh() {
    if (presenter != null) {
      presenter.refresh(true, 0);
    }
  }

  @Override public void onGetTopics(List<LadiesTopicBean> topics) {
    if (!isAdded()) return;

    if (liveTabTopicsWidget != null) {
      liveTabTopicsWidget.loadTopics(topics);
    }
  }

  /**
   * Null or empty headers leave the widgets as they were. A header of type 1 goes to the games
   * widget, and the last type-1 header wins. Types 2 and 3 keep their order, the first two go to
   * the two For You widgets, and any others are dropped. For example, types [2,1,3,2] give games
   * the type 1, widget one the first 2, widget two the 3, and drop the last 2. Widget two receives
   * null when fewer than two qualify.
   */
  @Override public void onGetForYouHeaders(List<ForYouHeadBean> headBeans) {
    if (!isAdded()) return;

    if (headBeans == null || headBeans.isEmpty()) return;

    List<ForYouHeadBean> forYouArrayList = new ArrayList<>();
    ForYouHeadBean allGameHeader = null;
    for (ForYouHeadBean headBean : headBeans) {
      if (headBean.getType() == 1) {
        allGameHeader = headBean;
        continue;
      }
      if (headBean.getType() == 2) {
        forYouArrayList.add(headBean);
        continue;
      }
      if (headBean.getType() == 3) {
        forYouArrayList.add(headBean);
        continue;
      }
    }
    ForYouHeadBean headBean1 = null;
    ForYouHeadBean headBean2 = null;
    if (forYouArrayList.size() >= 2) {
      headBean1 = forYouArrayList.get(0);
      headBean2 = forYouArrayList.get(1);
    } else if (forYouArrayList.size() >= 1) {
      headBean1 = forYouArrayList.get(0);
    }

    if (liveTabGamesWidget != null) {
      liveTabGamesWidget.loadGames(allGameHeader);
    }

    if (liveForYouHeadWidget1 != null) {

      // The finger hint follows the same once-only rule as the category strip, applied to the
      // first item of the first For You header.
      if (HomeDataManager.getIns().isNeedShowFingerThisTime() &&
          headBean1 != null &&
          headBean1.getDataList() != null &&
          !headBean1.getDataList().isEmpty()) {
        isrefreshingForyouHotGame = true;
        HomeDataManager.getIns().setNeedShowFingerThisTime(false);
        headBean1.getDataList().get(0).setShowFinger(true);
        liveForYouHeadWidget1.loadData(headBean1);
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
          @Override public void run() {
            if (liveForYouHeadWidget1 != null) {
              liveForYouHeadWidget1.updateFinger();
            }
            isrefreshingForyouHotGame = false;
          }
        }, 3, TimeUnit.SECONDS);
      } else {
        liveForYouHeadWidget1.loadData(headBean1);
        isrefreshingForyouHotGame = false;
      }
    }

    if (liveForYouHeadWidget2 != null) {
      liveForYouHeadWidget2.loadData(headBean2);
    }
  }

  /**
   * The auto-scroll timer is stopped before the banners are swapped and started again afterward.
   */
  @Override public void onGetActivityBanners(List<LiveTabBannerBean> banners) {
    if (!isAdded()) return;

    if (liveTabActivitiesWidget != null) {
      liveTabActivitiesWidget.stopAutoScrollTimer();
      liveTabActivitiesWidget.loadActivityBanners(banners);
      liveTabActivitiesWidget.startAutoScrollTimer();
    }
  }

  /**
   * Game tabs send the converted hot games to their hot-game widget; every other tab rebuilds the
   * category strip, which does nothing without a strip or a main widget.
   */
  @Override public void onGetHotGamesRecommendation(LiveTabHotGame hotGame) {
    LiveTabCategoryBean games = LiveTabCategoryBean.Converter.parse(hotGame);
    if (liveTabBean.isGameTab()) {
      if (liveTabHotGameWidget != null) {
        liveTabHotGameWidget.loadData(liveTabBean, games);
      }
    } else {
      loadLiveTabCategoryItems(games);
    }
  }

  @Override public void onGetHostRecommendations(List<LiveTabRecommendedHost.RecommendedHost> hosts) {
    if (!isAdded()) return;

    // The viewer-avatar timer is stopped around the swap of host data and then started again.
    if (liveTabHostsWidget != null) {
      liveTabHostsWidget.stopViewerAvatarsTimer();
      liveTabHostsWidget.loadHostRecommendations(hosts);
      liveTabHostsWidget.startViewerAvatarsTimer();
    }
  }

  /**
   * Reads the fragment's user-visible hint, which setUserVisibleHint updates.
   */
  @Override public boolean isFragmentVisibleToUser() {
    return getUserVisibleHint();
  }

  /**
   * Before the presenter exists, becoming visible only sets notYetCreated for later; after that,
   * visibility starts the tab's work and hiding interrupts the guides. The tab name, visibility
   * and type are then logged, and any logging error is ignored.
   */
  @Override public void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    this.visibleToUser = visible;
    if (visible) {
      if (presenter == null) {
        notYetCreated = true; // run show other data in onViewRendered()
      } else {
        onLiveTabVisible();
      }
    } else {
      onLiveTabInvisible();
    }

    try {
      if (getArguments() != null) {
        StringBuilder s = new StringBuilder();
        s.append("live_tab_");
        s.append(((LiveTabBean) getArguments().getSerializable("TAB")).getName());
        s.append(":");
        MoLog.d(TAG, s.toString() + (visible ? 1 : 0));
        MoLog.d(TAG, s.toString() + getArguments().getInt("KEY_LIVE_TYPE", 1));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Needs the presenter; callers ensure it exists. Nearby tabs also post SwitchToNearByTab so
   * listeners on the home page learn of the switch.
   */
  private void onLiveTabVisible() {
    presenter.onShowToUser();
    requestOtherData();
    startUserGuide();
    if (liveTabBean.isNearbyTab()) {
      EventBus.getDefault().post(new EBHome.SwitchToNearByTab());
    }
  }

  /**
   * Static accessors that the anonymous widget subclasses use to read this fragment's fields.
   */
  private static LiveForYouHeadWidget getLiveForYouHeadWidget1(LiveTabsFragmentV2 fragment) {
    return fragment.liveForYouHeadWidget1;
  }

  private static LiveTabBean getLiveTabBean(LiveTabsFragmentV2 fragment) {
    return fragment.liveTabBean;
  }

  private static LiveTabGamesWidget getLiveTabGamesWidget(LiveTabsFragmentV2 fragment) {
    return fragment.liveTabGamesWidget;
  }

  private static LiveTabHostsWidget getLiveTabHostsWidget(LiveTabsFragmentV2 fragment) {
    return fragment.liveTabHostsWidget;
  }

  private static LiveTabRefreshWidget getLiveTabRefreshWidget(LiveTabsFragmentV2 fragment) {
    return fragment.liveTabRefreshWidget;
  }

  private static LiveTabRoomsHallWidget getLiveTabRoomsHallWidget(LiveTabsFragmentV2 fragment) {
    return fragment.liveTabRoomsHallWidget;
  }

  private static int getTotalDy(LiveTabsFragmentV2 fragment) {
    return fragment.totalDy;
  }

  private static LiveTabsContract.Presenter getPresenter(LiveTabsFragmentV2 fragment) {
    return fragment.presenter;
  }

  /**
   * Shows history and banners; the room header returns only when the history widget has entries.
   */
  @Override public void showShoppingItems() {
    if (liveTabHistoryWidget != null) {
      liveTabHistoryWidget.setVisible(true);
    }
    if (liveTabActivitiesWidget != null) {
      liveTabActivitiesWidget.setVisible(true);
    }
    if (liveTabOtherSection != null) {
      if (!liveTabHistoryWidget.isEmpty()) liveTabOtherSection.getRoomHeader().setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides history, banners and the room header.
   */
  @Override public void hideShoppingItems() {
    if (liveTabHistoryWidget != null) {
      liveTabHistoryWidget.setVisible(false);
    }
    if (liveTabActivitiesWidget != null) {
      liveTabActivitiesWidget.setVisible(false);
    }
    liveTabOtherSection.getRoomHeader().setVisibility(View.GONE);
  }

  /**
   * Shows the red-packet dialog for the game's id with the given numbers and name; closing it asks
   * the presenter to enter that shopping room.
   */
  @Override public void showRedPacketDialog(final LifecycleProvider<FragmentEvent> listlifecycleProvider,
      final LiveTabGameBean mUserGameActivity, double tlpNumerator,
      double otherNumerator, double otherDenominator, String liveName) {
    RedPacketDialog mRedPacketDialog = new RedPacketDialog(getContext()) {
      @Override public void onPopupClosed() {
        MoLog.s("onPopupClosed");
        presenter.enterShoppingRoom(mUserGameActivity);

      }
    };
    mRedPacketDialog.show(mUserGameActivity.getGameId(), tlpNumerator, otherNumerator, otherDenominator, liveName);
  }

  /**
   * The same re-request that later foreground resumes make: only after the first resume, and only
   * for a finger tab currently visible.
   */
  @Override public void onHomeTabSelected() {
    if (hasInited && liveTabBean.isFingerTab() && visibleToUser) {
      presenter.onShowToUser();
      requestOtherData();
    }
  }

  /**
   * Uses the tab passed in, not this fragment's own tab. For shopping and game tabs, history and
   * the room header show only when history exists; other tabs hide both. The room grid title shows
   * only for the For You tab.
   */
  @Override public void onEventTabChanged(LiveTabBean liveTabBean) {
    if (liveTabOtherSection != null) {
      if (liveTabBean.isShoppingTab() || liveTabBean.isGameTab()) {
        if (!liveTabHistoryWidget.isEmpty()){
          liveTabOtherSection.getLiveHistorySection().setVisibility(View.VISIBLE);
          liveTabOtherSection.getRoomHeader().setVisibility(View.VISIBLE);
        } else {
          liveTabOtherSection.getLiveHistorySection().setVisibility(View.GONE);
          liveTabOtherSection.getRoomHeader().setVisibility(View.GONE);
        }

      } else {
        liveTabOtherSection.getLiveHistorySection().setVisibility(View.GONE);
        liveTabOtherSection.getRoomHeader().setVisibility(View.GONE);
      }
      if(liveTabBean.isForYouTab()){
        liveTabOtherSection.getLiveRoomGridTitle().setVisibility(View.VISIBLE);
      }else{
        liveTabOtherSection.getLiveRoomGridTitle().setVisibility(View.GONE);
      }
    }
  }

  /**
   * Starts the For You or game guide if it has not started, or restarts it after an interrupt.
   * Both need the fragment to be added and visible, HomeDataManager's home-live nav view, and no
   * permission grant in progress.
   */
  @Override public void startUserGuide() {
    // STEP1: check args
    if (!isAdded()) return;
    if (!isFragmentVisibleToUser()) return;

    // STEP2: start user guide
    if (liveTabBean.isForYouTab() && HomeDataManager.getIns().isHomeLiveNavView()) {
      if (liveTabForYouUserGuideWidget != null && !HomeDataManager.getIns().isGrantingPermission()) {
        if (!liveTabForYouUserGuideWidget.isStarted()) {
          liveTabForYouUserGuideWidget.start();
        } else if (liveTabForYouUserGuideWidget.isStarted() && liveTabForYouUserGuideWidget.isInterrupted()) {
          liveTabForYouUserGuideWidget.restart();
        }
      }
    }

    if (liveTabBean.isGameTab() && HomeDataManager.getIns().isHomeLiveNavView()) {
      // Returning here is safe because the game guide is the last step of the method.
      if (liveTabGameUserGuideWidget == null || HomeDataManager.getIns().isGrantingPermission()) return;

      if (!liveTabGameUserGuideWidget.isStarted()) {
        liveTabGameUserGuideWidget.start();
      } else if (liveTabGameUserGuideWidget.isStarted() && liveTabGameUserGuideWidget.isInterrupted()) {
        liveTabGameUserGuideWidget.restart();
      }
    }
  }
}
