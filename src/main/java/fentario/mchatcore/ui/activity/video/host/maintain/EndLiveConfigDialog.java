/*
 * Shows a confirmation dialog that lets a host either keep the live session under maintenance, end
 * it now, or back out, and passes each choice to the listener given to the constructor. The hint
 * text reads the maximum duration from the shared MaintainManager, so it shows the default of 360
 * divided by 60 unless fetchMaintainMaxDuration has already stored a server value.
 */
package fentario.mchatcore.ui.activity.video.host.maintain;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class EndLiveConfigDialog {
    private Dialog dialog;
    private Context context;
    private EndLiveDialogListener endLiveDialogListener;

    public EndLiveConfigDialog(Context context, EndLiveDialogListener endLiveDialogListener) {
        this.context = context;
        this.endLiveDialogListener = endLiveDialogListener;
    }

    /**
     * Each call inflates a new view and replaces the stored dialog, so the button handlers dismiss
     * whichever dialog was shown last.
     */
    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialod_end_live_confirm, null);
        TextView tvMaintain = (TextView) dialogView.findViewById(R.id.tv_maintain);
        TextView tvLeave = (TextView) dialogView.findViewById(R.id.tv_end_now);
        TextView tvHint1 = (TextView) dialogView.findViewById(R.id.tv_hint1);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.img_close);
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCanceledOnTouchOutside(false);
        // The stored maximum is divided by 60 with integer division, so the default 360 becomes
        // "6" and 90 would become "1".
        tvHint1.setText(Util.getText(R.string.maintain_hint1, MaintainManager.getsInstance().getMaxDuration() / 60 + ""));
        tvMaintain.setOnClickListener(v -> {
            if (null != endLiveDialogListener) endLiveDialogListener.onMaintain();
            dialog.dismiss();
        });
        tvLeave.setOnClickListener(v -> {
            if (null != endLiveDialogListener) endLiveDialogListener.onEndLive();
            dialog.dismiss();
        });

        // Outside taps are disabled above, so this fires on a back press; dismiss() from the
        // buttons does not trigger it, so the close icon's onCancel is not reported twice.
        dialog.setOnCancelListener(dialogInterface -> {
            if (null != endLiveDialogListener) endLiveDialogListener.onCancel();
        });
        imgClose.setOnClickListener(view -> {
            if (null != endLiveDialogListener) endLiveDialogListener.onCancel();
            dialog.dismiss();
        });
        dialog.show();
    }


    public interface EndLiveDialogListener {

        void onMaintain();

        void onEndLive();

        void onCancel();
    }
}
