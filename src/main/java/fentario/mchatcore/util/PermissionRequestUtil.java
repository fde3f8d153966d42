/*
 * Wraps Android runtime-permission checks and requests for activities and fragments. Each request
 * carries a fixed request code so the caller's result callback can tell which request answered.
 * Checks go through ContextCompat. Requests go through ActivityCompat for activities, or through
 * the fragment itself, whose own result callback then receives them.
 */
package fentario.mchatcore.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class PermissionRequestUtil {
    /**
     * These codes come back in the permission-result callback, so they must stay distinct for each
     * result to match its request.
     */
    public static final int REQUEST_PERMISSION_DEFAULT = 32898;
    public static final int REQUEST_READ_CONTACTS_PERMISSION = 32907;
    public static final int REQUEST_NOTIFICATION_PERMISSION = 32910;

    public static void requestMultiplePermission(Activity context, String[] permissions) {
        requestMultiplePermission(context, permissions, REQUEST_PERMISSION_DEFAULT);
    }

    public static void requestMultiplePermission(Activity context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(context, permissions, requestCode);
    }

    /**
     * Results arrive in the fragment's own onRequestPermissionsResult rather than the activity's.
     */
    public static void requestMultiplePermission(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }

    /**
     * Returns only the permissions not yet granted, in input order. Null or no arguments give an
     * empty list, so a caller can skip the request when the list is empty.
     */
    public static ArrayList<String> filterNeedAuthorizePermission(Activity activity, String... permissions) {
        ArrayList<String> notOpenedPermissions = new ArrayList<>();
        if (permissions != null) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    notOpenedPermissions.add(p);
                }
            }
        }

        return notOpenedPermissions;
    }

    public static boolean isReadContactsPermissionActive(Activity activity) {
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
        return hasReadContactsPermission == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestReadContactsPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS_PERMISSION);
    }

    public static void requestNotificationPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION_PERMISSION);
    }
}
