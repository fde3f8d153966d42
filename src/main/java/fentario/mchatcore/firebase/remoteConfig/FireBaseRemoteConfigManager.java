/*
 * Wraps one shared FirebaseRemoteConfig instance. The private constructor sets a one-hour minimum
 * fetch interval and loads in-app defaults. fetch() pulls remote values, activates them and then
 * posts an EBConfig.RemoteConfigUpdate event so listeners know to read again. The getters and
 * show() read whatever values are active at the time of the call. getIns() is synchronized, so
 * concurrent first calls still create a single instance.
 */
package fentario.mchatcore.firebase.remoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBConfig;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class FireBaseRemoteConfigManager
{
    private final String TAG = "FireBaseRemoteConfigManager";
    private static FireBaseRemoteConfigManager fireBaseRemoteConfigManager = null;
    /**
     * Passed to fetch() in seconds and used there in place of the 3600 from the settings. Debug
     * builds use 0, so every fetch goes to the server; other builds use 60 * 12 = 720 seconds. It
     * is evaluated once, when the class loads.
     */
    private static final int UPDATE_INTERVAL =  Configs.IsDebug() ? 0 : 60 * 12;
    private final FirebaseRemoteConfig remoteConfig;

    public synchronized static FireBaseRemoteConfigManager getIns() {
        if (fireBaseRemoteConfigManager == null) {
            fireBaseRemoteConfigManager = new FireBaseRemoteConfigManager();
        }
        return fireBaseRemoteConfigManager;
    }

    private FireBaseRemoteConfigManager()
    {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // These defaults answer every key until a fetch has been activated, and later answer any
        // key the server does not send.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void fetch()
    {
        // When the fetch fails, both the unsuccessful branch below and the failure listener run,
        // so a failure logs from both.
        remoteConfig.fetch(UPDATE_INTERVAL)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Fetched values only become readable after activate(); the update event
                        // is posted once activate() has completed.
                        remoteConfig.activate().addOnCompleteListener(activateTask -> {
                            // The event is posted once activation completes, whatever its outcome
                            // and whether or not any value changed.
                            String remoteInfo = remoteConfig.toString();
                            MoLog.w(TAG, "[remote] Fetch Successful info:" + remoteInfo);
                            EventBus.getDefault().post(new EBConfig.RemoteConfigUpdate());
                        });
                    } else {
                        MoLog.d(TAG, "[remote] Fetch unSuccessful");
                    }
                })
                .addOnFailureListener(e -> {
                    MoLog.d(TAG, "[remote] Fetch failed");
                    MoLog.d(TAG, e.toString());
                });
    }

    public boolean getRemoteBooleanValue(String key)
    {
        boolean result = false;
        // FirebaseRemoteConfig.getBoolean gives false for a key with neither a remote value nor a
        // default.
        if (remoteConfig != null)
        {
            result = remoteConfig.getBoolean(key);
            MoLog.d(TAG, "[remote] getRemoteBooleanValue:" + result);
            return result;
        }
        return result;
    }

    public long getRemoteLongValue(String key)
    {
        long result = 0;
        if (remoteConfig != null)
        {
            // getLong gives 0 for a key with neither a remote value nor a default.
            result = remoteConfig.getLong(key);
            MoLog.d(TAG, "[remote] getRemoteBooleanValue:" + result);
            return result;
        }
        return result;
    }

    public String getRemoteValue(String key)
    {
        String result = null;
        if (remoteConfig != null)
        {
            // getString gives an empty string, not null, for an unknown key.
            result = remoteConfig.getString(key);
            MoLog.d(TAG, "[remote] getRemoteValue:" + result);
        }
        return result;
    }

    public void init() {
        fetch();
    }

    /**
     * The lookup goes through getBoolean, so a button key that is missing both remotely and in the
     * defaults reads as false.
     */
    public boolean show(String btnName) {
        if(remoteConfig!=null) {
            return remoteConfig.getBoolean(btnName);
        }
        return true;
    }
}
