/*
 * Contract for hosts that show the daily-reward icon and request notification permission,
 * reporting the result through a callback.
 */
package fentario.mchatcore.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface NotificationPermissionHost {
    void showDailyRewardIcon(boolean activityStatus);
    void requestNotificationPermission(Function1<? super Boolean, Unit> callback);
}
