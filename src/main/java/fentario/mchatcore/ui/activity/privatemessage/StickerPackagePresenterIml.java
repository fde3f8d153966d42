/*
 * Drives a sticker-package screen, buying the package and starting its download for a view.
 * buySticker checks the coin balance locally first and reports a shortfall to the view without
 * sending a request. Otherwise it subscribes to the pay request. On success it tells the view and
 * posts an EmojiBuyAndDownEvent on the default EventBus, and on a bad request it passes the error
 * code to the view. downloadAndUnzip starts a download through a new DownloadStickerManager and
 * adds a statistics log entry.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class StickerPackagePresenterIml implements StickerPackageContact.Persenter {

    private StickerPackageContact.View view;
    private Context context;
    private StickerPackageBean stickerPackageBean;
    private DownloadStickerManager downloadStickerManager;

    public StickerPackagePresenterIml(Context context, StickerPackageBean stickerPackageBean, StickerPackageContact.View view) {
        this.context = context;
        this.stickerPackageBean = stickerPackageBean;
        this.view = view;
    }

    @Override
    public void buySticker() {
        // A null package makes buying a silent no-op, and the view gets no callback at all.
        if(stickerPackageBean == null)
            return;
        if(!StickerManager.getInstance().enoughCoinsToPayEmoji(stickerPackageBean)) {
            view.notEnoughCoinsToPay();
            return;
        }

        StickerManager.getInstance().paySticker(stickerPackageBean.getId()).subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                view.paySuccess();
                EventBus.getDefault().post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(), 1));
            }

            @Override
            public boolean onBadRequest(ErrorBean error) {
                // A non-null error goes to the view with its code and true is returned. A null
                // error falls through to the base observer's onBadRequest.
                if(error != null) {
                    view.payFailed(error.getCode());
                    return true;
                } else {
                    return super.onBadRequest(error);
                }
            }

        });


    }

    @Override
    public void downloadAndUnzip() {
        // Each call replaces the held manager, so the presenter keeps a reference only to the most
        // recent download.
        downloadStickerManager = new DownloadStickerManager(stickerPackageBean);
        downloadStickerManager.downloadPackage();

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14357).putParam("type", 2));
    }

    @Override
    public void pauseDownload() {

    }
}
