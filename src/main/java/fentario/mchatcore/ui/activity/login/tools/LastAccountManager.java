/*
 * Remembers the last signed-in account's display name and avatar URL in a dedicated preferences
 * file and combines them with the last login type to decide whether this counts as a first login.
 * getInstance lazily creates one shared instance with double-checked locking. Each read and write
 * reopens the preferences through SharePrefsManager, so the class keeps no cached values of its
 * own.
 */
package fentario.mchatcore.ui.activity.login.tools;

import android.text.TextUtils;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class LastAccountManager {
    private static final String SP_LAST_ACCOUNT = "SP_LAST_ACCOUNT";
    private static final String KEY_LAST_ACCOUNT_NAME = "KEY_LAST_ACCOUNT_NAME";
    private static final String KEY_LAST_ACCOUNT_IMG_URL = "KEY_LAST_ACCOUNT_IMG_URL";

    private static LastAccountManager instance;

    public static LastAccountManager getInstance() {
        if (instance == null) {
            synchronized (LastAccountManager.class) {
                if (instance == null) {
                    instance = new LastAccountManager();
                }
            }
        }
        return instance;
    }

    private LastAccountManager() {
    }

    public String getLastAccountImgUrl() {
        return SharePrefsManager.with(CoreApp.getInst(), SP_LAST_ACCOUNT)
                .getString(KEY_LAST_ACCOUNT_IMG_URL);
    }

    public String getLastAccountNickName() {
        return SharePrefsManager.with(CoreApp.getInst(), SP_LAST_ACCOUNT)
                .getString(KEY_LAST_ACCOUNT_NAME);
    }

    /**
     * Reads the stored login type id from SharedPreferencesFactory and converts it with
     * LoginType.parseTPId.
     */
    public LoginType getLastAccountPlatform() {
        return LoginType.parseTPId(SharedPreferencesFactory.getLastLoginType(CoreApp.getInst()));
    }

    /**
     * True when the last platform is NONE or GUESTSKIP, or no nickname is stored; a guest-skip
     * user with a saved name still counts as first login.
     */
    public boolean isFirstLogin() {
        return getLastAccountPlatform() == LoginType.NONE || getLastAccountPlatform() == LoginType.GUESTSKIP || TextUtils.isEmpty(getLastAccountNickName());
    }

    /**
     * Both values are written under the same preferences file that the getters read.
     */
    public void saveLastAccount(String accountName, String imgUrl) {
        SharePrefsManager manager = SharePrefsManager.with(CoreApp.getInst(), SP_LAST_ACCOUNT);
        manager.setString(KEY_LAST_ACCOUNT_NAME, accountName);
        manager.setString(KEY_LAST_ACCOUNT_IMG_URL, imgUrl);
    }


}
