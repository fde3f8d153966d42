/*
 * Tracks which users the current user follows and wraps the server calls used around a live
 * broadcast: end-of-live info, session queries and sharing. updateFollowingList replaces the
 * following list from the server and persists a copy. addFollowingUser and removeFollowingUser
 * change it locally, each posting follow status and count events on the bus. init registers for
 * logout, which clears the list. The share methods record and read a fans-share flag in the local
 * live session table.
 */
package fentario.mchatcore.logic.publicbroadcast;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.database.onymous.DBTableLiveSession;
import fentario.mchatcore.database.onymous.DBTablePublicBroadcastMyFollowUserData;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodySessionQuery;
import fentario.mchatcore.net.retrofit.entities.BodyShareBroadcast;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveEndInfoBean;
import fentario.mchatcore.net.retrofit.entities.SessionQueryBean;
import fentario.mchatcore.ui.dialog.share.SharePlatform;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicBroadcastManager {

    private static PublicBroadcastManager gInstance = null;
    /**
     * Wrapped so each single call is atomic across the network callback thread and other callers;
     * compound check-then-change steps rely on the manager's own synchronized methods.
     */
    private final List<Integer> mMyFollowingUserIDs = Collections
            .synchronizedList(new ArrayList<Integer>());
    // set to true once the following list has been fetched from the server
    private boolean followingUserReceived = false;

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls yield one object.
     */
    public static synchronized PublicBroadcastManager getInst() {
        if (null == gInstance) {
            gInstance = new PublicBroadcastManager();
        }
        return gInstance;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    public Observable<LiveEndInfoBean> getLiveEndInfoBean(String sessionId, long hostUserId) {

        // Query options sent with the end-of-live request: the session id, and the host's user id
        // under the key userId.
        Map<String, Object> options = new HashMap<>();
        options.put("sessionId", sessionId);
        options.put("userId", hostUserId);

        return RetrofitManager.getApiService().getLiveEndInfo(options);
    }


    public synchronized void updateFollowingList() {
        // The synchronized keyword covers only starting the request on a computation thread; the
        // response is handled later on the observer's thread.
        RetrofitManager.getApiService().getFollowingIds()
                .subscribeOn(Schedulers.computation())
                .subscribe(
                        new BaseHttpObserver<List<Integer>>() {
                            @Override
                            public void onNext(@NonNull List<Integer> userIds) {
                                super.onNext(userIds);
                                // The server list replaces the local one entirely. Then the
                                // received flag is set, a count event is posted and a copy is
                                // written to the database, so later local edits do not touch the
                                // stored array.
                                mMyFollowingUserIDs.clear();
                                mMyFollowingUserIDs.addAll(userIds);
                                followingUserReceived = true;
                                EventBus.getDefault().post(new EBUser.FollowingCountChange(
                                        mMyFollowingUserIDs.size()
                                ));
                                DBTablePublicBroadcastMyFollowUserData.getIns()
                                        .overWriteFollowUserIdArray(
                                                new ArrayList<Integer>(mMyFollowingUserIDs)
                                        );

                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                            }
                        }
                );
    }

    private synchronized void clearAll() {
        mMyFollowingUserIDs.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout event) {
        clearAll();
    }

    public synchronized void addFollowingUser(int followingId) {
        // Ids of zero or below and duplicates are not added, but both events are still posted; for
        // id 0, listeners get an unchanged count and a FollowStatusChange(0, true).
        if (mMyFollowingUserIDs != null && followingId > 0) {
            if (!mMyFollowingUserIDs.contains(followingId)) {
                mMyFollowingUserIDs.add(followingId);
            }
        }
        EventBus.getDefault().post(new EBUser.FollowingCountChange(mMyFollowingUserIDs.size()));
        EventBus.getDefault().post(
                new EBUser.FollowStatusChange(followingId, true));
    }

    public boolean isFollowingThisUserId(int userId) {
        // Returns false while the list is empty, that is, before a server list or a local add.
        return mMyFollowingUserIDs != null && mMyFollowingUserIDs.size() > 0 && mMyFollowingUserIDs
                .contains(userId);
    }

    public synchronized void removeFollowingUser(int followingId) {
        if (followingId > 0) {
            if (mMyFollowingUserIDs.contains(followingId)) {
                // Casting to Integer removes by value rather than by index.
                mMyFollowingUserIDs.remove((Integer) followingId);
            }
        }
        // Status is posted before the count here, the reverse of addFollowingUser; ids of zero or
        // below still produce both events.
        EventBus.getDefault()
                .post(new EBUser.FollowStatusChange(followingId, false));
        EventBus.getDefault().post(new EBUser.FollowingCountChange(mMyFollowingUserIDs.size()));
    }

    /**
     * Method for check is following user receiver
     *
     * @return Boolean to determine is user received
     */
    public boolean isFollowinguserReceiver() {
        return followingUserReceived;
    }

    public Observable<SessionQueryBean> sessionQuery(String sessionId) {
        return RetrofitManager.getApiService()
                .sessionQuery(BodySessionQuery.newBuilder().sessionId(sessionId).build());
    }


    /**
     * Shares the live broadcast; the customized message is only sent when sharing to fans,
     * and a share to fans is remembered locally for the session.
     */
    public Observable<ResponseBody> shareBroadcast(LiveBean liveBean, SharePlatform sharePlatform,
            String customizedMsg) {

        BodyShareBroadcast.Builder builder = new BodyShareBroadcast.Builder();
        // The customized message is only set when non-empty; sharePlatform and liveBean.getUser()
        // are dereferenced unconditionally below, so neither may be null.
        if (!Util.isNullOrEmpty(customizedMsg) && sharePlatform
                .equals(SharePlatform.FANS)) {
            builder.customized_msg(customizedMsg);
        }
        builder.host_id(liveBean.getUser().getId())
                .session_id(liveBean.getSession_id())
                .user_id(Configs.GetUserId())
                .social_network(sharePlatform.value());
        Observable<ResponseBody> result = RetrofitManager.getApiService().
                shareBroadcast(builder.build());
        // The database write for a fans share runs on an I/O thread after the server responds; the
        // response is then delivered on the main thread.
        return result.observeOn(Schedulers.io())
                .doOnNext(responseBody -> {
                    if (sharePlatform.equals(SharePlatform.FANS)) {
                        DBTableLiveSession.getIns().setShareToFollowers(liveBean.getSession_id());
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * To tell whether the live broadcast is shared to followers
     */
    public Observable<Boolean> liveIsShared(String sessionId) {
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DBTableLiveSession.getIns().isSharedToFollower(sessionId);
            }
        };
        // The database is read on an I/O thread once per subscription, and the flag is delivered
        // on the main thread.
        return Observable.fromCallable(callable).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
