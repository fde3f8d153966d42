/*
 * Backs the sticker package preview screen: it loads a package by id, buys it and downloads it,
 * reporting each outcome to a StickerPreviewContact.View. Buying and downloading act on the
 * stickerPackageBean field. initData does not set that field, so the loaded package reaches it
 * only through the constructor or setStickerPackageBean. A successful purchase also posts an
 * EmojiBuyAndDownEvent on the default EventBus.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.StickerPackageBeanResponse;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PreviewStickerPresenerIml {
    private DownloadStickerManager downloadStickerManager;
    private Context context;
    private StickerPackageBean stickerPackageBean;
    private StickerPreviewContact.View view;

    public PreviewStickerPresenerIml(Context context, StickerPackageBean stickerPackageBean,
                                     StickerPreviewContact.View view) {
        this.context = context;
        this.stickerPackageBean = stickerPackageBean;
        this.view = view;
    }

    public void buySticker() {
        // With no package nothing happens. The coin check runs locally first, and when it fails
        // notEnoughCoinsToPay is reported with no request made.
        if (stickerPackageBean == null) {
            return;
        }
        if (StickerManager.getInstance().enoughCoinsToPayEmoji(stickerPackageBean)) {
            StickerManager.getInstance().paySticker(stickerPackageBean.getId())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        view.paySuccess();
                        EventBus.getDefault()
                            .post(new EmojiBuyAndDownEvent(stickerPackageBean.getId(), 1));
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Passing the error code to the view and returning true marks the bad
                        // request as handled. A null error falls back to the base observer's
                        // handling.
                        if (errorBean != null) {
                            view.payFailed(errorBean.getCode());
                            return true;
                        }
                        return super.onBadRequest(errorBean);
                    }
                });

        } else {
            view.notEnoughCoinsToPay();
        }
    }

    public void downloadAndUnzip() {
        // Each call creates a fresh download manager for the current package, and the field keeps
        // only the latest one; a statistics event is logged after the download starts.
        downloadStickerManager = new DownloadStickerManager(stickerPackageBean);
        downloadStickerManager.downloadPackage();
        StatisticsFactory.getLoginStatIns().addLogObject(
            new LogObject(14357).putParam("type", 1));
    }

    public void initData(int packageId) {
        StickerManager.getInstance().getStickerPackageById(packageId)
            .subscribe(new BaseHttpObserver<StickerPackageBeanResponse>() {
                @Override
                public void onNext(StickerPackageBeanResponse value) {
                    // A response that lacks the package or its sticker list is reported as a
                    // failure with code -1, while network failures pass through their own code.
                    if (value.getStickerPackage() != null && value.getStickerPackage().getStickers() != null) {
                        StickerPackageBean stickerPackageBean = value.getStickerPackage();
                        view.loadDataSuccess(stickerPackageBean);
                    } else {
                        view.loadDataFailed(-1);
                    }

                }

                @Override
                public void onFailure(int errorCode) {
                    view.loadDataFailed(errorCode);
                }
            });
    }

    public void setStickerPackageBean(StickerPackageBean stickerPackageBean) {
        this.stickerPackageBean = stickerPackageBean;
    }
}
