/*
 * Shows a non-cancelable dialog offering one purchase item when a top-up is needed. It reformats
 * the item's price text, fills a hint with the item name, and records a statistics event with type
 * 1 when shown, 2 when the top-up button is pressed and 3 when closed. Pressing top-up posts a
 * GameTopUpDialogClickTopUpEvent on the default EventBus and leaves the dialog open. Closing opens
 * a LiveGameTupUpShareDialog built from the same share data, then dismisses this one. dismissAll
 * closes both.
 */
package fentario.mchatcore.ui.commonView.shareButton;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.GameTopUpEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

import org.greenrobot.eventbus.EventBus;

public class LiveGameTopUpDialog {
    private Context context;
    private LiveShareInfo liveShareInfo;
    private TopUpShareInfo topUpShareInfo;
    private MoAvailablePurchaseItem moAvailablePurchaseItem;
    private Dialog dialog;
    private LiveBean liveBean;
   /**
    * Set only when the close button opens the share dialog. dismissAll uses it to close that
    * dialog as well.
    */
   private LiveGameTupUpShareDialog liveGameTupUpShareDialog;
    public LiveGameTopUpDialog(Context context, LiveShareInfo liveShareInfo, TopUpShareInfo topUpShareInfo, MoAvailablePurchaseItem moAvailablePurchaseItem, LiveBean liveBean) {
        this.context = context;
        this.liveShareInfo=liveShareInfo;
        this.topUpShareInfo = topUpShareInfo;
        this.moAvailablePurchaseItem = moAvailablePurchaseItem;
        this.liveBean = liveBean;
    }
    /**
     * Safe to call before show: with no dialog built yet, it does nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    public void dismissAll(){
        // The share dialog is closed only when this dialog was shown, since without a dialog the
        // share dialog could never have been opened.
        if (dialog != null) {
            if (liveGameTupUpShareDialog != null){
                liveGameTupUpShareDialog.dissmiss();
            }
            dialog.dismiss();
        }
    }

    public void show() {
        // All four inputs are needed by the views and click handlers below. If any is null,
        // nothing is shown and dialog stays null.
        if (topUpShareInfo == null || moAvailablePurchaseItem == null || liveShareInfo == null || liveBean == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_game_top_up, null);
        SimpleDraweeView simpleDraweeView=view.findViewById(R.id.img_bg_top_up);
        ImageView ivclose = view.findViewById(R.id.img_close);
        TextView tvHint = view.findViewById(R.id.tv_top_up_hint);
        TextView btnTopUp = view.findViewById(R.id.btn_top_up);
        FrescoProxy.displayImage(simpleDraweeView,topUpShareInfo.getInsufficientBGUrl());
        // Reformat the numeric part of the price with grouping and two decimals
        String text = moAvailablePurchaseItem.getPurchasePrice();
        // Matches runs of digits, commas and dots, such as "4.99" or "1,000".
        Pattern p = Pattern.compile("[\\d,.]+");
        Matcher m = p.matcher(text);
        // The loop runs at most once: only the first numeric run is reformatted, and any failure
        // leaves the text as it was before the failing step.
        while (true) {
            try {
                if (!m.find()) {
                    break;
                }
                String group = m.group();
                // A run with commas, such as "1,000", or a lone "." makes parseDouble throw. The
                // catch then keeps the original price text.
                double amount = Double.parseDouble(group);
                // The number is swapped for a format placeholder and formatted back with grouping
                // and two decimals. For example, "IDR 15000" becomes "IDR %,.2f", then "IDR
                // 15,000.00". replace substitutes every occurrence of the matched run, not only
                // the first.
                text = String.format(Locale.ENGLISH, text.replace(group, "%,.2f"), amount);
                text = text.trim();
                break;
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        btnTopUp.setText(text);

        String itemAddName = moAvailablePurchaseItem.getItemAddName();
        // The add-on name wins when it is set. If it is null or empty, the plain item name is
        // used.
        tvHint.setText(Util.getText(R.string.top_up_dialog_coins, TextUtils.isEmpty(itemAddName) ? moAvailablePurchaseItem.getItemName() : itemAddName));

        // The share dialog is shown before this one is dismissed. The reference is kept so that
        // dismissAll can close it later.
        ivclose.setOnClickListener(v -> {
            liveGameTupUpShareDialog = new LiveGameTupUpShareDialog(context, liveShareInfo,topUpShareInfo, liveBean);
            liveGameTupUpShareDialog.show();
            dismiss();

            Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
            LogObject object = new LogObject(14631);
            object.putParam("user_id", Configs.GetUserId());
            object.putParam("type", 3);
            loginStatInstance.addLogObject(object);

        });
        btnTopUp.setOnClickListener(v -> {
            // This dialog does not dismiss itself here. Closing it after a top-up is up to the
            // event's subscriber, for example through dismiss or dismissAll.
            EventBus.getDefault().post(new GameTopUpEvent.GameTopUpDialogClickTopUpEvent(moAvailablePurchaseItem));

            Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
            LogObject object = new LogObject(14631);
            object.putParam("user_id", Configs.GetUserId());
            object.putParam("type", 2);
            loginStatInstance.addLogObject(object);



        });

        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(view);
        // With cancel and outside-touch disabled, only the close button, dismiss or dismissAll can
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own image define the dialog's visible
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Logged after show, so type 1 is recorded only when the dialog is actually displayed.
        Statistics loginStatInstance = StatisticsFactory.getLoginStatIns();
        LogObject object = new LogObject(14631);
        object.putParam("user_id", Configs.GetUserId());
        object.putParam("type", 1);
        loginStatInstance.addLogObject(object);
    }
}
