/*
 * Builds Retrofit requests for a host's moderator list, for appointing and removing moderators,
 * and for moderator block and unblock actions. Each request is returned as an Observable for the
 * caller to subscribe to. Parameters go in as string maps. Where no host id is passed, the
 * signed-in user's id from Configs is used as the host. One shared instance is reached through
 * getInstance().
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.ModeratorsResponseBean;

import okhttp3.ResponseBody;

public class ModeratorManager {
    /**
     * Volatile, so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile ModeratorManager gInstance;
    public Observable<ModeratorsResponseBean> getModerratorList(int hostId, int start){
        // The map carries host_id alone.
        Map<String, String> map = new HashMap<>();
        map.put("host_id", hostId + "");
        return RetrofitManager.getApiService().getModerators(map);
    }
    public Observable<ModeratorsResponseBean> getModerratorList(int start){
        return getModerratorList(Configs.GetUserId(),start);
    }
    private ModeratorManager(){}

    public static ModeratorManager getInstance(){
        if(gInstance == null){
            synchronized (ModeratorManager.class) {
                if(gInstance == null){
                    gInstance = new ModeratorManager();
                }
            }
        }
        return gInstance;
    }

    public Observable<ResponseBody> addModerator(int userId) {
        Map<String, String> map = new HashMap<>();
        // The signed-in user is sent as host, so userId becomes a moderator for the caller's own
        // host account.
        map.put("host_id", Configs.GetUserId() + "");
        map.put("target_id", userId + "");
        return RetrofitManager.getApiService().setModerator(map);
    }

    public Observable<ResponseBody> moderatorBlockUser(int hostId, int userId ) {
        Map<String, String> map = new HashMap<>();
        map.put("host_id", hostId + "");
        map.put("target_id", userId + "");
        // A fixed duration of -1 is sent, and the signed-in user goes in as moderator_id,
        // recording who acted.
        map.put("duration", "-1");
        map.put("moderator_id", Configs.GetUserId() + "");
        return RetrofitManager.getApiService().moderatorBolckUser(map);
    }

    public Observable<ResponseBody> moderatorUnblockUser(int hostId, int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("host_id", hostId + "");
        map.put("target_id", userId + "");
        map.put("duration", "-1");
        map.put("moderator_id", Configs.GetUserId() + "");
        return RetrofitManager.getApiService().moderatorUnbolckUser(map);
    }

    public Observable<ResponseBody> removeModerator(int userId) {
        Map<String, String> map = new HashMap<>();
        map.put("host_id", Configs.GetUserId() + "");
        map.put("target_id", userId + "");
        return RetrofitManager.getApiService().removeModerator(map);
    }

}
