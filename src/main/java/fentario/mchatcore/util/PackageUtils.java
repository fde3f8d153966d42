/*
 * Reports whether a package is installed by asking PackageManager for its ApplicationInfo.
 */
package fentario.mchatcore.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static boolean isAppInstalled(Context context, String packageName){
        boolean installed;
        try{
            installed = context.getPackageManager().getApplicationInfo(packageName, 0) != null;
        }catch(PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }
}
