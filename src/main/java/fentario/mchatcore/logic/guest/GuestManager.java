/*
 * Wraps the guest-video REST calls for a live room and answers level checks against remote
 * settings. Each request method builds a body from the room id (sent as host_id), the room number
 * (sent as session_id) and either the current user's id or a given guest's id. It then returns the
 * API service's Observable untouched, so threading and subscription are left to the caller. The
 * level checks read the general settings from FireBaseConfigs on every call and fall back to level
 * 1 when those settings are absent. The single shared instance also holds a guest count that
 * callers set and clear themselves.
 */
package fentario.mchatcore.logic.guest;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.LimitGuestVideoLevel;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyCloseGuest;
import fentario.mchatcore.net.retrofit.entities.BodyGetRoomStatus;
import fentario.mchatcore.net.retrofit.entities.BodyGetTicket;
import fentario.mchatcore.net.retrofit.entities.BodyGuestClose;
import fentario.mchatcore.net.retrofit.entities.BodyJoinQueue;
import fentario.mchatcore.net.retrofit.entities.BodyLeaveQueue;
import fentario.mchatcore.net.retrofit.entities.BodySelectGuest;
import fentario.mchatcore.net.retrofit.entities.BodySendGuestHeartbeat;
import fentario.mchatcore.net.retrofit.entities.GuestVideoQueueBean;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.net.retrofit.entities.ZegoTicketBean;

import okhttp3.ResponseBody;

public class GuestManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GuestManager gInstance;

    /**
     * Changed only through setCurrentGuestCount and clearGuestCount; nothing in this class derives
     * it from server responses.
     */
    private int currentGuestCount;

    private GuestManager() {
    }

    /**
     * Creates the singleton lazily; the second null check inside the lock stops two threads that
     * both passed the first check from each building an instance.
     */
    public static GuestManager getInstance() {
        if (gInstance == null) {
            synchronized (GuestManager.class) {
                if (gInstance == null) {
                    gInstance = new GuestManager();
                }
            }
        }

        return gInstance;
    }

    /**
     * Removes the current user from the room's guest queue; the user id comes from Configs rather
     * than a parameter.
     */
    public Observable<ResponseBody> cancelQueue(int roomId, String roomNumber) {
        BodyLeaveQueue bodyLeaveQueue = new BodyLeaveQueue.Builder()
                .host_id(roomId)
                .session_id(roomNumber)
                .user_id(Configs.GetUserId())
                .build();
        Observable<ResponseBody> observable = RetrofitManager.getApiService().leaveGuestVideoQueue(bodyLeaveQueue);
        return observable;
    }

    public void clearGuestCount() {
        this.currentGuestCount = 0;
    }

    /**
     * Acts on the given guestId rather than the current user; compare guestClose, which sends the
     * current user's id to the same kind of endpoint.
     */
    public Observable<ResponseBody> closeGuest(int guestId, int roomId, String roomNumber) {
        BodyCloseGuest bodyCloseGuest = new BodyCloseGuest.Builder()
                .user_id(guestId)
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<ResponseBody> observable = RetrofitManager.getApiService().closeGuest(bodyCloseGuest);
        return observable;
    }

    /**
     * Requests a ticket for the current user in this room; the reply is parsed into
     * ZegoTicketBean.
     */
    public Observable<ZegoTicketBean> fetchTicket(int roomId, String roomNumber) {
        BodyGetTicket bodyGetTicket = new BodyGetTicket.Builder()
                .host_id(roomId)
                .session_id(roomNumber)
                .user_id(Configs.GetUserId())
                .build();
        Observable<ZegoTicketBean> observable = RetrofitManager.getApiService().getTicket(bodyGetTicket);
        return observable;
    }

    public int getCurrentGuestCount() {
        return this.currentGuestCount;
    }

    /**
     * Passes the room id and number straight to the service as arguments instead of building a
     * body as the other calls do.
     */
    public Observable<GuestVideoQueueBean> getGuestVideoQueue(int roomId, String roomNumber) {
        Observable<GuestVideoQueueBean> observable = RetrofitManager.getApiService().getGuestVideoQueue(roomId, roomNumber);
        return observable;
    }

    /**
     * The only call whose body has no user id, so the status depends only on the room.
     */
    public Observable<ValidRoomGuestBean> getRoomStatus(int roomId, String roomNumber) {
        BodyGetRoomStatus bodyGetRoomStatus = new BodyGetRoomStatus.Builder()
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<ValidRoomGuestBean> observable = RetrofitManager.getApiService().getRoomStatus(bodyGetRoomStatus);
        return observable;
    }

    public Observable<ResponseBody> guestClose(int roomId, String roomNumber) {
        BodyGuestClose bodyGuestClose = new BodyGuestClose.Builder()
                .user_id(Configs.GetUserId())
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<ResponseBody> observable = RetrofitManager.getApiService().guestClose(bodyGuestClose);
        return observable;
    }

    /**
     * With the fallback level of 1, userLevel 0 gives false and userLevel 1 or more gives true.
     */
    public boolean guestEnable(int userLevel) {
        return userLevel >= guestEnableLevel();
    }

    /**
     * Read fresh on each call, so updated settings take effect on the next check; 1 is returned if
     * either the general settings or its guest_video_enableInfo is null.
     */
    public int guestEnableLevel() {
        SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (config != null) {
            LimitGuestVideoLevel enableInfo = config.guest_video_enableInfo;
            if (enableInfo != null) {
                return (enableInfo.getGuestEnableLevel());
            }
        }
        return 1;
    }

    /**
     * Same comparison as guestEnable but against the host threshold, which comes from the same
     * settings object.
     */
    public boolean hostEnable(int userLevel) {
        return userLevel >= hostEnableLevel();
    }

    public int hostEnableLevel() {
        SettingGeneralBean config = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (config != null) {
            LimitGuestVideoLevel enableInfo = config.guest_video_enableInfo;
            if (enableInfo != null) {
                return (enableInfo.getHostEnableLevel());
            }
        }
        return 1;
    }

    /**
     * The reply is parsed as GuestVideoQueueBean, the same type getGuestVideoQueue returns.
     */
    public Observable<GuestVideoQueueBean> joinQueue(int roomId, String roomNumber) {
        BodyJoinQueue bodyJoinQueue = new BodyJoinQueue.Builder()
                .user_id(Configs.GetUserId())
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<GuestVideoQueueBean> observable = RetrofitManager.getApiService().joinGuestVideoQueue(bodyJoinQueue);
        return observable;
    }

    /**
     * Like closeGuest, names the guest through guestId rather than using the current user.
     */
    public Observable<ResponseBody> selectGuest(int guestId, int roomId, String roomNumber) {
        BodySelectGuest bodySelectGuest = new BodySelectGuest.Builder()
                .user_id(guestId)
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<ResponseBody> observable = RetrofitManager.getApiService().selectGuest(bodySelectGuest);
        return observable;
    }

    /**
     * Sends one heartbeat per call and parses the reply as ValidRoomGuestBean, the type
     * getRoomStatus also returns; any repetition is up to the caller.
     */
    public Observable<ValidRoomGuestBean> sendGuestHeartbeat(int roomId, String roomNumber) {
        BodySendGuestHeartbeat bodySendGuestHeartbeat = new BodySendGuestHeartbeat.Builder()
                .user_id(Configs.GetUserId())
                .host_id(roomId)
                .session_id(roomNumber)
                .build();
        Observable<ValidRoomGuestBean> observable = RetrofitManager.getApiService().sendGuestHeartbeat(bodySendGuestHeartbeat);
        return observable;
    }

    public void setCurrentGuestCount(int guestCount) {
        this.currentGuestCount = guestCount;
    }
}
