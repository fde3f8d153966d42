/*
 * Enumerates sign-in methods, each tied to the string id used for it, and maps such ids back to
 * constants. getSupportedLoginTypes builds the list offered at login from remote config and Google
 * services availability.
 */
package fentario.mchatcore.model;

import java.util.ArrayList;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.util.ApiCompatUtil;

public enum LoginType {
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    GOOGLE("googlePlus"),
    INSTAGRAM("instagram"),
    MOBILE("phone"),
    QQ("qq"),
    WECHAT("weChat"),
    SINA_WEIBO("sinaWeibo"),
    GUEST("guest"),
    GUESTSKIP("guestSkip"),
    NONE("none");

    private String mStrValue;

    LoginType(String tpIdValue) {
        mStrValue = tpIdValue;
    }

    public String getTPId() {
        return mStrValue;
    }

    /**
     * Order is Facebook, Google, mobile, Twitter, guest. If a config lookup throws, Google and
     * guest are left out, but Facebook stays because it was added before its check.
     */
    public static ArrayList<LoginType> getSupportedLoginTypes() {
        ArrayList<LoginType> types = new ArrayList<>();
        types.add(FACEBOOK);
        try {
            if (!FireBaseConfigs.getInstance().getCommonConfig().isLogin_via_facebook()) {
                types.remove(FACEBOOK);
            }
        } catch (Exception e) {

        }
        try {
            if (ApiCompatUtil.isGMSAvailable()) {
                types.add(GOOGLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        types.add(MOBILE);
        types.add(TWITTER);

        try {
            if (FireBaseConfigs.getInstance().getSettingGeneralConfig().getGuest_user_enable()) {
                types.add(GUEST);
            }
        } catch (Exception e) {

        }

        return types;
    }

    /**
     * Exact, case-sensitive match on the id; a null or unknown id gives NONE, never null.
     */
    public static LoginType parseTPId(String tpId) {
        for (LoginType type : LoginType.values()) {
            if (type.mStrValue.equals(tpId)) {
                return type;
            }
        }
        return LoginType.NONE;
    }


}
