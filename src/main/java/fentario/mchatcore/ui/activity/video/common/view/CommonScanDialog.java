/*
 * Shows a dialog built from the display data of a QR scan result. Texts, a button text color and
 * three remote images fill an inflated layout. Tapping the button hands the scan URL to
 * UrlActionHandler and then dismisses the dialog, while the close icon only dismisses it. Each
 * show call builds a new Dialog and stores it in the dialog field.
 */
package fentario.mchatcore.ui.activity.video.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.QRScanInfo;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class CommonScanDialog {

    private Dialog dialog;
    private Context context;
    private QRScanInfo qrScanInfo;

    public CommonScanDialog(Context context, QRScanInfo qrScanInfo) {
        this.context = context;
        this.qrScanInfo = qrScanInfo;
    }

    public void show() {
        // Without display data there is nothing to render, so no dialog is built or shown.
        if (qrScanInfo == null || qrScanInfo.getQrScanDisplay() == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_scan, null);

        SimpleDraweeView campaignPic = (SimpleDraweeView) view.findViewById(R.id.campaign_pic);
        SimpleDraweeView campaignTopPic = (SimpleDraweeView) view.findViewById(R.id.campaign_top_pic);
        SimpleDraweeView btnBg = (SimpleDraweeView) view.findViewById(R.id.btn_bg);
        View layoutBtn = view.findViewById(R.id.layout_btn);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        TextView popupBtnTv = (TextView) view.findViewById(R.id.popup_btn_tv);
        ImageView campaignClose = (ImageView) view.findViewById(R.id.campaign_close);

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // Color 0 is fully transparent, so only the inflated layout's own backgrounds are visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touches outside the window do not close it; it closes through the button, the close
        // icon, or a back press, since the dialog remains cancelable.
        dialog.setCanceledOnTouchOutside(false);

        tvContent.setText(qrScanInfo.getQrScanDisplay().getTitle());
        tvHint.setText(qrScanInfo.getQrScanDisplay().getContent());
        popupBtnTv.setText(qrScanInfo.getQrScanDisplay().getButtonText());
        popupBtnTv.setTextColor(Util.parseColorSafely(qrScanInfo.getQrScanDisplay().getButtonTextColor(), R.color.White));

        FrescoProxy.displayImage(campaignPic, qrScanInfo.getQrScanDisplay().getBackgroundImgUrl());
        FrescoProxy.displayImage(campaignTopPic, qrScanInfo.getQrScanDisplay().getContentImgUrl());
        FrescoProxy.displayImage(btnBg, qrScanInfo.getQrScanDisplay().getButtonImgUrl());

        // Both listeners read the dialog field at click time, so they dismiss whichever Dialog the
        // latest show call created.
        layoutBtn.setOnClickListener(v -> {
            new UrlActionHandler(context).handlerUrl(qrScanInfo.getUrl());
            dialog.dismiss();
        });
        campaignClose.setOnClickListener(v -> {
            dialog.dismiss();
        });


        dialog.show();
    }
}
