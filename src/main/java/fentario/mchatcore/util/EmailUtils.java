/*
 * Holds package-name constants for mail apps, with helpers that check whether one is installed and
 * open it at its launcher entry.
 */
package fentario.mchatcore.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class EmailUtils {
    public static final String GMAIL_PACKAGE_NAME = "com.google.android.gm";
    public static final String OUTLOOK_PACKAGE_NAME = "com.microsoft.office.outlook";
    public static final String YAHOO_PACKAGE_NAME = "com.yahoo.mobile.client.android.mail";

    public static boolean hasInstallAPK(Context context, String packageName) {
        // A null context reads as not installed; the check itself is done by PackageUtils.
        return context != null && PackageUtils.isAppInstalled(context, packageName);
    }

    /**
     * Opens the mail app's own start screen; does nothing when it cannot be launched.
     */
    public static void jumpToApp(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // No launch intent means the package is missing or has no launcher activity.
        if (intent == null) {
            return;
        }
        // NEW_TASK makes the mail app start in its own task instead of on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
