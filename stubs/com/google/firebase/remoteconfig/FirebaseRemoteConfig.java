// Stands in for Firebase Remote Config (the library and its server are not available here).
// Values come in three layers, as in the real client: defaults from an XML resource
// (<defaultsMap><entry><key/><value/></entry>...), values fetched from the server, and the active
// values that activate() makes of the last fetch. The server is an in-memory map in this process,
// filled by setServerValue; fetch always succeeds and copies it.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;
    private static final Map<String, String> sServerValues = new HashMap<>();

    private final Context mContext;
    private final Map<String, String> mDefaults = new HashMap<>();
    private Map<String, String> mActive = new HashMap<>();
    private Map<String, String> mFetched;

    private FirebaseRemoteConfig(Context context) {
        mContext = context;
    }

    /** Needs the default FirebaseApp, like the real client. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    /** Sets a value on the stand-in server; the app sees it after its next fetch and activate. */
    public static synchronized void setServerValue(String key, String value) {
        sServerValues.put(key, value);
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = mContext.getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText());
                    key = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (this) {
            mDefaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            mFetched = new HashMap<>(sServerValues);
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetch the active values; the result says whether anything was fetched. */
    public synchronized Task<Boolean> activate() {
        if (mFetched == null) {
            return Tasks.forResult(false);
        }
        mActive = mFetched;
        mFetched = null;
        return Tasks.forResult(true);
    }

    private synchronized String value(String key) {
        String value = mActive.get(key);
        return value != null ? value : mDefaults.get(key);
    }

    public String getString(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        return value != null && value.trim().matches("(?i)1|true|t|yes|y|on");
    }

    public long getLong(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
