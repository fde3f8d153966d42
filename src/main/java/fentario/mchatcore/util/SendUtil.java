/*
 * Shares plain text through a fixed messaging package. checkApkExist confirms the package manager
 * knows the package, then sendWhatsApp starts an ACTION_SEND intent aimed at it and reports
 * whether it could.
 */
package fentario.mchatcore.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public abstract class SendUtil {

    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // An unknown name throws NameNotFoundException, which is reported as false.
            // GET_UNINSTALLED_PACKAGES widens the lookup to packages uninstalled with their data
            // kept.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return false;
    }

    public static boolean sendWhatsApp(Context context, String content) {
        if (checkApkExist(context, "com.whatsapp")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.setType("text/plain");
            if (!Util.isNullOrEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            context.startActivity(intent);

            return true;
        } else {
            return false;
        }
    }
}
