/*
 * Owns the shared login Statistics instance. It writes to login_stat.log and uploads through a
 * worker that sends the file path with user id, user agent and timestamp through the Retrofit API
 * service. addLog builds a base LogObject, adds a guest marker for a few info ids, and queues it
 * for instant upload. For those ids the guest state comes from DataStoreManager's cache when
 * present. Otherwise the log is queued only after the asynchronous lookup answers.
 */
package fentario.mchatcore.logic.statistics;

import java.util.HashSet;
import java.util.Set;

import fentario.mchatcore.Configs;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyPVLog;

public abstract class StatisticsFactory {
    /**
     * Each upload builds a fresh body, so user id and timestamp are read at upload time, not when
     * the logs were written.
     */
    private static final ILogUploadWorker pvWorker = (String pathFile) -> RetrofitManager
            .getApiService()
            .uploadPVLog(
                    new BodyPVLog.Builder()
                            .userId(Configs.GetUserId())
                            .userAgent(Configs.GetUserAgent())
                            .logPath(pathFile)
                            .ts(System.currentTimeMillis())
                            .build());

    private static final Statistics LOGIN_STATISTICS = new Statistics("login_stat.log", true, pvWorker);

    public static void addLog(int infoId, int type, int flag, int status) {
        addLog(infoId, type, flag, status, null);
    }

    /**
     * A null or empty tag is left out.
     */
    public static void addLog(int infoId, int type, int flag, int status, String tag) {
        LogObject logObject = createBaseLog(infoId, type, flag, status);
        if (tag != null && !tag.isEmpty()) logObject.putParam("tag", tag);

        GuestParam guestParam = GuestParam.from(infoId);
        if (guestParam == null) {
            upload(logObject);
            return;
        }

        Boolean isGuestUser = DataStoreManager.cachedIsGuestUser();
        if (isGuestUser != null) {
            // Guests get 1 and others 2. Ids 14690 and 14705 use the key "flag", and 14703 and
            // 14706 use "target_id".
            logObject.putParam(guestParam.key, isGuestUser ? 1 : 2);
            upload(logObject);
            return;
        }

        // On a cache miss the log is queued only when this callback runs.
        DataStoreManager.isGuestUser(value -> {
            logObject.putParam(guestParam.key, value ? 1 : 2);
            upload(logObject);
            return null;
        });
    }

    /**
     * A flag or status of 0 is omitted, so 0 itself is never sent.
     */
    private static LogObject createBaseLog(int infoId, int type, int flag, int status) {
        LogObject logObject = new LogObject(infoId)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", type);
        if (flag != 0) logObject.putParam("flag", flag);
        if (status != 0) logObject.putParam("status", status);
        return logObject;
    }

    public static Statistics getLoginStatIns() {
        return LOGIN_STATISTICS;
    }

    private static void upload(LogObject logObject) {
        // Every factory log asks for instant upload, so each append triggers reportLogs.
        getLoginStatIns().addLogObject(logObject, true);
    }

    /**
     * Maps info ids to the parameter that carries the guest state. from returns the first match,
     * or null when no constant lists the id.
     */
    private enum GuestParam {
        FLAG("flag", 14690, 14705),
        TARGET_ID("target_id", 14703, 14706);

        final String key;
        final Set<Integer> ids;

        GuestParam(String key, int... ids) {
            this.key = key;
            this.ids = new HashSet<>();
            for (int id : ids) this.ids.add(id);
        }

        static GuestParam from(int infoId) {
            for (GuestParam param : GuestParam.values()) {
                if (param.ids.contains(infoId)) return param;
            }
            return null;
        }
    }
}
