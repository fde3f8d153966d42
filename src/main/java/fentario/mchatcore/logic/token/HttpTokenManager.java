/*
 * Keeps the HTTP auth token in memory and persists it to shared preferences under "KEY_TOKEN". A
 * new token is fetched from the login service through auth, and at most one request runs at a
 * time, tracked by mIsRequestingToken under a ReentrantLock. On success the token is stored, the
 * auth time is stamped and TokenUpdated is posted. On failure the request state is reset, and
 * bad-request codes 2002, 3001 and 4001 also log the user out. A Logout event clears the token,
 * and sig signs URLs with an MD5 of the URL plus the current token.
 */
package fentario.mchatcore.logic.token;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.locks.ReentrantLock;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.net.http.HttpResponseCode;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyRequestToken;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.TokenBean;
import fentario.mchatcore.ui.activity.privatemessage.db.OrmLiteDBHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HttpTokenManager {

    /**
     * Receives the new token and true on success, or null and false from onFailure.
     */
    public interface UpdateTokenCallback {
        void onTokenUpdate(String token, boolean isOk);
    }

    private static HttpTokenManager gHttpTokenManager;
    /**
     * An empty value means no token is held in memory. getToken then reloads it from preferences,
     * and onRequestTokenSuccess treats it as a fresh login.
     */
    private String fToken = "";
    /**
     * Holds the elapsedRealtime milliseconds of the last successful auth or registration, and is
     * reset to 0 after a failure or clearToken.
     */
    private long gLastAuthedTime = 0;
    /**
     * Stays true from the moment auth starts a request until the success or failure handler clears
     * it, and while it is set, auth returns early.
     */
    private boolean mIsRequestingToken = false;

    /**
     * Guards fToken, gLastAuthedTime and mIsRequestingToken between callers and the observer
     * callbacks. Because the lock is reentrant, a callback that fires on the calling thread during
     * subscribe can still take it.
     */
    private ReentrantLock lock = new ReentrantLock();

    private HttpTokenManager() {
        EventBus.getDefault().register(this);
    }

    public static HttpTokenManager getIns() {
        if (gHttpTokenManager == null) {
            synchronized (HttpTokenManager.class) {
                if (gHttpTokenManager == null) {
                    gHttpTokenManager = new HttpTokenManager();
                }
            }
        }
        return gHttpTokenManager;
    }

    private String getPersistToken() {
        return SharePrefsManager.with(CoreApp.getInst()).getString("KEY_TOKEN");
    }

    private void logout(String msg) {
        CoreApp.getInst().Logout(msg);
    }

    /**
     * Clearing the flag here is what lets the next auth call start a new request.
     */
    private void onRequestTokenFailure(int responseCode) {
        lock.lock();
        try {
            mIsRequestingToken = false;
            gLastAuthedTime = 0;
        } finally {
            lock.unlock();
        }
        MoLog.e("AUTH", "responseCode = " + responseCode);
    }

    private void onRequestTokenSuccess(TokenBean response) {
        boolean isLogin = false;
        lock.lock();
        try {
            // Only the in-memory field is checked, so a token that exists only in preferences,
            // never loaded by getToken, still makes this count as a login.
            if ("".equals(fToken)) {
                isLogin = true;
            }

            fToken = response.getToken();
            persistToken();
            mIsRequestingToken = false;
            gLastAuthedTime = SystemClock.elapsedRealtime();
            EventBus.getDefault().post(new EBUser.TokenUpdated(fToken, isLogin));
        } finally {
            lock.unlock();
        }
    }

    private void persistToken() {
        SharePrefsManager.with(CoreApp.getInst()).setString("KEY_TOKEN", fToken);
    }

    public static String sig(String url) {
        return Util.toPlainMD5(url + HttpTokenManager.getIns().getToken());
    }

    /**
     * Writes the empty value to preferences as well, so a later getToken cannot restore the old
     * token from storage.
     */
    public void clearToken() {
        lock.lock();
        try {
            fToken = "";
            persistToken();
            gLastAuthedTime = 0;
        } finally {
            lock.unlock();
        }
    }

    /**
     * If a request is already in flight, this returns without ever calling the callback, so a
     * second caller is not notified. The lock is released after subscribe, and each handler takes
     * the lock itself.
     */
    public void auth(UpdateTokenCallback callback) {
        lock.lock();
        try {
            if (mIsRequestingToken) {
                return;
            }

            mIsRequestingToken = true;

            BodyRequestToken bodyRequestToken = BodyRequestToken.newBuilder().password(Configs.GetPlainPsw()).userAgent(Configs.GetUserAgent()).userID(Configs.GetUserId()).build();
            RetrofitManager.getLoginService().requestToken(bodyRequestToken).subscribe(new BaseHttpObserver<TokenBean>() {
                @Override
                public void onNext(@NonNull TokenBean tokenBean) {
                    super.onNext(tokenBean);
                    HttpTokenManager.this.onRequestTokenSuccess(tokenBean);
                    if (callback != null) {
                        callback.onTokenUpdate(tokenBean.getToken(), true);
                    }
                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    if (errorBean != null) {
                        // For these codes, the handler resets the request state, stores the
                        // kick-out flag and message for a dialog, logs out with that message,
                        // closes the database and returns true.
                        switch (errorBean.getCode()) {
                            case 2002:
                            case 3001:
                            case 4001:
                                HttpTokenManager.this.onRequestTokenFailure(HttpResponseCode.BAD_REQUEST);
                                SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), true);
                                SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), errorBean.getMsg());
                                HttpTokenManager.this.logout(errorBean.getMsg());
                                OrmLiteDBHelper.getInstance().close();
                                return true;
                        }
                    }
                    // Any other bad request goes on to onFailure, which resets the request and
                    // reports the failure to the callback.
                    return false;
                }

                @Override
                public void onFailure(int responseCode) {
                    super.onFailure(responseCode);
                    HttpTokenManager.this.onRequestTokenFailure(responseCode);
                    if (callback != null) {
                        callback.onTokenUpdate(null, false);
                    }
                }
            });

        } finally {
            lock.unlock();
        }
    }

    public void auth() {
        auth(null);
    }

    /**
     * Does not touch mIsRequestingToken. The sticky post happens after unlock, so subscribers that
     * register later still receive this TokenUpdated with isLogin true.
     */
    public void setTokenByRegister(String token) {
        lock.lock();
        try {
            this.fToken = token;
            this.persistToken();
            this.gLastAuthedTime = SystemClock.elapsedRealtime();
        } finally {
            lock.unlock();
        }

        EventBus.getDefault().postSticky(new EBUser.TokenUpdated(fToken, true));
    }

    /**
     * Loads the token lazily, e.g. after an app restart the first call restores the persisted
     * token into fToken.
     */
    public String getToken() {
        if (TextUtils.isEmpty(fToken)) {
            fToken = getPersistToken();
        }

        return fToken;
    }

    /**
     * Always reports false, whatever the value of gLastAuthedTime.
     */
    public boolean hasAuthTokenExpires() {
        lock.lock();
        try {
            return false;
        } finally {
            lock.unlock();
        }
    }

    public boolean isTokenRefreshing() {
        lock.lock();
        try {
            return mIsRequestingToken;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on the main thread and clears both the in-memory and the persisted token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(EBUser.Logout event) {
        clearToken();
    }
}
