/*
 * Checks, under Robolectric, that opening the splash screen replaces a locally stored
 * notifications-off flag with the signed-in user's setting from the backend, and that the
 * notification settings screen then shows the enabled text.
 */
package fentario.rings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.pushnotification.NotificationManager;
import fentario.mchatcore.ui.activity.setting.NotificationSettingActivity;
import fentario.rings.loops.SplashActivity;

/** Push notifications: the start takes the user's notification setting from the backend. */
public class PushTest extends AppTestBase {

    @Test
    public void theStartTakesTheUsersNotificationSettingFromTheBackend() {
        signIn(sBackend.addUser("Nora"));
        // This device last kept notifications off; the backend has them on for the user.
        SharedPreferencesFactory.setNotificationEnable(RuntimeEnvironment.getApplication(), false);

        Robolectric.buildActivity(SplashActivity.class).setup();
        // waitFor polls because the backend's answer arrives asynchronously; the flag only turns
        // true once the start overrides the false written to shared preferences above.
        assertTrue("the start reads the backend's setting", waitFor(() -> NotificationManager.getInst().isNotificationEnable()));

        Activity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        String enabled = settings.getString(R.string.enable_notification);
        // The screen's shown text goes into the failure message as well.
        assertTrue("the notification settings say so: " + shown(settings), shown(settings).contains(enabled));
    }
}
