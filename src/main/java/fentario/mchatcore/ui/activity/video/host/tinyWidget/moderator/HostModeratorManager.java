/*
 * Keeps an in-memory list of moderator user ids for the current host. Add and remove requests
 * update it as they succeed, and synchronizedModeratorUserIds replaces it wholesale. Server calls
 * go through ModeratorManager, and addModerator and removeModerator attach the local update to the
 * returned Observable. So the cache changes only after the caller subscribes and a response
 * arrives. Callers query it with isModeratorUser, and a logout event empties it.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostModeratorManager {
    private static final String TAG = HostModeratorManager.class.getSimpleName();
    /**
     * Created lazily inside the synchronized getInst, so concurrent first calls still share one
     * instance.
     */
    private static HostModeratorManager gInstance = null;
    /**
     * The synchronized helpers change this list, and clearAll and the resync callback change it
     * without the lock; addModeratorUser skips ids already present.
     */
    private volatile List<Integer> mModeratorUserIdList;

    private HostModeratorManager() {
        mModeratorUserIdList = new ArrayList<>();
    }

    public static synchronized HostModeratorManager getInst() {
        if (gInstance == null) {
            gInstance = new HostModeratorManager();
        }
        return gInstance;
    }

    public Observable<ResponseBody> addModerator(int userId) {
        // doOnNext runs only on a successful emission, so a failed request leaves the cache as it
        // was.
        return ModeratorManager.getInstance().addModerator(userId).doOnNext(responseBody -> addModeratorUser(userId));
    }

    private synchronized void addModeratorUser(int moderatorId) {
        if (!mModeratorUserIdList.contains(moderatorId)) {
            mModeratorUserIdList.add(moderatorId);
        }
    }

    public Observable<ResponseBody> removeModerator(int userId) {
        return ModeratorManager.getInstance().removeModerator(userId).doOnNext(responseBody -> removeModeratorUser(userId));
    }

    private synchronized void removeModeratorUser(int moderatorId) {
        // Boxing forces List.remove(Object); remove(int) would treat the id as an index, so id 5
        // would drop the sixth entry or throw.
        mModeratorUserIdList.remove(new Integer(moderatorId));
    }

    public boolean isModeratorUser(int userId) {
        return mModeratorUserIdList.contains(userId);
    }

    void clearAll() {
        mModeratorUserIdList.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout e) {
        clearAll();
    }

    public void synchronizedModeratorUserIds() {
        // Requests page 0 and treats that response as the full moderator set.
        ModeratorManager.getInstance().getModerratorList(0).subscribe(new BaseHttpObserver<ModeratorsResponseBean>() {
            @Override
            public void onNext(@NonNull ModeratorsResponseBean object) {
                super.onNext(object);
                MoLog.d(TAG, "getBlockedUserIdsList success");
                if (object.getModerators() != null) {
                    // Cleared before the refill so ids removed on the server disappear here; a
                    // null list empties the cache through the else branch.
                    mModeratorUserIdList.clear();
                    for (UserBean user : object.getModerators()) {
                        mModeratorUserIdList.add(user.getId());
                    }
                } else {
                    mModeratorUserIdList.clear();
                }
                // Posts after the cache is replaced, so the viewer rows redraw their moderator
                // marks; the event carries the blocked count, which a moderator resync leaves as it is.
                EventBus.getDefault().post(new EBUser.BlockedUserCountChange(PublicBroadcastBlockManager.getInst().getBlockedUserCount()));
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                MoLog.d(TAG, "getBlockedUserIdsList error:" + errorCode);
            }
        });
    }
}
