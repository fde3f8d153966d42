/*
 * Drives a friend-picker list for inviting friends into the host's private room. The constructor
 * wires the adapter, layout manager and a scroll listener into the view, then requests the room
 * password. start() loads page one into a fresh list, and loadMore() appends later pages when the
 * list is scrolled near its end. invite() sends the selected friends. Both loaders share the page,
 * hasNext and isRequesting fields, so only one friend-list request runs at a time.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomPwdBean;
import fentario.mchatcore.net.retrofit.entities.RelationListBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class PrivateRoomInvitePresenterIml implements PrivateRoomInviteContract.Presenter {
    /**
     * Next page to request: reset to 1 by start() and incremented after each successful load.
     */
    int page = 1;
    boolean hasNext = false;
    /**
     * Shared by start() and loadMore(). It is cleared in onNext, in onFailure and in doFinally, so
     * a request disposed at DESTROY_VIEW also releases the guard.
     */
    boolean isRequesting = false;
    LinearLayoutManager linearLayoutManager;
    Activity activity;
    PrivateRoomInviteAdapter privateRoomInviteAdapter;
    PrivateRoomInviteContract.View view;
    private Observable<FragmentEvent> lifecycle;
    LiveBean liveBean;

    public PrivateRoomInvitePresenterIml(final PrivateRoomInviteContract.View view, Activity activity, Observable<FragmentEvent> lifecycle,
                                         LiveBean liveBean) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        this.liveBean = liveBean;
        privateRoomInviteAdapter = new PrivateRoomInviteAdapter(activity);
        // The view only receives the size of the adapter's selected map, plus the flag passed with
        // it.
        privateRoomInviteAdapter.setSelectListener((selectedMap, isSelected) -> view.onSelectCountChanged(selectedMap.size(), isSelected));
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(linearLayoutManager);
        view.setAdapter(privateRoomInviteAdapter);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Prefetches when the last visible row is within 6 of the end, while the server
                // reports pages beyond those loaded.
                if (linearLayoutManager.findLastVisibleItemPosition() >= privateRoomInviteAdapter.getItemCount() - 6 && hasNext) {
                    loadMore();
                }
            }
        });
        // Type 0 is sent on construction and changePwd() sends 1. Both results reach the view
        // through onGetPassword.
        getMyPassword(0);
    }

    /**
     * Unlike the friend-list loads, this subscription is not bound to the fragment lifecycle and
     * adds no observeOn of its own.
     */
    private void getMyPassword(int type) {
        PrivateRoomManager.getsInstance().getPrivateRoomPwd(type).subscribe(new BaseHttpObserver<PrivateRoomPwdBean>() {
            @Override
            public void onNext(PrivateRoomPwdBean privateRoomPwdBean) {
                super.onNext(privateRoomPwdBean);
                view.onGetPassword(privateRoomPwdBean.getPrivateRoomPassword());
            }

            @Override
            public boolean onBadRequest(ErrorBean msg) {
                return super.onBadRequest(msg);
            }
        });
    }

    @Override
    public void changePwd() {
        getMyPassword(1);
    }

    @Override
    public void invite() {
        // The statistics event is logged before the empty check, so a tap with nothing selected is
        // still counted.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14487));
        // With nothing selected, no request is made and the view gets no callback.
        if(privateRoomInviteAdapter.getSelectedIds().size() == 0) {
            return;
        }
        // The whole selected map is passed, but PrivateRoomManager sends only its keys as friend
        // ids.
        PrivateRoomManager.getsInstance().invite(liveBean.getHostId(), liveBean.getSession_id(), privateRoomInviteAdapter.getSelectedIds()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                CoreApp.showNote(Util.getText(R.string.private_room_invite_success));
                view.onInviteSuccess();
            }

            @Override
            public boolean onBadRequest(ErrorBean msg) {
                // Shows the server's message when one is present, then leaves the rest of the
                // handling to the base observer.
                if (msg != null) {
                    CoreApp.showNote(msg.getMsg());
                }
                return super.onBadRequest(msg);
            }
        });
    }

    public void loadMore() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        // Delivery stops at the view's DESTROY_VIEW, and results are observed on the main thread
        // before the adapter is touched.
        ProfileDataManager.getInstance().getFriendsList(Configs.GetUserId(), page).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> isRequesting = false).subscribe(new BaseHttpObserver<RelationListBean>() {
            @Override
            public void onNext(@NonNull RelationListBean relationListBean) {
                super.onNext(relationListBean);

                isRequesting = false;
                page++;
                // Example: with totalPage 3, loading page 3 moves page to 4 and hasNext becomes
                // false, which stops the scroll listener from calling loadMore().
                hasNext = page <= relationListBean.getTotalPage();
                privateRoomInviteAdapter.setHasMore(hasNext);
                List<UserBean> users = relationListBean.getContent();
                if (users != null) {
                    // Passes true here, while start() passes false. The flag is the only
                    // difference between the two add calls.
                    privateRoomInviteAdapter.add(users, true);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                isRequesting = false;
                view.showNetworkError();
            }
        });
    }

    @Override
    public void selectOrCancelAll() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14486));
        privateRoomInviteAdapter.selectOrCancelAll();
    }

    /**
     * Refreshes from page 1. If a loadMore() request is still running, the refresh is dropped
     * rather than queued.
     */
    @Override public void start() {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        page = 1;
        ProfileDataManager.getInstance().getFriendsList(Configs.GetUserId(), page).compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> isRequesting = false).subscribe(
                new BaseHttpObserver<RelationListBean>() {
                    @Override
                    public void onNext(@NonNull RelationListBean relationListBean) {
                        super.onNext(relationListBean);
                        isRequesting = false;
                        if (view != null) {
                            view.endRefresh();
                        }
                        page++;
                        hasNext = page <= relationListBean.getTotalPage();
                        privateRoomInviteAdapter.setHasMore(hasNext);
                        if (relationListBean != null) {
                            List<UserBean> users = relationListBean.getContent();
                            if (users != null) {
                                privateRoomInviteAdapter.add(users, false);
                            } else {
                                // A missing content list empties the adapter, so the count check
                                // below shows the empty view.
                                privateRoomInviteAdapter.clear();
                                privateRoomInviteAdapter.notifyDataSetChanged();
                            }
                            // The empty view or the content is chosen from the adapter's total
                            // count after this page has been applied.
                            if (privateRoomInviteAdapter.getItemCount() == 0) {
                                view.showEmptyView();
                            } else {
                                view.showContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        isRequesting = false;
                        if (view != null) {
                            view.endRefresh();
                            view.showNetworkError();
                        }
                    }
                }
        );

    }
}
