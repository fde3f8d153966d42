/*
 * Static lookups into remote config. One fetches the diamond-conversion banner for a language from
 * the target zone config, and the other reads the general setting flag that decides whether that
 * banner shows. Each falls back to null or false when the config or map is absent.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import java.util.Map;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.BannerRes;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;

public abstract class BannerSourceManager {
    public static BannerRes getConvertDiamondBanner(String language) {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            Map<String, BannerRes> bannerResMap = zoneConfigBean.getDiamond_convert_banner();
            if (bannerResMap != null) {
                // The key is "bcm" joined to the language, so "en" looks up "bcmen". A key that is
                // not present returns null.
                return bannerResMap.get("bcm" + language);
            }
        }
        return null;
    }

    public static boolean showConvertDiamondBanner() {
        SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (settingGeneralBean != null) {
            return settingGeneralBean.isShowDiamondConvertBanner();
        }
        return false;
    }
}
