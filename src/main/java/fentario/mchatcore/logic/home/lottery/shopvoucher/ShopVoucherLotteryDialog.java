/*
 * Shows the shop-voucher lottery wheel in a full-screen, non-cancelable dialog and turns the wheel
 * widget's button callbacks into draws, statistics events and dismissal. show() inflates the
 * widget, closes any earlier dialog and wires the show and dismiss listeners. A spin asks
 * ShopVoucherLotteryManager for a draw result and hands it to the widget no sooner than about one
 * second after the click. Every dismissal disposes the current widget and then calls the
 * subclass's onPopupClosed(), which is also called if show() throws.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class ShopVoucherLotteryDialog implements ShopVoucherLotteryWidgetListener {
    private final Context context;
    private final ShopVoucherLotteryEventBean data;
    /**
     * When true, opening the dialog and pressing collect reveal the result at once instead of
     * waiting for a spin, and the logged event types differ (4 rather than 1 or 5).
     */
    private boolean directShowResult;
    /**
     * Replaced on each show(); every dismiss path checks that it is non-null and showing.
     */
    private Dialog dialog;

    /**
     * Assigned only after a dialog has been shown without throwing; until then the handlers below
     * see the previous widget or null and skip their work.
     */
    private ShopVoucherLotteryWidget widget;

    public ShopVoucherLotteryDialog(Context context, ShopVoucherLotteryEventBean data, boolean directShowResult) {
        this.context = context;
        this.data = data;
        this.directShowResult = directShowResult;
    }

    /**
     * Runs from the dialog's dismiss listener, or directly from show() when it replaces a dialog,
     * so onPopupClosed() fires once per closed dialog.
     */
    private void onDialogDismissed() {
        if (widget != null) {
            widget.dispose();
        }
        onPopupClosed();
    }

    /**
     * If there is no widget, nothing is logged. Otherwise event 14664 is logged with status 1, and
     * in direct mode the result is revealed first.
     */
    private void onDialogShow() {
        if (widget != null) {
            if (directShowResult) {
                widget.onResultRevealedDirectly();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                        .putParam("user_id", Configs.GetUserId()).putParam("type", 4).putParam("status", 1));
            } else {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                        .putParam("user_id", Configs.GetUserId()).putParam("type", 1).putParam("status", 1));
            }
        }
    }

    private void requestShopVoucherLotteryResult() {
        Observable<ShopVoucherLotteryEventBean.DrawResult> observable = ShopVoucherLotteryManager.getLotteryDrawResult();
        observable.map(new Function<ShopVoucherLotteryEventBean.DrawResult, Observable<ShopVoucherLotteryEventBean.DrawResult>>() {
            @Override
            public Observable apply(ShopVoucherLotteryEventBean.DrawResult drawResult) throws Throwable {
                return Observable.just(ShopVoucherLotteryManager.mockLotteryResult());
            }
        });
        showShopVoucherLotteryResult(observable);
    }

    private void showShopVoucherLotteryResult(Observable<ShopVoucherLotteryEventBean.DrawResult> lotteryObservable) {
        // Captures the widget at click time, so a later show() that swaps the field does not
        // redirect this result to the new widget.
        final ShopVoucherLotteryWidget luckyWheel = widget;
        final long tsClicked = System.currentTimeMillis();
        // Does not subscribe at all if the dialog is gone, so no draw is consumed for a closed
        // popup.
        if (luckyWheel == null || dialog == null || !dialog.isShowing()) {
            return;
        }
        lotteryObservable.subscribe(new BaseHttpObserver<ShopVoucherLotteryEventBean.DrawResult>() {
            @Override
            public void onNext(@NonNull ShopVoucherLotteryEventBean.DrawResult data) {
                super.onNext(data);
                long duration = System.currentTimeMillis() - tsClicked;
                // Pads the wait so the result lands about one second after the click: a reply
                // after 300 ms waits 700 ms more; a reply after 1500 ms waits only 1 ms.
                duration = duration >= 1000 ? 1 : 1000 - duration;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    // Checked again because the dialog can be dismissed during the delay.
                    if (dialog == null || !dialog.isShowing()) {
                        return;
                    }
                    // The widget reports whether it accepted the result; if it did not, the dialog
                    // is closed instead of leaving the wheel stuck.
                    if (!luckyWheel.notifyLotteryResult(data)) {
                        dismiss();
                    }
                }, duration, TimeUnit.MILLISECONDS);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean != null && !Util.isNullOrEmpty(errorBean.getMessage())) {
                    CoreApp.showNote(errorBean.getMessage());
                }
                // Any bad request shows the server message when there is one, and always closes
                // the dialog before the base handling.
                dismiss();
                return super.onBadRequest(errorBean);
            }

            @Override
            public void onFailure(int errorType) {
                dismiss();
                super.onFailure(errorType);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Called after every dismissal of this dialog and when show() fails with an exception.
     */
    public abstract void onPopupClosed();

    @Override
    public void onWidgetBtnClosedClicked() {
        dismiss();
    }

    @Override
    public void onWidgetBtnCollectClicked() {
        if (widget != null) {
            // In direct mode collecting also reveals the result before the statistics event is
            // logged.
            if (directShowResult) {
                widget.onResultRevealedDirectly();
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                        .putParam("user_id", Configs.GetUserId()).putParam("type", 4).putParam("status", 2));
            } else {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                        .putParam("user_id", Configs.GetUserId()).putParam("type", 5).putParam("status", 2));
            }
        }
        // Switches the home screen to custom tab 24 unless the user check returns true; in both
        // cases the dialog is then dismissed.
        if (!UserManager.getInstance().isNewUserFromFirebaseMinutes()) {
            HomeDataManager.getIns().switchToCustomTab(24);
        }
        dismiss();
    }

    @Override
    public void onWidgetBtnSpinClicked() {
        // A spin with no widget does nothing: no event and no draw request.
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                    .putParam("user_id", Configs.GetUserId()).putParam("type", 2).putParam("status", 2));
            requestShopVoucherLotteryResult();
        }
    }

    @Override
    public void onWidgetRevealResult() {
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                    .putParam("user_id", Configs.GetUserId()).putParam("type", 5).putParam("status", 1));
        }
    }

    public void show() {
        try {
            // With null data nothing is shown and onPopupClosed() is not called.
            if (data != null) {

                View layout = LayoutInflater.from(context).inflate(R.layout.dialog_shop_voucher_lottery, null);

                final ShopVoucherLotteryWidget luckyWheel = layout.findViewById(R.id.vShopVoucherLotteryWidget);
                luckyWheel.updateView(data);
                luckyWheel.setListener(this);

                // Closes any earlier dialog first, so at most one is showing and its dismiss
                // handling runs now, before the new one replaces it.
                if (dialog != null && dialog.isShowing()) {
                    // The listener is removed so the old dialog's dismissal cannot run
                    // onDialogDismissed again later against the widget that replaces it; the
                    // handler is called directly instead, while the field still holds the old
                    // widget.
                    dialog.setOnDismissListener(null);
                    dialog.dismiss();
                    onDialogDismissed();
                }

                dialog = new Dialog(context, R.style.common_dialog);
                dialog.setContentView(layout);
                dialog.setOnShowListener(di -> onDialogShow());
                dialog.setOnDismissListener(di -> onDialogDismissed());
                // Neither back nor outside touches close it, so only the widget's buttons or
                // dismiss() end the popup.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                Window window = dialog.getWindow();
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.8f);
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                dialog.show();

                widget = luckyWheel;
            }
        } catch (Exception ex) {
            // Any failure while building or showing the dialog still reports the popup as closed,
            // so the caller is not left waiting.
            onPopupClosed();
        }
    }

}
