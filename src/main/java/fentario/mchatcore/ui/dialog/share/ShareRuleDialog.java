/*
 * Shows a dialog whose content is a remote rule image with an OK button and a close icon. Each
 * step is logged as event 14626 with the user id and with the host id and session id taken from
 * the LiveBean. A subclass supplies onBtnInviteClicked, which runs after the dialog closes through
 * OK. show builds and stores a new Dialog on each call, so dismiss acts on the most recently built
 * one.
 */
package fentario.mchatcore.ui.dialog.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.rings.R;

public abstract class ShareRuleDialog {

    private Context context;
    private Dialog dialog;
    private LiveBean liveBean;
    private String shareRuleImageUrl;

    public ShareRuleDialog(Context context, LiveBean liveBean, String shareRuleImageUrl) {
        this.context = context;
        this.liveBean = liveBean;
        this.shareRuleImageUrl = shareRuleImageUrl;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Without an image URL nothing is built, shown or logged.
        if (shareRuleImageUrl == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_share_rule, null);
        SimpleDraweeView imgBackground = (SimpleDraweeView) view.findViewById(R.id.img_background);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);

        FrescoProxy.displayImage(imgBackground, shareRuleImageUrl);

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's window frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // OK dismisses first, then hands control to the subclass and logs reason 1; the close icon
        // logs reason 2, and showing the dialog logs reason 0.
        btnOk.setOnClickListener(v -> {
            dismiss();
            onBtnInviteClicked();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14626).putParam("user_id", Configs.GetUserId()).putParam("reason", 1).putParam("host_id", liveBean.getUser().getId()).putParam("sid", liveBean.getSession_id()));
        });
        imgClose.setOnClickListener(v -> {
            dismiss();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14626).putParam("user_id", Configs.GetUserId()).putParam("reason", 2).putParam("host_id", liveBean.getUser().getId()).putParam("sid", liveBean.getSession_id()));
        });

        dismiss();
        dialog.show();
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14626).putParam("user_id", Configs.GetUserId()).putParam("reason", 0).putParam("host_id", liveBean.getUser().getId()).putParam("sid", liveBean.getSession_id()));

    }

    /**
     * Called only from the OK button, after the dialog has been dismissed.
     */
    abstract public void onBtnInviteClicked();
}
