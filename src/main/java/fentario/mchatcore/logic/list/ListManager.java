/*
 * Builds the backend calls for the paged blocked-user and live-viewer lists. Each method returns
 * the API service's Observable unchanged, so the request runs only once the caller subscribes.
 */
package fentario.mchatcore.logic.list;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserBean;
import fentario.mchatcore.net.retrofit.entities.GetBlockedUserIdListBean;
import fentario.mchatcore.net.retrofit.entities.GetOnlineViewerInfoListBean;
import io.reactivex.rxjava3.core.Observable;

/**
 * Paged user lists: the users a user has blocked and the viewers of a live session.
 */
public class ListManager {
    /**
     * Created eagerly when the class loads; the manager holds no state of its own.
     */
    private static final ListManager gInstance = new ListManager();

    public static ListManager getInstance() {
        return gInstance;
    }

    /**
     * The page of users the logged-in user has blocked.
     */
    public Observable<GetBlockedUserBean> getBlockedUsersList(int page) {
        // getApiService returns null while the settings hold no API base URL, so every method here
        // expects the general settings to be loaded already.
        int uid = Configs.GetUserId();
        return RetrofitManager.getApiService().getBlockedUsers(uid, page, uid);
    }

    /**
     * The ids of the users the logged-in user has blocked.
     */
    public Observable<GetBlockedUserIdListBean> getBlockedUserIdsList() {
        return getBlockedUserIdsList(Configs.GetUserId());
    }

    /**
     * The ids of the users the given user (e.g. a host) has blocked.
     */
    public Observable<GetBlockedUserIdListBean> getBlockedUserIdsList(int uid) {
        return RetrofitManager.getApiService().getBlockedUserIds(uid, Configs.GetUserId());
    }

    public Observable<GetOnlineViewerInfoListBean> getViewerList(String sessionId, int hostId, int page) {
        return RetrofitManager.getApiService().getViewerInfoList(sessionId, sessionId, hostId, page);
    }
}
