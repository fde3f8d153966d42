/*
 * Handles voice clip files on disk and over the network. Local files live in one cache directory
 * and are named by the last path segment of their remote URL, so getVoicePath maps a URL to a
 * fixed local file. downloadSound writes to that path, and uploadSound sends a recorded file as a
 * multipart request. One shared instance is created lazily by getInstance.
 */
package fentario.mchatcore.ui.activity.privatemessage.voice;

import android.content.Context;
import android.net.Uri;

import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.file.AppDataLoopsAudio;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.UploadFileBean;
import fentario.mchatcore.ui.activity.privatemessage.voice.listener.OnDownloadListener;
import fentario.mchatcore.util.MoLog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VoiceManager {
  private static VoiceManager voiceManager;

  /**
   * The context argument is not used; the directory comes from AppDataLoopsAudio.
   */
  public static String getDiskCachePath(Context context) {
    return AppDataLoopsAudio.with().getParentDir().getPath();
  }

  /**
   * Keeps only the last path segment: a URL whose path is /a/b/c.amr yields c.amr. A URL with no
   * path segments yields an empty string.
   */
  public static String getFileName(String url) {
    String result = "";
    List<String> pathSegments = Uri.parse(url).getPathSegments();
    int size = pathSegments.size();
    for (int i = 0; i < size; i++) {
      if (i == size - 1) result = pathSegments.get(i);
    }
    return result;
  }

  public static VoiceManager getInstance() {
    if (voiceManager == null) {
      synchronized (VoiceManager.class) {
        if (voiceManager == null) {
          voiceManager = new VoiceManager();
        }
      }
    }
    return voiceManager;
  }

  /**
   * Two URLs that end in the same file name map to the same local file.
   */
  public static String getVoicePath(String url) {
    return getDiskCachePath(CoreApp.getInst()) + File.separator + getFileName(url);
  }

  public static void renameVoice(String oldPath, String newPath) {
    AndroidDeviceStorage.getInstance().renameFile(new File(oldPath), new File(newPath));
  }

  /**
   * Only completion and error reach the caller; pending, progress, pause and warn events are
   * ignored. The false flag in setPath tells FileDownloader that the path is the target file, not
   * a directory.
   */
  public void downloadSound(String url, OnDownloadListener onDownloadListener) {
    MoLog.w("VoiceManager", "[voice] download sound:" + url);
    FileDownloader.getImpl()
        .create(url)
        .setPath(getVoicePath(url), false)
        .setListener(new FileDownloadLargeFileListener() {
          @Override
          protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

          }

          @Override
          protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

          }

          @Override
          protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

          }

          @Override
          protected void completed(BaseDownloadTask task) {
            onDownloadListener.completed();
          }

          @Override
          protected void error(BaseDownloadTask task, Throwable e) {
            onDownloadListener.onError();
          }

          @Override
          protected void warn(BaseDownloadTask task) {

          }

          @Override
          protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

          }

          @Override
          protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

          }

          @Override
          protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

          }

          @Override
          protected void blockComplete(BaseDownloadTask task) {

          }
        })
        .start();
  }

  /**
   * Returns a cold Observable, so nothing is read or sent until it is subscribed. Files of 100 *
   * 1024 * 1024 = 104857600 bytes or more are filtered out, so the stream completes without
   * emitting and onNext never fires. A missing file has length 0 and passes the filter.
   */
  public Observable<UploadFileBean> uploadSound(String filePath) {
    return Observable.just(filePath)
        .map(File::new)
        .filter(file -> file.length() < 100 * 1024 * 1024)
        .flatMap(file -> {
          // The upload sends two parts: a text/plain type field with value audio/im, and the file
          // itself under the form name file.
          RequestBody requestType = RequestBody.create(MediaType.parse("text/plain"), "audio/im");
          RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
          MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
          MoLog.w("VoiceManager", "[voice] upload sound path:" + file);
          return RetrofitManager.getApiService().uploadFile(requestType, part);
        });
  }
}
