/*
 * Caches the application context, its package name and its Resources in static fields; init must
 * run before anything reads them.
 */
package fentario.mchatcore.util;

import android.content.Context;
import android.content.res.Resources;

public abstract class ResourcesTool {

    private static Context mContext;
    private static Resources mResources;
    private static String mPackageName;

    public static void init(Context cxt) {
        mContext = cxt;
        mPackageName = mContext.getPackageName();
        mResources = mContext.getResources();
    }

}
