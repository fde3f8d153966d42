/*
 * Downloads a sticker package zip with FileDownloader, extracts it into the package directory on a
 * background thread, and posts each stage as an EmojiBuyAndDownEvent for the package id on the
 * default EventBus. The constructor posts status 2 and builds the task, but nothing downloads
 * until downloadPackage is called. Progress runs from 0 to 360: the download fills 0 to 324 and
 * extraction fills 324 to 360. The completed callback starts extraction. A download failure and
 * any extraction exception both post status 4, and status 5 follows a fully written archive.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

import org.greenrobot.eventbus.EventBus;

public class DownloadStickerManager {


    /**
     * Null when the constructor received a null bean, in which case downloadPackage does nothing.
     */
    private BaseDownloadTask task;
    private StickerPackageBean stickerPackageBean;
    public DownloadStickerManager(StickerPackageBean stickerPackageBean){
        // A null bean leaves both fields null and posts no event.
        if(stickerPackageBean == null){
            return;
        }

        this.stickerPackageBean = stickerPackageBean;
        EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),2));
        // The zip is written to the package's zip path; the false argument makes that path the
        // file itself rather than a directory. Progress callbacks are limited to about 100 over
        // the whole download.
        task = FileDownloader.getImpl().create(stickerPackageBean.getResources())
                .setPath(StickerManager.getInstance().getStickPackageZipPath(stickerPackageBean.getId()),false)
                .setCallbackProgressTimes(100)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    // Example: 50 of 100 bytes gives 0.5 × 360 × 0.9 = 162.
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // download covers the first 90% of the progress range
                        EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),3,
                                (int) (soFarBytes/(1.f*totalBytes) * 360 * 0.9)));
                    }

                    // Extraction reads from the same zip path the task wrote to, and writes into
                    // the package directory.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        //下载完成开始解压
                        unzipFile(StickerManager.getInstance().getStickPackageZipPath(stickerPackageBean.getId()),
                                StickerManager.getInstance().getStickPackageDirPath(stickerPackageBean.getId()));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Posts the same status 4 that extraction failures post.
                        EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),4));
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                });
    }

    /**
     * @param file    zip包的路径
     * @return        返回zip的大小
     */
    public static long getZipTrueSize(String file) {
        // Sums the uncompressed sizes of all entries listed in the zip's central directory. If
        // reading fails, the sum reached so far is returned, and 0 is returned if the file cannot
        // be opened.
        long size = 0;
        ZipFile zf = null;
        try {
            zf = new ZipFile(file);
            for (Enumeration entries = zf.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                size += entry.getSize();
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }


    /**
     * Runs on a new thread so the download callback is not blocked. trueSize is the denominator of
     * extraction progress, and sumSize counts the bytes written across all entries.
     */
    private void unzipFile(String zip, String destDirParent) {
        new Thread(() -> {
            try {

                long trueSize = getZipTrueSize(zip);
                System.out.println("====文件的大小=="+trueSize);
                FileInputStream fis = new FileInputStream(zip);
                ZipInputStream zis = new ZipInputStream(fis);
                ZipEntry zipEntry;
                long sumSize = 0;
                while((zipEntry = zis.getNextEntry())!= null){
                    String zipEntryName = zipEntry.getName();
                    if(zipEntry.isDirectory()){
                        // Drops the trailing slash of a directory entry name, so "faces/" becomes
                        // "faces".
                        String dirs = zipEntryName.substring(0,zipEntryName.length()-1);
                        File dirPaths = new File(destDirParent+File.separator+dirs);
                        // An entry that resolves outside the destination throws. That aborts the
                        // remaining entries and reaches the catch that posts status 4.
                        if (!isInsideDir(destDirParent, dirPaths)) {
                            throw new Exception(String.format("Unsafe Zip Path Traversal %s", dirPaths.getCanonicalPath()));
                        }
                        dirPaths.mkdirs();
                    }else{
                        File file = new File(destDirParent + File.separator + zipEntryName);
                        String pat = file.getCanonicalPath();
                        if (!isInsideDir(destDirParent, file)) {
                            throw new Exception(String.format("Unsafe Zip Path Traversal %s", pat));
                        }
                        // Parent directories are created here because a file entry may come before
                        // its directory entry, or have none at all.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        FileOutputStream fos = new FileOutputStream(file);
                        //写入文件
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = zis.read(buffer)) != -1) {
                            // Example: with trueSize 1000 and 500 bytes written, progress is 0.5 ×
                            // 36 + 324 = 342.
                            sumSize += length;
                            // unzipping covers the last 10% of the progress range
                            EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),3,
                                    (int) (sumSize/(1.f*trueSize)*360*0.1 + (1 - 0.1) * 360 )));
                            fos.write(buffer, 0, length);
                            fos.flush();
                        }
                        fos.close();
                    }
                }
                // Posted after the loop ends, that is, after every entry has been written.
                EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),5));
                zis.close();
            }catch (Exception e){
                EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(),4));
            }

        }).start();
    }

    /**
     * Both paths are made canonical, so ".." segments and symlinks are resolved before they are
     * compared. The prefix that ends in a separator stops base /x/pkg from accepting /x/pkg2/a.
     * The base directory itself counts as inside.
     */
    private static boolean isInsideDir(String baseDir, File target) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

    /**
     * Does nothing when the constructor was given a null bean.
     */
    public void downloadPackage() {
        if(task != null){
            task.start();
        }
    }

}
