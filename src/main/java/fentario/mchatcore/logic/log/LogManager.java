/*
 * Uploads this process's logcat output when the remote settings ask for the current user's log.
 * checkForUpdateLog checks the user list and the period against the last upload time in shared
 * preferences. It then dumps the log to a cache file on the io scheduler, uploads it as a
 * multipart file and deletes the file afterwards. mUploading keeps a second check from starting
 * while an upload runs, and the timestamp moves only after a successful response.
 */
package fentario.mchatcore.logic.log;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.firebase.database.entity.UploadLogBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Client log upload on request: settings_general.upload_log names the users (comma-separated
 * ids) whose app log the server wants, and the period in hours between two uploads.
 */
public class LogManager {
    private static final String TAG = "LogManager";
    private static final String KEY_LAST_UPLOAD = "KEY_LAST_LOG_UPLOAD";
    private static LogManager gInstance;

    private final Context mContext;
    /**
     * Set before an upload starts and cleared in doFinally, whether the upload succeeds, fails or
     * is disposed.
     */
    private boolean mUploading;

    private LogManager(Context context) {
        // The application context is kept so that the singleton does not hold on to the caller's
        // activity or service.
        mContext = context.getApplicationContext();
    }

    public static synchronized LogManager getInstance(Context context) {
        if (gInstance == null) {
            gInstance = new LogManager(context);
        }
        return gInstance;
    }

    /**
     * Uploads this process's log when the logged-in user is on the list and the last upload is
     * older than the period.
     */
    public void checkForUpdateLog() {
        SettingGeneralBean settings = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        UploadLogBean uploadLog = settings == null ? null : settings.getUpload_log();
        int uid = Configs.GetUserId();
        if (mUploading || uploadLog == null || TextUtils.isEmpty(uploadLog.getUsers()) || uid <= 0
                || !isListed(uploadLog.getUsers(), uid)) {
            return;
        }
        long last = SharePrefsManager.with(mContext).getLong(KEY_LAST_UPLOAD);
        // Example with a period of 24: uploads are at least 86,400,000 ms apart. A period of 0
        // lets every check upload.
        if (System.currentTimeMillis() - last < TimeUnit.HOURS.toMillis(uploadLog.getPeriod())) {
            return;
        }
        mUploading = true;
        // One file per user id in the cache directory; each dump overwrites it.
        File logFile = new File(mContext.getCacheDir(), "client_" + uid + ".log");
        Observable.fromCallable(() -> dumpLog(logFile))
                .subscribeOn(Schedulers.io())
                .flatMap(file -> RetrofitManager.getApiService().uploadLog(uid, Configs.GetUserAgent(),
                        MultipartBody.Part.createFormData("file", file.getName(),
                                RequestBody.create(file, MediaType.parse("text/plain")))))
                .doFinally(() -> {
                    // Runs after success and after failure alike, so a failed upload leaves no
                    // file behind and the next check can retry.
                    mUploading = false;
                    logFile.delete();
                })
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Only a response marks the upload as done. An error keeps the old
                        // timestamp, so the next check tries again.
                        SharePrefsManager.with(mContext).setLong(KEY_LAST_UPLOAD, System.currentTimeMillis());
                    }
                });
    }

    private static boolean isListed(String users, int uid) {
        // Matches exactly after trimming: with "12, 34", user 34 is listed and user 3 is not.
        for (String user : users.split(",")) {
            if (user.trim().equals(String.valueOf(uid))) {
                return true;
            }
        }
        return false;
    }

    private static File dumpLog(File target) throws Exception {
        // -d dumps the buffered log and exits instead of following it. -v time adds a timestamp to
        // each line, and --pid keeps only this process's lines.
        java.lang.Process logcat = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "--pid=" + Process.myPid()});
        try (InputStream in = logcat.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
        MoLog.d(TAG, "log dumped: " + target.length() + " bytes");
        return target;
    }
}
