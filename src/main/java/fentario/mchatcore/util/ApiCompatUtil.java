/*
 * Gathers device and platform checks that shape layout and input handling. It sets status bar
 * padding for immersive pages, wraps the context in a dialog theme on API 21–22 devices of one
 * manufacturer, and clears InputMethodManager view references by reflection. Most feature flags
 * return constants; only the model and manufacturer checks read the running device. Play services
 * queries go to a new MobileServiceProvider on every call.
 */
package fentario.mchatcore.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public abstract class ApiCompatUtil {

    /**
     * Weather use transparent status bar that readjust view main page margin top position.
     *
     * @param context current activity context
     * @param view    root page ui
     */
    public static void setImmersionAdapter(Context context, View view) {
        int statusHeight = Util.safeStatusBarHeight(context);
        setImmersionAdapter(view, statusHeight);
    }
    
    public static void setImmersionAdapter(View view, int statusHeight) {
        if (immersion()) {
            // Overwrites all four paddings, so any left, right or bottom padding the view had is
            // reset to zero.
            view.setPadding(0, statusHeight, 0, 0);
        }
    }

    public static boolean immersion() {
        return true;
    }

    /**
     * Weather use fully transparent status bar.
     *
     * @return True if need support fully immersion
     */
    public static boolean fullyImmersion() {
        return true;
    }

    public static boolean isAndroidP() {
        return true;
    }

    public static boolean supportViewRound() {
        return true;
    }

    public static boolean supportRevealAnimation() {
        return false;
    }

    public static boolean unImmersion() {
        return isEssentialPhone();
    }

    /**
     * On devices matching isEssentialPhone the status bar height is taken off: a margin of 100
     * with a 24 px bar gives 76. Elsewhere the margin is returned unchanged.
     */
    public static int unImmersionMarginTop(Context context, int margin) {
        return unImmersion() ? margin - Util.safeStatusBarHeight(context) : margin;
    }

    public static boolean isEssentialPhone(){
        // A case-sensitive substring match on Build.MODEL.
        String model = Build.MODEL;
        return model.contains("Essential");
    }

    /**
     * On Samsung devices running Android 5.0 / 5.1 the context is wrapped in a ContextThemeWrapper.
     */
    public static Context getContext(Context context){
        // Any exception is printed and the unwrapped context is returned, so callers get the
        // original context instead of an exception.
        try {
            /**
             * if isBrokenSamsungDevice
             * return ContextThemeWrapper instance or return context
             */
            if (isBrokenSamsungDevice()) {
                return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
            } else {
                return context;
            }
        } catch (Exception err){
            err.printStackTrace();
        }
        return context;
    }

    private static boolean isBrokenSamsungDevice() {
        return (Build.MANUFACTURER.equalsIgnoreCase("samsung")
                && isBetweenAndroidVersions(
                Build.VERSION_CODES.LOLLIPOP,
                Build.VERSION_CODES.LOLLIPOP_MR1));
    }

    private static boolean isBetweenAndroidVersions(int min, int max) {
        int currentVersion = Build.VERSION.SDK_INT;
        // Both bounds are inclusive, so API 21 and 22 both match.
        return currentVersion >= min && currentVersion <= max;
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        try {
            // Returns early on a null context or manager. Otherwise it sets each listed field to
            // null when it holds a View whose context is exactly destContext.
            InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }

            String [] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
            Field f = null;
            Object obj_get = null;
            for (int i = 0; i < arr.length; i ++) {
                String param = arr[i];
                // Each field has its own try, so a field missing on this platform version only
                // skips that field. The outer catch swallows everything else.
                try{
                    f = imm.getClass().getDeclaredField(param);
                    if (f.isAccessible() == false) {
                        f.setAccessible(true);
                    }
                    obj_get = f.get(imm);
                    if(obj_get != null && obj_get instanceof View) {
                        View view_get = (View) obj_get;
                        // Identity comparison: a view whose context is a different object, even a
                        // wrapper of the same activity, is left in place.
                        if(view_get.getContext() == destContext) {// 被InputMethodManager持有引用的context是想要目标销毁的
                            f.set(imm, null);// 置空，破坏掉path to gc节点
                        }
                    }
                } catch(Throwable t) {
                }
            } // end for
        } catch (Throwable t) {
        }
    }

    public static boolean isGMSAvailable(){ return new MobileServiceProvider().isGMSAvailable(); }
    public static boolean checkPlayServices(Activity activity) { return new MobileServiceProvider().checkPlayServices(activity); }
    public static void makeGooglePlayServicesAvailable(Activity activity) { new MobileServiceProvider().makeGooglePlayServicesAvailable(activity); }


}
