/*
 * Loads the paged list of users that one user follows, shows it in a view, and handles follow and
 * unfollow taps on its rows. start() requests page 1 once, and loadMore() requests later pages.
 * Both send their results to onLoadDataSuccess or onLoadDataFailure, which read loadingState to
 * decide between replacing and appending, then set it back to idle. The shared datas list collects
 * the pages and is handed to the view after each result, and mPage always holds the next page to
 * request. Every request is bound to the activity's DESTROY event, and the screen lifecycle's
 * onDestroy clears the list and the started flag.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Following;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.FollowingListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.profile.relationship.RelationHelper;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class FollowingPresenter implements FollowingContract.Presenter, ITaskHandler, ScreenLifecycle.Listener {

    /**
     * Holds idle, refresh or loadmore. It stops loadMore from starting a second request while one
     * is running, and it tells the result handlers which branch to take.
     */
    private LOADING_STATE loadingState;
    /**
     * hasMore comes from the total page count in the last successful response. isStart keeps
     * start() from loading again until clear() resets it.
     */
    private boolean hasMore = false, isStart;
    private FollowingContract.View view;
    private Context context;
    /**
     * mPage starts at 1, is reset to 1 by start(), and goes up by one after each successful
     * response.
     */
    private int mPage, userId;
    private ArrayList<UserBean> datas;

    private LifecycleProvider<ActivityEvent> lifecycleProvider;

    /**
     * The ScreenLifecycle provider is used only to register this presenter as a listener, so
     * onDestroy reaches clear(). The RxLifecycle provider is kept to bind each request to DESTROY.
     * setPresenter hands this presenter back to the view.
     */
    public FollowingPresenter(Context context, int userId, FollowingContract.View view, ScreenLifecycle.Provider lifecycleProvider, LifecycleProvider<ActivityEvent> provider) {
        loadingState = LOADING_STATE.idle;
        mPage = 1;
        this.context = context;
        this.userId = userId;
        this.view = view;
        datas = new ArrayList<>();
        lifecycleProvider.registerLifeCycleListener(this);
        this.lifecycleProvider = provider;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Does nothing if the view reports it is not ready, and isStart stays false, so a later
        // call can still start the load.
        if (!isStart && view.isViewReady()) {
            isStart = true;
            // When offline, isStart is already true, so later start() calls do nothing until
            // clear() runs. Only the error view is shown.
            if (!NetworkStateManager.isConnected()) {
                view.showNetworkError();
                return;
            }
            view.showLoading();
            loadingState = LOADING_STATE.refresh;
            mPage = 1;
            // BaseHttpObserver's onNext and onFailure are extended, with their super calls kept,
            // to pass results to the shared handlers.
            ProfileDataManager.getInstance().getFollowingList(userId, mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<FollowingListBean>() {
                @Override
                public void onNext(@NonNull FollowingListBean value) {
                    super.onNext(value);
                    onLoadDataSuccess(value);
                }

                @Override
                public void onFailure(int errorCode) {
                    super.onFailure(errorCode);
                    onLoadDataFailure();
                }
            });
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Screen destruction empties the cached rows and lets start() run again.
     */
    @Override
    public void onDestroy() {
        clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Empties the existing list in place rather than replacing it. mPage, hasMore and loadingState
     * keep their values.
     */
    public void clear() {
        isStart = false;
        if (datas != null) {
            datas.clear();
        }
    }

    @Override
    public void loadMore() {
        // Returns silently unless the device is online, no request is running, and the last
        // response reported more pages.
        if (NetworkStateManager.isConnected() && loadingState == LOADING_STATE.idle && hasMore) {
            // Setting loadmore before subscribing blocks repeated calls until a result handler
            // sets idle again.
            loadingState = LOADING_STATE.loadmore;
            // mPage has already been moved past the last page loaded, so this asks for the
            // following page.
            ProfileDataManager.getInstance().getFollowingList(userId, mPage).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<FollowingListBean>() {
                @Override
                public void onNext(@NonNull FollowingListBean value) {
                    super.onNext(value);
                    onLoadDataSuccess(value);
                }

                @Override
                public void onFailure(int errorCode) {
                    super.onFailure(errorCode);
                    onLoadDataFailure();
                }
            });
        }
    }

    @Override
    public void handlerTask(int taskId, int arg1, int arg2, Object object) {

    }

    /**
     * Example: a refresh with mPage 1 and total_page 3 sets hasMore to true and mPage to 2. After
     * page 3 loads, 3 > 3 is false, so loadMore stops asking for pages.
     */
    private void onLoadDataSuccess(FollowingListBean resultData) {
        int totalPage = resultData.getTotal_page();
        hasMore = (totalPage > mPage);
        mPage++;

        List<UserBean> lists = resultData.getContent();
        if (loadingState == LOADING_STATE.refresh) {
            datas.clear();
            datas.addAll(lists);
            view.setData(datas, hasMore);
            // The empty view is set up on every refresh but shown only when the first page has no
            // entries.
            view.setEmptyView(R.drawable.blank_logo_big, Util.getText(R.string.no_following_tip), "");
            if (lists.size() == 0) {
                view.showEmptyView();
            }
            view.endRefresh();
        } else {
            datas.addAll(lists);
            view.setData(datas, hasMore);
            view.endLoadMore();
        }
        // Going back to idle lets the next loadMore through.
        loadingState = LOADING_STATE.idle;
    }

    /**
     * mPage is not advanced here, so the next loadMore asks for the same page again. A failed
     * load-more keeps the rows already shown.
     */
    private void onLoadDataFailure() {
        if (loadingState == LOADING_STATE.refresh) {
            view.showNetworkError();
        } else if (loadingState == LOADING_STATE.loadmore) {
            view.endLoadMore();
        }
        loadingState = LOADING_STATE.idle;
    }

    /**
     * isFollwing true leads to unfollow, confirmed by a dialog when bean is non-null. Otherwise a
     * follow request is sent. When offline, a tap only shows a note and nothing is reported.
     */
    @Override
    public void onFollowButtonClick(UserBean bean, boolean isFollwing, HomeSuggestMorphTextView btn) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
            return;
        }
        // Reported for both follow and unfollow taps, with the same trailing 2 that unfollow
        // passes to diUnFollowClick.
        RelationHelper.diFollowClick(userId, bean, isFollwing, 2);

        if (isFollwing) {
            if (bean != null) {
                CommonDialogManager.showAlert(context, null, Util.getText(R.string.unfollow_user_str, bean.getNameToDisplay()), (dialog, which) -> {
                    unfollow(bean);
                }, (dialog, which) -> {
                    // Cancel sends no request and only calls notifyDataChange.
                    view.notifyDataChange();
                }, Util.getText(R.string.unfollow), Util.getText(R.string.cancel), false, false);
            } else {
                unfollow(bean);
            }
        } else {
            // On success the button animation plays first. When it ends, the button gets the done
            // drawable and notifyDataChange runs 200 ms later.
            ProfileDataManager.getInstance().follow(context, bean.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody value) {
                    btn.startAnimation(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            btn.setBackgroundResource(R.drawable.ic_follow_done);
                            btn.postDelayed(() -> {
                                view.notifyDataChange();
                            }, 200);
                        }
                    });
                }

                @Override
                public void onFailure(int errorCode) {
                    // On failure notifyDataChange runs at once, with no animation.
                    view.notifyDataChange();
                }
            });
        }
    }

    /**
     * Success and failure both end in notifyDataChange. No list entry is removed here.
     */
    private void unfollow(UserBean bean) {
        RelationHelper.diUnFollowClick(userId, bean, 2);
        ProfileDataManager.getInstance().unfollow(context, bean.getId()).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody value) {
                view.notifyDataChange();
            }

            @Override
            public void onFailure(int errorCode) {
                view.notifyDataChange();
            }
        });
    }

    @Override
    public void onFollowingItemClick(UserBean bean) {
        // Opens the profile screen for the tapped user, passing 20 along with the bean.
        UserProfileActivity.startActivityInstance(context, bean, 20);
    }

}
