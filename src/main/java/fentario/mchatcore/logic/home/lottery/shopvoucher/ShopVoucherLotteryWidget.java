/*
 * Binds a ShopVoucherLotteryEventBean to the voucher lottery view and handles the view's button
 * and reveal hooks. updateView stores the bean, turns the config's number list into currency
 * labels scaled by the bean's ratio, sets the wheel image and shows the UI. The result, reveal and
 * voucher-value paths all read that stored bean, so they exit early or land in a catch block if
 * updateView has not run. A spin is allowed once per onInit. The drawn number from
 * notifyLotteryResult is mapped back to a wheel index to stop the spin, and the reveal hooks then
 * show the final prize and notify the listener. A one-second countdown fills the voucher expiry
 * fields and is cancelled by dispose.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Arrays;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LuckyBuyCouponsBean;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.ui.wheelspinner.WheelSpinnerView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.timer.LoopsCountdownUtil;
import fentario.rings.R;

public class ShopVoucherLotteryWidget extends ShopVoucherLotteryView {
    private ShopVoucherLotteryEventBean data;
    private boolean hasSpun;
    private ShopVoucherLotteryWidgetListener listener;
    private LoopsCountdownUtil.RunOnForeground.TickInSecond voucherExpiryTimer;

    public ShopVoucherLotteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopVoucherLotteryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param rawLabels: the numberList of the lottery config
     * @param ratio:     multiplier applied to each value
     * @param scale:     number of decimal places passed to the formatter
     * @param currency:  currency code
     */
    public static String[] createLabels(int[] rawLabels, double ratio, int scale, String currency) {
        // Null or empty input gives an empty array rather than an exception.
        if (Util.isNullOrEmpty(rawLabels)) {
            return new String[]{};
        }
        try {
            // Each value is scaled and formatted, then the currency is appended: {5, 10} with
            // ratio 1.5 and "EUR" yields the formatter's output for 7.5 and 15.0, each followed by
            // " EUR".
            return Arrays.stream(rawLabels)
                    .mapToObj(item ->
                            UIUtil.formatNumericValOnShopVoucherLotterySpinner(item * ratio, scale) + " " + currency
                    ).toArray(size -> new String[size]);
        } catch (Exception e) {
            // If formatting throws, the labels are rebuilt from the raw values with ratio 1 and
            // "USD".
            return Arrays.stream(rawLabels)
                    .mapToObj(item ->
                            UIUtil.formatNumericValOnShopVoucherLotterySpinner(item * 1d, scale) + " " + "USD"
                    ).toArray(size -> new String[size]);
        }
    }

    private void startVoucherExpiryTimer(long expirySeconds, TextView tvHH, TextView tvMM, TextView tvSS) {
        // Any running countdown is cancelled first, so only one timer writes to the fields.
        stopVoucherExpiryTimer();
        voucherExpiryTimer = new LoopsCountdownUtil.RunOnForeground.TickInSecond(expirySeconds) {
            @Override
            protected void onStart(Disposable d) {
                MoLog.s("voucherExpiryTimer starts for " + expirySeconds);
            }

            @Override
            protected void onTick(Long remaining) {
                MoLog.s("voucherExpiryTimer tick " + remaining);
                // The remaining seconds are split into fields, with hours not wrapped: 3725 gives
                // 5 seconds, 62 % 60 = 2 minutes and 1 hour.
                long sec = remaining % 60;
                long min = (remaining / 60) % 60;
                long hour = remaining / 3600;
                updateHHMMSS(Util.getTimeString((int) hour), Util.getTimeString((int) min), Util.getTimeString((int) sec));
            }

            @Override
            protected void onError(Throwable e) {
                MoLog.s("voucherExpiryTimer error");
            }

            @Override
            protected void onFinish() {
                MoLog.s("voucherExpiryTimer end");
                updateHHMMSS("00", "00", "00");
            }

            @Override
            protected void onCancel() {
                MoLog.pk("voucherExpiryTimer cancel");
            }

            private void updateHHMMSS(String hh, String mm, String ss) {
                // Failures while setting text are swallowed, so a bad view does not stop later
                // ticks.
                try {
                    tvHH.setText(hh);
                    tvMM.setText(mm);
                    tvSS.setText(ss);
                } catch (Exception e) {
                }
            }
        };
        voucherExpiryTimer.start();
    }

    private void stopVoucherExpiryTimer() {
        if (voucherExpiryTimer != null) {
            voucherExpiryTimer.cancel();
        }
        // The field is cleared after cancelling, so repeated calls are no-ops.
        voucherExpiryTimer = null;
    }

    /**
     * This is the only public way to cancel the countdown; owners call it when the widget is
     * discarded.
     */
    public final void dispose() {
        stopVoucherExpiryTimer();
    }

    @Override
    protected int getHeaderImageRes() {
        return Configs.IsRTL() ? R.drawable.bg_shop_voucher_lottery_title_ar : R.drawable.bg_shop_voucher_lottery_title_en;
    }

    @Override
    protected CharSequence getHeaderTitle2() {
        return Util.getText(R.string.shop_voucher_lottery_title2);
    }

    /**
     * 根据本地语言标识展示不同背景
     */
    @Override
    protected int getResultPanelBgImageRes() {
        return Configs.IsRTL() ? R.drawable.bg_shop_voucher_lottery_result_panel_ar : R.drawable.bg_shop_voucher_lottery_result_panel_en;
    }

    @Override
    protected int getSpinnerNodeImageRes() {
        return Configs.IsRTL() ? R.drawable.ic_shop_voucher_lottery_spinner_node_spin_ar : R.drawable.ic_shop_voucher_lottery_spinner_node_spin_en;
    }

    @Override
    protected int getVoucherBGImageRes() {
        return Configs.IsRTL() ? R.drawable.bg_shop_voucher_lottery_discount_card_ar : R.drawable.bg_shop_voucher_lottery_discount_card_en;
    }

    public boolean notifyLotteryResult(ShopVoucherLotteryEventBean.DrawResult drawResult) {
        if (drawResult == null) {
            return false;
        }
        try {
            int idx;
            int[] numbers = data.getLotteryConfig().getNumberList();
            // Only the first index whose number equals the drawn lottery value is used, and the
            // draw result is stored only on a match. A missing number, or an unset data, returns
            // false, the latter through the caught exception.
            for (int i = 0; i < numbers.length; i++) {
                if (numbers[i] == drawResult.getLottery()) {
                    idx = i;
                    data.setDrawResult(drawResult);
                    stopSpinAt(idx);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onBtnClosedClicked() {
        try {
            if (listener != null) {
                listener.onWidgetBtnClosedClicked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBtnCollectClicked() {
        try {
            // The result is reset before the listener is told the prize was collected.
            resetResult();
            if (listener != null) {
                listener.onWidgetBtnCollectClicked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBtnSpinClicked() {
        // Repeated taps after a successful spin are ignored until onInit clears the flag.
        if (hasSpun) {
            return;
        }
        try {
            // When offline the tap is dropped without setting hasSpun, so the user can try again.
            if (!NetworkStateManager.isConnected()) {
                return;
            }
            animateHintAndTips(false);
            animateBtnSpin(false);
            spinForResult();
            if (listener != null) {
                listener.onWidgetBtnSpinClicked();
            }
            // The flag is set last, so an exception in the steps above leaves spinning allowed.
            hasSpun = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // A fresh init re-enables the one-time spin.
        hasSpun = false;
    }

    @Override
    protected void onResultRevealed(int finalIdx) {
        try {
            if (data == null) {
                return;
            }
            // In dry-run mode a missing draw result is mocked from the number at the index where
            // the wheel stopped; a result that is already stored is kept.
            if (ShopVoucherLotteryManager.DryRunMode) {
                if (data.getDrawResult() == null) {
                    try {
                        data.setDrawResult(ShopVoucherLotteryManager.mockLotteryResult(data.getLotteryConfig().getNumberList()[finalIdx]));
                    } catch (Exception e) {
                    }
                }
            }
            ShopVoucherLotteryEventBean.DrawResult drawResult = data.getDrawResult();
            if (drawResult == null) {
                return;
            }
            // The prize shown is getFinalLottery, which is separate from the getLottery value used
            // to pick the wheel index.
            showResultAfterSpin(drawResult.getFinalLottery());
            if (listener != null) {
                listener.onWidgetRevealResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResultRevealedDirectly() {
        try {
            if (data == null) {
                return;
            }
            if (ShopVoucherLotteryManager.DryRunMode) {
                if (data.getDrawResult() == null) {
                    try {
                        // Unlike onResultRevealed, this value goes straight to mockLotteryResult
                        // without a lookup in the number list.
                        int finalIdx = LuckyBuyCouponsBean.getLotteryResult();
                        data.setDrawResult(ShopVoucherLotteryManager.mockLotteryResult(finalIdx));
                    } catch (Exception e) {
                    }
                }
            }
            ShopVoucherLotteryEventBean.DrawResult drawResult = data.getDrawResult();
            if (drawResult == null) {
                return;
            }
            showResultDirectly(drawResult.getFinalLottery());
            if (listener != null) {
                listener.onWidgetRevealResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ShopVoucherLotteryWidgetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setVoucherExpiry(TextView tvHH, TextView tvMM, TextView tvSS) {
        if (tvHH == null || tvMM == null || tvSS == null) {
            return;
        }
        stopVoucherExpiryTimer();
        // The countdown length comes from ShopVoucherLotteryManager.defaultVoucherExpiry rather
        // than from the bean.
        startVoucherExpiryTimer(ShopVoucherLotteryManager.defaultVoucherExpiry(), tvHH, tvMM, tvSS);
    }

    @Override
    protected void setVoucherValue(TextView voucherValue, int prizeVal) {
        if (voucherValue == null) {
            return;
        }
        try {
            // The text is hidden while its value and styling are applied, then shown. If any step
            // throws, the view stays at alpha 0.
            voucherValue.setAlpha(0f);
            voucherValue.setText(
                    createLabels(new int[]{prizeVal}, data.getRatio(), 2, data.getCurrencyCode())[0]
            );
            UIUtil.makeTextBolder(voucherValue, 2.05f, 0.15f, false);
            UIUtil.drawTextShadow(voucherValue, 3f, 0f, 2f, Util.parseColorSafely("#80590000", Util.getColor(R.color.transparent)));
            voucherValue.setAlpha(1f);
        } catch (Exception e) {
        }
    }

    @Override
    protected void spinAction(WheelSpinnerView wheel) {
        if (wheel == null) {
            return;
        }
        // Only the rotation is started here; the wheel stops when notifyLotteryResult calls
        // stopSpinAt.
        wheel.startRotate();
    }

    public void updateView(ShopVoucherLotteryEventBean data) {
        try {
            this.data = data;
            int[] numbers = data.getLotteryConfig().getNumberList();
            setLabels(createLabels(numbers, data.getRatio(), 2, data.getCurrencyCode()));
            setSpinnerBitmap(data.getLotteryConfig().getWheelRes());
            showUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateWheelLabels(WheelSpinnerView spinner, String[] labels) {
        if (spinner == null) {
            return;
        }
        super.updateWheelLabels(spinner, labels);
        // Black is applied after the superclass sets the labels, so it overrides any colour set
        // there.
        spinner.setWheelItemLabelsColor(Color.BLACK);
    }
}
