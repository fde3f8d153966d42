/*
 * Drives a live-room tab: it loads a paged list of live rooms and a block of game cards, and hands
 * each result to the view. refresh resets paging to page 1, cancels any refresh or load-more still
 * in flight, and requests the games and the first page. loadMore asks for the next page only when
 * no list request is running and the last load-more page was not empty. Game-card labels come from
 * the ticket and nudge flags kept in HomeDataManager, and the reward-center ticket response
 * updates both that flag and the cached game bean. EventBus registration lives from construction
 * until the fragment's DESTROY event, while every network call is bound to DESTROY_VIEW.
 */
package fentario.mchatcore.ui.fragments.livetab;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.GetTicketContentResponse;
import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTabsPresenterV3 implements LiveTabsContractV3.Presenter {
    private LiveTabsContractV3.View view;
    private LiveTabBean liveTabBean;
    private int liveType;
    private LifecycleProvider<FragmentEvent> lifecycle;
    /**
     * Subscription to the fragment lifecycle; it disposes itself and is set to null once DESTROY
     * arrives.
     */
    private Disposable lifecyDisposable;

    /**
     * Becomes false when a load-more page comes back with count 0, which makes later loadMore
     * calls return early. Only a refresh that returns rooms sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Next page to request. refresh sets it to 1, and every successful refresh response increments
     * it, even an empty one. A load-more response increments it only when it holds rooms.
     */
    private int currentPage;
    /**
     * Both handles are non-null exactly while that kind of list request is in flight.
     * doOnTerminate clears them, and loadMore treats either one as a busy flag.
     */
    private Disposable lastLoadMoreRequest;
    private Disposable lastRefreshRequest;
    private List<String> cacheSessionIds = new ArrayList<>();

    public LiveTabsPresenterV3(LiveTabsContractV3.View view, LiveTabBean needShowTabBean, int mLiveType, LifecycleProvider<FragmentEvent> lifecycle) {
        this.view = view;
        this.liveTabBean = needShowTabBean;
        this.liveType = mLiveType;
        this.lifecycle = lifecycle;

        // On DESTROY this unregisters from EventBus, so the @Subscribe handlers stop calling into
        // a view that is gone, and then it disposes its own subscription.
        lifecyDisposable = lifecycle.lifecycle().subscribe(new Consumer<FragmentEvent>() {
            @Override
            public void accept(FragmentEvent event) throws Exception {
                if (event == FragmentEvent.DESTROY) {
                    EventBus.getDefault().unregister(LiveTabsPresenterV3.this);
                    lifecyDisposable.dispose();
                    lifecyDisposable = null;
                }
            }
        });
        // Registration is what makes the @Subscribe methods below receive events; the DESTROY
        // handler above undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void requestOtherData() {
        requestRewardCenterTicket();
    }

    @Override
    public void refresh() {
        refresh(true, 0);
    }

    @Override
    public void refresh(boolean firstLoading, int retryTimes) {
        // firstLoading also travels on as isScrollToTop, so only a first load shows the spinner
        // and jumps the list to the top.
        if (firstLoading) {
            view.showLoading();
        }
        // Example: a successful refresh requests page 1 and then raises currentPage to 2, so the
        // first loadMore asks for page 2.
        currentPage = 1;
        // The earlier refresh is disposed so its late response cannot overwrite this one. The
        // handle is nulled here by hand because doOnTerminate does not run on dispose.
        if (null != lastRefreshRequest) {
            lastRefreshRequest.dispose();
            lastRefreshRequest = null;
        }
        stopLoadMore();
        getGames();
        getLiveRooms(firstLoading, false, liveTabBean.getType(), 0);
    }

    @Override
    public void refreshGameCardRequest() {
        getGames();
    }

    /**
     * Fetches the game block and sets the label flags on it. The bean is cached in HomeDataManager
     * before the view gets it, so a later ticket response can relabel it.
     */
    private void getGames() {
        RetrofitManager.getApiService().getHomePageGames(Configs.GetUserId())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<HomePageGameBean>() {
                    @Override
                    public void onNext(@NonNull HomePageGameBean GameBean) {
                        // Every event gets the same label, taken from the shared ticket flag.
                        if (GameBean.events != null) {
                            for (int i = 0, s = GameBean.events.size(); i < s; i++) {
                                if (HomeDataManager.getIns().isHasTicket()) {
                                    GameBean.events.get(i).hasLabel = true;
                                } else {
                                    GameBean.events.get(i).hasLabel = false;
                                }
                            }
                        }
                        if (GameBean.gameCards != null) {
                            for (int i = 0, s = GameBean.gameCards.size(); i < s; i++) {
                                HomePageGameBean.GameCardBean gameCardBean = GameBean.gameCards.get(i);
                                // Only the first card whose gameId matches the id for the current
                                // environment (49 in production, 108 otherwise) takes its label
                                // from the nudge flag; the loop stops at that card.
                                if (Configs.IsProductionEnv()) {
                                    if (gameCardBean.gameId == 49) {
                                        if (HomeDataManager.getIns().isHasGameNudge()) {
                                            gameCardBean.hasLabel = true;
                                        } else {
                                            gameCardBean.hasLabel = false;
                                        }
                                        break;
                                    }
                                } else {
                                    if (gameCardBean.gameId == 108) {
                                        if (HomeDataManager.getIns().isHasGameNudge()) {
                                            gameCardBean.hasLabel = true;
                                        } else {
                                            gameCardBean.hasLabel = false;
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        HomeDataManager.getIns().setTrendGameBeanCache(GameBean);
                        view.onGetGames(GameBean);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                    }
                });
    }

    /**
     * scrollId is sent as the list type, and isCache is passed through to the request. isLoadMore
     * decides which in-flight handle stores this request and how the response is applied.
     */
    private void getLiveRooms(boolean isScrollToTop, boolean isLoadMore, int scrollId, int isCache) {
        // Start time, kept so a failed refresh can log how long it took.
        long begin = System.currentTimeMillis();
        Disposable disposable = RetrofitManager.getApiService()
                .livesList(scrollId, 0.0, 0.0, liveType, isCache, currentPage, 0)
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (isLoadMore) {
                            lastLoadMoreRequest = null;
                        } else {
                            lastRefreshRequest = null;
                            HomeDataManager.getIns().onRequestResult();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {
                    @Override
                    public void onNext(@NonNull HomePageLivesBeen livesBeen) {
                        super.onNext(livesBeen);
                        view.hideLoading();
                        if (isLoadMore) {
                            // Load-more: a non-empty page advances the page and appends its rooms.
                            // An empty page only stops further paging.
                            if (livesBeen.getCount() > 0) {
                                currentPage++;
                                view.onLoadMoreLiveRooms(livesBeen);
                            } else {
                                hasMore = false;
                            }
                        } else {
                            // Refresh: the page always advances, and hasMore stays as it was when
                            // the result is empty.
                            currentPage++;
                            if (livesBeen.getCount() > 0) {
                                hasMore = true;
                                if (isScrollToTop) {
                                    view.scrollToTop();
                                }
                                view.onRefreshLiveRooms(livesBeen);
                            } else {
                                view.onShowEmpty();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                        view.hideLoading();
                        // A failed load-more only hides loading. A failed refresh shows the error
                        // state and logs the elapsed milliseconds, the list type and the network
                        // type.
                        if (!isLoadMore) {
                            view.onShowError();
                            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(12016)
                                    .putParam("d", System.currentTimeMillis() - begin)
                                    .putParam("flag", scrollId)
                                    .putParam("type", NetworkStateManager.getNetworkType()));
                        }
                    }
                });
        // The handle is stored so that refresh can cancel this request and loadMore can see it is
        // busy.
        if (isLoadMore) {
            lastLoadMoreRequest = disposable;
        } else {
            lastRefreshRequest = disposable;
        }
    }

    /**
     * Responses with a non-zero code are ignored. Otherwise the free-spin flag is logged when set,
     * stored as the game-nudge flag, and applied to the cached game bean.
     */
    private void requestRewardCenterTicket() {
        GameRequestManager.getInstance().getRewardCenterTicket()
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<GetTicketContentResponse>() {
                    @Override
                    public void onNext(@NonNull GetTicketContentResponse getTicketContentResponse) {
                        super.onNext(getTicketContentResponse);
                        if (getTicketContentResponse.code != 0) {
                            return;
                        }
                        boolean freeSpinCash = getTicketContentResponse.isFreeSpinCash();
                        if (freeSpinCash) {
                            LogObject logObject = new LogObject(14677).putParam("user_id", Configs.GetUserId())
                                    .putParam("type", 2);
                            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                        }
                        HomeDataManager.getIns().setHasGameNudge(freeSpinCash);
                        HomePageGameBean homePageGameBean = HomeDataManager.getIns().getTrendGameBeanCache();
                        if (null != homePageGameBean) {
                            if (homePageGameBean.gameCards != null) {
                                // Cards that do not match the environment's gameId are skipped. At
                                // the matching card, the loop stops without redrawing if the label
                                // already equals the flag. Otherwise it sets the label, pushes the
                                // bean to the view once and stops. Example: in production, if card
                                // 49 has hasLabel false and freeSpinCash is true, the label
                                // becomes true and onGetGames fires.
                                for (int i = 0, s = homePageGameBean.gameCards.size(); i < s; i++) {
                                    HomePageGameBean.GameCardBean gameCardBean = homePageGameBean.gameCards.get(i);
                                    if (Configs.IsProductionEnv()) {
                                        if (gameCardBean.gameId == 49) {
                                            if (gameCardBean.hasLabel == freeSpinCash) {
                                                break;
                                            }
                                            gameCardBean.hasLabel = freeSpinCash;
                                        } else {
                                            continue;
                                        }
                                    } else {
                                        if (gameCardBean.gameId == 108) {
                                            if (gameCardBean.hasLabel == freeSpinCash) {
                                                break;
                                            }
                                            gameCardBean.hasLabel = freeSpinCash;
                                        } else {
                                            continue;
                                        }
                                    }
                                    view.onGetGames(homePageGameBean);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Fetches page 1 of this tab's list and only stores it in HomeDataManager's cache. The view is
     * never updated, and no in-flight handle is set, so this request does not block loadMore.
     */
    private void setLiveRoomsCache() {
        RetrofitManager.getApiService().livesList(liveTabBean.getType(), 0.0, 0.0, liveType, 0, 1, 0)
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseHttpObserver<HomePageLivesBeen>() {
                    @Override
                    public void onNext(@NonNull HomePageLivesBeen livesBeen) {
                        super.onNext(livesBeen);
                        HomeDataManager.getIns().setLiveRoomsCache(livesBeen);
                    }

                    @Override
                    public void onFailure(int errCode) {
                        super.onFailure(errCode);
                    }
                });
    }

    /**
     * Cancels a pending load-more so its page cannot land after a refresh has reset currentPage.
     */
    private void stopLoadMore() {
        if (null != lastLoadMoreRequest) {
            if (!lastLoadMoreRequest.isDisposed()) {
                lastLoadMoreRequest.dispose();
                lastLoadMoreRequest = null;
            }
        }
    }

    @Override
    public void loadMore() {
        // Skips the call while any list request is running. This prevents requesting the same page
        // twice and keeps a load-more from mixing with a refresh.
        if (null != lastLoadMoreRequest || null != lastRefreshRequest) {
            return;
        }
        if (!hasMore) {
            return;
        }
        getLiveRooms(false, true, liveTabBean.getType(), 0);
    }

    /**
     * Forwards the cancel state to the view. On a cancel, it prefetches the first page into the
     * cache when no cached trending lives exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelAutoEnterLive(EBHome.HomeCancelAutoEnterLiveEvent event) {
        view.onCancelAutoEnterLive(event.isCancel);
        if (event.isCancel) {
            if (HomeDataManager.getIns().getRandomCachedTrendingLives() == null) {
                setLiveRoomsCache();
            }
        }
    }


    /**
     * Lets other screens trigger a game-card reload through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshGameCardRequest(EBHome.HomeRefreshGameCardRequest event) {
        getGames();
    }

    /**
     * Events with an empty session id are dropped; any other id is passed to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        if (event.sessionId.isEmpty()) {
            return;
        }
        this.view.onLiveEnd(event.sessionId);
    }
}
