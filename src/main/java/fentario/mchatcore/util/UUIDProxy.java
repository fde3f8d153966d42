/*
 * Provides a per-install identifier: it reads the cached value from shared preferences, or, when
 * that is empty, saves a new MD5 hash of a prefixed random UUID.
 */
package fentario.mchatcore.util;

import android.app.Application;
import android.text.TextUtils;

import java.util.UUID;

import fentario.mchatcore.SharedPreferencesFactory;

public abstract class UUIDProxy {

    private static String generateUUID() {
        String id = "Northwind_" + UUID.randomUUID();
        return Util.toPlainMD5(id);
    }

    public static String getUUID(Application application) {
        String uuid = SharedPreferencesFactory.getCachedUUID(application);
        if (TextUtils.isEmpty(uuid)) {
            uuid = generateUUID();
            SharedPreferencesFactory.setCachedUUID(application,uuid);
        }
        return uuid;
    }
}
