/*
 * Loads suggested users page by page and drives a suggested-user view. startFetchSuggestPeople
 * restarts from page 1 in the refresh state. loadMoreSuggestPeople asks for the next page only
 * when idle, connected and the last response said more exist. loadingState blocks overlapping
 * load-mores and tells the result handlers whether to replace the list or append to it. Follow,
 * unfollow and hide show a blocking dialog, which is dismissed when the request ends, and each
 * updates the view only on success. Every request is bound to the fragment's DESTROY event.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Context;
import android.util.SparseArray;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.dialog.LoadingGrayBallDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class SuggestedFragmentContractPresenterImpl implements SuggestedFragmentContract$Presenter {
    private LOADING_STATE loadingState;
    /**
     * Stays false until a page has loaded, so load-more does nothing before the first success.
     */
    private boolean hasMore;
    /**
     * Holds all pages fetched since the last refresh, and is passed whole to the view on each
     * success.
     */
    private ArrayList<SuggestUserBean> datas;
    private SparseArray<Boolean> followingsStatus;
    private Context context;
    private Observable<FragmentEvent> fragmentEventObservable;
    private SuggestedFragmentContract$View view;
    /**
     * The page number to request next. It starts at 1 and goes up after each successful response.
     */
    private int page;

    public SuggestedFragmentContractPresenterImpl(Context context, SuggestedFragmentContract$View view, Observable<FragmentEvent> fragmentEventObservable) {
        this.loadingState = LOADING_STATE.idle;
        this.datas = new ArrayList();
        this.followingsStatus = new SparseArray();
        this.page = 1;
        this.context = context;
        this.view = view;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    /**
     * The loading view appears only for a refresh. The view's endRefreshData runs at the end of
     * every fetch, so after a load-more it simply re-checks whether the list is empty.
     */
    private void getRecommendListUser() {
        SuggestedUserManager.getInst().getRecommendListUser(this.page).compose(RxLifecycle.bindUntilEvent(this.fragmentEventObservable, FragmentEvent.DESTROY)).doOnSubscribe((it) -> {
            if (this.loadingState == LOADING_STATE.refresh) {
                this.view.showLoadingView();
            }
        }).doOnTerminate(() -> {
            this.view.endRefreshData();
        }).subscribe(new BaseHttpObserver<SuggestBean>() {
            public void onNext(SuggestBean response) {
                SuggestedFragmentContractPresenterImpl.this.onLoadDataSuccess(response);
            }

            public void onFailure(int code) {
                SuggestedFragmentContractPresenterImpl.this.onLoadDataFailure(code);
            }
        });
    }

    /**
     * Going back to idle lets a later refresh or load-more run. A failed load-more leaves the list
     * as it was.
     */
    private void onLoadDataFailure(int code) {
        if (this.loadingState == LOADING_STATE.refresh) {
            this.view.showLoadDataFailedView();
        } else if (this.loadingState == LOADING_STATE.loadmore) {
            this.view.endLoadMoreData();
        }

        this.loadingState = LOADING_STATE.idle;
    }

    /**
     * Example: a refresh requests page 1, and after success page becomes 2, so the next load-more
     * asks for page 2. An empty refresh result shows the failure view instead of an empty list.
     */
    private void onLoadDataSuccess(SuggestBean response) {
        if (response != null) {
            this.hasMore = response.isHasNext();
            ++this.page;
            ArrayList<SuggestUserBean> newdatas = response.getList();
            if (this.loadingState == LOADING_STATE.refresh) {
                // A refresh drops earlier pages; the page counter was reset to 1 when the refresh
                // started.
                this.datas.clear();
                this.datas.addAll(newdatas);
                if (Util.isNullOrEmpty(this.datas)) {
                    this.view.showLoadDataFailedView();
                } else {
                    this.view.setData(this.datas, this.hasMore);
                }
            } else {
                // A load-more appends the new page and hands over the full list, not just the new
                // rows.
                this.datas.addAll(newdatas);
                this.view.setData(this.datas, this.hasMore);
            }

            this.loadingState = LOADING_STATE.idle;
        }
    }

    private void startFetchData() {
        this.loadingState = LOADING_STATE.refresh;
        this.page = 1;
        this.getRecommendListUser();
    }

    /**
     * The bean is marked as followed only after the server accepts the follow. A failure shows a
     * retry note and leaves the button as it was.
     */
    public void followOneSuggestPeople(final int datapos, final int viewpos, final SuggestUserBean suggestUserBean) {
        final LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(this.context);
        ProfileDataManager.getInstance().follow(this.context, suggestUserBean.getUserId()).compose(RxLifecycle.bindUntilEvent(this.fragmentEventObservable, FragmentEvent.DESTROY)).doOnTerminate(() -> {
            dialog.dismiss();
        }).subscribe(new BaseHttpObserver<ResponseBody>() {
            public void onNext(ResponseBody response) {
                suggestUserBean.setFollowing(true);
                SuggestedFragmentContractPresenterImpl.this.view.changeFollowButtonStatus(datapos, viewpos, suggestUserBean);
            }

            public void onFailure(int code) {
                CoreApp.showNote(Util.getText(R.string.fail_action_retry));
            }
        });
    }

    public void gotoProfileOrLivePage(SuggestUserBean suggestUserBean) {
        SuggestUserUtils.goToProfileOrLivePage(this.context, this.fragmentEventObservable, suggestUserBean);
    }

    /**
     * The positions were captured when the row was clicked, and the view removes that row only
     * once the server confirms the hide.
     */
    public void hideOneSuggestPeople(final int datapos, final int viewpos, SuggestUserBean suggestUserBean) {
        final LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(this.context);
        SuggestedUserManager.getInst().hideOneSuggestPeople(suggestUserBean.getUserId()).compose(RxLifecycle.bindUntilEvent(this.fragmentEventObservable, FragmentEvent.DESTROY)).doOnTerminate(() -> {
            dialog.dismiss();
        }).subscribe(new BaseHttpObserver<ResponseBody>() {
            public void onNext(ResponseBody responseBody) {
                SuggestedFragmentContractPresenterImpl.this.view.hideOnePeople(datapos, viewpos);
            }

            public void onFailure(int code) {
                CoreApp.showNote(Util.getText(R.string.failed_hint));
            }
        });
    }

    public void loadMoreSuggestPeople() {
        // Example: while a previous load-more is still in flight, loadingState is loadmore, so a
        // second scroll trigger is ignored.
        if (NetworkStateManager.isConnected() && this.loadingState == LOADING_STATE.idle && this.hasMore) {
            this.loadingState = LOADING_STATE.loadmore;
            this.getRecommendListUser();
        }

    }

    /**
     * Without a connection, no request is made and the network-error view is shown instead.
     */
    public void startFetchSuggestPeople() {
        if (!NetworkStateManager.isConnected()) {
            this.view.showNetworkErrorView();
        } else {
            this.startFetchData();
        }
    }

    /**
     * Mirrors followOneSuggestPeople: the bean is marked as not followed only on success.
     */
    public void unfollowOneSuggestPeople(final int datapos, final int viewpos, final SuggestUserBean suggestUserBean) {
        final LoadingGrayBallDialog dialog = LoadingGrayBallDialog.show(this.context);
        ProfileDataManager.getInstance().unfollow(this.context, suggestUserBean.getUserId()).compose(RxLifecycle.bindUntilEvent(this.fragmentEventObservable, FragmentEvent.DESTROY)).doOnTerminate(() -> {
            dialog.dismiss();
        }).subscribe(new BaseHttpObserver<ResponseBody>() {
            public void onNext(ResponseBody response) {
                suggestUserBean.setFollowing(false);
                SuggestedFragmentContractPresenterImpl.this.view.changeFollowButtonStatus(datapos, viewpos, suggestUserBean);
            }

            public void onFailure(int code) {
                CoreApp.showNote(Util.getText(R.string.fail_action_retry));
            }
        });
    }
}
