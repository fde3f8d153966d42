/*
 * Builds and shows a modal top-up offer dialog for a live game from an offer item. It fills in the
 * price, the coin amount, a discount label and a once-per-second countdown of the offer's
 * remaining time. show inflates the layout, wires the close and proceed buttons, replaces any
 * dialog already showing, and logs display, purchase and close events under one statistics event
 * id with types 1, 2 and 3. Subclasses receive the close, purchase and shown callbacks. The
 * countdown subscription is shared state, disposed when it reaches zero or when the dialog is
 * dismissed.
 */
package fentario.mchatcore.ui.commonView.shareInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveShareInfo;
import fentario.mchatcore.net.retrofit.entities.TopUpShareInfo;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class LiveGameTopUpDialog {

    private final LiveShareInfo liveShareInfo;
    private final TopUpShareInfo topUpShareInfo;
    private final MoAvailablePurchaseItem offerItem;
    private final LiveBean liveBean;
    private final Context context;

    /**
     * Current dialog, kept so dismiss and a repeated show can close it; null until the first show.
     */
    private Dialog dialog;
    /**
     * Countdown subscription started by show and read both by its own tick lambda and by the
     * dismiss listener.
     */
    private Disposable offerTimeCDTask;

    public LiveGameTopUpDialog(Context context, LiveShareInfo liveShareInfo, TopUpShareInfo topUpShareInfo, @Nullable LiveBean liveBean, MoAvailablePurchaseItem offerItem) {
        this.context = context;
        this.liveShareInfo = liveShareInfo;
        this.topUpShareInfo = topUpShareInfo;
        this.offerItem = offerItem;
        this.liveBean = liveBean;
    }

    /**
     * Pads minutes and seconds to two digits and shows hours only when nonzero, zero-padding hours
     * below 10. For example, 3725 gives hour 1, minute 2, second 5, so "01:02:05", and 125 gives
     * "02:05".
     */
    private String formatSeconds(int time) {
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time % 60;

        String hourTip = (hour == 0) ? "" : hour + ":";
        String mt = minute + "";
        String st = second + "";
        return ((hour < 10 && hour > 0) ? "0" + hourTip : hourTip) + (minute < 10 ? "0" + mt : mt) + ":" + (second < 10 ? "0" + st : st);
    }

    /**
     * Divides the offer coins by the configured denominator. If reading the config throws,
     * including ArithmeticException from a zero denominator, it falls back to 10, so 500 coins
     * gives 50.
     */
    private int getEquivalentGameRound(int offerCoins) {
        try {
            return offerCoins / FireBaseConfigs.getInstance().getCommonConfig().getEquivalent_game_round_denominator();
        } catch (Exception e) {
            return offerCoins / 10;
        }
    }

    /**
     * Builds a statistics id of the form productId_coins, with coins truncated to an int, so 500.0
     * coins yields a "_500" suffix. Any exception, such as a null offer item, yields an empty
     * string.
     */
    private String getPurchaseItemId() {
        try {
            return offerItem.getProductId() + "_" + (int) offerItem.getCoins();
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Takes the first run of digits, commas and dots, parses it as a double, and puts it back
     * formatted with grouping and two decimals in English locale, keeping the surrounding text:
     * "$1234.5" becomes "$1,234.50". If parsing throws, for example on a match containing a comma,
     * the unchanged text is returned.
     */
    private String getPurchasePrice(String price){
        String regex = "[\\d,.]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(price);
        try {
            if (matcher.find()) {
                double amount = Double.parseDouble(matcher.group());
                price = String.format(Locale.ENGLISH, price.replace(matcher.group(), "%,.2f"), amount);
                return price.trim();
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
        return price;
    }

    public void show() {

        // Nothing is shown when the offer item, the top-up info or the live share info is null.
        if (offerItem == null || topUpShareInfo == null || liveShareInfo == null) {
            return;
        }

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_game_top_up, null);
        final ViewGroup vActionPanel = dialogView.findViewById(R.id.vActionPanel);
        final ViewGroup vHint1Panel = dialogView.findViewById(R.id.vHint1Panel);
        final ViewGroup vHint2Panel = dialogView.findViewById(R.id.vHint2Panel);
        final ViewGroup vCountdownPanel = dialogView.findViewById(R.id.vCountdownPanel);

        final ViewGroup vDiscountTips = dialogView.findViewById(R.id.vDiscountTips);
        final SimpleDraweeView vDiscountBG = dialogView.findViewById(R.id.vDiscountBG);
        final AppCompatTextView vDiscountLabel = dialogView.findViewById(R.id.vDiscountLabel);

        final SimpleDraweeView vImgBG = dialogView.findViewById(R.id.vImgBG);
        final AppCompatImageView vBtnClose = dialogView.findViewById(R.id.vBtnClose);
        final AppCompatTextView vHint1Text = dialogView.findViewById(R.id.vHint1Text);
        final AppCompatTextView vHint2Text = dialogView.findViewById(R.id.vHint2Text);
        final AppCompatTextView vBtnProceed = dialogView.findViewById(R.id.vBtnProceed);
        final AppCompatTextView vCountdownTimer = dialogView.findViewById(R.id.vCountdownTimer);

        vActionPanel.setScaleX(0.925f);
        vActionPanel.setScaleY(0.925f);

        FrescoProxy.displayImage(vImgBG, TopUpShareInfo.getInsufficientBGUrl());

        vBtnProceed.setText(getPurchasePrice(offerItem.getPurchasePrice()));

        String itemAddName = offerItem.getItemAddName();
        // Falls back to the item name when the add name is null or empty.
        itemAddName = Util.isNullOrEmpty(itemAddName) ? offerItem.getItemName() : itemAddName;

        vHint1Text.setText(Util.getText(R.string.top_up_dialog_coins, itemAddName));

        int offerCoins = (int) offerItem.getCoins();
        // Replaces the coins text set just above with the equivalent game round count, e.g. 500
        // coins over a denominator of 10 shows 50.
        vHint1Text.setText("" + getEquivalentGameRound(offerCoins));
        Shader shader = new LinearGradient(0, 0, 0, vHint1Text.getHeight(), Color.parseColor("#FFFEFA50"), Color.parseColor("#FFF6B74E"), Shader.TileMode.CLAMP);
        vHint1Text.getPaint().setShader(shader);

        vHint1Panel.setVisibility(View.GONE);


        String product = String.valueOf(offerCoins);
        vHint2Text.setText("");
        // The plus sign goes through Util.cureBidiText before the count is appended, so 500 coins
        // shows as +500.
        vHint2Text.append(Util.cureBidiText("+"));
        vHint2Text.append(product);

        // INVISIBLE keeps the panel's space in the layout when no offer time remains.
        vCountdownPanel.setVisibility(offerItem.getOfferLeftTime() <= 0 ? View.INVISIBLE : View.VISIBLE);
        // First top-up offers remove the coin bonus panel entirely.
        vHint2Panel.setVisibility(offerItem.isFirstTopUpOffer() ? View.GONE : View.VISIBLE);
        vHint2Panel.setBackground(null);

        // Single-element array so the tick lambda can read the total. getOfferLeftTime is divided
        // by 1000 into whole seconds, so 90500 becomes 90.
        final long[] total_time = {(offerItem.getOfferLeftTime() / 1000)};

        // Tick once per second and stop when the offer time reaches zero
        offerTimeCDTask = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    // interval emits 0, 1, 2, … starting immediately. With 90 seconds left the
                    // timer shows 01:30, 01:29, … and reaches 00:00 when the emitted count equals
                    // the total; a total of 0 shows 00:00 on the first tick.
                    int playedTime = (int) (total_time[0] - second);
                    if (playedTime == 0) {
                        vCountdownTimer.setText(formatSeconds(playedTime));
                        // Reaching zero is the only stop condition inside the ticker; otherwise
                        // the subscription ends only when the dialog is dismissed.
                        Util.disposable(offerTimeCDTask);
                    } else {
                        vCountdownTimer.setText(formatSeconds(playedTime));
                    }
                });

        vHint2Text.setCompoundDrawables(null, null, null, null);
        vDiscountTips.setVisibility(View.GONE);
        // The discount badge appears only for a positive discount. The value is truncated to an
        // int, so 15.7 shows as "15%" followed by the "more" label.
        if (offerItem.getDiscountValue() > 0) {
            vDiscountTips.setVisibility(View.VISIBLE);
            FrescoProxy.displayImage(vDiscountBG, TopUpShareInfo.getMoreDiscountBG());
            if (Configs.IsRTL()){
                vDiscountLabel.setText("");
                vDiscountLabel.append((int) offerItem.getDiscountValue() + "%");
                vDiscountLabel.append(" ");
                vDiscountLabel.append(Util.getText(R.string.live_game_topup_label_more));
            }else {
                vDiscountLabel.setText("");
                vDiscountLabel.append(  (int) offerItem.getDiscountValue() + "%");
                vDiscountLabel.append(" ");
                vDiscountLabel.append(Util.getText(R.string.live_game_topup_label_more));
            }
        }

        // Dismisses, logs type 3 with the item id, then notifies the subclass, in that order.
        vBtnClose.setOnClickListener(v -> {
            dismiss();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14631).putParam("user_id", Configs.GetUserId()).putParam("currency", getPurchaseItemId())
                    .putParam("from", 1).putParam("type", 3));
            onBtnCloseClicked();
        });
        vBtnProceed.setOnClickListener(v -> {
            // The cast requires the dialog to be built with an Activity context. The purchase log
            // and the subclass callback run only inside the lambda handed to requireLogin, and the
            // dialog stays open.
            FeatureGate.requireLogin((Activity) context, FeatureGate.Feature.TOPUP_LIVE_GAME,
                    () -> {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14631).putParam("user_id", Configs.GetUserId()).putParam("currency", getPurchaseItemId())
                                .putParam("from", 1).putParam("type", 2));
                        onBtnPurchaseClicked(offerItem);
                        return null;
                    });

        });

        // Closes a dialog left from an earlier show before the field is overwritten by the new
        // one.
        dismiss();
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(dialogView);
        dialog.setOnShowListener(dialog1 -> {
            onDialogShow();
        });
        // Stops the countdown whenever the dialog is dismissed, by the close button or by
        // dismiss().
        dialog.setOnDismissListener(dialog2 -> {
            Util.disposable(offerTimeCDTask);
        });

        // Back press and outside taps are ignored, so only the close button or dismiss() close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets only the inflated layout draw.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.show();
        // Logged as type 1 after show is called.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14631).putParam("user_id", Configs.GetUserId()).putParam("currency", getPurchaseItemId())
                .putParam("from", 1).putParam("type", 1));
    }

    /**
     * Does nothing when no dialog was created or it is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * The three hooks are package-private abstract, so implementations must be in this package.
     * Close runs after dismissal; purchase receives the offer item without dismissing.
     */
    abstract void onBtnCloseClicked();

    abstract void onBtnPurchaseClicked(MoAvailablePurchaseItem purchaseItem);

    abstract void onDialogShow();
}
