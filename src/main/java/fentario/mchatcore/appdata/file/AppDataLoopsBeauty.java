/*
 * Manages downloaded face-effect assets in two file areas under loops_beauty. Sticker holds models
 * of type 0, under the file name zipName, and Filter holds type 1, under the file name filter.
 * Static helpers choose the area from the model type, check whether the file is already present,
 * and stream a network response body into it. Constructing either area also stores its folder
 * path, with a trailing slash, in Constant so other code can locate the files; initialize does
 * only that.
 */
package fentario.mchatcore.appdata.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import fentario.mchatcore.logic.facedetection.Constant;
import fentario.mchatcore.logic.facedetection.Model;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

public abstract class AppDataLoopsBeauty extends LoopsAppDataFile {
    public final String TAG = AppDataLoopsBeauty.class.getSimpleName();

    /**
     * A null model or any other type yields an empty name, which both helpers treat as nothing to
     * do.
     */
    private static String getFileName(Model model) {
        if(model == null) {
            return "";
        }
        else if(model.type == 0) {
            return model.zipName;
        }
        else if(model.type == 1) {
            return model.filter;
        }

        return "";
    }

    public static void initialize(Context context) {
        new Sticker();
        new Filter();
    }

    /**
     * Returns true when the model's file already exists in its area. It returns false for a null
     * context or model, an empty name or an unknown type.
     */
    public static boolean requireDownload(Context context, Model model) {
        if(context == null)
            return false;
        if(model == null)
            return false;
        String fileName = getFileName(model);
        if(TextUtils.isEmpty(fileName))
            return false;
        if(model.type == 0) {
            return new Sticker().containsFile(fileName);
        }
        else if(model.type == 1) {
            return new Filter().containsFile(fileName);
        }

        return false;
    }

    /**
     * Returns createFile's result for the model's area. A null argument, an empty name or an
     * unknown type returns false without reading the body.
     */
    public static boolean saveResponse(Context context, ResponseBody responseBody, Model model) {
        if(context == null)
            return false;
        if(model == null)
            return false;
        if(responseBody == null)
            return false;
        String fileName = getFileName(model);
        if(TextUtils.isEmpty(fileName))
            return false;
        if(model.type == 0) {
            return new Sticker().createFile(responseBody, fileName);
        }
        else if(model.type == 1) {
            return new Filter().createFile(responseBody, fileName);
        }

        return false;
    }

    private AppDataLoopsBeauty(String... names) {
        super(names);
    }

    protected boolean containsFile(String fileName) {
        File dir = getParentDir();
        File file = new File(dir, fileName);
        if(file.exists())
            return true;
        return false;
    }

    /**
     * Data goes to fileName.temp first and is renamed to the final name only after the whole
     * stream is copied and flushed, so a failed download leaves nothing under the final name.
     */
    protected synchronized boolean createFile(ResponseBody responseBody, String fileName) {
        try {
            File dir = getParentDir();
            getStorage().createFolder(dir);
            File file = new File(dir, fileName);
            File tempFile = new File(dir, fileName + ".temp");

            // Both a stale temp file and any earlier final file are removed first, so containsFile
            // reports false until this download finishes.
            getStorage().deleteFile(tempFile);
            getStorage().deleteFile(file);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] buffer = new byte[4096];
                // contentLength is -1 when the size is unknown; it is used only in the progress
                // log.
                long fileSize = responseBody.contentLength();
                inputStream = responseBody.byteStream();

                outputStream = new FileOutputStream(tempFile, false);
                long fileSizeDownloaded = 0;
                int read;
                // Reads up to 4096 bytes per pass until end of stream; a 10000-byte body can take
                // passes of 4096, 4096 and 1808 bytes, logging totals of 4096, 8192 and 10000.
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    fileSizeDownloaded += read;
                    debugLog(fileName + " Downloaded : " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                getStorage().renameFile(tempFile, file);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing runs even after a failure. If close throws, the outer catch returns
                // false, even after the true above.
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tags log lines with the subclass's getTAG value, so Sticker and Filter logs can be told
     * apart.
     */
    protected void debugLog(String x) {
        MoLog.d(getTAG(), x);
    }

    protected abstract String getTAG();

    private static class Sticker extends AppDataLoopsBeauty {
        public final String TAG = Sticker.class.getSimpleName();

        private Sticker() {
            super("loops_beauty", "loops_sticker");
            // Each construction overwrites the shared sticker path with this folder plus a
            // trailing slash.
            Constant.sStickerDownloadPath = getParentDir().getPath() + "/";
            debugLog("path init " + Constant.sStickerDownloadPath);
        }

        @Override
        public String getTAG() {
            return TAG;
        }
    }

    private static class Filter extends AppDataLoopsBeauty {
        public final String TAG = Filter.class.getSimpleName();

        private Filter() {
            super("loops_beauty", "loops_filter");
            // Each construction overwrites the shared filter path with this folder plus a trailing
            // slash.
            Constant.sFilterDownloadPath = getParentDir().getPath() + "/";
            debugLog("path init " + Constant.sFilterDownloadPath);
        }

        @Override
        public String getTAG() {
            return TAG;
        }
    }
}
