/*
 * Drives a search view for shopping items: doSearch requests the first page through
 * HomeDataManager, and loadMore fetches the following pages with the same query. Results are shown
 * from the manager's search result cache, not from the emitted list. lastRequestDisposable is
 * shared by both request paths as an in-flight marker, and currentPage and hasMore carry paging
 * state from one call to the next. Choosing an item first asks for red packet info, then either
 * shows a dialog or opens the game's join link. enterShoppingRoom opens the link directly and is
 * guarded by requestingJoinGame until the URL handler reports back.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.home.popups.RedPacketPopupManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.RedpacketBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class SearchShoppingItemPresenter implements SearchShoppingItemContract.Presenter {

    SearchShoppingItemContract.View view;
    Activity activity;
    Observable<ActivityEvent> lifecycle;

    /**
     * Last accepted query; doSearch ignores a repeat of it, and a failed first-page request resets
     * it to null so the same text can be sent again.
     */
    String currentSearchText;
    /**
     * Non-null while a first-page or next-page request is running; loadMore refuses to start while
     * it is set.
     */
    Disposable lastRequestDisposable;
    /**
     * Next page to request; a first-page response always moves it from 1 to 2, and each non-empty
     * loadMore page advances it by one more.
     */
    int currentPage = 0;
    /**
     * Starts false, so loadMore does nothing before the first search answers; only an empty
     * loadMore page sets it back to false.
     */
    Boolean hasMore = false;
    private boolean requestingJoinGame; // prevent click too fast

    public SearchShoppingItemPresenter(SearchShoppingItemContract.View view, Activity activity, Observable<ActivityEvent> lifecycle) {
        this.view = view;
        this.activity = activity;
        this.lifecycle = lifecycle;
    }

    @Override
    public void start() {

    }

    @Override
    public void clearCache() {
        HomeDataManager.getIns().clearShoppingSearchResultCache();
    }

    @Override
    public void doSearch(String name) {
        // Empty text does nothing, and so does a repeat of the last accepted query.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (currentSearchText != null && currentSearchText.equals(name)) {
            return; // no need
        }
        // Any pending request is disposed before a new search starts, so a stale page can never
        // land after it.
        if(lastRequestDisposable != null) {
            lastRequestDisposable.dispose();
            lastRequestDisposable = null;
        }
        currentSearchText = name;
        currentPage = 1;
        view.showLoading();
        Util.hideSoftKeyboard(activity);
        // Same request as in loadMore, except that the page here is always 1.
        lastRequestDisposable = HomeDataManager.getIns().requestShoppingList(0, currentPage, 20, currentSearchText)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)) // destroy
                .doOnTerminate(() -> {
                    lastRequestDisposable = null;
                    HomeDataManager.getIns().onRequestResult();
                })
                .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {

                    @Override
                    public void onNext(@NonNull List<LiveTabGameBean> liveTabGameBeans) {
                        super.onNext(liveTabGameBeans);

                        // An empty first page still moves to page 2 and sets hasMore, so a later
                        // loadMore will ask for page 2.
                        currentPage++;
                        hasMore = true;
                        if(liveTabGameBeans.isEmpty()) {
                            view.showEmpty();
                        } else {
                            Util.hideSoftKeyboard(activity);
                            view.showContent(HomeDataManager.getIns().getShoppingSearchResultCache());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // Only a timeout shows the retry view; for other codes, only the cleared
                        // query changes here.
                        currentSearchText = null;
                        if (code == HttpResponseCode.TIME_OUT) {
                            view.showRetry();
                        }
                    }
                });
    }

    @Override
    public void enterShoppingRoom(LiveTabGameBean game) {
        HomeDataManager.getIns().disableUserGuide();
        // Offline taps show a note and skip the jump; disableUserGuide has already run by then.
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
            return;
        }

        // Games without a link are ignored, and so are taps while a previous join is still waiting
        // on the URL handler; the link is rebuilt with the game id as a string.
        if(game != null && !TextUtils.isEmpty(game.getLink()) && !requestingJoinGame) {
            jumpToGame(UrlUtil.rebuildJoinGameLink(game.getLink(), "" + game.getGameId()));
        }
    }

    @Override
    public void loadMore() {
        // Starts only when no request is running, a previous response allowed more pages, and a
        // query exists.
        if(lastRequestDisposable == null &&  hasMore && !TextUtils.isEmpty(currentSearchText)) {
            Util.hideSoftKeyboard(activity);
            lastRequestDisposable = HomeDataManager.getIns().requestShoppingList(0, currentPage, 20, currentSearchText)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)) // destroy
                    .doOnTerminate(() -> {
                        lastRequestDisposable = null;
                        HomeDataManager.getIns().onRequestResult();
                    })
                    .subscribeWith(new BaseHttpObserver<List<LiveTabGameBean>>() {

                        @Override
                        public void onNext(@NonNull List<LiveTabGameBean> liveTabGameBeans) {
                            super.onNext(liveTabGameBeans);

                            // An empty page ends paging without touching the view or currentPage.
                            if(liveTabGameBeans.size() <= 0) {
                                hasMore = false;
                                return;
                            }

                            currentPage++;
                            hasMore = true;
                            // A new list copied from the cache is passed to the view, unlike in
                            // doSearch.
                            view.showContent(new ArrayList<>(HomeDataManager.getIns().getShoppingSearchResultCache()));
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            // Unlike doSearch, a failure here keeps currentSearchText, hasMore and
                            // currentPage, so the next loadMore asks for the same page again.
                            if (code == HttpResponseCode.TIME_OUT) {
                                view.showRetry();
                            }
                        }
                    });
        }
    }

    @Override
    public void onChosenShoppingItem(LiveTabGameBean liveTabGameBean) {
        // The game id is narrowed to int for the red packet lookup.
        RedPacketPopupManager.getRedPacketInfo((int)liveTabGameBean.getGameId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnTerminate(() ->
                        HomeDataManager.getIns().onRequestResult())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<RedpacketBean>() {
            @Override
            public void onNext(@NonNull RedpacketBean redpacketBean) {
                super.onNext(redpacketBean);
                final RedpacketBean.RedpacketInfo redpacketInfo = redpacketBean.getContent();
                MoLog.s("redpacket response is " + redpacketInfo);
                if (redpacketInfo.isShow()) {
                    // If building the dialog values throws, the exception is dropped and no game
                    // link is opened.
                    try {
                        // A missing currency string falls back to USD.
                        String currency = redpacketInfo.getCurrencyStr() == null ? "USD" : redpacketInfo.getCurrencyStr();
                        // A ratio of 0 counts as 1; for example, a discount of 2.0 stays 2.0 with
                        // ratio 0 and becomes 6.0 with ratio 3.
                        double discountAmount = redpacketInfo.getDiscountAmount() * (redpacketInfo.getRatio() == 0 ? 1 : redpacketInfo.getRatio());
                        double redPacketAmount1 = redpacketInfo.getRedPacketAmount1() * (redpacketInfo.getRatio() == 0 ? 1 : redpacketInfo.getRatio());
                        double redPacketAmount2 = redpacketInfo.getRedPacketAmount2() * (redpacketInfo.getRatio() == 0 ? 1 : redpacketInfo.getRatio());

                        view.showRedPacketDialog(liveTabGameBean, discountAmount, redPacketAmount1, redPacketAmount2, currency);
                    } catch (Exception ignored) {
                    }
                } else {
                    // With no red packet to show, the game opens at once through its rebuilt join
                    // link.
                    new UrlActionHandler(activity).handlerUrl(UrlUtil.rebuildJoinGameLink(liveTabGameBean.getLink(), "" + liveTabGameBean.getGameId()));
                }
            }

            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                // 因为 redpacket request 可能失败，失败时不影响正常的直接进入游戏功能
                new UrlActionHandler(activity).handlerUrl(UrlUtil.rebuildJoinGameLink(liveTabGameBean.getLink(), "" + liveTabGameBean.getGameId()));
            }
        });
    }

    private void jumpToGame(String url) {
        // The flag blocks enterShoppingRoom until UrlActionHandler calls back, and the callback
        // clears it whatever the success value is.
        requestingJoinGame = true;
        new UrlActionHandler(activity, success -> requestingJoinGame = false).handlerUrl(url);
    }
}
