/*
 * Shows a modal invite-to-share dialog for a live game top-up, but only when the top-up info
 * allows sharing. It offers close, invite and rule buttons. The display and each action are logged
 * under one statistics event id, with type 1 for shown, 2 for invite, 3 for close and 4 for rule.
 * Invite copies the top-up background URL onto the live share info and starts ShareInfoManager's
 * game top-up share flow before dismissing. Subclasses get close, share and shown callbacks.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.rings.R;

public abstract class LiveGameTopUpShareDialog {

    private final LiveShareInfo liveShareInfo;
    private final TopUpShareInfo topUpShareInfo;
    private final LiveBean liveBean;
    private final Context context;

    private Dialog dialog;

    public LiveGameTopUpShareDialog(Context context, LiveShareInfo liveShareInfo, TopUpShareInfo topUpShareInfo, @Nullable LiveBean liveBean) {
        this.context = context;
        this.liveShareInfo = liveShareInfo;
        this.topUpShareInfo = topUpShareInfo;
        this.liveBean = liveBean;
    }

    public void show() {

        // Skips showing when either info object is null or isShowShare returns false.
        if (topUpShareInfo == null || liveShareInfo == null || !topUpShareInfo.isShowShare()) {
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_game_top_up_share, null);

        final SimpleDraweeView img_bg_top_up_invite = dialogView.findViewById(R.id.img_bg_top_up_invite);
        final ImageView img_close = dialogView.findViewById(R.id.img_close);
        final ImageView img_rule = dialogView.findViewById(R.id.img_rule);
        final ImageView btn_invite = dialogView.findViewById(R.id.btn_invite);

        FrescoProxy.displayImage(img_bg_top_up_invite, topUpShareInfo.getInvitePicUrl());

        // Uses the alternate button image when LanguageManager.isRLanguage() is true.
        btn_invite.setImageResource(LanguageManager.isRLanguage() ? R.drawable.lp_220806_invite_popup_button_ar : R.drawable.lp_220806_invite_popup_button);

        img_close.setOnClickListener(v -> {
            dismiss();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14632).putParam("user_id", Configs.GetUserId()).putParam("type", 3));
            onBtnCloseClicked();
        });
        btn_invite.setOnClickListener(v -> {
            // Mutates the shared liveShareInfo before the flow reads it, so the share uses the
            // top-up background. The Activity cast requires an Activity context.
            liveShareInfo.setBackGroundUrl(topUpShareInfo.getBackGroundUrl());
            ShareInfoManager.getsInstance().initFlowForGameTopup((Activity) context, liveShareInfo, liveBean);
            dismiss();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14632).putParam("user_id", Configs.GetUserId()).putParam("type", 2));
            onButtonShareClicked();
        });
        // Opens the rule URL through UrlActionHandler and leaves the dialog open.
        img_rule.setOnClickListener(v -> {
            new UrlActionHandler(context).handlerUrl(topUpShareInfo.getShareRuleUrl());
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14632).putParam("user_id", Configs.GetUserId()).putParam("type", 4));
        });

        // Closes a dialog left from an earlier show before the field is overwritten.
        dismiss();
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(dialog1 -> {
            onDialogShow();
        });

        // Back press and outside taps are ignored, so only the close or invite buttons, or
        // dismiss(), close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14632).putParam("user_id", Configs.GetUserId()).putParam("type", 1));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Package-private hooks. onButtonShareClicked runs after the share flow has started and the
     * dialog has been dismissed.
     */
    abstract void onBtnCloseClicked();

    abstract void onButtonShareClicked();

    abstract void onDialogShow();
}
