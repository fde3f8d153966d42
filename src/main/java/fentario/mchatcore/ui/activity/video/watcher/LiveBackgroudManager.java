/*
 * Looks up URLs from the skin manager's live room backgrounds and from the general settings
 * config, through one lazily created instance. Nothing is cached here, so each call reads the
 * current config.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import android.text.TextUtils;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.logic.skin.SkinManager;

/**
 * Resolves live room backgrounds (the room themes of the skin config) and the BCM room label image
 * to URLs.
 */
public class LiveBackgroudManager {

    private static LiveBackgroudManager sInstance;

    /**
     * Synchronized so that two threads calling it first cannot each create an instance.
     */
    public static synchronized LiveBackgroudManager getsInstance() {
        if (sInstance == null) {
            sInstance = new LiveBackgroudManager();
        }
        return sInstance;
    }

    /**
     * The URL of the room theme named by key; an unknown key falls back to the default room theme of
     * the general settings. Null when neither is configured.
     */
    public String getBackgroundUrl(String key) {
        ResourceUrlWraper wraper = TextUtils.isEmpty(key) ? null : SkinManager.getInstance().getLiveRoomBackground(key);
        if (wraper == null) {
            SettingGeneralBean settings = FireBaseConfigs.getInstance().getSettingGeneralConfig();
            String defaultKey = settings == null ? null : settings.getDefault_room();
            // The default is tried only when it differs from the key that just missed. For
            // example, an empty key or a key absent from the skin config falls back to the general
            // settings' default_room, while a missing default_room gives null.
            if (!TextUtils.isEmpty(defaultKey) && !defaultKey.equals(key)) {
                wraper = SkinManager.getInstance().getLiveRoomBackground(defaultKey);
            }
        }
        return wraper == null ? null : wraper.url;
    }

    /**
     * The label image of a BCM room: type 0 is no BCM room and has none.
     */
    public String getBCMlableImageByTyoe(int bcmRoomLabelType) {
        // Negative types are treated like 0; any positive type returns the same tag animation from
        // the general settings.
        if (bcmRoomLabelType <= 0) {
            return null;
        }
        SettingGeneralBean settings = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        return settings == null ? null : settings.getHost_bcm_tag_animation();
    }
}
