/*
 * Presents a paged list of upcoming events and handles the actions on each event: remind,
 * un-remind, opening the host's profile, and deleting an event the current user owns. The
 * constructor builds the adapter, wraps it in a LoadMoreWrapper, hands that wrapper to the view
 * and registers on EventBus; clear() undoes the registration. start(), refresh() and loadMore()
 * all lead to loadListData(), which shares currentPage, isRequesting and lastestRefreshTime with
 * them. Each network call is bound to the fragment lifecycle until DESTROY, and each callback
 * checks that the activity is still alive before touching the UI.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.event.EBSchedule;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.upcoming.UpComingManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingListBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.adapter.home.HomeUpcomingPageRecycleViewListAdapter;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentHomeUpcomingPresenterImpl implements HomeUpcomingContract.Presenter {

    private Activity activity;
    private HomeUpcomingContract.View view;
    private Observable<FragmentEvent> lifecycle;
    private HomeUpcomingPageRecycleViewListAdapter adapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Next page to request; it starts at 1, is reset to 1 by refresh(), and is incremented after
     * each successful response.
     */
    private int currentPage = 1;
    private long lastPullRefreshTime;
    /**
     * Time of the last first-page load, used by onUserVisibleHintChange to decide whether the list
     * is older than 30 seconds.
     */
    private long lastestRefreshTime = 0;
    /**
     * True while a list request is in flight; it is cleared in both onNext and onFailure, and it
     * gates start, refresh and loadMore.
     */
    private boolean isRequesting = false;
    private Disposable automaticRefreshDisposable;
    /**
     * Passed as the second argument to getUpcomingList; it starts at 1 and becomes 0 for good
     * after the first schedule-update event.
     */
    private int cacheFlag = 1;

    FragmentHomeUpcomingPresenterImpl(Activity activity, HomeUpcomingContract.View view, Observable<FragmentEvent> lifecycle, HomeUpcomingPageRecycleViewListAdapter.EnterGoLiveListener enterGoLiveListener) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        // The presenter receives EventBus events from construction on, so clear() must be called
        // to unregister it.
        EventBus.getDefault().register(this);
        adapter = new HomeUpcomingPageRecycleViewListAdapter(activity);

        adapter.setOnClickedListener(homeUpcomingPageRecycleViewListAdapterListener);
        adapter.setEnterGoLiveListener(enterGoLiveListener);
        loadMoreWrapper = new LoadMoreWrapper(adapter);
        // Scrolling to the footer calls loadMore(), which skips the call while a request is
        // running.
        loadMoreWrapper.setOnLoadMoreListener(() -> loadMore());
        view.setAdapter(loadMoreWrapper);
    }

    private HomeUpcomingPageRecycleViewListAdapter.OnClickedListener homeUpcomingPageRecycleViewListAdapterListener = new HomeUpcomingPageRecycleViewListAdapter.OnClickedListener() {

        @Override
        public void onClickedRemindMe(UpcomingBean upcomingBean) {
            UpComingManager.getInstance()
                    .subscribeUpcoming(upcomingBean.getId())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                            if (activity != null && !activity.isFinishing()) {
                                // Updates the local count optimistically as the old registerCount
                                // plus one, rather than reloading from the server.
                                adapter.updateRemindMeStatus(upcomingBean.getId(), true, upcomingBean.getRegisterCount() + 1);
                                loadMoreWrapper.notifyDataSetChanged();
                                // Once a reminder is set, the event's host is added to the
                                // followed users if not already followed; this needs a positive
                                // user id.
                                if (upcomingBean.getUser()!=null && upcomingBean.getUser().getId()>0 && !PublicBroadcastManager.getInst().isFollowingThisUserId(upcomingBean.getUser().getId())){
                                    PublicBroadcastManager.getInst().addFollowingUser(upcomingBean.getUser().getId());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            super.onFailure(error);
                            if (activity != null && !activity.isFinishing()) {
                                loadMoreWrapper.notifyDataSetChanged();
                                CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                            }
                        }
                    });
        }

        @Override
        public void onClickedUnremindMe(UpcomingBean upcomingBean) {
            UpComingManager.getInstance()
                    .unSubscribeUpcoming(upcomingBean.getId())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            super.onNext(responseBody);
                            if (activity != null && !activity.isFinishing()) {
                                // The count is clamped at zero, so a bean with registerCount 0
                                // gives -1, which becomes 0.
                                int count = upcomingBean.getRegisterCount()-1;
                                if(count<0){
                                    count= 0;
                                }
                                adapter.updateRemindMeStatus(upcomingBean.getId(), false, count);
                                loadMoreWrapper.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(int error) {
                            super.onFailure(error);
                            if (activity != null && !activity.isFinishing()) {
                                loadMoreWrapper.notifyDataSetChanged();
                                CoreApp.showNote(Util.getText(R.string.please_try_again_with_a_stable_network));
                            }
                        }
                    });
        }

        @Override
        public void onClickedUserInfo(int userId, int roomId) {
            // Ignores a missing or non-positive user id.
            if (userId > 0 && activity != null) {
                UserProfileActivity.startActivityInstance(activity, userId, roomId, null, 1000);
            }
        }

        @Override
        public void onLongClickedMyEvent(UpcomingBean upcomingBean) {
            // Only the owner of the event, matched against Configs.GetUserId(), is offered the
            // delete dialog; the negative button does nothing.
            if (upcomingBean.getUser()!=null && upcomingBean.getUser().getId() == Configs.GetUserId() && activity != null) {
                CommonDialogManager.showAlert(activity, null,
                        Util.getText(R.string.delete_this_schedule),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                UpComingManager.getInstance()
                                        .deleteUpcoming(upcomingBean.getId(), Configs.GetUserId())
                                        .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                                            @Override
                                            public void onNext(@NonNull ResponseBody responseBody) {
                                                super.onNext(responseBody);
                                                if (activity != null && !activity.isFinishing()) {
                                                    if (adapter != null) {
                                                        adapter.deleteUpcoming(upcomingBean.getId());
                                                    }
                                                    loadMoreWrapper.notifyDataSetChanged();

                                                    // Switches to the empty view once deleting removes
                                                    // the last item.
                                                    if (adapter != null && adapter.getItemCount() < 1) {
                                                        view.showEmptyView();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(int error) {
                                                super.onFailure(error);
                                                if (activity != null && !activity.isFinishing()) {
                                                    CoreApp.showNote(Util.getText(R.string.delete_upcoming_fail));
                                                }
                                            }
                                        });
                            }
                        }, (dialogInterface, i) -> {});
            }
        }
    };


    private void loadListData() {

        // When offline, no request is sent and isRequesting stays untouched; the view only stops
        // its refresh indicator and shows the network error.
        if (!NetworkStateManager.isConnected()) {
            onNetworkDisconnected();
            view.showNetworkError();
            return;
        }
        isRequesting = true;
        UpComingManager.getInstance()
                .getUpcomingList(currentPage, cacheFlag)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<UpcomingListBean>() {
                    @Override
                    public void onNext(@NonNull UpcomingListBean bean) {
                        super.onNext(bean);
                        // Cleared before the liveness checks below, so an early return still
                        // leaves later loads free to run.
                        isRequesting = false;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        if (view == null) {
                            return;
                        }
                        view.endRefresh();
                        if (bean != null) {
                            // Page 1 replaces the list (add with false) and stamps
                            // lastestRefreshTime; later pages call add with true.
                            if (currentPage == 1) {
                                lastestRefreshTime = System.currentTimeMillis();

                                if (bean.getUpcomingList() == null || bean.getUpcomingList().size() == 0) {
                                    view.showEmptyView();
                                } else {
                                    view.showContent();
                                    lastestRefreshTime = System.currentTimeMillis();
                                    adapter.add(bean.getUpcomingList(),false);
                                    loadMoreWrapper.notifyDataSetChanged();
                                }
                            } else {
                                adapter.add(bean.getUpcomingList(),true);
                                // For later pages, the empty state is judged by the wrapper's
                                // total item count, not by the size of this page.
                                if (loadMoreWrapper.getItemCount() == 0){
                                    view.showEmptyView();
                                }else {
                                    view.showContent();
                                }
                            }
                            // The loading footer is kept only while more pages exist and this page
                            // had items; for example, totalPage 3 at currentPage 2 with 20 items
                            // keeps it, and totalPage 2 at currentPage 2 sets it to 0.
                            if (bean.getTotalPage() > currentPage && (bean.getUpcomingList() != null && bean.getUpcomingList().size() > 0)) {
                                loadMoreWrapper.setLoadMoreView(R.layout.load_more_loading_layout);
                            } else {
                                loadMoreWrapper.setLoadMoreView(0);
                            }

                            loadMoreWrapper.notifyDataSetChanged();
                        }
                        // After page 1 loads, currentPage becomes 2, so the next loadMore asks for
                        // page 2.
                        currentPage++;

                    }

                    @Override
                    public void onFailure(int error) {
                        super.onFailure(error);
                        isRequesting = false;
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        view.endRefresh();
                        // The network error is shown only if nothing is listed; after a failed
                        // page load, any rows already loaded stay visible.
                        if (loadMoreWrapper != null && loadMoreWrapper.getItemCount() == 0) {
                            view.showNetworkError();
                        }
                    }
                });
    }

    @Override
    public void clear() {
        if (adapter != null) {
            adapter.setOnClickedListener(null);
            adapter.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public long getPullRefreshTime() {
        // Returns the time stored by savePullRefreshTime, which is separate from
        // lastestRefreshTime.
        return lastPullRefreshTime;
    }

    public void loadMore() {
        if (isRequesting)
            return;
        loadListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPageScroll(EBHome.OnPageScroll onPageScroll) {
        float positionOffset = onPageScroll.positionOffset;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScheduleUpdate(EBSchedule.ScheduleUpdate scheduleUpdate) {
        // A schedule change forces cacheFlag to 0 for this and all later requests, then reloads
        // from page 1.
        cacheFlag = 0;
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventScrollToTop(EBHome.UpcomingScrollToTop scrollToTop) {
        view.scrollTopTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChange(EBPhoneStateEvent.NetworkState networkState) {
        // Reads the current connectivity from NetworkStateManager instead of the event's fields.
        if (NetworkStateManager.isConnected()) {
            onNetworkResume();
        } else {
            onNetworkDisconnected();
        }
    }


    @Override
    public void onUserVisibleHintChange(boolean visible) {
        if (visible) {
            // Reloads on becoming visible only if the last first-page load is over 30 seconds old;
            // for example, a load 45 seconds ago triggers refresh, one 10 seconds ago does not.
            if (System.currentTimeMillis() - lastestRefreshTime > TimeUnit.SECONDS.toMillis(30)) {
                refresh();
            }
        } else {
            stopAutomaticRefresh();
        }
    }

    @Override
    public void refresh() {
        // If a request is running, this only stops the pull indicator, so two loads never overlap
        // and advance currentPage twice.
        if (isRequesting) {
            view.endRefresh();
            return;
        }
        currentPage = 1;
        loadListData();
    }

    @Override
    public void savePullRefreshTime() {
        lastPullRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void start() {
        // Shows the loading state only when a new request actually starts.
        if (isRequesting)
            return;
        view.showLoading();
        loadListData();
    }

    @Override
    public void stopAutomaticRefresh() {
        // Disposes only a subscription that is still live.
        if (this.automaticRefreshDisposable != null && !this.automaticRefreshDisposable.isDisposed()) {
            MoLog.w("UPLOAD_LOG_TAG", "upcoming 30s自动刷新停止");
            automaticRefreshDisposable.dispose();
        }
    }

    private void onNetworkDisconnected() {
        if (view != null) {
            view.endRefresh();
        }
    }

    private void onNetworkResume() {
        // On reconnect, the list is reloaded only if nothing is shown yet, so existing content is
        // not reset.
        if (loadMoreWrapper != null && loadMoreWrapper.getItemCount() == 0) {
            refresh();
        }
    }
}
