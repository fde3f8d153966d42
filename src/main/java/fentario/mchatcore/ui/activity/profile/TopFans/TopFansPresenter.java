/*
 * Loads a user's top-fans list into the fragment and handles hiding or restoring a fan and opening
 * the hidden-fans screen through network calls. start runs only once until clear resets it: it
 * checks that the view is ready and the network is connected, shows loading, then subscribes to
 * the list request bound to the activity's DESTROY event. loadingState tells the response handler
 * whether to replace or append the presenter's own list before pushing it to the view with
 * setData. clear disposes the pending list request and empties the data so that a retry can call
 * start again. Hide, recover and hidden-list actions send the logged-in user's id to the API and
 * log statistics events.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.HidActionResponse;
import fentario.mchatcore.net.retrofit.entities.HiddenTopFansBeans;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.LOADING_STATE;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class TopFansPresenter implements TopFansContract.Presenter, ITaskHandler, ScreenLifecycle.Listener {
    private TopFansContract.View view;
    private Context context;
    private ArrayList<TopFanBean> datas;
    /**
     * Set by start and reset only by clear, so a second start issues no second request.
     */
    private boolean isStart;
    private Disposable requestDisposable;
    private int userId;
    /**
     * Set to refresh by start and back to idle once a response or failure has been handled; it
     * picks replace or append in onNext.
     */
    private LOADING_STATE loadingState = LOADING_STATE.idle;
    private boolean hasMore = false;
    private int mPage = 1;
    private LifecycleProvider<ActivityEvent> activityLifecycleProvider;

    /**
     * Registers itself with the view and pushes userId to it, so the fragment has both the
     * presenter and the target id before loading.
     */
    public TopFansPresenter(Context context, int userId, TopFansContract.View view, LifecycleProvider<ActivityEvent> provider) {
        this.context = context;
        this.userId = userId;
        this.view = view;
        this.activityLifecycleProvider = provider;
        this.datas = new ArrayList<>();
        view.setPresenter(this);
        view.setTargetUserId(userId);
    }

    /**
     * Static accessors used from the anonymous observer in start to reach this presenter's fields.
     */
    static Context getContext(TopFansPresenter presenter) {
        return presenter.context;
    }

    static ArrayList<TopFanBean> getDatas(TopFansPresenter presenter) {
        return presenter.datas;
    }

    static TopFansContract.View getView(TopFansPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void clear() {
        isStart = false;
        // Disposing stops the pending list request so that its callbacks no longer touch the list
        // after it is cleared.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        if (datas != null) {
            datas.clear();
        }
    }

    @Override
    public void handlerTask(int taskId, int waitId, int relativeId, Object obj) {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onCreate(Bundle saveState) {

    }

    @Override
    public void onDestroy() {
        clear();
    }

    @Override
    public void onHidOrShowClick(TopFanBean topFanBean) {
        Map<String, Object> params = new HashMap<String, Object>();

        // hostId is the logged-in user from Configs and fansId is the tapped fan; the same map
        // serves both the hide and the recover request.
        params.put("hostId", Configs.GetUserId());
        params.put("fansId", topFanBean.getUser().getId());

        // A hidden fan is restored at once, while hiding a visible fan first asks for confirmation
        // in a dialog.
        boolean isHidden = topFanBean.isHidden();
        if (isHidden) {//recover
            Observable<HidActionResponse> observable = RetrofitManager.getApiService().recoverTopFan(params);
            // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
            // callbacks do not run on a destroyed screen.
            observable.compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<HidActionResponse>() {
                @Override
                public void onNext(@NonNull HidActionResponse hidActionResponse) {
                    super.onNext(hidActionResponse);
                    // On success the flag is flipped on the same bean the adapter shows and the
                    // rows are redrawn; otherwise the server's message is shown.
                    if (hidActionResponse.isSuccess()) {
                        topFanBean.setHidden(false);
                        view.updateItemHidState();
                        CoreApp.showNote(Util.getText(R.string.hidden_action_display, topFanBean.getUser().getNameToDisplay()));
                    } else {
                        CoreApp.showNote(hidActionResponse.getMessage());
                    }
                }

                @Override
                public boolean onBadRequest(ErrorBean bean) {
                    // Returning true after showing the server message marks the error as handled;
                    // a null bean falls back to the base handling.
                    if (bean != null) {
                        CoreApp.showNote(bean.getMessage());
                        return true;
                    }
                    return super.onBadRequest(bean);
                }
            });

            // This event is logged when the recover request is sent, not when its result arrives.
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14564).putParam("host_id", Configs.GetUserId()).putParam("tid", topFanBean.getUser().getId()));
        } else {//hidden

            // The confirm action sends the hide request, and the cancel action only logs the event
            // with type 0.
            CommonDialogManager.showAlert(context, Util.getText(R.string.kings_hide) + " " + topFanBean.getUser().getNameToDisplay(), Util.getText(R.string.kings_hide_confirm),
                    (dialog, which) -> {
                        Observable<HidActionResponse> observable = RetrofitManager.getApiService().hidTopFan(params);
                        observable.compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<HidActionResponse>() {
                            @Override
                            public void onNext(@NonNull HidActionResponse hidActionResponse) {
                                super.onNext(hidActionResponse);
                                if (hidActionResponse.isSuccess()) {
                                    topFanBean.setHidden(true);
                                    view.updateItemHidState();
                                } else {
                                    CoreApp.showNote(hidActionResponse.getMessage());
                                }

                                // Logged with type 1 for every response that reaches onNext,
                                // whether it succeeded or not; a bad request logs nothing.
                                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14570).putParam("host_id", Configs.GetUserId()).putParam("tid", topFanBean.getUser().getId()).putParam("type", 1));
                            }

                            @Override
                            public boolean onBadRequest(ErrorBean bean) {
                                if (bean != null) {
                                    CoreApp.showNote(bean.getMessage());
                                    return true;
                                }
                                return super.onBadRequest(bean);
                            }
                        });
                    }, (dialog, which) -> {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14570).putParam("host_id", Configs.GetUserId()).putParam("tid", topFanBean.getUser().getId()).putParam("type", 0));
                    }, Util.getText(R.string.kings_hide), Util.getText(R.string.cancel), false, false);
        }
    }

    /**
     * Fetches the hidden list first and opens the hidden-fans screen only when the request returns
     * data; a bad request logs type 0 instead.
     */
    public void onHiddenListClick() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("hostId", Configs.GetUserId());

        Observable<HiddenTopFansBeans> observable = RetrofitManager.getApiService().getHiddenTopFan(params);
        observable.compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HiddenTopFansBeans>() {
                    @Override
                    public void onNext(@NonNull HiddenTopFansBeans hiddenTopFansBeans) {
                        super.onNext(hiddenTopFansBeans);
                        HiddenTopFansActivity.startHiddenTopFansActivity(getContext(TopFansPresenter.this));
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14565).putParam("host_id", Configs.GetUserId()).putParam("type", 1));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean bean) {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14565).putParam("host_id", Configs.GetUserId()).putParam("type", 0));
                        if (bean != null) {
                            CoreApp.showNote(bean.getMessage());
                        }
                        // Unlike the hide handlers, the base handling runs here even after the
                        // message is shown.
                        return super.onBadRequest(bean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTopFansItemClick(UserBean bean) {
        UserProfileActivity.startActivityInstance(context, bean, 6, userId);
    }

    @Override
    public void start() {
        // isViewReady stays false until the fragment's createView, so a start made earlier returns
        // and the fragment calls start again later.
        if (isStart || !view.isViewReady()) {//避免重复start
            return;
        }
        isStart = true;

        // When offline the retry state is shown and isStart stays true, so only the retry path,
        // clear then start, loads again.
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }
        view.showLoading();
        loadingState = LOADING_STATE.refresh;
        // The page counter goes back to 1 on every fresh load.
        mPage = 1;
        Observable<List<TopFanBean>> observable = ProfileDataManager.getInstance().getTopFansList(userId);
        requestDisposable = observable.compose(activityLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribeWith(new BaseHttpObserver<List<TopFanBean>>() {
            @Override
            public void onNext(List<TopFanBean> data) {
                MoLog.d("UPLOAD_LOG_TAG", "getTopFansList success");
                if (data == null) {
                    return;
                }
                // A refresh replaces the list; the empty tip is set before the empty state is
                // shown, so the empty layout shows that tip.
                if (loadingState == LOADING_STATE.refresh) {
                    getDatas(TopFansPresenter.this).clear();
                    getDatas(TopFansPresenter.this).addAll(data);
                    // setData copies the rows into the fragment's own list, which is a separate
                    // ArrayList from datas.
                    getView(TopFansPresenter.this).setData(getDatas(TopFansPresenter.this), hasMore);
                    getView(TopFansPresenter.this).setEmptyView(R.drawable.blank_logo_big, Util.getText(R.string.no_top_supporter_tip), "");
                    if (data.size() == 0) {
                        getView(TopFansPresenter.this).showEmptyView();
                    }
                    getView(TopFansPresenter.this).endRefresh();
                } else {
                    // Any state other than refresh appends the new rows to the rows already held.
                    getDatas(TopFansPresenter.this).addAll(data);
                    getView(TopFansPresenter.this).setData(getDatas(TopFansPresenter.this), hasMore);
                    getView(TopFansPresenter.this).endLoadMore();
                }
                loadingState = LOADING_STATE.idle;
            }

            @Override
            public void onFailure(int code) {
                MoLog.d("UPLOAD_LOG_TAG", "getTopFansList fail:" + code);
                // A failed refresh shows the retry layout, while a failed load-more only ends the
                // load-more.
                if (loadingState == LOADING_STATE.refresh) {
                    getView(TopFansPresenter.this).showNetworkError();
                } else if (loadingState == LOADING_STATE.loadmore) {
                    getView(TopFansPresenter.this).endLoadMore();
                }
                loadingState = LOADING_STATE.idle;
            }
        });
    }
}
