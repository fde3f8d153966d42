/*
 * Keeps an in-memory list of the current user's friend ids, filled from the server and adjusted
 * per user by friendship queries. getFriendsIds replaces the whole list on each emission.
 * addFriend and removeFriend change one id and post FriendCountChange with the new count, but only
 * when the list actually changes. queryFriendship also updates the following set in
 * PublicBroadcastManager. Both returned Observables do nothing until subscribed, and
 * syncFriendsList subscribes for a full refresh.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.Friendship;

import org.greenrobot.eventbus.EventBus;

public class FriendsManager {
    private static volatile FriendsManager instance;
    private List<Integer> mMyFriendsIDs;

    private FriendsManager() {
    }

    /**
     * Replaces the list rather than merging into it, and posts no count event.
     */
    private synchronized void cacheFriendIds(List<Integer> ids) {
        mMyFriendsIDs.clear();
        mMyFriendsIDs.addAll(ids);
    }

    public static FriendsManager getInstance() {
        if (null == instance) {
            synchronized (FriendsManager.class) {
                if (null == instance) {
                    // The list is set on the new object before it is published to the volatile
                    // field, so no thread sees an instance with a null list.
                    FriendsManager created = new FriendsManager();
                    created.mMyFriendsIDs = Collections.synchronizedList(new ArrayList<Integer>());
                    instance = created;
                }
            }
        }

        return instance;
    }

    public synchronized void addFriend(int id) {
        if (!mMyFriendsIDs.contains(id)) {
            mMyFriendsIDs.add(id);
            EventBus.getDefault().post(new EBUser.FriendCountChange(mMyFriendsIDs.size()));
        }
    }

    public Observable<List<Integer>> getFriendsIds() {
        // observeOn placed before doOnNext makes the caching run on an io thread.
        return RetrofitManager.getApiService().getFriendsIds()
                .observeOn(Schedulers.io())
                .doOnNext(this::cacheFriendIds);
    }

    public synchronized boolean isFriends(int id) {
        return mMyFriendsIDs.contains(id);
    }

    public Observable<Friendship> queryFriendship(int userID, int friendID) {
        return RetrofitManager.getApiService().queryFriend(userID, friendID)
                .doOnNext(friendship -> {
                    // A friend is added to both sets. A user who is only followed stays in the
                    // following set but is removed from friends. A user with no relation, or one
                    // who only follows back, is removed from both.
                    if (friendship.isFriend()) {
                        // mutual friendship
                        addFriend(friendID);
                        PublicBroadcastManager.getInst().addFollowingUser(friendID);
                    } else if (friendship.isFollowing()) {
                        removeFriend(friendID);
                        PublicBroadcastManager.getInst().addFollowingUser(friendID);
                    } else if (friendship.isNone() || friendship.isFollow()) {
                        // none or you are followed
                        removeFriend(friendID);
                        PublicBroadcastManager.getInst().removeFollowingUser(friendID);
                    }
                });
    }

    public synchronized void removeFriend(int id) {
        if (mMyFriendsIDs.contains(id)) {
            // The Integer cast selects remove(Object); remove(int) would treat the id as an index.
            mMyFriendsIDs.remove((Integer) id);
            EventBus.getDefault().post(new EBUser.FriendCountChange(mMyFriendsIDs.size()));
        }
    }

    public void syncFriendsList() {
        getFriendsIds()
                .subscribe(new BaseHttpObserver<List<Integer>>());
    }
}
