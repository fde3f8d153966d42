/*
 * Downloads one beauty asset per Runnable and reports progress as BeautyDownEvent posts on the
 * default EventBus. Each run posts status 1. It then either reports 2 at once when
 * AppDataLoopsBeauty.requireDownload returns true, or fetches the model URL synchronously and
 * hands the body to AppDataLoopsBeauty.saveResponse. It posts 2 when the save succeeds and 0 on
 * any failure. Every post also writes the status into the model itself.
 */
package fentario.mchatcore.logic.facedetection;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.appdata.file.AppDataLoopsBeauty;
import fentario.mchatcore.logic.facedetection.http.DownStickerApis;
import fentario.mchatcore.logic.facedetection.http.RetrofitHelper;
import fentario.mchatcore.util.MoLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class FaceDownLoaderManagerV2 extends FaceDownLoaderManager {

    FaceDownLoaderManagerV2() {
    }

    @Override
    Runnable downloadRunnable(final Model model) {

        // The application context is captured when the Runnable is built, not when it runs.
        final Context context = CoreApp.getInst();
        return new Runnable() {
            @Override
            public void run() {
                // Status 1 is posted before the existence check, so listeners see a downloading
                // state even for assets that end up skipped.
                sendDownLoadEvent(1, model, model.titleChinese, model.url);
                if (checkExistFile(model)) {
                    sendDownLoadEvent(2, model, model.titleChinese, model.url);
                    return;
                }

                // A service is built for the URL's scheme and host, and the full URL is passed
                // again as the dynamic request target.
                DownStickerApis manger = RetrofitHelper.getAPIService(DownStickerApis.class, FaceDownLoaderManager.getBaseUrl(model.getUrl()));
                MoLog.d("FaceDownLoaderManagerV2", "[Gift] start download url:" + model.getUrl() + "\t" + model.getZipName());
                Call<ResponseBody> call = manger.downloadFileWithDynamicUrlAsync(model.getUrl());

                try {
                    // execute blocks, which runs on the pool thread rather than on the caller's
                    // thread.
                    Response<ResponseBody> response = call.execute();
                    if (response.isSuccessful()) {
                        MoLog.d("FaceDownLoaderManagerV2", "[Gift] download success url:" + model.getUrl());
                        //if save success notify UI screen
                        Log.d("FaceDownLoaderManagerV2","model download: "+model);
                        if (AppDataLoopsBeauty.saveResponse(context, response.body(), model)) {
                            sendDownLoadEvent(2, model, model.titleChinese, model.url);
                        } else {//save error
                            sendDownLoadEvent(0, model, model.titleChinese, model.url);
                        }

                    } else {
                        // A non-2xx response is reported as status 0 without reading the body.
                        MoLog.d("FaceDownLoaderManagerV2", "[Gift] server contact failed");
                        sendDownLoadEvent(0, model, model.titleChinese, model.url);
                    }
                } catch (IOException e) {
                    MoLog.d("FaceDownLoaderManagerV2", "[Gift] server io failed");
                    sendDownLoadEvent(0, model, model.titleChinese, model.url);
                    e.printStackTrace();
                }

            }

            // Returns the result of requireDownload; the path is chosen by type 0 for stickers or
            // 1 for filters, stays null for any other type, and only feeds the log line.
            private boolean checkExistFile(Model model) {
                String path = null;
                if (model.type == 0) {
                    path = Constant.sStickerDownloadPath + model.zipName;
                } else if (model.type == 1) {
                    path = Constant.sFilterDownloadPath + model.filter;
                }
                if (AppDataLoopsBeauty.requireDownload(context, model)) {
                    MoLog.w("FaceDownLoaderManagerV2", "[Gift] 这个文件已存在，不用下载:" + path);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Also sets model.status, so the model carries the same state as the event posted to
     * listeners.
     */
    private void sendDownLoadEvent(int status, Model model, String titleChinese, String url) {
        BeautyDownEvent event = new BeautyDownEvent();
        event.status = status;
        event.titleChinese = titleChinese;
        model.status = status;
        event.downloadUrl = url;
        EventBus.getDefault().post(event);
    }

    @Override
    public void initFiles(Context context) {
        AppDataLoopsBeauty.initialize(context);

        MoLog.w("FaceDownLoaderManagerV2", "path init " + Constant.sStickerDownloadPath);
        MoLog.w("FaceDownLoaderManagerV2", "path init " + Constant.sFilterDownloadPath);
    }

}
