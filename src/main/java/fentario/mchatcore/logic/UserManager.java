/*
 * Collects read-only views of the signed-in user for the rest of the app from three places. These
 * are the cached owner profile kept by ProfileDataManager, remote config from FireBaseConfigs, and
 * a stored first-use timestamp in shared preferences. Profile getters follow getCachedOwnerProfile
 * down to the premium data and return 0 or null when premium parts are absent. Config checks fall
 * back to fixed defaults when config has not loaded. The only state the class holds itself is the
 * in-memory bypass-login flag on the eager singleton.
 */
package fentario.mchatcore.logic;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GiftConfigBean;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class UserManager {
    private ProfileDataManager profile;

    private final static UserManager INSTANCE = new UserManager();

    /**
     * Held only in memory on the singleton, so it starts as false again in each new process.
     */
    private boolean showBypassPromptLogin = false;

    private UserManager() {
        profile = ProfileDataManager.getInstance();
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Decides from the user's privilege list whether gifts are shown. It returns false for a null
     * user, and true when the list is null, empty or has no gift privilege. Otherwise the first
     * gift privilege in the list decides, and any later gift privileges are ignored.
     */
    public static boolean showGift(UserBean user) {
        if (user == null) {
            return false;
        }
        ArrayList<UserBean.Privilege> privileges = user.getPrivileges();
        if (privileges == null || privileges.size() == 0) {
            return true;
        }
        for (UserBean.Privilege privilege : privileges) {
            // privilege type 100 controls gift visibility, value 0 means shown
            if (privilege.getType() == UserBean.Privilege.PRIVILEGE_GIFT) {
                return privilege.getValue() == 0;
            }
        }
        return true;
    }


    public String avatar() {
        return profile.getCachedOwnerProfile().getUser().getProfile_url();
    }

    public int currentCoins() {
        return profile.getCachedOwnerProfile().getCoins();
    }

    public int getCoins() {
        return profile.getCachedOwnerProfile().getCoins();
    }

    public long getExp() {
        return profile.getCachedOwnerProfile().getExp();
    }

    /**
     * Returns 0 instead of a time when there is no premium data or the premium profile is not
     * available, so callers can read 0 as no active premium.
     */
    public long getExpireTime() {
        UserBean.Premium premium = profile.getCachedOwnerProfile().getUser().getPremium();
        if (premium == null) {
            return 0;
        }
        UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
        if (premiumProfile == null || !premiumProfile.isAvail()) {
            return 0;
        }
        return premiumProfile.getExpiryTime();
    }

    public int getLevel() {
        return profile.getCachedOwnerProfile().getLevel();
    }

    /**
     * Unlike getMyJoinedClubs, this does not check isAvail, so owned clubs are returned even when
     * the premium profile is not available. It returns null only when premium data is missing.
     */
    public List<ClubInfo> getMyClubs() {
        UserBean.Premium premium = profile.getCachedOwnerProfile().getUser().getPremium();
        if (premium == null) {
            return null;
        }
        UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
        if (premiumProfile == null) {
            return null;
        }
        return premiumProfile.getMyClubs();
    }

    public List<ClubInfo> getMyJoinedClubs() {
        UserBean.Premium premium = profile.getCachedOwnerProfile().getUser().getPremium();
        if (premium == null) {
            return null;
        }
        UserBean.PremiumProfile premiumProfile = premium.getPremiumProfile();
        if (premiumProfile == null || !premiumProfile.isAvail()) {
            return null;
        }
        return premiumProfile.getMyJoinedClubs();
    }

    public String getNameToDisplay() {
        return profile.getCachedOwnerProfile().getNameToDisplay();
    }

    public String getNameToProcess() {
        return profile.getCachedOwnerProfile().getNameToProcess();
    }

    public UserBean getUser() {
        return profile.getCachedOwnerProfile().getUser();
    }

    /**
     * Compares the time since KEY_NEW_USER_TIME with a window taken from remote config. The window
     * defaults to 1440 minutes when config is absent or not positive: 1440 * 60 * 1000 =
     * 86,400,000 ms. With that default, a user first seen 20 hours ago counts as new and one seen
     * 25 hours ago does not.
     */
    public boolean isNewUserFromFirebaseMinutes() {
        SettingGeneralBean bean =  FireBaseConfigs.getInstance().getSettingGeneralConfig();
        int minutes = 1440;
        if (bean != null && bean.getNewUserMinutes() > 0) {
            minutes = bean.getNewUserMinutes();
        }
        long newUserTime = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_NEW_USER_TIME");
        return System.currentTimeMillis() - newUserTime < minutes * 60 * 1000L;
    }

    /**
     * Same check as isNewUserFromFirebaseMinutes, but the window comes from getNewUserMinutesApi.
     * The two windows can differ while sharing the same stored start time.
     */
    public boolean isNewUserFromFirebaseMinutesForTriggerBtn() {
        SettingGeneralBean bean =  FireBaseConfigs.getInstance().getSettingGeneralConfig();
        int minutes = 1440;
        if (bean != null && bean.getNewUserMinutesApi() > 0) {
            minutes = bean.getNewUserMinutesApi();
        }
        long newUserTime = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_NEW_USER_TIME");
        return System.currentTimeMillis() - newUserTime < minutes * 60 * 1000L;
    }

    public boolean isShowBypassPromptLogin() {
        return showBypassPromptLogin;
    }

    /**
     * Defaults to true when the zone config or its gift config is missing, so the banner shows
     * until config says otherwise. isSvipEnabled follows the same rule.
     */
    public boolean isSvipBannerEnabled() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            GiftConfigBean giftConfigBean = zoneConfigBean.getGift_config();
            if (giftConfigBean != null) {
                return giftConfigBean.isSvip_banner();
            }
        }
        return true;
    }

    public boolean isSvipEnabled() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            GiftConfigBean giftConfigBean = zoneConfigBean.getGift_config();
            if (giftConfigBean != null) {
                return giftConfigBean.isSvip_enable();
            }
        }
        return true;
    }

    /**
     * Uses a fixed seven-day window that does not depend on remote config: 60 * 60 * 24 * 7 * 1000
     * = 604,800,000 ms.
     */
    public boolean newUser7days() {
        long newUserTime = SharePrefsManager.with(CoreApp.getInst()).getLong("KEY_NEW_USER_TIME");
        return System.currentTimeMillis() - newUserTime < 60 * 60 * 24 * 7 * 1000L;
    }

    public void setShowBypassPromptLogin(boolean showBypassPromptLogin) {
        this.showBypassPromptLogin = showBypassPromptLogin;
    }

    /**
     * True only when premium data exists and its premium profile reports isAvail.
     */
    public boolean subscribeUser() {
        UserBean.Premium premium = profile.getCachedOwnerProfile().getUser().getPremium();
        if (premium != null) {
            return premium.getPremiumProfile().isAvail();
        }
        return false;

    }

    public String ua() {
        return Configs.GetUserAgent();
    }

    public Integer uid() {
        return Configs.GetUserId();
    }


}
