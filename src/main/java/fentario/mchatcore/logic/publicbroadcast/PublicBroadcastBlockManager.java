/*
 * Keeps an in-memory list of user ids the current user has blocked, in step with the server and
 * the private message database. synchronizedBlockedUserIds replaces the whole list from the
 * server. blockUser and unBlockUser call the silence endpoints and update the list and the session
 * block flag once a response arrives. Each of these changes posts a BlockedUserCountChange with
 * the new size. init must run once to register for logout, which empties the list.
 */
package fentario.mchatcore.logic.publicbroadcast;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodySilence;
import fentario.mchatcore.net.retrofit.entities.BodyUnSilence;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserIdListBean;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicBroadcastBlockManager {

    /**
     * Changed only through its contents and never reassigned after construction, so readers such
     * as isBlockedUser see whatever the latest update left.
     */
    private volatile List<Integer> mBlockedUserIdList;
    private static PublicBroadcastBlockManager gInstance = null;

    private static final String TAG = PublicBroadcastBlockManager.class.getSimpleName();

    private PublicBroadcastBlockManager() {
        mBlockedUserIdList = new ArrayList<>();
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls create only one.
     */
    public static synchronized PublicBroadcastBlockManager getInst() {
        if (null == gInstance) {
            gInstance = new PublicBroadcastBlockManager();
        }
        return gInstance;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    public void loadCachedData() {

    }


    public void synchronizedBlockedUserIds() {
        ListManager.getInstance().getBlockedUserIdsList()
                .subscribe(new BaseHttpObserver<GetBlockedUserIdListBean>() {
                    @Override
                    public void onNext(@NonNull GetBlockedUserIdListBean getBlockedUserIdListBean) {
                        super.onNext(getBlockedUserIdListBean);
                        MoLog.d(TAG, "getBlockedUserIdsList success");
                        // A null blocked list from the server empties the local list instead of
                        // keeping old ids; the count event is posted either way.
                        if (getBlockedUserIdListBean.getBlocked_users() != null) {
                            mBlockedUserIdList.clear();
                            mBlockedUserIdList.addAll(getBlockedUserIdListBean.getBlocked_users());
                        } else {
                            mBlockedUserIdList.clear();
                        }
                        EventBus.getDefault().post(new EBUser.BlockedUserCountChange(mBlockedUserIdList
                                .size()));
                    }

                    @Override
                    public void onFailure(int e) {
                        super.onFailure(e);
                        MoLog.d(TAG, "getBlockedUserIdsList error:" + e);
                    }
                });
    }

    public Observable<ResponseBody> blockUser(final int blockUserId) {
        // Blocks by silencing with a duration of -1L. Nothing is sent until the caller subscribes,
        // and the local list and database change only after the server responds.
        return RetrofitManager.getApiService().silence(
                new BodySilence.Builder().hostId(Configs.GetUserId()).targetId(blockUserId)
                        .duration(-1L)
                        .build()).doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                onBlockedUser(blockUserId);
                PrivateMsgDBOperation.getsInstance()
                        .updateSessionBlockStatus(blockUserId, true);
            }
        });
    }

    public Observable<ResponseBody> unBlockUser(final int unBlockUserId) {
        return RetrofitManager.getApiService().unSilence(
                new BodyUnSilence.Builder().hostId(Configs.GetUserId()).targetId(unBlockUserId)
                        .build()).doOnNext(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) throws Exception {
                onUnBlockedUser(unBlockUserId);
                PrivateMsgDBOperation.getsInstance()
                        .updateSessionBlockStatus(unBlockUserId, false);
            }
        });
    }

    /**
     * Boxing to Integer makes List.remove delete by value, where an int argument would be taken as
     * an index. The count event is posted even if the id was not in the list.
     */
    private synchronized void onUnBlockedUser(int unBlockUserId) {
        mBlockedUserIdList.remove(new Integer(unBlockUserId));
        EventBus.getDefault()
                .post(new EBUser.BlockedUserCountChange(mBlockedUserIdList.size()));
    }

    private synchronized void onBlockedUser(int blockId) {
        // Adds and posts only when the id is new, so blocking the same user twice leaves the count
        // unchanged and posts nothing.
        if (!mBlockedUserIdList.contains(blockId)) {
            mBlockedUserIdList.add(blockId);
            EventBus.getDefault()
                    .post(new EBUser.BlockedUserCountChange(mBlockedUserIdList.size()));
        }
    }

    public boolean isBlockedUser(final int blockId) {
        return mBlockedUserIdList.contains(blockId);
    }

    public int getBlockedUserCount() {
        return mBlockedUserIdList.size();
    }

    /**
     * Empties the list without posting a count event.
     */
    void clearAll() {
        mBlockedUserIdList.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout event) {
        clearAll();
    }
}
