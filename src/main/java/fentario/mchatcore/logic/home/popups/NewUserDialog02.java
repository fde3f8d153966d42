/*
 * Builds and shows a full-screen, non-cancelable new-user dialog. Its background, title art and
 * target link come from the remote dialog config when one exists, and from bundled drawables
 * otherwise. show() inflates the layout, binds views and buttons through initUI, then creates the
 * Dialog. The use button opens the configured link through UrlActionHandler, and both buttons log
 * a statistics event and dismiss. Each dismissal runs the subclass's onPopupClosed and then clears
 * the loaded images. Event 14666 is logged with type 1 on show, 2 on use and 3 on give up.
 */
package fentario.mchatcore.logic.home.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.DialogConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class NewUserDialog02 {

    /**
     * Stays null when no remote config exists; the use button then logs and dismisses without
     * opening anything.
     */
    private String luckyUrl;
    private SimpleDraweeView background;
    private SimpleDraweeView title;
    private TextView btnUse;
    private TextView btnGiveup;

    private final Context context;
    private Dialog dialog;

    /**
     * Blocks a second link request while one is pending. jumpToGame sets it, and the handler's
     * callback clears it.
     */
    boolean requestingJoinGame = false;

    public NewUserDialog02(Context context) {
        this.context = context;
    }

    /////////////////////////////////// UI ///////////////////////////////////////////////////////

    private void initUI(View view) {
        background = view.findViewById(R.id.background);
        title = view.findViewById(R.id.dialog2_title);
        btnUse = view.findViewById(R.id.btnUse);
        btnGiveup = view.findViewById(R.id.btnGiveup);
        // Must run after the views above are found, since it loads images into them.
        getRemoteConfigs();

        UIUtil.bindClickOn(btnUse, v -> {
            // The statistics event and the dismissal below still happen when jumpToGame returns
            // early for an empty link.
            jumpToGame(luckyUrl);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14666)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 2));
            dismiss();
        });
        UIUtil.bindClickOn(btnGiveup, v -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14666)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 3));
            dismiss();
        });
    }

    private void onDialogDismissed() {
        onPopupClosed();
        releaseResources();
    }

    private void onDialogShow() {

    }

    /**
     * Any exception while reading config or loading images is caught and ignored, so the dialog
     * still shows, possibly without images.
     */
    private void getRemoteConfigs() {
        MoLog.s("getRemoteConfigs");
        try {
            if (FireBaseConfigs.getInstance().getNewUserFlowDialogConfigBean() == null) {
                FrescoProxy.displayImageRes(background, R.drawable.new_user_flow_dialog2_bg);
                FrescoProxy.displayImageRes(title, R.drawable.new_user_flow_dialog2_benefits);
            } else {
                FrescoProxy.displayImage(background, DialogConfigBean.getDialog2BgUrl());
                FrescoProxy.displayImage(title, DialogConfigBean.getDialog2BenefitUrl());
                luckyUrl = DialogConfigBean.getDialog2LuckyUrl();
            }
        }catch (Exception e){}
    }

    /**
     * Runs from the dismiss listener, so the images held by the two views are released once the
     * dialog closes.
     */
    private void releaseResources() {
        FrescoProxy.clearImage(background);
        FrescoProxy.clearImage(title);
    }

    /**
     * Called on every dismissal, whether from a button or from dismiss(), before the images are
     * cleared.
     */
    public abstract void onPopupClosed();

    /**
     * Does nothing when no dialog has been created yet or when it is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        MoLog.s("Show NewUserDialog02");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_new_user_flow_02, null);
        initUI(dialogView);
        // Closes any dialog still showing from an earlier show() before the field is replaced, so
        // the old dialog's dismiss listener still fires.
        dismiss();
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(dialogView);
        dialog.setOnDismissListener(dialogInterface -> {onDialogDismissed();});
        dialog.setOnShowListener(dialogInterface -> {onDialogShow();});
        // With both flags off, a back press or an outside tap cannot close the dialog; only the
        // two buttons or dismiss() can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Fills the screen over an opaque black background, and a dim amount of 0.8 darkens
            // what lies behind the window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            window.setDimAmount(0.8f);
        }
        dialog.show();
        if (dialog != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14666)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 1));
        }
    }

    ////////////////////// Jump to game //////////////////////////////////////////////////////////////////
    private void jumpToGame(String url) {
        // Returns without a request when the link is null or empty, or when a previous request has
        // not called back yet.
        if (Util.isNullOrEmpty(url) || requestingJoinGame) return;
        requestingJoinGame = true;
        UrlActionHandler urlActionHandler = new UrlActionHandler(context, success -> {
            // Reset whatever the success value is, so a failed request allows another try.
            requestingJoinGame = false;
        });
        urlActionHandler.handlerUrl(url);
    }

}
