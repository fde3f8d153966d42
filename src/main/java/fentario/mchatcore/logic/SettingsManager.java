/*
 * Gives the rest of the app one eager singleton for reading and changing user settings, mostly by
 * returning Observables from the Retrofit API service that callers subscribe to themselves. The
 * general settings list has two sources: the server through getSetttings, whose result
 * updateSettingsDatabase writes into the local settings table, and that table through
 * getSettingsFromDb. A flag in shared preferences records whether a server fetch has succeeded.
 * initSettings clears the flag and refetches, getSetttings sets it, and loadData reads it to
 * choose between network and database. Most other methods wrap one API call and fill in the
 * current user id from Configs.
 */
package fentario.mchatcore.logic;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.database.onymous.DBTableSettingsInfo;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BgProfileSettingBean;
import fentario.mchatcore.net.retrofit.entities.BodyPersonalSettings;
import fentario.mchatcore.net.retrofit.entities.BodySettingsBean;
import fentario.mchatcore.net.retrofit.entities.GiftNamingListBean;
import fentario.mchatcore.net.retrofit.entities.GiftNamingSettingsBean;
import fentario.mchatcore.net.retrofit.entities.IncognitoSettingBean;
import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.net.retrofit.entities.QrCodeNameCardSettingBean;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.net.retrofit.entities.SettingsList;
import fentario.mchatcore.net.retrofit.entities.UserIdentityBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.UserNotificationBean;

import okhttp3.ResponseBody;

public class SettingsManager {
    private static final SettingsManager ourInstance = new SettingsManager();

    public static SettingsManager getInstance() {
        return ourInstance;
    }

    private SettingsManager() {
    }

    /**
     * Turns the id-to-value map from updateSettings into request beans, one SettingsBean(key,
     * value) per entry in the map's iteration order. An empty map gives an empty list.
     */
    private List<SettingsBean> transformMapToList(Map<Integer, Integer> olp) {
        List<SettingsBean> lst = new ArrayList<>();
        for (HashMap.Entry<Integer, Integer> entry : olp.entrySet()) {
            lst.add(new SettingsBean(entry.getKey(), entry.getValue()));
        }
        return lst;
    }

    /**
     * Unlike most wrappers here, this passes the caller's target id rather than the current user
     * id.
     */
    public Observable<UserNotificationBean> checkUserNotificationStatus(int targetId) {
        return RetrofitManager.getApiService().checkUserNotificationStatus(targetId);
    }

    public Observable<BgProfileSettingBean> getBgProfileSettings() {
        return RetrofitManager.getApiService().getBgProfileSettings(Configs.GetUserId());
    }

    /**
     * Builds a one-entry list holding SettingsBean(1, 1). As a side effect it inserts that same
     * bean into the local table, on the calling thread, every time it is called.
     */
    public List<SettingsBean> getDefaultSettings() {
        List<SettingsBean> lst = new ArrayList<>();

        SettingsBean bean = new SettingsBean(1, 1);
        DBTableSettingsInfo.getInstance().insertSettings(bean);
        lst.add(bean);

        return lst;
    }

    public Observable<GiftNamingListBean> getGiftNamingList() {
        return RetrofitManager.getApiService().getGiftNamingList(Configs.GetUserId());
    }

    public Observable<GiftNamingSettingsBean> getGiftNamingStatus() {
        return RetrofitManager.getApiService().getGiftNamingSettings(Configs.GetUserId());
    }

    public Observable<IncognitoSettingBean> getIncognitoSetting() {
        return RetrofitManager.getApiService().getIncognitoSettings(Configs.GetUserId());
    }

    public Observable<PersonalNotificationBean> getPersonalNotificationSettings(int pos) {
        return RetrofitManager.getApiService().getPersonalNotificationSettings(pos);
    }

    public Observable<QrCodeNameCardSettingBean> getQrCodeNameCardSettings() {
        return RetrofitManager.getApiService().getQrCodeNameCardSettings(Configs.GetUserId());
    }

    /**
     * The table is read only when the Observable is subscribed, so each subscription re-reads it
     * on the thread the subscriber chooses. It emits one list and then completes.
     */
    public Observable<List<SettingsBean>> getSettingsFromDb() {
        return Observable.create(new ObservableOnSubscribe<List<SettingsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<SettingsBean>> emitter) throws Exception {
                List<SettingsBean> lst = DBTableSettingsInfo.getInstance().listSettings();
                emitter.onNext(lst);
                emitter.onComplete();
            }
        });
    }

    /**
     * Fetches the settings list for the given user from the server and chains it into
     * updateSettingsDatabase. The success flag is set as soon as the response arrives, before the
     * table is written. From then on loadData reads from the database.
     */
    public Observable<List<SettingsBean>> getSetttings(int userId) {
        return RetrofitManager.getApiService().getSettings(userId).flatMap(new Function<SettingsList, ObservableSource<List<SettingsBean>>>() {
                    @Override
                    public ObservableSource<List<SettingsBean>> apply(SettingsList list) throws Exception {
                        SharedPreferencesFactory.setSettingsInitSucceed(CoreApp.getInst(), true);
                        return updateSettingsDatabase(list.getSettings());
                    }
                })
                ;
    }

    public Observable<UserIdentityBean> getUserIdentity() {
        return RetrofitManager.getApiService().getUserIdentity(Configs.GetUserId());
    }

    /**
     * Clears the flag before fetching, so if the request never succeeds loadData keeps going to
     * the network. The request is subscribed with a BaseHttpObserver and its result is not
     * returned to the caller.
     */
    public void initSettings(int userId) {
        SharedPreferencesFactory.setSettingsInitSucceed(CoreApp.getInst(), false);
        getSetttings(userId).subscribe(new BaseHttpObserver());
    }

    /**
     * Reads the general remote config and returns false while that config is not available.
     */
    public boolean isKingsAnonymousFunctionOn() {
        SettingGeneralBean bean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (bean == null) {
            return false;
        }
        return bean.isKingsAnonymousFunctionOn();

    }

    public boolean isSettingsInitSucceed() {
        return SharedPreferencesFactory.isSettingsInitSucceed(CoreApp.getInst());
    }

    /**
     * Only a setting value of exactly 1 counts as on. A null bean and any other value count as
     * off.
     */
    public boolean isSettingsOn(SettingsBean bean) {
        if (bean != null && bean.getSetting() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the network while no fetch has succeeded yet and the local table otherwise. Both
     * paths emit a List<SettingsBean>, so callers handle them the same way.
     */
    public Observable<List<SettingsBean>> loadData() {
        if (!isSettingsInitSucceed()) {
            return getSetttings(Configs.GetUserId());
        }
        return getSettingsFromDb();
    }

    public Observable<PersonalNotificationBean> searchPersonalNotificationSettings(String name, int pos) {
        return RetrofitManager.getApiService().searchPersonalNotificationSettings(Configs.GetUserId(), name, pos);
    }

    /**
     * The body always carries the current user id. The target uid goes in enable_id when isOn is
     * true and in disable_id otherwise, so each call changes one target in one direction.
     */
    public Observable<ResponseBody> setUsersNotification(int uid, boolean isOn) {
        BodyPersonalSettings.Builder builder = BodyPersonalSettings.builder();
        builder.uid(Configs.GetUserId());
        if (isOn) {
            builder.enable_id(uid);
        } else {
            builder.disable_id(uid);
        }
        return RetrofitManager.getApiService().updatePersonalNotificationSettings(builder.build());
    }

    /**
     * The map keys become the field names of the request body. The update methods below follow the
     * same pattern, each adding the current user id as userId.
     */
    public Observable<ResponseBody> updateBgProfileSettings(int profileBg) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("profileBackground", profileBg);
        return RetrofitManager.getApiService().updateBgProfileSettings(map);
    }

    public Observable<GiftNamingListBean> updateGiftName(String itemId, String itemName) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("itemId", itemId);
        map.put("itemName", itemName);
        return RetrofitManager.getApiService().updateGiftName(map);
    }

    public Observable<ResponseBody> updateGiftNamingStatus(int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("giftNaming", status);
        return RetrofitManager.getApiService().updateGiftNamingSettings(map);
    }

    public Observable<ResponseBody> updateIncognitoSettings(int cloak) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("incognito", cloak);
        return RetrofitManager.getApiService().updateIncognitoSettings(map);
    }

    public Observable<ResponseBody> updateQrCodeNameCardSettings(int qrCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("qrCode", qrCode);
        return RetrofitManager.getApiService().updateQrCodeNameCardSettings(map);
    }

    /**
     * Sends the changed entries for uid, then writes the settings list from the response into the
     * local table and emits it. The table therefore follows what the server returned, not the map
     * that was sent.
     */
    public Observable<List<SettingsBean>> updateSettings(int uid, Map<Integer, Integer> olp) {
        return RetrofitManager.getApiService().updateSettings(new BodySettingsBean.Builder().uid(uid).settingList(transformMapToList(olp)).build())
                .flatMap(new Function<SettingsList, ObservableSource<List<SettingsBean>>>() {
                    @Override
                    public ObservableSource<List<SettingsBean>> apply(SettingsList list) throws Exception {
                        return getInstance().updateSettingsDatabase(list.getSettings());
                    }
                });
    }

    /**
     * Runs on subscription: each bean is updated or created in the table through
     * updateOrCreateSettings, then the same list is emitted once and the stream completes. Both
     * getSetttings and updateSettings use it after a server response.
     */
    public ObservableSource<List<SettingsBean>> updateSettingsDatabase(List<SettingsBean> lst) {
        return Observable.create(new ObservableOnSubscribe<List<SettingsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<SettingsBean>> emitter) throws Exception {
                if (lst == null) {
                    return;
                }
                for (SettingsBean bean : lst) {
                    DBTableSettingsInfo.getInstance().updateOrCreateSettings(bean);
                }
                emitter.onNext(lst);
                emitter.onComplete();
            }
        });
    }
}
