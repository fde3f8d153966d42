/*
 * Downloads, unpacks, verifies and caches game packages in device storage. load reports an
 * existing index.html at once if the folder verifies; otherwise it wipes the folder and starts a
 * DownGamePackageTask. That task's LoadGameCallbackWrapper extracts the finished download, checks
 * it with the RSA public key, removes other versions and hands back the start page. Paths sit
 * under the storage root: ".games/<md5 of package>/<version>/" for unpacked games, ".pkgs/" for
 * kept packages and "dl/" for download caches. Each of these folders gets a .nomedia file when
 * this code creates it, except .games and .pkgs, which get none here.
 */
package fentario.loops.minigame;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import loops.packagetools.MiniGamePackageTool;

import fentario.loops.minigame.download.DownGamePackageTask;
import fentario.loops.minigame.download.DownloadCenter;
import fentario.loops.minigame.download.DownloadTask;
import fentario.loops.minigame.interfaces.IGame;
import fentario.loops.minigame.interfaces.ILoadGameCallback;

public class GameManager {

    /**
     * Lowercase hex digits that bytesToString indexes with a nibble value from 0 to 15.
     */
    private static final char[] digital = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    private Context context;

    /**
     * Passed to every MiniGamePackageTool.verify call and copied into each download callback
     * wrapper.
     */
    private byte[] mRsaPublicKey;

    private DownloadCenter mDownloadCenter = null;

    protected GameManager(Context context, final byte[] pubKey) {
        this.context = context;
        this.mRsaPublicKey = pubKey;
        mDownloadCenter = new DownloadCenter(context);
    }

    /**
     * Adapts download events to an ILoadGameCallback, mapping each failure to a LOAD_RESULTS
     * value, and on success runs extraction and verification before reporting the start page.
     */
    private static class LoadGameCallbackWrapper implements DownGamePackageTask.DownloadCallback {

        private Context context;
        private byte[] mRsaPublicKey;

        private String mPackageName;
        private int mVersion;

        private ILoadGameCallback strongLoadGameCallback = null;
        private WeakReference<ILoadGameCallback> weakLoadGameCallback = null;

        public LoadGameCallbackWrapper(Context context, final byte[] publicKey, String pkg_name, int version, ILoadGameCallback callback, boolean stickyRef) {
            this.context = context;
            mRsaPublicKey = publicKey;
            mPackageName = pkg_name;
            mVersion = version;
            // With stickyRef the callback is held weakly, so once the caller drops it, getCallback
            // returns null and later events are skipped; load always passes true.
            if (stickyRef)
                weakLoadGameCallback = new WeakReference<>(callback);
            else
                strongLoadGameCallback = callback;
        }

        private ILoadGameCallback getCallback() {
            return null != weakLoadGameCallback ? weakLoadGameCallback.get() : strongLoadGameCallback;
        }

        @Override
        public boolean doubleCheckB4Start() {
            // True when index.html already exists in this package's version folder.
            return isStartPageExist(context, mPackageName, mVersion);
        }

        @Override
        public void onFailed() {
            ILoadGameCallback callback = getCallback();
            if (null != callback) {
                callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_DOWNLOAD);
            }
        }

        @Override
        public void onProgress(int currentSize, int totalSize) {
            ILoadGameCallback callback = getCallback();
            if (null != callback) {
                callback.onDownloadProgress(currentSize, totalSize);
            }
        }

        @Override
        public void onSucceeded(File pkg) {
            long time = System.currentTimeMillis();
            // removePkg is true, so after a good unpack the package file is moved into the .pkgs
            // folder.
            boolean res = extractGame(context, mPackageName, mVersion, pkg, true);
            MoLog.w("GameManager", "unpack time:" + (System.currentTimeMillis() - time));

            ILoadGameCallback callback = getCallback();
            if (!res && null != callback) {
                callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_UNZIP);
                return;
            }
            final File folder = new File(getGameFolder(context, mPackageName, mVersion));

            final File startPage = new File(folder, "index.html");
            // A missing index.html reports failure and returns before verification.
            if (!startPage.exists()) {
                if (null != callback) {
                    callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_UNZIP);
                }
                return;
            }
            // OK removes other versions and delivers index.html. MANIFEST_NO_FOUND and
            // FAILED_TO_DECRYPT delete the folder and report FAILED_TO_UNZIP and
            // FAILED_TO_DECRYPT. Any other result deletes it and reports FAILED_TO_VERIFY.
            final MiniGamePackageTool.VERIFY_RESULT verifyResult = MiniGamePackageTool.verify(folder, mRsaPublicKey, mPackageName);
            if (MiniGamePackageTool.VERIFY_RESULT.OK == verifyResult) {
                // Older versions are removed only after this one verifies, so a bad download never
                // removes the copy already on disk.
                deleteOtherVersions(context, mPackageName, mVersion);
                if (null != callback) {
                    callback.onLoadGame(startPage);
                }
            } else if (MiniGamePackageTool.VERIFY_RESULT.MANIFEST_NO_FOUND == verifyResult) {
                deleteFile(folder);
                if (null != callback) {
                    callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_UNZIP);
                }
            } else if (MiniGamePackageTool.VERIFY_RESULT.FAILED_TO_DECRYPT == verifyResult) {
                deleteFile(folder);
                if (null != callback) {
                    callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_DECRYPT);
                }
            } else {
                MoLog.d("[GameManager]", "!!! WARNING, Failed to verify the downloaded game package !!! pkg==" + mPackageName + ", v=" + mVersion + ", verifyResult=" + verifyResult);
                deleteFile(folder);
                if (null != callback) {
                    callback.onFailedToLoad(ILoadGameCallback.LOAD_RESULTS.FAILED_TO_VERIFY);
                }
            }
        }
    }

    public void destroy() {
        if (null != mDownloadCenter) {
            mDownloadCenter.destroy();
        }
    }

    // Client can explicitly preload a game package to the device's local cache.
    public int load(final IGame game, ILoadGameCallback callback, DownloadTask.Priority prio) {
        // Returns -1 when the cached copy verifies, having already called onLoadGame on this
        // thread. Otherwise it returns the value of task.start() for a new download, and the
        // caller must keep the callback alive because the wrapper holds it weakly.
        final File folder = new File(getGameFolder(context, game.getPackageName(),game.getVersion()));
        final File indexFile = new File(folder, "index.html");

        MoLog.d(MoLog.LOG_TAG_UPLOAD, "load:" + game.getPackageName() + ", version:" + game.getVersion());
        if (indexFile.exists() && MiniGamePackageTool.VERIFY_RESULT.OK == MiniGamePackageTool.verify(folder, mRsaPublicKey, game.getPackageName())) {
            callback.onLoadGame(indexFile);
            return -1;
        } else {
            if (indexFile.exists()) {
                MoLog.w(MoLog.LOG_TAG_UPLOAD, "!!! Failed to verify game package !!! pkg==" + game.getPackageName() + ", ver=" + game.getVersion());
            }
            // Clears a copy that failed verification or lacks index.html before downloading again.
            // For a folder that doesn't exist, delete just returns false.
            deleteR(folder);
        }
        DownloadTask task = new DownGamePackageTask(mDownloadCenter, game.getDownloadUrl(), game.getVersion()
                , new LoadGameCallbackWrapper(context, mRsaPublicKey, game.getPackageName(), game.getVersion(), callback, true));
        task.setPriority(prio);
        return task.start();
    }

    public void stopA(int task_id) {
        MoLog.d(MoLog.LOG_TAG_UPLOAD, "stopA:" + task_id);
        mDownloadCenter.stop(task_id);
    }

    static void deleteFile(File folder) {
        deleteR(folder);
    }

    /**
     * Depth-first: children are removed before their directory, because File.delete fails on a
     * non-empty directory. A null listFiles result skips the recursion.
     */
    private static void deleteR(File f) {
        if (f.isDirectory()) {
            final File[] list = f.listFiles();
            if (null != list) {
                for (int i = 0; i < list.length; ++i)
                    deleteR(list[i]);
            }
        }
        f.delete();
    }

    static void deleteOtherVersions(Context context, String packageName, int version) {
        deleteVersionsExcept(context, packageName, version);
    }

    private static void deleteVersionsExcept(Context context, String packageName, int version) {
        // Without this guard toPlainMD5 would return "", the listing would cover the whole .games
        // folder, and every game's folders would be deleted.
        if (null == packageName || 0 == packageName.length()) {
            return;
        }
        final String strVer = Integer.toString(version);
        File[] folderList = new File(getPrimaryStoragePath(context).getAbsolutePath()+File.separatorChar + "loops_games" + File.separatorChar + ".games" + File.separatorChar + toPlainMD5(packageName) + File.separatorChar)
                .listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Only directories whose name differs from the version are removed; for
                        // version 3, folders "2" and "5" go and "3" stays. Plain files are kept.
                        return pathname.isDirectory() && !pathname.getName().equals(strVer);
                    }
                });
        if (null != folderList && 0 != folderList.length) {
            for (File f : folderList) {
                deleteR(f);
            }
        }
    }

    static boolean extractGame(Context context, String packageName, int version, File pkgFile, boolean removePkg) {
        return extract(context, packageName, version, pkgFile, removePkg);
    }

    private static boolean extract(Context context, String packageName, int version, File pkgFile, boolean removePkg) {
        if (checkPkgFolder(context)) {
            // A missing package path or one that is a directory fails before any folder is
            // created.
            if (!pkgFile.exists() || pkgFile.isDirectory()) {
                MoLog.d("[GameManager]", "can not extract package: invalid packagePath or file not found: " + pkgFile.getAbsolutePath());
                return false;
            }
        }

        boolean rValue = false;
        if (checkGameFolder(context, packageName, version)) {
            final ArrayList<File> rawFiles = new ArrayList<>();
            // unpack writes into the version folder and fills rawFiles; the .mp3 entries among
            // them are later passed to SoundManager.mp3decode.
            rValue = MiniGamePackageTool.unpack(pkgFile, new File(getGameFolder(context, packageName, version)), rawFiles);
            final File taget = new File(getGameFolder(context, packageName, version));
            MoLog.w("GameManager", "unpack src file:" + pkgFile + "\t dest file:" + taget);
            if (rValue && removePkg) {
                // On a successful rename the package moves into .pkgs under its own name. When it
                // is already there or the rename fails, it stays where it was.
                File newName = new File(genPkgFolder(context) + pkgFile.getName());
                if (!pkgFile.equals(newName) && pkgFile.renameTo(newName)) {
                    pkgFile.delete();
                    MoLog.d("[GameManager]", "===== deleted cache package: " + pkgFile.getAbsolutePath());
                } else {
                    MoLog.d("[GameManager]", "failed to move cache package: " + pkgFile.getAbsolutePath());
                }
            }

            final boolean finalRValue = rValue;
            // Decoding runs on a new thread, so extract returns before the mp3 files are processed
            // and the result is not waited on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (finalRValue) {
                        for (File raw : rawFiles) {
                            if (raw.getName().endsWith(".mp3")) {
                                SoundManager.mp3decode(raw);

                            }
                        }
                    }
                }
            }).start();
        }
        return rValue;
    }

    private static boolean checkPkgFolder(Context context) {
        final String path = genPkgFolder(context);
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
            try {
                final File nomedia = new File(folder, ".nomedia");
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Needs both the .pkgs folder and an external storage state of MEDIA_MOUNTED, even when
        // the storage root resolved to the internal cache.
        return folder.exists() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean checkGameFolder(Context context, String packageName, int version) {
        final String path = genGameFolder(context, packageName, version);
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
            try {
                final File nomedia = new File(folder, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Succeeds when the game folder exists, wherever the storage path points.
        return folder.exists();
    }

    public static final boolean isStartPageExist(Context context, String packageName, int version) {
        // The folder path already ends with a separator, so index.html is appended directly.
        String startPageStr = getGameFolder(context, packageName, version) + "index.html";
        boolean res = new File(startPageStr).exists();
        MoLog.d(MoLog.LOG_TAG_UPLOAD, "isStartPageExist:" + res);
        return res;
    }

    static String getGameFolder(Context context, String packageName, int version) {
        return genGameFolder(context, packageName, version);
    }

    private static String genDownloadCacheFolder(Context context) {
        final String path = getPrimaryStoragePath(context).getAbsolutePath()  + File.separatorChar + "loops_games" + File.separatorChar + "dl" + File.separatorChar;
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
            try {
                final File nomedia = new File(folder, ".nomedia");
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * For package "com.x" at version 7 this gives ".../loops_games/.games/<32 hex>/7/". A null or
     * empty name yields the .games folder itself.
     */
    private static String genGameFolder(Context context, String packageName, int version) {
        return getPrimaryStoragePath(context).getAbsolutePath()  + File.separatorChar + "loops_games" + File.separatorChar + ".games" + File.separatorChar +
               ((null != packageName && 0 != packageName.length()) ? (toPlainMD5(packageName) + File.separatorChar + Integer.toString(version) + File.separatorChar) : "");
    }



    private static String genPkgFolder(Context context) {
        return getPrimaryStoragePath(context).getAbsolutePath()  + File.separatorChar + "loops_games" + File.separatorChar + ".pkgs" + File.separatorChar;
    }



    public static final File getDownloadCache(Context context, String packageName, int version) {
        // The name hashes packageName and version joined as one string, so "game" at version 12
        // hashes "game12". Calling this also creates the dl folder.
        return new File(genDownloadCacheFolder(context) + toPlainMD5(packageName + version) + ".dl");
    }



    /**
     * Tries the external cache dir, then the internal cache dir, then the external storage root,
     * adding loops_games to whichever it uses.
     */
    private static File getPrimaryStoragePath(Context context) {
        File cache = null;
        if (null != context) {
            cache = context.getExternalCacheDir();
            if (null == cache) {
                cache = context.getCacheDir();   // no external cache available, fall back to the app's internal cache directory
            }
            if (null != cache) {
                cache = new File(cache, "loops_games");
            }
        }
        if (null == cache) {                      // fall back to the external storage root
            cache = new File(Environment.getExternalStorageDirectory(), "loops_games");
        }
        return cache;
    }

    /**
     * Returns the 16-byte digest, or null if MD5 is unavailable.
     */
    private static byte[] toMD5(byte[] raw) {
        byte[] rValue = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(raw);
            rValue = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return rValue;
    }

    /**
     * Gives "" for null or empty input, otherwise 32 lowercase hex characters. It gives null only
     * when toMD5 returned null.
     */
    private static String toPlainMD5(String origin) {
        if (null == origin || 0 == origin.length()) {
            return "";
        }

        String hash = null;
        try {
            byte[] value = toMD5(origin.getBytes("UTF-8"));
            hash = null != value ? bytesToString(value) : null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hash = "";
        }
        return hash;
    }

    private static String bytesToString(byte[]bytes) {
        if (null==bytes)
            return "";
        StringBuilder sb=new StringBuilder("");
        for(byte b:bytes){
            // The mask keeps a negative byte from sign-extending: 0xA5 gives (0xA0)>>4 = 10 for
            // 'a' and 0x05 for '5', making "a5".
            sb.append(digital[(b&0xf0)>>4]);
            sb.append(digital[b&0x0f]);
        }
        return sb.toString();
    }
}
