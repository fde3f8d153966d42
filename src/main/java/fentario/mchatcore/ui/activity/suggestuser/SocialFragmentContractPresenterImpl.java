/*
 * Loads pages of third-party recommended users for the social tab, follows or unfollows them, and
 * requests the Facebook friends permission, reporting back through the view contract. A refresh
 * resets page to 1 and rebuilds the accumulated list, while load-more appends the next page.
 * loadingState (idle, refresh, loadmore) blocks overlapping load-more calls and decides which view
 * callbacks run on success or failure. Each network request is bound to the fragment lifecycle
 * until DESTROY, and the permission result reaches the login callback only when the fragment
 * forwards onActivityResult.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Arrays;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class SocialFragmentContractPresenterImpl implements SocialFragmentContract$Presenter{
    /**
     * The permission requested at login and checked on the current token, both here and by the
     * fragment.
     */
    public static String FACEBOOK_READ_FRIENDS_PERMISSSION = "user_friends";
    private Context context;
    private SocialFragmentContract$View view;
    /**
     * Starts at 1 and is reset to 1 on every refresh or retry, which clears the list.
     */
    private int page = 1;
    /**
     * Copied from the last response's hasNext; while false, load-more requests are ignored.
     */
    private boolean hasMore = false;
    private LOADING_STATE loadingState = LOADING_STATE.idle;
    /**
     * The full list across pages; each update sends the whole list, and the fragment copies it
     * into its own list.
     */
    private ArrayList<SuggestUserBean> datas = new ArrayList<>();
    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> loginResultCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Only a permission granted by this login switches to the list; cancel and error leave
            // the prompt in place.
            if (loginResult.getRecentlyGrantedPermissions().contains(FACEBOOK_READ_FRIENDS_PERMISSSION)) {
                view.showNormalView();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    };
    private SocialFragment fragment;
    private Observable<FragmentEvent> fragmentEventObservable;

    public SocialFragmentContractPresenterImpl(SocialFragment fragment, Observable<FragmentEvent> lifecycle) {
        // The context is read once, when the fragment builds the presenter in onViewCreated.
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.view = fragment;
        this.fragmentEventObservable = lifecycle;
    }

    public void startFetchSocialFriendsInLoops() {
        // When offline, the network error view is shown and page and loadingState are left
        // unchanged.
        if (!NetworkStateManager.isConnected()) {
            this.view.showNetworkErrorView();
        } else {
            startFetchData();
        }
    }

    private void startFetchData() {
        loadingState = LOADING_STATE.refresh;
        page = 1;
        getTpRecommendUsers();
    }

    private void getTpRecommendUsers() {
        SuggestedUserManager.getInst().getTpRecommendUsers(page)
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    // Only a refresh shows the loading view, so a load-more keeps the current rows
                    // on screen.
                    if (loadingState == LOADING_STATE.refresh) {
                        view.showLoadingView();
                    }
                })
                .doOnTerminate(() -> view.endRefreshData())
                .subscribe(new BaseHttpObserver<SuggestBean>() {
                    @Override
                    public void onNext(SuggestBean suggestBean) {
                        onLoadDataSuccess(suggestBean);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean data) {
                        if (data != null) {
                            // A bad request shows the server's message in the empty view in either
                            // mode, then returns to idle.
                            view.showNoneSocialFriendsInLoops(data.getMsg());
                        }
                        if (loadingState == LOADING_STATE.loadmore) {
                            view.endLoadMoreData();
                        }
                        loadingState = LOADING_STATE.idle;
                        return true;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        onLoadDataFailure(errorCode);
                    }

                });
    }

    private void onLoadDataFailure(int errorCode) {
        // A failed refresh replaces the screen with the failed view, while a failed load-more
        // leaves the loaded rows in place.
        if (loadingState == LOADING_STATE.refresh) {
            view.showLoadDataFailedView();
        } else if (loadingState == LOADING_STATE.loadmore) {
            view.endLoadMoreData();
        }
        loadingState = LOADING_STATE.idle;
    }

    private void onLoadDataSuccess(SuggestBean suggestBean) {
        // A null body is ignored, and page, hasMore and loadingState are left unchanged.
        if (suggestBean == null) {
            return;
        }
        hasMore = suggestBean.isHasNext();
        // Page advances only on success: a refresh fetches page 1 and sets page to 2, so the next
        // load-more requests page 2.
        page++;
        ArrayList<SuggestUserBean> tempData = suggestBean.getList();
        if (loadingState == LOADING_STATE.refresh) {
            datas.clear();
            datas.addAll(tempData);
            // An empty first page shows the none view with a null message, which makes the
            // fragment use its default text.
            if (Util.isNullOrEmpty(datas)) {
                view.showNoneSocialFriendsInLoops(null);
            } else {
                view.setData(datas, hasMore);
            }
        } else {
            // A load-more page is appended and the whole list is resent, even when the page is
            // empty.
            datas.addAll(tempData);
            view.setData(datas, hasMore);
        }
        loadingState = LOADING_STATE.idle;
    }

    public void loadMoreSocialFriendsInLoops() {
        // All three guards must hold, so a scroll during a running refresh or after the last page
        // starts nothing.
        if (NetworkStateManager.isConnected() && loadingState == LOADING_STATE.idle && hasMore) {
            loadingState = LOADING_STATE.loadmore;
            getTpRecommendUsers();
        }
    }

    public void followOneSuggestPeople(int dataPosition, int viewPosition, SuggestUserBean suggestUserBean) {
        // The blocking dialog stays up until the request terminates, by success or error.
        LoadingGrayBallDialog loadingDialog = LoadingGrayBallDialog.show(context);
        ProfileDataManager.getInstance().follow(context, suggestUserBean.getUserId())
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .doOnTerminate(() -> loadingDialog.dismiss())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The bean is the same object held in the fragment's list, so setting the
                        // flag here is all the row needs before it is redrawn.
                        suggestUserBean.setFollowing(true);
                        view.changeFollowButtonStatus(dataPosition, viewPosition, suggestUserBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // On failure the follow flag is untouched and only a retry note is shown.
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });
    }

    public void unfollowOneSuggestPeople(int dataPosition, int viewPosition, SuggestUserBean suggestUserBean) {
        LoadingGrayBallDialog loadingDialog = LoadingGrayBallDialog.show(context);
        ProfileDataManager.getInstance().unfollow(context, suggestUserBean.getUserId())
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .doOnTerminate(() -> loadingDialog.dismiss())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // This mirrors the follow path, clearing the shared bean's flag before the
                        // row is redrawn.
                        suggestUserBean.setFollowing(false);
                        view.changeFollowButtonStatus(dataPosition, viewPosition, suggestUserBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // On failure the row keeps showing the user as followed.
                        CoreApp.showNote(Util.getText(R.string.fail_action_retry));
                    }
                });
    }

    public void gotoProfileOrLivePage(SuggestUserBean suggestUserBean) {
        SuggestUserUtils.goToProfileOrLivePage(context, fragmentEventObservable, suggestUserBean);
    }

    public void requestReadSocialFriendsPermission() {
        // The callback manager is created on the first request and reused afterwards.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // The same login callback is registered again on each request, before the login starts.
        LoginManager.getInstance().registerCallback(callbackManager, loginResultCallback);
        // Passing the fragment sends the login result to the fragment's onActivityResult, which
        // forwards it here.
        LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList(FACEBOOK_READ_FRIENDS_PERMISSSION));
    }

    public void onActivityResutl(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any permission request are ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
