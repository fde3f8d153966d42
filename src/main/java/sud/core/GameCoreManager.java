/*
 * Provides the shared download-and-install flow for a game core package, leaving config lookup,
 * install-path info, the downloadable check, runtime copying and success notification to
 * subclasses. download validates the config, picks a URL by ABI, clears cached paths and hands a
 * request to SudCore.Holder.INSTANCE together with a relay listener that forwards events to the
 * caller on the UI thread. When the file arrives, downloadListener unzips it into sudPathCache on
 * a background executor, runs copyRuntime only after a clean unzip, and passes an InstallResult to
 * the completion. The relay's onSuccess then reports success only if both steps have code 0.
 * corePath and sudPathCache are public fields read by both halves of the flow.
 */
package sud.core;

import android.text.TextUtils;

import text.Builders;

import stage.LoadingStage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import io.IoUtils;

import tag.TagUtils;

import tech.sud.gip.base.ThreadUtils;
import tech.sud.gip.core.PkgDownloadStatus;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;

import storage.FileNames;
import storage.PathCache;

import coremanager.CoreManager;
import processor.FileDownloadListener;
import executor.AppExecutors;
import downloader.DownloadManager;
import download.DownloadRequest;
import download.DownloadTarget;
import abi.AbiUtils;
import error.DownloadError;
import model.CoreConfigs;
import model.OperationResult;
import sdk.SudCore;

/**
 * 游戏核心管理类，负责下载、安装、校验
 */
public abstract class GameCoreManager implements CoreManager {
    public static final String TAG = TagUtils.buildTag(GameCoreManager.class, Builders.of("SudGIP "));
    public final DownloadManager downloadManager;
    public String corePath;
    public String sudPathCache;

    public GameCoreManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * Returns the subclass config only when arm64Url, version and key are all non-empty; the other
     * ABI URLs are not checked here.
     */
    public final CoreConfigs.Config getValidConfig() {
        CoreConfigs.Config config = getCoreConfig();
        if (config == null || TextUtils.isEmpty(config.arm64Url)
                || TextUtils.isEmpty(config.version)
                || TextUtils.isEmpty(config.key)) {
            return null;
        }
        return config;
    }

    public abstract CoreConfigs.Config getCoreConfig();

    @Override
    public void checkAvailable(int role, CheckCallback callback) {
        CoreConfigs.Config config = getValidConfig();
        if (config == null) {
            callback.onFailed("sdkCoreCfg url_arm64_v8a version key cannot be empty");
            return;
        }
        if (callback != null) {
            callback.onSucceeded(true, AbiUtils.currentAbi(), "");
        }
    }

    @Override
    public long download(int role, DownloadTarget target, String abi, String version, DownloadCallback downloadCallback) {
        CoreConfigs.Config config = getValidConfig();
        if (config == null) {
            downloadCallback.onFail(-1, "sdkCoreCfg url_arm64_v8a version key cannot be empty", null);
            return 0;
        }

        // 移除核心目录的缓存
        PathCache.remove(corePath);
        PathCache.remove(sudPathCache);
        String url;
        // Any ABI string not listed falls back to arm64Url, so "mips" downloads the arm64 package
        // just as "arm64-v8a" does.
        switch (abi) {
            case "armeabi-v7a":
                url = config.armeabiV7aUrl;
                break;
            case "x86":
                url = config.x86Url;
                break;
            case "x86_64":
                url = config.x86_64Url;
                break;
            case "arm64-v8a":
            default:
                url = config.arm64Url;
                break;
        }
        // A missing per-ABI URL becomes an empty string rather than null before it feeds the file
        // name and the request.
        if (url == null) {
            url = "";
        }
        String filename = FileNames.safeName(url) + ".zip";
        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.target = target;
        downloadRequest.url = url;
        downloadRequest.version = version;
        // config.version goes into the path info, while the request's version field takes the
        // version argument.
        downloadRequest.path = getCoreInfo(config.version, filename);
        // startDownload gets two listeners: the anonymous one relays events to the caller, and
        // downloadListener performs the unzip and runtime copy.
        return SudCore.Holder.INSTANCE.startDownload(downloadRequest, sudPathCache, filename, new SudCore.DownloadListener() {
            @Override
            public DownloadTarget getTarget() {
                return target;
            }

            @Override
            public void onStart() {
                // Each relayed callback is posted to the UI thread, so the caller's
                // DownloadCallback runs there whatever thread the download reports on.
                ThreadUtils.postUITask(() -> {
                    LogUtils.file("RealSudGameCoreManager", "onDownloadStart");
                    SudLogger.d(TAG, "onDownloadStart");
                    downloadCallback.onStart();
                });
            }

            @Override
            public void onProgress(long loadedSize, long totalSize) {
                ThreadUtils.postUITask(() -> downloadCallback.onProgress(loadedSize, totalSize));
            }

            // Status updates are not forwarded to the caller.
            @Override
            public void onStatus(long loadedSize, long totalSize, PkgDownloadStatus status) {

            }

            @Override
            public void onSuccess(String version, long downloadId, Object coreInfo, DownloadError errorInfo) {
                ThreadUtils.postUITask(() -> {
                    int errorCode = -1;
                    if (coreInfo instanceof InstallResult) {
                        InstallResult result = (InstallResult) coreInfo;
                        if (result.unzipResult != null && result.unzipResult.code == 0) {
                            if (result.copyResult != null && result.copyResult.code == 0) {
                                // Success hands back corePath, not the unzip directory
                                // sudPathCache.
                                downloadCallback.onSuccess(GameCoreManager.this.corePath, errorInfo);
                                LogUtils.file("RealSudGameCoreManager", "onDownloadSuccess success");
                                SudLogger.d(TAG, "onDownloadSuccess success");
                                return;
                            }
                            String errorTips;
                            if (result.copyResult == null) {
                                errorTips = "copy runtime fail";
                            } else {
                                errorCode = result.copyResult.code;
                                errorTips = "copy runtime fail:" + result.copyResult.message;
                            }
                            // This onFail posts again, so the caller's onFail runs in a later UI
                            // task than this one.
                            onFail(errorCode, errorTips, errorInfo);
                            LogUtils.file("RealSudGameCoreManager", "onDownloadSuccess copy runtime fail");
                            SudLogger.d(TAG, "onDownloadSuccess copy runtime fail");
                        } else {
                            String errorTips = "unzip fail:" + (result.unzipResult == null ? "" : result.unzipResult.message);
                            onFail(-10102, errorTips, errorInfo);
                            LogUtils.file("RealSudGameCoreManager", "onDownloadSuccess unzip fail");
                            SudLogger.d(TAG, "onDownloadSuccess unzip fail");
                        }
                    } else {
                        onFail(-1, "core info empty", errorInfo);
                        LogUtils.file("RealSudGameCoreManager", "onDownloadSuccess core info empty");
                        SudLogger.d(TAG, "onDownloadSuccess core info empty");
                    }
                });
            }

            @Override
            public void onFail(int code, String message, DownloadError errorInfo) {
                ThreadUtils.postUITask(() -> downloadCallback.onFail(code, message, errorInfo));
            }
        }, downloadListener);
    }

    public abstract Object getCoreInfo(String version, String fileName);

    @Override
    public void onCoreInstalled(int role, String corePath, InstallCallback installCallback) {
        ((LoadingStage.Listener) installCallback).onProgress(1f);
        LogUtils.file("SudGameLoadingStageLoadCore", "core install success");
        SudLogger.d(LoadingStage.TAG, "core install success");
        ((LoadingStage.Listener) installCallback).onSuccess(true, corePath);
    }

    @Override
    public void cancelDownload(int role, long downloadId) {
        // Cancellation goes by download id alone; role is ignored.
        SudCore.Holder.INSTANCE.cancelDownload(downloadId);
    }

    /**
     * The completion receives null when the file is missing or the subclass rejects coreInfo;
     * otherwise it receives an InstallResult even when unzip or copy failed, and the codes inside
     * carry the outcome.
     */
    public final FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        public void onDownloadSuccess(File file, long downloadId, Object coreInfo, Completion completion) {
            if (file == null || !checkDownloadable(coreInfo)) {
                completion.onResult(null);
                return;
            }
            String filePath = file.getAbsolutePath();
            LogUtils.file("RealSudGameCoreManager", "processor onDownloadSuccess:" + filePath);
            // Unzip and copy run on the background executor, so the completion is invoked from
            // that background thread.
            AppExecutors.background.execute(() -> {
                LogUtils.file("RealSudGameCoreManager", "processor onDownloadSuccess beginUnzip file:");
                // 解压安装
                InstallResult installResult = new InstallResult();
                String unzipPath = sudPathCache;
                OperationResult unzipResult = new OperationResult();
                File zipFile = new File(filePath);
                File targetDir = new File(unzipPath);
                // ZipFile supplies each entry's contents while ZipInputStream supplies the entry
                // order; both are closed quietly in finally.
                ZipFile zip = null;
                ZipInputStream zipInput = null;
                try {
                    zip = new ZipFile(zipFile);
                    if (!targetDir.exists()) {
                        targetDir.mkdirs();
                    }
                    zipInput = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
                    byte[] buffer = new byte[1024];
                    ZipEntry entry;
                    while ((entry = zipInput.getNextEntry()) != null) {
                        String name = entry.getName();
                        // Entries whose path contains __MACOSX are skipped, yet closeEntry still
                        // runs for them.
                        if (!name.contains("__MACOSX")) {
                            // An entry resolving outside targetDir throws here, which ends the
                            // whole unzip through the catch below.
                            File target = resolveEntry(targetDir, name);
                            if (entry.isDirectory()) {
                                target.mkdirs();
                                continue;
                            }
                            File parent = target.getParentFile();
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            InputStream input = zip.getInputStream(entry);
                            // The target file is opened without append, so an existing file from
                            // an earlier install is overwritten.
                            try (FileOutputStream output = new FileOutputStream(target)) {
                                int read;
                                while ((read = input.read(buffer)) >= 0) {
                                    output.write(buffer, 0, read);
                                }
                                output.flush();
                                input.close();
                            }
                        }
                        zipInput.closeEntry();
                    }
                } catch (Exception e) {
                    LogUtils.file("FileUtils", "unzip2 error:" + LogUtils.getErrorInfo(e));
                    e.printStackTrace();
                    // Any exception marks unzip as failed with code -1 and the exception text;
                    // files already extracted stay on disk.
                    unzipResult.code = -1;
                    unzipResult.message = e.toString();
                } finally {
                    IoUtils.closeQuietly(zipInput);
                    IoUtils.closeQuietly(zip);
                }
                installResult.unzipResult = unzipResult;
                LogUtils.file("RealSudGameCoreManager", "processor onDownloadSuccess unzipResult:" + unzipResult + "  path:" + file.getAbsolutePath() + "  _sudPathCache:" + sudPathCache);
                // copyResult stays null when unzip fails, and subclasses are notified only when
                // both steps succeed.
                if (unzipResult.code == 0) {
                    OperationResult copyRuntimeResult = copyRuntime();
                    LogUtils.file("RealSudGameCoreManager", "processor onDownloadSuccess copyRuntimeResult:" + copyRuntimeResult);
                    installResult.copyResult = copyRuntimeResult;
                    if (copyRuntimeResult.code == 0) {
                        notifyDownloadSuccess(downloadId, coreInfo, installResult);
                    }
                }
                // The path cache is refreshed whether or not install succeeded, after download
                // removed it before starting.
                PathCache.refresh(sudPathCache);
                completion.onResult(installResult);
            });
        }
    };

    // 解压条目不得越出目标目录
    private static File resolveEntry(File dir, String name) throws IOException {
        // Canonical paths resolve ".." and symlinks before comparing. Example: dir /a/b with name
        // ../c gives /a/c, which neither equals /a/b nor starts with /a/b/, so it throws.
        // Appending the separator stops a sibling such as /a/bc from passing the prefix test.
        File target = new File(dir, name);
        String dirPath = dir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(dirPath) && !targetPath.startsWith(dirPath + File.separator)) {
            throw new IOException("zip entry outside target dir: " + name);
        }
        return target;
    }

    /**
     * Returning false makes the completion receive null and skips the install.
     */
    public abstract boolean checkDownloadable(Object coreInfo);

    public abstract void notifyDownloadSuccess(long downloadId, Object coreInfo, InstallResult installResult);

    /**
     * The result is read directly for its code, with 0 meaning success, so it is expected to be
     * non-null.
     */
    public abstract OperationResult copyRuntime();

    /**
     * Carries both step results back through the completion; a null field is treated by onSuccess
     * as a failure of that step.
     */
    public static class InstallResult {
        public OperationResult unzipResult;
        public OperationResult copyResult;
    }


}
