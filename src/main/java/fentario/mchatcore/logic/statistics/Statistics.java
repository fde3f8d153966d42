/*
 * Buffers analytics LogObjects as one text line each in a file under the app data directory and
 * uploads them in batches through an ILogUploadWorker. addLogObject hands each entry to a
 * single-thread executor, which appends it and triggers reportLogs after 100 lines, on instant
 * upload, or once the configured interval has passed. reportLogs renames the live file to a ".sub"
 * batch, uploads that path, and deletes the batch on success; after a failure the batch stays and
 * is resent on the next report. mIsUploading, guarded by the instance lock, keeps one upload in
 * flight at a time. Focus beans are aggregated in memory and written as one combined log.
 */
package fentario.mchatcore.logic.statistics;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fentario.loops.minigame.interfaces.ILoadGameCallback;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.file.AppDataLoopsState;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class Statistics {
    /**
     * Time of the last triggered report. It starts at 0, so the first append after construction
     * already counts as past the interval.
     */
    private long lastStatisticTime;
    /**
     * Line count of the live file. It is seeded at construction, incremented per append, and reset
     * when the file is rotated.
     */
    private int mNumOfLogs;
    private String mFileName = null;
    /**
     * The single thread runs appends, counting and report triggers in submission order.
     */
    private final ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private boolean mIsUploading = false;

    /**
     * Keyed by "hostId-tab". HashMap is unsynchronized and these methods take no lock, so adding
     * and flushing must stay on one thread.
     */
    private HashMap<String, FocusStatisticsBean> homeLiveUserIdFocusStatisticsMap = new HashMap<>();

    private  final String SPIDER_FOR_USERID_AND_TYPE = "-";
    private boolean mIsLogin;

    private ILogUploadWorker mWorker = null;

    /**
     * Returns at once. The write happens later on the executor, and it triggers a report only
     * through the count or interval rules.
     */
    public void addLogObject(final LogObject obj) {
        if(obj == null) {
            return;
        }
        MoLog.stat(obj.toString());
        mExecutorService.execute(new AddLog(obj));
    }

    /**
     * With instantUpload true, this append triggers reportLogs whatever the count or interval.
     */
    public void addLogObject(final LogObject obj, boolean instantUpload) {
        if(obj == null) {
            return;
        }
        MoLog.stat(obj.toString());
        mExecutorService.execute(new AddLog(obj, instantUpload));
    }

    public Statistics(String fileName, boolean isLogin, ILogUploadWorker worker) {
        mFileName = fileName;
        mIsLogin = isLogin;
        // Counting existing lines makes the 100-line threshold include entries left from earlier
        // runs.
        mNumOfLogs = getLinesOfLogs(getStatisticsFile());
        mWorker = worker;
        migrateLogPath();
    }

    /**
     * 获取指定文件中自己打点统计的条数
     *
     * @param path 文件路径
     * @return
     */
    private int getLinesOfLogs(String path) {
        // Returns 0 for a missing file, and the count reached so far if reading fails midway.
        if (!FileUtil.isFileExist(path)) {
            return 0;
        }

        int numOfLogs = 0;
        BufferedReader br = null;

        try {
            br = new BufferedReader(new FileReader(path));
            while (br.readLine() != null) {
                numOfLogs++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return numOfLogs;
    }

    //上报间隔（秒），默认 120
    private int getReportLogInterval(){
        // Uses 120 only when no general config exists. A configured value is used as given; for
        // example, 0 makes every append report.
        int timeInSecond = 120;
        SettingGeneralBean generalBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if(generalBean != null){
            timeInSecond = generalBean.getReportLogInterval();
        }
        return timeInSecond;
    }

    /**
     * 获得上次打点统计的时间是否已经超过指定的时间
     *
     * @return true: 超出规定的时间间隔，false: 没有超出规定的时间间隔
     */
    private boolean intervalReport() {
        // For example, 120 s becomes 120000 ms, so with the last report at t, the first append
        // after t+120000 reports again.
        long timeInterval = System.currentTimeMillis() - lastStatisticTime;
        long reportLogInterval = getReportLogInterval()*1000;
        boolean needReport = timeInterval > reportLogInterval;

        if (needReport == true) {
            MoLog.w("Statistics","超出相应的时间内打点，进行上报....");
        }

        return needReport;
    }

    /***
     * 上传打点统计的条目失败
     */
    private void uploadLogFail() {
        // Clears only the flag. The supplement file is kept, so the next reportLogs resends it
        // instead of rotating.
        synchronized (this) {
            mIsUploading = false;
        }
    }

    /***
     * 上传打点统计的条目成功
     */
    private void uploadLogSucc() {
        synchronized (this) {
            mIsUploading = false;
        }

        // Removing the batch lets the next reportLogs rotate the live file into a new one.
        File supplementFile = new File(getStatisticsSupplementFile());

        if (supplementFile.exists()) {
            supplementFile.delete();
        }
    }


    //host_id(被点击的用户id)+tab = key，重复的 key 累加 count
    public void addFocusStatisticsBean(FocusStatisticsBean statisticsBean) {
        // For example, host 42 with tab 3 gives "42-3". A repeat only adds 1 to the stored bean's
        // count; the newer bean's own values are ignored.
        if (statisticsBean==null) return;
        String userIdAndType = statisticsBean.getHost_id() + SPIDER_FOR_USERID_AND_TYPE + statisticsBean.getTab();
        if (homeLiveUserIdFocusStatisticsMap.containsKey(userIdAndType)){
            FocusStatisticsBean saveStatisticsBean = homeLiveUserIdFocusStatisticsMap.get(userIdAndType);
            saveStatisticsBean.setCount(saveStatisticsBean.getCount() + 1);
        }else {
            homeLiveUserIdFocusStatisticsMap.put(userIdAndType, statisticsBean);
        }
    }


    /**
     * Converts each aggregated bean to JSON with Gson and adds its tab again as "type". It then
     * clears the map and queues one log with info id 14189 holding the array under "v". Nothing is
     * queued when the map is empty or every conversion fails.
     */
    public void addLiveItemFocusLog() {
        LogObject obj = new LogObject(14189);
        //逐个解析map
        JSONArray subBuilder = new JSONArray();
        Gson gson = new Gson();
        if (homeLiveUserIdFocusStatisticsMap.keySet().size()>0){
            for (Map.Entry<String,FocusStatisticsBean> entry : homeLiveUserIdFocusStatisticsMap.entrySet()){
                FocusStatisticsBean bean = entry.getValue();
                String jsonString = gson.toJson(bean);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    jsonObject.put("type",bean.getTab());
                    subBuilder.put(jsonObject);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            homeLiveUserIdFocusStatisticsMap.clear();
        }

        if (subBuilder.length()>0){
            obj.putParam("v", subBuilder);
            // Queued on the executor like any other entry, without instant upload.
            mExecutorService.execute(new AddLog(obj));
        }
    }

    File getCurrentRootPath() {
        return AppDataLoopsState.with().getParentDir();
    }

    File getLegacyRootPath() {
        return CoreApp.getInst().getCacheDir();
    }

    String getStatisticsFile() {
        return getCurrentRootPath().getAbsolutePath() + File.separator + mFileName;
    }

    String getStatisticsSupplementFile() {
        return getCurrentRootPath().getAbsolutePath() + File.separator + mFileName + ".sub";
    }

    /**
     * Copies and then deletes each legacy cache-dir file only when its target is absent, so
     * existing files under the new root are kept.
     */
    void migrateLogPath(){
        File source = new File(getLegacyRootPath(), mFileName);
        File target = new File(getCurrentRootPath(), mFileName);

        if (!target.exists()){
            AndroidDeviceStorage.getInstance().copyFile(source, target);
            AndroidDeviceStorage.getInstance().deleteFile(source);
        }

        File sourceSub = new File(getLegacyRootPath(), mFileName + ".sub");
        File targetSub = new File(getCurrentRootPath(), mFileName + ".sub");

        if (!targetSub.exists()){
            AndroidDeviceStorage.getInstance().copyFile(sourceSub, targetSub);
            AndroidDeviceStorage.getInstance().deleteFile(sourceSub);
        }
    }

    public void reportLogs() {
        String statFile;
        String supplementFile;

        // Check-and-set under the lock lets only one caller proceed. The paths below, or the
        // upload callbacks, clear the flag again.
        synchronized (this) {
            if (mIsUploading == true) return;

            mIsUploading = true;
        }

        statFile = getStatisticsFile();
        supplementFile = getStatisticsSupplementFile();

        File stat = new File(statFile);
        File supplement = new File(supplementFile);

        // Rotation happens only when no earlier batch is pending. While a failed batch waits, new
        // lines keep going to the live file and the count is not reset.
        if (!supplement.exists()) {
            stat.renameTo(supplement);
            mNumOfLogs = 0;
        }

        // A missing or empty supplement has length 0, so the upload is skipped and the flag
        // cleared at once.
        if (supplement.length() > 0) {
            if (mWorker != null) {
                // The worker receives the file path, not its contents. The callbacks run on an io
                // thread, outside the executor.
                mWorker.uploadPVLog(supplementFile)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new BaseHttpObserver<ResponseBody>() {
                            @Override
                            public void onNext(@NonNull ResponseBody responseBody) {
                                uploadLogSucc();
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                uploadLogFail();
                            }
                        });
            }
        } else {
            synchronized (this) {
                mIsUploading = false;
            }
        }
    }

    /**
     * Maps download, unzip and decrypt failures to 0, 1 and 2, and every other result to 3.
     */
    public static int getGamePackageFailCode(ILoadGameCallback.LOAD_RESULTS result) {

        switch (result) {
            case FAILED_TO_DOWNLOAD:
                return 0;
            case FAILED_TO_UNZIP:
                return 1;
            case FAILED_TO_DECRYPT:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Runs on the executor thread: appends one line, then checks whether to report.
     */
    private class AddLog implements Runnable {
        final LogObject obj;
        boolean instantUpload = false;

        AddLog(LogObject logObject) {
            obj = logObject;
        }

        AddLog(LogObject logObject, boolean upload) {
            obj = logObject;
            instantUpload = upload;

        }

        @Override
        public void run() {
            try {
                // Opens in append mode, creating the file if absent. The trailing newline keeps
                // one entry per line, which the line counting relies on.
                FileWriter statWrite = new FileWriter(getStatisticsFile(), true);
                statWrite.write(obj.toString());
                statWrite.write('\n');
                statWrite.close();
                mNumOfLogs++;

                // For example, the 100th line, an instant log, or an interval already passed each
                // trigger a report. lastStatisticTime resets even when reportLogs returned early
                // because an upload was running.
                if (mNumOfLogs >= 100 || instantUpload == true || intervalReport()) {
                    reportLogs();
                    lastStatisticTime = System.currentTimeMillis();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
