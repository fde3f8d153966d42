/*
 * Holds the app's remote configuration from Firebase Realtime Database: a general settings node
 * and a per-region list of zone configs. A single shared instance starts listening to
 * "settings_general" when it is built; only after startLoadRegionZoneConfig is called does it also
 * listen to every child of "region_list", store each zone config in a map and promote the one
 * matching the current target zone. Readers go through getTargetZoneConfigBean, which falls back
 * from memory to the region map, then to an encrypted file cache, then, outside debug builds, to a
 * bundled asset. Several section getters add their own asset fallback. Config changes are
 * announced on EventBus as ZoneConfigUpdated.
 */
package fentario.mchatcore.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.appdata.file.AppDataLoopsFirebase;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.firebase.database.entity.DialogConfigBean;
import fentario.mchatcore.firebase.database.entity.GameBean;
import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.firebase.database.entity.GuestAudioFrameBean;
import fentario.mchatcore.firebase.database.entity.GuestVideoFrameBean;
import fentario.mchatcore.firebase.database.entity.HomeNavBean;
import fentario.mchatcore.firebase.database.entity.InboxBean;
import fentario.mchatcore.firebase.database.entity.LevelupPopupBean;
import fentario.mchatcore.firebase.database.entity.LoginBean;
import fentario.mchatcore.firebase.database.entity.LotteryBean;
import fentario.mchatcore.firebase.database.entity.LuckyBuyCouponsBean;
import fentario.mchatcore.firebase.database.entity.ProfileBean;
import fentario.mchatcore.firebase.database.entity.ReferralBean;
import fentario.mchatcore.firebase.database.entity.ResourceBean;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.SkinResourceAndroidBean;
import fentario.mchatcore.firebase.database.entity.SystemConfigBean;
import fentario.mchatcore.firebase.database.entity.TopFansWallBean;
import fentario.mchatcore.firebase.database.entity.TopupDialogBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.ui.webview.DownloadGameHtmlManager;
import fentario.mchatcore.util.EncrypterUtil;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FireBaseConfigs {

    /**
     * Created on the first getInstance call, which also registers it with EventBus and attaches
     * the settings listener, so merely asking for the instance starts network listening.
     */
    private static FireBaseConfigs instance = null;
    private final String REGION_LIST_KEY = "region_list";
    private final String SETTINGS_GENERAL_KEY = "settings_general";
    /**
     * Kept only after startLoadRegionZoneConfig runs; until then the region map stays empty and
     * readers depend on the caches and assets.
     */
    private DatabaseReference regionListDatabaseReference;
    private DatabaseReference settingGeneralReference;
    /**
     * Active zone config that the getters read. It is set from a Firebase child, a zone switch
     * event, the file cache or the region map, and cleared when the default region moves the
     * target zone.
     */
    private ZoneConfigBean targetZoneConfigBean;
    /**
     * Every zone config received from "region_list", keyed by the child key. Entries are added or
     * replaced but never removed, because onChildRemoved does nothing.
     */
    private Map<String, ZoneConfigBean> regionZoneConfigBeanMap = new HashMap<>();
    /**
     * Default region from the latest settings_general snapshot; getTargetZone uses it only when
     * Configs has no zone set.
     */
    private String defaultRegion = null;
    private SettingGeneralBean settingGeneralBean;
    private EncrypterUtil encrypterUtil;
    private boolean zoneConfigBeanReadyReported = false;

    private FireBaseConfigs() {
        // Registration comes first so that onZoneUpdate can receive zone switches; the listener
        // attached on the next lines can post events before the constructor returns.
        EventBus.getDefault().register(this);
        encrypterUtil = new EncrypterUtil();
        startLoadSettingGeneralConfigLogic();
    }

    /**
     * Double-checked creation: the unsynchronized check skips the lock once an instance exists,
     * and the inner check stops two racing threads from each building one.
     */
    public static FireBaseConfigs getInstance() {
        if (instance == null) {
            synchronized (FireBaseConfigs.class) {
                if (instance == null) {
                    instance = new FireBaseConfigs();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the last settings JSON saved by saveSettingGeneralToCache; a missing value or a parse
     * error is logged and yields null, so callers move on to the asset default.
     */
    private SettingGeneralBean getSettingGeneralBeanFromCache() {
        String cachedSettingGeneralConfig = SharedPreferencesFactory.getKeyLatestCorrectSettingGeneralConfig(CoreApp.getInst());
        SettingGeneralBean settingGeneralBean = null;
        if (cachedSettingGeneralConfig != null) {
            try {
                settingGeneralBean = Json.get().toObject(cachedSettingGeneralConfig, SettingGeneralBean.class);
            } catch (Exception e) {
                MoLog.e(e);
            }
        }
        return settingGeneralBean;
    }

    /**
     * The cache entry is keyed by the current target zone, so switching zones reads a different
     * entry. A blank zone stops the lookup before any file access.
     */
    private ZoneConfigBean getZoneConfigBeanFromCache() {
        if (Util.isNullOrEmpty(getTargetZone())) {
            return null;
        }
        String cachedZoneConfigBean = AppDataLoopsFirebase.with().readZoneConfig(getTargetZone());
        ZoneConfigBean zoneConfigBean = null;
        if (cachedZoneConfigBean != null) {
            try {
                // The stored text is encrypted by saveTargetZoneConfigToCache, so it must be
                // decrypted with the same EncrypterUtil before JSON parsing; any failure here
                // returns null rather than throwing.
                String decryptedZoneConfig = encrypterUtil.decrypt(cachedZoneConfigBean);
                zoneConfigBean = Json.get().toObject(decryptedZoneConfig, ZoneConfigBean.class);
            } catch (Exception e) {
                MoLog.e(e);
            }
        }
        return zoneConfigBean;
    }

    /**
     * A null bean is skipped, so a missing Firebase node never overwrites the last good cached
     * settings.
     */
    private void saveSettingGeneralToCache() {
        if (settingGeneralBean != null) {
            try {
                Gson gson = new Gson();
                String settingGeneralJsonFormat = gson.toJson(settingGeneralBean);
                SharedPreferencesFactory.setKeyLatestCorrectSettingGeneralConfig(CoreApp.getInst(), settingGeneralJsonFormat);
            } catch (Exception e) {
                MoLog.d("FireBaseConfigs", e.toString());
            }
        }
    }

    private void saveTargetZoneConfigToCache() {
        if (targetZoneConfigBean == null) {
            return;
        }
        // The field and the target zone are read when this task runs on the io thread, not when
        // the save is requested, so a zone switch in between stores whatever is current at run
        // time.
        ObservableOnSubscribe<ZoneConfigBean> observableOnSubscribe = (emitter) -> {
            try {
                Gson gson = new Gson();
                String zoneConfigJsonFormat = gson.toJson(targetZoneConfigBean);
                if (Util.isNullOrEmpty(zoneConfigJsonFormat)) {
                    return;
                }
                if (Util.isNullOrEmpty(getTargetZone())) {
                    return;
                }
                String encryptedZoneConfigJsonFormat = encrypterUtil.encrypt(zoneConfigJsonFormat);
                AppDataLoopsFirebase.with().saveZoneConfig(getTargetZone(), encryptedZoneConfigJsonFormat);
            } catch (Exception e) {
                MoLog.d("FireBaseConfigs", e.toString());
            }
        };
        // Fire-and-forget: the subscription is not kept, and errors are caught inside the task, so
        // nothing reaches the empty subscriber.
        Observable.create(observableOnSubscribe).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The listener stays attached for the life of the singleton and fires once with the current
     * value and then on every change.
     */
    private void startLoadSettingGeneralConfigLogic() {
        settingGeneralReference = FirebaseDatabase.getInstance().getReference().child(SETTINGS_GENERAL_KEY);
        settingGeneralReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    // The snapshot replaces the bean even when it deserializes to null; in that
                    // case the cache keeps its last value and getSettingGeneralConfig can refill
                    // from it.
                    settingGeneralBean = dataSnapshot.getValue(SettingGeneralBean.class);
                    saveSettingGeneralToCache();
                    if (settingGeneralBean != null) {
                        // getTargetZone never returns null or empty (it falls back to "sa"), so
                        // the equals call below is safe. Example: with no Configs zone and
                        // defaultRegion null the previous zone is "sa"; a snapshot with default
                        // region "ab" makes it "ab" and clears the active config.
                        String previousTargetZone = getTargetZone();
                        defaultRegion = settingGeneralBean.getDefaultRegion();
                        if (!previousTargetZone.equals(getTargetZone())) {
                            // The target zone moved with the default region, so the active
                            // config is re-resolved for the new zone on next access.
                            targetZoneConfigBean = null;
                        }
                        // Both events are posted for every non-null snapshot, even if nothing
                        // changed, so subscribers must tolerate repeats.
                        EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
                        EventBus.getDefault().post(new EBUser.GotDefaulZoneEvent(defaultRegion));
                    }
                } catch (Exception e) {
                    MoLog.e("FireBaseConfigs", e.toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Called for both added and changed children. Each valid child is stored; only the one whose
     * key equals the target zone becomes active.
     */
    private void updateZoneConfigBeanMap(DataSnapshot dataSnapshot) {
        if (dataSnapshot == null) {
            return;
        }
        MoLog.e("FireBaseConfigs", "updateZoneConfigBeanMap11");
        ZoneConfigBean zoneConfigBean = null;
        try {
            // A child that cannot be mapped to ZoneConfigBean is logged and dropped, leaving any
            // earlier entry for that key in place.
            zoneConfigBean = dataSnapshot.getValue(ZoneConfigBean.class);

        } catch (Exception e) {
            MoLog.d("FireBaseConfigs", e.toString());
        }

        String key = dataSnapshot.getKey();
        if (zoneConfigBean == null || key == null) {
            return;
        }

        regionZoneConfigBeanMap.put(key, zoneConfigBean);

        if (key.equals(getTargetZone())) {
            // Replacing the active config here is followed, in this order, by the update event,
            // the encrypted cache write and the game HTML check, so subscribers see the new config
            // before the download check runs.
            targetZoneConfigBean = zoneConfigBean;
            MoLog.e("FireBaseConfigs", "updateZoneConfigBeanMap");
            EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            saveTargetZoneConfigToCache();
            DownloadGameHtmlManager.getsInstance().checkLatestGameHtml();
        }

        // Runs for every valid child, not only the target zone, so one initial load of N regions
        // triggers this check N times.
        DownloadGameHtmlManager.getsInstance().checkLotteryHtml(9999);

    }

    /**
     * Returns the target zone's common section; when it is missing and the build is not debug, the
     * section from the bundled asset is used and written into the active config so later calls
     * skip the asset read. In debug builds a missing section stays null.
     */
    public CommonBean getCommonConfig() {
        CommonBean commonBean = null;
        if (this.getTargetZoneConfigBean() != null) {
            commonBean = this.getTargetZoneConfigBean().getCommon();
        }
        if (commonBean == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                commonBean = zoneConfigBean.getCommon();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setCommon(commonBean);
                }
            }
        }
        return commonBean;
    }

    /**
     * Looks up a decoration resource by key in the active zone's privilege_resource map and lets
     * ResourceUrlWraper pick the variant for the current device resources; an absent config, empty
     * map or unmatched key returns null.
     */
    public String getDecorateRes(String key) {
        ZoneConfigBean targetZoneConfigBean = getInstance().getTargetZoneConfigBean();
        if (targetZoneConfigBean == null) {
            return null;
        }
        Map<String, ResourceBean> privilege_resource = targetZoneConfigBean.getPrivilege_resource();
        if (privilege_resource == null || privilege_resource.size() <= 0) {
            return null;
        }
        ResourceBean bean = privilege_resource.get(key);
        ResourceUrlWraper suitableResource = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), bean);
        if (suitableResource != null)
            return suitableResource.url;
        return null;
    }

    /**
     * No asset fallback here: without an active zone config this returns null.
     */
    public GameBean getGameBean() {
        return (getTargetZoneConfigBean() != null) ? this.getTargetZoneConfigBean().getGame() : null;
    }

    /**
     * Unlike getCommonConfig, this fallback to the bundled asset runs in debug builds too.
     */
    public GiftConfigBean getGiftConfig() {
        GiftConfigBean giftConfigBean = null;
        if (getTargetZoneConfigBean() != null) {
            giftConfigBean = getTargetZoneConfigBean().getGift_config();
        }
        if (giftConfigBean == null) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                giftConfigBean = zoneConfigBean.getGift_config();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setGift_config(giftConfigBean);
                }
            }
        }
        return giftConfigBean;
    }

    public GuestAudioFrameBean getGuestAudioFrameBean() {
        return (getTargetZoneConfigBean() != null) ? this.getTargetZoneConfigBean().getGuest_audio_frame() : null;
    }

    public GuestVideoFrameBean getGuestVideoFrameBean() {
        return (getTargetZoneConfigBean() != null) ? this.getTargetZoneConfigBean().getGuest_video_frame() : null;
    }

    /**
     * Same asset fallback as getGiftConfig, applied in every build type, and the found section is
     * copied into the active config.
     */
    public HomeNavBean getHomeNavData() {
        HomeNavBean homeNavBean = null;
        if (getTargetZoneConfigBean() != null) {
            homeNavBean = getTargetZoneConfigBean().getHomeNav();
        }
        if (homeNavBean == null) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                homeNavBean = zoneConfigBean.getHomeNav();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setHomeNav(homeNavBean);
                }
            }
        }
        return homeNavBean;
    }

    /**
     * The asset fallback is skipped in debug builds, so there a zone config without an inbox
     * section yields null.
     */
    public InboxBean getInboxBean() {
        InboxBean inboxBean = null;
        if (getTargetZoneConfigBean() != null) {
            inboxBean = this.getTargetZoneConfigBean().getInbox();
        }

        if (inboxBean == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                inboxBean = zoneConfigBean.getInbox();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setInbox(inboxBean);
                }
            }
        }
        return inboxBean;
    }

    /**
     * Fallback to the asset runs only outside debug builds; the found section is stored on the
     * active config for later calls.
     */
    public LevelupPopupBean getLevelupPopupConfig() {
        LevelupPopupBean levelupPopupBean = null;
        if (getTargetZoneConfigBean() != null) {
            levelupPopupBean = this.getTargetZoneConfigBean().getLevelup_popup();
        }
        if (levelupPopupBean == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                levelupPopupBean = zoneConfigBean.getLevelup_popup();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setLevelup_popup(levelupPopupBean);
                }
            }
        }
        return levelupPopupBean;
    }

    /**
     * Falls back to the asset in all builds; the result, null or not, is logged under the "login"
     * tag.
     */
    public LoginBean getLoginBean() {
        LoginBean loginBean = null;
        if (getTargetZoneConfigBean() != null) {
            loginBean = getTargetZoneConfigBean().getLogin();
        }
        if (loginBean == null) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                loginBean = zoneConfigBean.getLogin();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setLogin(loginBean);
                }
            }
        }

        MoLog.d("login", "login: " + loginBean);

        return loginBean;
    }

    public LotteryBean getLotteryBean() {
        return (getTargetZoneConfigBean() != null) ? this.getTargetZoneConfigBean().getLottery() : null;
    }

    public LuckyBuyCouponsBean getLuckyBuyCoupons() {
        return (getTargetZoneConfigBean() != null) ? getTargetZoneConfigBean().getLucky_buy_coupons() : null;
    }

    /**
     * Any exception, including a null zone config or a null flow map, is turned into null; the
     * entry is picked by a fixed key.
     */
    public DialogConfigBean getNewUserFlowDialogConfigBean() {
        try {
            return getTargetZoneConfigBean().getNew_user_flow().get("2023");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same pattern as getLoginBean: asset fallback in all builds, then the result is logged.
     */
    public ProfileBean getProfileBean() {
        ProfileBean profileBean = null;
        if (getTargetZoneConfigBean() != null) {
            profileBean = this.getTargetZoneConfigBean().getProfile();
        }
        if (profileBean == null) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                profileBean = zoneConfigBean.getProfile();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setProfile(profileBean);
                }
            }
        }

        MoLog.d("Profile", "Profile: " + profileBean);

        return profileBean;
    }

    /**
     * Asset fallback only outside debug builds, so in debug a missing referral section returns
     * null.
     */
    public ReferralBean getReferralBean() {
        ReferralBean referralBean = null;
        if (getTargetZoneConfigBean() != null) {
            referralBean = getTargetZoneConfigBean().getReferral();
        }

        if (referralBean == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                referralBean = zoneConfigBean.getReferral();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setReferral(referralBean);
                }
            }
        }
        return referralBean;
    }

    public ResourceBean getResourceBeanByCode(String code) {
        if (this.regionZoneConfigBeanMap == null) {
            Configs.IsDebug();
        }
        // Looks up the region map directly by the given code rather than the target zone, so any
        // region already received from Firebase can be queried; unknown codes, and every code
        // before region loading starts, give null.
        if (regionZoneConfigBeanMap != null
                && regionZoneConfigBeanMap.containsKey(code)) {
            return regionZoneConfigBeanMap.get(code).getResource();
        }
        return null;
    }

    /**
     * Order: memory, then the SharedPreferences copy, then the bundled settings_general.json
     * asset. An update event is posted only when one of the fallbacks fills the field, and since
     * the result is kept, later calls return it without posting.
     */
    public SettingGeneralBean getSettingGeneralConfig() {
        if (settingGeneralBean == null) {
            settingGeneralBean = getSettingGeneralBeanFromCache();
            if (settingGeneralBean != null) {
                EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            }
        }

        if (settingGeneralBean == null) {
            settingGeneralBean = loadDefaultSettingGeneralBean();
            if (settingGeneralBean != null) {
                EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            }
        }
        return settingGeneralBean;
    }

    /**
     * Skin resources follow the debug-gated fallback: outside debug, a missing section comes from
     * the asset and is stored on the active config.
     */
    public SkinResourceAndroidBean getSkinResourceAndroidConfig() {
        SkinResourceAndroidBean skinResourceAndroidBean = null;
        if (getTargetZoneConfigBean() != null) {
            skinResourceAndroidBean = this.getTargetZoneConfigBean().getSkin_resource_android();
        }

        if (skinResourceAndroidBean == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                skinResourceAndroidBean = zoneConfigBean.getSkin_resource_android();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setSkin_resource_android(skinResourceAndroidBean);
                }
            }
        }
        return skinResourceAndroidBean;
    }

    /**
     * The only synchronized getter; it locks this instance while it reads and may fill the system
     * config section.
     */
    public synchronized SystemConfigBean getSystemConfigs() {
        SystemConfigBean systemConfig = null;
        if (this.getTargetZoneConfigBean() != null) {
            systemConfig = this.getTargetZoneConfigBean().getSystem_config();
        }
        if (systemConfig == null && !Configs.IsDebug()) {
            ZoneConfigBean zoneConfigBean = loadDefaultZoneConfigBean();
            if (zoneConfigBean != null) {
                systemConfig = zoneConfigBean.getSystem_config();
                if (targetZoneConfigBean != null) {
                    targetZoneConfigBean.setSystem_config(systemConfig);
                }
            }
        }
        return systemConfig;
    }

    /**
     * A non-empty zone from Configs always wins over the Firebase default region; if both are
     * empty the literal "sa" is returned, so the result is never null or empty.
     */
    public String getTargetZone() {
        if (!Util.isNullOrEmpty(Configs.getZone())) {
            return Configs.getZone();
        }
        if (Util.isNullOrEmpty(defaultRegion)) {
            return "sa";
        } else {
            return defaultRegion;
        }
    }

    public ZoneConfigBean getTargetZoneConfigBean() {
        // The region map is consulted only while no config is active, so a live config for another
        // zone does not replace the current one here; zone changes go through the settings
        // listener or onZoneUpdate.
        if (targetZoneConfigBean == null
                && !Util.isNullOrEmpty(getTargetZone())
                && regionZoneConfigBeanMap.containsKey(getTargetZone())
        ) {
            targetZoneConfigBean = regionZoneConfigBeanMap.get(getTargetZone());
            if (targetZoneConfigBean != null) {
                EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            }
        }
        if (targetZoneConfigBean == null) {
            // Second fallback: the encrypted file cache for the target zone, which lets the app
            // start with the last known config before Firebase answers.
            targetZoneConfigBean = getZoneConfigBeanFromCache();
            if (targetZoneConfigBean != null) {
                EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            }
        }

        // The asset config read here is not stored, so this branch leaves the field as it was and
        // the method still returns null in that case.
        if (targetZoneConfigBean == null && !Configs.IsDebug()) {
            loadDefaultZoneConfigBean();
            if (targetZoneConfigBean != null) {
                EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
            }
        }
        return targetZoneConfigBean;
    }

    public TopFansWallBean getTopFansWallBean() {
        return (getTargetZoneConfigBean() != null) ? getTargetZoneConfigBean().getTop_fans_wall() : null;
    }

    public Map<String, TopupDialogBean> getTopupDialogBean() {
        return (getTargetZoneConfigBean() != null) ? getTargetZoneConfigBean().getTopup_dialog() : null;
    }

    /**
     * Scans the fields declared directly on the config object and returns the value of the first
     * one whose type name equals the requested class. Generic types are compared by raw class, so
     * asking for Map matches whichever Map field the reflection API lists first; no match returns
     * null.
     */
    public <T> T getValueFromZoneConfig(Class<T> fieldClassTpye) {
        if (fieldClassTpye == null) {
            return null;
        }
        ZoneConfigBean zoneConfigBean = getTargetZoneConfigBean();
        if (zoneConfigBean == null) {
            // getTargetZoneConfigBean already tries the asset outside debug builds; this call also
            // covers debug builds.
            zoneConfigBean = loadDefaultZoneConfigBean();
        }
        if (zoneConfigBean == null) {
            return null;
        }
        Field[] fields = zoneConfigBean.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getName().equals(fieldClassTpye.getName())) {
                field.setAccessible(true);
                try {
                    return (T) field.get(zoneConfigBean);
                } catch (IllegalAccessException e) {
                    // An access failure is printed and the loop moves on to any other field of the
                    // same type.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Reads the settings_general.json asset in one pass sized by available() and decodes it with
     * the platform default charset; a read or parse error is logged and gives null.
     */
    public SettingGeneralBean loadDefaultSettingGeneralBean() {
        InputStream is = null;
        try {
            is = CoreApp.getInst().getAssets().open("settings_general.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer, 0, is.available());
            String result = new String(buffer);
            MoLog.w("FireBaseConfigs", "loadDefaultSettingGeneralBean json:" + result);
            if (!Util.isNullOrEmpty(result)) {
                return Json.get().toObject(result, SettingGeneralBean.class);
            }

        } catch (Exception e) {
            MoLog.d("FireBaseConfigs", e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * The asset holds one encrypted JSON map of zone key to zone config. Only the entry for the
     * current target zone is returned; a missing asset, missing "value", empty text or absent zone
     * all give null, and every call reads and decrypts the asset again.
     */
    public ZoneConfigBean loadDefaultZoneConfigBean() {
        InputStream in = null;
        try {
            in = CoreApp.getInst().getAssets().open("config.json");
            byte[] buffer = new byte[in.available()];
            in.read(buffer, 0, in.available());
            String result = new String(buffer);
            if (Util.isNullOrEmpty(result)) {
                return null;
            }
            // config.json keeps the encrypted zone config map under the "value" key
            JSONObject jsonObject = new JSONObject(result);
            String value = null;
            if (jsonObject.has("value")) {
                value = (String) jsonObject.get("value");
            }

            if (Util.isNullOrEmpty(value)) {
                return null;
            }
            String decrypt = encrypterUtil.decrypt(value);
            // Parsed to a generic map first only to test whether the target zone key is present.
            Map<String, Object> map = Json.get().toObject(decrypt, HashMap.class);
            if (map == null) {
                return null;
            }
            String settings = getTargetZone();
            if (Util.isNullOrEmpty(settings) || !map.containsKey(settings)) {
                return null;
            }

            // Generic parsing yields plain maps and lists, so this branch normally fails and the
            // zone entry is re-read from the decrypted text as JSON and mapped to ZoneConfigBean.
            if (map.get(settings) instanceof ZoneConfigBean) {
                return (ZoneConfigBean) map.get(settings);
            }
            jsonObject = new JSONObject(decrypt);
            Object object = jsonObject.get(settings);

            String settingsResult = object.toString();
            ZoneConfigBean zoneConfigBean = Json.get().toObject(settingsResult, ZoneConfigBean.class);
            return zoneConfigBean;
        } catch (Exception e) {
            MoLog.d("FireBaseConfigs", e.toString());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Delivered on the main thread. The switch happens only if the new zone is already in the
     * region map; otherwise the current config stays active until a matching child arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZoneUpdate(EBUser.ZoneUpdatedEvent event) {
        if (!Util.isNullOrEmpty(event.zone)) {
            String zone = event.zone;
            if (regionZoneConfigBeanMap.containsKey(zone)) {
                targetZoneConfigBean = regionZoneConfigBeanMap.get(zone);
                // The cache write runs before the event, and it reads the field later on the io
                // thread.
                saveTargetZoneConfigToCache();
                if (targetZoneConfigBean != null) {
                    EventBus.getDefault().post(new EBConfig.ZoneConfigUpdated());
                }
            }
        }
    }

    /**
     * Must be called by the app to start filling the region map; every call attaches another
     * listener to the same node, and each listener fires for all existing children, so a second
     * call processes every region again.
     */
    public void startLoadRegionZoneConfig() {
        FirebaseDatabase.getInstance().getReference();

        regionListDatabaseReference = FirebaseDatabase.getInstance().getReference().child(REGION_LIST_KEY);
        MoLog.d("FireBaseConfigs", "regionListDatabaseReference =" + regionListDatabaseReference.toString());

        regionListDatabaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                MoLog.e("FireBaseConfigs", "onChildAdded");
                updateZoneConfigBeanMap(dataSnapshot);
            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
                MoLog.e("FireBaseConfigs", "onChildChanged");
                updateZoneConfigBeanMap(dataSnapshot);
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
}
