/*
 * Shows the won voucher as a dialog fragment, with its value in the buy currency and a countdown
 * starting from the default voucher expiry. show() packs the voucher value into the fragment
 * arguments; onCreate reads it back and onViewCreated binds the views and starts the timer.
 * Collecting notifies the optional DialogListener, logs a flow event and dismisses, and any
 * dismissal stops the timer.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.dialog.BaseDialogFragment;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.timer.LoopsCountdownUtil;
import fentario.rings.R;

public class ShopVoucherLotteryResultDialog extends BaseDialogFragment {

    /**
     * Lets the opener react when the user presses collect.
     */
    public interface DialogListener {
        void onClaimClicked();
    }

    private View vBtnCloseResult;
    private View vBtnCollect;
    private AppCompatImageView vShopVoucherLotteryVoucherDisplayBG;
    private SimpleDraweeView vShopVoucherLotteryVoucherDisplayEffect;
    private AppCompatTextView vShopVoucherLotteryVoucherDisplayLabel;
    private AppCompatTextView vShopVoucherLotteryVoucherExpiryHH;
    private AppCompatTextView vShopVoucherLotteryVoucherExpiryMM;
    private AppCompatTextView vShopVoucherLotteryVoucherExpirySS;
    private View vShopVoucherLotteryResultContent;

    private DialogListener dialogListener;
    /**
     * Read from the arguments in onCreate; a missing key yields 0.
     */
    private int voucherResult;
    /**
     * Holds at most one running countdown; it is replaced through stopVoucherExpiryTimer() before
     * each new start.
     */
    private LoopsCountdownUtil.RunOnForeground.TickInSecond voucherExpiryTimer;

    /**
     * The listener runs before the flow event is logged and the dialog is dismissed. State loss is
     * allowed, so this also works after the host has saved its state.
     */
    private void claim() {
        if (dialogListener != null) {
            dialogListener.onClaimClicked();
        }
        Util.liveBuyNewUserFlowDI(7, 2);
        dismissAllowingStateLoss();
    }

    private void initView() {
        // The close button is bound but hidden and outside touches do nothing, which leaves
        // collect as the visible way out.
        getDialog().setCanceledOnTouchOutside(false);
        UIUtil.bindClickOn(vBtnCollect, view -> claim());
        UIUtil.bindClickOn(vBtnCloseResult, view -> dismissAllowingStateLoss());
        vBtnCloseResult.setVisibility(View.GONE);

        vShopVoucherLotteryResultContent.setBackgroundResource(getResultPanelBgImageRes());
        vShopVoucherLotteryVoucherDisplayBG.setImageResource(getVoucherBGImageRes());
        setVoucherValue(vShopVoucherLotteryVoucherDisplayLabel, voucherResult);
        setVoucherExpiry(vShopVoucherLotteryVoucherExpiryHH, vShopVoucherLotteryVoucherExpiryMM, vShopVoucherLotteryVoucherExpirySS);

        FrescoProxy.autoPlayImageRes(vShopVoucherLotteryVoucherDisplayEffect, R.drawable.bg_shop_voucher_lottery_flashing_card);
    }

    /**
     * Only the voucher value is read back in onCreate. The fragment is shown immediately and
     * returned, so the caller can still set a listener on it.
     */
    public static ShopVoucherLotteryResultDialog show(FragmentManager fragmentManager, LiveTabGameBean bean, int voucherResult) {
        ShopVoucherLotteryResultDialog dialog = new ShopVoucherLotteryResultDialog();
        Bundle args = new Bundle();
        args.putSerializable("KEY_GAME_ID", bean);
        args.putInt("KEY_VOUCHER_RESULT", voucherResult);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "ProductHintDialog");
        return dialog;
    }

    /**
     * Any earlier timer is cancelled first, so two countdowns never write to the same labels.
     */
    private void startVoucherExpiryTimer(long expirySeconds, TextView vExpiryHH, TextView vExpiryMM, TextView vExpirySS) {
        stopVoucherExpiryTimer();
        voucherExpiryTimer = new LoopsCountdownUtil.RunOnForeground.TickInSecond(expirySeconds) {
            @Override
            protected void onCancel() {
                MoLog.pk("voucherExpiryTimer cancel");
            }

            @Override
            protected void onError(Throwable e) {
                MoLog.s("voucherExpiryTimer error");
            }

            @Override
            protected void onFinish() {
                MoLog.s("voucherExpiryTimer end");
                // At the end the labels are set to zeros rather than left on the last tick.
                updateHHMMSS("00","00","00");
            }

            @Override
            protected void onStart(Disposable d) {
                MoLog.s("voucherExpiryTimer starts for " + expirySeconds);
            }

            private void updateHHMMSS(String hh, String mm, String ss) {
                // Errors while setting text are swallowed so a tick never breaks the timer.
                try {
                    vExpiryHH.setText(hh);
                    vExpiryMM.setText(mm);
                    vExpirySS.setText(ss);
                } catch (Exception e) {
                    // ignore
                }
            }

            @Override
            protected void onTick(Long second) {
                MoLog.s("voucherExpiryTimer tick " + second);
                // Splits the tick count into fields with no day part, so hours go past 24: 604800
                // shows 168:00:00, and 3725 shows 01:02:05 if getTimeString pads to two digits.
                long ss = second % 60;
                long mm = second / 60 % 60;
                long hh = second / 3600;
                updateHHMMSS(Util.getTimeString( (int) hh), Util.getTimeString( (int) mm), Util.getTimeString( (int) ss));
            }


        };
        voucherExpiryTimer.start();
    }

    private void stopVoucherExpiryTimer() {
        if (voucherExpiryTimer != null) {
            voucherExpiryTimer.cancel();
        }
        // Cleared in every case so a later start begins from a clean slate.
        voucherExpiryTimer = null;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    protected int getResultPanelBgImageRes() {
        // Right-to-left layouts get the _ar panel asset and all others the _en one.
        int bgResultPanelImageRes = Configs.IsRTL()
                ? R.drawable.bg_shop_voucher_lottery_result_panel_ar
                : R.drawable.bg_shop_voucher_lottery_result_panel_en;
        return bgResultPanelImageRes;
    }

    @Override
    protected int getStyleRes() {
        return 0;
    }

    protected int getVoucherBGImageRes() {
        // Chosen the same way as the panel background, by layout direction.
        int voucherBgRes = Configs.IsRTL()
                ? R.drawable.bg_shop_voucher_lottery_discount_card_ar
                : R.drawable.bg_shop_voucher_lottery_discount_card_en;
        return voucherBgRes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, as set by show(); a fragment created without them fails here.
        voucherResult = getArguments().getInt("KEY_VOUCHER_RESULT");
        // Runs on each creation, including recreation of the fragment by the system.
        Util.liveBuyNewUserFlowDI(6, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_shop_voucher_lottery_result, container, false);
        vBtnCloseResult = v.findViewById(R.id.vBtnCloseResult);
        vShopVoucherLotteryVoucherDisplayEffect = v.findViewById(R.id.vShopVoucherLotteryVoucherDisplayEffect);
        vShopVoucherLotteryVoucherDisplayLabel = v.findViewById(R.id.vShopVoucherLotteryVoucherDisplayLabel);
        vShopVoucherLotteryVoucherExpiryHH = v.findViewById(R.id.vShopVoucherLotteryVoucherExpiryHH);
        vShopVoucherLotteryVoucherExpiryMM = v.findViewById(R.id.vShopVoucherLotteryVoucherExpiryMM);
        vShopVoucherLotteryVoucherExpirySS = v.findViewById(R.id.vShopVoucherLotteryVoucherExpirySS);
        vShopVoucherLotteryResultContent = v.findViewById(R.id.vShopVoucherLotteryResultContent);
        vShopVoucherLotteryVoucherDisplayBG = v.findViewById(R.id.vShopVoucherLotteryVoucherDisplayBG);
        vBtnCollect = v.findViewById(R.id.vBtnCollect);
        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the countdown so it does not keep ticking or writing labels after the dialog
        // closes.
        stopVoucherExpiryTimer();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * If any label is missing, no timer starts. Otherwise the countdown always restarts from the
     * fixed default when the view is built.
     */
    protected void setVoucherExpiry(TextView vHH, TextView vMM, TextView vSS) {
        if (vHH == null || vMM == null || vSS == null) {
            return;
        }
        stopVoucherExpiryTimer();
        long defVoucherExpiry = ShopVoucherLotteryManager.defaultVoucherExpiry();
        startVoucherExpiryTimer(defVoucherExpiry, vHH, vMM, vSS);
    }

    protected void setVoucherValue(TextView view, int value) {
        if (view == null) {
            return;
        }
        // The integer is turned into a string and formatted by the product price helper with the
        // value 2; a null view leaves the label untouched.
        view.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency("" + value, 2));
    }

}
