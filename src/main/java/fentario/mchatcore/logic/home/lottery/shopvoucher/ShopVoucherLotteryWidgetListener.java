/*
 * Callbacks the widget fires for close, spin, collect and result reveal.
 */
package fentario.mchatcore.logic.home.lottery.shopvoucher;

public interface ShopVoucherLotteryWidgetListener {
    void onWidgetBtnClosedClicked();

    void onWidgetBtnSpinClicked();

    void onWidgetBtnCollectClicked();

    void onWidgetRevealResult();
}
