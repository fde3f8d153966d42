package fentario.mchatcore.logic.home.lottery.dailybonus;

/**
 * Callbacks DailyLotteryWidget fires for its button clicks and result reveal.
 */
public interface DailyLotteryWidgetListener {
    void onWidgetBtnSpinClicked();
    void onWidgetBtnCollectClicked();
    void onWidgetBtnClosedClicked();
    void onWidgetRevealResult();
}
