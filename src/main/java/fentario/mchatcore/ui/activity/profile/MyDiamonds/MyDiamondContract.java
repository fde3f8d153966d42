/*
 * Contract for the diamonds screen. The presenter loads the balance and conversion rates, converts
 * diamonds at a chosen rate and opens the cash-out, history, terms and live data pages. The view
 * shows content, retry, a loading dialog and the convert status.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.profile.TopFans.IDependedBalanceBean;
import fentario.mchatcore.ScreenLifecycle;

public interface MyDiamondContract {

    /**
     * View for the diamonds screen, which also depends on the balance bean through
     * IDependedBalanceBean.
     */
    public interface View extends BaseView<MyDiamondContract.Presenter>, IDependedBalanceBean {
        void setCurrentDiamond(int currentDiamond);
        void setData(List<CovertRateBean> banner);
        void setBanner(CovertRateBean banner);
        void showErrorMessage(String msg);
        /**
         * Also declared in IDependedBalanceBean, so one implementation serves both interfaces.
         */
        @Override
        void showLoading();
        void showContent();
        /**
         * Variant of showContent that also receives the cash-out prerequisites.
         */
        void showContent(CheckCashOutPrerequisites checkCashOutPrerequisites);
        void enableCashOutButton(boolean enable);
        @Override
        void showRetry();
        void showLoadingDialog();
        void hideLoadingDialog();
        void onConvertStatusInit(DiamondConvertStatusResponse diamondConvertStatusResponse);
    }

    /**
     * Presenter for the diamonds screen, covering balance refresh, conversion and navigation to
     * related pages.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        boolean isLevelFail();

        void doRefreshBalanceBeanFromServer();

        /**
         * Converts diamondCount diamonds at the rate in covertRateBean.
         */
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
}
