/*
 * Shows a non-cancelable invite dialog whose image comes from TopUpShareInfo, and which
 * LiveGameTopUpDialog opens when its close button is tapped. The invite button copies the top-up
 * background URL into the shared LiveShareInfo, starts a share through ShareBtnApiManager and
 * closes the dialog. The rule button opens the rule URL and leaves the dialog open. Each action
 * records a statistics event with type 1 on show, 2 on invite, 3 on close and 4 on rule.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.rings.loops.R;

/**
 * Holds the built Dialog only after show succeeds, so dissmiss is a no-op before then.
 */
public class LiveGameTupUpShareDialog{
    private Context context;
    private LiveShareInfo liveShareInfo;
    private TopUpShareInfo topUpShareInfo;
    private Dialog dialog;
    private LiveBean liveBean;
    public LiveGameTupUpShareDialog(Context context, LiveShareInfo liveShareInfo, TopUpShareInfo topUpShareInfo, LiveBean liveBean) {
        this.context = context;
        this.liveShareInfo = liveShareInfo;
        this.topUpShareInfo= topUpShareInfo;
        this.liveBean = liveBean;
    }

    public void dissmiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Any of these three being null skips showing entirely, and no show event is logged.
        if (topUpShareInfo == null || liveShareInfo == null || liveBean == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_top_up_share, null);
        SimpleDraweeView simpleDraweeView=view.findViewById(R.id.img_bg_top_up_invite);
        ImageView ivclose = view.findViewById(R.id.img_close);
        ImageView ivRule = view.findViewById(R.id.img_rule);
        ImageView btnTopUp = view.findViewById(R.id.btn_invite);
        FrescoProxy.displayImage(simpleDraweeView,topUpShareInfo.getInvitePicUrl());
        // Right-to-left languages get a mirrored button image.
        btnTopUp.setImageResource(LanguageManager.isRLanguage() ? R.drawable.lp_220806_invite_popup_button_ar : R.drawable.lp_220806_invite_popup_button);

        // Dismisses first and then logs type 3. Logging does not depend on the dialog still being
        // visible.
        ivclose.setOnClickListener(v -> {
            dissmiss();
            Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
            LogObject object = new LogObject(14632);
            object.putParam("user_id", Configs.GetUserId());
            object.putParam("type", 3);
            loginStatInstance.addLogObject(object);
        });
        btnTopUp.setOnClickListener(v -> {
            // Mutates the LiveShareInfo passed in. The top-up dialog hands over its own instance,
            // so its copy sees the new background URL too.
            liveShareInfo.setBackGroundUrl(topUpShareInfo.getBackGroundUrl());
            // The context must be an Activity, or this cast throws ClassCastException when the
            // button is tapped. The last argument, 3, is passed to startShare as given.
            ShareBtnApiManager.getsInstance().startShare((Activity) context, liveShareInfo, liveBean, 3);
            dissmiss();
            Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
            LogObject object = new LogObject(14632);
            object.putParam("user_id", Configs.GetUserId());
            object.putParam("type", 2);
            loginStatInstance.addLogObject(object);
        });
        // Opening the rule page keeps this dialog shown, so the user can return to it afterwards.
        ivRule.setOnClickListener(v -> {
            new UrlActionHandler(context).handlerUrl(topUpShareInfo.getShareRuleUrl());
            Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
            LogObject object = new LogObject(14632);
            object.putParam("user_id", Configs.GetUserId());
            object.putParam("type", 4);
            loginStatInstance.addLogObject(object);
        });

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // Not cancelable by back press or outside touch, so only the close or invite buttons, or
        // dissmiss, can close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Type 1 is logged only after the dialog has been shown.
        Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
        LogObject object = new LogObject(14632);
        object.putParam("user_id", Configs.GetUserId());
        object.putParam("type", 1);
        loginStatInstance.addLogObject(object);
    }
}
