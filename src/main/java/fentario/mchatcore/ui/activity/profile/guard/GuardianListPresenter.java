/*
 * Pages through guardian history and sends follow or unfollow requests for users shown in that
 * list, reporting results to a GuardianListContract.View. loadHistory asks for one page at a time:
 * hasMore and lastDisposable together let only one request run and stop paging once an empty page
 * arrives. currentPage starts at 1 and moves forward only after a page with items, and onStop sets
 * it back to 1 without touching hasMore. Every request is bound to the fragment lifecycle and ends
 * at DETACH.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.app.Activity;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GuardianHistoryBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class GuardianListPresenter {
    private GuardianListContract.View view;
    /**
     * Page number sent with the next history request, starting at 1.
     */
    private int currentPage;
    /**
     * Cleared once a page comes back null or empty, after which loadHistory does nothing until a
     * failure sets it again.
     */
    private boolean hasMore = true;
    private Activity activity;
    /**
     * Chooses the data source in getGuardianHistoryBeanObservable: 0 picks the host history, any
     * other value the user's own guard history.
     */
    private int type;
    private Observable<FragmentEvent> lifecycle;
    private GuardianManager guardianManager;
    /**
     * Non-null while a history request is running, so it works as the in-flight guard in
     * loadHistory.
     */
    private Disposable lastDisposable;

    public GuardianListPresenter(Activity activity, GuardianListContract.View view, int type, Observable<FragmentEvent> lifecycle) {
        this.type = type;
        this.view = view;
        this.lifecycle = lifecycle;
        this.activity = activity;
        guardianManager = GuardianManager.getInstance();
        currentPage = 1;
    }

    /**
     * currentPage is read when the request is built, so the page asked for is the one current at
     * the moment loadHistory runs.
     */
    private Observable<GuardianHistoryBean> getGuardianHistoryBeanObservable() {
        // type 0: guardians of the current user as host
        if (type == 0) {
            return guardianManager.getHostGuardianHistory(Configs.GetUserId(), currentPage);
        }

        return guardianManager.getUserGuardHistory(currentPage);
    }

    /**
     * isLoadMore is false for a first load, which shows the loading and empty states, and true for
     * an append, which shows neither.
     */
    public void loadHistory(boolean isLoadMore) {
        // A call while a request is running, or after the end of the list, is ignored without any
        // view callback.
        if (hasMore && lastDisposable == null) {
            lastDisposable = getGuardianHistoryBeanObservable().compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DETACH))
                    .doOnSubscribe(disposable -> {
                        if (!isLoadMore) {
                            view.showLoading();
                        }
                    }).doOnTerminate(() -> {
                        // Cleared on completion or error, including the completion caused by
                        // DETACH, so a later call can start a new request.
                        lastDisposable = null;
                    })
                    .subscribeWith(new BaseHttpObserver<GuardianHistoryBean>() {
                        @Override
                        public void onNext(GuardianHistoryBean guardianHistoryBean) {
                            final List data = guardianHistoryBean.getGuardianKnightHistory();
                            // A null or empty page ends paging; on a first load the view shows its
                            // empty state, while on load-more the list already shown stays as it
                            // is.
                            if (data == null || data.size() == 0) {
                                if (!isLoadMore) {
                                    view.showEmpty();
                                }
                                hasMore = false;
                                return;
                            }
                            // Example: page 1 returns items, currentPage becomes 2, and the next
                            // loadHistory(true) asks for page 2.
                            currentPage++;
                            hasMore = true;
                            // isLoadMore is passed on so the view can replace the list or append
                            // to it.
                            view.onShowGuardianHistory(data, isLoadMore);
                        }

                        @Override
                        public void onFailure(int code) {
                            // A failure keeps paging open, so the shown retry can request the
                            // same page again.
                            hasMore = true;
                            view.showRetry();
                        }
                    });
        }
    }

    /**
     * isFollowing is the user's current state, so true sends unfollow and false sends follow;
     * offline, only a note is shown and nothing is sent.
     */
    public void onFollow(UserBean bean, boolean isFollowing) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
            return;
        }
        if (isFollowing) {
            ProfileDataManager.getInstance().unfollow(activity, bean.getId()).compose(RxLifecycle.bindUntilEvent(lifecycle,
                    FragmentEvent.DETACH)).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    // Success and failure both call notifyDataChange, so the list is redrawn
                    // whatever the server answered.
                    view.notifyDataChange();
                }

                @Override
                public void onFailure(int code) {
                    view.notifyDataChange();
                }
            });
        } else {
            ProfileDataManager.getInstance().follow(activity, bean.getId()).compose(RxLifecycle.bindUntilEvent(lifecycle,
                    FragmentEvent.DETACH)).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    view.notifyDataChange();
                }

                @Override
                public void onFailure(int code) {
                    view.notifyDataChange();
                }
            });
        }
    }

    /**
     * The next load starts again from page 1, but a hasMore already cleared by an empty page stays
     * cleared.
     */
    public void onStop() {
        currentPage = 1;
    }
}
