/*
 * Provides a lazily created single instance that turns private-room operations into TinyApiService
 * calls. Most methods build a parameter map, often including the current user id from Configs, and
 * return the Observable without subscribing. The caller's subscription therefore triggers the
 * request. The access calls update a cached access flag as responses pass through, and a
 * preference stores whether the private-room hint should stay hidden.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import com.google.gson.JsonArray;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.PostCommomResponseBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomAccessBean;
import fentario.mchatcore.net.retrofit.entities.PrivateRoomPwdBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.fun.TinyApiService;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

public class PrivateRoomManager {
    private static PrivateRoomManager sInstance;
    private TinyApiService tinyApiService;
    /**
     * False until getPrivateRoomAccess() or buyPrivateRoomAccess() emits, since it is set only in
     * their doOnNext.
     */
    private boolean accessable;

    private PrivateRoomManager() {
        tinyApiService = RetrofitManager.getApiService();
    }

    public static PrivateRoomManager getsInstance() {
        // The instance is created on the first call, under the class lock with a second null
        // check, so concurrent first calls build it once.
        if (sInstance == null) {
            synchronized (PrivateRoomManager.class) {
                if (sInstance == null) {
                    sInstance = new PrivateRoomManager();
                }
            }
        }
        return sInstance;
    }


    public Observable<PostCommomResponseBean> checkPrivateRoom(int hostId, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("hostId", hostId + "");
        params.put("sessionId", sessionId);
        return tinyApiService.checkPrivateRoom(params);
    }

    /**
     * Subscribes on its own behalf so that only the cached access flag is refreshed. The result is
     * not otherwise used.
     */
    public void fetchPrivateRoomAccess() {
        getPrivateRoomAccess().subscribe(new BaseHttpObserver<PrivateRoomAccessBean>() {
            @Override public void onNext(PrivateRoomAccessBean privateRoomAccessBean) {
                super.onNext(privateRoomAccessBean);
            }

            @Override public void onFailure(int errorCode) {
                super.onFailure(errorCode);
            }
        });
    }

    /**
     * The flag updates only when a caller subscribes and a response arrives. A failed request
     * leaves the previous value.
     */
    public Observable<PrivateRoomAccessBean> getPrivateRoomAccess() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", Configs.GetUserId() + "");
        // status 1 means the user has access to private rooms
        return tinyApiService.getMyPrivateRoomAccess(params).doOnNext(privateRoomAccessBean -> accessable = privateRoomAccessBean.getPrivateRoomUserStatus().getStatus() == 1);
    }


    public Observable<PrivateRoomAccessBean> buyPrivateRoomAccess(int rechargeId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", Configs.GetUserId() + "");
        params.put("packageId", rechargeId + "");
        // A purchase response updates the same flag as an access check.
        return tinyApiService.buyPrivateRoomAccess(params).doOnNext(privateRoomAccessBean -> accessable = privateRoomAccessBean.getPrivateRoomUserStatus().getStatus() == 1);
    }

    public Observable<ResponseBody> requestJoinPrivateRoom(String sessionId, int hostId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", Configs.GetUserId() + "");
        params.put("hostId", hostId + "");
        params.put("sessionId",sessionId);
        return tinyApiService.requestJoinPrivateRoom(params);
    }

    public boolean isAccessable() {
        return accessable;
    }

    /**
     * Only the map's keys are sent, as a JSON array of friend ids, and the UserBean values are
     * ignored. The parameter map holds Object values because the array is not a string.
     */
    public Observable<ResponseBody> invite(final int hostId, final String sessionId, Map<Integer, UserBean> users) {
        final JsonArray friendIds = new JsonArray();
        for (Integer key : users.keySet()) {
            friendIds.add(key);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("friendIds", friendIds);
        params.put("sessionId", sessionId);
        params.put("hostId", hostId + "");
        return tinyApiService.privateRoomInvite(params);
    }

    public Observable<ResponseBody> lockRoom(String sessionId, boolean lock) {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", sessionId);
        // Sends "1" to lock the room and "0" to unlock it.
        params.put("roomType", lock ? 1 + "" : 0 + "");
        params.put("userId", Configs.GetUserId()+"");
        return tinyApiService.lockRoom(params);
    }

    public boolean isNeedHidePrivateHint() {
        // Reads false until setNeedHidePrivateHint() stores true. No method here sets it back.
        return SharePrefsManager.with(CoreApp.getInst()).defaultBool(false).getBool("KEY_HIDE_PRIVATE_HINT");
    }

    public void setNeedHidePrivateHint() {
        SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_HIDE_PRIVATE_HINT", true);
    }

    public Observable<ResponseBody> verifySessionPassword(int hostId, String password) {
        Map<String, String> params = new HashMap<>();
        // The host id is sent under the "userId" key.
        params.put("userId", hostId + "");
        params.put("password", password);
        return tinyApiService.verifyPrivatePwd(params);
    }

    public Observable<PrivateRoomPwdBean> getPrivateRoomPwd(int createPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", Configs.GetUserId()+"");
        // The int is sent unchanged as "type". The invite presenter passes 0 when it opens and 1
        // when the password is changed.
        params.put("type", createPwd + "");
        return tinyApiService.getPrivateRoomPwd(params);
    }

    public Observable<ResponseBody> approveJoinPrivateRoom(String sessionId, int userId) {
        Map<String, String> params = new HashMap<>();
        // The current user is sent as the host, and the approved viewer is sent as "userId".
        params.put("hostId", Configs.GetUserId() + "");
        params.put("userId", userId + "");
        params.put("sessionId", sessionId);
        return tinyApiService.approveJoinPrivateRoom(params);
    }
}
