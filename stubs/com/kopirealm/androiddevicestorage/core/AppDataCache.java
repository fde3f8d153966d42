// Stand-in for the kopirealm android-device-storage library: like AppDataFile, but the folder is
// in the app's cache directory, which the system may clear.
package com.kopirealm.androiddevicestorage.core;

import android.content.Context;

import java.io.File;

public abstract class AppDataCache extends AppDataFile {

    public AppDataCache(Context context, boolean forceFileSaved, String... names) {
        super(context, forceFileSaved, names);
    }

    @Override
    File getRoot(Context context, boolean forceFileSaved) {
        File external = forceFileSaved ? null : context.getExternalCacheDir();
        return external != null ? external : context.getCacheDir();
    }
}
