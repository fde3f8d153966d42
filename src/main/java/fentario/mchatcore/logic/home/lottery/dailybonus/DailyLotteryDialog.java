/*
 * Shows the daily lottery wheel in a full-screen, non-cancelable dialog and logs what the user
 * does with it. show() inflates the layout, binds a DailyLotteryWidget to the event data and
 * registers this object as its listener, and the widget then calls back for spin, collect and
 * close. A spin triggers a draw request whose result reaches the widget no sooner than one second
 * after the click, while request failures close the dialog. Each dismissal of the dialog ends in
 * the subclass's onPopupClosed.
 */
package fentario.mchatcore.logic.home.lottery.dailybonus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean.DrawResult;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Subclasses supply onPopupClosed; the dialog and widget are rebuilt on each show() call while
 * data and context stay fixed.
 */
public abstract class DailyLotteryDialog implements DailyLotteryWidgetListener {
    private Dialog dialog;
    private DailyLotteryWidget widget;
    private final DailyLotteryEventBean data;
    private final Context context;


    public DailyLotteryDialog(Context context, DailyLotteryEventBean data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Logs the impression only once a widget has been bound.
     */
    private void onDialogShow() {
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14655)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", 0)// impression
                    .putParam("flag", 1));
        }
    }

    /**
     * Runs on each dismissal of the dialog, whether it came from a button, a failed draw or an
     * explicit dismiss() call.
     */
    private void onDialogDismissed() {
        onPopupClosed();
    }

    public abstract void onPopupClosed();

    /**
     * The type parameter is 1 when widget.hasSpun() is true and 0 otherwise, and the same holds
     * for the collect and spin events.
     */
    @Override
    public void onWidgetBtnClosedClicked() {
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14655)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", widget.hasSpun() ? 1 : 0)
                    .putParam("flag", 3));//close
        }
        dismiss();
    }

    @Override
    public void onWidgetRevealResult() {

    }

    @Override
    public void onWidgetBtnCollectClicked() {
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14655)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", widget.hasSpun() ? 1 : 0)
                    .putParam("flag", 4));//collect
        }
        dismiss();
    }

    /**
     * In DryRunMode a request to getTopRankRuardian is still made, but its reply is discarded in
     * favour of mockLotteryResult().
     */
    private void requestDailyLotteryResult() {
        Observable<DrawResult> lotteryResultObs = DailyLotteryManager.getLotteryDrawResult();
        lotteryResultObs = DailyLotteryManager.DryRunMode ?
                RetrofitManager.getApiService().getTopRankRuardian().flatMap(v -> Observable.just(DailyLotteryManager.mockLotteryResult())) : lotteryResultObs;
        showDailyLotteryResult(lotteryResultObs);
    }

    /**
     * The event is logged and the draw requested only while a widget exists, that is after show()
     * has bound one.
     */
    @Override
    public void onWidgetBtnSpinClicked() {
        if (widget != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14655)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("type", widget.hasSpun() ? 1 : 0)
                    .putParam("flag", 2));//spin
            requestDailyLotteryResult();
        }

    }

    /**
     * Takes a local copy of the widget so the delayed callback updates the widget that was spun
     * even if show() later binds a new one; nothing is requested if the dialog is no longer on
     * screen.
     */
    private void showDailyLotteryResult(Observable<DrawResult> observable) {
        DailyLotteryWidget luckyWheel = this.widget;

        // Taken before the early return so that the one-second minimum is counted from the click.
        long tsClicked = System.currentTimeMillis();
        if (luckyWheel == null || dialog == null || !dialog.isShowing()) {
            return;
        }

        observable.subscribe(new BaseHttpObserver<DrawResult>() {
            @Override
            public void onNext(@NonNull DrawResult data) {
                super.onNext(data);
                // For example, a reply 300 ms after the click gives a delay of 700 ms, while a
                // reply after 1200 ms gives 1 ms, so the result appears almost at once.
                long tsFinish = System.currentTimeMillis();
                // keep the wheel spinning for at least one second
                long delay = tsFinish - tsClicked >= 1000 ? 1 : 1000 - (tsFinish - tsClicked);
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    // Checked again because the user may have closed the dialog during the delay.
                    if (dialog != null && dialog.isShowing()) {
                        // When the widget returns false the dialog is closed at once instead of
                        // waiting for a collect click.
                        if (!luckyWheel.notifyLotteryResult(data)) {
                            dismiss();
                        }
                    }
                }, delay, TimeUnit.MILLISECONDS);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // Shows the server message only when one is present, but closes the dialog either
                // way.
                if (errorBean != null && !Util.isNullOrEmpty(errorBean.getMessage())) {
                    CoreApp.showNote(errorBean.getMessage());
                }
                dismiss();
                return super.onBadRequest(errorBean);
            }

            @Override
            public void onFailure(int errorCode) {
                dismiss();
                super.onFailure(errorCode);
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        DailyLotteryEventBean data = this.data;
        if (data == null || data.getLotteryConfig() == null) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_daily_lottery, null);
        DailyLotteryWidget dailyLotteryView = rootView.findViewById(R.id.vDailyLotteryWidget);
        dailyLotteryView.updateView(this.data);
        dailyLotteryView.setListener(this);

        // Dismisses any earlier dialog first, which also fires its dismiss listener and so calls
        // onPopupClosed for it.
        dismiss();
        dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(rootView);
        dialog.setOnShowListener(dialog -> onDialogShow());
        dialog.setOnDismissListener(dialog -> onDialogDismissed());
        // With both flags off, back presses and outside taps cannot close it; only the widget
        // buttons, a failed draw or dismiss() can.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A color of 0 gives a fully transparent window background, so the layout supplies
        // everything that is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        // Assigned only after the dialog is shown; until then the listener callbacks skip their
        // logging and requests.
        widget = dailyLotteryView;
    }


}
