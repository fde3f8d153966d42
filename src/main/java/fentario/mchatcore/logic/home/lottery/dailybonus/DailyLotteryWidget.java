/*
 * Drives the lottery panel from a DailyLotteryEventBean. updateView loads the wheel numbers, wheel
 * bitmap and daily bonus list. A spin click, which needs a network connection, starts an
 * open-ended rotation that stops only when notifyLotteryResult finds the drawn number's index.
 * When the wheel stops, onResultRevealed builds the result texts from the bonus config and draw
 * result, and each user action is forwarded to the listener. Most entry points catch and print
 * exceptions rather than propagate them.
 */
package fentario.mchatcore.logic.home.lottery.dailybonus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

import fentario.mchatcore.firebase.database.entity.LotteryBean;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.entities.DailyLotteryEventBean;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.wheelspinner.WheelSpinnerView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class DailyLotteryWidget extends DailyLotteryView {

    private DailyLotteryWidgetListener listener;
    /**
     * Set on any connected spin click, whether or not a rotation actually started.
     */
    private boolean hasSpun;
    private DailyLotteryEventBean data;

    public DailyLotteryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyLotteryWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        hasSpun = false;
    }

    public boolean hasSpun() {
        return hasSpun;
    }

    public void setListener(DailyLotteryWidgetListener listener) {
        this.listener = listener;
    }

    public boolean notifyLotteryResult(DailyLotteryEventBean.DrawResult result) {
        if (result == null) {
            return false;
        }
        try {
            // Finds the drawn number's index in the wheel number list; e.g. numbers 10, 30, 50 and
            // lottery 50 stop the wheel at index 2 and return true. The result is false when no
            // number matches, and an exception, such as data not yet set, is caught and also
            // yields false.
            int[] numbers = data.getLotteryConfig().getNumberList();
            for (int i = 0; i < numbers.length; i++) {
                int number  = numbers[i];
                if (number == result.getLottery()) {
                    data.setDrawResult(result);
                    stopSpinAt(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void styleLuckyWheelTitle1(AppCompatTextView title) {
        if (title == null) {
            return;
        }
        // Text is set before the base gradient is applied.
        title.setText(LotteryBean.getDialogLabel("title1"));
        super.styleLuckyWheelTitle1(title);

    }

    @Override
    protected void styleLuckyWheelTitle2(AppCompatTextView title) {
        if (title == null) {
            return;
        }
        title.setText(LotteryBean.getDialogLabel("title2"));

        super.styleLuckyWheelTitle2(title);
    }


    @Override
    protected void updateDailyBonusView(AppCompatTextView seqTitle, AppCompatTextView bonusTitle, int day, int addition, boolean isToday) {
        if (seqTitle != null) {
            // Shows the localized day string followed by a space and the day number.
            seqTitle.setText(Util.getText(R.string.day));
        }
        if (seqTitle != null) {
            seqTitle.append(" " + day);
        }
        if (bonusTitle != null) {
            // Today or flagged slots show the addition as a percentage, e.g. "+70%"; the rest show
            // "?".
            bonusTitle.setText(isToday ? "+"+ addition + "%" : "?");
        }
    }

    @Override
    protected void updateWheelLabels(WheelSpinnerView wheel, String[] labels) {
        if (wheel == null) {
            return;
        }

        super.updateWheelLabels(wheel, labels);
        // Labels are still given to the wheel for its item count but drawn transparent.
        wheel.setWheelItemLabelsColor(Color.TRANSPARENT);
    }

    public void updateView(DailyLotteryEventBean dailyLotteryEventBean) {
        try {
            data = dailyLotteryEventBean;
            // Wheel labels come from the number list, so wheel positions match the indices used by
            // notifyLotteryResult and onResultRevealed.
            setLabels(Util.asStringArray(data.getLotteryConfig().getNumberList()));
            setSpinnerBitmap(data.getLotteryConfig().getWheelRes());
            showUI();

            ArrayList<DailyLotteryEventBean.DailyBonusList> bonusList = data.getBonusConfig().getDailyBonusList();
            int seq;
            for (seq = 0; seq < bonusList.size(); seq++) {
                DailyLotteryEventBean.DailyBonusList dailyBonus = bonusList.get(seq);
                // Each entry's flag is passed as isStrongVip, so the first unflagged entry becomes
                // today.
                updateDailyBonus(seq, dailyBonus.getDay(), dailyBonus.getAddition(), dailyBonus.isFlag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void spinAction(WheelSpinnerView wheel) {
        if (wheel != null) {
            // Rotates without a target; stopping is left to notifyLotteryResult through
            // stopSpinAt.
            wheel.startRotate();
        }
    }

    @Override
    protected void onResultRevealed(int position, int dayIdx) {
        try {
            DailyLotteryEventBean event = data;
            if (event == null) {
                return;
            }

            DailyLotteryEventBean.BonusConfig bonusConfig = event.getBonusConfig();

            // In dry-run mode a missing draw result is mocked from the number at the stop
            // position; if the mock fails, the error is ignored and the null check below ends the
            // reveal.
            if (DailyLotteryManager.DryRunMode && event.getDrawResult() == null) {
                try {
                    event.setDrawResult(DailyLotteryManager.mockLotteryResult(event.getLotteryConfig().getNumberList()[position],
                            6699));
                } catch (Exception e ) {

                }
            }

            DailyLotteryEventBean.DrawResult drawResult = event.getDrawResult();

            if (bonusConfig == null || drawResult == null) {
                return;
            }

            // dayIdx is the base class's todayIdx, so day and addition come from today's bonus
            // entry.
            final int day = bonusConfig.getDailyBonusList().get(dayIdx).getDay();
            final int addition = bonusConfig.getDailyBonusList().get(dayIdx).getAddition();

            int winLottery = drawResult.getFinalLottery();
            String vip = bonusConfig.getSvipName();
            // The SVIP or non-SVIP bonus is chosen by isSvip; e.g. non-SVIP bonus 5 gives "+ 5%".
            String bonus = "+ " + (bonusConfig.isSvip() ? bonusConfig.getSvipBonus() : bonusConfig.getNonSvipBonus() )+ "%";
            showResult(day, addition, (vip + " " + Util.getText(R.string.bonus)+" : " + bonus),
                    Util.getText(R.string.bonus)+" : " +  winLottery);
            if (listener != null) {
                // The listener hears of the reveal only after showResult has started.
                listener.onWidgetRevealResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBtnSpinClicked() {
        try {
            // Without a connection the click is ignored and the button keeps pulsing.
            if (!NetworkStateManager.isConnected()) {
                return;
            }
            animateBtnSpin(false);
            spinForResult();
            if (listener != null) {
                listener.onWidgetBtnSpinClicked();
            }
            hasSpun = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onBtnCollectClicked() {
        try {
            // The panel is reset before any jump URL is opened.
            resetResult();
            String jumpUrl = data == null ? "" : data.getJumpUrl();

            if (!Util.isNullOrEmpty(jumpUrl)) {
                new UrlActionHandler(getContext()).handlerUrl(jumpUrl);
            }

            if (listener != null) {
                listener.onWidgetBtnCollectClicked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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
}
