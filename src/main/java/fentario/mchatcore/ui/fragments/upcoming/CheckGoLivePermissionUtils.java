/*
 * Checks and requests the runtime permissions a broadcaster needs, then opens the broadcaster page
 * once they are granted. requestPermission asks for camera plus audio permissions on video live
 * types and audio-only ones otherwise, and skips the system prompt when nothing is missing. The
 * host must forward its onRequestPermissionsResult here. That method first handles permissions the
 * user has blocked, then routes by request code: the default code goes through a once-a-day GPS
 * reminder, and the audio-only code goes live directly. Extras set through setExtras travel with
 * the final navigation.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.List;
import java.util.Map;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CheckGoLivePermissionUtils {
    /**
     * Set to -1 by the four-argument constructor and passed unchanged to the broadcaster page.
     */
    private int gameId;
    private UpcomingBean upcomingBean;
    private int liveType;
    private Activity activity;
    private View sharedView;
    /**
     * Stays null unless setExtras runs before goLive, and is then handed as is to the navigator.
     */
    private Map<String, String> extraInfo;

    public CheckGoLivePermissionUtils(Activity activity, UpcomingBean upcomingBean, View sharedView, int liveType) {
        this(activity, upcomingBean, sharedView, liveType, -1);
    }

    public CheckGoLivePermissionUtils(Activity activity, UpcomingBean upcomingBean, View sharedView, int liveType, int gameId) {
        this.activity = activity;
        this.upcomingBean = upcomingBean;
        this.sharedView = sharedView;
        this.liveType = liveType;
        this.gameId = gameId;
    }

    private void goLive() {
        Navigator.openBroadcasterPage(activity, upcomingBean, sharedView, liveType, gameId, extraInfo);
        // Cleared once the page is opened, so this helper no longer holds the bean after
        // navigating.
        upcomingBean = null;
    }

    private void handlerGrantResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            case PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT:
                // count can equal grantResult.length only on the last element, and only when every
                // entry was granted, so requestPermissionSuccess runs at most once. For example,
                // [granted, denied, granted] ends with count 2 of 3 and nothing happens. An empty
                // array skips the loop.
                int count = 0;
                for (int i : grantResult) {
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        count++;
                    }
                    if (count == grantResult.length) {
                        requestPermissionSuccess();
                    }
                }
                break;
            // This is the request code requestPermission uses for the audio-only list, so these
            // results bypass the GPS reminder.
            case 32903:
                // goLive runs once, and only when every requested audio permission was granted.
                boolean allGranted = grantResult.length > 0;
                for (int i : grantResult) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                if (allGranted) {
                    goLive();
                }
                break;
        }
    }

    /**
     * This is the last step before going live, and both the default-code result path and the
     * no-missing-permission path in requestPermission reach it.
     */
    private void requestPermissionSuccess() {
        List<String> permission = PermissionRequestUtil.filterNeedAuthorizePermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The reminder is shown only when both location permissions are already held (the filter
        // leaves nothing to authorize) and GPS is off; in every other case the code goes live at
        // once.
        if (permission.size() == 0 && !Util.isGPSEnabled(activity)) {
            // For example, with the last reminder at T and now at T+90,000,000 ms, 90,000,000 is
            // greater than 86,400,000, so the dialog shows.
            long lastTime = SharedPreferencesFactory.getLatestShowLocationSettingTime(activity);
            // remind at most once a day
            if (System.currentTimeMillis() - lastTime > 86400000L) {
                // The time is stamped before the dialog appears, so whichever button the user
                // picks, no second reminder comes within the window.
                SharedPreferencesFactory.setLatestShowLocationSettingTime(activity, System.currentTimeMillis());
                // Settings opens the location settings without going live, while Cancel goes live
                // with GPS still off.
                CommonDialogManager.showAlert(activity,
                        "",
                        Util.getText(R.string.please_enable_gps_location_service_in_settings),
                        (dialog, i) -> Util.openLocationSetting(activity),
                        (dialog, i) -> goLive(),
                        Util.getText(R.string.settings),
                        Util.getText(R.string.cancel));
                return;
            }
        }

        goLive();
    }

    /**
     * A denied permission whose rationale can no longer be shown makes the code show an alert
     * about enabling it and stop without processing the results. That alert's button resets the
     * granting flag that requestPermission set.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Entries of permissions and grantResult are matched by index, so grantResult must be at
        // least as long as permissions.
        for (int i = 0, permissionsSize = permissions.length; i < permissionsSize; i++) {
            String permission = permissions[i];
            if (grantResult[i] == PackageManager.PERMISSION_DENIED) {
                //权限拒绝且不再提示
                boolean showRequestPermission = activity.shouldShowRequestPermissionRationale(permission);
                if (!showRequestPermission) {
                    CommonDialogManager.showAlert(activity,
                            "",
                            Util.getText(R.string.tips_for_update_permission_s, "Loops"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HomeDataManager.getIns().setGrantingPermission(false);
                                }
                            },
                            null,
                            null,
                            null,
                            false,
                            true);
                    return;
                }
            }
        }
        // Execution reaches this point only when no denied permission is blocked. Denials that can
        // still be asked again fall through and fail the all-granted checks in the handler.
        handlerGrantResult(requestCode, permissions, grantResult);
    }

    /**
     * The permissions requested are only those the filter reports as still missing for this live
     * type.
     */
    public void requestPermission() {
        List<String> permissionList = null;
        if (LiveTypeUtil.isVideoLiveType(liveType)) {
            permissionList = PermissionRequestUtil.filterNeedAuthorizePermission(activity, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS});
        } else {
            permissionList = PermissionRequestUtil.filterNeedAuthorizePermission(activity, new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS});
        }
        if (permissionList.size() > 0) {
            // This marks a system permission prompt as in progress on the shared home manager, and
            // the blocked-permission alert clears it.
            HomeDataManager.getIns().setGrantingPermission(true);
            if (LiveTypeUtil.isVideoLiveType(liveType)) {
                if (permissionList.size() != 0) {
                    String[] permissions = new String[permissionList.size()];
                    permissions = permissionList.toArray(permissions);
                    // Video requests use the overload without an explicit code, while audio-only
                    // requests pass 32903 so that handlerGrantResult sends them straight to
                    // goLive.
                    PermissionRequestUtil.requestMultiplePermission(activity, permissions);
                }
            } else {
                if (permissionList.size() != 0) {
                    PermissionRequestUtil.requestMultiplePermission(activity, permissionList.toArray(new String[permissionList.size()]), 32903);
                }
            }
        } else {
            // With nothing missing, the GPS reminder check still applies before going live.
            requestPermissionSuccess();
        }
    }

    /**
     * Call this before the permission flow completes, because goLive reads extraInfo at the moment
     * it navigates.
     */
    public void setExtras(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }
}
