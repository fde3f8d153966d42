/*
 * Keeps this device's push token on the server and its FCM topic subscriptions in line with the
 * user's notification setting and zone. getInst lazily creates one instance that registers itself
 * on the default EventBus, so zone updates re-run the topic logic. Token uploads go through the
 * Retrofit API and retry on failure, each retry fetching a fresh token. init applies topics from
 * the stored setting, then fetches the server setting, stores it and applies topics again.
 */
package fentario.mchatcore.logic.pushnotification;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyUpdateFirebaseToken;
import fentario.mchatcore.net.retrofit.entities.NotificationSettingBean;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationManager {
    /**
     * Created on the first getInst call and never cleared, so its EventBus registration lasts for
     * the process.
     */
    private static NotificationManager gInstance;
    /**
     * Last zone given to updateTopicRegist, kept so the old zone topic can be dropped when the
     * zone changes. It is null until the first call.
     */
    private String currentZone;

    /**
     * Starts at attempt 0, fetching the token from FirebaseMessaging.
     */
    public synchronized void uploadFirebaseToken() {
        uploadFirebaseToken(0);
    }

    /**
     * Sends the token Firebase handed over, as the signed-in user's.
     */
    public synchronized void uploadFirebaseToken(String token) {
        // An empty token or a signed-out user is dropped, not queued for later.
        if (!TextUtils.isEmpty(token) && Configs.GetUserId() != 0) {
            uploadFirebaseToken(0, token);
        }
    }

    /**
     * time counts attempts. A failed token fetch ends the chain with no retry, and so does an
     * empty token or a signed-out user.
     */
    private void uploadFirebaseToken(int time){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        MoLog.d("NotificationManager", "token = " + token);
                        if(TextUtils.isEmpty(token) || Configs.GetUserId() == 0){
                            return;
                        }
                        try {
                            uploadFirebaseToken(time,token);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void uploadFirebaseToken(int time, String token){
        RetrofitManager.getApiService().updateFirebaseToken(
                BodyUpdateFirebaseToken.newBuilder().userId(Configs.GetUserId()).deviceToken(token).build())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        MoLog.d("NotificationManager", "token success");
                    }
                    @Override
                    public void onFailure(int code) {
                        // Retries are immediate. Attempts 0, 1 and 2 each retry on failure, so up
                        // to four uploads happen, the last at time 3.
                        if(time < 3){
                            uploadFirebaseToken(time+1);
                        }
                    }
                });
    }

    private NotificationManager() {
        // Registering here lets onZoneUpdate receive zone events for as long as the singleton
        // lives.
        EventBus.getDefault().register(this);
    }

    private void fetchSetting() {
        RetrofitManager.getApiService().getNotificationSetting(Configs.GetUserId())
                .subscribe(new BaseHttpObserver<NotificationSettingBean>(){
                    @Override
                    public void onNext(@NonNull NotificationSettingBean value) {
                        // The server value is saved to shared preferences first so
                        // updateTopicRegist reads it.
                        super.onNext(value);
                        SharedPreferencesFactory.setNotificationEnable(CoreApp.getInst(), value.isEnabled());
                        updateTopicRegist(Configs.getZone());
                    }
                });
    }

    public static synchronized NotificationManager getInst() {
        if (gInstance == null) {
            gInstance = new NotificationManager();
        }
        return gInstance;
    }

    /**
     * Example: enabled, currentZone "3", zoneId "5" subscribes to android, unsubscribes from
     * android-3 and subscribes to android-5. An empty zoneId still drops the old zone topic,
     * stores the empty zone and only touches the android topic.
     */
    private void updateTopicRegist(String zoneId) {
        MoLog.d("NotificationManager", "updateTopicRegist " + zoneId);

        if (isNotificationEnable()) {
            FirebaseMessaging.getInstance().subscribeToTopic("android");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android");
        }

        if(currentZone != null && !currentZone.equals(zoneId)){
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android-" + this.currentZone);
        }

        currentZone = zoneId;
        if (TextUtils.isEmpty(zoneId)) {
            return;
        }
        if (isNotificationEnable() ) {
            FirebaseMessaging.getInstance().subscribeToTopic("android-" + currentZone);
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("android-" + currentZone);
        }
    }

    public void init() {
        // Applies the cached setting at once; fetchSetting repeats the update once the server
        // setting arrives.
        updateTopicRegist(Configs.getZone());
        fetchSetting();
    }

    public boolean isNotificationEnable() {
        return SharedPreferencesFactory.isNotificationEnable(CoreApp.getInst());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneUpdate(EBUser.ZoneUpdatedEvent event) {
        MoLog.d("NotificationManager", "onZoneUpdate");
        // Null or empty zones from events are ignored, leaving the current zone topics as they
        // are.
        if (!Util.isNullOrEmpty(event.zone)) {
            MoLog.d("NotificationManager", "onZoneUpdate:" + event.zone);
            updateTopicRegist(event.zone);
        }
    }
}
