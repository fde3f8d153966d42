/*
 * Holds the home screen's shared state in one lazily created singleton: per-tab caches of live
 * rooms, game cards, shopping rooms, banners, hosts and headers, plus flags for guides, nudges and
 * red dots. The request methods wrap RetrofitManager calls in RxJava operators that write into
 * those caches as results pass through, so callers get both the fresh value and a cache they can
 * read later without a request. Home-screen UI changes go out as EventBus posts, and logout,
 * zone-config updates and push events come back in through the @Subscribe handlers. View anchors
 * are held only weakly, and several settings fall back to fixed defaults when the zone or general
 * config is missing.
 */
package fentario.mchatcore.logic.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zego.ve.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.HomePageTabsBean;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.CheckGameRotResponse;
import fentario.mchatcore.net.retrofit.entities.CheckRewardTipsBean;
import fentario.mchatcore.net.retrofit.entities.CheckSpinxAnous;
import fentario.mchatcore.net.retrofit.entities.CommonFruitResponse;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.FoyYouHeadResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabActivityBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabBannerBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameSession;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabJoinHostBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabRecommendedHost;
import fentario.mchatcore.net.retrofit.entities.QRScanInfo;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabForYouUserGuideWidget;
import fentario.mchatcore.ui.main.v2.NavigationView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeDataManager {
  /**
   * Created on the first getIns call and then reused; the constructor is private, so getIns is the
   * only way to get an instance.
   */
  private static HomeDataManager _ins;

  public static final String SP_FIRST_IN_APP = "SP_FIRST_IN_APP_" + Configs.GetUserId();
  public static final String SP_NEED_SHOW_NEXT_TRIGGER_TIME = Configs.GetUserId() + "+SP_NEED_SHOW_NEXT_TRIGGER_TIME";


  private long bannerInterval;
  private int rewardId;
  public long lastShowFingerTime = 0;
  private boolean needShowFingerThisTime = false;
  private String fingerMsg = "Free Spin!";

  /**
   * Only ever set to false in the code shown, by checkShowManualRefreshAndReset and clear.
   */
  private boolean isNeedAutoRefresh;
  /**
   * Read by getLiveRoomEnterResource; set through setJoinRoomFromLiveTabMainList and reset to
   * false by resetLiveRoomEnterResource.
   */
  private boolean joinRoomFromLiveTabMainList;


  private String dailyTaskIconUrl;
  private String newbieTaskIconUrl;
  private String dailyTipsImgUrl;

  public boolean isShowMyGameRedDot() {
    return showMyGameRedDot;
  }

  private boolean showMyGameRedDot;

  public boolean isShowMyGameItem() {
    return showMyGameItem;
  }

  private boolean showMyGameItem;

  /**
   * One-shot value: getAndClearNextEnterRoomShowGameType returns it once and then puts it back to
   * 0.
   */
  private int nextEnterRoomShowGameType;

  private boolean hasTicket = false;

  private boolean hasGameNudge = false;

  private int cachedLadiesTagId;
  private int cachedForChildSelectedTabId;

  private boolean enableUserGuide;

  /**
   * Keyed by tab type. Each entry is the first page of that tab with later pages appended by
   * requestLiveRooms. The map is synchronized because the writes happen inside Rx callbacks, which
   * run on whatever thread the request emits on.
   */
  private final Map<Integer, HomePageLivesBeen> liveRoomsCache = Collections.synchronizedMap(new HashMap());
  private final Map<Integer, ArrayList<SuggestUserBean>> suggestedUserCache = Collections.synchronizedMap(new HashMap<>());
  private final Map<Integer, LiveTabHotGame> recommendedHotGameCache = Collections.synchronizedMap(new HashMap<>());
  private final List<LiveTabGameBean> recommendedLiveRoomGamesCache = Collections.synchronizedList(new ArrayList<>());
  private final List<LiveTabGameBean> recommendedGameHistoryCache = Collections.synchronizedList(new ArrayList<>());
  /**
   * Keyed by shopping tab id. A page-1 shopping request clears the whole map, not just the entry
   * for its own tab.
   */
  private final Map<Integer, ArrayList<LiveTabGameBean>> recommendedShoppingRoomCache = Collections.synchronizedMap(new HashMap<>());
  private final List<LiveTabGameBean> recommendedShoppingHistoryCache = Collections.synchronizedList(new ArrayList<>());
  /**
   * Holds results for non-empty search queries only; page 1 replaces it and later pages append to
   * it.
   */
  private final List<LiveTabGameBean> shoppingSearchResultCache = Collections.synchronizedList(new ArrayList<>());
  private final Map<Integer, List<LiveTabBannerBean>> recommendedActivitiesCache = Collections.synchronizedMap(new HashMap<>());
  private final List<LiveTabRecommendedHost.RecommendedHost> recommendedHostsCache = Collections.synchronizedList(new ArrayList<>());

  private final List<ForYouHeadBean> forYouHeadBeanCache = Collections.synchronizedList(new ArrayList<>());

  private boolean isGrantingPermission;

  private int displayLiveType = 2;

  public int getDisplayLiveType() {
    return displayLiveType;
  }



  public void setDisplayLiveType(int displayLiveType) {
    this.displayLiveType = displayLiveType;
  }


  /**
   * Synchronized so that two threads calling at the same time can't each build an instance, which
   * would also register a second EventBus subscriber.
   */
  public static synchronized HomeDataManager getIns() {
    if (_ins == null) {
      _ins = new HomeDataManager();
    }
    return _ins;
  }



  private HomeDataManager() {
    // Registration is what lets the @Subscribe methods below receive logout, zone-config and push
    // events; it stays in place for as long as the singleton lives.
    EventBus.getDefault().register(this);
    // Reads the tab config once at startup; it may be null if no zone config exists yet.
    // onZoneConfigUpdated reloads it later.
    tabsBean =getHomePageTabsBean();
    enableUserGuide = true;
    bannerInterval = 4;
  }

  public void loadDailyTaskIcon(String dailyTaskIconUrl) {
    this.dailyTaskIconUrl = dailyTaskIconUrl;
    // Stores the URL and preloads the image, so the matching getter can hand out a URL whose image
    // is already being fetched.
    ImageLoader.preLoad(dailyTaskIconUrl);
  }

  public void loadNewbieLotteryIcon(String newbieTaskIconUrl) {
    this.newbieTaskIconUrl = newbieTaskIconUrl;
    ImageLoader.preLoad(newbieTaskIconUrl);
  }

  public void loadDailyTipsImgUrl(String dailyTipsImgUrl) {
    this.dailyTipsImgUrl = dailyTipsImgUrl;
    ImageLoader.preLoad(dailyTipsImgUrl);
  }

  public String getNewbieTaskIconUrl() {
    return newbieTaskIconUrl;
  }

  public String getDailyTaskIconUrl() {
    return dailyTaskIconUrl;
  }

  public String getDailyTipsImgUrl() {
    return dailyTipsImgUrl;
  }

  public long getBannerInterval() {
    return bannerInterval;
  }

  public void setBannerInterval(long bannerInterval) {
    this.bannerInterval = bannerInterval;
  }

  public int getRewardId() {
    return rewardId;
  }

  public void setRewardId(int rewardId) {
    this.rewardId = rewardId;
  }

  public String getFingerMsg() {
    // Falls back to the default text when the server sent an empty or null message, for example
    // when a display response came without a msg.
    if (TextUtils.isEmpty(fingerMsg)) {
      return "Free Spin!";
    } else {
      return fingerMsg;
    }
  }

  /**
   * The server reply passes through unchanged; the only side effect is on the finger flag and
   * text. The display flag is overwritten on every non-null reply, but the message is replaced
   * only when display is true, so a hidden finger keeps its last text.
   */
  public Observable<CommonFruitResponse<CheckSpinxAnous>> checkoutFinger() {
    return RetrofitManager.getApiService()
        .checkFingerDisplay(Configs.GetUserId())
        .doOnNext(checkSpinxAnousCommonFruitResponse -> {
          if (checkSpinxAnousCommonFruitResponse != null && checkSpinxAnousCommonFruitResponse.getContent() != null) {
            needShowFingerThisTime = checkSpinxAnousCommonFruitResponse.getContent().isDisplay();
            if (needShowFingerThisTime) {
              fingerMsg = checkSpinxAnousCommonFruitResponse.getContent().getMsg();
            }
          }
        });
  }

  public boolean isNeedShowFingerThisTime() {
    return needShowFingerThisTime;
  }

  public void setNeedShowFingerThisTime(boolean needShowFingerThisTime) {
    this.needShowFingerThisTime = needShowFingerThisTime;
  }

  public void showMainPageDimBg(boolean bShow) {
    EventBus.getDefault().post(new EBUser.showNewUserFlow(bShow));
  }

  public boolean isGrantingPermission() {
    return isGrantingPermission;
  }

  public void setGrantingPermission(boolean grantingPermission) {
    isGrantingPermission = grantingPermission;
  }

  public void showManualRefreshButton() {
    EventBus.getDefault().post(new EBHome.ShowManualRefreshButton());
  }

  public void liveListScrollToTop() {
    EventBus.getDefault().post( new EBHome.LiveListScrollToTop());
  }

  /**
   * Returns false and consumes the auto-refresh flag if that flag is set. Otherwise it returns
   * true once at least 5 * 60 * 1000 = 300000 ms have passed since expiredTime. For example, a gap
   * of 299999 ms gives false and a gap of 300000 ms gives true.
   */
  public boolean checkShowManualRefreshAndReset(long expiredTime) {
    if (isNeedAutoRefresh) {
      isNeedAutoRefresh = false;
      return false;
    } else {
      if (System.currentTimeMillis() - expiredTime >= 5 * 60 * 1000) {
        return true;
      } else {
        return false;
      }
    }
  }

  public HomePageLivesBeen getLivesRoomFromCache(int tabType) {
    return liveRoomsCache.get(tabType);
  }

  public void setLiveRoomsCache(HomePageLivesBeen liveRoomsCache) {
    // Always writes under tab key 7, whatever tab the data came from; getRandomCachedTrendingLives
    // reads the same key.
    this.liveRoomsCache.put(7, liveRoomsCache);
  }

  /**
   * Looks up a game in the hot-game cache filled by requestHotGames. The int id is compared with
   * the string id as text, ignoring case, so gameId 42 matches "42". Any exception along the way,
   * such as a null game list, is swallowed and the method returns null.
   */
  public LiveTabHotGame.GameInfo getHotGameInfoBy(int tabType, int gameId) {
    try {
      LiveTabHotGame liveTabHotGame = getRecommendedHotGamesFromCache(tabType);
      if (liveTabHotGame != null) {
        for (LiveTabHotGame.GameInfo gameInfo : liveTabHotGame.getHotGameList()) {
          if (gameInfo.getGameId().equalsIgnoreCase(gameId + "")) {
            return gameInfo;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Merges every cached tab's recommended lives and sessions, drops rooms hosted by the current
   * user, and removes duplicates by session id. A room cached under two tabs appears once, and the
   * tab visited last wins. The result order follows HashMap iteration, so it is not stable.
   */
  public List<LiveBean> getAllDistinctLives() {
    if (liveRoomsCache == null || liveRoomsCache.isEmpty()) {
      return new ArrayList<>();
    }
    Map<String, LiveBean> distinctMap = new HashMap<>();
    for (HomePageLivesBeen livesBeen : liveRoomsCache.values()) {
      for (LiveBean liveBean : livesBeen.getRecommended_lives()) {
        if (liveBean.getHostId() == Configs.GetUserId()) {
          continue;
        }
        distinctMap.put(liveBean.getSession_id(), liveBean);
      }
      for (LiveBean liveBean : livesBeen.getSessions()) {
        if (liveBean.getHostId() == Configs.GetUserId()) {
          continue;
        }
        distinctMap.put(liveBean.getSession_id(), liveBean);
      }
    }
    return new ArrayList<>(distinctMap.values());
  }

  /**
   * Clears the live-room, suggested-user, live-room game and shopping caches. Hot games,
   * histories, search results, banners, hosts, headers and the flags are left as they are.
   */
  public void clear() {
    isNeedAutoRefresh = false;
    liveRoomsCache.clear();
    suggestedUserCache.clear();
    recommendedLiveRoomGamesCache.clear();
    recommendedShoppingRoomCache.clear();
    recommendedShoppingHistoryCache.clear();
  }

  public CheckRewardTipsBean.ContentDTO getNewbieLotteryDataCache() {
    return mNewbieLotteryBean;
  }

  public void setNewbieLotteryDataCache(CheckRewardTipsBean.ContentDTO mNewbieLotteryBean) {
    this.mNewbieLotteryBean = mNewbieLotteryBean;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(EBUser.Logout logout) {
    clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onZoneConfigUpdated(EBConfig.ZoneConfigUpdated event){
    if (FireBaseConfigs.getInstance().getTargetZoneConfigBean() != null) {
      // Reloads tabsBean only when a target zone config exists, so an update without one keeps the
      // previous tab config instead of replacing it with null.
      tabsBean = getHomePageTabsBean();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewContentUnderTab(EBPush.NewContentUnderTab event) {
    // Marks an already cached tab so the list can reload it; a push for a tab that has no cached
    // page is ignored.
    HomePageLivesBeen homePageLivesBeen = liveRoomsCache.get(event.bean.payload.tabType);
    if (homePageLivesBeen != null) {
      homePageLivesBeen.needAutoRefresh = true;
    }
  }

  private void diForJoinGameLink(String to, String from, String gameId, String gameLink, String sid) {
    MoLog.d("EJumpToGameRoom", "requestJoinGame?gameLink=" + gameLink);
    MoLog.d("EJumpToGameRoom", "requestJoinGame?to=" + to);
    MoLog.d("EJumpToGameRoom", "requestJoinGame?from=" + from);
    MoLog.d("EJumpToGameRoom", "requestJoinGame?gameId=" + gameId);
    MoLog.d("EJumpToGameRoom", "requestJoinGame?sid=" + sid);
    // Records a statistics event only when a game id is present. A from value of "gameCard" (any
    // case) selects one event id and every other source selects the other.
    if (!TextUtils.isEmpty(gameId)) {
      if ("gameCard".equalsIgnoreCase(from)) {
        StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14598)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("type", gameId)
                        .putParam("sid", sid)
        );
      } else {
        StatisticsFactory.getLoginStatIns().addLogObject(
                new LogObject(14591)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("type", gameId)
                        .putParam("sid", sid)
        );
      }
    }
  }

  public LiveTabHotGame getRecommendedHotGamesFromCache(int tabType) {
    return recommendedHotGameCache.get(tabType);
  }

  /**
   * The first step pulls the protocol link out of the join response; any exception there, such as
   * a response with null content, turns into an empty string instead of an error. The second step
   * reads the "sid" query parameter from a non-empty link and logs the join. An empty link is
   * still emitted to the subscriber, but nothing is logged.
   */
  public Observable<String> jumpToGameRoom(String to, String from, String gameId) {
    return RetrofitManager.getApiService()
            .jumpToGameRoom(to, from, Configs.GetUserId())
            .flatMap(new Function<LiveTabJoinGameBean, ObservableSource<String>>() {
              @Override
              public ObservableSource<String> apply(@NonNull LiveTabJoinGameBean openGameBeanCommonFruitResponse) throws Throwable {
                try {
                  String gameLink = openGameBeanCommonFruitResponse.getContent().getLoopsFentarioProtocol();
                  return Observable.just(gameLink);
                } catch (Exception e) {
                  return Observable.just("");
                }
              }
            })
            .doOnNext(gameLink -> {
              String sid = "";
              if (!TextUtils.isEmpty(gameLink)) {
                try {
                  Uri uri = Uri.parse(gameLink);
                  // getQueryParameter returns null when the link has no sid, which the next check
                  // turns into "".
                  sid = uri.getQueryParameter("sid");
                  if (TextUtils.isEmpty(sid)) {
                    sid = "";
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
                diForJoinGameLink(to, from, gameId, gameLink, sid);
              }
            }
           );
  }

  /**
   * Live-room game halls: not shopping, tab 0, no query, audience visible. Results therefore go
   * into recommendedLiveRoomGamesCache.
   */
  public Observable<List<LiveTabGameBean>> requestGameHalls(int currentPage, int filterId) {
    boolean isLiveRoom = true;
    boolean isShopping = false;
    return requestGameCards(isLiveRoom, isShopping, 0, currentPage, filterId, "", true);
  }

  public Observable<HomePageLivesBeen> requestLiveRooms(int tabType, int currentPage, double longitude,
                                                        double latitude, int longiSize, int latiSize, int ladiesTagId) {
    return RetrofitManager.getApiService()
            .livesList(tabType, longitude, latitude, latiSize, longiSize, currentPage, ladiesTagId)
            .doOnNext(new Consumer<HomePageLivesBeen>() {
              @Override
              public void accept(@NonNull HomePageLivesBeen homePageLivesBeen) throws Throwable {
                // Page 1 replaces the tab's cache entry and announces the refresh. A later page is
                // appended only if it has items and a page-1 entry already exists, so if page 2
                // arrives after the cache was cleared it is dropped from the cache but still
                // emitted.
                if (currentPage == 1) {
                  homePageLivesBeen.currentPage = 1;
                  liveRoomsCache.put(tabType, homePageLivesBeen);
                  EventBus.getDefault().post(new EBHome.TabRefreshed(tabType));
                  // For tab 16 the ladies tag used for the page-1 request is remembered, so
                  // getCachedLadiesTagId can report which filter the cached list belongs to.
                  if (tabType == 16) {
                    cachedLadiesTagId = ladiesTagId;
                  }
                } else if (homePageLivesBeen.getCount() > 0) {
                  HomePageLivesBeen old = liveRoomsCache.get(tabType);
                  if (old != null) {
                    old.append(homePageLivesBeen);
                    old.currentPage = currentPage;
                  }
                }
              }
            });
  }

  public void cacheSuggestedUser(int tabType, ArrayList<SuggestUserBean> listBeaan) {
    suggestedUserCache.put(tabType, listBeaan);
  }

  /**
   * Removes the entry in place, so any caller already holding the list returned by
   * getSuggestedUserFromCache sees the removal. A pos at or past the list size is ignored.
   */
  public void removeSuggestedUserFromCache(int tabType, int pos) {
    if (suggestedUserCache.containsKey(tabType)) {
      ArrayList<SuggestUserBean> the = suggestedUserCache.get(tabType);
      if (!Util.isNullOrEmpty(the) && the.size() > pos) {
        the.remove(pos);
      }
    }
  }

  /**
   * Returns null rather than an empty list when the tab has no entry or its list is empty.
   */
  public ArrayList<SuggestUserBean> getSuggestedUserFromCache(int tabType) {
    if (suggestedUserCache.containsKey(tabType)) {
      ArrayList<SuggestUserBean> the = suggestedUserCache.get(tabType);
      if (!Util.isNullOrEmpty(the)) {
        return the;
      }
    }
    return null;
  }

  public Observable<QRScanInfo> updateQRScanInfo(String from) {
    return RetrofitManager.getApiService().updateQrData(Configs.GetUserId(), from);
  }

  public Observable<HomePageCategoryResponse> requestHomeCategories(int tabKey, boolean autoLoadRooms) {
    return RetrofitManager.getApiService().getLiveTabHomeCategories(Configs.GetUserId(), tabKey, autoLoadRooms);
  }

  public int getCachedLadiesTagId() {
    return cachedLadiesTagId;
  }

  public int getCachedForChildSelectedTabId() {
    return cachedForChildSelectedTabId;
  }

  public void setCachedForChildSelectedTabId(int cachedForChildSelectedTabId) {
    this.cachedForChildSelectedTabId = cachedForChildSelectedTabId;
  }

  /**
   * Non-live, non-shopping games with the audience hidden; only the game history cache is touched,
   * because the card results themselves match neither cache branch.
   */
  public Observable<List<LiveTabGameBean>> requestRecommendedGames(int currentPage, int filterId) {
    boolean isLiveRoom = false;
    boolean isShopping = false;
    return requestGameCards(isLiveRoom, isShopping, 0, currentPage, filterId, "", false);
  }

  /**
   * Shopping rooms for one tab; a non-empty query turns this into a search that only fills
   * shoppingSearchResultCache.
   */
  public Observable<List<LiveTabGameBean>> requestShoppingList(int tabId, int currentPage, int filterId, String query) {
    boolean isLiveRoom = true;
    boolean isShopping = true;
    return requestGameCards(isLiveRoom, isShopping, tabId, currentPage, filterId, query, true);
  }

  /**
   * Turns each non-null session card into a LiveTabGameBean and leaves out cards that fail to
   * convert. Which caches are updated depends on the query and the flags. The list that is emitted
   * is also the object stored in the cache in some branches, so changing it downstream changes the
   * cache too.
   */
  private Observable<List<LiveTabGameBean>> requestGameCards(boolean isLiveRoom, boolean isShopping, int tabId,
                                                             int currentPage, int filterId, String query, boolean isAudienceVisible) {
    return RetrofitManager.getApiService()
            .getLiveTabGameCards(Configs.GetUserId(), isLiveRoom, isShopping, tabId, currentPage, filterId, query, true, isAudienceVisible)
            .flatMap(new Function<LiveTabGameSession, ObservableSource<List<LiveTabGameBean>>>() {
              @Override
              public ObservableSource<List<LiveTabGameBean>> apply(@NonNull LiveTabGameSession liveTabGameSession) throws Throwable {
                ArrayList<LiveTabGameBean> result = new ArrayList<>();
                // A search skips the history cards entirely and stores its results in
                // shoppingSearchResultCache whether or not isShopping is set.
                if (!Util.isNullOrEmpty(query)) {
                  if (liveTabGameSession != null && liveTabGameSession.getGameCards() != null) {
                    for (LiveTabGameSession.GameCards card : liveTabGameSession.getGameCards()) {
                      if (card.getGameSessionInfo() != null) {
                        LiveTabGameBean castGameBean = card.castToLiveTabGameBean(isShopping);
                        if (castGameBean != null) {
                          result.add(castGameBean);
                        }
                      }
                    }

                    if (currentPage == 1) {
                      shoppingSearchResultCache.clear();
                    }
                    shoppingSearchResultCache.addAll(result);
                  }
                } else {
                  // History is replaced only when the response carries a non-empty history list;
                  // an empty one keeps the previous history.
                  if (liveTabGameSession != null && !Util.isNullOrEmpty(liveTabGameSession.getHistoryCard())) {
                    List<LiveTabGameBean> history = new ArrayList<>();
                    for (LiveTabGameSession.GameCards card : liveTabGameSession.getHistoryCard()) {
                      if (card.getGameSessionInfo() != null) {
                        LiveTabGameBean castGameBean = card.castToLiveTabGameBean(isShopping);
                        if (castGameBean != null) {
                          history.add(castGameBean);
                        }
                      }
                    }

                    if (isShopping) {
                      recommendedShoppingHistoryCache.clear();
                      recommendedShoppingHistoryCache.addAll(history);
                    } else {
                      recommendedGameHistoryCache.clear();
                      recommendedGameHistoryCache.addAll(history);
                    }
                  }

                  if (liveTabGameSession != null && liveTabGameSession.getGameCards() != null) {
                    for (LiveTabGameSession.GameCards card : liveTabGameSession.getGameCards()) {
                      if (card.getGameSessionInfo() != null) {
                        LiveTabGameBean castGameBean = card.castToLiveTabGameBean(isShopping);
                        if (castGameBean != null) {
                          result.add(castGameBean);
                        }
                      }
                    }

                    if (isShopping) {
                      if (currentPage == 1) {
                        // Page 1 wipes every shopping tab's rooms, not only tabId's. After that,
                        // the lookup below finds nothing, and the new results become the entry.
                        recommendedShoppingRoomCache.clear();
                      }
                      // On later pages the results are appended to the tab's list. For example, 10
                      // cached rooms plus a page of 5 leaves 15 under that tabId.
                      ArrayList<LiveTabGameBean> old = recommendedShoppingRoomCache.get(tabId);
                      if (Util.isNullOrEmpty(old)) {
                        recommendedShoppingRoomCache.put(tabId, result);
                      } else {
                        old.addAll(result);
                        recommendedShoppingRoomCache.put(tabId, old);
                      }
                    } else if (isLiveRoom) {
                      if (currentPage == 1) {
                        recommendedLiveRoomGamesCache.clear();
                      }
                      recommendedLiveRoomGamesCache.addAll(result);
                    }
                  } else {
                    // Reached only when the response or its card list is null, in which case
                    // result is empty. The shopping branch skips a tabId with no cached entry.
                    if (isShopping) {
                      ArrayList<LiveTabGameBean> cached = recommendedShoppingRoomCache.get(tabId);
                      if (cached != null) {
                        cached.addAll(result);
                      }
                    } else if (isLiveRoom) {
                      recommendedLiveRoomGamesCache.addAll(result);
                    }
                  }
                }
                return Observable.just(result);
              }
            });
  }

  public Observable<LiveTabHotGame> requestHotGames(int tabType) {
    Map<String, Object> map = new HashMap<>();
    map.put("userId", Configs.GetUserId());
    map.put("tabType", tabType);
    return RetrofitManager.getApiService()
            .getLiveTabHotGames(Configs.GetUserId(), tabType)
            .map(new Function<LiveTabHotGame, LiveTabHotGame>() {
              @Override
              public LiveTabHotGame apply(@NonNull LiveTabHotGame liveTabHotGame) throws Throwable {
                // Only a non-empty hot-game list replaces the cache, so an empty reply keeps the
                // previous games available to getHotGameInfoBy.
                if (liveTabHotGame != null && !Util.isNullOrEmpty(liveTabHotGame.getHotGameList())) {
                  recommendedHotGameCache.put(tabType, liveTabHotGame);
                }
                return liveTabHotGame;
              }
            });
  }

  public Observable<LiveTabJoinHostBean> joinLiveTabHost(LiveTabRecommendedHost.RecommendedHost recommendedHost) {
    // Only the host's preference type is sent; the rest of the host object is not used.
    return RetrofitManager.getApiService().joinLiveTabHost(Configs.GetUserId(), recommendedHost.getPreferenceType());
  }

  /**
   * Returns the live cache list itself, which requestGameCards clears and refills, so a caller
   * holding it sees later updates.
   */
  public List<LiveTabGameBean> getGameHistoryFromCache() {
    return recommendedGameHistoryCache;
  }

  public List<LiveTabGameBean> getShoppingHistoryFromCache() {
    return recommendedShoppingHistoryCache;
  }

  public List<LiveTabGameBean> getShoppingSearchResultCache() {
    return shoppingSearchResultCache;
  }

  public void clearShoppingSearchResultCache() {
    shoppingSearchResultCache.clear();
  }

  public List<LiveTabGameBean> getShoppingRoomFromCache(int tabId) {
    return recommendedShoppingRoomCache.get(tabId);
  }

  public List<LiveTabGameBean> getRecommendedLiveRoomGamesFromCache() {
    return recommendedLiveRoomGamesCache;
  }

  public boolean isUserGuideEnabled() {
    return enableUserGuide;
  }

  /**
   * Besides setting the flag, posts a stop event so any guide already on screen is dismissed;
   * enableUserGuide only sets the flag and posts nothing.
   */
  public void disableUserGuide() {
    this.enableUserGuide = false;
    EventBus.getDefault().post(new EBHome.StopUserGuideEvent());
  }

  public void enableUserGuide() {
    this.enableUserGuide = true;
  }

  public void restartUserGuide() {
    EventBus.getDefault().post(new EBHome.RestartUserGuideEvent());
  }

  public void onRequestResult() {
    EventBus.getDefault().post(new EBHome.OnRequestResult());
  }

  public void switchToCustomTab(int tabType) {
    EventBus.getDefault().post(new EBHome.SwitchToCustomTab(tabType));
  }

  /**
   * Drops all three weak anchors at once, after which every bubble-anchor getter returns null
   * until its setter is called again.
   */
  public void clearViewRefs() {
    liveTabAnchor = null;
    scanQRBtnAnchor = null;
    currentNavView = null;
  }

  public Observable<List<LiveTabBannerBean>> requestActivityBanners(int tabType) {
    Observable<LiveTabActivityBean> observable = RetrofitManager.getApiService().getLiveTabForYouActivities(Configs.GetUserId());
    // Tab 24 is served from the shopping activities endpoint; every other tab uses the for-you
    // endpoint.
    if (tabType == 24) {
      observable = RetrofitManager.getApiService().getLiveTabShoppingActivities(Configs.GetUserId());
    }
    return observable.map((Function<LiveTabActivityBean, List<LiveTabBannerBean>>) liveTabActivityBean -> {
      // The server's delay overwrites the banner interval on every reply, even when the banner
      // list is empty.
      HomeDataManager.getIns().setBannerInterval(liveTabActivityBean.getDelay());
      ArrayList<LiveTabBannerBean> result = new ArrayList<>();
      // An empty banner list falls back to the banners cached for this tab, and that copy is
      // written back, so a tab that once had banners keeps them through empty replies.
      if (Util.isNullOrEmpty(liveTabActivityBean.getBanners())) {
        List<LiveTabBannerBean> banners = getRecommendedActivitiesFromCache(tabType);
        result.addAll(banners);
      } else {
        result.addAll(liveTabActivityBean.getBanners());
      }
      recommendedActivitiesCache.put(tabType, result);
      return result;
    });
  }

  public List<LiveTabBannerBean> getRecommendedActivitiesFromCache(int tabType) {
    List<LiveTabBannerBean> result = recommendedActivitiesCache.get(tabType);
    // Never returns null; a missing or empty entry becomes an immutable empty list.
    return Util.isNullOrEmpty(result) ? Collections.emptyList() : result;
  }

  public Observable<List<ForYouHeadBean>> requestForYouHeaders(int userId) {
    return RetrofitManager.getApiService()
            .getForYouHeaders(Configs.GetUserId(), userId)
            .flatMap(new Function<FoyYouHeadResponse, ObservableSource<List<ForYouHeadBean>>>() {
              @Override
              public ObservableSource<List<ForYouHeadBean>> apply(@NonNull FoyYouHeadResponse liveTabRecommendedHostCommonFruitResponse) throws Throwable {
                ArrayList<ForYouHeadBean> result = new ArrayList<>();
                // A non-null list, even an empty one, replaces the cache; only a null response or
                // null list falls back to the cached headers.
                if (liveTabRecommendedHostCommonFruitResponse != null && liveTabRecommendedHostCommonFruitResponse.getList() != null) {
                  result.addAll(liveTabRecommendedHostCommonFruitResponse.getList());
                  forYouHeadBeanCache.clear();
                  forYouHeadBeanCache.addAll(result);
                } else {
                  result.addAll(forYouHeadBeanCache);
                }
                return Observable.just(result);
              }
            });
  }

  public List<ForYouHeadBean> getForYouHeadBeanCache() {
    return forYouHeadBeanCache;
  }

  public Observable<List<LiveTabRecommendedHost.RecommendedHost>> requestRecommendedHost() {
    return RetrofitManager.getApiService()
            .getLiveTabRecommendedHosts(Configs.GetUserId())
            .flatMap((Function<LiveTabRecommendedHost, ObservableSource<List<LiveTabRecommendedHost.RecommendedHost>>>) liveTabRecommendedHostCommonFruitResponse -> {
              ArrayList<LiveTabRecommendedHost.RecommendedHost> result = new ArrayList<>();
              // Game-session cards come first, followed by recommended host lives. A non-null
              // response always replaces the cache, even when both lists are null, leaving it
              // empty.
              if (liveTabRecommendedHostCommonFruitResponse != null) {
                if (liveTabRecommendedHostCommonFruitResponse.getGameSessionCardDTOList() != null) {
                  result.addAll(liveTabRecommendedHostCommonFruitResponse.getGameSessionCardDTOList());
                }
                if (liveTabRecommendedHostCommonFruitResponse.getRecommendedHostLiveList() != null) {
                  result.addAll(liveTabRecommendedHostCommonFruitResponse.getRecommendedHostLiveList());
                }
                recommendedHostsCache.clear();
                recommendedHostsCache.addAll(result);
              } else {
                result.addAll(recommendedHostsCache);
              }
              return Observable.just(result);
            });
  }

  /**
   * Weak references let the manager point at views for bubble placement without keeping a
   * destroyed screen's views in memory; each getter returns null once its view has been collected.
   */
  private WeakReference<View> liveTabAnchor;

  public void setLiveTabBubbleAnchor(View view) {
    liveTabAnchor = view == null ? null : new WeakReference<>(view);
  }

  @Nullable
  public View getLiveTabBubbleAnchor() {
    if (liveTabAnchor != null) {
      return liveTabAnchor.get();
    }
    return null;
  }

  /**
   * Returns null if setCurrentNavView has never been called or was last given null.
   * isHomeLiveNavView and getExploreTabBubbleAnchor likewise report false or null.
   */
  public View getGoLiveBubbleAnchor() {
    NavigationView cachedView = currentNavView == null ? null : currentNavView.get();
    if (cachedView == null) {
      return null;
    }
    return cachedView.getGoLiveAnchor();
  }

  private WeakReference<View> scanQRBtnAnchor;

  public void setScanQRCodeBubbleAnchor(View view) {
    scanQRBtnAnchor = view == null ? null : new WeakReference<>(view);
  }

  @Nullable
  public View getScanQRCodeBubbleAnchor() {
    if (scanQRBtnAnchor != null) {
      return scanQRBtnAnchor.get();
    }
    return null;
  }

  private WeakReference<NavigationView> currentNavView;

  public void setCurrentNavView(NavigationView navigationView) {
    currentNavView = navigationView == null ? null : new WeakReference<>(navigationView);
  }

  public boolean isHomeLiveNavView() {
    NavigationView navigationView = currentNavView == null ? null : currentNavView.get();
    // False when no navigation view is set, when it has been collected, or when the home-live item
    // is not selected.
    if (navigationView != null && navigationView.isHomeLiveSelected()) {
      return true;
    }
    return false;
  }

  public void setCurrentTab(LiveTabBean liveTabBean){
    currentTab = liveTabBean;
  }

  private LiveTabBean currentTab;

  /**
   * Tabs count as the same when their types match; a null on either side gives false.
   */
  public boolean isCurrentTab(LiveTabBean liveTabBean){
    if (currentTab != null && liveTabBean != null){
      if (liveTabBean.getType() == currentTab.getType()){
       return true;
      }
    }
    return false;
  }

  public View getExploreTabBubbleAnchor() {
    NavigationView cachedView = currentNavView == null ? null : currentNavView.get();
    if (cachedView == null) {
      return null;
    }
    return cachedView.getExploreTabAnchor();
  }

  /**
   * Throws when tabBean is null. Returns null when the tab has no user-guide config, because
   * getHomePageTabUserGuide returns null in that case.
   */
  public UserGuideBean.BubbleInfo getHomeFilterUserGuide(LiveTabBean tabBean) {
    UserGuideBean userGuide = getHomePageTabUserGuide(tabBean.getType());
    if (userGuide == null) {
      return null;
    }
    Collection<UserGuideBean.BubbleInfo> bubbleInfos = userGuide.getBubble_info().values();
    for (UserGuideBean.BubbleInfo bubbleInfo : bubbleInfos) {
      if (LiveTabForYouUserGuideWidget.UserGuide.Property.FILTER_PREF.name().equalsIgnoreCase(bubbleInfo.getUid())) {
        return bubbleInfo;
      }
    }
    return null;
  }

  public Integer getLiveRoomEnterResource() {
    try {
      // Throws, and so returns null, when no current tab has been set. Otherwise a for-you tab
      // entered from anywhere but the main list gives 1014, and every other case gives the tab's
      // type.
      if (currentTab.isForYouTab() && !joinRoomFromLiveTabMainList) {
        return 1014;
      }
      return currentTab.getType();
    } catch (Exception e) {
      return null;
    }
  }

  public void setJoinRoomFromLiveTabMainList(boolean joinRoomFromLiveTabMainList) {
    this.joinRoomFromLiveTabMainList = joinRoomFromLiveTabMainList;
  }

  public void resetLiveRoomEnterResource() {
    joinRoomFromLiveTabMainList = false;
  }

  /**
   * Reading the value also resets it to 0, so a second call returns 0 until
   * setNextEnterRoomShowGameType is called again.
   */
  public int getAndClearNextEnterRoomShowGameType() {
    int ret = nextEnterRoomShowGameType;
    nextEnterRoomShowGameType = 0;
    return ret;
  }

  public void setNextEnterRoomShowGameType(int nextEnterRoomShowGameType) {
    this.nextEnterRoomShowGameType = nextEnterRoomShowGameType;
  }

  public boolean isHasTicket() {
    return hasTicket;
  }

  public boolean isHasGameNudge() {
    return hasGameNudge;
  }

  public void setHasGameNudge(boolean hasGameNudge) {
    this.hasGameNudge = hasGameNudge;
  }

  /**
   * Walks the zone config's user-guide map and returns a clone of the first guide whose type
   * matches, so callers can change it without touching the shared config. A missing zone config,
   * homepage tab or guide map throws inside the try, and the method returns null.
   */
  public UserGuideBean getHomePageTabUserGuide(int tabType){
    try {
      Collection<UserGuideBean> tabsBeans = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().getUser_guide().values();
      for (UserGuideBean value : tabsBeans) {
        if (value.getType() == tabType) {
         return value.clone();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public UserGuideBean getLiveTabUserGuide(LiveTabBean tabBean) {
    return getHomePageTabUserGuide(tabBean.getType());
  }

  public void filterLiveType(int homeFilterType) {
    // The cache is cleared before the event goes out, so subscribers that reload find no stale
    // page for the old filter.
    liveRoomsCache.clear();
    EventBus.getDefault().post(new EBHome.FilterLiveType(homeFilterType));
    liveListScrollToTop();
  }

  public void refreshTab() {
    // Same order as filterLiveType: empty the live cache, announce the refresh, then scroll the
    // list back to the top.
    liveRoomsCache.clear();
    EventBus.getDefault().post(new EBHome.Refresh());
    liveListScrollToTop();
  }

  private HomePageTabsBean tabsBean;

  /**
   * Picks the _ar hint when LanguageManager.isRLanguage() is true. The resource string is used
   * only when reading the config throws; a present config with a null hint returns null.
   */
  public String getLiveTabEmptyViewText() {
    try {
      if (LanguageManager.isRLanguage()) {
        return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().empty_content_hint_ar;
      } else {
        return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().empty_content_hint;
      }
    } catch (Exception e){
      return Util.getText(R.string.no_live_hint);
    }
  }

  public String getLiveTabRetryViewText() {
    try {
      if (LanguageManager.isRLanguage()) {
        return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().empty_content_button_text_ar;
      } else {
        return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().empty_content_button_text;
      }
    } catch (Exception e){
      return Util.getText(R.string.watch_hot_live);
    }
  }

  public boolean isDeepLinkAutoModifySexFunon() {
      SettingGeneralBean generalConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
      if (generalConfig != null) {
          return generalConfig.isFemaleDeeplinkAutoModifySexFunctionOn();
      } else {
          return false;
      }
  }

  /**
   * Uses the tabsBean snapshot taken at construction or on the last zone-config update, not a live
   * read of the config.
   */
  public List<LiveTabBean> getSubTabsByTab(LiveTabBean liveTabBean) {
    if (tabsBean == null){
      return null;
    }
    return tabsBean.getChildSortedTabs(liveTabBean);
  }

  public LiveTabBean getLiveTabDefaultTab() {
    try {
      // Looks up the tab map using the config's default_tab_v3 key; any missing config level
      // throws and yields null.
      return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().getTabs().get(FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab().default_tab_v3);
    } catch (Exception e){
      return null;
    }
  }

  public void showNewUserFlow(boolean bShow){
    showMainPageDimBg(bShow);
  }

  public void switchToDefaultTab(boolean removeDimAndFinger) {
    EventBus.getDefault().post(new EBHome.SwitchToDefaultTab(removeDimAndFinger));
  }

  public void switchToTrendingTab() {
    EventBus.getDefault().post(new EBHome.SwitchToTrendingTab());
  }

  private HomePageTabsBean getHomePageTabsBean() {
    try {
      return FireBaseConfigs.getInstance().getTargetZoneConfigBean().getHomepage_tab();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private HomePageGameBean trendGameBeanCache;
  public HomePageGameBean getTrendGameBeanCache() {
      return trendGameBeanCache;
  }

  public void setTrendGameBeanCache(HomePageGameBean bean) {
      trendGameBeanCache = bean;
  }

  private CheckRewardTipsBean.ContentDTO mNewbieLotteryBean;

  public void setNudgeNotiClicked(Context context, boolean isShow) {
    SharePrefsManager.with(context).setBool(Configs.GetUserId() + "+SP_NUDGE_IN_APP_NOTIFICATION_FIRST_CLICKED", isShow);
  }

  public boolean checkNudgeNotiClicked(Context context) {
    return SharePrefsManager.with(context).defaultBool(false).getBool(Configs.GetUserId() + "+SP_NUDGE_IN_APP_NOTIFICATION_FIRST_CLICKED");
  }

  public LiveBean getRandomCachedTrendingLives() {
    try {
      // Reads the entry under key 7, the same key setLiveRoomsCache writes.
      HomePageLivesBeen homePageCache = getLivesRoomFromCache(7);
      List<LiveBean> list = new ArrayList<>();
      if (homePageCache == null) {
      } else {
        if (homePageCache.getRecommended_lives() != null) {
          list.addAll(homePageCache.getRecommended_lives());
        }

        if (homePageCache.getSessions() != null) {
          list.addAll(homePageCache.getSessions());
        }

        if (list.isEmpty()) {
          Log.d("HomeDataManager", "no lives");
          return null;
        } else {
          // Math.random() is in [0, 1), so the cast gives an index from 0 to size-1. For example,
          // with 5 lives a random value of 0.99 gives 4.99, which truncates to index 4.
          return list.get((int) (Math.random() * list.size()));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * The four trigger getters share one pattern: they return the home_trigger config value, or a
   * fixed default (120, 600, 600 and 15) when the general config or its home_trigger block is
   * missing.
   */
  public long getTriggerBtnUnClickDelay() {
    SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (config == null || config.getHome_trigger() == null) {
      return 120;
    }
    return config.getHome_trigger().getTrigger_unclick_delay();
  }

  public long getTriggerBtnShowTimeout(){
    SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (config == null || config.getHome_trigger() == null) {
      return 600;
    }
    return config.getHome_trigger().getTrigger_show_timeout();
  }

  public long getTriggerBtnClickDelay(){
    SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (config == null || config.getHome_trigger() == null) {
      return 600;
    }
    return config.getHome_trigger().getTrigger_click_delay();
  }

  public long getTriggerBtnShowTextTimeout() {
    SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
    if (config == null || config.getHome_trigger() == null) {
      return 15;
    }
    return config.getHome_trigger().getTrigger_text_show_timeout();
  }

  public void setOnbordingClose(boolean isClose) {
    SharePrefsManager.with(CoreApp.getInst())
        .defaultBool(false)
        .setBool("KEY_ON_BORDING_CLOSE", isClose);
  }

  public void saveNeedShowNextTriggerTime(long time) {
    SharePrefsManager.with(CoreApp.getInst()).setLong(SP_NEED_SHOW_NEXT_TRIGGER_TIME, time);
  }

  public long getNeedShowNextTriggerTime() {
    return SharePrefsManager.with(CoreApp.getInst()).getLong(SP_NEED_SHOW_NEXT_TRIGGER_TIME);
  }

  public void setHomeBudgeDimShowed(Context context, boolean isShow) {
    // The key starts with the user id, so each account on the device keeps its own dim-shown flag.
    SharePrefsManager.with(context).setBool( Configs.GetUserId() + "KEY_HAS_SHOW_NUDGE_DIM1", isShow);
  }

  public boolean checkHomeBudgeDimShowed(Context context) {
      return SharePrefsManager.with(context).defaultBool(false).getBool(Configs.GetUserId() + "KEY_HAS_SHOW_NUDGE_DIM1");
  }

  public void checkGameRedDot() {
    // Subscribes immediately, so calling this method starts the request. The results come back
    // only through the two fields and the posted event, not as a return value.
    RetrofitManager.getApiService().checkGameRedDot(Configs.GetUserId()).subscribe(new BaseHttpObserver<CommonFruitResponse<CheckGameRotResponse>>() {
      @Override
      public void onNext(@NonNull CommonFruitResponse<CheckGameRotResponse> checkGameRotResponseCommonFruitResponse) {
          super.onNext(checkGameRotResponseCommonFruitResponse);
          if (checkGameRotResponseCommonFruitResponse != null && checkGameRotResponseCommonFruitResponse.getContent() != null) {
              showMyGameItem = checkGameRotResponseCommonFruitResponse.getContent().isExist();
              // The red dot shows when either the activity flag or the nudge flag is set. A null
              // response or null content leaves both fields and the UI unchanged.
              showMyGameRedDot = checkGameRotResponseCommonFruitResponse.getContent().isActivityRedDot() || checkGameRotResponseCommonFruitResponse.getContent().isNudgeRedDot();
              EventBus.getDefault().post(new EBHome.GetMyGameRedDotEvent(showMyGameItem, showMyGameRedDot));
          }

      }

      @Override
      public void onFailure(int code) {
          super.onFailure(code);
      }
    });
  }
}
