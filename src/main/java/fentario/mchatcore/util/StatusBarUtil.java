/*
 * Adjusts how an activity's window draws the system bars: full-screen and immersive modes, plus a
 * light status bar whose icons are drawn dark. lightStatusBar and clearLightStatusBar each pick
 * one of three routes, checked in order: MIUISetStatusBarLightMode, FlymeSetStatusBarLightMode, or
 * the standard system UI visibility flag. The two reflective helpers catch every exception and
 * return false instead of throwing, so a device without the hidden members does not crash.
 */
package fentario.mchatcore.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;

public abstract class StatusBarUtil {

    private static final int FAKE_STATUS_BAR_VIEW_ID = R.id.statusbarutil_fake_status_bar_view;
    private final static int FAKE_TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view;

    public static void immersiveFullScreen(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Lets content extend into display cutout areas on the short edges of the screen.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);

        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.setNavigationBarDividerColor(Color.TRANSPARENT);

        // Contrast enforcement would add a scrim behind the now-transparent bars; turning it off
        // keeps them fully clear.
        if (Build.VERSION.SDK_INT >= 29) {
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // Passing 0 as the value with both light masks clears those appearance bits, so
                // bar icons are drawn light.
                controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS |
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                controller.hide(WindowInsets.Type.systemBars());
                // Hidden bars reappear for a moment after a swipe from the edge, then hide again
                // on their own.
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Before API 30 the same effect comes from the visibility flags. IMMERSIVE_STICKY
            // gives the same swipe-to-peek behaviour.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void fullScreenUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags, so unrelated bits such as a light status bar survive.
        int DECOR_FLAGS = decorView.getSystemUiVisibility();
        int NEW_FLAGS = DECOR_FLAGS |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Clears the immersive and hide-navigation bits so the navigation bar shows again while
        // content still lays out under the status bar.
        NEW_FLAGS = NEW_FLAGS & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(NEW_FLAGS);
    }

    public static void hideSystemUI(Activity activity) {
        // Builds the flags from scratch rather than OR-ing them in, so this call clears any other
        // bit already set, for example LIGHT_STATUS_BAR.
        int NEW_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        activity.getWindow().getDecorView().setSystemUiVisibility(NEW_FLAGS);
    }

    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                Class clazz = window.getClass();

                // The flag value is read at runtime from a hidden LayoutParams class. If that
                // class or field is absent, the exception is caught and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);

                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Success is reported as soon as the reflective call returns. The standard
                // LIGHT_STATUS_BAR bit is then set or cleared too, matching darkmode.
                result = true;
                if (darkmode) {
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        try {
            Window window = activity.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // getDeclaredField together with setAccessible reaches a non-public flag constant
                // and the meizuFlags bitfield on the platform LayoutParams. If either lookup
                // fails, control lands in the catch and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The constant is static, so it is read with a null receiver. The bitfield is read
                // from this window's own attributes object.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Editing lp changes nothing on screen until it is written back through
                // setAttributes.
                window.setAttributes(lp);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * LIGHT_STATUS_BAR needs API 23, hence the annotation. The boolean results of the two vendor
     * helpers are ignored here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void lightStatusBar(Activity activity) {
        if (DeviceInfoUtil.isMIUI()) {
            MIUISetStatusBarLightMode(activity, true);
        } else if (DeviceInfoUtil.isFlyme()) {
            FlymeSetStatusBarLightMode(activity, true);
        } else {
            Window window = activity.getWindow();
            int value = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(value);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void clearLightStatusBar(Activity activity) {
        if (DeviceInfoUtil.isMIUI()) {
            MIUISetStatusBarLightMode(activity, false);
        } else if (DeviceInfoUtil.isFlyme()) {
            FlymeSetStatusBarLightMode(activity, false);
        } else {
            Window window = activity.getWindow();
            // Only the light-status-bar bit is removed; the other visibility flags and the status
            // bar color stay as they are.
            int value = window.getDecorView().getSystemUiVisibility() & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.getDecorView().setSystemUiVisibility(value);
        }
    }
}
