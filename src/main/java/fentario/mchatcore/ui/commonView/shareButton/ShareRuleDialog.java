/*
 * Shows a dialog whose body is a remote rule image with an OK button and a close control. Each
 * step is logged as a LogObject with the same event id, tagged with the current user, the host of
 * liveBean and the session id. The reason parameter tells the steps apart: 0 when the dialog
 * appears, 1 for OK and 2 for close. OK also calls the OnInviteListener after dismissing, while
 * close only dismisses.
 */
package fentario.mchatcore.ui.commonView.shareButton;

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
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.rings.loops.R;

public class ShareRuleDialog {

    /**
     * A new dialog is created on each call to show, so dissmiss only reaches the dialog from the
     * latest call.
     */
    private Dialog dialog;
    private Context context;
    private String shareRuleImageUrl;
    private LiveBean liveBean;
    private OnInviteListener onInviteListener;


    public ShareRuleDialog(Context context, LiveBean liveBean, String url, OnInviteListener onInviteListener) {
        this.context = context;
        this.liveBean = liveBean;
        this.shareRuleImageUrl = url;
        this.onInviteListener = onInviteListener;
    }


    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public void show() {
        // With no image URL, nothing is inflated, shown or logged.
        if (shareRuleImageUrl == null) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_live_share_rule, null);
        SimpleDraweeView imgBackground = view.findViewById(R.id.img_background);
        ImageView imgClose = view.findViewById(R.id.img_close);
        TextView btnOk = view.findViewById(R.id.btn_ok);

        FrescoProxy.displayImage(imgBackground, shareRuleImageUrl);

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible and not
        // the window's default background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The dialog is dismissed before the listener runs; a null listener only skips the
        // callback, and the reason 1 entry is still logged.
        btnOk.setOnClickListener(v -> {
            dissmiss();
            if (onInviteListener != null) {
                onInviteListener.onInviteClick();
            }
            Statistics statistics = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14626);
            logObject.putParam("user_id", Configs.GetUserId());
            logObject.putParam("reason", 1);
            // liveBean and its user are read when the button is clicked, not when the dialog is
            // built, so both must be non-null at that time.
            logObject.putParam("host_id", liveBean.getUser().getId());
            logObject.putParam("sid", liveBean.getSession_id());
            statistics.addLogObject(logObject);
        });
        imgClose.setOnClickListener(v -> {
            dissmiss();

            Statistics statistics = StatisticsFactory.getLoginStatIns();
            LogObject logObject = new LogObject(14626);
            logObject.putParam("user_id", Configs.GetUserId());
            logObject.putParam("reason", 2);
            logObject.putParam("host_id", liveBean.getUser().getId());
            logObject.putParam("sid", liveBean.getSession_id());
            statistics.addLogObject(logObject);
        });

        dialog.show();

        // The reason 0 entry is written after dialog.show, so each display that gets this far logs
        // exactly one entry.
        Statistics statistics = StatisticsFactory.getLoginStatIns();
        LogObject logObject = new LogObject(14626);
        logObject.putParam("user_id", Configs.GetUserId());
        logObject.putParam("reason", 0);
        logObject.putParam("host_id", liveBean.getUser().getId());
        logObject.putParam("sid", liveBean.getSession_id());
        statistics.addLogObject(logObject);
    }

    public interface OnInviteListener {
        void onInviteClick();
    }
}
