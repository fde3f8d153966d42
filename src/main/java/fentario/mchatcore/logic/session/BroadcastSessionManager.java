/*
 * Wraps the live-broadcast server calls behind one lazily created singleton. Each method builds a
 * request body or argument set, hands it to the API service from RetrofitManager and returns that
 * Observable unchanged. The class holds no other state, so subscription, threading and error
 * handling are the caller's job. Most bodies come from the entity builders; the reward claim uses
 * a plain map keyed by server field names.
 */
package fentario.mchatcore.logic.session;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionCheck;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionHeartbeat;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionUpdateInfo;
import fentario.mchatcore.net.retrofit.entities.CheckBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.CheckLivingStatusBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.ClaimResult;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveReward;
import fentario.mchatcore.net.retrofit.entities.newhostlivereward.NewHostLiveTask;

import okhttp3.ResponseBody;

public class BroadcastSessionManager {

    public Observable<GetBroadcastSessionBean> getBroadcastSession() {
        return RetrofitManager.getApiService().getBroadcastSession();
    }

    /**
     * Picks an endpoint by the flag: true sends hostId to getLadiesSession, false to
     * getBroadcastNewSession. The parameterless overload uses a third endpoint that takes no host
     * id.
     */
    public Observable<GetBroadcastSessionBean> getBroadcastSession(int hostId, boolean isNewUser) {
        if (isNewUser) {
            return RetrofitManager.getApiService().getLadiesSession(hostId);
        } else {
            return RetrofitManager.getApiService().getBroadcastNewSession(hostId);
        }
    }

    private BroadcastSessionManager() {
    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile BroadcastSessionManager gInstance = null;

    public static BroadcastSessionManager getInstance() {
        if (gInstance == null) {
            synchronized (BroadcastSessionManager.class) {
                if (gInstance == null) {
                    gInstance = new BroadcastSessionManager();
                }
            }
        }
        return gInstance;
    }

    public Observable<CheckLivingStatusBean> CheckLivingStatus(int hostId){
        return RetrofitManager.getApiService().checkUserLiveStatus(hostId);
    }

    public Observable<CheckBroadcastSessionBean> checkBroadcastSession(String session_id){
        return RetrofitManager.getApiService().checkBroadcastSession(new BodyBroadcastSessionCheck.Builder().session_id(session_id).build());
    }

    /**
     * The sessionId field is filled from roomId, and the user id is read from UserManager when
     * this runs. The claim therefore goes out under whoever is signed in at that moment. task must
     * be non-null because both of its ids are read directly.
     */
    public Observable<ClaimResult> claimReward(NewHostLiveTask task, String roomId) {
        Map<String, Object> body = new HashMap<>();
        body.put("sessionId", roomId);
        body.put("achievementId", task.getAchievementId());
        body.put("packageId", task.getAchievementPackageId());
        body.put("userId", UserManager.getInstance().uid());

        return RetrofitManager.getApiService().claimReward(body);
    }

    public Observable<NewHostLiveReward> getNewHostLiveTask() {
        // Always sends the fixed argument 3; callers cannot choose another value.
        return RetrofitManager.getApiService().getNewHostLiveReward(3);
    }

    public Observable<List<String>> getTagList(){
        return RetrofitManager.getApiService().getTagList();
    }

    public Observable<ResponseBody> sendBroadcastHeartbeat(int hostId, String sessionId, int loginType, int gameId){
        // The builder gets each value twice: hostId as both uid and userId, and sessionId as both
        // session_id and sessionId. The body thus carries both field spellings with matching
        // values.
        return RetrofitManager.getApiService().sendBroadcastHeartbeat(new BodyBroadcastSessionHeartbeat.Builder()
                .uid(hostId)
                .session_id(sessionId)
                .type(loginType)
                .gameId(gameId)
                .userId(hostId)
                .sessionId(sessionId)
                .build());
    }

    public Observable<ResponseBody> updateBroadcastSessionInfo(String cover_url, int host_id, double latitude,
                                                               double longtitude, String room_id, String session_id,
                                                               String tags, String title, String type, int room_type){
        // Several adjacent parameters share a type (two doubles, five Strings), so callers must
        // keep the declared order. Each value goes to the builder field of the same name,
        // including longtitude.
        return RetrofitManager.getApiService().updateBroadcastSessionInfo(new BodyBroadcastSessionUpdateInfo.Builder()
                .cover_url(cover_url)
                .host_id(host_id)
                .latitude(latitude)
                .longtitude(longtitude)
                .room_id(room_id)
                .session_id(session_id)
                .tags(tags)
                .title(title)
                .type(type)
                .room_type(room_type)
                .build());
    }
}
