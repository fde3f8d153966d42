package fentario.mchatcore.ui.activity.video.ladies;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyBroadcastSessionUpdateInfo;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicResponseBean;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;

/**
 * Requests of the ladies (theme) live rooms: their topics, a room's topic setting and the session
 * update on going live, and the gift a quick "like" sends.
 */
public class LadiesLiveManager {

    /**
     * themeType of a ladies live room, as LiveBean.isLadiesLive reads it.
     */
    private static final int LADIES_THEME_TYPE = 1;

    private static LadiesLiveManager sInstance;

    public static synchronized LadiesLiveManager getsInstance() {
        if (sInstance == null) {
            sInstance = new LadiesLiveManager();
        }
        return sInstance;
    }

    public Observable<LadiesTopicResponseBean> getLadiesTopic() {
        return RetrofitManager.getApiService().getLadiesTopic(Configs.GetUserId(), LADIES_THEME_TYPE);
    }

    public Observable<TopicSettingResponseBean> getLadiesTopicSetting(int hostId, String sessionId) {
        return RetrofitManager.getApiService().getTopicSetting(hostId, sessionId);
    }

    /**
     * Sends the new ladies session's place, media type ("0" video, "1" audio), room type and topic.
     */
    public Observable<ResponseBody> updateLadiesSession(double latitude, double longitude, String roomId, String sessionId,
                                                        String type, int roomType, int topicId) {
        return RetrofitManager.getApiService().updateLadiesBroadcastSessionInfo(new BodyBroadcastSessionUpdateInfo.Builder()
                .host_id(Configs.GetUserId())
                .latitude(latitude)
                .longtitude(longitude)
                .room_id(roomId)
                .session_id(sessionId)
                .type(type)
                .room_type(roomType)
                .theme_type(LADIES_THEME_TYPE)
                .topic_id(topicId)
                .build());
    }

    public String getQuickSendLikeGiftId() {
        SettingGeneralBean settings = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        return settings == null ? null : settings.getQuickSendLikeGiftId();
    }
}
