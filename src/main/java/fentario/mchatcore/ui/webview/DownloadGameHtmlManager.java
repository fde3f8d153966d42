/*
 * Keeps zipped HTML game bundles, listed in the remote Firebase config, unpacked on local storage
 * and points game URLs at them. checkLatestGameHtml or checkLotteryHtml calls downHtmlZip, which
 * downloads the zip with FileDownloader. On completion, unzipFile runs on a new thread: it
 * extracts into a "_temp" folder, swaps that folder in as "game_<id>", then stores the version. A
 * per-game version of -1 in shared prefs means "not installed" and is set before each download, so
 * getRealUrl only serves a bundle whose unzip finished. gameDowningMap is shared by the download
 * callbacks and unzip threads to stop overlapping runs for the same id.
 */
package fentario.mchatcore.ui.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.cache.AppDataLoopsGameHtml;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.GameBean;
import fentario.mchatcore.firebase.database.entity.ZipGameBean;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class DownloadGameHtmlManager {
    /**
     * Volatile so the double-checked locking in getsInstance publishes a fully built instance.
     */
    private static volatile DownloadGameHtmlManager sInstance = null;
    /**
     * An id maps to true from downHtmlZip's start until the download fails or the unzip's finally
     * block runs. A false or absent entry lets a new download start.
     */
    private Map<Integer, Boolean> gameDowningMap = new HashMap<>();

    private String getLocalHtmlDir() {
        return AppDataLoopsGameHtml.with().getParentDir().getAbsolutePath();
    }

    /**
     * For id 7 the three paths are <dir>/game_7.zip, <dir>/game_7 and <dir>/game_7_temp, all in
     * the game HTML cache directory.
     */
    private String getLocalHtmlZipFilePath(int type) {
        return getLocalHtmlDir() + File.separator + "game_" + type + ".zip";
    }

    private String getLocalHtmlUnzipPath(int type) {
        return getLocalHtmlDir() + File.separator + "game_" + type;
    }

    private String getLocalHtmlUnzipTempPath(int type) {
        return getLocalHtmlDir() + File.separator + "game_" + type + "_temp";
    }

    public static DownloadGameHtmlManager getsInstance() {
        if(sInstance == null) {
            synchronized (DownloadGameHtmlManager.class) {
                if (sInstance == null)
                    sInstance = new DownloadGameHtmlManager();
            }
        }

        return sInstance;
    }

    /**
     * Downloads the configured bundle without comparing local and remote versions. A missing
     * config entry throws and is only printed.
     */
    public void checkLotteryHtml(int gameId){
        try {
            ZipGameBean zipGameBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGame().getZip_game_resource().get(""+gameId);
            downHtmlZip(zipGameBean.getUrl(), gameId, zipGameBean.getVersion());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks the comma-separated id list, for example "3,7". A game is downloaded when it has no
     * local version (≤ 0, so a stored 0 also counts as missing) or when the local version is older
     * than the config's.
     */
    public void checkLatestGameHtml(){
        try {
            GameBean game = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGame();
            String zipGameIdStr = game.getZip_game_id();
            String [] zipArray = zipGameIdStr.split(",");
            // An empty id string still splits into one empty element. parseInt then throws, which
            // ends the whole loop in the catch, as any bad id does for the ids after it.
            if(zipArray.length > 0){
                for(String gameIdText : zipArray){
                    int gameId = Integer.parseInt(gameIdText);
                    ZipGameBean zipGameBean = game.getZip_game_resource().get(""+gameId);

                    if(getLocalHtmlVersion(gameId) > 0 ){
                        if(getLocalHtmlVersion(gameId) < zipGameBean.getVersion()){
                            downHtmlZip(zipGameBean.getUrl(), gameId, zipGameBean.getVersion());
                        }
                    } else {
                        downHtmlZip(zipGameBean.getUrl(), gameId, zipGameBean.getVersion());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void downHtmlZip(String defaultZipUrl, int gameId, int version) {
        // Skips an id whose previous run is still downloading or unzipping.
        if(gameDowningMap.containsKey(gameId) && gameDowningMap.get(gameId)){
            return;
        }

        Log.e("downTest", "start " + gameId);
        gameDowningMap.put(gameId, true);
        // The version is cleared before the old folder is deleted, so getRealUrl stops routing to
        // it at once. If the app dies mid-download, the game still reads as not installed.
        SharePrefsManager.with(CoreApp.getInst()).setInt("SP_LOCAL_HTML_VERSION_" + gameId, -1);
        FileUtil.deleteFileOrFolder(getLocalHtmlUnzipPath(gameId));
        // The false argument makes the path a file rather than a directory. The progress callbacks
        // are requested but ignored.
        FileDownloader.getImpl().create(defaultZipUrl).setPath(getLocalHtmlZipFilePath(gameId), false).setCallbackProgressTimes(100).setListener(new FileDownloadListener() {

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            // The busy flag stays true here; it is released only after unzipping finishes or
            // fails.
            @Override
            protected void completed(BaseDownloadTask task) {
                Log.e("downTest", "completed " + gameId);
                unzipFile(getLocalHtmlZipFilePath(gameId), getLocalHtmlUnzipTempPath(gameId), gameId, version);
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            // Removes the partial files and releases the flag, so a later check can retry.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("downTest", "error " + gameId);
                deleteDownFailedFiles(gameId);
                gameDowningMap.put(gameId, false);
            }
        }).start();
    }

    /**
     * Deletes the zip and its ".temp" sibling on a background thread. It is called both after
     * download errors and after every unzip attempt.
     */
    public void deleteDownFailedFiles(int gameId){
        new Thread(() -> {
            FileUtil.deleteFileOrFolder(getLocalHtmlZipFilePath(gameId));
            FileUtil.deleteFileOrFolder(getLocalHtmlZipFilePath(gameId) + ".temp");
        }).start();
    }

    /**
     * Runs entirely on its own thread. Extracting into a separate temp folder means a failed unzip
     * never leaves a half-written "game_<id>" folder, because the final folder is only replaced
     * after every entry is written.
     */
    private void unzipFile(String zipFilePath, String unzipFilePath, int gameId, int version) {
        new Thread(() -> {
            try {
                // Only printed; the size does not affect extraction.
                long zipActualSzie = getZipTrueSize(zipFilePath);
                System.out.println("====文件的大小==" + zipActualSzie);
                File file = new File(unzipFilePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // The trailing separator stops a sibling such as "game_7_temp2" from passing the
                // prefix checks below.
                String canonicalBase = file.getCanonicalPath() + File.separator;
                FileInputStream fis = new FileInputStream(zipFilePath);
                ZipInputStream zis = new ZipInputStream(fis);
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    String name = entry.getName();
                    // Skips macOS metadata entries wherever they sit in the archive.
                    if (name != null && name.contains("__MACOSX/")) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        // Strips the trailing slash, for example "img/" becomes "img".
                        name = name.substring(0, name.length() - 1);
                        File dir = new File(unzipFilePath + File.separator + name);
                        String canonicalDirPath = dir.getCanonicalPath();
                        // The separator is appended so the check works like the base prefix. An
                        // entry such as "../x/" resolves outside the temp folder and throws, which
                        // abandons the unzip and leaves the version at -1.
                        if (!(canonicalDirPath + File.separator).startsWith(canonicalBase)) {
                            throw new Exception(String.format("Unsafe Zip Path Traversal %s", canonicalDirPath));
                        }
                        dir.mkdirs();
                    } else {
                        File targetFile = new File(unzipFilePath + File.separator + name);
                        String canonicalPath = targetFile.getCanonicalPath();
                        if (!canonicalPath.startsWith(canonicalBase)) {
                            throw new Exception(String.format("Unsafe Zip Path Traversal %s", canonicalPath));
                        } else {
                            // Parent folders are not created here, so a file entry needs its
                            // directory entry earlier in the archive. Otherwise opening the stream
                            // throws and the whole unzip is abandoned.
                            targetFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(targetFile);
                            int len;
                            byte[] buf = new byte[1024];
                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // the archive, so each file gets only its own bytes.
                            while ((len = zis.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                fos.flush();
                            }
                            fos.close();
                        }
                    }
                }
                zis.close();
                // The old folder is deleted before the temp folder is renamed into place. The
                // version is written after the rename, so a stored version at or above 0 means
                // extraction completed.
                FileUtil.deleteFileOrFolder(getLocalHtmlUnzipPath(gameId));
                File oldFile = new File(unzipFilePath);
                File newFile = new File(getLocalHtmlUnzipPath(gameId));
                if (oldFile.exists()) {
                    oldFile.renameTo(newFile);
                }
                SharePrefsManager.with(CoreApp.getInst()).setInt("SP_LOCAL_HTML_VERSION_" + gameId, version);
                Log.e("downTest", "unzip suc : " + gameId);
            } catch(Exception ex){
                Log.e("downTest", "unzip failed : " + ex.getMessage());
            } finally {
                // Runs after success and failure alike. After a successful rename the temp path is
                // already gone, so its deletion only matters for failed runs.
                gameDowningMap.put(gameId, false);
                deleteDownFailedFiles(gameId);
                FileUtil.deleteFileOrFolder(getLocalHtmlUnzipTempPath(gameId));
            }
        }).start();

    }

    /**
     * Sums the uncompressed sizes from the zip's central directory. ZipEntry.getSize returns -1
     * for an unknown size, which would lower the total. An IOException returns whatever was summed
     * so far, usually 0.
     */
    public static long getZipTrueSize(String filePath) {
        long size =  0;
        try {
            ZipFile zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()) {
                size += entries.nextElement().getSize();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;

    }

    public String getLocalHtml(int type) {
        String indexUrl = getLocalHtmlUnzipPath(type) + File.separator + "index.html";

        File indexFile = new File(indexUrl);
        if(!indexFile.exists()) {
            return null;
        }

        return Uri.parse("file://"+indexUrl)
                .buildUpon()
                .build()
                .toString();
    }

    /**
     * Rewrites only URLs containing the configured keyword. The decoded gameType query value picks
     * the game. If that game is listed, marked in use and installed (version ≥ 0), the local
     * index.html URL with the same query parameters is returned. Any other case, or any exception
     * such as a missing or non-numeric gameType, returns the URL unchanged.
     */
    public String getRealUrl(String currentUrl) {
        try {
            GameBean game = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getGame();
            if(currentUrl.contains(game.getZip_game_url_keyword())){ //contain game file path
                Uri currentUri = Uri.parse(currentUrl);
                HashMap<String, String> params = new HashMap<>();
                UrlUtil.splitQueryStringHash(currentUri, params);

                int targetGameId = Integer.parseInt(EncodingUtil.decodeURIComponent(params.get("gameType")));

                String zipGameIdStr = game.getZip_game_id();
                String [] zipArray = zipGameIdStr.split(",");
                if(zipArray.length > 0){
                    for(String gameIdText : zipArray){
                        int gameId = Integer.parseInt(gameIdText);

                        if((targetGameId == gameId)) {
                            ZipGameBean zipGameBean = game.getZip_game_resource().get(""+gameId);
                            // A version of 0 or more means an unzip has completed. During a
                            // download or after a failure it is -1.
                            if(zipGameBean.isUse() && getLocalHtmlVersion(gameId) >= 0) {
                                String htmlUrl = getLocalHtmlUrl(gameId, params);
                                if(!TextUtils.isEmpty(htmlUrl)) {
                                    return htmlUrl;
                                }
                            }
                        }
                    }
                }

                return currentUrl;
            }
        } catch (Exception ex) {}

        return currentUrl;
    }

    public int getLocalHtmlVersion(int gameId) {
        // Returns -1 when nothing has been stored for this id.
        return SharePrefsManager.with(CoreApp.getInst()).defaultInt(-1).getInt("SP_LOCAL_HTML_VERSION_" + gameId);
    }

    private String getLocalHtmlUrl(int type, HashMap<String, String> params) {
        String indexUrl = getLocalHtmlUnzipPath(type) + File.separator + "index.html";

        File indexFile = new File(indexUrl);
        if(!indexFile.exists()) {
            return null;
        }

        Uri.Builder builder = Uri.parse("file://"+indexUrl).buildUpon();

        // Clears any query string before the original parameters are copied across one by one.
        builder.query("");
        for (Map.Entry<String, String> pt : params.entrySet()) {
            builder.appendQueryParameter(pt.getKey(), pt.getValue());
        }
        // The numeric game id is appended as gameType after the copied parameters.
        builder.appendQueryParameter("gameType", "" + type);//default append the game type
        return builder.build().toString();
    }

}
