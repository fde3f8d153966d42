package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import fentario.mchatcore.ScreenLifecycle$Listener;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;

/**
 * Presenter for the diamonds screen, covering balance refresh, conversion and navigation to
 * related pages.
 */
public interface MyDiamondContract$Presenter extends ScreenLifecycle$Listener {
    boolean isLevelFail();

    void doRefreshBalanceBeanFromServer();

    void doCovert(CovertRateBean covertRateBean, int diamondCount);

    void disposeError();

    void retry();

    void openCashOutPage();

    boolean checkOpenCashOutPage();

    void openHistoryPage();

    void openTermDescriptionPage();

    void openMyLiveDataPage();

    void start();
    void genCovertModels();
}
