package fentario.mchatcore;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.greenrobot.eventbus.EventBus;

import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.task.BaseTask;
import fentario.mchatcore.task.MyHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.UUIDProxy;

/**
 * The Application. onCreate sets the instance, starts the UI and background task handlers,
 * registers LifecycleHandler (whose first onActivityCreated runs the activity-phase start-up)
 * and runs the application-phase start-up of LoopsStartupManager.
 */
public class CoreApp extends Application {
    private static final String TAG = "CoreApp";

    /**
     * The running application; Kotlin callers read it as CoreApp.inst.
     */
    public static volatile CoreApp inst;
    private static boolean gIsNewUser;

    private Handler fUIHandler;
    private Handler fBGHandler;
    private boolean fCrashChecked;

    public static CoreApp getInst() {
        return inst;
    }

    static void setInstance(CoreApp app) {
        inst = app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setInstance(this);
        fUIHandler = new MyHandler(Looper.getMainLooper(), "CoreAppUI");
        HandlerThread bgThread = new HandlerThread("CoreAppBG");
        bgThread.start();
        fBGHandler = new MyHandler(bgThread.getLooper(), "CoreAppBG");
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        DataStoreManager.INSTANCE.init(this);
        ImageLoader.INSTANCE.init(this);
        LoopsStartupManager.initOnApplicationCreated();
        LoopsStartupManager.initFacebookSdk();
    }

    // ---- notes (toasts), shown on the UI thread from any thread

    public static void showNote(String text) {
        showNote(text, Toast.LENGTH_LONG);
    }

    public static void showShortNote(String text) {
        showNote(text, Toast.LENGTH_SHORT);
    }

    public static void showNote(String text, int duration) {
        CoreApp app = getInst();
        if (app == null) {
            return;
        }
        Runnable show = () -> LoopsGlobalToast.getCustomToast(app).show(text, duration);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            app.fUIHandler.post(show);
        }
    }

    // ---- system services and app facts

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * The installed version name, e.g. "3.2.1"; "" when it cannot be read.
     */
    public static String GetVersionName() {
        try {
            String name = getInst().getPackageManager().getPackageInfo(getInst().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setIsNewUser(boolean isNewUser) {
        gIsNewUser = isNewUser;
    }

    public static boolean isIsNewUser() {
        return gIsNewUser;
    }

    /**
     * A device id that needs no phone permission: a salted hash made once and kept in the app's
     * preferences.
     */
    public static String GetSaltedPhoneHash() {
        return UUIDProxy.getUUID(getInst());
    }

    public static Object GetSystemService(String name) {
        return getInst().getSystemService(name);
    }

    public static ConnectivityManager GetConnectivityMgr() {
        return (ConnectivityManager) GetSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WindowManager GetWindowMgr() {
        return (WindowManager) GetSystemService(Context.WINDOW_SERVICE);
    }

    public static PowerManager GetPowerService() {
        return (PowerManager) GetSystemService(Context.POWER_SERVICE);
    }

    public static ClipboardManager GetClipboard() {
        return (ClipboardManager) GetSystemService(Context.CLIPBOARD_SERVICE);
    }

    // ---- tasks on the UI and background threads (BaseTask); the message code is the task's

    public void PostToUI(BaseTask task, int arg1, int arg2) {
        PostToUI(task, arg1, arg2, 0);
    }

    public void PostToUI(BaseTask task, int arg1, int arg2, long delay) {
        fUIHandler.sendMessageDelayed(Message.obtain(fUIHandler, task.GetMsg(), arg1, arg2, task), delay);
    }

    public void PostToBG(BaseTask task, int arg1, int arg2) {
        PostToBG(task, arg1, arg2, 0);
    }

    public void PostToBG(BaseTask task, int arg1, int arg2, long delay) {
        fBGHandler.sendMessageDelayed(Message.obtain(fBGHandler, task.GetMsg(), arg1, arg2, task), delay);
    }

    /**
     * Drops the pending runs of this task.
     */
    public void RemoveFromUI(BaseTask task) {
        fUIHandler.removeCallbacksAndMessages(task);
    }

    /**
     * Drops every pending task posted with this message code.
     */
    public void RemoveFromUI(int msg) {
        fUIHandler.removeMessages(msg);
    }

    public void RemoveFromBG(BaseTask task) {
        fBGHandler.removeCallbacksAndMessages(task);
    }

    public void RemoveFromBG(int msg) {
        fBGHandler.removeMessages(msg);
    }

    // ---- app-wide actions

    /**
     * Ends the session: the saved user and auto login are cleared, every listener hears
     * EBUser.Logout (open screens close), and the login page opens. msg is the server's reason,
     * "" for a logout of the user's own.
     */
    public void Logout(String msg) {
        MoLog.w(TAG, "Logout: " + msg);
        Configs.setUserPsw(0, "");
        EventBus.getDefault().post(new EBUser.Logout(msg));
        fUIHandler.post(() -> Navigator.openLoginPage(this, false, false));
    }

    public void OpenBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException | NullPointerException e) {
            MoLog.e(TAG, "no browser for " + url, e);
        }
    }

    /**
     * Starts the app anew from its launcher screen in a fresh process, e.g. after a language
     * change.
     */
    public void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Crash reports go to Crashlytics by themselves; on the first screen after a crash this
     * sends any reports still waiting.
     */
    public void checkForCrashes(Activity activity) {
        if (fCrashChecked) {
            return;
        }
        fCrashChecked = true;
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (crashlytics.didCrashOnPreviousExecution()) {
                MoLog.w(TAG, "crashed on previous run, sending reports from " + activity.getClass().getSimpleName());
                crashlytics.sendUnsentReports();
            }
        } catch (Exception e) {
            MoLog.e(TAG, "crash check unavailable", e);
        }
    }
}
