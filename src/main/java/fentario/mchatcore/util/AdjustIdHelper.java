/*
 * Fetches the device id from the Adjust SDK asynchronously and saves it to shared preferences,
 * retrying on the main thread while the SDK has no id yet.
 */
package fentario.mchatcore.util;

import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;

public abstract class AdjustIdHelper {

    public static void safeGetAdid(int retryTime){
        Adjust.getAdid(adid ->{
            if (adid == null || adid.isEmpty()){
                // With a first call of 0, at most five retries follow, two seconds apart.
                if (retryTime < 5) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        safeGetAdid(retryTime + 1);
                    }, 2000);
                }
            }else {
                // An id already stored is never overwritten.
                if (SharedPreferencesFactory.getAdjustAdid(CoreApp.getInst()).isBlank()){
                    SharedPreferencesFactory.setAdjustAdid(CoreApp.getInst(),adid);
                }
            }
        });
    }
}
