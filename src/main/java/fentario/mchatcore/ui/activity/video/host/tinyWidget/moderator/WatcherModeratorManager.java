/*
 * Caches, for one watched host, which user ids are moderators and which are blocked, so checks
 * need no network call. init() sets the host and reloads both lists from the server. blockUser()
 * and unBlockUser() send a request and change the cache only once a response arrives, while the
 * myself and onBlocked/onUnBlocked methods patch the cache directly. getInst() shares one instance
 * across the process. clearAll() empties both lists but keeps the host id.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.list.ListManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserIdListBean;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

public class WatcherModeratorManager {
    private static final String TAG = HostModeratorManager.class.getSimpleName();
    private static WatcherModeratorManager gInstance = null;
    /**
     * Set by init() and used by every request here; it stays 0 until init() runs.
     */
    private int hostId;
    private volatile List<Integer> mModeratorUserIdList = new ArrayList<>();
    private volatile List<Integer> mbolckedUserIdList = new ArrayList<>();
    private WatcherModeratorManager() {
    }

    public static synchronized WatcherModeratorManager getInst() {
        if (null == gInstance) {
            gInstance = new WatcherModeratorManager();
        }
        return gInstance;
    }
    public void blockUser(int userId){
        // doOnNext updates the cache only when the request emits a response, so a failed block
        // leaves the list unchanged.
        ModeratorManager.getInstance().moderatorBlockUser(hostId, userId).doOnNext(responseBody -> onBlockedUser(userId)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                return;
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                CoreApp.showNote(errorBean.getMsg());
                return super.onBadRequest(errorBean);
            }
        });
    }
    public void clearAll(){
        mModeratorUserIdList.clear();
        mbolckedUserIdList.clear();
    }
    public Observable<ModeratorsResponseBean> getModeratorList(){
        // Each response replaces the whole moderator cache, and a null list empties it. This only
        // happens once something subscribes.
        return ModeratorManager.getInstance().getModerratorList(hostId,0).doOnNext(moderatorsResponseBean -> {
            if(moderatorsResponseBean.getModerators() != null) {
                mModeratorUserIdList.clear();
                for (UserBean userBean : moderatorsResponseBean.getModerators()) {
                    mModeratorUserIdList.add(userBean.getId());
                }
            }else {
                mModeratorUserIdList.clear();
            }
        });
    }
    public void init(int hostId) {
        this.hostId = hostId;
        // Both reloads run on their own, so the lists can still hold old values right after init()
        // returns.
        synchronizedModeratorUserIds();
        synchronizedBlockedUserIds();
    }

    public boolean isBlockedUser(int userId){
       return mbolckedUserIdList.contains(new Integer(userId));
    };
    public boolean isModerator(int userId){
        return mModeratorUserIdList.contains(new Integer(userId));

    };
    public void myselfBeingAddedToModerator(){
        if(!mModeratorUserIdList.contains(Configs.GetUserId())){
            mModeratorUserIdList.add(Configs.GetUserId());
        }
    }

    public void myselfBeingRemovedModerator(){
        // Passing an Integer selects remove(Object), which removes by value. A bare int would call
        // remove(int) and drop whatever sits at that index.
        mModeratorUserIdList.remove(new Integer(Configs.GetUserId()));
    }

    public  synchronized void onBlockedUser(int userId){
        int unBlockedUserId = userId;
        // The contains check keeps each id in the list at most once.
        if (!mbolckedUserIdList.contains(unBlockedUserId)) {
            mbolckedUserIdList.add(unBlockedUserId);
        }
    }

    public synchronized void onUnBlockedUser(int userId)  {
        int blockedUserId = userId;
        mbolckedUserIdList.remove(new Integer(blockedUserId));
    }
    public void synchronizedBlockedUserIds(){
        ListManager.getInstance().getBlockedUserIdsList(hostId).subscribe(new BaseHttpObserver<GetBlockedUserIdListBean>() {
            @Override
            public void onNext(@NonNull GetBlockedUserIdListBean getBlockedUserIdListBean) {
                super.onNext(getBlockedUserIdListBean);
                MoLog.d(TAG, "getBlockedUserIdsList success");
                // A response replaces the cache; on failure the previous list is kept.
                if (getBlockedUserIdListBean.getBlocked_users() != null) {
                    mbolckedUserIdList.clear();
                    mbolckedUserIdList.addAll(getBlockedUserIdListBean.getBlocked_users());
                } else {
                    mbolckedUserIdList.clear();
                }
            }
            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                MoLog.d(TAG, "getBlockedUserIdsList error:" + errorCode);
            }
        });
    }

    public void synchronizedModeratorUserIds() {
        // Subscribing starts the request, and the cache is filled by getModeratorList's doOnNext.
        getModeratorList().subscribe(new BaseHttpObserver<ModeratorsResponseBean>() {
            @Override
            public void onNext(@NonNull ModeratorsResponseBean moderatorsResponseBean) {
                super.onNext(moderatorsResponseBean);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                MoLog.d(TAG, "getBlockedUserIdsList error:" + errorCode);
            }
        });
    }

    public void unBlockUser(int userId) {
        ModeratorManager.getInstance().moderatorUnblockUser(hostId,userId).doOnNext(responseBody -> onUnBlockedUser(userId)).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
            }
        });
    }
}
