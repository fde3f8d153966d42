/*
 * Contract for converting diamonds to coins: the presenter loads the balance and the rate list and
 * converts at a chosen rate, while the view switches between loading, content and retry.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.ConvertToCoins;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.net.retrofit.entities.BalanceBean;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import java.util.List;

public interface ConvertToCoinsContract {
    /**
     * The diamonds to coins screen: the balance, the conversion rates to choose from, and the
     * loading and retry states.
     */
    interface View {
        void showLoading();

        void showContent();

        void showRetry();

        void setBalanceBean(BalanceBean balanceBean);

        void setCurrentDiamond(int diamond);

        void setData(List<CovertRateBean> rates);
    }

    /**
     * Loads the balance and the conversion rates and converts diamonds at the chosen rate.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        /**
         * Converts at the rate of the tapped item.
         */
        void doCovert(CovertRateBean item);

        void doRefreshBalanceBeanFromServer();

        void genCovertModels();
    }
}
